/*
 * Drives the company management screens under Robolectric and checks both what they show and what
 * the backend stores. Most tests start from the hub screen, open the next screen from a view on
 * the current one, fill in fields, and tap a save or confirm control. Because loads and saves run
 * asynchronously, each step waits with waitFor on a condition: a row count, an activity finishing,
 * a logged request, or a backend record. Screens that no UI path reaches in a test are started
 * directly with an Intent. The local text helper reads a TextView's string for the assertions.
 */
package com.belvanex.cloud.org;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.SecurityWatermarkActivity;
import com.belvanex.cloud.ui.contacts.activity.ActivateMemberActivity;
import com.belvanex.cloud.ui.contacts.activity.AddMemberActivity;
import com.belvanex.cloud.ui.contacts.activity.ApplyMemberListActivity;
import com.belvanex.cloud.ui.contacts.activity.AuthenticationActivity;
import com.belvanex.cloud.ui.contacts.activity.AuthenticationNextActivity;
import com.belvanex.cloud.ui.contacts.activity.CreateTeamActivity;
import com.belvanex.cloud.ui.contacts.activity.DissolveCompanyActivity;
import com.belvanex.cloud.ui.contacts.activity.IndustryActivity;
import com.belvanex.cloud.ui.contacts.activity.ManagerOrganizationUpdateActivity;
import com.belvanex.cloud.ui.contacts.activity.PersonnelScaleActivity;
import com.belvanex.cloud.ui.contacts.activity.QuitTeamActivity;
import com.belvanex.cloud.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CompanyTest extends OrgTestBase {

    /**
     * Looks the id up in the source activity's own layout, so the id must belong to the screen
     * being left, not to the one being opened.
     */
    private Activity open(Activity from, int item) throws Exception {
        return open(from, from.findViewById(item));
    }

    @Test
    public void hubOpensUpgradedTreeAndAddsDepartment() throws Exception {
        Activity update = open(hub(), R.id.org_manager_update_tv);
        assertEquals(ManagerOrganizationUpdateActivity.class, update.getClass());
        // The add-department link is tapped only after the tree has loaded its two top-level
        // groups, so the tap lands on a fully loaded screen.
        waitFor("departments", () -> rows(update, R.id.myRecycleView_group) == 2);
        Activity add = open(update, R.id.tv_departmentMessage);
        ((EditText) add.findViewById(R.id.et_departmentName)).setText("市场部");
        tap(add.findViewById(R.id.save));
        waitFor("saved", add::isFinishing);
        // A department added from the upgraded tree is stored at the top level with parentId "0",
        // the same value the record inserted in deletesEmptyDepartmentOnly uses.
        assertEquals("0", backend.find("offices", "name", "市场部").get("parentId"));
    }

    @Test
    public void approvesJoinRequest() throws Exception {
        Activity list = open(hub(), R.id.org_manager_apply_tv);
        assertEquals(ApplyMemberListActivity.class, list.getClass());
        // The seeded data holds exactly one pending join request, so the list must show one row
        // before the accept button is tapped.
        waitFor("requests", () -> rows(list, R.id.myRecycleView) == 1);
        // Accepting does not add the member directly; it opens the add-member form, and the
        // assertions check that the requester's name and phone were carried into its fields.
        Activity add = open(list, row(list, R.id.myRecycleView, 0).findViewById(R.id.btn_accept));
        assertEquals(AddMemberActivity.class, add.getClass());
        assertEquals("陈晨", text(add, R.id.et_name));
        assertEquals("13800000009", text(add, R.id.et_phone));
    }

    @Test
    public void refusesJoinRequest() throws Exception {
        Activity list = open(hub(), R.id.org_manager_apply_tv);
        waitFor("requests", () -> rows(list, R.id.myRecycleView) == 1);
        // Refusing goes through a long press on the row, then the dialog's OK button.
        longPress(row(list, R.id.myRecycleView, 0).findViewById(R.id.ll_item_new_friend));
        tap(inDialog(R.id.tv_ok));
        // The wait needs both conditions: record j1 must be gone from the backend and the list
        // must have refreshed to zero rows.
        waitFor("removed", () -> backend.find("joinRequests", "id", "j1") == null && rows(list, R.id.myRecycleView) == 0);
    }

    @Test
    public void handlesLeaveRequest() throws Exception {
        Activity quit = open(hub(), R.id.org_manager_quit_tv);
        assertEquals(QuitTeamActivity.class, quit.getClass());
        waitFor("requests", () -> rows(quit, R.id.recycle_recyclerView) == 1);
        tap(row(quit, R.id.recycle_recyclerView, 0).findViewById(R.id.btn_save));
        // Saving a leave request sets its status to "0"; the second wait checks that the row's
        // label changes to the saved text.
        waitFor("saved", () -> "0".equals(backend.find("leaveRequests", "id", "l1").get("status")));
        waitFor("shown", () -> "已保存".equals(((TextView) row(quit, R.id.recycle_recyclerView, 0).findViewById(R.id.tv_has_save)).getText().toString()));
    }

    @Test
    public void certificationReachesTheUploadService() throws Exception {
        Activity auth = open(hub(), R.id.org_manager_auth_tv);
        assertEquals(AuthenticationActivity.class, auth.getClass());
        assertEquals("示例科技有限公司", text(auth, R.id.et_company_name));
        assertTrue(auth.findViewById(R.id.iv_image_Add).isShown());
        // The screen's private token field is read by reflection; waiting until it is non-null
        // makes sure the asynchronous token fetch has finished before the form is submitted.
        java.lang.reflect.Field token = AuthenticationActivity.class.getDeclaredField("token");
        token.setAccessible(true);
        waitFor("upload token", () -> { try { return token.get(auth) != null; } catch (Exception e) { throw new AssertionError(e); } });
        ((EditText) auth.findViewById(R.id.et_corporate_representative)).setText("深圳市南山区科技园");
        ((EditText) auth.findViewById(R.id.et_company_code)).setText("91440300MA5F000000");
        tap(auth.findViewById(R.id.next));
        // With no licence image, tapping next only shows this toast and does not move on.
        assertEquals("企业工商营业执照不能为空!", toast());
        // The licence comes from the phone's picture picker (a device), so the next step starts as the first one leaves it.
        com.belvanex.cloud.models.contacts.CompanyAuthenBean bean = new com.belvanex.cloud.models.contacts.CompanyAuthenBean();
        bean.setCompanyId("c1");
        // The second step is started with an empty Intent after the application instance holds a
        // certification bean carrying company id c1.
        com.belvanex.cloud.ui.JJApp.getInstance().setCompanyAuthenBean(bean);
        Activity next = start(AuthenticationNextActivity.class, new Intent());
        ((EditText) next.findViewById(R.id.et_corporate_phone)).setText("13800000001");
        tap(next.findViewById(R.id.tv_getIdentifyCode));
        // Requesting a code stores it in the backend under the key formed by the phone number, a
        // slash, and "certificate".
        waitFor("code", () -> backend.find("smsCodes", "key", "13800000001/certificate") != null);
        ((EditText) next.findViewById(R.id.et_company_real_name)).setText("张明");
        ((EditText) next.findViewById(R.id.et_corporate_idcard)).setText("110101199003071233");
        tap(next.findViewById(R.id.upload));
        assertEquals("手持身份证不能为空!", toast());
        // The hand-held ID photo is missing, so the save endpoint must not have received any
        // request.
        assertFalse(received("/cloud/app/enterpriseCertificate/saveEnterpriseCertificate"));
    }

    @Test
    public void dissolvesCompanyWithManagersCode() throws Exception {
        Activity confirm = open(hub(), R.id.org_manager_dissolve_tv);
        // Dissolving passes through two screens: a confirmation screen, then the screen that
        // collects the reason.
        DissolveCompanyActivity d = (DissolveCompanyActivity) open(confirm, R.id.dissolve_tv);
        tap(d.findViewById(R.id.right_tv));
        // Submitting with no reason ticked is refused with a toast.
        assertEquals("请选择解散原因!", toast());
        // Ticks the third reason; the dismiss log request checked at the end must contain that
        // reason's text.
        tap(row(d, R.id.recycle_dissolve_reason, 2).findViewById(R.id.cb_dissolve_reason));
        tap(d.findViewById(R.id.right_tv));
        waitFor("code dialog", () -> ShadowDialog.getLatestDialog() != null && inDialog(R.id.input_ed) != null);
        // The code is read from the backend record keyed by the manager's phone and "dismiss", so
        // the test needs no real SMS.
        String code = (String) backend.find("smsCodes", "key", "13800000001/dismiss").get("code");
        ((EditText) inDialog(R.id.input_ed)).setText(code);
        // Two dialogs follow in order: the code-entry dialog, then the final confirmation.
        tap(inDialog(R.id.confirm_dl_tv));
        tap(inDialog(R.id.dialog_sure_tv));
        waitFor("dissolved", d::isFinishing);
        // Finishing the dissolve screen must also close the confirmation screen behind it.
        assertTrue(confirm.isFinishing());
        assertNull(backend.find("companies", "id", "c1"));
        assertTrue(lastRequest("/cloud/app/companyDismissLog/saveCompanyDismissLog").contains("创建错误"));
    }

    @Test
    public void memberQuitsTheTeam() throws Exception {
        admin("13800000003");
        // No screen opens this one for a member: the organisation screen hides its 退出该团队 button.
        Intent i = new Intent();
        // The DISSOLVE extra set to IS_QUIT_TEAM opens the same dissolve screen in quit-team mode,
        // reusing its reason list.
        i.putExtra("DISSOLVE", "IS_QUIT_TEAM");
        DissolveCompanyActivity d = start(DissolveCompanyActivity.class, i);
        tap(row(d, R.id.recycle_dissolve_reason, 0).findViewById(R.id.cb_dissolve_reason));
        tap(d.findViewById(R.id.right_tv));
        tap(inDialog(R.id.dialog_sure_tv));
        // Leaving clears user u3's companyId and records a leave request for u3 with the first
        // reason's text.
        waitFor("left", () -> backend.find("users", "id", "u3").get("companyId") == null);
        Map<String, Object> request = backend.find("leaveRequests", "userId", "u3");
        assertEquals("离职主动退出", request.get("inviteReason"));
    }

    @Test
    public void invitesUnregisteredAndTogglesAutoInvite() throws Exception {
        Activity hub = hub();
        tap(hub.findViewById(R.id.org_manager_activate_tv));
        // The activate option starts its screen asynchronously, so the test waits until
        // Robolectric has a started activity to follow.
        waitFor("settings", () -> shadowOf(hub).peekNextStartedActivity() != null);
        Activity activate = follow(hub);
        assertEquals(ActivateMemberActivity.class, activate.getClass());
        waitFor("unregistered", () -> rows(activate, R.id.recycle_activate_member) == 1);
        // The description begins with a count of one unregistered member, matching the single list
        // row.
        assertTrue(text(activate, R.id.tv_active_member_desc).startsWith("还有1人未使用"));
        tap(activate.findViewById(R.id.notify_member));
        waitFor("invited", () -> backend.find("invitesSent", "userId", "u4") != null);
        View auto = activate.findViewById(R.id.allow_active_invite_auto_ib);
        assertFalse(auto.isSelected());
        tap(auto);
        // Tapping the toggle stores autoSendUnregister as the Integer 1 on company c1, and the
        // button then shows as selected.
        waitFor("auto invite", () -> Integer.valueOf(1).equals(backend.find("companies", "id", "c1").get("autoSendUnregister")));
        assertTrue(auto.isSelected());
    }

    @Test
    public void setsWatermarks() throws Exception {
        Activity wm = open(hub(), R.id.org_manager_watermark_tv);
        assertEquals(SecurityWatermarkActivity.class, wm.getClass());
        // Waits until the current watermark settings have been requested, so the taps below act on
        // the loaded settings.
        waitFor("settings", () -> received("/cloud/app/unregister/getWatermarkByCompanyId"));
        tap(wm.findViewById(R.id.contact_watermark_ib));
        tap(wm.findViewById(R.id.contact_watermark_tv));
        // Chooses the company watermark in the dialog; the description label then shows that
        // choice.
        tap(inDialog(R.id.comp_watermark_tv));
        assertEquals("企业水印", text(wm, R.id.contact_water_mark_desc));
        tap(wm.findViewById(R.id.save_tv));
        waitFor("saved", wm::isFinishing);
        Map<String, Object> w = backend.find("watermarks", "companyId", "c1");
        // The save stores status 1 and watermark type 2 on the backend record, and also sets the
        // local preference key to true.
        assertEquals(1, w.get("addressBookWatermarkStatus"));
        assertEquals(2, w.get("addressBookWatermark"));
        assertTrue(SPUtils.getInstance().getBoolean("key_contact_watermark_lb", false));
    }

    @Test
    public void createsTeamWithIndustryAndScale() throws Exception {
        MainActivity main = mainScreen("13800000001");
        // The create-team path starts from the group icon on the main screen's contacts tab.
        Activity addContacts = open(main, contactsTab(main).findViewById(R.id.iv_company_group));
        Activity create = open(addContacts, R.id.createTeam_btn);
        assertEquals(CreateTeamActivity.class, create.getClass());
        ((EditText) create.findViewById(R.id.create_team_name_et)).setText("新团队");
        tap(create.findViewById(R.id.create_team_commit_tv));
        // A name alone is not enough; committing without an industry gives this toast.
        assertEquals("请选择行业", toast());
        Activity industry = open(create, R.id.create_team_industry_tv);
        assertEquals(IndustryActivity.class, industry.getClass());
        // Opening the industry picker makes the create screen save a draft first, through
        // preSaveNewTeam.
        waitFor("draft saved", () -> received("/cloud/app/office/preSaveNewTeam"));
        LinearLayout groups = industry.findViewById(R.id.llParent);
        waitFor("industries", () -> groups.getChildCount() > 0);
        // settle lets the groups and grid lay out their children before getChildAt is used.
        settle();
        View group = groups.getChildAt(0);
        // The expected industry is built as the group title, a space, then the first industry name
        // in that group; the stored company's industry must equal this string.
        String chosen = text(group, R.id.tv_title) + " " + text(((GridView) group.findViewById(R.id.gv_select_industry)).getChildAt(0), R.id.tv_industry_name);
        tap(((GridView) group.findViewById(R.id.gv_select_industry)).getChildAt(0).findViewById(R.id.tv_industry_name));
        returnTo(create, industry);
        Activity scale = open(create, R.id.create_team_scale_tv);
        assertEquals(PersonnelScaleActivity.class, scale.getClass());
        ListView sizes = scale.findViewById(R.id.lv_personnel_scale);
        settle();
        // Taps the second row of the personnel scale list, which is stored as the text "50-99人".
        tap(sizes.getChildAt(1));
        returnTo(create, scale);
        tap(create.findViewById(R.id.create_team_commit_tv));
        waitFor("created", create::isFinishing);
        Map<String, Object> c = backend.find("companies", "name", "新团队");
        assertEquals(chosen, c.get("industry"));
        assertEquals("50-99人", c.get("personnelScale"));
        // The creating user is stored in the new company with adminOrHr "1".
        assertEquals("1", backend.all("users", "companyId", c.get("id")).get(0).get("adminOrHr"));
    }

    /**
     * Casts whatever view has the id to TextView, so the id must name a TextView or a subclass
     * such as EditText.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

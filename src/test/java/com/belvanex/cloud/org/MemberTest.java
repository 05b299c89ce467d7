/*
 * Drives the admin's flows for adding, editing, resigning and deleting company members through the
 * real screens under Robolectric. It then checks what the screens show and what the backend stored
 * or received. Most tests enter through adminDepartment(1), which lands on 研发部. They reach the add
 * screens through addVia, which opens the department's add-member popup and follows the screen an
 * entry starts. fillAndSave fills every field of the HR form in a user's order and leaves waiting
 * for the save to the caller. manage reaches ManageActivity for a named colleague and retries the
 * steps whose entries appear only after permissions arrive.
 */
package com.belvanex.cloud.org;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.activity.AddMemberActivity;
import com.belvanex.cloud.ui.contacts.activity.AddMemberByDepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.DepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.DepartmentMemberDetailActivity;
import com.belvanex.cloud.ui.contacts.activity.ManageActivity;
import com.belvanex.cloud.ui.contacts.activity.SwitchDepartmentByCompanyActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests share no activities: each builds its screen chain again from the signed-in main screen
 * through the base class helpers.
 */
public class MemberTest extends OrgTestBase {

    /** The phone book: two contacts, one of them already in the company. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Returning true makes the provider usable once Robolectric registers it.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI and selection and returns the same two rows for any query.
         * MatrixCursor.addRow rejects a row whose length differs from the column count, so the
         * caller's projection must name exactly four columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(projection);
            // The spaced numbers check that the screen strips spaces: 138 0000 0003 must reach the
            // server as 13800000003, as the MobilesCheckInCompany assertion shows.
            c.addRow(new Object[]{"王磊", "138 0000 0003", 1, 1});
            c.addRow(new Object[]{"钱多", "139 0000 0021", 2, 2});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes are ignored, so the phone book stays the same two contacts whatever the screen
         * does.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The row of a RecyclerView whose view with this id shows the text. */
    private static View rowWith(RecyclerView rv, int id, String text) {
        // Walks every adapter position, so the adapter must already be set; the phone-book test
        // checks getAdapter() before calling this.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            View v = r.findViewById(id);
            // A missing view, or a view with that id that is not a TextView, is skipped rather
            // than failing. The first exact text match wins, and null comes back when no row
            // matches.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return r;
        }
        return null;
    }

    /** Opens the department's add-member menu and taps one of its entries. */
    private Activity addVia(DepartmentActivity d, int item) throws Exception {
        tap(d.findViewById(R.id.tvAddMember));
        // The popup is read from the application shadow right after the tap, because the
        // department screen gives no handle to it.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Settling lays the popup out, so findViewById on its content finds the entry.
        settle();
        tap(menu.getContentView().findViewById(item));
        // Returns the activity the entry started, for example AddMemberActivity for tv_addMember.
        return follow(d);
    }

    /** The HR form, from 研发部's add-member menu. */
    private AddMemberActivity form() throws Exception {
        DepartmentActivity d = adminDepartment(1);
        AddMemberActivity add = (AddMemberActivity) addVia(d, R.id.tv_addMember);
        assertEquals("研发部", text(add, R.id.tv_department_name));
        return add;
    }

    /** Fills the HR form of AddMemberActivity the way a user does and saves it. */
    private void fillAndSave(Activity add, String name, String mobile) {
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText(mobile);
        // Sex is chosen in its own dialog; inDialog settles first, so the choice exists when it is
        // tapped.
        tap(add.findViewById(R.id.tv_sex));
        tap(inDialog(R.id.man_select_tv));
        // The tap is repeated until the dialog shows its du_myContactBean list, which only then
        // can be tapped.
        waitFor("position list", () -> {
            tap(add.findViewById(R.id.tv_position));
            return inDialog(R.id.du_myContactBean) != null;
        });
        // Takes the first listed position; for 研发部 it is saved as p2, as the saved-user assertions
        // show.
        tap(row((RecyclerView) inDialog(R.id.du_myContactBean), 0).findViewById(R.id.tv_switch_department_child));
        tap(add.findViewById(R.id.identificationtype_layout));
        // Identification type and work type each take the first entry of their ListView dialog.
        tapItem((ListView) inDialog(R.id.listView), 0);
        ((EditText) add.findViewById(R.id.identificationnumber_et)).setText("110101199003071234");
        tap(add.findViewById(R.id.worktype_layout));
        tapItem((ListView) inDialog(R.id.listView), 0);
        tap(add.findViewById(R.id.entrydate_layout));
        // The entry date keeps the picker's default. Only the 确定 button is tapped, found by its
        // text in the latest dialog's decor view.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Saves without waiting; callers wait for isFinishing or for a dialog themselves.
        tap(add.findViewById(R.id.right_tv));
    }

    @Test
    public void addsEmployeeWithTheHrForm() throws Exception {
        DepartmentActivity d = adminDepartment(1);
        Activity add = addVia(d, R.id.tv_addMember);
        // tv_addMember leads to the HR form, not to the phone book or the colleague picker.
        assertEquals(AddMemberActivity.class, add.getClass());
        assertEquals("研发部", text(add, R.id.tv_department_name));
        fillAndSave(add, "赵六", "13800000008");
        waitFor("saved", add::isFinishing);
        // The record is looked up by the typed mobile. companyId c1 and officeId d2 come from the
        // department, and positionId p2 from the first position picked.
        Map<String, Object> u = backend.find("users", "mobile", "13800000008");
        assertEquals("c1", u.get("companyId"));
        assertEquals("d2", u.get("officeId"));
        assertEquals("p2", u.get("positionId"));
        assertEquals("110101199003071234", u.get("identificationNumber"));
        assertEquals("1", u.get("status"));
        // 研发部 listed two members before, so three means the new employee was added and the list
        // reloaded: 2 + 1 = 3.
        waitFor("department reloaded", () -> rows(d, R.id.myMemberRecycleView) == 3);
    }

    @Test
    public void hrFormChecksItsInputAndShowsServerCodes() throws Exception {
        AddMemberActivity add = form();
        // With every field empty, the name is checked first.
        tap(add.findViewById(R.id.right_tv));
        assertEquals("请输入姓名!", toast());
        ((EditText) add.findViewById(R.id.et_name)).setText("王磊");
        tap(add.findViewById(R.id.right_tv));
        assertEquals("请输入手机号!", toast());
        // Neither failed check may reach the server.
        assertFalse(received("/cloud/app/office/saveEmpFromInputForWeb/1"));
        // Already a member: code 1, a single-button notice.
        fillAndSave(add, "王磊", "13800000003");
        waitFor("notice", () -> inDialog(R.id.dialog_message_tv) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("该手机号已在团队中", ((TextView) notice.findViewById(R.id.dialog_message_tv)).getText().toString());
        // The close button is hidden, which leaves confirm as the only way out.
        assertFalse(notice.findViewById(R.id.close_tv).isShown());
        tap(notice.findViewById(R.id.confirm_tv));
        // Left the company before: code 4 offers re-employment on the web page.
        backend.insert("resignations", server.Backend.map("mobile", "13900000031", "companyId", "c1"));
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000031");
        // The rest of the form still holds what fillAndSave entered, so only the phone changes
        // between the two saves.
        tap(add.findViewById(R.id.right_tv));
        // The offer is told apart from the earlier notice by its confirm text 重新入职, since both
        // dialogs have confirm_tv.
        waitFor("offer", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.confirm_tv) != null
                && "重新入职".equals(((TextView) d.findViewById(R.id.confirm_tv)).getText().toString())));
        // reduce keeps the last matching dialog in shown order, so the offer wins over the earlier
        // notice.
        Dialog offer = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.confirm_tv) != null).reduce((x, y) -> y).get();
        tap(offer.findViewById(R.id.confirm_tv));
        // The intent is read from the form's shadow rather than followed, because only its target
        // and TAG extra are checked.
        android.content.Intent web = shadowOf(add).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("reemployment", web.getStringExtra("TAG"));
    }

    @Test
    public void addsFromThePhoneBook() throws Exception {
        // Registered under ContactsContract.AUTHORITY, so the app's contact queries reach
        // PhoneBook; READ_CONTACTS is granted before the screen opens.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Activity phone = addVia(adminDepartment(1), R.id.tv_phoneAdd);
        RecyclerView list = phone.findViewById(R.id.myRecycleView);
        // Waits until the membership check reached the server and its answer marked 王磊 as 已添加; the
        // adapter is checked first because rowWith needs it.
        waitFor("checked", () -> received("/cloud/app/office/MobilesCheckInCompany") && list.getAdapter() != null
                && rowWith(list, R.id.tv_contactName, "王磊") != null
                && "已添加".equals(((TextView) rowWith(list, R.id.tv_contactName, "王磊").findViewById(R.id.tv_addPhoneContact)).getText().toString()));
        // The trailing comma shows that each number is sent followed by a comma, with spaces
        // removed: 139 0000 0021 becomes 13900000021.
        assertTrue(lastRequest("/cloud/app/office/MobilesCheckInCompany").contains("mobiles=13800000003,13900000021,"));
        tap(rowWith(list, R.id.tv_contactName, "王磊").findViewById(R.id.tv_addPhoneContact));
        // Tapping 已添加 on a contact who is already in the company starts no screen.
        assertNull(shadowOf(phone).peekNextStartedActivity());
        tap(rowWith(list, R.id.tv_contactName, "钱多").findViewById(R.id.tv_addPhoneContact));
        // 钱多 is not a member, so the tap opens the HR form filled in from the contact.
        Activity add = follow(phone);
        assertEquals("钱多", text(add, R.id.et_name));
        assertEquals("13900000021", text(add, R.id.et_phone));
        assertEquals("研发部", text(add, R.id.tv_department_name));
    }

    @Test
    public void picksColleaguesIntoDepartment() throws Exception {
        // The tv_departmentAdd entry opens the colleague picker.
        Activity picker = addVia(adminDepartment(1), R.id.tv_departmentAdd);
        assertEquals(AddMemberByDepartmentActivity.class, picker.getClass());
        waitFor("top departments", () -> rows(picker, R.id.myGroupRecycleView) == 2);
        tap(row(picker, R.id.myGroupRecycleView, 0).findViewById(R.id.ll_main));
        Activity sub = follow(picker);
        waitFor("members", () -> rows(sub, R.id.myMemberRecycleView) == 1);
        // Checking the box selects the sub-department's only member, and ll_confirmAdd adds that
        // member.
        tap(row(sub, R.id.myMemberRecycleView, 0).findViewById(R.id.cb_addFriend));
        tap(sub.findViewById(R.id.ll_confirmAdd));
        waitFor("added", sub::isFinishing);
        // officeId=d2 is 研发部, the department that opened the picker; user u1's record moves there.
        assertTrue(lastRequest("/cloud/app/office/saveEmp").contains("officeId=d2"));
        assertEquals("d2", backend.find("users", "id", "u1").get("officeId"));
    }

    /** 研发部 → 移动组 → 王磊 → more → 管理, or 研发部 → 孙悦 → more → 管理. */
    private ManageActivity manage(String name) throws Exception {
        DepartmentActivity d = adminDepartment(1);
        // 研发部 holds one sub-department and two members directly.
        waitFor("department", () -> rows(d, R.id.myGroupRecycleView) == 1 && rows(d, R.id.myMemberRecycleView) == 2);
        DepartmentActivity list = d;
        // 王磊 is reached through the sub-department; any other name is looked up among 研发部's own
        // members.
        if ("王磊".equals(name)) {
            list = (DepartmentActivity) open(d, row(d, R.id.myGroupRecycleView, 0).findViewById(R.id.ll_main));
            // list is reassigned above, so the lambda needs this effectively final copy.
            DepartmentActivity sub = list;
            waitFor("members", () -> rows(sub, R.id.myMemberRecycleView) == 1);
        }
        // rowWith finds the member by the shown name; a name missing from the list has no
        // fallback.
        Activity detail = open(list, rowWith((RecyclerView) list.findViewById(R.id.myMemberRecycleView), R.id.tv_name, name));
        assertEquals(DepartmentMemberDetailActivity.class, detail.getClass());
        // The more button is used only after the office-permission answer has arrived and the
        // button shows.
        waitFor("rights", () -> received("/cloud/user/permissions/resultOfficePermision") && detail.findViewById(R.id.iv_del_friend).isShown());
        // A one-element array, because the lambda cannot assign a local variable.
        View[] manageEntry = new View[1];
        // Opens the popup and checks it again and again until its tv_manageFriend entry shows.
        // Each failed try dismisses the popup, so the next tap opens a fresh one for
        // getLatestPopupWindow to read.
        waitFor("manage entry", () -> {
            tap(detail.findViewById(R.id.iv_del_friend));
            settle();
            manageEntry[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_manageFriend);
            if (manageEntry[0].isShown()) return true;
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
            return false;
        });
        ManageActivity m = (ManageActivity) open(detail, manageEntry[0]);
        // The screen is ready once at least one post row is listed and the hide-phone row shows.
        waitFor("posts and rights", () -> rows(m, R.id.rvManagerJob) > 0 && m.findViewById(R.id.rl_invisible_phones).isShown());
        return m;
    }

    @Test
    public void editsEmployee() throws Exception {
        // 王磊 is the user stored as u3.
        ManageActivity m = manage("王磊");
        assertEquals("王磊", text(m, R.id.tv_name));
        // The main post only: a colleague's main post is not listed again as a part-time one.
        assertEquals(1, rows(m, R.id.rvManagerJob));
        View post = row(m, R.id.rvManagerJob, 0);
        assertEquals("主职", ((TextView) post.findViewById(R.id.tv_layout_job_head)).getText().toString());
        assertEquals("移动组", ((TextView) post.findViewById(R.id.tv_department_name)).getText().toString());
        // Department: the company tree, 总经办.
        Activity picker = open(m, post.findViewById(R.id.rel_switch_department));
        assertEquals(SwitchDepartmentByCompanyActivity.class, picker.getClass());
        ListView tree = picker.findViewById(R.id.mListView);
        waitFor("tree", () -> tree.getAdapter() != null && tree.getChildCount() > 0);
        // Tree row 0 is 总经办, saved as officeId d1.
        tap(tree.getChildAt(0).findViewById(R.id.cb_switch));
        tap(picker.findViewById(R.id.tv_confirmAdd));
        // The picker was started for result, so its result is delivered by hand and the looper
        // idled before the post row is read again.
        returnTo(m, picker);
        assertEquals("总经办", ((TextView) row(m, R.id.rvManagerJob, 0).findViewById(R.id.tv_department_name)).getText().toString());
        // Position: the new department's positions.
        waitFor("positions", () -> {
            tap(row(m, R.id.rvManagerJob, 0).findViewById(R.id.rel_switch_position));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && inDialog(R.id.du_myContactBean) != null;
        });
        // The first position of 总经办 is 总经理, saved as p1.
        tap(row((RecyclerView) inDialog(R.id.du_myContactBean), 0).findViewById(R.id.tv_switch_department_child));
        assertEquals("总经理", ((TextView) row(m, R.id.rvManagerJob, 0).findViewById(R.id.tv_job_name)).getText().toString());
        // Toggling the hide-phone switch is saved as hide "1".
        tap(m.findViewById(R.id.ib_invisible_phone));
        assertEquals("男", text(m, R.id.tv_sex));
        // Sex goes from 男 to 女, which the backend stores as "2".
        tap(m.findViewById(R.id.rel_sex));
        tap(inDialog(R.id.dialog_woman_select));
        assertEquals("女", text(m, R.id.tv_sex));
        tap(m.findViewById(R.id.right_tv));
        waitFor("saved", m::isFinishing);
        // The save also sends a scheduling check, which must have been received.
        assertTrue(received("/cloud/app/attendance/checkHasSupportSchedu"));
        Map<String, Object> u3 = backend.find("users", "id", "u3");
        assertEquals("d1", u3.get("officeId"));
        assertEquals("p1", u3.get("positionId"));
        assertEquals("1", u3.get("hide"));
        assertEquals("2", u3.get("sex"));
    }

    @Test
    public void marksResignedAndDeletes() throws Exception {
        ManageActivity m = manage("王磊");
        // Resignation asks for confirmation in an AlertDialog, and the positive button goes ahead.
        tap(m.findViewById(R.id.tv_leaveJob));
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor("left", m::isFinishing);
        // Resigning clears u3's companyId.
        assertNull(backend.find("users", "id", "u3").get("companyId"));
        // manage builds a new screen chain, so the finished ManageActivity is not reused; 孙悦 is u4
        // and sits directly in 研发部.
        ManageActivity m2 = manage("孙悦");
        tap(m2.findViewById(R.id.tv_delete_user));
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor("deleted", m2::isFinishing);
        // Deletion is sent by userInfoIds and also leaves companyId cleared.
        assertTrue(lastRequest("/cloud/org/usertype/delUserInfoData").contains("userInfoIds=u4"));
        assertNull(backend.find("users", "id", "u4").get("companyId"));
    }
}

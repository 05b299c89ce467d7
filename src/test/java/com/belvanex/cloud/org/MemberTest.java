package com.belvanex.cloud.org;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.activity.AddMemberActivity;
import com.belvanex.cloud.ui.contacts.activity.AddMemberByDepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.AddMemberFromPhoneActivity;
import com.belvanex.cloud.ui.contacts.activity.DepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.DepartmentMemberDetailActivity;
import com.belvanex.cloud.ui.contacts.activity.ManageActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MemberTest extends OrgTestBase {

    /** The phone book: two contacts, one of them already in the company. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"王磊", "138 0000 0003", 1, 1});
            c.addRow(new Object[]{"钱多", "139 0000 0021", 2, 2});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static View contact(Activity a, String name) {
        for (int i = 0; i < rows(a, R.id.myRecycleView); i++) {
            View v = row(a, R.id.myRecycleView, i).findViewById(R.id.tv_contactName);
            if (v != null && name.equals(((android.widget.TextView) v).getText().toString())) return row(a, R.id.myRecycleView, i);
        }
        return null;
    }

    private DepartmentActivity department(String id, String name) {
        Intent i = new Intent();
        i.putExtra("showBottom", true);
        i.putExtra("parentDepartmentId", id);
        i.putExtra("parentDepartmentName", name);
        i.putExtra("grade", "1");
        DepartmentActivity d = start(DepartmentActivity.class, i);
        waitFor("add member button", () -> d.findViewById(R.id.tvAddMember).getVisibility() == View.VISIBLE);
        return d;
    }

    /** Opens the department's add-member menu and taps one of its entries. */
    private Activity addVia(DepartmentActivity d, int item) throws Exception {
        click(d.findViewById(R.id.tvAddMember));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(item));
        return follow(d);
    }

    private static View find(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void pickFromList(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        list.performItemClick(null, position, 0);
    }

    /** Fills the HR form of AddMemberActivity the way a user does and saves it. */
    private void fillAndSave(Activity add, String name, String mobile) {
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText(mobile);
        click(add.findViewById(R.id.tv_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.man_select_tv));
        waitFor("positions", () -> received("/cloud/app/office/findPositionListByOffice"));
        waitFor("position list", () -> {
            add.findViewById(R.id.tv_position).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.du_myContactBean) != null;
        });
        click(row((androidx.recyclerview.widget.RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.du_myContactBean), 0).findViewById(R.id.tv_switch_department_child));
        click(add.findViewById(R.id.identificationtype_layout));
        pickFromList(0);
        ((EditText) add.findViewById(R.id.identificationnumber_et)).setText("110101199003071234");
        click(add.findViewById(R.id.worktype_layout));
        pickFromList(0);
        click(add.findViewById(R.id.entrydate_layout));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(add.findViewById(R.id.right_tv));
    }

    @Test
    public void addsEmployeeWithTheHrForm() throws Exception {
        admin("13800000001");
        DepartmentActivity d = department("d2", "研发部");
        Activity add = addVia(d, R.id.tv_addMember);
        assertEquals(AddMemberActivity.class, add.getClass());
        assertEquals("研发部", text(add, R.id.tv_department_name));
        fillAndSave(add, "赵六", "13800000008");
        waitFor("saved", add::isFinishing);
        Map<String, Object> u = backend.find("users", "mobile", "13800000008");
        assertEquals("c1", u.get("companyId"));
        assertEquals("d2", u.get("officeId"));
        assertEquals("p2", u.get("positionId"));
        assertEquals("110101199003071234", u.get("identificationNumber"));
        assertEquals("1", u.get("status"));
        waitFor("department reloaded", () -> rows(d, R.id.myMemberRecycleView) == 3);
    }

    @Test
    public void hrFormChecksItsInputAndShowsServerCodes() throws Exception {
        admin("13800000001");
        Intent i = new Intent();
        i.putExtra("officeId", "d2");
        i.putExtra("deparentName", "研发部");
        AddMemberActivity add = start(AddMemberActivity.class, i);
        click(add.findViewById(R.id.right_tv));
        assertEquals("请输入姓名!", toast());
        ((EditText) add.findViewById(R.id.et_name)).setText("王磊");
        click(add.findViewById(R.id.right_tv));
        assertEquals("请输入手机号!", toast());
        assertFalse(received("/cloud/app/office/saveEmpFromInputForWeb/1"));
        // Already a member: code 1, a single-button notice.
        fillAndSave(add, "王磊", "13800000003");
        waitFor("notice", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("该手机号已在团队中", ((android.widget.TextView) notice.findViewById(R.id.dialog_message_tv)).getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.close_tv).getVisibility());
        click(notice.findViewById(R.id.confirm_tv));
        // Left the company before: code 4 offers re-employment on the web page.
        backend.insert("resignations", server.Backend.map("mobile", "13900000031", "companyId", "c1"));
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000031");
        click(add.findViewById(R.id.right_tv));
        waitFor("offer", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.confirm_tv) != null
                && "重新入职".equals(((android.widget.TextView) d.findViewById(R.id.confirm_tv)).getText().toString())));
        Dialog offer = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.confirm_tv) != null).reduce((x, y) -> y).get();
        click(offer.findViewById(R.id.confirm_tv));
        Intent web = shadowOf(add).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("reemployment", web.getStringExtra("TAG"));
    }

    @Test
    public void addsFromThePhoneBook() throws Exception {
        admin("13800000001");
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Intent i = new Intent();
        i.putExtra("officeId", "d2");
        i.putExtra("deparentName", "研发部");
        AddMemberFromPhoneActivity phone = start(AddMemberFromPhoneActivity.class, i);
        waitFor("checked", () -> received("/cloud/app/office/MobilesCheckInCompany") && contact(phone, "王磊") != null
                && "已添加".equals(((android.widget.TextView) contact(phone, "王磊").findViewById(R.id.tv_addPhoneContact)).getText().toString()));
        assertTrue(lastRequest("/cloud/app/office/MobilesCheckInCompany").contains("mobiles=13800000003,13900000021,"));
        click(contact(phone, "王磊").findViewById(R.id.tv_addPhoneContact));
        assertNull(shadowOf(phone).peekNextStartedActivity());
        click(contact(phone, "钱多").findViewById(R.id.tv_addPhoneContact));
        Activity add = follow(phone);
        assertEquals("钱多", text(add, R.id.et_name));
        assertEquals("13900000021", text(add, R.id.et_phone));
    }

    @Test
    public void picksColleaguesIntoDepartment() throws Exception {
        admin("13800000001");
        DepartmentActivity d = department("d2", "研发部");
        Activity picker = addVia(d, R.id.tv_departmentAdd);
        assertEquals(AddMemberByDepartmentActivity.class, picker.getClass());
        waitFor("top departments", () -> rows(picker, R.id.myGroupRecycleView) == 2);
        click(row(picker, R.id.myGroupRecycleView, 0).findViewById(R.id.ll_main));
        Activity sub = follow(picker);
        waitFor("members", () -> rows(sub, R.id.myMemberRecycleView) == 1);
        ((CheckBox) row(sub, R.id.myMemberRecycleView, 0).findViewById(R.id.cb_addFriend)).setChecked(true);
        click(sub.findViewById(R.id.ll_confirmAdd));
        waitFor("added", sub::isFinishing);
        assertTrue(lastRequest("/cloud/app/office/saveEmp").contains("officeId=d2"));
        assertEquals("d2", backend.find("users", "id", "u1").get("officeId"));
    }

    private ManageActivity manage(String userId) throws Exception {
        Intent i = new Intent();
        i.putExtra("userId", userId);
        i.putExtra("userName", "王磊");
        i.putExtra("parentDepartmentId", "d3");
        DepartmentMemberDetailActivity detail = start(DepartmentMemberDetailActivity.class, i);
        waitFor("detail", () -> received("/cloud/app/user/getUserUseCompany"));
        click(detail.findViewById(R.id.right_tv));
        ManageActivity m = (ManageActivity) follow(detail);
        waitFor("jobs", () -> rows(m, R.id.rvManagerJob) > 0);
        return m;
    }

    @Test
    public void editsEmployee() throws Exception {
        admin("13800000001");
        ManageActivity m = manage("u3");
        assertEquals("王磊", text(m, R.id.tv_name));
        click(m.findViewById(R.id.ib_invisible_phone));
        click(m.findViewById(R.id.right_tv));
        waitFor("saved", m::isFinishing);
        assertTrue(received("/cloud/app/attendance/checkHasSupportSchedu"));
        assertEquals("1", backend.find("users", "id", "u3").get("hide"));
        assertEquals("d3", backend.find("users", "id", "u3").get("officeId"));
    }

    @Test
    public void marksResignedAndDeletes() throws Exception {
        admin("13800000001");
        ManageActivity m = manage("u3");
        click(m.findViewById(R.id.tv_leaveJob));
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor("left", m::isFinishing);
        assertNull(backend.find("users", "id", "u3").get("companyId"));
        ManageActivity m2 = manage("u4");
        click(m2.findViewById(R.id.tv_delete_user));
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor("deleted", m2::isFinishing);
        assertTrue(lastRequest("/cloud/org/usertype/delUserInfoData").contains("userInfoIds=u4"));
        assertNull(backend.find("users", "id", "u4").get("companyId"));
    }
}

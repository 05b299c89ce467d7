/*
 * Tests the department editing flows of the admin organisation tree: adding sub-departments,
 * renaming, hiding, moving, deleting, and managing positions. The private helpers build on
 * adminDepartment from the base class: mobileTeam goes one level down to a sub-department,
 * settings opens a department's settings screen, and addDepartment opens the add screen. Each
 * helper waits for its button or data to load before returning. Each test then edits a form,
 * confirms any dialog, waits for the screen to finish or for a toast, and checks the offices or
 * positions records in the backend.
 */
package com.belvanex.cloud.org;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.activity.AddDepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.AddPositionActivity;
import com.belvanex.cloud.ui.contacts.activity.DepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.OrganizationDepartmentScopeActivity;
import com.belvanex.cloud.ui.contacts.activity.OrganizationSettingActivity;
import com.belvanex.cloud.ui.contacts.activity.SwitchDepartmentByCompanyActivity;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.*;

public class DepartmentEditTest extends OrgTestBase {

    /** 移动组, from 研发部's list of sub-departments in the admin tree. */
    private DepartmentActivity mobileTeam() throws Exception {
        DepartmentActivity d2 = adminDepartment(1);
        // 研发部 has exactly one sub-department in the seeded data, so its first row is the one
        // opened.
        waitFor("sub-departments", () -> rows(d2, R.id.myGroupRecycleView) == 1);
        DepartmentActivity d3 = (DepartmentActivity) open(d2, row(d2, R.id.myGroupRecycleView, 0).findViewById(R.id.ll_main));
        waitFor("department buttons", () -> d3.findViewById(R.id.tv_settings).isShown());
        return d3;
    }

    /** The settings screen as the department's 部门设置 button opens it, once loaded. */
    private OrganizationSettingActivity settings(DepartmentActivity dept) throws Exception {
        waitFor("settings button", () -> dept.findViewById(R.id.tv_settings).isShown());
        OrganizationSettingActivity s = (OrganizationSettingActivity) open(dept, dept.findViewById(R.id.tv_settings));
        // The parent-department label is empty until the department details arrive, so a non-empty
        // label shows that the form is filled in.
        waitFor("department details", () -> !text(s, R.id.tv_switch_up_department).isEmpty());
        return s;
    }

    private AddDepartmentActivity addDepartment(DepartmentActivity dept) throws Exception {
        // The add button becomes visible only once the department screen has loaded, so the helper
        // waits before opening it.
        waitFor("add button", () -> dept.findViewById(R.id.tvAddDepartment).isShown());
        Activity add = open(dept, dept.findViewById(R.id.tvAddDepartment));
        assertEquals(AddDepartmentActivity.class, add.getClass());
        return (AddDepartmentActivity) add;
    }

    @Test
    public void createsSubDepartment() throws Exception {
        DepartmentActivity dept = adminDepartment(1);
        AddDepartmentActivity add = addDepartment(dept);
        // The add screen fills in the current department as the parent.
        assertEquals("研发部", text(add, R.id.tv_super_department));
        ((EditText) add.findViewById(R.id.et_departmentName)).setText("测试组");
        // Manager: 总经办 → 张明 in the member picker.
        Activity picker = open(add, add.findViewById(R.id.addDepartmentManager));
        // The manager picker first lists the company's two top-level departments; the first row's
        // sub-screen has one member.
        waitFor("top departments", () -> rows(picker, R.id.myGroupRecycleView) == 2);
        Activity sub = open(picker, row(picker, R.id.myGroupRecycleView, 0).findViewById(R.id.ll_main));
        waitFor("members", () -> rows(sub, R.id.myMemberRecycleView) == 1);
        tap(row(sub, R.id.myMemberRecycleView, 0).findViewById(R.id.cb_addFriend));
        tap(sub.findViewById(R.id.ll_confirmAdd));
        // Each returnTo steps back one screen, in reverse order of opening, so the chosen manager
        // flows back to the add form.
        returnTo(picker, sub);
        returnTo(add, picker);
        assertEquals("张明", text(add, R.id.tv_departmentManager));
        tap(add.findViewById(R.id.right_tv));
        waitFor("saved", add::isFinishing);
        Map<String, Object> o = backend.find("offices", "name", "测试组");
        assertEquals("d2", o.get("parentId"));
        // The new department sits one level below 研发部 and takes grade "2"; top-level departments
        // use grade "1".
        assertEquals("2", o.get("grade"));
        assertEquals("u1", o.get("managerId"));
        // The parent screen reloads after the save and lists two sub-departments: the existing one
        // and the new one.
        waitFor("department reloaded", () -> rows(dept, R.id.myGroupRecycleView) == 2);
    }

    @Test
    public void departmentNameIsChecked() throws Exception {
        AddDepartmentActivity add = addDepartment(adminDepartment(1));
        tap(add.findViewById(R.id.right_tv));
        assertEquals("请输入部门名称", toast());
        ((EditText) add.findViewById(R.id.et_departmentName)).setText("a,b");
        tap(add.findViewById(R.id.right_tv));
        // A comma in the name is refused, and no saveSub request is ever sent.
        assertEquals("部门名称不能含有非法字符逗号", toast());
        assertFalse(received("/cloud/app/office/saveSub"));
    }

    @Test
    public void renamesSortsAndHidesPhones() throws Exception {
        OrganizationSettingActivity s = settings(adminDepartment(1));
        assertEquals("研发部", text(s, R.id.et_organizationName));
        ((EditText) s.findViewById(R.id.et_organizationName)).setText("研发中心");
        ((EditText) s.findViewById(R.id.et_department_sort_code)).setText("5");
        tap(s.findViewById(R.id.ib_invisible_phone));
        tap(s.findViewById(R.id.right_tv));
        waitFor("saved", s::isFinishing);
        Map<String, Object> o = backend.find("offices", "id", "d2");
        assertEquals("研发中心", o.get("name"));
        // The sort code is stored as the string "5"; toggling the phone switch stores hideUser as
        // "1".
        assertEquals("5", o.get("sort"));
        assertEquals("1", o.get("hideUser"));
    }

    @Test
    public void hidesDepartmentFromEveryone() throws Exception {
        OrganizationSettingActivity s = settings(mobileTeam());
        tap(s.findViewById(R.id.ib_invisible_department));
        Activity scope = open(s, s.findViewById(R.id.ll_invisible_department_scope));
        assertEquals(OrganizationDepartmentScopeActivity.class, scope.getClass());
        // Selecting every department in the scope makes the settings screen describe the
        // department as hidden from everyone.
        tap(scope.findViewById(R.id.select_all_department));
        tap(scope.findViewById(R.id.right_tv));
        returnTo(s, scope);
        assertEquals("向所有人和部门隐藏", text(s, R.id.department_scope_tv));
        tap(s.findViewById(R.id.right_tv));
        waitFor("saved", s::isFinishing);
        Map<String, Object> o = backend.find("offices", "id", "d3");
        // Saving this scope stores both useable and hideOfficeType as "1" on d3.
        assertEquals("1", o.get("useable"));
        assertEquals("1", o.get("hideOfficeType"));
    }

    @Test
    public void movesDepartmentUnderAnother() throws Exception {
        OrganizationSettingActivity s = settings(mobileTeam());
        Activity picker = open(s, s.findViewById(R.id.rel_upDepartment));
        assertEquals(SwitchDepartmentByCompanyActivity.class, picker.getClass());
        ListView tree = picker.findViewById(R.id.mListView);
        // Waits for three adapter entries and three laid-out child views, because the tap needs
        // the first row's checkbox view to exist.
        waitFor("tree", () -> tree.getAdapter() != null && tree.getAdapter().getCount() == 3 && tree.getChildCount() == 3);
        tap(tree.getChildAt(0).findViewById(R.id.cb_switch));
        tap(picker.findViewById(R.id.tv_confirmAdd));
        returnTo(s, picker);
        // Moving a department needs a positive answer in a confirmation dialog before the save
        // runs.
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor("moved", s::isFinishing);
        // The first tree entry is d1, so the moved department's parentId becomes d1.
        assertEquals("d1", backend.find("offices", "id", "d3").get("parentId"));
    }

    @Test
    public void deletesEmptyDepartmentOnly() throws Exception {
        // Inserts an empty top-level department d9 with sort 3; adminDepartment(2) then opens it
        // as the third entry.
        backend.insert("offices", server.Backend.map("id", "d9", "companyId", "c1", "name", "行政部", "parentId", "0", "grade", "1", "sort", 3, "managerId", ""));
        OrganizationSettingActivity busy = settings(adminDepartment(1));
        tap(busy.findViewById(R.id.delete_department));
        confirm(DialogInterface.BUTTON_POSITIVE);
        // 研发部 still has sub-departments or members, so the delete is refused with a toast and the
        // screen stays open.
        waitFor("refused", () -> "部门下还有子部门或成员，不能删除".equals(toast()));
        assertFalse(busy.isFinishing());
        // A user leaves this screen first, and its destroy takes it off the EventBus: left subscribed, it
        // would fetch 研发部's details again on each permission reply and the next screen would take them.
        de.greenrobot.event.EventBus.getDefault().unregister(busy);
        OrganizationSettingActivity empty = settings(adminDepartment(2));
        assertEquals("行政部", text(empty, R.id.et_organizationName));
        tap(empty.findViewById(R.id.delete_department));
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor("deleted", empty::isFinishing);
        assertNull(backend.find("offices", "id", "d9"));
    }

    @Test
    public void addsEditsAndDeletesPositions() throws Exception {
        OrganizationSettingActivity s = settings(adminDepartment(0));
        waitFor("positions", () -> rows(s, R.id.myRecycleView) == 1);
        // Counts the listNext requests before the broadcast, so the wait can detect exactly one
        // new position load.
        long loads = backend.log.stream().filter(l -> l.contains("/cloud/app/office/listNext ")).count();
        s.sendBroadcast(new Intent("permissionChanged")); // as OkGoManager sends it after a permission reload
        waitFor("positions reloaded", () -> backend.log.stream().filter(l -> l.contains("/cloud/app/office/listNext ")).count() > loads
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0); // the reply is handed to the main looper
        settle();
        // After the reload has been delivered and settled, the list still has one row, so
        // reloading replaces the rows rather than appending them.
        assertEquals(1, rows(s, R.id.myRecycleView));
        Activity add = open(s, s.findViewById(R.id.rel_addPosition));
        assertEquals(AddPositionActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et_position1)).setText("助理");
        tap(add.findViewById(R.id.save));
        // The add screen finishes only after saving, and the settings list then shows both
        // positions.
        waitFor("added", () -> add.isFinishing() && rows(s, R.id.myRecycleView) == 2);
        tap(row(s, R.id.myRecycleView, 0).findViewById(R.id.iv_editPosition));
        // The edit dialog is the latest one shown; its tipTv field holds the new position name.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) inDialog(R.id.tipTv)).setText("总裁");
        tap(edit.findViewById(R.id.certain));
        waitFor("renamed", () -> "总裁".equals(backend.find("positions", "id", "p1").get("name")));
        tap(row(s, R.id.myRecycleView, 0).findViewById(R.id.iv_deletePosition));
        confirm(DialogInterface.BUTTON_POSITIVE);
        // The first position, p1, still has members, so deleting it is refused; the newly added
        // second position has none and can be deleted.
        waitFor("refused", () -> "职位下还有成员，不能删除".equals(toast()));
        tap(row(s, R.id.myRecycleView, 1).findViewById(R.id.iv_deletePosition));
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor("deleted", () -> rows(s, R.id.myRecycleView) == 1);
        assertNull(backend.find("positions", "name", "助理"));
    }
}

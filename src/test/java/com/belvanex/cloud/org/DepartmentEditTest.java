package com.belvanex.cloud.org;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.activity.AddDepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.AddPositionActivity;
import com.belvanex.cloud.ui.contacts.activity.DepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.OrganizationDepartmentScopeActivity;
import com.belvanex.cloud.ui.contacts.activity.OrganizationSettingActivity;
import com.belvanex.cloud.ui.contacts.activity.SwitchDepartmentByCompanyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.*;

public class DepartmentEditTest extends OrgTestBase {

    /** A department screen as the admin tree opens it (bottom bar shown). */
    private DepartmentActivity department(String id, String name, String grade) {
        Intent i = new Intent();
        i.putExtra("showBottom", true);
        i.putExtra("parentDepartmentId", id);
        i.putExtra("parentDepartmentName", name);
        i.putExtra("grade", grade);
        return start(DepartmentActivity.class, i);
    }

    /** The settings screen as DepartmentActivity's settings button opens it, once loaded. */
    private OrganizationSettingActivity settings(String id, String name) throws Exception {
        DepartmentActivity dept = department(id, name, "1");
        waitFor("settings button", () -> dept.findViewById(R.id.tv_settings).getVisibility() == View.VISIBLE);
        click(dept.findViewById(R.id.tv_settings));
        OrganizationSettingActivity s = (OrganizationSettingActivity) follow(dept);
        waitFor("department details", () -> !text(s, R.id.tv_switch_up_department).isEmpty());
        return s;
    }

    @Test
    public void createsSubDepartment() throws Exception {
        admin("13800000001");
        DepartmentActivity dept = department("d2", "研发部", "1");
        waitFor("add button", () -> dept.findViewById(R.id.tvAddDepartment).getVisibility() == View.VISIBLE);
        click(dept.findViewById(R.id.tvAddDepartment));
        Activity add = follow(dept);
        assertEquals(AddDepartmentActivity.class, add.getClass());
        assertEquals("研发部", text(add, R.id.tv_super_department));
        ((EditText) add.findViewById(R.id.et_departmentName)).setText("测试组");
        click(add.findViewById(R.id.right_tv));
        waitFor("saved", add::isFinishing);
        Map<String, Object> o = backend.find("offices", "name", "测试组");
        assertEquals("d2", o.get("parentId"));
        assertEquals("2", o.get("grade"));
        waitFor("department reloaded", () -> rows(dept, R.id.myGroupRecycleView) == 2);
    }

    @Test
    public void departmentNameIsChecked() throws Exception {
        admin("13800000001");
        Intent i = new Intent();
        i.putExtra("parentDepartmentId", "d2");
        AddDepartmentActivity add = start(AddDepartmentActivity.class, i);
        click(add.findViewById(R.id.right_tv));
        assertEquals("请输入部门名称", toast());
        ((EditText) add.findViewById(R.id.et_departmentName)).setText("a,b");
        click(add.findViewById(R.id.right_tv));
        assertEquals("部门名称不能含有非法字符逗号", toast());
        assertFalse(received("/cloud/app/office/saveSub"));
    }

    @Test
    public void renamesSortsAndHidesPhones() throws Exception {
        admin("13800000001");
        OrganizationSettingActivity s = settings("d2", "研发部");
        assertEquals("研发部", text(s, R.id.et_organizationName));
        ((EditText) s.findViewById(R.id.et_organizationName)).setText("研发中心");
        ((EditText) s.findViewById(R.id.et_department_sort_code)).setText("5");
        click(s.findViewById(R.id.ib_invisible_phone));
        click(s.findViewById(R.id.right_tv));
        waitFor("saved", s::isFinishing);
        Map<String, Object> o = backend.find("offices", "id", "d2");
        assertEquals("研发中心", o.get("name"));
        assertEquals("5", o.get("sort"));
        assertEquals("1", o.get("hideUser"));
    }

    @Test
    public void hidesDepartmentFromEveryone() throws Exception {
        admin("13800000001");
        OrganizationSettingActivity s = settings("d3", "移动组");
        click(s.findViewById(R.id.ib_invisible_department));
        click(s.findViewById(R.id.ll_invisible_department_scope));
        Activity scope = follow(s);
        assertEquals(OrganizationDepartmentScopeActivity.class, scope.getClass());
        click(scope.findViewById(R.id.select_all_department));
        click(scope.findViewById(R.id.right_tv));
        returnTo(s, scope);
        assertEquals("向所有人和部门隐藏", text(s, R.id.department_scope_tv));
        click(s.findViewById(R.id.right_tv));
        waitFor("saved", s::isFinishing);
        Map<String, Object> o = backend.find("offices", "id", "d3");
        assertEquals("1", o.get("useable"));
        assertEquals("1", o.get("hideOfficeType"));
    }

    @Test
    public void movesDepartmentUnderAnother() throws Exception {
        admin("13800000001");
        OrganizationSettingActivity s = settings("d3", "移动组");
        click(s.findViewById(R.id.rel_upDepartment));
        Activity picker = follow(s);
        assertEquals(SwitchDepartmentByCompanyActivity.class, picker.getClass());
        ListView tree = picker.findViewById(R.id.mListView);
        waitFor("tree", () -> tree.getAdapter() != null && tree.getAdapter().getCount() == 3);
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.cb_switch).performClick();
        click(picker.findViewById(R.id.tv_confirmAdd));
        returnTo(s, picker);
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor("moved", s::isFinishing);
        assertEquals("d1", backend.find("offices", "id", "d3").get("parentId"));
    }

    @Test
    public void deletesEmptyDepartmentOnly() throws Exception {
        admin("13800000001");
        backend.insert("offices", server.Backend.map("id", "d9", "companyId", "c1", "name", "行政部", "parentId", "0", "grade", "1", "sort", 3, "managerId", ""));
        OrganizationSettingActivity busy = settings("d2", "研发部");
        click(busy.findViewById(R.id.delete_department));
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor("refused", () -> "部门下还有子部门或成员，不能删除".equals(toast()));
        assertFalse(busy.isFinishing());
        OrganizationSettingActivity empty = settings("d9", "行政部");
        click(empty.findViewById(R.id.delete_department));
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor("deleted", empty::isFinishing);
        assertNull(backend.find("offices", "id", "d9"));
    }

    @Test
    public void addsEditsAndDeletesPositions() throws Exception {
        admin("13800000001");
        OrganizationSettingActivity s = settings("d1", "总经办");
        waitFor("positions", () -> rows(s, R.id.myRecycleView) == 1);
        click(s.findViewById(R.id.rel_addPosition));
        Activity add = follow(s);
        assertEquals(AddPositionActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et_position1)).setText("助理");
        click(add.findViewById(R.id.save));
        waitFor("added", () -> add.isFinishing() && rows(s, R.id.myRecycleView) == 2);
        click(row(s, R.id.myRecycleView, 0).findViewById(R.id.iv_editPosition));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.tipTv)).setText("总裁");
        click(edit.findViewById(R.id.certain));
        waitFor("renamed", () -> "总裁".equals(backend.find("positions", "id", "p1").get("name")));
        click(row(s, R.id.myRecycleView, 0).findViewById(R.id.iv_deletePosition));
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor("refused", () -> "职位下还有成员，不能删除".equals(toast()));
        click(row(s, R.id.myRecycleView, 1).findViewById(R.id.iv_deletePosition));
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor("deleted", () -> rows(s, R.id.myRecycleView) == 1);
        assertNull(backend.find("positions", "name", "助理"));
    }
}

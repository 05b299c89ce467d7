/*
 * Checks the company tree as an admin and a plain member see it, and the admin tree that the team
 * settings hub opens. Each test signs in by mobile and follows tree row 1 into a department
 * screen. It then checks which rows and buttons that screen shows.
 */
package com.belvanex.cloud.org;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.activity.DepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.ManagerOrganizationActivity;
import com.belvanex.cloud.ui.contacts.activity.OrganizationStructureActivity;

import org.junit.Test;

import static org.junit.Assert.*;

public class OrgStructureTest extends OrgTestBase {

    @Test
    public void treeShowsDepartmentsAndMembers() throws Exception {
        // 13800000001 is the admin whose company tree lists three entries.
        OrganizationStructureActivity org = organisation("13800000001");
        assertEquals("示例科技有限公司", text(org, R.id.tv_companyName));
        ListView tree = org.findViewById(R.id.mListView);
        assertEquals(3, tree.getAdapter().getCount());
        waitFor("manage entry", () -> org.findViewById(R.id.tv_manageOrganization).isShown());
        tapItem(tree, 1);
        Activity dept = follow(org);
        assertEquals(DepartmentActivity.class, dept.getClass());
        waitFor("department", () -> rows(dept, R.id.myMemberRecycleView) == 2);
        // Tree row 1 loads its content with listNext for id d2: two members and one
        // sub-department.
        assertTrue(lastRequest("/cloud/app/office/listNext").contains("id=d2"));
        assertEquals(1, rows(dept, R.id.myGroupRecycleView));
        // The bottom bar stays hidden in this tree, while the admin tree shows it.
        assertEquals(View.GONE, dept.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void memberWithoutRightsSeesNoDepartmentButtons() throws Exception {
        // 13800000003 is 王磊, who lacks the rights: neither the more button nor the department's
        // add and settings buttons show.
        OrganizationStructureActivity org = organisation("13800000003");
        assertFalse(org.findViewById(R.id.iv_more).isShown());
        tapItem(org.findViewById(R.id.mListView), 1);
        Activity dept = follow(org);
        waitFor("department", () -> rows(dept, R.id.myMemberRecycleView) == 2);
        assertFalse(dept.findViewById(R.id.tvAddDepartment).isShown());
        assertFalse(dept.findViewById(R.id.tv_settings).isShown());
    }

    @Test
    public void managerHubOpensTheAdminTree() throws Exception {
        Activity hub = hub();
        Activity manager = open(hub, hub.findViewById(R.id.org_manager_structure_tv));
        assertEquals(ManagerOrganizationActivity.class, manager.getClass());
        // The admin tree's top level lists no members directly; the count is trusted only after
        // listNext reached the server.
        waitFor("top members", () -> rows(manager, R.id.myMemberRecycleView) == 0 && received("/cloud/app/office/listNext"));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_bottom).getVisibility());
        ListView tree = manager.findViewById(R.id.mListView);
        // The admin tree has two entries, where the plain tree has three.
        assertEquals(2, tree.getAdapter().getCount());
        waitFor("admin buttons", () -> manager.findViewById(R.id.tv_settings).isShown());
        tapItem(tree, 1);
        Activity dept = follow(manager);
        // The department buttons are waited for rather than asserted at once.
        waitFor("department buttons", () -> dept.findViewById(R.id.tvAddDepartment).isShown());
        assertTrue(dept.findViewById(R.id.tv_settings).isShown());
    }
}

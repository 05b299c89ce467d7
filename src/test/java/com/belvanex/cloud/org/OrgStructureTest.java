package com.belvanex.cloud.org;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.activity.DepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.ManagerOrganizationActivity;
import com.belvanex.cloud.ui.contacts.activity.OrganazationManagerActivity;
import com.belvanex.cloud.ui.contacts.activity.OrganizationStructureActivity;

import org.junit.Test;

import static org.junit.Assert.*;

public class OrgStructureTest extends OrgTestBase {

    private OrganizationStructureActivity structure() {
        Intent i = new Intent();
        i.putExtra("isVisitingCard", false);
        OrganizationStructureActivity a = start(OrganizationStructureActivity.class, i);
        waitFor("company tree", () -> ((ListView) a.findViewById(R.id.mListView)).getAdapter() != null);
        return a;
    }

    @Test
    public void treeShowsDepartmentsAndMembers() throws Exception {
        admin("13800000001");
        OrganizationStructureActivity org = structure();
        assertEquals("示例科技有限公司", text(org, R.id.tv_companyName));
        ListView tree = org.findViewById(R.id.mListView);
        assertEquals(3, tree.getAdapter().getCount());
        assertEquals(View.VISIBLE, org.findViewById(R.id.tv_manageOrganization).getVisibility());
        tree.performItemClick(null, 1, 0);
        Activity dept = follow(org);
        assertEquals(DepartmentActivity.class, dept.getClass());
        waitFor("department", () -> rows(dept, R.id.myMemberRecycleView) == 2);
        assertTrue(lastRequest("/cloud/app/office/listNext").contains("id=d2"));
        assertEquals(1, rows(dept, R.id.myGroupRecycleView));
        assertEquals(View.GONE, dept.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void memberWithoutRightsSeesNoDepartmentButtons() throws Exception {
        signedIn("13800000003");
        Intent i = new Intent();
        i.putExtra("parentDepartmentId", "d2");
        i.putExtra("parentDepartmentName", "研发部");
        i.putExtra("grade", "1");
        i.putExtra("showBottom", true);
        DepartmentActivity dept = start(DepartmentActivity.class, i);
        waitFor("office permissions", () -> received("/cloud/user/permissions/resultOfficePermision"));
        waitFor("department", () -> rows(dept, R.id.myMemberRecycleView) == 2);
        assertNotEquals(View.VISIBLE, dept.findViewById(R.id.tvAddDepartment).getVisibility());
        assertNotEquals(View.VISIBLE, dept.findViewById(R.id.tv_settings).getVisibility());
    }

    @Test
    public void managerHubOpensTheAdminTree() throws Exception {
        admin("13800000001");
        OrganizationStructureActivity org = structure();
        click(org.findViewById(R.id.iv_more));
        Activity hub = follow(org);
        assertEquals(OrganazationManagerActivity.class, hub.getClass());
        click(hub.findViewById(R.id.org_manager_structure_tv));
        Activity manager = follow(hub);
        assertEquals(ManagerOrganizationActivity.class, manager.getClass());
        waitFor("top members", () -> rows(manager, R.id.myMemberRecycleView) == 0 && received("/cloud/app/office/listNext"));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_bottom).getVisibility());
        ListView tree = manager.findViewById(R.id.mListView);
        assertEquals(2, tree.getAdapter().getCount());
        waitFor("admin buttons", () -> manager.findViewById(R.id.tv_settings).getVisibility() == View.VISIBLE);
        tree.performItemClick(null, 1, 0);
        Activity dept = follow(manager);
        waitFor("department buttons", () -> dept.findViewById(R.id.tvAddDepartment).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dept.findViewById(R.id.tv_settings).getVisibility());
    }
}

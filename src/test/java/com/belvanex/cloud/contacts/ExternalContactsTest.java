package com.belvanex.cloud.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.ContactsFragment;
import com.belvanex.cloud.ui.contacts.activity.*;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ExternalContactsTest extends ContactsBase {

    /** The Contacts tab's external-contacts entry, as the IM user with the seeded permissions. */
    private ExternalContactsActivity customers() throws Exception {
        ContactsFragment tab = contactsTab();
        View entry = tab.requireView().findViewById(R.id.ll_externalContacts);
        waitFor("customers entry", () -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        return (ExternalContactsActivity) follow(tab.requireActivity());
    }

    /** The list of the tab at this position. */
    private static View tab(Activity customers, int position) {
        ViewPager pager = customers.findViewById(R.id.viewPager);
        return ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, position)).requireView();
    }

    @Test
    public void browseCustomersByTab() throws Exception {
        ExternalContactsActivity customers = customers();
        TabLayout tabs = customers.findViewById(R.id.tableLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("全公司的", tabs.getTabAt(3).getText().toString());
        waitForText(tab(customers, 0), "钱敏");
        assertTrue(lastRequest("/cloud/app/outfriends/getOutfriendsList/1").contains("type=Mine"));
        assertEquals("共1人", ((TextView) tab(customers, 0).findViewById(R.id.du_tv_total)).getText().toString());
        tabs.getTabAt(3).select();
        idle(2000);
        androidx.recyclerview.widget.RecyclerView rv3 = tab(customers, 3).findViewById(R.id.myRecycleView);
        System.out.println("DBG " + rv3.getAdapter().getItemCount() + " ch=" + rv3.getChildCount() + " h=" + rv3.getHeight() + " w=" + rv3.getWidth() + " total=" + ((TextView) tab(customers, 3).findViewById(R.id.du_tv_total)).getText() + " cur=" + ((ViewPager) customers.findViewById(R.id.viewPager)).getCurrentItem());
        for (String l : backend.log) if (l.contains("getOutfriendsList")) System.out.println("DBG " + l.substring(0, 120));
        waitForText(tab(customers, 3), "孙涛");
        assertTrue(lastRequest("/cloud/app/outfriends/getOutfriendsList/4").contains("type=All"));
        assertEquals("共3人", ((TextView) tab(customers, 3).findViewById(R.id.du_tv_total)).getText().toString());
    }

    @Test
    public void addTagShareAndSaveCustomer() throws Exception {
        ExternalContactsActivity customers = customers();
        customers.findViewById(R.id.tv_add).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_add_manual).performClick();
        Activity edit = follow(customers);
        assertEquals(EditExternalContactsActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.et_name)).setText("周杰");
        ((EditText) edit.findViewById(R.id.et_contacts_phone)).setText("13900000021");
        ((EditText) edit.findViewById(R.id.et_contacts_company)).setText("西部物流");
        edit.findViewById(R.id.ll_edit_first).performClick();
        Activity labels = follow(edit);
        View groups = labels.findViewById(R.id.recyclerView);
        waitForText(groups, "重要客户");
        withText(groups, "重要客户").performClick();
        labels.findViewById(R.id.confirm).performClick();
        backTo(edit);
        edit.findViewById(R.id.ll_share_area_first).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("usersAndDepartments", "d1_研发部,&u3_王磊,"));
        assertEquals("研发部,共享给1个同事", ((TextView) edit.findViewById(R.id.tv_share_area)).getText().toString());
        idle(50);
        edit.findViewById(R.id.tv_save).performClick();
        waitFor("saved", edit::isFinishing);
        Map<String, Object> saved = backend.find("outFriends", "mobile", "13900000021");
        assertEquals("周杰", saved.get("name"));
        assertEquals("t1,", saved.get("tag"));
        assertEquals("userIds:u3,_orgIds:d1,", saved.get("shareScope"));
        assertEquals("u2", saved.get("principalId"));
    }

    @Test
    public void seeEditCallAndDeleteCustomer() throws Exception {
        ExternalContactsActivity customers = customers();
        View list = customers.findViewById(R.id.viewPager);
        waitForText(list, "钱敏");
        row(list, "钱敏").performClick();
        Activity detail = follow(customers);
        waitForText(detail.findViewById(android.R.id.content), "13900000012");
        assertEquals("钱敏的资料", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        grant(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.ll_call).performClick();
        assertEquals("tel:13900000012", shadowOf(detail).getNextStartedActivity().getDataString());
        waitFor("call logged", () -> received("/cloud/app/outfriends/recordCallLog"));
        idle(100);
        Activity edit = click(detail, R.id.tvEdit);
        ((EditText) edit.findViewById(R.id.et_contacts_company)).setText("南方网络集团");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor("updated", edit::isFinishing);
        assertEquals("南方网络集团", backend.find("outFriends", "id", "of2").get("companyName"));
        waitFor("reloaded", () -> backend.log.stream().filter(l -> l.contains("getOutfriendsById ")).count() == 2);
        idle(100);
        Activity records = click(detail, R.id.ll_office_rows);
        waitForText(records.findViewById(android.R.id.content), "李华 拨打了电话");
        edit = click(detail, R.id.tvEdit);
        edit.findViewById(R.id.ll_del_external_contacts).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ensure).performClick();
        waitFor("deleted", detail::isFinishing);
        assertNull(backend.find("outFriends", "id", "of2"));
    }
}

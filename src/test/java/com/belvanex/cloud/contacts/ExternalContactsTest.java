package com.belvanex.cloud.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.JJApp;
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

    @Test
    public void importCustomersFromPhoneBook() throws Exception {
        phoneBook("吴刚", "139 0000 0031", "郑芳", "13900000032", "冯媛", "13900000033");
        ExternalContactsActivity customers = customers();
        customers.findViewById(R.id.tv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_add_from_address_book).performClick();
        Activity book = follow(customers);
        View list = book.findViewById(R.id.myRecycleView);
        waitForText(list, "郑芳");
        row(list, "吴刚").findViewById(R.id.cb_box).performClick();
        row(list, "郑芳").findViewById(R.id.cb_box).performClick();
        assertEquals("已选择:2人", ((TextView) book.findViewById(R.id.tvSelect)).getText().toString());
        Activity batch = click(book, R.id.btndonfirm);
        View picked = batch.findViewById(R.id.mRecycleView);
        waitForText(picked, "郑芳");
        row(picked, "郑芳").findViewById(R.id.iv_edit).performClick();
        Activity one = follow(batch);
        ((EditText) one.findViewById(R.id.et_contacts_company)).setText("东方建材");
        one.findViewById(R.id.tv_save).performClick();
        backTo(batch);
        Activity labels = click(batch, R.id.rl_tag_select);
        waitForText(labels.findViewById(R.id.recyclerView), "制造业");
        withText(labels.findViewById(R.id.recyclerView), "制造业").performClick();
        labels.findViewById(R.id.confirm).performClick();
        backTo(batch);
        batch.findViewById(R.id.tv_save).performClick();
        waitFor("imported", () -> book.isFinishing() && batch.isFinishing());
        assertEquals("t3,", backend.find("outFriends", "mobile", "13900000031").get("tag"));
        assertEquals("东方建材", backend.find("outFriends", "mobile", "13900000032").get("companyName"));
        assertNull(backend.find("outFriends", "mobile", "13900000033"));
    }

    @Test
    public void createTagGroupThenFilterByTag() throws Exception {
        ExternalContactsActivity customers = customers();
        Activity edit = start(EditExternalContactsActivity.class, new Intent().putExtra("editType", "1"));
        Activity select = click(edit, R.id.ll_edit_first);
        waitForText(select.findViewById(R.id.recyclerView), "重要客户");
        assertEquals("编辑", ((TextView) select.findViewById(R.id.tvSave)).getText().toString());
        Activity manage = click(select, R.id.tvSave);
        Activity group = click(manage, R.id.tvSave);
        assertEquals(LablesGroupActivity.class, group.getClass());
        ((EditText) group.findViewById(R.id.et_labels_type)).setText("地区");
        withText(group.findViewById(R.id.recycleview), "添加标签").performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_inputet)).setText("华南");
        input.findViewById(R.id.dialog_ok).performClick();
        idle(50);
        group.findViewById(R.id.right_tv).performClick();
        waitFor("group saved", group::isFinishing);
        Map<String, Object> saved = backend.find("tagGroups", "name", "地区");
        assertEquals("华南", backend.all("tags", "groupId", saved.get("id")).get(0).get("name"));
        waitForText(manage.findViewById(R.id.recyclerView), "地区");

        customers.findViewById(R.id.tableLayout);
        ((TabLayout) customers.findViewById(R.id.tableLayout)).getTabAt(3).select();
        View all = tab(customers, 3);
        waitForText(all, "钱敏");
        all.findViewById(R.id.tv_external_filter).performClick();
        Activity filter = follow(customers);
        waitForText(filter.findViewById(R.id.myRecycleView), "制造业");
        withText(filter.findViewById(R.id.myRecycleView), "制造业").performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        waitFor("filtered", () -> lastRequest("/cloud/app/outfriends/getOutfriendsList/4").contains("tagFilterCondition=t3,"));
        waitFor("filtered list", () -> withText(all, "钱敏") == null);
        assertNotNull(withText(all, "孙涛"));
        assertEquals("共2人", ((TextView) all.findViewById(R.id.du_tv_total)).getText().toString());
    }

    @Test
    public void searchCustomers() throws Exception {
        ExternalContactsActivity customers = customers();
        waitForText(tab(customers, 0), "钱敏");
        tab(customers, 0).findViewById(R.id.tv_external_search).performClick();
        Activity search = follow(customers);
        search.findViewById(R.id.btn_search).performClick();
        waitForToast("请输入搜索内容!");
        ((EditText) search.findViewById(R.id.et_search)).setText("南方");
        idle(50);
        search.findViewById(R.id.btn_search).performClick();
        waitForText(search.findViewById(R.id.myRecycleView), "钱敏");
        assertTrue(lastRequest("/cloud/app/outfriends/getOutfriendsList/1").contains("nameSerachCondition=南方"));
        ((EditText) search.findViewById(R.id.et_search)).setText("赵强");
        idle(50);
        search.findViewById(R.id.btn_search).performClick();
        waitFor("nobody", () -> search.findViewById(R.id.iv_noData).getVisibility() == View.VISIBLE);
        assertEquals("共0人", ((TextView) search.findViewById(R.id.tvTotal)).getText().toString());
    }

    @Test
    public void pickCustomersAsRecipients() throws Exception {
        backend.insert("outFriends", server.Backend.map("id", "of9", "companyId", "c1", "name", "孙悦", "mobile", "13800000004",
                "companyName", "", "principalId", "u2", "tag", "t2,", "shareScope", ""));
        signedInIm();
        JJApp.getInstance().getAddPersonList().clear();
        Intent asQuestionShare = new Intent().putExtra("isShareQuestion", true)
                .putExtra("GroupMemberList", (java.io.Serializable) JJApp.getInstance().getAddPersonList());
        Activity picker = start(com.belvanex.cloud.ui.message.activity.ExternalContactsMemberActivity.class, asQuestionShare);
        View mine = tab(picker, 0);
        waitForText(mine, "孙悦");
        row(mine, "孙悦").findViewById(R.id.cb_addMember).performClick();
        assertEquals("已选择：  1人", ((TextView) picker.findViewById(R.id.tv_external_count)).getText().toString());
        mine.findViewById(R.id.tv_external_search).performClick();
        Activity search = follow(picker);
        ((EditText) search.findViewById(R.id.et_search)).setText("孙");
        search.findViewById(R.id.btn_search).performClick();
        waitForText(search.findViewById(R.id.myRecycleView), "孙悦");
        idle(50);
        picker.findViewById(R.id.tv_external_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("u4", JJApp.getInstance().getAddPersonList().get(0).getId());
    }

    @Test
    public void followOutsideFriendsOrInviteBySms() throws Exception {
        phoneBook("Lucy", "13900000099");
        signedInIm();
        storedPermissions();
        Activity outside = start(OutSideContactsActivity.class, new Intent());
        waitFor("list", () -> received("/cloud/app/obOutFriends/findOutFriendsList"));
        assertEquals(View.VISIBLE, outside.findViewById(R.id.iv_outside_contacts).getVisibility());
        outside.findViewById(R.id.iv_outside_contacts).performClick();
        idle(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.add_member_by_input).performClick();
        Activity byNumber = follow(outside);
        ((EditText) byNumber.findViewById(R.id.et_addPhoneNumber)).setText("13800000003");
        byNumber.findViewById(R.id.tv_confirmAddPhone).performClick();
        waitForToast("关注成功");
        assertTrue(byNumber.isFinishing());
        backTo(outside);
        waitForText(outside.findViewById(R.id.rv), "王磊");
        idle(50);
        outside.findViewById(R.id.iv_outside_contacts).performClick();
        idle(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_addMemberByContacts).performClick();
        Activity book = follow(outside);
        waitFor("statuses", () -> received("/cloud/app/office/MobilesCheckInCompany"));
        assertTrue(lastRequest("/cloud/app/office/MobilesCheckInCompany").contains("type=3"));
        waitForText(book.findViewById(R.id.myRecycleView), "Lucy");
        row(book.findViewById(R.id.myRecycleView), "Lucy").findViewById(R.id.tv_addPhoneContact).performClick();
        waitForToast("该用户未注册");
        Intent sms = shadowOf(book).getNextStartedActivity();
        assertEquals("smsto:13900000099", sms.getDataString());
        assertNotNull(sms.getStringExtra("sms_body"));
    }
}

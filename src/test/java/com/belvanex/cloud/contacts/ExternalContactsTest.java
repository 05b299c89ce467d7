/*
 * Robolectric tests of the customer screens reached from the Contacts tab, and of the older
 * outside-friends screen. customers() opens the entry once the permission makes it visible. tab
 * and pickTab read and switch the pager pages, addForm and pickTag walk the add menu and tag
 * picker, and dialogView skips loading dialogs. Tests assert on shown text, on requests the
 * backend logged, and on the outFriends, tags and tagGroups tables after saving. Some tests change
 * seeded rows or permissions first to see how the screens react.
 */
package com.belvanex.cloud.contacts;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.ExternalMemberDetailBean;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean.ServiceModelsBean.ServiceModelBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.contacts.ContactsFragment;
import com.belvanex.cloud.ui.contacts.activity.*;
import com.belvanex.cloud.ui.message.activity.ExternalContactsMemberActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.net.URLEncoder;
import java.util.*;

import server.Backend;

import static com.belvanex.cloud.circle.CircleTest.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Customers (external contacts), their tags, imports, search, picking; old-model outside friends. */
public class ExternalContactsTest extends ContactsBase {

    /** The Contacts tab's external-contacts entry, which the seeded permission shows. */
    private Activity customers() throws Exception {
        // The entry becomes visible only after permissions load, so its visibility is awaited
        // before the tap.
        ContactsFragment tab = contactsTab();
        View entry = tab.requireView().findViewById(R.id.ll_externalContacts);
        waitFor("customers entry", () -> entry.getVisibility() == View.VISIBLE);
        tap(tab.requireView(), R.id.ll_externalContacts);
        return follow(tab.requireActivity());
    }

    /** The list page of the tab at this position. */
    private static View tab(Activity customers, int position) {
        // instantiateItem hands back the page fragment for that position, so a page can be read
        // while another tab is selected. requireView throws if that fragment has no view yet.
        ViewPager pager = customers.findViewById(R.id.viewPager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).requireView();
    }

    private static TabLayout tabs(Activity customers) {
        return customers.findViewById(R.id.tableLayout);
    }

    /** Taps the tab at this position, as a user picks it. */
    private void pickTab(Activity customers, int position) {
        tap(tabs(customers).getTabAt(position).view);
        ViewPager pager = customers.findViewById(R.id.viewPager);
        // The pager slides to the page frame by frame; a frame's drawing calls computeScroll, which nothing draws here.
        waitFor("page " + position, () -> {
            pager.computeScroll();
            return pager.getScrollX() == position * pager.getWidth();
        });
    }

    /** Opens the manual add form from the customers screen's add menu. */
    private Activity addForm(Activity customers) throws Exception {
        // The add button opens a popup menu, and its manual entry opens the form.
        tap(customers, R.id.tv_add);
        tap(popup(), R.id.tv_add_manual);
        return follow(customers);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The latest dialog the screen showed, passing over the loading indicator that requests show. */
    private static View dialogView() {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks shown dialogs from newest to oldest and returns the first that is not a
        // LoadingView. If every shown dialog is one, the latest is returned anyway.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!(shown.get(i) instanceof com.belvanex.cloud.view.LoadingView)) return shown.get(i).getWindow().getDecorView();
        }
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Picks a tag on the tag screen and confirms, back on the screen that opened it. */
    private void pickTag(Activity from, int id, String tag) throws Exception {
        // Waits for the tag to be listed, taps its text and confirms, then replays the opener's
        // pause and resume through backTo.
        Activity labels = open(from, id);
        waitForText(labels.findViewById(R.id.recyclerView), tag);
        tap(withText(labels.findViewById(R.id.recyclerView), tag));
        tap(labels, R.id.confirm);
        backTo(from);
    }

    @Test
    public void browseCustomersByTab() throws Exception {
        Activity customers = customers();
        // With the seeded permission there are five tabs, the fourth being company-wide.
        // tabsAndEditingFollowThePermissions sees three once the menu operations are emptied.
        assertEquals(5, tabs(customers).getTabCount());
        assertEquals("全公司的", tabs(customers).getTabAt(3).getText().toString());
        waitForText(tab(customers, 0), "钱敏");
        // Each page sends its own type value; the first page's path ends in 1 and the fourth
        // page's in 4.
        assertTrue(lastRequest("/cloud/app/outfriends/getOutfriendsList/1").contains("type=Mine"));
        assertEquals("共1人", text(tab(customers, 0), R.id.du_tv_total));
        pickTab(customers, 3);
        waitForText(tab(customers, 3), "孙涛");
        assertTrue(lastRequest("/cloud/app/outfriends/getOutfriendsList/4").contains("type=All"));
        assertEquals("共3人", text(tab(customers, 3), R.id.du_tv_total));
        // Editing on the company-wide tab needs its own permission (menu 100, function 74), which nobody holds.
        tap(row(tab(customers, 3), "孙涛"));
        Activity detail = follow(customers);
        waitForText(content(detail), "孙涛");
        Activity edit = open(detail, R.id.tvEdit);
        // Without that permission the edit screen hides both save and delete.
        assertEquals(View.GONE, edit.findViewById(R.id.tv_save).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.ll_del_external_contacts).getVisibility());
    }

    @Test
    public void addTagShareAndSaveCustomer() throws Exception {
        Activity customers = customers();
        Activity edit = addForm(customers);
        // A new customer has nothing to delete.
        assertFalse(edit.findViewById(R.id.ll_del_external_contacts).isShown());
        type(edit, R.id.et_name, "周杰");
        type(edit, R.id.et_contacts_phone, "13900000021");
        // The picked tag is saved as its id followed by a comma, t1 here.
        pickTag(edit, R.id.ll_edit_first, "重要客户");
        tap(edit, R.id.ll_share_area_first);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // The share picker is not run. Its result is handed back with one department entry and one
        // user entry.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("usersAndDepartments", "d1_研发部,&u3_王磊,"));
        // The label names the department and counts colleagues.
        assertEquals("研发部,共享给1个同事", text(edit, R.id.tv_share_area));
        tap(edit, R.id.tv_save);
        waitFor("saved", edit::isFinishing);
        Map<String, Object> saved = backend.find("outFriends", "mobile", "13900000021");
        assertEquals("周杰", saved.get("name"));
        assertEquals("t1,", saved.get("tag"));
        // The scope is stored as user ids then org ids, each list ending with a comma. The
        // principal is the signed-in user.
        assertEquals("userIds:u3,_orgIds:d1,", saved.get("shareScope"));
        assertEquals("u2", saved.get("principalId"));
    }

    @Test
    public void seeCallEditAndDeleteCustomer() throws Exception {
        Activity customers = customers();
        waitForText(tab(customers, 0), "钱敏");
        tap(row(tab(customers, 0), "钱敏"));
        Activity detail = follow(customers);
        waitForText(content(detail), "13900000012");
        assertEquals("钱敏的资料", text(detail, R.id.tvTitle));
        grant(Manifest.permission.CALL_PHONE);
        tap(detail, R.id.ll_call);
        assertEquals("tel:13900000012", shadowOf(detail).getNextStartedActivity().getDataString());
        // Once the server has logged the call, the screen does not dial a second time.
        waitFor("call logged", () -> received("/cloud/app/outfriends/recordCallLog"));
        // settle is given the backend log before the test checks that no second dial was queued.
        settle(backend.log);
        assertNull(shadowOf(detail).getNextStartedActivity());
        Activity edit = open(detail, R.id.tvEdit);
        type(edit, R.id.et_contacts_company, "南方网络集团");
        tap(edit, R.id.tv_save);
        waitFor("updated", edit::isFinishing);
        // The edit saves straight to of2, the customer opened from the list.
        assertEquals("南方网络集团", field("outFriends", "of2", "companyName"));
        // The record count is re-read until the reloaded detail shows two records, which the
        // records screen then lists.
        waitFor("reloaded", () -> "2条记录".equals(text(detail, R.id.tv_log_list)));
        Activity records = open(detail, R.id.ll_office_rows);
        waitForText(content(records), "李华 拨打了电话");
        edit = open(detail, R.id.tvEdit);
        // Delete asks for confirmation in a dialog, and dialogView passes over any loading dialog
        // shown meanwhile.
        tap(edit, R.id.ll_del_external_contacts);
        tap(dialogView(), R.id.tv_dialog_ensure);
        waitFor("deleted", detail::isFinishing);
        assertNull(backend.find("outFriends", "id", "of2"));
    }

    @Test
    public void customerGoneFromTheServerLeavesTheButtonsIdle() throws Exception {
        Activity customers = customers();
        waitForText(tab(customers, 0), "钱敏");
        // Deleted by a colleague after the list loaded: the detail reply is an error and no detail arrives.
        backend.table("outFriends").removeIf(f -> "of2".equals(f.get("id")));
        tap(row(tab(customers, 0), "钱敏"));
        Activity detail = follow(customers);
        waitForToast("客户不存在");
        // Granted so that the call button is not stopped by the permission. With no detail loaded,
        // none of the four taps starts a screen.
        grant(Manifest.permission.CALL_PHONE);
        tap(detail, R.id.ll_send_message);
        tap(detail, R.id.ll_call);
        tap(detail, R.id.tv_addFriend);
        tap(detail, R.id.tvEdit);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void customerSharedWithTenOrMoreShowsTheWholeCount() throws Exception {
        // Twelve user ids, repeats included, and one org id. The label counts each entry as
        // listed, giving 12 colleagues and 1 department.
        backend.find("outFriends", "id", "of2").put("shareScope", "userIds:u1,u2,u3,u1,u2,u3,u1,u2,u3,u1,u2,u3,_orgIds:d1,");
        Activity customers = customers();
        waitForText(tab(customers, 0), "钱敏");
        tap(row(tab(customers, 0), "钱敏"));
        Activity detail = follow(customers);
        // The label is read only once it starts with the share prefix, after the detail reply.
        waitFor("share count", () -> text(detail, R.id.tv_share_area).startsWith("共享给"));
        assertEquals("共享给12个同事,1个部门", text(detail, R.id.tv_share_area));
    }

    @Test
    public void importCustomersFromPhoneBook() throws Exception {
        // The first number has spaces; its saved row is found by the number without them.
        phoneBook("吴刚", "139 0000 0031", "郑芳", "13900000032", "冯媛", "13900000033");
        Activity customers = customers();
        tap(customers, R.id.tv_add);
        tap(popup(), R.id.tv_add_from_address_book);
        Activity book = follow(customers);
        View list = book.findViewById(R.id.myRecycleView);
        waitForText(list, "郑芳");
        // Two of the three contacts are checked, so the count reads 2 and the third is never
        // imported.
        tap(row(list, "吴刚"), R.id.cb_box);
        tap(row(list, "郑芳"), R.id.cb_box);
        assertEquals("已选择:2人", text(book, R.id.tvSelect));
        Activity batch = open(book, R.id.btndonfirm);
        waitForText(batch.findViewById(R.id.mRecycleView), "郑芳");
        // The second contact is edited on its own screen, then the batch screen's pause and resume
        // are replayed.
        tap(row(batch.findViewById(R.id.mRecycleView), "郑芳"), R.id.iv_edit);
        Activity one = follow(batch);
        type(one, R.id.et_contacts_company, "东方建材");
        tap(one, R.id.tv_save);
        backTo(batch);
        // One tag is picked for the whole batch. The first contact is saved with t3, the second
        // keeps the company set on its own screen, and the unchecked third is absent.
        pickTag(batch, R.id.rl_tag_select, "制造业");
        tap(batch, R.id.tv_save);
        // Saving closes both the batch screen and the phone book picker.
        waitFor("imported", () -> book.isFinishing() && batch.isFinishing());
        assertEquals("t3,", backend.find("outFriends", "mobile", "13900000031").get("tag"));
        assertEquals("东方建材", backend.find("outFriends", "mobile", "13900000032").get("companyName"));
        assertNull(backend.find("outFriends", "mobile", "13900000033"));
    }

    @Test
    public void createTagGroupThenFilterByTag() throws Exception {
        Activity customers = customers();
        // On the tag picker tvSave reads as edit and opens tag management; management's own tvSave
        // opens the new-group form.
        Activity select = open(addForm(customers), R.id.ll_edit_first);
        waitForText(select.findViewById(R.id.recyclerView), "重要客户");
        assertEquals("编辑", text(select, R.id.tvSave));
        Activity manage = open(select, R.id.tvSave);
        Activity group = open(manage, R.id.tvSave);
        type(group, R.id.et_labels_type, "地区");
        tap(withText(group.findViewById(R.id.recycleview), "添加标签"));
        // A tag is added through an input dialog whose EditText is filled directly before OK.
        Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.dialog_inputet)).setText("华南");
        tap(dialogView(), R.id.dialog_ok);
        tap(group, R.id.right_tv);
        waitFor("group saved", group::isFinishing);
        // The new tag is found by the new group's id, which ties it to that group.
        Object groupId = backend.find("tagGroups", "name", "地区").get("id");
        assertEquals("华南", backend.find("tags", "groupId", groupId).get("name"));
        // Management lists the new group after the form closes.
        waitForText(manage.findViewById(R.id.recyclerView), "地区");

        // On the company-wide tab the filter sends the chosen tag's id. The list then drops the
        // customer without that tag and totals two.
        pickTab(customers, 3);
        View all = tab(customers, 3);
        waitForText(all, "钱敏");
        tap(all, R.id.tv_external_filter);
        Activity filter = follow(customers);
        waitForText(filter.findViewById(R.id.myRecycleView), "制造业");
        tap(withText(filter.findViewById(R.id.myRecycleView), "制造业"));
        tap(filter, R.id.tv_confirm);
        waitFor("filtered list", () -> withText(all, "钱敏") == null);
        assertTrue(lastRequest("/cloud/app/outfriends/getOutfriendsList/4").contains("tagFilterCondition=t3,"));
        assertNotNull(withText(all, "孙涛"));
        assertEquals("共2人", text(all, R.id.du_tv_total));
    }

    @Test
    public void searchCustomers() throws Exception {
        Activity customers = customers();
        waitForText(tab(customers, 0), "钱敏");
        tap(tab(customers, 0), R.id.tv_external_search);
        Activity search = follow(customers);
        // An empty search shows a toast.
        tap(search, R.id.btn_search);
        waitForToast("请输入搜索内容!");
        type(search, R.id.et_search, "南方");
        tap(search, R.id.btn_search);
        waitForText(search.findViewById(R.id.myRecycleView), "钱敏");
        // A search opened from the first page uses that page's list path with a name condition.
        assertTrue(lastRequest("/cloud/app/outfriends/getOutfriendsList/1").contains("nameSerachCondition=南方"));
        type(search, R.id.et_search, "赵强");
        tap(search, R.id.btn_search);
        // A name with no match shows the empty image and a zero total.
        waitFor("nobody", () -> search.findViewById(R.id.iv_noData).getVisibility() == View.VISIBLE);
        assertEquals("共0人", text(search, R.id.tvTotal));
        // A search from the company-wide tab asks for that tab's list.
        pickTab(customers, 3);
        waitForText(tab(customers, 3), "孙涛");
        tap(tab(customers, 3), R.id.tv_external_search);
        Activity all = follow(customers);
        type(all, R.id.et_search, "孙涛");
        tap(all, R.id.btn_search);
        waitForText(all.findViewById(R.id.myRecycleView), "孙涛");
        assertTrue(lastRequest("/cloud/app/outfriends/getOutfriendsList/4").contains("nameSerachCondition=孙涛"));
    }

    @Test
    public void pickCustomersAsRecipients() throws Exception {
        // A customer owned by u2 is seeded. The pick is checked at the end by the user id, u4,
        // held in the app's add-person list.
        backend.insert("outFriends", Backend.map("id", "of9", "companyId", "c1", "name", "孙悦", "mobile", "13800000004",
                "companyName", "", "principalId", "u2", "tag", "t2,", "shareScope", ""));
        signedInIm();
        // The app-wide pick list is cleared so that its first entry afterwards is this pick.
        JJApp.getInstance().getAddPersonList().clear();
        // As in ShareAndPickTest: the questionnaire page asks to share, and its share screen's customers row opens the picker.
        ServiceModelBean app = new ServiceModelBean();
        app.setFunctionId("2019061005");
        app.setName("问卷");
        app.setUrl("webpage/mods/h5/page/questionnaire/List.html");
        WebH5Activity web = start(WebH5Activity.class, new Intent().putExtra("TAG", "work_cloud").putExtra("companyId", "c1").putExtra("service_model", app));
        // The WebView is the frame's first child. Its JavaScript interface named android is
        // fetched from the shadow and called directly with URL-encoded JSON, as page script would
        // call it.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.fl_web_h5)).getChildAt(0);
        ((WebH5Activity.JsInterface) shadowOf(page).getJavascriptInterface("android")).htmlTransferAndroidView1("share_questionnaire",
                URLEncoder.encode("{\"type\":\"jijcloud\",\"questionnaireUid\":\"q1\",\"pageType\":\"1\",\"companyId\":\"c1\"}", "UTF-8"));
        Activity share = follow(web);
        tap(share, R.id.rel_switchExternal);
        Activity picker = follow(share);
        assertEquals(ExternalContactsMemberActivity.class, picker.getClass());
        View mine = tab(picker, 0);
        waitForText(mine, "孙悦");
        tap(row(mine, "孙悦"), R.id.cb_addMember);
        // Checking one customer updates the count label at once.
        assertEquals("已选择：  1人", text(picker, R.id.tv_external_count));
        // The search screen opened from the picker finds the same customer. Confirming back on the
        // picker returns RESULT_OK with the pick kept.
        tap(mine, R.id.tv_external_search);
        Activity search = follow(picker);
        type(search, R.id.et_search, "孙");
        tap(search, R.id.btn_search);
        waitForText(search.findViewById(R.id.myRecycleView), "孙悦");
        tap(picker, R.id.tv_external_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("u4", JJApp.getInstance().getAddPersonList().get(0).getId());
    }

    @Test
    public void followOutsideFriendsOrInviteBySms() throws Exception {
        phoneBook("Lucy", "13900000099");
        signedInIm();
        // Permissions are fetched and stored before the screen starts.
        storedPermissions();
        Activity outside = start(OutSideContactsActivity.class, new Intent());
        waitFor("list", () -> received("/cloud/app/obOutFriends/findOutFriendsList"));
        tap(outside, R.id.iv_outside_contacts);
        // The add dialog offers entry by number or from contacts.
        tap(dialogView(), R.id.add_member_by_input);
        Activity byNumber = follow(outside);
        type(byNumber, R.id.et_addPhoneNumber, "13800000003");
        tap(byNumber, R.id.tv_confirmAddPhone);
        waitForToast("关注成功");
        assertTrue(byNumber.isFinishing());
        // After the pause and resume, the list is expected to show the followed user.
        backTo(outside);
        waitForText(outside.findViewById(R.id.rv), "王磊");
        tap(outside, R.id.iv_outside_contacts);
        tap(dialogView(), R.id.btn_addMemberByContacts);
        Activity book = follow(outside);
        waitForText(book.findViewById(R.id.myRecycleView), "Lucy");
        // This screen's phone book check sends type=3.
        assertTrue(lastRequest("/cloud/app/office/MobilesCheckInCompany").contains("type=3"));
        tap(row(book.findViewById(R.id.myRecycleView), "Lucy"), R.id.tv_addPhoneContact);
        // An unregistered number gives a toast and an SMS intent to that number with a body.
        waitForToast("该用户未注册");
        Intent sms = shadowOf(book).getNextStartedActivity();
        assertEquals("smsto:13900000099", sms.getDataString());
        assertNotNull(sms.getStringExtra("sms_body"));
    }

    @Test
    public void customersNeedThePermission() throws Exception {
        // Removing every permission row with functionId 3 hides the customers entry.
        backend.table("permissions").removeIf(p -> "3".equals(p.get("functionId")));
        View tab = contactsTab().requireView();
        // Nothing signals the permission load, so a fixed idle is used before reading visibility.
        idle(300);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_externalContacts).getVisibility());
    }

    @Test
    public void tabsAndEditingFollowThePermissions() throws Exception {
        // With menuOpr emptied the entry still shows, but there are three tabs.
        backend.find("permissions", "functionId", "3").put("menuOpr", new ArrayList<>());
        Activity customers = customers();
        assertEquals(3, tabs(customers).getTabCount());
        pickTab(customers, 1);
        waitForText(tab(customers, 1), "赵强");
        tap(row(tab(customers, 1), "赵强"));
        Activity shared = follow(customers);
        waitForText(content(shared), "13900000011");
        // Editing a shared customer is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, shared.findViewById(R.id.tvEdit).getVisibility());
    }

    @Test
    public void customerFormsCheckTheirInput() throws Exception {
        Activity edit = addForm(customers());
        // Each case expects the toast of the first failing check: empty name, empty phone, a
        // seven-digit phone, then no tag.
        String[][] cases = {{"", "", "姓名不能为空!"}, {"周杰", "", "电话号码不能为空!"}, {"周杰", "1390000", "电话号码格式不正确!"},
                {"周杰", "13900000021", "请选择标签!"}};
        for (String[] c : cases) {
            type(edit, R.id.et_name, c[0]);
            type(edit, R.id.et_contacts_phone, c[1]);
            tap(edit, R.id.tv_save);
            waitForToast(c[2]);
        }
        // None of the invalid forms sent the add request.
        assertFalse(received("/cloud/app/outfriends/addOutfriends"));
        // Edit form, then tag picker, then management, then the new-group form, each reached
        // through tvSave.
        Activity group = open(open(open(edit, R.id.ll_edit_first), R.id.tvSave), R.id.tvSave);
        // Saving a group with no name gives a toast and sends no tag update.
        tap(group, R.id.right_tv);
        waitForToast("请输入标签组名称!");
        assertFalse(received("/cloud/app/outfriendstag/updateTag"));
    }
}

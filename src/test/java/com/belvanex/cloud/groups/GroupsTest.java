/*
 * Drives the group screens through Robolectric against the in-process backend and checks each
 * outcome both on screen and in the backend's stored records or request log. Most tests begin with
 * groupSettings, which signs in by mobile number and opens the settings of chat grp1. Each test
 * then opens further screens by clicking ids and uses waitFor to let asynchronous requests finish
 * before asserting on toasts, dialogs, requests and rows. role reads a member's userType straight
 * from the backend. The tests expect an added deputy to read "S", the new holder after a transfer
 * "M", and a removed deputy or the former holder "G".
 */
package com.belvanex.cloud.groups;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.contacts.activity.MyGroupActivity;
import com.belvanex.cloud.ui.message.activity.*;

import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GroupsTest extends AreaTest {
    /** The main screen, the group's chat from the messages tab, and its settings from the chat's title bar. */
    Activity groupSettings(String mobile) throws Exception {
        mainScreen(mobile);
        return chatSettings(chat(GROUP, "grp1"), "3人");
    }

    /**
     * Scans every groupMembers row of grp1 and returns the userType of the row whose userId
     * matches, or null when none does. managerRemovesMember relies on that null to detect the
     * removal. Calling equals on the argument keeps rows that have no userId from throwing.
     */
    String role(String userId) {
        for (Map<String, Object> m : backend.all("groupMembers", "groupId", "grp1")) if (userId.equals(m.get("userId"))) return (String) m.get("userType");
        return null;
    }

    @Test
    public void myGroupsListOpensGroupChat() throws Exception {
        mainScreen("13800000001");
        // The group list is reached from the main menu popup, and the select_group_chat click
        // starts it.
        Activity groups = open(fromMenu(R.id.layout_pao_2), R.id.select_group_chat);
        assertEquals(MyGroupActivity.class, groups.getClass());
        tap(rowOf(groups, R.id.my_group_rv, "研发交流群").findViewById(R.id.ll_main));
        // The chat is not launched here; the test only reads targetId from the data URI of the
        // intent the row tap started.
        assertEquals("grp1", shadowOf(groups).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void groupQrCodeShownAndSharedToFriend() throws Exception {
        Activity qr = open(groupSettings("13800000001"), R.id.rel_groupQrcode);
        // Both conditions must hold, so the request is known to have been answered and the bottom
        // layout is expected to show only once the code has arrived.
        waitFor("qr code", () -> received("/cloud/app/groups/getGroupQrCode") && qr.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        assertTrue(lastRequest("/cloud/app/groups/getGroupQrCode").contains("groupId=grp1"));
        // Sharing the code to a friend is expected to land as an ImageMessage in the private
        // conversation with u2.
        Activity picker = open(qr, R.id.share_qrcode);
        tap(rowOf(picker, R.id.myFriendRecycleView, "李华"));
        click(picker, R.id.finish_txt);
        waitFor("image sent", () -> latest(Conversation.ConversationType.PRIVATE, "u2") instanceof ImageMessage);
    }

    @Test
    public void managerPublishesGroupNotice() throws Exception {
        Activity notice = open(groupSettings("13800000001"), R.id.rel_groupNotice);
        click(notice, R.id.right_tv);
        // The empty notice is refused only after the confirm dialog is accepted, which is why the
        // toast is checked after sureBtn.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sureBtn));
        assertEquals("公告内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) notice.findViewById(R.id.group_notice_edit)).setText("周五团建");
        click(notice, R.id.right_tv);
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sureBtn));
        // The notice screen finishing is the sign that the save went through.
        waitFor("notice saved", notice::isFinishing);
        // The backend keeps the notice as a nested map, and its text sits under noticeContent.
        assertEquals("周五团建", ((Map<?, ?>) backend.find("groups", "id", "grp1").get("notice")).get("noticeContent"));
    }

    @Test
    public void managerPublishesOverlongNoticeCutToItsFirst500Characters() throws Exception {
        Activity notice = open(groupSettings("13800000001"), R.id.rel_groupNotice);
        EditText edit = notice.findViewById(R.id.group_notice_edit);
        // "开头" plus 499 x's is 501 characters. The assertion that follows expects 500, so the
        // field keeps only the first 500 and the last x is dropped.
        edit.setText("开头" + "x".repeat(499));
        assertEquals(500, edit.getText().length());
        assertEquals("开头", edit.getText().toString().substring(0, 2));
        click(notice, R.id.right_tv);
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sureBtn));
        waitFor("notice saved", notice::isFinishing);
        // Only the leading characters are compared, which shows the server got the text starting
        // from its beginning.
        assertEquals("开头", ((String) ((Map<?, ?>) backend.find("groups", "id", "grp1").get("notice")).get("noticeContent")).substring(0, 2));
    }

    @Test
    public void managerClearsExistingNotice() throws Exception {
        // Seeds an existing notice with id gn1 so the clearing request can be checked for that id
        // further down.
        backend.find("groups", "id", "grp1").put("notice", Backend.map("id", "gn1", "noticeContent", "旧公告", "createById", "u1", "updateDate", "2024-12-01"));
        Activity notice = open(groupSettings("13800000001"), R.id.rel_groupNotice);
        click(notice, R.id.right_tv);
        ((EditText) notice.findViewById(R.id.group_notice_edit)).setText("");
        click(notice, R.id.right_tv);
        // Empty text on a screen that already had a notice asks for confirmation to clear it
        // rather than showing the empty-notice toast.
        assertEquals("确定清空群公告？", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.titleTv)).getText().toString());
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sureBtn));
        waitFor("notice cleared", notice::isFinishing);
        assertTrue(lastRequest("/cloud/app/groups/updateGroupsNotice").contains("id=gn1"));
        // Clearing stores an empty noticeContent; the notice map itself stays.
        assertEquals("", ((Map<?, ?>) backend.find("groups", "id", "grp1").get("notice")).get("noticeContent"));
    }

    @Test
    public void groupRulesSavedOnLeavingAndGroupDismissed() throws Exception {
        Activity settings = groupSettings("13800000001");
        Activity manager = open(settings, R.id.rel_groupManager);
        click(manager, R.id.onlyAgreeSwitch);
        // Leaving through back_rl is what sends the rule change; there is no separate save button
        // in this flow.
        click(manager, R.id.back_rl);
        waitFor("settings saved", manager::isFinishing);
        assertEquals(1, ((Number) backend.find("groups", "id", "grp1").get("requestMaster")).intValue());
        // Reopened from the same settings screen, the switch is expected to reflect the saved
        // requestMaster of 1.
        Activity again = open(settings, R.id.rel_groupManager);
        assertTrue(again.findViewById(R.id.onlyAgreeSwitch).isSelected());
        click(again, R.id.groupDismiss);
        waitFor("dismissed", again::isFinishing);
        // Dismissal removes the grp1 record from the backend altogether.
        assertNull(backend.find("groups", "id", "grp1"));
    }

    @Test
    public void groupRulesScreenStillClosesWhenTheSaveFails() throws Exception {
        Activity manager = open(groupSettings("13800000001"), R.id.rel_groupManager);
        // The failing route is installed only after the manager screen has loaded, so only the
        // save gets the 503 and null body.
        backend.route("/cloud/app/groups/updateGroupSetting", r -> {
            r.status = 503;
            return null;
        });
        click(manager, R.id.onlyAgreeSwitch);
        click(manager, R.id.back_rl);
        waitFor("closed", manager::isFinishing);
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The screen still closes and shows the failure toast, while requestMaster stays 0 on the
        // server.
        assertEquals(0, ((Number) backend.find("groups", "id", "grp1").get("requestMaster")).intValue());
    }

    @Test
    public void ownerRemovesAndAddsDeputiesThenTransfersOwnership() throws Exception {
        Activity manager = open(groupSettings("13800000001"), R.id.rel_groupManager);
        Activity deputies = open(manager, R.id.setManagerLayout);
        tap(rowOf(deputies, R.id.managerRecyclerView, "李华").findViewById(R.id.group_addmanager_del));
        // Deleting 李华 (u2) from the deputies list turns that member's role back to "G".
        waitFor("deputy removed", () -> "G".equals(role("u2")));
        Activity add = open(deputies, R.id.right_tv);
        click(add, R.id.setManagers);
        // Confirming with nothing ticked is refused by a toast, and no request is expected.
        assertEquals("请至少选择一个成员", ShadowToast.getTextOfLatestToast());
        tap(rowOf(add, R.id.membersRecyclerView, "王磊").findViewById(R.id.icon_select_member));
        // A search rebinds the rows, and the tick stays with 王磊.
        ((EditText) add.findViewById(R.id.searchMemberEdit)).setText("王");
        RecyclerView members = add.findViewById(R.id.membersRecyclerView);
        waitFor("search", () -> members.getChildCount() == 1 && rowWith(members, "王磊") != null);
        assertTrue(((CheckBox) rowWith(members, "王磊").findViewById(R.id.icon_select_member)).isChecked());
        click(add, R.id.setManagers);
        waitFor("deputy added", () -> "S".equals(role("u3")));
        // The transfer screen is opened from the manager screen, which stays open beneath the
        // deputies screens.
        Activity transfer = open(manager, R.id.changeManagerLayout);
        tap(rowOf(transfer, R.id.memberRecyclerView, "王磊"));
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm));
        waitFor("owner changed", () -> "M".equals(role("u3")));
        // After the transfer, the former holder u1 drops to "G".
        assertEquals("G", role("u1"));
    }

    @Test
    public void managerRemovesMember() throws Exception {
        Activity del = open(groupSettings("13800000001"), R.id.iv_delGroupMember);
        click(del, R.id.confirmTv);
        assertEquals("请至少选择一位群成员", ShadowToast.getTextOfLatestToast());
        tap(rowOf(del, R.id.delRecyclerView, "王磊").findViewById(R.id.member_checkBox));
        // A search rebinds the rows: the tick stays with 王磊, and clearing the search lists everyone again.
        EditText search = del.findViewById(R.id.searchEdit);
        RecyclerView members = del.findViewById(R.id.delRecyclerView);
        search.setText("王");
        waitFor("search", () -> members.getChildCount() == 1 && rowWith(members, "王磊") != null);
        assertTrue(((CheckBox) rowWith(members, "王磊").findViewById(R.id.member_checkBox)).isChecked());
        search.setText("");
        // With the search cleared, two rows are expected again before the removal is confirmed.
        waitFor("everyone", () -> members.getChildCount() == 2);
        click(del, R.id.confirmTv);
        waitFor("removed", () -> role("u3") == null);
        // grp1 had three members, so two remain once u3 is removed.
        assertEquals(2, backend.all("groupMembers", "groupId", "grp1").size());
        // The list still shows the member who stays.
        waitFor("the rest listed", () -> members.getChildCount() == 1 && rowWith(members, "李华") != null);
    }

    /** Nothing in the app opens the invitation screen (a push or page would), so these tests start it with its extras. */
    @Test
    public void managerApprovesInvitation() throws Exception {
        signedIn("13800000001");
        // Seeds invitation inv1 in which u3 invites u4 into grp1; the detail screen loads it by
        // the inviteId extra.
        backend.insert("groupInvites", Backend.map("id", "inv1", "groupId", "grp1", "inviteUserId", "u3", "userIds", List.of("u4")));
        Activity detail = start(GroupInvitationDetailActivity.class, new Intent().putExtra("targetId", "grp1").putExtra("inviteId", "inv1"));
        TextView inviter = detail.findViewById(R.id.inviter_name_tv);
        waitFor("invitation", () -> inviter.getText().toString().equals("王磊"));
        assertEquals("孙悦", ((TextView) detail.findViewById(R.id.one_invitee_name)).getText().toString());
        click(detail, R.id.agree_invitation_tv);
        waitFor("joined", () -> "G".equals(role("u4")));
        // The join request made on approval carries remarks=fromInvite.
        assertTrue(lastRequest("/cloud/app/groups/groupJoinUsers").contains("remarks=fromInvite"));
    }

    @Test
    public void plainMemberCannotManageTheGroupOrApproveInvitations() throws Exception {
        Activity settings = groupSettings("13800000003");
        assertEquals(View.GONE, settings.findViewById(R.id.rel_groupManager).getVisibility());
        // isShown is false when the view or any of its ancestors is hidden, so this holds however
        // the delete control is hidden.
        assertFalse(settings.findViewById(R.id.iv_delGroupMember).isShown());
        Activity notice = open(settings, R.id.rel_groupNotice);
        assertFalse(notice.findViewById(R.id.group_notice_edit).isEnabled());
        backend.insert("groupInvites", Backend.map("id", "inv1", "groupId", "grp1", "inviteUserId", "u2", "userIds", List.of("u4")));
        Activity detail = start(GroupInvitationDetailActivity.class, new Intent().putExtra("targetId", "grp1").putExtra("inviteId", "inv1"));
        // Waits for the invitation request first, so the hidden approve button is checked against
        // the loaded invitation and not only the initial layout.
        waitFor("invitation", () -> received("/cloud/app/groupsDetailPerInsert/getInfoByInviteId"));
        waitFor("no approve", () -> detail.findViewById(R.id.agree_invitation_tv).getVisibility() == View.GONE);
    }

    @Test
    public void deputyCannotDismissTheGroup() throws Exception {
        // Makes gm3 a deputy before sign-in, so the screens load the "S" role for the user signed
        // in with 13800000003.
        backend.find("groupMembers", "id", "gm3").put("userType", "S");
        Activity manager = open(groupSettings("13800000003"), R.id.rel_groupManager);
        assertEquals(View.GONE, manager.findViewById(R.id.setManagerLayout).getVisibility());
        click(manager, R.id.groupDismiss);
        // The dismissal request is still sent. After idle drains the response, the group must
        // still exist and the screen must not close.
        waitFor("refused", () -> received("/cloud/app/groups/groupDismiss"));
        idle();
        assertNotNull(backend.find("groups", "id", "grp1"));
        assertFalse(manager.isFinishing());
    }

    @Test
    public void internalGroupNeedsACompany() throws Exception {
        mainScreen("13800000001");
        // Clears the company on the in-memory personal info after the main screen has loaded, so
        // the create flow sees no company.
        JJApp.getInstance().getPersonaInfoBean().setCompany(null);
        Activity create = fromMenu(R.id.layout_pao_2);
        click(create, R.id.create_internal_group);
        assertEquals("您还没有加入公司", ShadowToast.getTextOfLatestToast());
        // Nothing is started after the refusal.
        assertNull(shadowOf(create).getNextStartedActivity());
    }
}

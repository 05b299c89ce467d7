package com.belvanex.cloud.groups;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.activity.MyGroupActivity;
import com.belvanex.cloud.ui.message.activity.*;

import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GroupsTest extends AreaTest {
    /** Signed in with the IM connected, and the group's settings opened from its chat's title bar. */
    Activity groupSettings(String mobile) throws Exception {
        signedInWithIm(mobile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO");
        Activity chat = start(ConversationActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.belvanex.cloud/conversation/group?targetId=grp1&title=")));
        TextView name = chat.findViewById(R.id.tv_chatFriendName);
        waitFor("group info", () -> name.getText().toString().endsWith("(3)"));
        chat.findViewById(R.id.chatSettings).performClick();
        Activity settings = follow(chat);
        TextView count = settings.findViewById(R.id.tv_groupMemberCount);
        waitFor("members", () -> count.getText().toString().equals("3人"));
        return settings;
    }

    String role(String userId) {
        for (Map<String, Object> m : backend.all("groupMembers", "groupId", "grp1")) if (userId.equals(m.get("userId"))) return (String) m.get("userType");
        return null;
    }

    @Test
    public void createGroupWithPickedFriend() throws Exception {
        signedInWithIm("13800000001");
        Activity picker = open(start(GroupChatCreateActivity.class, new Intent()), R.id.create_ordinary_group);
        rowOf(picker, R.id.myFriendRecycleView, "李华").performClick();
        Activity complete = open(picker, R.id.finish_txt);
        assertEquals("张明、李华", ((EditText) complete.findViewById(R.id.group_chat_name_edit)).getText().toString());
        waitFor("avatar from members' images", () -> ((android.widget.ImageView) complete.findViewById(R.id.group_chat_head)).getDrawable() != null);
        complete.findViewById(R.id.group_chat_confirm).performClick();
        waitFor("welcome sent", () -> complete.isFinishing());
        Map<String, Object> group = backend.find("groups", "groupName", "张明、李华");
        assertEquals(3, ((Number) group.get("type")).intValue());
        assertEquals(2, backend.all("groupMembers", "groupId", group.get("id")).size());
        assertTrue(latest(Conversation.ConversationType.GROUP, (String) group.get("id")) instanceof TextMessage);
    }

    @Test
    public void myGroupsListOpensGroupChat() throws Exception {
        signedIn("13800000001");
        Activity groups = open(start(GroupChatCreateActivity.class, new Intent()), R.id.select_group_chat);
        assertEquals(MyGroupActivity.class, groups.getClass());
        rowOf(groups, R.id.my_group_rv, "研发交流群").findViewById(R.id.ll_main).performClick();
        assertEquals("grp1", shadowOf(groups).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void groupQrCodeShownAndSharedToFriend() throws Exception {
        Activity qr = open(groupSettings("13800000001"), R.id.rel_groupQrcode);
        waitFor("qr code", () -> received("/cloud/app/groups/getGroupQrCode") && qr.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        assertTrue(lastRequest("/cloud/app/groups/getGroupQrCode").contains("groupId=grp1"));
        Activity picker = open(qr, R.id.share_qrcode);
        rowOf(picker, R.id.myFriendRecycleView, "李华").performClick();
        picker.findViewById(R.id.finish_txt).performClick();
        waitFor("image sent", () -> latest(Conversation.ConversationType.PRIVATE, "u2") instanceof ImageMessage);
    }

    @Test
    public void managerPublishesGroupNotice() throws Exception {
        Activity notice = open(groupSettings("13800000001"), R.id.rel_groupNotice);
        tap(notice, R.id.right_tv);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sureBtn).performClick();
        assertEquals("公告内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) notice.findViewById(R.id.group_notice_edit)).setText("周五团建");
        tap(notice, R.id.right_tv);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sureBtn).performClick();
        waitFor("notice saved", notice::isFinishing);
        assertEquals("周五团建", ((Map<?, ?>) backend.find("groups", "id", "grp1").get("notice")).get("noticeContent"));
    }

    @Test
    public void managerClearsExistingNotice() throws Exception {
        backend.find("groups", "id", "grp1").put("notice", Backend.map("id", "gn1", "noticeContent", "旧公告", "createById", "u1", "updateDate", "2024-12-01"));
        Activity notice = open(groupSettings("13800000001"), R.id.rel_groupNotice);
        tap(notice, R.id.right_tv);
        ((EditText) notice.findViewById(R.id.group_notice_edit)).setText("");
        tap(notice, R.id.right_tv);
        assertEquals("确定清空群公告？", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.titleTv)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sureBtn).performClick();
        waitFor("notice cleared", notice::isFinishing);
        assertTrue(lastRequest("/cloud/app/groups/updateGroupsNotice").contains("id=gn1"));
        assertEquals("", ((Map<?, ?>) backend.find("groups", "id", "grp1").get("notice")).get("noticeContent"));
    }

    @Test
    public void groupRulesSavedOnLeavingAndGroupDismissed() throws Exception {
        Activity settings = groupSettings("13800000001");
        Activity manager = open(settings, R.id.rel_groupManager);
        manager.findViewById(R.id.onlyAgreeSwitch).performClick();
        manager.findViewById(R.id.back_rl).performClick();
        waitFor("settings saved", manager::isFinishing);
        assertEquals(1, ((Number) backend.find("groups", "id", "grp1").get("requestMaster")).intValue());
        Activity again = open(settings, R.id.rel_groupManager);
        assertTrue(again.findViewById(R.id.onlyAgreeSwitch).isSelected());
        again.findViewById(R.id.groupDismiss).performClick();
        waitFor("dismissed", again::isFinishing);
        assertNull(backend.find("groups", "id", "grp1"));
    }

    @Test
    public void ownerRemovesAndAddsDeputiesThenTransfersOwnership() throws Exception {
        Activity manager = open(groupSettings("13800000001"), R.id.rel_groupManager);
        Activity deputies = open(manager, R.id.setManagerLayout);
        rowOf(deputies, R.id.managerRecyclerView, "李华").findViewById(R.id.group_addmanager_del).performClick();
        waitFor("deputy removed", () -> "G".equals(role("u2")));
        Activity add = open(deputies, R.id.right_tv);
        tap(add, R.id.setManagers);
        assertEquals("请至少选择一个成员", ShadowToast.getTextOfLatestToast());
        rowOf(add, R.id.membersRecyclerView, "王磊").findViewById(R.id.icon_select_member).performClick();
        tap(add, R.id.setManagers);
        waitFor("deputy added", () -> "S".equals(role("u3")));
        Activity transfer = open(manager, R.id.changeManagerLayout);
        rowOf(transfer, R.id.memberRecyclerView, "王磊").performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("owner changed", () -> "M".equals(role("u3")));
        assertEquals("G", role("u1"));
    }

    @Test
    public void managerRemovesMember() throws Exception {
        Activity del = open(groupSettings("13800000001"), R.id.iv_delGroupMember);
        tap(del, R.id.confirmTv);
        assertEquals("请至少选择一位群成员", ShadowToast.getTextOfLatestToast());
        rowOf(del, R.id.delRecyclerView, "王磊").findViewById(R.id.member_checkBox).performClick();
        tap(del, R.id.confirmTv);
        waitFor("removed", () -> role("u3") == null);
        assertEquals(2, backend.all("groupMembers", "groupId", "grp1").size());
    }

    @Test
    public void managerApprovesInvitation() throws Exception {
        signedIn("13800000001");
        backend.insert("groupInvites", Backend.map("id", "inv1", "groupId", "grp1", "inviteUserId", "u3", "userIds", List.of("u4")));
        Activity detail = start(GroupInvitationDetailActivity.class, new Intent().putExtra("targetId", "grp1").putExtra("inviteId", "inv1"));
        TextView inviter = detail.findViewById(R.id.inviter_name_tv);
        waitFor("invitation", () -> inviter.getText().toString().equals("王磊"));
        assertEquals("孙悦", ((TextView) detail.findViewById(R.id.one_invitee_name)).getText().toString());
        detail.findViewById(R.id.agree_invitation_tv).performClick();
        waitFor("joined", () -> "G".equals(role("u4")));
        assertTrue(lastRequest("/cloud/app/groups/groupJoinUsers").contains("remarks=fromInvite"));
    }

    @Test
    public void plainMemberCannotManageTheGroupOrApproveInvitations() throws Exception {
        Activity settings = groupSettings("13800000003");
        assertEquals(View.GONE, settings.findViewById(R.id.rel_groupManager).getVisibility());
        settings.findViewById(R.id.iv_delGroupMember).performClick();
        assertEquals("您没有权限", ShadowToast.getTextOfLatestToast());
        Activity notice = open(settings, R.id.rel_groupNotice);
        assertFalse(notice.findViewById(R.id.group_notice_edit).isEnabled());
        backend.insert("groupInvites", Backend.map("id", "inv1", "groupId", "grp1", "inviteUserId", "u2", "userIds", List.of("u4")));
        Activity detail = start(GroupInvitationDetailActivity.class, new Intent().putExtra("targetId", "grp1").putExtra("inviteId", "inv1"));
        waitFor("invitation", () -> received("/cloud/app/groupsDetailPerInsert/getInfoByInviteId"));
        waitFor("no approve", () -> detail.findViewById(R.id.agree_invitation_tv).getVisibility() == View.GONE);
    }

    @Test
    public void deputyCannotDismissTheGroup() throws Exception {
        backend.find("groupMembers", "id", "gm3").put("userType", "S");
        Activity manager = open(groupSettings("13800000003"), R.id.rel_groupManager);
        assertEquals(View.GONE, manager.findViewById(R.id.setManagerLayout).getVisibility());
        tap(manager, R.id.groupDismiss);
        waitFor("refused", () -> received("/cloud/app/groups/groupDismiss"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertNotNull(backend.find("groups", "id", "grp1"));
        assertFalse(manager.isFinishing());
    }

    @Test
    public void internalGroupNeedsACompany() throws Exception {
        signedIn("13800000001").setCompany(null);
        Activity create = start(GroupChatCreateActivity.class, new Intent());
        create.findViewById(R.id.create_internal_group).performClick();
        assertEquals("您还没有加入公司", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());
    }
}

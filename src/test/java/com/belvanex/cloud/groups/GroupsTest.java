package com.belvanex.cloud.groups;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.activity.AddGroupMemberActivity;
import com.belvanex.cloud.ui.contacts.activity.MyGroupActivity;
import com.belvanex.cloud.ui.message.activity.GroupChatCompleteActivity;
import com.belvanex.cloud.ui.message.activity.GroupChatCreateActivity;

import android.app.AlertDialog;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.message.activity.ChatSettingActivity;
import com.belvanex.cloud.ui.message.activity.ConversationActivity;
import com.belvanex.cloud.ui.message.activity.GroupChatQrcodeActivity;
import com.belvanex.cloud.ui.message.activity.GroupInvitationDetailActivity;
import com.belvanex.cloud.ui.message.activity.GroupManagerActivity;
import com.belvanex.cloud.ui.message.activity.GroupManagerAddActivity;
import com.belvanex.cloud.ui.message.activity.GroupManagerListActivity;
import com.belvanex.cloud.ui.message.activity.GroupMemberListActivity;
import com.belvanex.cloud.ui.message.activity.GroupMemberListDelActivity;
import com.belvanex.cloud.ui.message.activity.GroupNoticeDetailActivity;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import server.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GroupsTest extends AppTest {
    /** Signed in, IM connected as MessageFragment does, and the group's settings screen opened from its chat's title bar. */
    Activity groupSettings(String mobile) throws Exception {
        signedIn(mobile);
        RongHelper.getInstance().initV2(RuntimeEnvironment.getApplication());
        RongHelper.getInstance().connect(JJApp.getInstance().getLoginSuccessBean().getToken(), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.RECORD_AUDIO);
        Activity chat = start(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.belvanex.cloud/conversation/group?targetId=grp1&title=")));
        TextView name = chat.findViewById(R.id.tv_chatFriendName);
        waitFor("group info", () -> name.getText().toString().endsWith("(3)"));
        chat.findViewById(R.id.chatSettings).performClick();
        Activity settings = follow(chat);
        assertEquals(ChatSettingActivity.class, settings.getClass());
        TextView count = settings.findViewById(R.id.tv_groupMemberCount);
        waitFor("members", () -> count.getText().toString().equals("3人"));
        return settings;
    }

    /** Lays the list out and returns the row showing this text, or null. */
    static View find(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        for (int i = 0; i < rv.getChildCount(); i++) if (shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
        return null;
    }

    static boolean has(RecyclerView rv, String text) {
        return find(rv, text) != null;
    }

    static View row(RecyclerView rv, String text) {
        View row = find(rv, text);
        if (row == null) throw new AssertionError("no row " + text);
        return row;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    String role(String userId) {
        for (Map<String, Object> m : backend.all("groupMembers", "groupId", "grp1")) if (userId.equals(m.get("userId"))) return (String) m.get("userType");
        return null;
    }


    static void clickItem(RecyclerView rv, int position) {
        clickItem(rv, position, 0);
    }

    static void clickItem(RecyclerView rv, int position, int childId) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    @Test
    public void createGroupFromPickedFriend() throws Exception {
        signedIn("13800000001");
        Activity create = start(GroupChatCreateActivity.class, new Intent());
        create.findViewById(R.id.create_ordinary_group).performClick();
        Activity picker = follow(create);
        assertEquals(AddGroupMemberActivity.class, picker.getClass());
        waitFor("friends", () -> received("/cloud/app/friends/list"));
        RecyclerView friends = picker.findViewById(R.id.myFriendRecycleView);
        waitFor("friend rows", () -> friends.getAdapter().getItemCount() > 0);
        clickItem(friends, 0);
        picker.findViewById(R.id.finish_txt).performClick();
        Activity complete = follow(picker);
        assertEquals(GroupChatCompleteActivity.class, complete.getClass());
        complete.findViewById(R.id.group_chat_confirm).performClick();
        waitFor("group created", () -> received("/cloud/app/groups/createGroup"));
        assertTrue(lastRequest("/cloud/app/groups/createGroup").contains("userArray=u1,u2"));
        assertEquals(2, backend.all("groupMembers", "groupId", backend.table("groups").get(1).get("id")).size());
    }

    @Test
    public void myGroupsListOpensGroupChat() throws Exception {
        signedIn("13800000001");
        Activity create = start(GroupChatCreateActivity.class, new Intent());
        create.findViewById(R.id.select_group_chat).performClick();
        Activity groups = follow(create);
        assertEquals(MyGroupActivity.class, groups.getClass());
        RecyclerView rv = groups.findViewById(R.id.my_group_rv);
        waitFor("groups", () -> rv.getAdapter().getItemCount() == 1);
        clickItem(rv, 0, R.id.ll_main);
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals("grp1", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void groupQrCodeShownAndSharedToFriend() throws Exception {
        Activity settings = groupSettings("13800000001");
        settings.findViewById(R.id.rel_groupQrcode).performClick();
        Activity qr = follow(settings);
        assertEquals(GroupChatQrcodeActivity.class, qr.getClass());
        waitFor("qr code", () -> qr.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        assertTrue(lastRequest("/cloud/app/groups/getGroupQrCode").contains("groupId=grp1"));
        qr.findViewById(R.id.share_qrcode).performClick();
        Activity picker = follow(qr);
        RecyclerView friends = picker.findViewById(R.id.myFriendRecycleView);
        waitFor("friends", () -> friends.getAdapter().getItemCount() > 0);
        row(friends, "李华").performClick();
        picker.findViewById(R.id.finish_txt).performClick();
        waitFor("image sent", () -> RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE).stream()
                .anyMatch(c -> c.getTargetId().equals("u2") && c.getLatestMessage() instanceof ImageMessage));
    }

    @Test
    public void managerPublishesGroupNotice() throws Exception {
        Activity settings = groupSettings("13800000001");
        settings.findViewById(R.id.rel_groupNotice).performClick();
        Activity notice = follow(settings);
        assertEquals(GroupNoticeDetailActivity.class, notice.getClass());
        ((EditText) notice.findViewById(R.id.group_notice_edit)).setText("周五团建");
        notice.findViewById(R.id.right_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sureBtn).performClick();
        waitFor("notice saved", () -> notice.isFinishing());
        assertEquals("周五团建", ((Map<?, ?>) backend.find("groups", "id", "grp1").get("notice")).get("noticeContent"));
    }

    @Test
    public void groupRulesSavedOnLeavingAndGroupDismissed() throws Exception {
        Activity settings = groupSettings("13800000001");
        settings.findViewById(R.id.rel_groupManager).performClick();
        Activity manager = follow(settings);
        assertEquals(GroupManagerActivity.class, manager.getClass());
        manager.findViewById(R.id.onlyAgreeSwitch).performClick();
        manager.findViewById(R.id.back_rl).performClick();
        waitFor("settings saved", () -> manager.isFinishing());
        assertEquals(1, ((Number) backend.find("groups", "id", "grp1").get("requestMaster")).intValue());
        settings.findViewById(R.id.rel_groupManager).performClick();
        Activity again = follow(settings);
        assertTrue(again.findViewById(R.id.onlyAgreeSwitch).isSelected());
        again.findViewById(R.id.groupDismiss).performClick();
        waitFor("dismissed", () -> again.isFinishing());
        assertNull(backend.find("groups", "id", "grp1"));
    }

    @Test
    public void ownerRemovesAndAddsDeputiesThenTransfersOwnership() throws Exception {
        Activity settings = groupSettings("13800000001");
        settings.findViewById(R.id.rel_groupManager).performClick();
        Activity manager = follow(settings);
        manager.findViewById(R.id.setManagerLayout).performClick();
        Activity deputies = follow(manager);
        assertEquals(GroupManagerListActivity.class, deputies.getClass());
        RecyclerView list = deputies.findViewById(R.id.managerRecyclerView);
        waitFor("deputies", () -> list.getAdapter().getItemCount() == 2);
        row(list, "李华").findViewById(R.id.group_addmanager_del).performClick();
        waitFor("deputy removed", () -> "G".equals(role("u2")));
        deputies.findViewById(R.id.right_tv).performClick();
        Activity add = follow(deputies);
        assertEquals(GroupManagerAddActivity.class, add.getClass());
        RecyclerView members = add.findViewById(R.id.membersRecyclerView);
        waitFor("members", () -> members.getAdapter().getItemCount() == 2);
        row(members, "王磊").findViewById(R.id.icon_select_member).performClick();
        add.findViewById(R.id.setManagers).performClick();
        waitFor("deputy added", () -> "S".equals(role("u3")));
        manager.findViewById(R.id.changeManagerLayout).performClick();
        Activity transfer = follow(manager);
        assertEquals(GroupMemberListActivity.class, transfer.getClass());
        RecyclerView candidates = transfer.findViewById(R.id.memberRecyclerView);
        waitFor("candidates", () -> candidates.getAdapter().getItemCount() > 0);
        row(candidates, "王磊").performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("owner changed", () -> "M".equals(role("u3")));
        assertEquals("G", role("u1"));
    }

    @Test
    public void managerRemovesMember() throws Exception {
        Activity settings = groupSettings("13800000001");
        settings.findViewById(R.id.iv_delGroupMember).performClick();
        Activity del = follow(settings);
        assertEquals(GroupMemberListDelActivity.class, del.getClass());
        RecyclerView members = del.findViewById(R.id.delRecyclerView);
        waitFor("members", () -> members.getAdapter().getItemCount() == 2);
        row(members, "王磊").findViewById(R.id.member_checkBox).performClick();
        del.findViewById(R.id.confirmTv).performClick();
        waitFor("removed", () -> role("u3") == null);
        assertEquals(2, backend.all("groupMembers", "groupId", "grp1").size());
    }

    @Test
    public void managerAcceptsInvitation() throws Exception {
        signedIn("13800000001");
        backend.insert("groupInvites", Backend.map("id", "inv1", "groupId", "grp1", "inviteUserId", "u3", "userIds", java.util.List.of("u4")));
        Activity detail = start(GroupInvitationDetailActivity.class, new Intent().putExtra("targetId", "grp1").putExtra("inviteId", "inv1"));
        TextView inviter = detail.findViewById(R.id.inviter_name_tv);
        waitFor("invitation", () -> inviter.getText().toString().equals("王磊"));
        assertEquals("孙悦", ((TextView) detail.findViewById(R.id.one_invitee_name)).getText().toString());
        detail.findViewById(R.id.agree_invitation_tv).performClick();
        waitFor("joined", () -> "G".equals(role("u4")));
        assertTrue(lastRequest("/cloud/app/groups/groupJoinUsers").contains("remarks=fromInvite"));
    }
}

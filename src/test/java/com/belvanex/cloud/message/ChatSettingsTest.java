package com.belvanex.cloud.message;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.message.activity.ChatSettingActivity;
import com.belvanex.cloud.ui.message.activity.GroupMemberListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChatSettingsTest extends ChatBase {

    private Activity groupSettings(Activity chat) throws Exception {
        click(chat, R.id.chatSettings);
        Activity settings = open(chat);
        assertEquals(ChatSettingActivity.class, settings.getClass());
        waitFor("members", () -> "3人".equals(((TextView) settings.findViewById(R.id.tv_groupMemberCount)).getText().toString()));
        return settings;
    }

    private static Conversation.ConversationNotificationStatus notification(Conversation.ConversationType type, String target) {
        Conversation.ConversationNotificationStatus[] out = new Conversation.ConversationNotificationStatus[1];
        RongIMClient.getInstance().getConversationNotificationStatus(type, target, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus s) {
                out[0] = s;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        idle();
        return out[0];
    }

    @Test
    public void groupSettingsPinMuteClearRenameListMembersAndQuit() throws Exception {
        mainScreen();
        receive(PRIVATE, "u1", "u1", "早");
        receive(GROUP, "grp1", "u2", "会议改到三点");
        Activity chat = chat(GROUP, "grp1", "研发交流群");
        Activity settings = groupSettings(chat);

        click(settings, R.id.sc_stick);
        click(settings, R.id.sc_noDisturbing);
        idle();
        assertTrue(rows(conversationList()).get(0).startsWith("[置顶] 研发交流群"));
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, notification(GROUP, "grp1"));

        click(settings, R.id.rel_chatRecord);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_confirm).performClick();
        idle();
        assertTrue(messages(GROUP, "grp1").isEmpty());
        assertEquals("清空聊天记录成功", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.rel_groupMember);
        assertEquals(GroupMemberListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        click(settings, R.id.rel_updateGroupName);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_inputGroup)).setText("研发二组");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        waitFor("renamed", settings::isFinishing);
        assertEquals("研发二组", backend.find("groups", "id", "grp1").get("groupName"));
        shadowOf(chat).receiveResult(settings.getIntent(), 715, shadowOf(settings).getResultIntent());
        assertEquals("研发二组", ((TextView) chat.findViewById(R.id.tv_chatFriendName)).getText().toString());

        Activity again = groupSettings(chat);
        click(again, R.id.tv_quitGroupChat);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_confirm).performClick();
        waitFor("quit", again::isFinishing);
        assertNull(backend.find("groupMembers", "userId", "u3"));
        assertEquals(1, rows(conversationList()).size());
        shadowOf(chat).receiveResult(again.getIntent(), 715, shadowOf(again).getResultIntent());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aMemberCannotRemoveMembersNorUseANameOverTenCharacters() throws Exception {
        mainScreen();
        Activity settings = groupSettings(chat(GROUP, "grp1", "研发交流群"));
        click(settings, R.id.iv_delGroupMember);
        assertEquals("您没有权限", ShadowToast.getTextOfLatestToast());
        click(settings, R.id.rel_updateGroupName);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_inputGroup)).setText("研发交流与技术分享群组");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("群名称不能超过10个字", ShadowToast.getTextOfLatestToast());
        assertFalse(received("/cloud/app/groups/updateGroupsInfo"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}

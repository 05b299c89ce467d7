package com.belvanex.cloud.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.message.activity.ConversationActivity;
import com.belvanex.cloud.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import io.rong.message.TextMessage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends ChatBase {

    @Test
    public void messagesTabListsConversationsWithNamesAndUnreadCounts() throws Exception {
        mainScreen();
        receive(PRIVATE, "u1", "u1", "你好");
        receive(GROUP, "grp1", "u2", "大家好");
        receive(GROUP, "grp1", "u1", "收到");
        // The list's name providers ask the server for the group and the person.
        waitFor("names", () -> received("/cloud/app/groups/getGroupInfoById")
                && backend.log.stream().anyMatch(l -> l.contains("/cloud/app/user/userInfo ") && l.matches(".*userId=u1[,}].*")));
        idle();
        assertEquals(Arrays.asList("研发交流群  (2)|收到", "张明  (1)|你好"), rows(conversationList()));
        assertEquals("3", ((TextView) main.findViewById(R.id.fixed_bottom_navigation_badge)).getText().toString());
        assertTrue(lastRequest("/cloud/app/unregister/getWatermarkByCompanyId").contains("companyId=c1"));
        assertFalse(SPUtils.getInstance().getBoolean("key_chat_watermark_lb", true));
    }

    @Test
    public void openAPrivateChatFromTheListAndSendText() throws Exception {
        mainScreen();
        receive(PRIVATE, "u1", "u1", "在吗");
        conversationList().performItemClick(null, 0, 0);
        Activity chat = open(main);
        assertEquals(ConversationActivity.class, chat.getClass());
        send(chat, "在的，请讲");
        assertEquals("在的，请讲", ((TextMessage) messages(PRIVATE, "u1").get(0).getContent()).getContent());
        assertTrue(rows(conversationList()).get(0).endsWith("|在的，请讲"));
        assertFalse(main.findViewById(R.id.fixed_bottom_navigation_badge).isShown());
    }

    @Test
    public void groupChatShowsSizeAndMentionsAMemberFromTheServersList() throws Exception {
        mainScreen();
        receive(GROUP, "grp1", "u1", "开会");
        conversationList().performItemClick(null, 0, 0);
        Activity chat = open(main);
        waitFor("settings and role", () -> received("/cloud/app/groupsDetail/checkIsMasterOrSlave"));
        idle();
        assertEquals("研发交流群(3)", ((TextView) chat.findViewById(R.id.tv_chatFriendName)).getText().toString());
        type(chat, "@");
        waitFor("members", () -> received("/cloud/app/groups/groupQueryUsers"));
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("张明", picker.getListView().getItemAtPosition(0));
        shadowOf(picker).clickOnItem(0);
        send(chat, "收到");
        String sent = new String(messages(GROUP, "grp1").get(0).getContent().encode(), "UTF-8");
        assertTrue(sent, sent.contains("@张明 收到") && sent.contains("\"userIdList\":[\"u1\"]"));
    }

    @Test
    public void whenOnlyManagersMayMentionEveryoneAMembersMentionIsDropped() throws Exception {
        mainScreen();
        Activity chat = chat(GROUP, "grp1", "研发交流群");
        waitFor("role", () -> received("/cloud/app/groupsDetail/checkIsMasterOrSlave"));
        idle();
        send(chat, "@所有人 三点开会");
        assertFalse(new String(messages(GROUP, "grp1").get(0).getContent().encode(), "UTF-8").contains("mentionedInfo"));
        backend.find("groupMembers", "userId", "u3").put("userType", "S");
        int asked = backend.log.size();
        chat = chat(GROUP, "grp1", "研发交流群");
        waitFor("role", () -> backend.log.subList(asked, backend.log.size()).stream().anyMatch(l -> l.contains("/checkIsMasterOrSlave ")));
        idle();
        send(chat, "@所有人 三点开会");
        assertTrue(new String(messages(GROUP, "grp1").get(0).getContent().encode(), "UTF-8").contains("\"mentionedInfo\":{\"type\":1"));
    }
}

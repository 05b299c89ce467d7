package com.belvanex.cloud.groups;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.CustomVisitingCardMessage;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.contacts.activity.ShareCommonActivity;
import com.belvanex.cloud.ui.message.activity.ConversationActivity;
import com.belvanex.cloud.ui.message.activity.ForwardListActivity;
import com.belvanex.cloud.ui.message.activity.VisitingCardListActivity;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.ui.share.activity.WXShareActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTest {

    void connected() throws Exception {
        signedIn("13800000001");
        RongHelper.getInstance().initV2(RuntimeEnvironment.getApplication());
        RongHelper.getInstance().connect(JJApp.getInstance().getLoginSuccessBean().getToken(), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    Message latest(Conversation.ConversationType type, String targetId) {
        for (Conversation c : RongIMClient.getInstance().getConversationList(type)) if (c.getTargetId().equals(targetId)) return c.getLatestMessage() == null ? null : latestOf(c);
        return null;
    }

    static Message latestOf(Conversation c) {
        List<Message> out = new ArrayList<>();
        RongIMClient.getInstance().getLatestMessages(c.getConversationType(), c.getTargetId(), 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                out.addAll(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return out.isEmpty() ? null : out.get(0);
    }

    static View withText(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** An H5 page of the work cloud calling the app's JS bridge. */
    WebH5Activity.JsInterface bridge() {
        WebH5Activity web = start(WebH5Activity.class, new Intent().putExtra("TAG", "my_wallet").putExtra("url", "https://www.service.example/cloud/webpage/index.html"));
        android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.fl_web_h5)).getChildAt(0);
        return (WebH5Activity.JsInterface) shadowOf(view).getJavascriptInterface("android");
    }

    @Test
    public void visitingCardPickedFromChatPluginIsSentToTheChat() throws Exception {
        connected();
        Activity chat = start(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.belvanex.cloud/conversation/group?targetId=grp1&title=")));
        withText(chat.getWindow().getDecorView(), "+").performClick();
        AlertDialog plugins = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(plugins).getItems();
        int card = java.util.Arrays.asList(items).indexOf("名片");
        shadowOf(plugins).clickOnItem(card);
        Activity picker = follow(chat);
        assertEquals(VisitingCardListActivity.class, picker.getClass());
        RecyclerView friends = picker.findViewById(R.id.myRecycleView);
        waitFor("friends", () -> GroupsTest.has(friends, "李华"));
        GroupsTest.row(friends, "李华").findViewById(R.id.ll_main).performClick();
        waitFor("card sent", () -> latest(Conversation.ConversationType.GROUP, "grp1") != null);
        CustomVisitingCardMessage sent = (CustomVisitingCardMessage) latest(Conversation.ConversationType.GROUP, "grp1").getContent();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void forwardListSendsPendingFileToTappedFriend() throws Exception {
        connected();
        RongMessageHelper.messageContent = RongMessageHelper.createFileMessageContent(
                "{\"name\":\"plan.pdf\",\"size\":2048,\"type\":\"pdf\",\"fileUrl\":\"https://files.example/disk/plan.pdf\"}");
        Activity forward = start(ForwardListActivity.class, new Intent());
        RecyclerView friends = forward.findViewById(R.id.myRecycleView);
        waitFor("friends", () -> GroupsTest.has(friends, "李华"));
        GroupsTest.row(friends, "李华").findViewById(R.id.ll_main).performClick();
        waitFor("forwarded", () -> forward.isFinishing());
        assertEquals("plan.pdf", ((FileMessage) latest(Conversation.ConversationType.PRIVATE, "u2").getContent()).getName());
        assertNull(RongMessageHelper.messageContent);
    }

    @Test
    public void webFileSharedToRecentGroupConversation() throws Exception {
        connected();
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.GROUP, "grp1", "u2", TextMessage.obtain("大家好"), System.currentTimeMillis());
        WebH5Activity.JsInterface page = bridge();
        page.htmlTransferAndroidView1("SEND_TO_CONTACTS", "{\"name\":\"plan.pdf\",\"size\":2048,\"type\":\"pdf\",\"fileUrl\":\"https://files.example/disk/plan.pdf\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Activity web = org.robolectric.Robolectric.buildActivity(Activity.class).get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareCommonActivity.class.getName(), next.getComponent().getClassName());
        Activity share = start(ShareCommonActivity.class, next);
        RecyclerView recent = share.findViewById(R.id.recyclerView);
        waitFor("recent group", () -> GroupsTest.has(recent, "研发交流群"));
        GroupsTest.row(recent, "研发交流群").performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sureTxt).performClick();
        waitFor("shared", () -> share.isFinishing());
        assertEquals("plan.pdf", ((FileMessage) latest(Conversation.ConversationType.GROUP, "grp1").getContent()).getName());
    }

    @Test
    public void inviteSharedToWeChatNeedsTheWeChatApp() throws Exception {
        signedIn("13800000001");
        WebH5Activity.JsInterface page = bridge();
        page.htmlTransferAndroidView1("ENTRY_INVITATION", java.net.URLEncoder.encode(
                "{\"src\":\"\",\"url\":\"https://www.service.example/cloud/invite.html\",\"title\":\"邀请加入\",\"content\":\"示例科技邀请您加入\"}", "UTF-8"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.share_wechat_tv).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileFromAnotherAppUploadedThenSharedToChat() throws Exception {
        connected();
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.GROUP, "grp1", "u2", TextMessage.obtain("大家好"), System.currentTimeMillis());
        File file = File.createTempFile("report", ".txt");
        Files.writeString(file.toPath(), "季度报告");
        ArrayList<String> paths = new ArrayList<>(List.of(file.getPath()));
        Activity share = start(WXShareActivity.class, new Intent().putStringArrayListExtra("filepath", paths));
        waitFor("upload token", () -> received("/cloud/app/file/uptoken"));
        RecyclerView recent = share.findViewById(R.id.rv);
        waitFor("recent group", () -> GroupsTest.has(recent, "研发交流群"));
        GroupsTest.row(recent, "研发交流群").performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_send).performClick();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        long t0 = System.currentTimeMillis();
        waitFor("upload given up", () -> !loading.isShowing());
        System.out.println("DBG upload took " + (System.currentTimeMillis() - t0));
        assertFalse(received("/cloud/app/user/rongCloud/shareFileMessage"));
    }
}

/*
 * Checks the ways content is sent into chats: the card plugin of a chat, the forward list, the JS
 * bridge of an H5 page, and ACTION_SEND shares from other apps. recentGroupChat connects IM and
 * delivers a group message so grp1 counts as a recent chat in the pickers. bridge starts
 * WebH5Activity and takes the JS interface registered on its WebView under "android", so a test
 * can call it as a page would. Results are read from the latest message of a conversation in the
 * IM client or from the backend's request log.
 */
package com.belvanex.cloud.groups;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.CustomVisitingCardMessage;
import com.belvanex.cloud.ui.contacts.activity.ShareCommonActivity;
import com.belvanex.cloud.ui.message.activity.ForwardListActivity;
import com.belvanex.cloud.ui.message.activity.VisitingCardListActivity;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.ui.share.activity.WXShareActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AreaTest {
    /**
     * A file description as JSON. It is used both as the pending forward content and as the
     * bridge's SEND_TO_CONTACTS payload, and the sent FileMessage is expected to carry its name,
     * plan.pdf.
     */
    static final String FILE = "{\"name\":\"plan.pdf\",\"size\":2048,\"type\":\"pdf\",\"fileUrl\":\"https://files.example/disk/plan.pdf\"}";

    /** Signed in, IM connected, and a colleague has written in the group, so it is a recent chat. */
    void recentGroupChat() throws Exception {
        signedInWithIm("13800000001");
        // The message is timestamped now, so the group conversation exists and is current in the
        // IM client's list.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.GROUP, "grp1", "u2", TextMessage.obtain("大家好"), System.currentTimeMillis());
    }

    /** An H5 page of the work cloud calling the app's JS bridge. */
    WebH5Activity.JsInterface bridge() {
        WebH5Activity web = start(WebH5Activity.class, new Intent().putExtra("TAG", "my_wallet").putExtra("url", "https://www.service.example/cloud/webpage/index.html"));
        // The first child of fl_web_h5 is taken to be the page's WebView.
        View view = ((ViewGroup) web.findViewById(R.id.fl_web_h5)).getChildAt(0);
        // "android" is the name under which the page reaches the interface; the shadow returns
        // what the activity registered under it.
        return (WebH5Activity.JsInterface) shadowOf((android.webkit.WebView) view).getJavascriptInterface("android");
    }

    @Test
    public void visitingCardPickedFromChatPluginIsSentToTheChat() throws Exception {
        mainScreen("13800000001");
        Activity chat = chat(GROUP, "grp1");
        plugin(chat, "名片");
        // The plugin tap starts the card picker, and open(chat) takes that started screen.
        Activity picker = open(chat);
        assertEquals(VisitingCardListActivity.class, picker.getClass());
        tap(rowOf(picker, R.id.myRecycleView, "李华").findViewById(R.id.ll_main));
        waitFor("card sent", picker::isFinishing);
        // The card is sent into grp1 with a title built from the picked friend's name.
        assertEquals("李华的名片", ((CustomVisitingCardMessage) latest(Conversation.ConversationType.GROUP, "grp1")).getTitle());
    }

    /** Nothing in the app opens the forward list, so the test starts it with content waiting to be forwarded. */
    @Test
    public void forwardListSendsPendingFileToTappedFriend() throws Exception {
        recentGroupChat();
        // RongMessageHelper.messageContent is static and holds what is waiting to be forwarded
        // when the list starts.
        RongMessageHelper.messageContent = RongMessageHelper.createFileMessageContent(FILE);
        Activity forward = start(ForwardListActivity.class, new Intent());
        tap(rowOf(forward, R.id.myRecycleView, "李华").findViewById(R.id.ll_main));
        waitFor("forwarded", forward::isFinishing);
        assertEquals("plan.pdf", ((FileMessage) latest(Conversation.ConversationType.PRIVATE, "u2")).getName());
        // Forwarding clears the pending content, so a later forward list does not resend it.
        assertNull(RongMessageHelper.messageContent);
    }

    @Test
    public void webFileSharedToRecentGroupConversation() throws Exception {
        recentGroupChat();
        bridge().htmlTransferAndroidView1("SEND_TO_CONTACTS", FILE);
        idle();
        // The share screen started by the bridge is read off the application shadow and then
        // started by hand with that same intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareCommonActivity.class.getName(), next.getComponent().getClassName());
        Activity share = start(ShareCommonActivity.class, next);
        tap(rowOf(share, R.id.recyclerView, "研发交流群"));
        // The confirm dialog must be accepted before anything is sent.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sureTxt));
        waitFor("shared", share::isFinishing);
        assertEquals("plan.pdf", ((FileMessage) latest(Conversation.ConversationType.GROUP, "grp1")).getName());
    }

    @Test
    public void inviteSharedToWeChatNeedsTheWeChatApp() throws Exception {
        signedIn("13800000001");
        // The ENTRY_INVITATION payload is JSON, URL-encoded as the bridge receives it.
        bridge().htmlTransferAndroidView1("ENTRY_INVITATION", java.net.URLEncoder.encode(
                "{\"src\":\"\",\"url\":\"https://www.service.example/cloud/invite.html\",\"title\":\"邀请加入\",\"content\":\"示例科技邀请您加入\"}", "UTF-8"));
        idle();
        // The share choices appear as a popup window, so the sheet is taken from the latest one.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(sheet.findViewById(R.id.share_wechat_tv));
        // No WeChat app is installed under Robolectric, so the WeChat choice only shows this
        // toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** Another app shares a file by ACTION_SEND (the system starts the share screen): it is uploaded and sent to the chat picked. */
    @Test
    public void fileSharedByAnotherAppIsUploadedAndSentToThePickedChat() throws Exception {
        recentGroupChat();
        Uri shared = Uri.parse("content://com.example.files/shared/report.txt");
        // Registering the stream makes the content URI readable through the resolver, as another
        // app's provider would be.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(shared,
                new ByteArrayInputStream("季度报告".getBytes(StandardCharsets.UTF_8)));
        Activity share = start(WXShareActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, shared));
        // The upload token is fetched as soon as the share screen starts, before any chat is
        // picked.
        waitFor("upload token", () -> received("/cloud/app/file/uptoken"));
        tap(rowOf(share, R.id.rv, "研发交流群"));
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_send));
        waitFor("file shared", () -> received("/cloud/app/user/rongCloud/shareFileMessage"));
        // size=12 is the UTF-8 byte length of "季度报告": four characters at three bytes each. The
        // name and target grp1 are checked too, with the uploaded URL ending in .txt.
        assertTrue(lastRequest("/cloud/app/user/rongCloud/shareFileMessage").matches(
                ".*fileUrl=https://files.example/.*\\.txt.*groupOrUser=99.*name=report.txt.*size=12.*toUserId=grp1.*"));

        // Several files at once, a photo before a document: the document is still sent as a file.
        Uri photo = Uri.parse("content://com.example.files/shared/photo.jpg"), notes = Uri.parse("content://com.example.files/shared/notes.txt");
        // The photo is three raw bytes; only the document's name is checked afterwards.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(notes,
                new ByteArrayInputStream("会议纪要".getBytes(StandardCharsets.UTF_8)));
        Activity multi = start(WXShareActivity.class, new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new java.util.ArrayList<>(java.util.Arrays.asList(photo, notes))));
        // The count includes the first share's token request, so two or more means the second
        // share has fetched its own. The trailing space keeps other paths with this prefix from
        // counting.
        waitFor("upload token", () -> backend.log.stream().filter(l -> l.contains("/cloud/app/file/uptoken ")).count() >= 2);
        tap(rowOf(multi, R.id.rv, "研发交流群"));
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_send));
        // The document sent after the photo is still expected to go out as a file message named
        // notes.txt.
        waitFor("notes shared", () -> lastRequest("/cloud/app/user/rongCloud/shareFileMessage").contains("name=notes.txt"));
    }
}

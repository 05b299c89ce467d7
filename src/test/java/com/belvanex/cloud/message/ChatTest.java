/*
 * Drives the app's messaging features from the signed-in main screen against the fake backend,
 * then checks both the screens and what the backend logged or stored. Each test starts with
 * ChatBase.mainScreen, feeds the IM client with injected incoming messages, and walks the user's
 * path through rows, menus, plugins and long-press entries. Screens an activity asks for are not
 * launched by themselves, so every step that leaves a screen is followed by open, start or
 * receiveResult. A backend edit only shows in requests the app makes after it. That is why rows
 * and groups are seeded before mainScreen, and why the role test reopens its chat and waits for a
 * fresh role query.
 */
package com.belvanex.cloud.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.CustomGifMessage;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.contacts.activity.AddGroupMemberActivity;
import com.belvanex.cloud.ui.login.activity.LoginActivity;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;
import com.belvanex.cloud.ui.message.activity.ConversationActivity;
import com.belvanex.cloud.ui.message.activity.JJMsgReportActivity;
import com.belvanex.cloud.ui.message.activity.VisitingCardListActivity;
import com.belvanex.cloud.ui.message.watermark.WaterMarkDrawable;
import com.belvanex.cloud.ui.mine.activity.MyFavoritesActivity;
import com.belvanex.cloud.ui.workcloud.activity.MapViewActivity;
import com.belvanex.cloud.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.callkit.CallActivity;
import io.rong.callkit.CallSelectMemberActivity;

import io.rong.imlib.RongIMClient;
import io.rong.message.FileMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends ChatBase {

    @Test
    public void messagesTabListsConversationsWithNamesAndUnreadCounts() throws Exception {
        mainScreen();
        // Three incoming messages: one in u1's private chat and two in grp1 from different
        // senders, so the tab badge checked below totals 1 + 2 = 3.
        receive(PRIVATE, "u1", "u1", "你好");
        receive(GROUP, "grp1", "u2", "大家好");
        receive(GROUP, "grp1", "u1", "收到");
        // The list's name providers ask the server for the group and the person.
        waitFor("names", () -> received("/cloud/app/groups/getGroupInfoById") && backend.log.stream().anyMatch(l -> l.matches(".*/userInfo .*userId=u1[,}].*")));
        idle();
        // Each row reads "name  (unread)|last text". The group row, which got the latest message,
        // comes first, with its count of 2 and its newest text.
        assertEquals(Arrays.asList("研发交流群  (2)|收到", "张明  (1)|你好"), rows(conversationList()));
        assertEquals("3", ((TextView) main.findViewById(R.id.fixed_bottom_navigation_badge)).getText().toString());
        // The flag is read with a default of true, so a false result proves the watermark reply
        // wrote it.
        assertTrue(lastRequest("/cloud/app/unregister/getWatermarkByCompanyId").contains("companyId=c1"));
        assertFalse(SPUtils.getInstance().getBoolean("key_chat_watermark_lb", true));
    }

    @Test
    public void openAChatFromTheListAndSendText() throws Exception {
        mainScreen();
        receive(PRIVATE, "u1", "u1", "在吗");
        // Row 0 is the only conversation, the one the message above created.
        tapItem(conversationList(), 0);
        Activity chat = open(main);
        assertEquals(ConversationActivity.class, chat.getClass());
        assertEquals("张明", ((TextView) chat.findViewById(R.id.tv_chatFriendName)).getText().toString());
        send(chat, "在的，请讲");
        // get(0) of the history must be the reply just sent; sent() below relies on the same
        // position.
        assertEquals("在的，请讲", ((TextMessage) messages(PRIVATE, "u1").get(0).getContent()).getContent());
        // After the chat was opened and answered, the row drops its "(n)" unread suffix and the
        // bottom badge hides.
        assertEquals("张明|在的，请讲", rows(conversationList()).get(0));
        assertFalse(main.findViewById(R.id.fixed_bottom_navigation_badge).isShown());
    }

    @Test
    public void groupChatShowsItsSizeAndMentionsAMemberFromTheServersList() throws Exception {
        mainScreen();
        // grp1 has no row yet, so chat() first injects a greeting from u2, which creates the row
        // it then taps.
        Activity chat = chat(GROUP, "grp1");
        waitFor("settings and role", () -> received("/cloud/app/groupsDetail/checkIsMasterOrSlave"));
        idle();
        // The title is the group name followed by the member count the server reports.
        assertEquals("研发交流群(3)", ((TextView) chat.findViewById(R.id.tv_chatFriendName)).getText().toString());
        // Typing "@" opens the mention picker, filled only after the groupQueryUsers reply; pick
        // then chooses from that list dialog.
        type(chat, "@");
        waitFor("members", () -> received("/cloud/app/groups/groupQueryUsers"));
        idle();
        pick("张明");
        send(chat, "收到");
        // The encoded message must carry both the mention text and u1's id in userIdList.
        assertTrue(sent(GROUP, "grp1").matches(".*@张明 收到.*\"userIdList\":\\[\"u1\"].*"));
    }

    @Test
    public void aGroupInSecurityModeShowsTheWatermarkBehindItsMessages() throws Exception {
        // Set before the chat opens, so the getGroupsSetting reply the chat asks for carries the
        // security flag.
        backend.find("groups", "id", "grp1").put("securityModel", 1);
        mainScreen();
        Activity chat = chat(GROUP, "grp1");
        waitFor("settings", () -> received("/cloud/app/groups/getGroupsSetting"));
        idle();
        assertTrue(chat.findViewById(R.id.conversation).getBackground() instanceof WaterMarkDrawable);
    }

    @Test
    public void onlyManagersMentionEveryoneWhenTheGroupSaysSo() throws Exception {
        mainScreen();
        Activity chat = chat(GROUP, "grp1");
        waitFor("role", () -> received("/cloud/app/groupsDetail/checkIsMasterOrSlave"));
        idle();
        // With u3's membership still as seeded, the mention-all text goes out as plain text,
        // without mentionedInfo.
        send(chat, "@所有人 三点开会");
        assertFalse(sent(GROUP, "grp1").contains("mentionedInfo"));
        backend.find("groupMembers", "userId", "u3").put("userType", "S");
        // The count is taken before reopening, so the wait below only passes on a role query made
        // after the member-type change.
        long asked = count("/cloud/app/groupsDetail/checkIsMasterOrSlave");
        chat = chat(GROUP, "grp1");
        waitFor("role", () -> count("/cloud/app/groupsDetail/checkIsMasterOrSlave") > asked);
        idle();
        send(chat, "@所有人 三点开会");
        // Once u3's member type is S, the same text is sent with mentionedInfo of type 1.
        assertTrue(sent(GROUP, "grp1").contains("\"mentionedInfo\":{\"type\":1"));
    }

    @Test
    public void pluginsSendAVideoAndALocationAndOpenFavoritesNetDiskAndCards() throws Exception {
        mainScreen();
        Activity chat = chat(PRIVATE, "u1");
        plugin(chat, "小视频");
        // The video plugin hands off to the camera; the test plays the camera by returning a
        // temporary file as its result.
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        File clip = File.createTempFile("clip", ".mp4");
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        idle();
        // The message sent for the clip keeps the file's name.
        assertEquals(clip.getName(), ((FileMessage) messages(PRIVATE, "u1").get(0).getContent()).getName());

        plugin(chat, "位置");
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        // MapViewActivity answers "longitude_latitude_place" with the chat it was given.
        shadowOf(chat).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("returnH5Message", "113.94_22.54_科技园")
                .putExtra("targetId", map.getStringExtra("targetId")).putExtra("conversationType", map.getSerializableExtra("conversationType")));
        idle();
        LocationMessage place = (LocationMessage) messages(PRIVATE, "u1").get(0).getContent();
        assertEquals("科技园", place.getPoi());
        // "113.94_22.54_科技园" splits into longitude 113.94, latitude 22.54 and the place name,
        // which becomes the POI.
        assertEquals(22.54, place.getLat(), 1e-9);

        plugin(chat, "收藏");
        Intent favorites = shadowOf(chat).getNextStartedActivity();
        assertEquals(MyFavoritesActivity.class.getName(), favorites.getComponent().getClassName());
        assertEquals("u1", favorites.getStringExtra("targetId"));
        plugin(chat, "济济云盘");
        // The net disk plugin is only checked by the TAG extra on the screen it asks for.
        assertEquals("sky_drive", shadowOf(chat).getNextStartedActivity().getStringExtra("TAG"));
        plugin(chat, "名片");
        assertEquals(VisitingCardListActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The cards plugin records the current chat's target on the app object rather than only in
        // the intent.
        assertEquals("u1", JJApp.getInstance().getTargetId());
    }

    @Test
    public void longPressForwardsAGroupMessageToAPickedFriend() throws Exception {
        // An accepted friendship (requestStatus 2) from u3 to u1, so the forward picker offers u1.
        backend.insert("friends", backend.map("userInfoId", "u3", "friendsUserInfoId", "u1", "requestStatus", 2, "remarks", ""));
        mainScreen();
        receive(GROUP, "grp1", "u2", "周五团建");
        Activity chat = chat(GROUP, "grp1");
        // Row 0 is the u2 message just injected; forwarding opens the friend picker instead of
        // sending directly.
        longPress(chat, 0, "转发");
        Activity picker = open(chat);
        assertEquals(AddGroupMemberActivity.class, picker.getClass());
        androidx.recyclerview.widget.RecyclerView friends = picker.findViewById(R.id.myFriendRecycleView);
        waitFor("friends", () -> friends.getChildCount() == 1);
        tap(friends.getChildAt(0));
        click(picker, R.id.finish_txt);
        // The forwarded text arrives in the private chat with the picked friend.
        assertEquals("周五团建", ((TextMessage) messages(PRIVATE, "u1").get(0).getContent()).getContent());
    }

    @Test
    public void longPressSavesFavoritesNetDiskFilesStickersAndReports() throws Exception {
        mainScreen();
        receive(PRIVATE, "u1", "u1", "季度报表已发");
        FileMessage file = FileMessage.obtain(Uri.parse("https://files.example/docs/plan.pdf"));
        file.setFileUrl(Uri.parse("https://files.example/docs/plan.pdf"));
        RongIMClient.getInstance().receiveMessage(PRIVATE, "u1", "u1", file, System.currentTimeMillis());
        // u1's row already exists, so chat() adds no greeting, and rows 0, 1 and 2 are the text,
        // the file and the sticker, in the order received.
        RongIMClient.getInstance().receiveMessage(PRIVATE, "u1", "u1", CustomGifMessage.obain("https://files.example/emoji/sys-1.gif"), System.currentTimeMillis());
        Activity chat = chat(PRIVATE, "u1");

        longPress(chat, 0, "收藏");
        waitFor("favorite", () -> received("/cloud/utils/favoritesInfo/saveFavorites"));
        // The favorite is saved with the text as fileContent, type 1 and the sender as
        // replyUserId.
        assertTrue(lastRequest("/cloud/utils/favoritesInfo/saveFavorites").matches(".*fileContent=季度报表已发.*fileType=1.*replyUserId=u1.*"));
        longPress(chat, 1, "保存到云盘");
        waitFor("net disk", () -> received("/cloud/app/companyDiskFile/uploadByUrl"));
        // The file name and suffix sent to the net disk are taken from the file URL.
        assertTrue(lastRequest("/cloud/app/companyDiskFile/uploadByUrl").matches(".*fileRealName=plan.pdf.*sourceUrl=https://files.example/docs/plan.pdf, suffix=.pdf.*"));
        longPress(chat, 2, "添加表情");
        // Adding a sticker ends in a new emojis row keyed by the GIF's URL.
        waitFor("sticker", () -> backend.find("emojis", "sourceUrl", "https://files.example/emoji/sys-1.gif") != null);

        longPress(chat, 0, "举报");
        Activity report = open(chat);
        assertEquals(JJMsgReportActivity.class, report.getClass());
        click(report, R.id.btn_submit);
        // Submitting before a reason is chosen makes no report request.
        assertFalse(received("/cloud/app/user/report/save"));
        click(report, R.id.radioBtn_reason2);
        click(report, R.id.btn_submit);
        waitFor("report closes", report::isFinishing);
        assertEquals("季度报表已发", backend.find("reports", "reportFromUserId", "u1").get("reportContent"));
        // The second reason button stores reason 2, and the reported text is that of row 0.
        assertEquals(2, backend.find("reports", "reportFromUserId", "u1").get("reportReason"));
    }

    @Test
    public void messagesToAColleagueAndToANewGroupWaitInTheirListUntilTheySignIn() throws Exception {
        backend.insert("friends", backend.map("userInfoId", "u3", "friendsUserInfoId", "u1", "requestStatus", 2, "remarks", ""));
        mainScreen();
        // The first "+" entry opens the friend picker; confirming a single friend opens a private
        // chat, to which the message is sent.
        Activity picker = fromMenu(R.id.layout_pao_1);
        tap(rowOf(picker, R.id.myFriendRecycleView, "张明"));
        click(picker, R.id.finish_txt);
        send(open(picker), "明天的会改到十点");

        // The second "+" entry leads through group creation, the member picker and then the
        // completion screen.
        Activity create = fromMenu(R.id.layout_pao_2);
        click(create, R.id.create_ordinary_group);
        picker = open(create);
        tap(rowOf(picker, R.id.myFriendRecycleView, "张明"));
        click(picker, R.id.finish_txt);
        Activity complete = open(picker);
        // The proposed group name joins the creator's and the picked member's names with "、".
        assertEquals("王磊、张明", ((EditText) complete.findViewById(R.id.group_chat_name_edit)).getText().toString());
        waitFor("avatar from members' images", () -> ((android.widget.ImageView) complete.findViewById(R.id.group_chat_head)).getDrawable() != null);
        click(complete, R.id.group_chat_confirm);
        waitFor("welcome sent", complete::isFinishing);
        Map<String, Object> group = backend.find("groups", "groupName", "王磊、张明");
        // The new group is stored with type 3 and two members: the creator and the picked friend.
        assertEquals(3, ((Number) group.get("type")).intValue());
        assertEquals(2, backend.all("groupMembers", "groupId", group.get("id")).size());

        // 王磊 signs out (as the settings' sign-out does) and 张明 signs in on this device.
        RongHelper.getInstance().logout();
        // The second mainScreen signs in with another mobile number on the same device.
        mainScreen("13800000001");
        // Both chats wait with one unread message each, so the badge reads 2.
        waitFor("both chats", () -> rows(conversationList()).containsAll(List.of("王磊  (1)|明天的会改到十点", "王磊、张明  (1)|欢迎加入群组聊天")));
        assertEquals("2", ((TextView) main.findViewById(R.id.fixed_bottom_navigation_badge)).getText().toString());
    }

    @Test
    public void theCallEntryOfThePluginBoardOpensTheCallScreenForTheColleagueOrThePickedGroupMembers() throws Exception {
        mainScreen();
        // In a private chat, the call entry's dialog leads straight to a single-person audio call.
        plugin(chat(PRIVATE, "u2"), "视频通话");
        tap(dialog().findViewById(R.id.cl_workCloud_audio));
        idle();
        Activity single = callScreen("io.rong.intent.action.voip.SINGLEAUDIO");
        waitFor("callee named", () -> withText(single.getWindow().getDecorView(), "李华") != null);
        assertNotNull(withText(single.getWindow().getDecorView(), "语音通话"));
        tap(withText(single.getWindow().getDecorView(), "挂断"));
        // Tapping the hang-up control finishes the call screen at once.
        assertTrue(single.isFinishing());

        Activity chat = chat(GROUP, "grp1");
        plugin(chat, "视频通话");
        tap(dialog().findViewById(R.id.cl_workCloud_audio));
        idle();
        // In a group, the call entry first asks for a member picker, which the test starts itself
        // with the intent the chat sent.
        Intent pick = shadowOf(chat).getNextStartedActivity();
        Activity picker = start(CallSelectMemberActivity.class, pick);
        ListView members = find(picker.getWindow().getDecorView(), ListView.class);
        waitFor("members named", () -> members.getAdapter().getCount() == 2 && withText(picker.getWindow().getDecorView(), "张明") != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < members.getAdapter().getCount(); i++) names.add((String) members.getAdapter().getItem(i));
        // The picker offers two names for the three-member group, matched here as a set, so their
        // order does not matter.
        assertEquals(Set.of("张明", "李华"), Set.copyOf(names));
        tapItem(members, names.indexOf("李华"));
        tap(find(picker.getWindow().getDecorView(), Button.class));
        // The picker's result goes back to the chat by hand, since the chat never receives it on
        // its own.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        Activity group = callScreen("io.rong.intent.action.voip.MULTIAUDIO");
        // The invited list holds the picked colleague u2 together with u3, the signed-in user.
        assertEquals(List.of("u2", "u3"), group.getIntent().getStringArrayListExtra("invitedUsers"));
        waitFor("picked colleague named", () -> withText(group.getWindow().getDecorView(), "李华") != null);
    }

    /** The call intent the plugin started, opened in the screen the app's manifest has answer its action. */
    private Activity callScreen(String action) {
        // Call intents are started from the application context, so they are taken from the
        // application's shadow, not from the chat's.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, call.getAction());
        // The intent carries only an action, so the package manager picks the screen, the way the
        // system would.
        android.content.pm.ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(call, 0);
        assertEquals(CallActivity.class.getName(), screen.activityInfo.name);
        return start(CallActivity.class, call);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anotherDeviceTakingTheAccountSendsTheUserToLoginWhichSaysSo() throws Exception {
        mainScreen();
        // The IM service tells the listeners the app registered that another client of this user took the connection.
        for (RongIMClient.ConnectionStatusListener l : (List<RongIMClient.ConnectionStatusListener>) staticField(RongIMClient.class, "statusListeners").get(null)) {
            l.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        }
        idle();
        // Being taken offline starts the login screen from the application context.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The client ends up disconnected, not merely reporting the kicked state.
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
        start(LoginActivity.class, login);
        // The login screen shows a notice that the account signed in on another device.
        assertEquals("账户在其他设备登录", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the chat screens under Robolectric against a backend fixture and checks stickers, chat
 * backgrounds, group settings, search, QR scanning and push clicks. Results are read from backend
 * tables, the request log, the Rong message store and the intents the activities start. Every test
 * seeds any extra backend rows first, then calls mainScreen() and walks the UI with helpers
 * inherited from ChatBase. The private helpers texts, picture and scan build inputs and read
 * results for several tests. scan relies on picture drawing the code only in the top-left 400 by
 * 400 square of a 1600 by 1600 image.
 */
package com.belvanex.cloud.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.CustomGifMessage;
import com.belvanex.cloud.receiver.JJNotificationReceiver;
import com.belvanex.cloud.ui.CaptureNewActivity;
import com.belvanex.cloud.ui.message.activity.*;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.v2config.Config;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Stickers, chat backgrounds, chat settings, search, QR scan and push clicks. */
public class ChatToolsTest extends ChatBase {

    @Test
    public void stickersAreSentFromTheBoardAndSortedAndDeletedInTheManager() throws Exception {
        // Seeds two stickers owned by u3, with sort 1 for s1 and 2 for s2, and stores their image
        // files under the matching paths.
        for (String id : new String[]{"s1", "s2"}) {
            backend.insert("emojis", backend.map("id", id, "userId", "u3", "sourceUrl", "https://files.example/emoji/" + id + ".png", "sort", id.equals("s1") ? 1 : 2));
            stored("emoji/" + id + ".png");
        }
        // The board's add tile has its own image, so it is stored next to the two stickers.
        stored("emoji/add.png");
        mainScreen();
        Activity chat = chat(PRIVATE, "u1");
        // The input bar's second child opens the sticker board as an alert dialog, and that dialog
        // loads the user's sticker list from the backend.
        tap(inputBar(chat).getChildAt(1));
        waitFor("my stickers", () -> received("/cloud/app/groupsPersonnalEmoji/findMyEmojiList"));
        idle();
        GridView page = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), GridView.class);
        // The board holds three items: the add tile plus the two seeded stickers.
        assertEquals(3, page.getAdapter().getCount());
        pictureIn(page, 2);
        tapItem(page, 2);
        // Tapping position 2 sends s2 as a CustomGifMessage carrying its sourceUrl, so the add
        // tile sits at 0 and the stickers follow in sort order.
        assertEquals("https://files.example/emoji/s2.png", ((CustomGifMessage) messages(PRIVATE, "u1").get(0).getContent()).getImageUrl());

        pictureIn(page, 0);
        // Position 0 is the add tile, and tapping it starts CustomEmojiAddActivity from the chat.
        tapItem(page, 0);
        Activity add = open(chat);
        assertEquals(CustomEmojiAddActivity.class, add.getClass());
        click(add, R.id.rightTextView);
        Activity manager = open(add);
        GridView grid = manager.findViewById(R.id.manager_gv);
        // The manager lists only the two stickers, without the add tile.
        assertEquals(2, grid.getAdapter().getCount());
        // Checks the second sticker (s2), and the move action must then give it sort 1 in the
        // backend.
        tap(grid.getChildAt(1).findViewById(R.id.c_check));
        click(manager, R.id.pop_move_emoji);
        waitFor("sorted", () -> ((Number) backend.find("emojis", "id", "s2").get("sort")).intValue() == 1);
        idle();
        // After the move s2 is the first cell, so checking child 0 and deleting removes s2 and
        // leaves one sticker.
        tap(grid.getChildAt(0).findViewById(R.id.c_check));
        click(manager, R.id.pop_del_emoji);
        waitFor("deleted", () -> backend.find("emojis", "id", "s2") == null);
        idle();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void aClosedStickerBoardNoLongerReloadsWhenAStickerIsAdded() throws Exception {
        mainScreen();
        // A received sticker message becomes message 0 of the chat, which the long-press below
        // targets.
        RongIMClient.getInstance().receiveMessage(PRIVATE, "u1", "u1", CustomGifMessage.obain("https://files.example/emoji/sys-1.gif"), System.currentTimeMillis());
        Activity chat = chat(PRIVATE, "u1");
        tap(inputBar(chat).getChildAt(1));
        waitFor("my stickers", () -> received("/cloud/app/groupsPersonnalEmoji/findMyEmojiList"));
        // The board is dismissed before the sticker is added, so any later list load would come
        // from a board that is no longer shown.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle();
        // Snapshot of list loads taken after closing, so the final assertion counts only loads
        // triggered by adding the sticker.
        long loads = count("/cloud/app/groupsPersonnalEmoji/findMyEmojiList");
        // The long-press menu entry "添加表情" saves the received sticker's URL as a new sticker row.
        longPress(chat, 0, "添加表情");
        waitFor("sticker", () -> backend.find("emojis", "sourceUrl", "https://files.example/emoji/sys-1.gif") != null);
        idle();
        assertEquals(loads, count("/cloud/app/groupsPersonnalEmoji/findMyEmojiList"));
    }

    @Test
    public void chatBackgroundIsSetForOneChatFromItsSettingsAndForAllFromSystemSettings() throws Exception {
        stored("chatbg/bg1.jpg");
        stored("chatbg/bg2.jpg");
        mainScreen();
        Activity chat = chat(PRIVATE, "u1");
        click(chat, R.id.chatSettings);
        Activity settings = open(chat);
        // The settings screen is ready once its member list shows the one other user of the
        // private chat.
        waitFor("chat member", () -> ((RecyclerView) settings.findViewById(R.id.myRecycleView)).getAdapter().getItemCount() == 1);
        click(settings, R.id.rel_setBg);
        Activity backgrounds = open(settings);
        waitFor("backgrounds", () -> ((GridView) backgrounds.findViewById(R.id.recommend_gridView)).getAdapter().getCount() == 2);
        pictureIn(backgrounds.findViewById(R.id.recommend_gridView), 0);
        tapItem(backgrounds.findViewById(R.id.recommend_gridView), 0);
        // A per-chat background is keyed by user and target, so u3 chatting with u1 gives "u3/u1".
        waitFor("set for this chat", () -> backend.find("chatBgSettings", "key", "u3/u1") != null);
        assertEquals("https://files.example/chatbg/bg1.jpg", backend.find("chatBgSettings", "key", "u3/u1").get("backGroundUrl"));
        // The open chat asks for its background again once it is changed.
        waitFor("chat reloads", () -> count("/cloud/app/groupUserUser/saveGroupUserUser") >= 3);

        // The Mine tab's settings open the same screen for every chat.
        tapText(main.findViewById(R.id.MainActivity_navigationBar), "我的");
        // Mine tab, then system settings, then the change-background row open the same background
        // picker without a target.
        click(main, R.id.system_setting);
        Activity system = open(main);
        click(system, R.id.tv_change_bg);
        Activity all = open(system);
        waitFor("backgrounds", () -> ((GridView) all.findViewById(R.id.recommend_gridView)).getAdapter().getCount() == 2);
        pictureIn(all.findViewById(R.id.recommend_gridView), 1);
        tapItem(all.findViewById(R.id.recommend_gridView), 1);
        // Applying to all chats asks for confirmation first, and the backend call only goes out
        // after sure_btn.
        click(all, R.id.set_all_bg_layout);
        tap(dialog().findViewById(R.id.sure_btn));
        waitFor("set for all", () -> received("/cloud/app/groupsPersonnalCharBg/saveMyBackGroundImg"));
        // The all-chats setting is stored with an empty target part, giving the key "u3/".
        assertEquals("https://files.example/chatbg/bg2.jpg", backend.find("chatBgSettings", "key", "u3/").get("backGroundUrl"));
    }

    @Test
    public void groupSettingsPinMuteClearRenameListMembersAndQuit() throws Exception {
        mainScreen();
        // Two conversations exist, so the pinned group can be checked against the private chat in
        // the list.
        receive(PRIVATE, "u1", "u1", "早");
        receive(GROUP, "grp1", "u2", "会议改到三点");
        Activity chat = chat(GROUP, "grp1");
        Activity settings = chatSettings(chat, "3人");
        click(settings, R.id.sc_stick);
        click(settings, R.id.sc_noDisturbing);
        // Pinning moves the group to the top of the conversation list with the "[置顶]" prefix.
        assertTrue(rows(conversationList()).get(0).startsWith("[置顶] 研发交流群"));
        // Muting stores the value "grp1_true" under the no-disturbing key suffixed with the group
        // id.
        assertEquals("grp1_true", SPUtils.getInstance().getString("key_message_no_disturbing" + "grp1", ""));
        click(settings, R.id.rel_chatRecord);
        // Clearing the record needs the confirm tap in the tip dialog; afterwards the group's
        // messages are gone and a toast confirms.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_confirm));
        idle();
        assertTrue(messages(GROUP, "grp1").isEmpty());
        assertEquals("清空聊天记录成功", ShadowToast.getTextOfLatestToast());
        click(settings, R.id.rel_groupMember);
        assertEquals(GroupMemberListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        click(settings, R.id.rel_updateGroupName);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_inputGroup)).setText("研发二组");
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok));
        waitFor("renamed", settings::isFinishing);
        assertEquals("研发二组", backend.find("groups", "id", "grp1").get("groupName"));
        // The rename result is routed back to the chat with request code 715, and the chat title
        // then shows the new group name.
        shadowOf(chat).receiveResult(settings.getIntent(), 715, shadowOf(settings).getResultIntent());
        assertEquals("研发二组", ((TextView) chat.findViewById(R.id.tv_chatFriendName)).getText().toString());

        Activity again = chatSettings(chat, "3人");
        click(again, R.id.tv_quitGroupChat);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_confirm));
        waitFor("quit", again::isFinishing);
        // Quitting removes u3's membership row, and the group conversation leaves the list, so
        // only the private chat remains.
        assertNull(backend.find("groupMembers", "userId", "u3"));
        assertEquals(1, rows(conversationList()).size());
        // Handing the quit result back with request code 715 makes the chat screen finish as well.
        shadowOf(chat).receiveResult(again.getIntent(), 715, shadowOf(again).getResultIntent());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aMemberCannotRemoveMembersNorUseANameOverTenCharacters() throws Exception {
        mainScreen();
        Activity settings = chatSettings(chat(GROUP, "grp1"), "3人");
        // u3 is an ordinary member here, so the remove-member icon is not shown.
        assertFalse(settings.findViewById(R.id.iv_delGroupMember).isShown());
        click(settings, R.id.rel_updateGroupName);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.et_inputGroup)).setText("研发交流与技术分享群组");
        tap(rename.findViewById(R.id.btn_ok));
        idle();
        assertEquals("群名称不能超过10个字", ShadowToast.getTextOfLatestToast());
        // No update request is sent and the rename dialog stays open for another try.
        assertFalse(received("/cloud/app/groups/updateGroupsInfo"));
        assertTrue(rename.isShowing());
    }

    /**
     * Collects the text of one view id from each RecyclerView child currently attached, in layout
     * order. Children without that id, such as header rows when reading item ids, are skipped.
     * Rows that are not laid out are not seen.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    @Test
    public void searchFindsContactsGroupsAndChatRecordsAndOpensTheChat() throws Exception {
        mainScreen();
        receive(PRIVATE, "u1", "u1", "周报请查收");
        receive(GROUP, "grp1", "u2", "研发周报已更新");
        waitFor("names", () -> rows(conversationList()).get(0).startsWith("研发交流群") && rows(conversationList()).get(1).startsWith("张明"));
        // MotionEvent.obtain takes a down time and an event time, and both are the same instant
        // for a single ACTION_DOWN.
        long t = SystemClock.uptimeMillis();
        // The search box reacts to a touch down rather than a click, and the touch starts the
        // search screen from main.
        main.findViewById(R.id.et_search).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Activity search = open(main);
        assertEquals(SearchConversationActivity.class, search.getClass());
        EditText keyword = search.findViewById(R.id.searchEditText);
        RecyclerView results = search.findViewById(R.id.record_recyclerview);
        keyword.setText("张");
        idle();
        // "张" matches only a contact, so a single "联系人" section with one name appears.
        assertEquals(List.of("联系人"), texts(results, R.id.title_tv));
        assertEquals(List.of("张明"), texts(results, R.id.name_tv));
        keyword.setText("研发");
        idle();
        // The group matches by name and by its one matching record.
        assertEquals(List.of("群组", "聊天记录"), texts(results, R.id.title_tv));
        // A second matching message in the group: the group stays listed, showing its count.
        receive(GROUP, "grp1", "u2", "周报补充");
        keyword.setText("周报");
        idle();
        // With "周报" only chat records match. The group has two matching messages ("研发周报已更新" and
        // "周报补充") and the private chat one, so the group row shows "2条相关的记录" and is listed first.
        assertEquals(List.of("聊天记录"), texts(results, R.id.title_tv));
        assertEquals(List.of("研发交流群", "张明"), texts(results, R.id.name_tv));
        assertEquals("2条相关的记录", texts(results, R.id.content_tv).get(0));
        assertEquals(2, texts(results, R.id.name_tv).size());
        // Tapping a result row starts ConversationActivity from the search screen.
        tap(results.getChildAt(1));
        assertEquals(ConversationActivity.class, open(search).getClass());
    }

    @Test
    public void chatHistorySearchFindsMessagesAndImages() throws Exception {
        mainScreen();
        receive(GROUP, "grp1", "u2", "需求评审纪要");
        // An image message between the two texts must appear under images but not in the text
        // search results.
        ImageMessage photo = ImageMessage.obtain(Uri.parse("file:///sdcard/thumb.jpg"), Uri.parse("file:///sdcard/photo.jpg"));
        RongIMClient.getInstance().receiveMessage(GROUP, "grp1", "u1", photo, System.currentTimeMillis());
        receive(GROUP, "grp1", "u1", "评审通过");
        Activity settings = chatSettings(chat(GROUP, "grp1"), "3人");
        click(settings, R.id.rel_searchHistory);
        Activity history = open(settings);
        assertEquals(GroupRecordHistoryActivity.class, history.getClass());
        ((EditText) history.findViewById(R.id.act_title_search_et)).setText("评审");
        idle();
        RecyclerView found = history.findViewById(R.id.history_rv);
        // Both texts containing "评审" are listed, newest first, so the last received message comes
        // first.
        assertEquals(List.of("评审通过", "需求评审纪要"), texts(found, R.id.history_content_tv));
        tap(found.getChildAt(1));
        // Opening a found record starts the chat with indexMessageTime set, the time of the
        // message to jump to.
        assertTrue(open(history).getIntent().getLongExtra("indexMessageTime", 0) > 0);

        ((EditText) history.findViewById(R.id.act_title_search_et)).setText("");
        click(history, R.id.history_image);
        Activity images = open(history);
        assertEquals(GroupHistotyImageActivity.class, images.getClass());
        // With the keyword cleared, the image tab lists the single image message of the group.
        assertEquals(1, ((GridView) images.findViewById(R.id.image_gv)).getAdapter().getCount());
    }

    /** A photo with the code in its top-left quarter (the scanner reads it at a quarter of each side). */
    private static File picture(String text) throws Exception {
        // A 1600 by 1600 RGB canvas; the code only fills its top-left 400 by 400 square.
        BufferedImage img = new BufferedImage(1600, 1600, BufferedImage.TYPE_INT_RGB);
        // A null text produces no matrix, which leaves the whole picture white for the no-code
        // case.
        BitMatrix m = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // Inside the 400 by 400 square a set matrix bit paints black (0), and every other pixel is
        // white (0xFFFFFF). That is 2,560,000 setRGB calls per picture.
        for (int x = 0; x < 1600; x++) for (int y = 0; y < 1600; y++) img.setRGB(x, y, m != null && x < 400 && y < 400 && m.get(x, y) ? 0 : 0xFFFFFF);
        // The image is written to a temporary PNG file whose path is handed to the scanner as an
        // album pick.
        File f = File.createTempFile("scan", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The messages tab's "+" menu, "scan", then an album picture handed to the scanner. */
    private Activity scan(File picture) throws Exception {
        // layout_pao_4 is the scan entry of the "+" menu, and it must start CaptureNewActivity.
        Activity scanner = fromMenu(R.id.layout_pao_4);
        assertEquals(CaptureNewActivity.class, scanner.getClass());
        // right_tv on the scanner starts the album picker, whose intent is taken next as the
        // request to answer.
        click(scanner, R.id.right_tv);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        // Answers the picker with RESULT_OK and a one-item LocalMedia list pointing at the
        // generated file, as PictureSelector itself would return it.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // Idling lets the scanner decode the chosen picture and act on the text.
        idle();
        return scanner;
    }

    @Test
    public void scanningAGroupCodeJoinsAFriendCodeRequestsAndAPageCodeOpensIt() throws Exception {
        // grp2 is a group u3 is not yet in, so scanning its code must add a membership.
        backend.insert("groups", backend.map("id", "grp2", "groupName", "市场部", "type", 0, "organaztionId", "c1", "requestMaster", 0));
        mainScreen();
        Activity scanner = scan(picture("groups#grp2#u1"));
        waitFor("joined", scanner::isFinishing);
        // A code of the form "groups#grp2#u1" sends a join request for grp2 with u1 as inviter and
        // joinByQrcode=1.
        assertTrue(lastRequest("/cloud/app/groups/groupJoinUsers").matches(".*id=grp2, inviteUserId=u1, joinByQrcode=1.*"));
        assertEquals("G", backend.all("groupMembers", "groupId", "grp2").get(0).get("userType"));

        // A code holding only a mobile number sends a friend request for that number.
        scan(picture("13800000001"));
        waitFor("friend request", () -> received("/cloud/app/friends/requestFriends/add/2"));
        assertTrue(lastRequest("/cloud/app/friends/requestFriends/add/2").contains("mobile=13800000001"));

        // A code under Config.baseUrl opens WebH5Activity with the signed-in user's id appended as
        // userInfoId.
        scanner = scan(picture(Config.baseUrl + "/webpage/mods/h5/page/sign.html?id=9"));
        Intent page = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("sign.html?id=9&userInfoId=u3"));
    }

    @Test
    public void aPictureWithoutACodeIsRefused() throws Exception {
        mainScreen();
        // A blank picture yields the "无法识别二维码" toast, and the scanner stays open for another try.
        Activity scanner = scan(picture(null));
        assertEquals("无法识别二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void pushesCountOnTheBadgeAndAClickOpensTheNoticesOrTheConversation() throws Exception {
        mainScreen();
        // The badge is a static counter, so the test compares against its value before the pushes
        // rather than against zero.
        int badge = JJNotificationReceiver.badgeCount;
        push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, RongPushClient.ConversationType.SYSTEM, "1");
        push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, RongPushClient.ConversationType.PRIVATE, "u1");
        // Of the two arrivals, one system and one private, the badge grows by exactly one.
        assertEquals(badge + 1, JJNotificationReceiver.badgeCount);

        push(PushMessageReceiver.ACTION_MESSAGE_CLICKED, RongPushClient.ConversationType.SYSTEM, "1");
        // Clicking a system push starts SystemNotificationListActivity from main with the push's
        // targetId.
        waitFor("notices", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemNotificationListActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("1", notices.getStringExtra("targetId"));
        push(PushMessageReceiver.ACTION_MESSAGE_CLICKED, RongPushClient.ConversationType.PRIVATE, "u1");
        // Clicking a private push starts an intent on the application whose data URI resolves to
        // ConversationActivity and carries targetId as a query parameter.
        Intent chat = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), main.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals("u1", chat.getData().getQueryParameter("targetId"));
    }
}

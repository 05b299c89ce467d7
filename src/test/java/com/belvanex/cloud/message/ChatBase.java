package com.belvanex.cloud.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 王磊 (u3: IM push on, so five tabs) signed in, the main screen up and the IM client connected. */
public abstract class ChatBase extends AppTest {
    protected static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE, GROUP = Conversation.ConversationType.GROUP;
    protected MainActivity main;

    protected void mainScreen() throws Exception {
        mainScreen("13800000003");
    }

    protected void mainScreen(String mobile) throws Exception {
        signedIn(mobile);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        long companies = count("/getThreeOfficeList");
        main = start(MainActivity.class, new Intent());
        waitFor("IM", () -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // The profile refresh rebuilds the tabs; both profile replies end in a company request.
        waitFor("profile", () -> count("/getThreeOfficeList") >= companies + 2);
        idle();
    }

    /** A small picture on the file host under this key, as an earlier upload left it (lists load it with Glide). */
    protected void stored(String key) throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        backend.storeFile(key, png.toByteArray());
    }

    /** Waits until the cell at this position of a list or grid shows its picture. */
    protected void pictureIn(AdapterView<?> list, int position) {
        waitFor("picture " + position, () -> {
            View cell = list.getChildAt(position - list.getFirstVisiblePosition());
            ImageView image = cell == null ? null : find(cell, ImageView.class);
            return image != null && image.getDrawable() != null;
        });
    }

    /** Taps the control that shows this text (or the control around it), e.g. a tab of the bottom bar. */
    protected static void tapText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no " + text, v);
        tap(clickable(v));
        idle();
    }

    /** The messages tab's "+" menu, then one of its entries. */
    protected Activity fromMenu(int item) throws Exception {
        click(main, R.id.iv_menu);
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
        idle();
        return open(main);
    }

    /** The row of a list that shows this text, once the list shows it. */
    protected View rowOf(Activity screen, int listId, String text) {
        ViewGroup list = screen.findViewById(listId);
        waitFor(text, () -> rowWith(list, text) != null);
        return rowWith(list, text);
    }

    protected static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        return null;
    }

    protected long count(String path) {
        return backend.log.stream().filter(l -> l.contains(path + " ")).count();
    }

    protected static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the view with this id as a user does (AppTest.tap) and lets the app's work run. */
    protected static void click(Activity screen, int id) {
        tap(screen.findViewById(id));
        idle();
    }

    /** A push of the IM service reaching the device (arrived) or tapped in the notification shade (clicked). */
    protected void push(String action, RongPushClient.ConversationType type, String target) {
        PushNotificationMessage push = new PushNotificationMessage();
        push.setConversationType(type);
        push.setTargetId(target);
        push.setSourceType(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE);
        main.sendBroadcast(new Intent(action).setPackage(main.getPackageName()).putExtra("message", push));
        idle();
    }

    protected static void receive(Conversation.ConversationType type, String target, String sender, String text) {
        RongIMClient.getInstance().receiveMessage(type, target, sender, TextMessage.obtain(text), System.currentTimeMillis());
        idle();
    }

    /** Starts the screen an activity asked for, resolving the kit's rong:// intents as the system does. */
    protected Activity open(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        if (next.getComponent() == null) {
            ResolveInfo ri = from.getPackageManager().resolveActivity(next, 0);
            assertNotNull("no activity for " + next.getData(), ri);
            next.setClassName(from, ri.activityInfo.name);
        }
        Activity a = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        idle();
        return a;
    }

    /** Opens a chat from the messages tab: a colleague has written in it, and the user taps its row. */
    protected Activity chat(Conversation.ConversationType type, String target) throws Exception {
        int row = row(target);
        if (row < 0) {
            receive(type, target, type == GROUP ? "u2" : target, "你好");
            row = row(target);
        }
        tapItem(conversationList(), row);
        return open(main);
    }

    protected int row(String target) {
        ListView list = conversationList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (target.equals(((Conversation) list.getAdapter().getItem(i)).getTargetId())) return i;
        }
        return -1;
    }

    protected Activity chatSettings(Activity chat, String members) throws Exception {
        click(chat, R.id.chatSettings);
        Activity settings = open(chat);
        waitFor("members", () -> members.equals(((TextView) settings.findViewById(R.id.tv_groupMemberCount)).getText().toString()));
        return settings;
    }

    protected ListView conversationList() {
        return (ListView) ((ViewGroup) main.findViewById(R.id.layout_conversation_container)).getChildAt(0);
    }

    protected static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText());
        }
        return out;
    }

    protected static RongExtension inputBar(Activity chat) {
        return find(chat.getWindow().getDecorView(), RongExtension.class);
    }

    protected static void type(Activity chat, String text) {
        find(inputBar(chat), EditText.class).append(text);
        idle();
    }

    protected static void send(Activity chat, String text) {
        type(chat, text);
        tap(inputBar(chat).getChildAt(inputBar(chat).getChildCount() - 1));
        idle();
    }

    /** Picks an item of the latest list dialog (plugin board, long-press menu, mention picker) by its title. */
    protected static void pick(String title) {
        idle();
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getItemAtPosition(i))) {
                tapItem(items, i);
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    protected static void plugin(Activity chat, String title) {
        tap(inputBar(chat).getChildAt(0));
        pick(title);
    }

    protected static void longPress(Activity chat, int row, String action) {
        ListView list = find(chat.getWindow().getDecorView(), ListView.class);
        // As tapItem does for a tap: the message row must show, then the list reports the long press on it.
        View message = list.getChildAt(row - list.getFirstVisiblePosition());
        assertTrue("message " + row + " is not shown", message != null && message.isShown() && message.getGlobalVisibleRect(new android.graphics.Rect()));
        list.getOnItemLongClickListener().onItemLongClick(list, message, row, list.getItemIdAtPosition(row));
        pick(action);
    }

    protected static List<Message> messages(Conversation.ConversationType type, String target) {
        List<Message> out = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(type, target, null, -1, 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> m) {
                out.addAll(m);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        idle();
        return out;
    }

    protected static String sent(Conversation.ConversationType type, String target) throws Exception {
        return new String(messages(type, target).get(0).getContent().encode(), "UTF-8");
    }
}

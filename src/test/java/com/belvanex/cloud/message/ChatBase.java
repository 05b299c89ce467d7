package com.belvanex.cloud.message;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 王磊 (u3: IM push on, so five tabs) signed in, the main screen up and the IM client connected. */
abstract class ChatBase extends AppTest {
    static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE, GROUP = Conversation.ConversationType.GROUP;
    MainActivity main;

    void mainScreen() throws Exception {
        signedIn("13800000003");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        main = start(MainActivity.class, new Intent());
        waitFor("IM", () -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // The profile refresh rebuilds the tabs; both profile replies end in a company request.
        waitFor("profile", () -> count("/getThreeOfficeList") >= 2);
        idle();
    }

    long count(String path) {
        return backend.log.stream().filter(l -> l.contains(path + " ")).count();
    }

    static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks and lets the main looper run (ButterKnife ignores a second click until it has). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static void receive(Conversation.ConversationType type, String target, String sender, String text) {
        RongIMClient.getInstance().receiveMessage(type, target, sender, TextMessage.obtain(text), System.currentTimeMillis());
        idle();
    }

    /** Starts the screen an activity asked for, resolving the kit's rong:// intents as the system does. */
    Activity open(Activity from) throws Exception {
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

    /** Opens a chat the way profiles and pickers do (RongHelper.startConversation). */
    Activity chat(Conversation.ConversationType type, String target, String title) throws Exception {
        RongHelper.getInstance().startConversation(main, type, target, title);
        return open(main);
    }

    Activity chatSettings(Activity chat, String members) throws Exception {
        click(chat, R.id.chatSettings);
        Activity settings = open(chat);
        waitFor("members", () -> members.equals(((TextView) settings.findViewById(R.id.tv_groupMemberCount)).getText().toString()));
        return settings;
    }

    ListView conversationList() {
        return (ListView) ((ViewGroup) main.findViewById(R.id.layout_conversation_container)).getChildAt(0);
    }

    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText());
        }
        return out;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static RongExtension inputBar(Activity chat) {
        return find(chat.getWindow().getDecorView(), RongExtension.class);
    }

    static void type(Activity chat, String text) {
        find(inputBar(chat), EditText.class).append(text);
        idle();
    }

    static void send(Activity chat, String text) {
        type(chat, text);
        inputBar(chat).getChildAt(inputBar(chat).getChildCount() - 1).performClick();
        idle();
    }

    /** Picks an item of the latest list dialog (plugin board, long-press menu, mention picker) by its title. */
    static void pick(String title) {
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (title.equals(menu.getListView().getItemAtPosition(i))) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    static void plugin(Activity chat, String title) {
        inputBar(chat).getChildAt(0).performClick();
        pick(title);
    }

    static void longPress(Activity chat, int row, String action) {
        ListView list = find(chat.getWindow().getDecorView(), ListView.class);
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        pick(action);
    }

    static List<Message> messages(Conversation.ConversationType type, String target) {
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

    static String sent(Conversation.ConversationType type, String target) throws Exception {
        return new String(messages(type, target).get(0).getContent().encode(), "UTF-8");
    }
}

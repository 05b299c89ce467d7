package com.belvanex.cloud.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.message.MessageFragment;

import org.junit.Test;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class ExploreTest extends AppTest {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    void idle() throws Exception { for (int i = 0; i < 30; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(30); } }

    @Test
    public void explore() throws Exception {
        signedIn("13800000003");
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("im", () -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        System.out.println("USER " + RongIMClient.getInstance().getCurrentUserId());
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "u1", "u1", TextMessage.obtain("你好"), System.currentTimeMillis());
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.GROUP, "grp1", "u2", TextMessage.obtain("大家好"), System.currentTimeMillis());
        for (int i = 0; i < 30; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(30); }
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) { System.out.println("FRAG " + f); for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) System.out.println("  CHILD " + c); }
        dump(main.getWindow().getDecorView(), "");
        ((android.widget.RadioButton) main.findViewById(com.belvanex.cloud.R.id.rb_colleague)).setChecked(true);
        idle();
        ((android.widget.RadioButton) main.findViewById(com.belvanex.cloud.R.id.rb_message)).setChecked(true);
        idle();
        ListView list = (ListView) ((ViewGroup) main.findViewById(com.belvanex.cloud.R.id.layout_conversation_container)).getChildAt(0);
        dump(list, "L ");
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next);
        System.out.println("Q1 " + main.getPackageManager().queryIntentActivities(next, 0));
        System.out.println("Q2 " + main.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("rong://com.belvanex.cloud/conversation/private")), 0));
        System.out.println("Q3 " + main.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0));
        android.content.pm.ResolveInfo ri = main.getPackageManager().resolveActivity(next, 0);
        android.app.Activity conv = start(Class.forName(ri.activityInfo.name).asSubclass(android.app.Activity.class), next);
        idle();
        dump(conv.getWindow().getDecorView(), "C ");
        for (String l : backend.log) System.out.println("LOG " + l);
    }
}

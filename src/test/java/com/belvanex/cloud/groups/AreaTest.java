package com.belvanex.cloud.groups;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of this area's tests: rows found by their text, taps past ButterKnife's debounce, the IM connected. */
abstract class AreaTest extends AppTest {
    void signedInWithIm(String mobile) throws Exception {
        signedIn(mobile);
        RongHelper.getInstance().initV2(RuntimeEnvironment.getApplication());
        RongHelper.getInstance().connect(JJApp.getInstance().getLoginSuccessBean().getToken(), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        for (int i = 0; i < rv.getChildCount(); i++) if (withText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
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

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The row of the list once the list shows this text. */
    View rowOf(Activity a, int listId, String text) {
        RecyclerView rv = a.findViewById(listId);
        waitFor(text, () -> has(rv, text));
        return row(rv, text);
    }

    static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    Activity open(Activity from, int id) throws Exception {
        tap(from, id);
        return follow(from);
    }

    static MessageContent latest(Conversation.ConversationType type, String targetId) {
        for (Conversation c : RongIMClient.getInstance().getConversationList(type)) if (c.getTargetId().equals(targetId)) return c.getLatestMessage();
        return null;
    }
}

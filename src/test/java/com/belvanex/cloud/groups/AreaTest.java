package com.belvanex.cloud.groups;

import android.app.Activity;
import android.os.Looper;

import com.belvanex.cloud.message.ChatBase;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of this area's tests on top of the chat ones: the IM connected without the main screen, the latest message of a chat. */
abstract class AreaTest extends ChatBase {
    void signedInWithIm(String mobile) throws Exception {
        signedIn(mobile);
        RongHelper.getInstance().initV2(RuntimeEnvironment.getApplication());
        RongHelper.getInstance().connect(JJApp.getInstance().getLoginSuccessBean().getToken(), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the control with this id and opens the screen the tap starts. */
    Activity open(Activity from, int id) throws Exception {
        click(from, id);
        return open(from);
    }

    static MessageContent latest(Conversation.ConversationType type, String targetId) {
        for (Conversation c : RongIMClient.getInstance().getConversationList(type)) if (c.getTargetId().equals(targetId)) return c.getLatestMessage();
        return null;
    }
}

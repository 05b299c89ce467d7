/*
 * Handles events from the Rong push SDK: it keeps a launcher badge count, sends some notification
 * clicks into the app as sticky EventBus events, and flags when Huawei push reports one specific
 * result code. badgeCount and needUpdate are public static, so their values outlive a single
 * receiver instance and can be read or reset elsewhere in the process.
 */
package com.belvanex.cloud.receiver;

import android.content.Context;

import com.belvanex.cloud.events.OpenPushMessageEvent;
import com.sobot.chat.notchlib.utils.RomUtils;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.EventBus;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

public class JJNotificationReceiver extends PushMessageReceiver {
    private static final String TAG = "JJNotificationReceiver";
    /**
     * Goes up once for each arriving notification that is not a system conversation; nothing in
     * this class lowers it.
     */
    public static int badgeCount = 0;
    public static boolean needUpdate = false;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {

        Log.d(TAG, "[onNotificationMessageArrived] message: " + pushNotificationMessage);
        if (pushNotificationMessage.getConversationType() != RongPushClient.ConversationType.SYSTEM) {
            // Because of the pre-increment, the first notification shows a badge of 1, the second
            // 2, and so on.
            ShortcutBadger.applyCount(context, ++badgeCount);
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Log.d(TAG, "[onNotificationMessageClicked] message: " + pushNotificationMessage);
        // System-conversation clicks are always handled here. Private, group and discussion clicks
        // are handled only on Vivo devices and only for offline messages. Handled clicks return
        // true and all others return false.
        if (pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.PRIVATE
                || pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.GROUP
                || pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.DISCUSSION
                || pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.SYSTEM) {
            if (pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.SYSTEM) {
                // Posting sticky keeps the event available to subscribers that register after the
                // click, such as a screen that the click opens.
                EventBus.getDefault().postSticky(new OpenPushMessageEvent(pushNotificationMessage));
                return true;
            } else if (RomUtils.isVivo() && pushNotificationMessage.getSourceType()
                    .equals(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE)) {
                EventBus.getDefault().postSticky(new OpenPushMessageEvent(pushNotificationMessage));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
        if (pushType.equals(PushType.HUAWEI)) {
            // Only this one Huawei result code sets the flag, and this class never clears it.
            if (resultCode == ErrorCode.CLIENT_API_INVALID) {
                needUpdate = true;
            }
        }
        Log.d(TAG, "[onThirdPartyPushState] pushType=" + pushType.getName() + "\naction=" + action);
    }

    private static class ErrorCode {

        public static long CLIENT_API_INVALID = 907135003;
    }
}

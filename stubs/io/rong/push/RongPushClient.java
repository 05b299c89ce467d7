// Stand-in for RongCloud Push (not served): conversation types of push payloads and clearing the shown notifications; no vendor push service runs here.
package io.rong.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

public class RongPushClient {
    public enum ConversationType {
        NONE(0), PRIVATE(1), DISCUSSION(2), GROUP(3), SYSTEM(6);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NONE;
        }
    }

    public static void resolveHMSCoreUpdate(Activity activity) {
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}

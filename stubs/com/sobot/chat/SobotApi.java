// Stand-in for the Sobot customer-service SDK (not served; its chat service cannot be reached here): keeps the app key; no chat is ever opened, so exiting has nothing to close.
package com.sobot.chat;

import android.content.Context;

public class SobotApi {
    private static String appKey;

    public static void initSobotSDK(Context context, String key, String partnerId) {
        appKey = key;
    }

    public static void exitSobotChat(Context context) {
    }
}

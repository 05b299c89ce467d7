// Stand-in for the Sobot customer-service SDK (not served; its chat service cannot be reached here): tells the phone maker from Build.MANUFACTURER.
package com.sobot.chat.notchlib.utils;

import android.os.Build;

public class RomUtils {
    private static boolean is(String maker) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase(maker);
    }

    public static boolean isHuawei() {
        return is("HUAWEI");
    }

    public static boolean isOppo() {
        return is("OPPO");
    }

    public static boolean isVivo() {
        return is("vivo");
    }
}

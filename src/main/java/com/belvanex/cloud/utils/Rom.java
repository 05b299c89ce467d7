/*
 * Reports a case-insensitive "oppo" match on either the manufacturer or the brand build field.
 */
package com.belvanex.cloud.utils;

import android.os.Build;

/**
 * 手机厂商判断
 */
public class Rom {

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }
}

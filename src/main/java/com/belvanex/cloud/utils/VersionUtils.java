/*
 * Reports whether the device's API level is at least the FROYO code.
 */
package com.belvanex.cloud.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class VersionUtils {

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
}

/*
 * Records analytics events to the log only. Events are logged only after initConfig has been
 * called with a non-null context. Before that, every call does nothing.
 */
package com.belvanex.cloud.utils;

import android.content.Context;

/**
 * 友盟统计埋点。统计 SDK 在本构建中不可用，埋点只写入日志
 */
public class UmengUtil {
    private static final String TAG = "UmengUtil";
    private static boolean initialized;

    public static void initConfig(Context context) {
        // Passing null disables logging again, even after an earlier successful call.
        initialized = context != null;
        LogUtils.printE(TAG, "initConfig", "analytics initialized: " + initialized);
    }

    /**
     * 点击事件埋点
     */
    public static void umengClickReport(String eventId) {
        if (initialized) {
            LogUtils.printE(TAG, "umengClickReport", eventId);
        }
    }

    public static void umengPageStart(String pageName) {
        if (initialized) {
            LogUtils.printE(TAG, "umengPageStart", pageName);
        }
    }

    public static void umengPageEnd(String pageName) {
        if (initialized) {
            LogUtils.printE(TAG, "umengPageEnd", pageName);
        }
    }
}

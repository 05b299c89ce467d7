/*
 * Formats millisecond timestamps, or the current time, by delegating to the TimeUtils of the
 * ubtech package.
 */
package com.belvanex.cloud.utils;

/**
 * 时间戳工具类
 */
public class TimeUtils {

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date() {
        return timeStamp2Date(System.currentTimeMillis());
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(long millis) {
        return com.belvanex.cloud.ui.ubtech.utils.TimeUtils.getDateEN(millis);
    }
}

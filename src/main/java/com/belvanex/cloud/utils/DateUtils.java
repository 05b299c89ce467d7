/*
 * Formats and parses dates through a new SimpleDateFormat on each call, so no formatter is shared
 * between threads; null dates and empty strings give "" or null instead of exceptions. The
 * conversation label compares calendar fields in the device's default time zone.
 */
package com.belvanex.cloud.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public class DateUtils {
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static String date2Str(Date date, String format) {
        if (date == null) {
            return "";
        }
        // Locale.CHINA fixes digits and symbols regardless of the device locale.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 解析失败或为空时返回 null
     */
    public static Date parse(String dateStr, String format) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        try {
            // Malformed text raises ParseException here, which becomes null.
            return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurDateStr() {
        return getCurDateStr(FORMAT_YMDHMS);
    }

    public static String getCurDateStr(String format) {
        return date2Str(new Date(), format);
    }

    public static String getCurrentTime(String format) {
        return date2Str(new Date(), format);
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm
     */
    public static String getDateStr(long millis) {
        return date2Str(new Date(millis), FORMAT_YMDHM);
    }

    /**
     * 会话列表时间：今天显示时分，昨天显示“昨天”，今年显示月日，更早显示年月日
     */
    public static String getConversationDate(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Date date = time.getTime();
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            // The day-of-year difference is used only within the same year: 0 shows HH:mm, 1 shows
            // 昨天, and any other gap, including a negative one for a later date, shows MM-dd.
            int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return date2Str(date, "HH:mm");
            } else if (days == 1) {
                return "昨天";
            }
            return date2Str(date, "MM-dd");
        }
        return date2Str(date, FORMAT_YMD);
    }
}

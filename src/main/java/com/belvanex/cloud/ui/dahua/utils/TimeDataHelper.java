/*
 * Static helpers that convert between epoch milliseconds, second counts and date or time strings.
 * Many build a fresh SimpleDateFormat on each call and use the device's default time zone, except
 * where GMT, UTC or a caller-given zone is set. Most parsers report failure by returning a value
 * rather than throwing: -1, 0, null, the input itself or an empty string, depending on the method.
 * No state is kept between calls.
 */
package com.belvanex.cloud.ui.dahua.utils;

import android.content.Context;

import com.belvanex.cloud.R;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeDataHelper {

    public static String getDateCN() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    public static String getDateEN() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }


    public static String getDateYMD(long timestamp,String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date curDate = new Date(timestamp);
        return formatter.format(curDate);
    }

    public static String getDateYMD(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(timestamp);
        return formatter.format(curDate);
    }

    public static String getDateEN(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(timestamp);
        return formatter.format(curDate);
    }

    /**
     * An unrecognised zone ID makes TimeZone.getTimeZone fall back to GMT, so a bad ID still
     * formats, only in GMT.
     */
    public static String getDateEN(long timestamp, String timeZone) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone(timeZone));
        Date curDate = new Date(timestamp);
        return formatter.format(curDate);
    }

    public static String getDateZoneEN(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date curDate = new Date(timestamp);
        String time = formatter.format(curDate);
        // The Z pattern gives an offset such as "+0800", and this line puts a colon before the
        // last two digits, giving "+08:00".
        return time.substring(0, time.length() - 2) + ":" + time.substring(time.length() - 2);
    }

    public static String getDateHMS(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(timestamp);
        return formatter.format(curDate);
    }

    /**
     * Formatting in GMT lets a duration in milliseconds show as a clock value, so 3725000 gives
     * "01:02:05". Values of a day or more wrap past 24 hours.
     */
    public static String getDateHMSGMT(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date curDate = new Date(timestamp);
        return formatter.format(curDate);
    }


    public static String getTime(long timestamp) {
        Date curDate = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(curDate);
    }

    public static String getTime4HM(long timestamp) {
        Date curDate = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(curDate);
    }

    /**
     * Drops leftover seconds and always appends ":00". For example, 3725 becomes 62 minutes, which
     * is hour 1 and minute 2, giving "01:02:00". Hours of 10 or more print without padding.
     */
    public static String getTimeHM(long time_second) {
        String timeStr = "";
        long hour = 0;
        long minute = 0;
        time_second = time_second / 60;
        minute = time_second;
        hour = minute / 60;
        minute = minute % 60;
        if (hour == 0) {
            timeStr = "00:";
        } else if (hour < 10) {
            timeStr = "0" + hour + ":";
        } else {
            timeStr = hour + ":";
        }
        if (minute == 0) {
            timeStr = timeStr + "00";
        } else if (minute < 10) {
            timeStr = timeStr + "0" + minute;
        } else if (minute >= 10 && minute < 60) {
            timeStr = timeStr + minute;
        }
        timeStr += ":00";
        return timeStr;
    }

    /**
     * Splits a second count into hours, minutes and seconds. For example, 3725 gives minute 62,
     * hour 1, minute 2, and second 3725 - 3600 - 120 = 5, so the result is "01:02:05".
     */
    public static String getTimeHMS(long time_second) {
        String timeStr = "";
        long hour = 0;
        long minute = 0;
        long second = 0;
        minute = time_second / 60;
        second = time_second;
        hour = minute / 60;
        minute = minute % 60;
        second = second - hour * 3600 - minute * 60;
        if (hour == 0) {
            timeStr = "00:";
        } else if (hour < 10) {
            timeStr = "0" + hour + ":";
        } else {
            timeStr = hour + ":";
        }
        if (minute == 0) {
            timeStr = timeStr + "00:";
        } else if (minute < 10) {
            timeStr = timeStr + "0" + minute + ":";
        } else if (minute >= 10 && minute < 60) {
            timeStr = timeStr + minute + ":";
        }
        if (second == 0) {
            timeStr = timeStr + "00";
        } else if (second < 10) {
            timeStr = timeStr + "0" + second;
        } else if (second >= 10 && second < 60) {
            timeStr = timeStr + second;
        }
        return timeStr;
    }

    public static String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * Parses in the default time zone and returns -1 when the text does not match.
     */
    public static long getTimeStamp(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null)
            return -1;

        return date.getTime();
    }

    public static long getTimeStampZoneEN(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null)
            return -1;

        return date.getTime();
    }


    /**
     * With no date in the text, the parsed day is the epoch day in the default zone. So "01:00:00"
     * gives 3600000 only when that zone has no offset; other zones shift the result by their
     * offset.
     */
    public static long getTimeStampHMS(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null)
            return -1;

        return date.getTime();
    }

    /**
     * Accepts only three colon-separated parts and returns 0 otherwise. Only the first two parts
     * are read, so "01:30:45" gives (1 * 60 + 30) * 60 = 5400 seconds. Parts that are not numbers
     * throw NumberFormatException.
     */
    public static long getTimeStampHM(String time) {
        String[] timeStrSecond = time.split(":");
        if (timeStrSecond.length != 3) {
            return 0;
        }
        int hour = Integer.parseInt(timeStrSecond[0]);
        long second = Integer.parseInt(timeStrSecond[0]) * 60L + Integer.parseInt(timeStrSecond[1]);
        second = second * 60;
        return second;
    }

    /**
     * Builds a label relative to today's local midnight. dValue is midnight minus the event time,
     * in seconds. A value of zero or less, which includes future times, shows "today HH:mm". A
     * value up to 86400 shows "yesterday HH:mm". Otherwise the label is "MM-dd HH:mm" within the
     * current year and "yyyy-MM-dd HH:mm" for other years.
     */
    public static String displayEventTime(Context mContext, long time) {
        SimpleDateFormat sdfy = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfYMDHM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdfHM = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdfMDHM = new SimpleDateFormat("MM-dd HH:mm");

        long currentSystemTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        if (day.length() == 1) {
            day = "0" + day;
        }
        // Timestamp.valueOf reads this string in the default time zone, so currentTime is the
        // start of today on the local clock.
        Timestamp currentTime = Timestamp.valueOf((year +
                "-" + month + "-" +
                day + " 00:00:00"));
        long dValue = currentTime.getTime() - time;
        dValue = dValue / 1000;
        int currentY = Integer.parseInt(sdfy.format(currentSystemTime));
        int targetY = Integer.parseInt(sdfy.format(time));
        String eventTime = "";
        if (dValue <= 0) {
            eventTime = mContext.getString(R.string.today) + " " + sdfHM.format(time);
        } else if (dValue > 0 && dValue <= 86400) {
            eventTime = mContext.getString(R.string.yesterday) + " " + sdfHM.format(time);
        } else if (currentY == targetY) {
            eventTime = sdfMDHM.format(time);
        } else {
            eventTime = sdfYMDHM.format(time);
        }
        return eventTime;
    }

    /**
     * Changes the given Calendar in place to 00:00:00.000 of its day and returns that instant, so
     * the caller's Calendar stays changed.
     */
    public static long getStartTimeByDay(Calendar calendarStart) {
        calendarStart.set(calendarStart.HOUR_OF_DAY, 0);
        calendarStart.set(calendarStart.MINUTE, 0);
        calendarStart.set(calendarStart.SECOND, 0);
        calendarStart.set(calendarStart.MILLISECOND, 0);
        return calendarStart.getTimeInMillis();
    }

    /**
     * Changes the given Calendar in place to 23:59:59.999 of its day, the last millisecond before
     * the next day starts.
     */
    public static long getEndTimeByDay(Calendar calendarEnd) {
        calendarEnd.set(calendarEnd.HOUR_OF_DAY, 23);
        calendarEnd.set(calendarEnd.MINUTE, 59);
        calendarEnd.set(calendarEnd.SECOND, 59);
        calendarEnd.set(calendarEnd.MILLISECOND, 999);
        return calendarEnd.getTimeInMillis();
    }

    public static int getHourByMillSecond(long millSecond) {
        return (int) (millSecond / 1000 / 60 / 60);
    }

    /**
     * Removes the whole hours first. For example, 5430000 ms is hour 1, leaving 1830000 ms, which
     * is 30 minutes.
     */
    public static int getMinuteByMillSecond(long millSecond) {
        return (int) ((millSecond - getHourByMillSecond(millSecond) * 3600 * 1000) / 1000 / 60);
    }


    public static int getHourBySecond(long second) {
        return (int) (second / 60 / 60);
    }

    /**
     * Gives the minute within the hour, so 5430 seconds is 90 minutes, and 90 % 60 = 30.
     */
    public static int getMinuteBySecond(long second) {
        return (int) (second / 60 % 60);
    }

    /**
     * If the text does not parse, null is returned.
     */
    public static String getUTCTimeStr(String localTime) {
        // The text is read as local time. The zone offset and daylight-saving offset in force at
        // that moment are then subtracted, so in a +08:00 zone, 10:00:00 becomes 02:00:00, rolling
        // back to the previous day when needed.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuffer UTCTimeBuffer = new StringBuffer();
        Calendar cal = Calendar.getInstance();
        Date dt;
        try {
            dt = df.parse(localTime);
            cal.setTime(dt);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);
        cal.add(java.util.Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Fields are padded by hand to two digits so the result keeps the same "yyyy-MM-dd
        // HH:mm:ss" shape as the input.
        UTCTimeBuffer.append(year).append("-").append(month < 10 ? "0" + month : month).append("-").append(day < 10 ? "0" + day : day);
        UTCTimeBuffer.append(" ").append(hour < 10 ? "0" + hour : hour).append(":").append(minute < 10 ? "0" + minute : minute).append(":").append(second < 10 ? "0" + second : second);
        try {
            // Parsing the built string again confirms it matches the pattern before it is
            // returned; if it does not, null is returned.
            df.parse(UTCTimeBuffer.toString());
            return UTCTimeBuffer.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String utc2Local(String utcTime, String utcTimePatten, String localTimePatten) {
        SimpleDateFormat utcFormater = new SimpleDateFormat(utcTimePatten);
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormater.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // If the text cannot be parsed, the input is returned unchanged, so callers cannot
            // tell a failed conversion from the input by type alone.
            return utcTime;
        }
        SimpleDateFormat localFormater = new SimpleDateFormat(localTimePatten);
        localFormater.setTimeZone(TimeZone.getDefault());
        return localFormater.format(gpsUTCDate.getTime());
    }

    /**
     * Reads the text as UTC in the given pattern and returns epoch milliseconds, or 0 when parsing
     * fails.
     */
    public static long utcToLong(String utcTime, String patten) {
        long timestamp = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat(patten);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            timestamp = format.parse(utcTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Compares the given local time with now using the absolute difference in whole hours, so
     * future times are treated the same as past ones. Up to 24 hours shows "HH:mm", 25 to 47 hours
     * shows "昨天", and anything else shows "yy/M/d". Any exception leaves the result empty.
     */
    public static String timePosition(String time) {
        String position = "";
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = format.parse(time);
            Date endDate = new Date();
            int h = (int) (Math.abs(startDate.getTime() - endDate.getTime()) / 1000 / 3600);
            Date curDate = format.parse(time);
            Calendar cal = Calendar.getInstance();
            cal.setTime(curDate);
            if (h <= 24) {
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                // Parts are zero-padded, so 09:05 shows as "09:05".
                position = String.format("%02d:%02d", hour, minute);
            } else {
                if (h > 24 && h < 48) {
                    position = "昨天";
                } else {
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH) + 1;
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    // Reuses the parameter to hold the two-digit year, the last two characters of
                    // a four-digit year. Month and day are not padded, so month 3 and day 7 give
                    // "yy/3/7".
                    time = "" + year;
                    time = time.substring(2, 4);
                    position = time + "/" + month + "/" + day;
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        return position;
    }

    public static String getYear() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

}

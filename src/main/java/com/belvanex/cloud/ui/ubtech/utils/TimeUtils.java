/*
 * Converts between epoch-millisecond timestamps, second counts and date-time text with
 * SimpleDateFormat, and does a few pieces of Calendar arithmetic. The class has no fields, and
 * each formatter is created inside the call that uses it, so calls need no order. Formatting and
 * parsing use the device default time zone unless a method sets GMT, UTC or a zone ID passed by
 * the caller. In the SimpleDateFormat-based methods a parse failure is printed as a stack trace
 * and reported through a sentinel instead of an exception: -1, 0, null, an empty string or the
 * unchanged input, depending on the method.
 */
package com.belvanex.cloud.ui.ubtech.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * @ClassName: TimeUtils
 * @Description: 时间日期工具类
 */

public class TimeUtils {

    /**
     * @description: 得到中文日期
     */
    public static String getDateCN() {
        // The pattern puts Chinese year, month and day markers around the date and two spaces
        // before the time; the current time is formatted in the default zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    /**
     * @description: 得到英文日期
     */
    public static String getDateEN() {
        // This is the current time as yyyy-MM-dd HH:mm:ss in the default zone; getDateEN(long)
        // gives the same layout for a given timestamp.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    /**
     * 通过时间戳按指定格式返回日期
     * @param strDate
     * @param pattern
     * @return
     */
    public static String getDateYMD(long strDate, String pattern) {
        // The pattern comes from the caller; an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException, and nothing here catches it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date(strDate);
        return simpleDateFormat.format(date);
    }

    /**
     * 通过时间戳返回年月日
     * @param strDate
     * @return
     */
    public static String getDateYMD(long strDate) {
        // Only the date is kept and it is taken in the default zone, so one timestamp can give a
        // different day on devices in different zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(strDate);
        return simpleDateFormat.format(date);
    }

    public static String getDateEN(long strDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(strDate);
        return simpleDateFormat.format(date);
    }

    public static String getDateEN(long strDate, String timeZone) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The named zone replaces the default one; TimeZone.getTimeZone falls back to GMT for an
        // ID it does not recognise.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        Date date = new Date(strDate);
        return simpleDateFormat.format(date);
    }

    public static String getDateZoneEN(long strDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = new Date(strDate);
        String tempDate = simpleDateFormat.format(date);
        // Z writes the offset as +hhmm, so splitting off the last two characters and joining them
        // with a colon turns a suffix of +0800 into +08:00.
        String firstStr = tempDate.substring(0, tempDate.length() - 2);
        String endStr = tempDate.substring(tempDate.length() - 2);
        return firstStr + ":" + endStr;
    }

    public static String getDateHMS(long strDate) {
        // The default zone is used, so this gives the wall-clock time of a timestamp, unlike
        // getDateHMSGMT.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(strDate);
        return simpleDateFormat.format(date);
    }

    public static String getDateHMSGMT(long strDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // In GMT no zone offset is added, so a duration in milliseconds reads directly as a clock
        // time: 3,725,000 gives 01:02:05. Durations of 24 hours or more wrap, because only
        // time-of-day fields are printed.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(strDate);
        return simpleDateFormat.format(date);
    }

    /**
     * 得到 时:分:秒
     * @param time
     * @return
     */
    public static String getTime(long time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    /**
     * 得到 时:分
     * @param time
     * @return
     */
    public static String getTime4HM(long time){
        // This gives hours and minutes of the timestamp in the default zone, with the seconds
        // dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    /**
     * @description: 由秒数得到 时:分:00
     */
    public static String getTimeHM(long time) {
        //秒转小时
        long minutes = time / 60;
        // The input is a count of seconds; leftover seconds are dropped and hours are not wrapped
        // at 24. For example, 3725 gives minutes 62, then hours 1 and minutes 2, so the result is
        // 01:02:00.
        long hours = minutes / 60;
        minutes = minutes % 60;
        String timeString = "";
        //小时
        int hh = (int) hours;
        //分钟
        int mm = (int) minutes;

        //小时
        if (hh == 0) {
            timeString = "00:";
        } else if (hh < 10) {
            timeString = "0" + hh + ":";
        } else {
            timeString = hh + ":";
        }
        //分钟
        if (mm == 0) {
            timeString += "00";
        } else if (mm < 10) {
            timeString += "0" + mm;
        } else if (mm < 60) {
            // After the modulo above, a non-negative input always leaves minutes between 0 and 59,
            // so one of these branches always appends.
            timeString += mm;
        }
        //秒
        timeString += ":00";

        return timeString;
    }

    public static String getTimeHMS(long time){
        //秒转小时
        long minutes = time / 60;
        long hours = minutes / 60;
        minutes = minutes % 60;
        // These are the seconds left after removing whole hours and minutes, the same as time %
        // 60: 3725 − 3600 − 120 = 5, so 3725 gives 01:02:05.
        long second = time-hours*3600-minutes*60;

        String timeString="";
        //小时
        int hh=(int)hours;
        //分钟
        int mm=(int)minutes;
        //秒
        int ss=(int)second;

        //小时
        if(hh==0){
            timeString="00:";
        }else if(hh<10){
            timeString="0"+hh+":";
        }else{
            timeString=hh+":";
        }
        //分钟
        if(mm==0){
            timeString+="00:";
        }else if(mm<10){
            timeString+="0"+mm+":";
        }else if(mm<60){
            timeString+=mm+":";
        }
        //秒
        if(ss==0){
            timeString+="00";
        }else if(ss<10){
            timeString+="0"+ss;
        }else if(ss<60){
            timeString+=ss;
        }

        return timeString;
    }

    /**
     * @description: 得到当前 时:分
     */
    public static String getDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    public static long getTimeStamp(String time) {
        // The text is parsed in the default zone; date stays null only when parse threw, so -1
        // marks text that could not be read.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return -1;
        }
        return date.getTime();
    }

    public static long getTimeStampZoneEN(String time) {
        // Z reads an RFC 822 offset such as +0800 from the text, so the parsed instant does not
        // depend on the device zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return -1;
        }
        return date.getTime();
    }

    public static long getTimeStampHMS(String time) {
        // Only a time of day is given, so the date fields default to the epoch day in the default
        // zone. The result therefore shifts with the zone offset; for example, 08:00:00 gives 0 in
        // a UTC+8 zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return -1;
        }
        return date.getTime();
    }

    public static long getTimeStampHM(String time) {
        // The text must split into exactly three colon-separated parts or 0 is returned; the third
        // part is never read.
        String[] times = time.split(":");

        if (times.length != 3) {
            return 0;
        }

        int hour = Integer.parseInt(times[0]);
        int minute = Integer.parseInt(times[1]);
        // The result is in seconds, not milliseconds: 12:30:45 gives (12*60+30)*60 = 45000. A
        // non-numeric hour or minute makes Integer.parseInt throw NumberFormatException to the
        // caller.
        return (hour * 60L + minute) * 60L;
    }

    /**
     * 获取某天的开始时间
     *
     * @param calendar
     * @return
     */
    public static long getStartTimeByDay(Calendar calendar) {
        // The caller's calendar is changed in place; afterwards it points at midnight of its own
        // day in its own zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取某天的结束时间
     *
     * @param calendar
     * @return
     */
    public static long getEndTimeByDay(Calendar calendar) {
        // The passed calendar is also changed in place, leaving it at 23:59:59.999 of its day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }


    public static int getHourByMillSecond(long millSecond) {
        // Integer division gives whole hours, not wrapped at 24: 5,400,000 ms gives 1.
        return (int) (millSecond / (60 * 60 * 1000));
    }

    public static int getMinuteByMillSecond(long millSecond) {
        // The whole hours are subtracted and the rest is divided by one minute: 5,400,000 −
        // 3,600,000 = 1,800,000, which gives 30.
        return (int) ((millSecond - getHourByMillSecond(millSecond) * 60 * 60 * 1000) / (60 * 1000));
    }

    public static int getHourBySecond(long second) {
        // This gives total hours, not wrapped: 90,000 seconds gives 25.
        return (int) (second / 60 / 60);
    }

    public static int getMinuteBySecond(long second) {
        // This gives minutes within the current hour: 3725 seconds gives 62 % 60 = 2.
        return (int) (second / 60 % 60);
    }

    /**
     * The text is read as local time in the default zone and rebuilt as yyyy-MM-dd HH:mm:ss in
     * UTC.
     */
    public static String getUTCTimeStr(String gpsTime) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuffer UTCTimeBuffer = new StringBuffer();
        // 1、取得本地时间：
        Calendar cal = Calendar.getInstance();
        try {
            // If parsing fails, null is returned.
            cal.setTime(df.parse(gpsTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        // 2、取得时间偏移量：
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        // 3、取得夏令时差：
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        // 4、从本地时间里扣除这些差量，即可以取得UTC时间：
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        // The calendar is still in the default zone, so once the instant is shifted back by both
        // offsets its local fields show UTC wall-clock time. In a UTC+8 zone without DST, 08:30:00
        // becomes 00:30:00, and 03:00:00 becomes 19:00:00 on the previous day, with month and year
        // rolling back when needed.
        int day = cal.get(Calendar.DATE);
        // Calendar.MONTH counts from 0.
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        UTCTimeBuffer.append(year);
        UTCTimeBuffer.append("-");
        // Values below 10 get a leading zero so the rebuilt text matches the two-digit fields of
        // the pattern.
        UTCTimeBuffer.append((month < 10 ? "0" + month : month));
        UTCTimeBuffer.append("-");
        UTCTimeBuffer.append((day < 10 ? "0" + day : day));
        UTCTimeBuffer.append(" ");
        UTCTimeBuffer.append((hour < 10 ? "0" + hour : hour));
        UTCTimeBuffer.append(":");
        UTCTimeBuffer.append((minute < 10 ? "0" + minute : minute));
        UTCTimeBuffer.append(":");
        UTCTimeBuffer.append((second < 10 ? "0" + second : second));
        try {
            // 校验拼接结果能否被解析
            df.parse(UTCTimeBuffer.toString());
            return UTCTimeBuffer.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // null is also returned when the rebuilt text cannot be parsed back.
        return null;
    }

    /**
     * UTC时间转为本地时间
     * @param UTCTime
     * @param UTCPattern
     * @param pattern
     * @return
     */
    public static  String utc2Local(String UTCTime, String UTCPattern, String pattern) {
        // The text is parsed as UTC with the first pattern, and the same instant is formatted with
        // the second pattern in the default zone; for example, 00:30 UTC shows as 08:30 in a UTC+8
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat(UTCPattern);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = sdf.parse(UTCTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // When parsing fails, the original text is returned unchanged instead of null.
            return  UTCTime;
        }

        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(pattern);
        localSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        // format(Object) accepts a Number as epoch milliseconds, so passing getTime() gives the
        // same result as passing the Date.
        return localSimpleDateFormat.format(date.getTime());
    }

    public static long utcToLong(String UTCTime, String UTCPattern) {
        // The value stays 0 when parsing fails.
        long time = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(UTCPattern);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(UTCTime);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 根据设置的时间去获取相对于当前系统时间的显示时间
     * 可以显示时间为 14:30 ，昨天，17/2/8
     *
     * @param time （时间格式必须是yyyy-MM-dd HH:mm:ss）
     * @return
     */
    public static String timePosition(String time){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // This is the absolute difference from now in whole hours, truncated, so past and
            // future times are treated alike: 24 h 59 min gives 24 and 30 h gives 30.
            long interval = Math.abs(df.parse(time).getTime() - new Date().getTime()) / 1000 / 3600;
            Date date = df.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            // From 0 to 24 whole hours the time of day is shown, from 25 to 47 the word 昨天
            // (yesterday), and from 48 up a short date. The test counts elapsed hours, not
            // calendar days.
            if (interval <= 24){//时间差不超过24小时 显示 14:30
                // Hour and minute are zero-padded, so 14:05 shows as "14:05".
                return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
            }else if (interval > 24 && interval < 48){//在时间差大于24小时小于48小时 显示 昨天
                return "昨天";
            }else{//其余显示 17/2/8
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                // A four-digit year keeps its last two digits; month and day are not padded,
                // giving yy/M/d.
                return (""+year).substring(2,4)+"/"+month+"/"+day;
            }
        } catch (Exception e) {
            e.toString();
        }
        // This is reached only after an exception, including a parse error or a null argument, so
        // failures give an empty string.
        return "";
    }

    public static String getYear() {
        // This gives the four-digit current year in the default zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    /**
     * 时间戳 转 时间格式
     *
     * @param timeStamp
     * @param format
     * @return
     */
    public static String timeToDate(long timeStamp, String format) {
        // The caller's pattern is applied in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(timeStamp);
        return sdf.format(date);
    }

    /**
     * @param time
     * @param format
     * @return
     * @description: 将时间格式化成时间戳！
     */
    public static long dateToTime(String time, String format) {
        // The value stays 0 when parsing fails; the text is read with the caller's pattern in the
        // default zone.
        long timeStamp = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date date = sdf.parse(time);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

}

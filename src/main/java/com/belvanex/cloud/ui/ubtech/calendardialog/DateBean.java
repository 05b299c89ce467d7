/*
 * Plain bean for one day in the calendar dialog: its date parts, the text to show, and three flags
 * named enable, select and hadRecord.
 */
package com.belvanex.cloud.ui.ubtech.calendardialog;

public class DateBean {

    private int year;
    /**
     * Stored as given. Nothing here fixes whether months start at 0 or 1, so callers must agree on
     * it.
     */
    private int month;
    private int day;
    private int dayOfWeek;
    /**
     * Display text, held separately from the numeric day; null until set.
     */
    private String shownDay;
    /**
     * All three flags default to false.
     */
    private boolean enable;
    private boolean select;
    private boolean hadRecord;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getShownDay() {
        return shownDay;
    }

    public void setShownDay(String shownDay) {
        this.shownDay = shownDay;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isHadRecord() {
        return hadRecord;
    }

    public void setHadRecord(boolean hadRecord) {
        this.hadRecord = hadRecord;
    }
}

/*
 * A bottom-aligned dialog with five NumberPicker columns for year, month, day, hour and minute.
 * The chosen value is held in the selected Calendar and kept between startTime and endTime. Every
 * column change rebuilds selected from all five columns and calls updatePickers, which clamps it
 * into the range and narrows each column's limits according to whether the higher columns sit on a
 * range edge. show parses an initial time into selected before the dialog appears, and the OK
 * button passes selected to ResultHandler in FORMAT. An unparsable date leaves its Calendar at its
 * previous time, with seconds set to zero.
 */
package com.belvanex.cloud.view.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择框。可选范围为构造时给定的起止时间（yyyy-MM-dd HH:mm），
 * 确定后以同样格式回调
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Dialog dialog;
    private final ResultHandler handler;
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        parse(startDate, startTime);
        parse(endDate, endTime);
        // An end time before the start collapses the range to the start instant.
        if (endTime.before(startTime)) {
            endTime.setTime(startTime.getTime());
        }
        // The selection starts at the end of the range until show supplies another time.
        selected.setTime(endTime.getTime());

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            // Uses the same pattern and locale as parse, so the string it returns can be passed
            // back to show.
            handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        yearPicker = addPicker(context, pickers);
        monthPicker = addPicker(context, pickers);
        dayPicker = addPicker(context, pickers);
        hourPicker = addPicker(context, pickers);
        minutePicker = addPicker(context, pickers);
        root.addView(pickers);

        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> {
            // Sets day 1 first so that a month change cannot roll over. For example, day 31 with
            // the month changed to 2 in 2023 gives 28 February instead of 3 March.
            selected.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1,
                    hourPicker.getValue(), minutePicker.getValue(), 0);
            int maxDay = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), maxDay));
            // updatePickers then clamps the value into range and resets each column's limits and
            // value.
            updatePickers();
        };
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker}) {
            picker.setOnValueChangedListener(listener);
        }

        updatePickers();
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static NumberPicker addPicker(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks the picker's text field from taking focus, so values change only by scrolling and
        // no keyboard appears.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void parse(String date, Calendar calendar) {
        try {
            Date d = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(date);
            if (d != null) {
                calendar.setTime(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Seconds and milliseconds are zeroed even when parsing fails, so range comparisons work
        // at minute precision.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 选中值限制在起止时间内，各列范围随上一级变化
     */
    private void updatePickers() {
        // Clamps first, so the column limits below are computed from an in-range value.
        if (selected.before(startTime)) {
            selected.setTime(startTime.getTime());
        } else if (selected.after(endTime)) {
            selected.setTime(endTime.getTime());
        }
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH) + 1;
        int day = selected.get(Calendar.DAY_OF_MONTH);
        int hour = selected.get(Calendar.HOUR_OF_DAY);
        boolean atStartYear = year == startTime.get(Calendar.YEAR);
        boolean atEndYear = year == endTime.get(Calendar.YEAR);
        // Each edge flag requires the one above it: the month can be at the start edge only in the
        // start year, and so on down to the hour.
        boolean atStartMonth = atStartYear && month == startTime.get(Calendar.MONTH) + 1;
        boolean atEndMonth = atEndYear && month == endTime.get(Calendar.MONTH) + 1;
        boolean atStartDay = atStartMonth && day == startTime.get(Calendar.DAY_OF_MONTH);
        boolean atEndDay = atEndMonth && day == endTime.get(Calendar.DAY_OF_MONTH);
        boolean atStartHour = atStartDay && hour == startTime.get(Calendar.HOUR_OF_DAY);
        boolean atEndHour = atEndDay && hour == endTime.get(Calendar.HOUR_OF_DAY);

        setRange(yearPicker, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), year);
        // For a range from 2023-03-15 10:30 to 2024-06-01 08:00, selecting 2023 allows months 3 to
        // 12, and selecting 2024 allows months 1 to 6.
        setRange(monthPicker, atStartYear ? startTime.get(Calendar.MONTH) + 1 : 1,
                atEndYear ? endTime.get(Calendar.MONTH) + 1 : 12, month);
        setRange(dayPicker, atStartMonth ? startTime.get(Calendar.DAY_OF_MONTH) : 1,
                atEndMonth ? endTime.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        setRange(hourPicker, atStartDay ? startTime.get(Calendar.HOUR_OF_DAY) : 0,
                atEndDay ? endTime.get(Calendar.HOUR_OF_DAY) : 23, hour);
        setRange(minutePicker, atStartHour ? startTime.get(Calendar.MINUTE) : 0,
                atEndHour ? endTime.get(Calendar.MINUTE) : 59, selected.get(Calendar.MINUTE));
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        // A max below min is raised to min, and the value is clamped between them; min 5, max 3
        // and value 9 give the range 5 to 5 with value 5.
        picker.setMaxValue(Math.max(max, min));
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    /**
     * 是否显示时、分两列
     */
    public void showSpecificTime(boolean show) {
        // Hidden columns keep their values, and those values still feed the rebuild of selected
        // and the formatted result.
        hourPicker.setVisibility(show ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 滚动到两端后是否循环
     */
    public void setIsLoop(boolean isLoop) {
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker}) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }

    /**
     * 以 time（yyyy-MM-dd HH:mm）为初始选中值弹出
     */
    public void show(String time) {
        // If the time fails to parse, the previous selection is kept, and updatePickers then
        // clamps it into range.
        parse(time, selected);
        updatePickers();
        dialog.show();
    }

    public interface ResultHandler {
        void handle(String time);
    }
}

/*
 * Shows a month calendar as a dialog fragment, anchored to the bottom and as wide as the screen.
 * It keeps one Calendar for the shown month and a separate copy for the selected day. Each month
 * change rebuilds a 42-cell grid of DateBean objects, hands it to CalendarRVAdapter and refreshes
 * the view. Callers set the month, an optional title view and the listener before showing it. They
 * receive each new grid through onMonthChanged to edit the beans, then call notifyDataChanged to
 * redraw. Taps on real days reach onDateSelect after the adapter has moved the selection mark.
 */
package com.belvanex.cloud.ui.ubtech.calendardialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDialog extends DialogFragment {

    private View titleView;
    private View mDialogView;
    /**
     * The month being shown; the previous and next buttons move this same instance, so a Calendar
     * passed to setCalendar is changed in place.
     */
    private Calendar calendar;
    private LinearLayout lly_calendar_title;
    // 上一月
    private ImageView iv_calendar_last_month;
    // 下一月
    private ImageView iv_calendar_next_month;
    // 当前显示的年月
    private TextView tv_calendar_month;
    private RecyclerView rv_calendar_days;
    private GridLayoutManager gridLayoutManager;
    private CalendarRVAdapter calendarRVAdapter;
    private CalendarRVAdapter.OnItemClickListener onItemClickListener;
    // 选中日期的Calendar对象
    private Calendar calendarSelect;
    // 当前显示的数据源
    private List<DateBean> dateBeans;

    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected float mScreenScale = 0;

    private OnClickListener onClickListener;

    /**
     * 初始化屏幕相关信息
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there is no activity or window manager, the metrics stay at zero.
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null && getActivity().getWindowManager() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        mScreenScale = dm.density;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            //无背景
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }

        mDialogView = inflater.inflate(R.layout.dialog_calendar, null);
        //标题
        lly_calendar_title = mDialogView.findViewById(R.id.lly_calendar_title);
        if (titleView != null) {
            lly_calendar_title.setVisibility(View.VISIBLE);
            lly_calendar_title.addView(titleView);
        }

        iv_calendar_last_month = mDialogView.findViewById(R.id.iv_calendar_last_month);
        iv_calendar_next_month = mDialogView.findViewById(R.id.iv_calendar_next_month);
        tv_calendar_month = mDialogView.findViewById(R.id.tv_calendar_month);
        rv_calendar_days = mDialogView.findViewById(R.id.rv_calendar_days);

        // Without a prior setCalendar, the dialog opens on the current month with today selected.
        if (calendar == null) {
            calendar = (Calendar) Calendar.getInstance().clone();
            calendarSelect = (Calendar) calendar.clone();
        }

        // 当前显示月份的数据源，利用当前时间获取该月日历天的集合
        dateBeans = getSelectMonthDateBeans(calendar);
        gridLayoutManager = new GridLayoutManager(getContext(), 7);
        calendarRVAdapter = new CalendarRVAdapter(getContext());
        // The grid is set before the adapter is attached, so no notify is needed here.
        calendarRVAdapter.setDateBeans(dateBeans);
        rv_calendar_days.setLayoutManager(gridLayoutManager);
        rv_calendar_days.setAdapter(calendarRVAdapter);

        // Calendar.MONTH is zero-based, so 1 is added and the result padded to two digits; MONTH 8
        // shows as 09 after the year.
        tv_calendar_month.setText(calendar.get(Calendar.YEAR) + "-" + String.format("%02d",  (calendar.get(Calendar.MONTH) + 1)));

        initListener();
        return mDialogView;
    }

    @Override
    public void onStart() {
        // The size is set after super.onStart, which shows the dialog, so the full width and
        // wrapped height apply to the live window.
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void initListener(){
        iv_calendar_last_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar对象向前移动一个月
                calendar.add(Calendar.MONTH,-1);
                tv_calendar_month.setText(calendar.get(Calendar.YEAR) + "-" + String.format("%02d",  (calendar.get(Calendar.MONTH) + 1)));
                // 重新获取当前显示月份的数据源
                dateBeans = getSelectMonthDateBeans(calendar);
                // 通知适配器数据源集合置换并刷新
                calendarRVAdapter.setDateBeans(dateBeans);
                // setDateBeans only swaps the list, so this explicit notify is what redraws the
                // grid. The listener then gets the month as 1 to 12, along with the same list the
                // adapter shows.
                calendarRVAdapter.notifyDataSetChanged();
                if(onClickListener != null){
                    onClickListener.onMonthChanged(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, dateBeans);
                }
            }
        });

        iv_calendar_next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar对象向后移动一个月
                calendar.add(Calendar.MONTH,1);
                tv_calendar_month.setText(calendar.get(Calendar.YEAR) + "-" + String.format("%02d",  (calendar.get(Calendar.MONTH) + 1)));
                // 重新获取当前显示月份的数据源
                dateBeans = getSelectMonthDateBeans(calendar);
                // 通知适配器数据源集合置换并刷新
                calendarRVAdapter.setDateBeans(dateBeans);
                calendarRVAdapter.notifyDataSetChanged();
                if(onClickListener != null){
                    onClickListener.onMonthChanged(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, dateBeans);
                }
            }
        });

        onItemClickListener = new CalendarRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, DateBean dateBean) {
                // Padding cells have an empty shownDay and are filtered here as well as in the
                // adapter, which clears their click listener.
                if(onClickListener != null
                        && dateBean != null
                        && !TextUtils.isEmpty(dateBean.getShownDay())){
                    onClickListener.onDateSelect(dateBean);
                }
            }
        };
        calendarRVAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 传一个月份Calendar对象，获取该月份日历的数据（6行*7列=42个格子，不属于该月的格子不可用）
     * @param calendar 月份Calendar对象
     */
    private List<DateBean> getSelectMonthDateBeans(Calendar calendar){
        List<DateBean> dateBeans = new ArrayList<DateBean>();
        // Works on a copy so that setting the day to 1 leaves the shown month's Calendar
        // untouched.
        Calendar calendarCopy = (Calendar) calendar.clone();
        // 设置为当前月份的第一天
        calendarCopy.set(Calendar.DAY_OF_MONTH,1);
        // Calendar的DAY_OF_WEEK周日为1、周六为7，减1后即为该月第一天之前的空格数
        int leadingBlanks = (calendarCopy.get(Calendar.DAY_OF_WEEK) - 1) % 7;
        // 当前选择的月份有多少天
        int selectMonthDays = calendarCopy.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 42个格子
        for (int i = 0; i < 6 * 7; i++) {
            DateBean dateBean = new DateBean();
            // 该月第一天之前的格子
            if(i<leadingBlanks){
                dateBean.setEnable(false);
            }else if(i >= leadingBlanks + selectMonthDays){
                dateBean.setEnable(false);
            }else {
                dateBean.setYear(calendar.get(Calendar.YEAR));
                // Calendar.MONTH 从0开始
                dateBean.setMonth(calendar.get(Calendar.MONTH));
                // For example, a 31-day month whose first day is a Wednesday has DAY_OF_WEEK 4, so
                // leadingBlanks is 3. Cells 3 to 33 then hold days 1 to 31, and cells 34 to 41 are
                // disabled. Cell 3 gets dayOfWeek 3 % 7 + 1 = 4, matching Calendar.WEDNESDAY,
                // since column 0 is Sunday.
                int day = i - leadingBlanks + 1;
                dateBean.setShownDay(String.valueOf(i - leadingBlanks + 1));
                dateBean.setDay(day);
                dateBean.setDayOfWeek(i % 7 + 1);
                dateBean.setEnable(true);
                // Only the day equal to calendarSelect is marked, so a month that does not contain
                // it has no selected cell.
                if(dateBean.getYear() == calendarSelect.get(Calendar.YEAR)
                        && dateBean.getMonth() == calendarSelect.get(Calendar.MONTH)
                        && dateBean.getDay() == calendarSelect.get(Calendar.DAY_OF_MONTH)){
                    dateBean.setSelect(true);
                }else {
                    dateBean.setSelect(false);
                }
            }
            dateBeans.add(dateBean);
        }
        return dateBeans;
    }

    /**
     * 设置标题
     */
    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    /**
     * 设置当前日历时间
     */
    public void setCalendar(final Calendar calendar) {
        // The month reference is kept as given while the selection is cloned. Call this before the
        // view is created, because onCreateView builds the grid from it.
        this.calendar = calendar;
        this.calendarSelect = (Calendar) calendar.clone();
    }

    public void notifyDataChanged(){
        // Redraws the current grid after the caller has edited beans in place, such as their
        // hadRecord flags. The adapter only exists once onCreateView has run.
        calendarRVAdapter.notifyDataSetChanged();
    }

    public void refreshMonthInfo(){
        if(onClickListener != null){
            // Re-sends the current month and its grid so the caller can reload data for it without
            // a page change; dateBeans stays null until onCreateView has run.
            onClickListener.onMonthChanged(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, dateBeans);
        }
    }

    public interface OnClickListener {

        /**
         * 日期选择回调
         */
        void onDateSelect(DateBean dateBean);

        /**
         * 月份变化回调
         * @param year
         * @param month
         * @param dateBeans
         */
        void onMonthChanged(int year, int month, List<DateBean> dateBeans);
    }

    /**
     * 设置监听器
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}

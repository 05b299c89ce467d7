/*
 * Binds the 42 DateBean cells built by CalendarDialog into a seven-column grid. Enabled cells are
 * styled as today, weekend or weekday, with a separate text colour when selected and a marker when
 * hadRecord is set. Disabled or missing cells are blanked so that recycled views carry nothing
 * over. A tap moves the single selection within the current list, redraws the grid and then
 * notifies the listener.
 */
package com.belvanex.cloud.ui.ubtech.calendardialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;

import java.util.Calendar;
import java.util.List;

public class CalendarRVAdapter extends RecyclerView.Adapter<CalendarRVAdapter.ViewHolder> {

    private Context context;
    // 系统当前时间
    private Calendar calendarNow;
    /**
     * Shared with CalendarDialog by reference; selection flags are written straight into these
     * beans.
     */
    private List<DateBean> dateBeans;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, DateBean dateBean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rly_item_calendar_date;
        TextView tv_item_calendar_date;
        ImageView iv_item_calendar_date_had_record;

        public ViewHolder(View itemView) {
            super(itemView);
            rly_item_calendar_date = itemView.findViewById(R.id.rly_item_calendar_date);
            tv_item_calendar_date = itemView.findViewById(R.id.tv_item_calendar_date);
            iv_item_calendar_date_had_record = itemView.findViewById(R.id.iv_item_calendar_date_had_record);
        }
    }

    public CalendarRVAdapter(Context context) {
        this.context = context;
        // Calendar.getInstance()：获取系统当前时间
        this.calendarNow = (Calendar) Calendar.getInstance().clone();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_date, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // 当前item对应的日期
        final DateBean dateBean;
        if(dateBeans != null){
            dateBean = dateBeans.get(position);
        }else {
            dateBean = null;
        }
        if(dateBean != null && dateBean.isEnable()){
            // The today check comes first, so a Saturday that is today gets the today background.
            // dayOfWeek follows Calendar numbering, with 1 for Sunday and 7 for Saturday, which
            // are the grid's first and last columns.
            if(dateBean.getYear() == calendarNow.get(Calendar.YEAR)
                && dateBean.getMonth() == calendarNow.get(Calendar.MONTH)
                && dateBean.getDay() == calendarNow.get(Calendar.DAY_OF_MONTH)){
                // 系统时间
                holder.rly_item_calendar_date.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_cam9));
                holder.tv_item_calendar_date.setTextColor(ContextCompat.getColor(context, dateBean.isSelect()? R.color.colorCalendarSelectTextColor : R.color.colorCamera2));
            }else if(dateBean.getDayOfWeek() == Calendar.SUNDAY
                || dateBean.getDayOfWeek() == Calendar.SATURDAY){
                // 周末
                holder.rly_item_calendar_date.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_cam14));
                holder.tv_item_calendar_date.setTextColor(ContextCompat.getColor(context, dateBean.isSelect()? R.color.colorCalendarSelectTextColor : R.color.colorCamera13));
            }else {
                // 其他日期
                holder.rly_item_calendar_date.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_cam7));
                holder.tv_item_calendar_date.setTextColor(ContextCompat.getColor(context, dateBean.isSelect()? R.color.colorCalendarSelectTextColor : R.color.colorCamera3));
            }

            holder.tv_item_calendar_date.setText(dateBean.getShownDay());

            // INVISIBLE rather than GONE keeps the marker's space, so every cell keeps the same
            // layout.
            if(dateBean.isHadRecord()){
                holder.iv_item_calendar_date_had_record.setVisibility(View.VISIBLE);
            }else {
                holder.iv_item_calendar_date_had_record.setVisibility(View.INVISIBLE);
            }

            // 注意：此处并未修改isEnable，只是变化选中状态，并更新recycleView
            holder.itemView.setSelected(dateBean.isSelect());
            // The listener holds the bean bound here, while getAdapterPosition gives the holder's
            // position at the moment of the tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the callback, so the listener already sees
                    // the tapped bean as selected.
                    updateSelectDateBean(dateBean);
                    if(onItemClickListener != null) onItemClickListener.onItemClick(holder.getAdapterPosition(), dateBean);
                }
            });
        }else {
            // Padding and null cells are cleared of any state left by a previous binding.
            holder.itemView.setSelected(false);
            holder.itemView.setOnClickListener(null);
            holder.rly_item_calendar_date.setBackground(null);
            holder.tv_item_calendar_date.setText("");
            holder.iv_item_calendar_date_had_record.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero cells until setDateBeans has been called.
        return dateBeans == null ? 0 : dateBeans.size();
    }

    /**
     * 更新选中的日历
     */
    public void updateSelectDateBean(DateBean dateBean){
        // Clears every flag first so that exactly one bean in the list ends up selected; the list
        // must be non-null. A full notify is used because the previously selected cell could be
        // anywhere in the grid.
        for (DateBean bean :
                dateBeans) {
            bean.setSelect(false);
        }
        dateBean.setSelect(true);
        this.notifyDataSetChanged();
    }

    /**
     * 设置新的日历集合
     */
    public void setDateBeans(List<DateBean> dateBeans) {
        // Only swaps the list; the caller must notify the adapter to redraw.
        this.dateBeans = dateBeans;
    }

    /**
     * 设置系统当前日期
     */
    public void setCalendarNow(Calendar calendarNow){
        // Cloned so that later changes to the caller's Calendar do not move the today highlight.
        this.calendarNow = (Calendar) calendarNow.clone();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

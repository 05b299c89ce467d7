/*
 * Shows notification items in a RecyclerView, one row per item inflated from item_system_todo.
 * onCreateViewHolder inflates a row, and the holder's fields are bound by ButterKnife.
 * onBindViewHolder then passes the item at that position to initData, which picks an icon and
 * fills the texts by msgType, and it also sets a click handler on the detail area. The item list
 * is shared state: it is read at bind time and again at click time, and setDatas replaces it and
 * rebinds every row. Clicks reach the caller through OnItemClickListener, which may be set at any
 * time.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.SystemNotificationBean.NotificationItemBean;
import com.belvanex.cloud.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemTodoAdapter extends RecyclerView.Adapter {
    public static final String TAG = SystemTodoAdapter.class.getSimpleName();

    /**
     * Held by reference, not copied, so later changes the caller makes to the same list show up
     * here. It becomes null after setDatas(null).
     */
    private List<NotificationItemBean> mDatas;
    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Null until setOnItemClickListener is called, and clicks do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public SystemTodoAdapter(Context context, List<NotificationItemBean> notificationItems) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Starts with the given items, or empty when none are given.
        mDatas = notificationItems != null ? notificationItems : new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it, because RecyclerView adds rows itself.
        View view = layoutInflater.inflate(R.layout.item_system_todo, parent, false);
        return new SystemTodoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SystemTodoViewHolder) {
            SystemTodoViewHolder viewHolder = (SystemTodoViewHolder) holder;
            // Row content comes only from this item, since the holder may be reused from any other
            // row.
            viewHolder.initData(mDatas.get(position));

            // A new listener on each bind replaces the one left by the row's previous item. It
            // captures the bound position but reads mDatas when clicked, so after setDatas the
            // item passed on is whatever sits at that index in the current list.
            viewHolder.rel_lookDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size check drops a click whose position is past the end of the current
                    // list. For example, a row bound at position 5 is ignored once the list holds
                    // 3 items.
                    if (onItemClickListener != null && position < mDatas.size()) {
                        onItemClickListener.OnItemClick(mDatas.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which setDatas accepts, counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }


    /**
     * Swaps in the new list by reference and redraws every row through notifyDataSetChanged.
     * Passing null leaves the adapter showing no rows.
     */
    public void setDatas(List<NotificationItemBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * The fields are not private because the generated binding class assigns them directly.
     */
    static class SystemTodoViewHolder extends RecyclerView.ViewHolder {

        public SystemTodoViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, and this must run
            // before initData uses them. The returned Unbinder is not kept here.
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.msg_icon)
        ImageView msg_icon;
        @BindView(R.id.message_time_tve)
        TextView message_time_tve;
        @BindView(R.id.message_task_name_tv)
        TextView message_task_name_tv;
        @BindView(R.id.message_task_name_two_tv)
        TextView message_task_name_two_tv;
        @BindView(R.id.message_title_tv)
        TextView message_title_tv;
        @BindView(R.id.message_describe_tv)
        TextView message_describe_tv;
        @BindView(R.id.rel_lookDetail)
        RelativeLayout rel_lookDetail;

        /**
         * Fills one row: the creation time formatted with FORMAT_YMDHMS, the title in both name
         * views and the contents in the title view. An icon and a description text are then chosen
         * by msgType.
         */
        public void initData(NotificationItemBean notificationItemBean) {
            message_time_tve.setText(DateUtils.date2Str(new Date(notificationItemBean.getCreateDate()), DateUtils.FORMAT_YMDHMS));
            message_task_name_tv.setText(notificationItemBean.getTitle());
            message_task_name_two_tv.setText(notificationItemBean.getTitle());
            message_title_tv.setText(notificationItemBean.getContents());
            // Reset on every bind because types 13, 17 and 21 hide it, and a reused holder would
            // otherwise keep it hidden for other types.
            rel_lookDetail.setVisibility(View.VISIBLE);
            String remarks = notificationItemBean.getRemarks();
            // Visibility depends only on remarks. For types 1, 6 and 13 the text is set to "", so
            // the view can be visible but empty.
            if (TextUtils.isEmpty(remarks)) {
                message_describe_tv.setVisibility(View.GONE);
            } else {
                message_describe_tv.setVisibility(View.VISIBLE);
            }
            // Many message types carry '#'-separated remarks; fields 1 to 3 are shown on separate lines
            if (notificationItemBean.getMsgType() == 1) {
                msg_icon.setImageResource(R.mipmap.ic_msg_friend);
                message_describe_tv.setText("");
            } else if (notificationItemBean.getMsgType() == 2) {
                msg_icon.setImageResource(R.mipmap.ic_msg_approval);
                message_describe_tv.setText(remarks);
                // With four or more fields, field 0 and any fields after field 3 are dropped. For
                // example, "a#b#c#d#e" shows b, c and d on three lines. With fewer fields, as in
                // "a#b", the raw remarks set just above stay in place. The same rule is used for
                // types 3, 5, 11, 12, 19, 25, 27, 28 and 29.
                if (remarks != null && remarks.contains("#")) {
                    String[] contents = remarks.split("#");
                    // Adds 1.5 pixels of extra spacing and a 1.5 line-height multiplier.
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(contents.length >= 4 ? contents[1] + "\n" + contents[2] + "\n" + contents[3] : remarks);
                }
            } else if (notificationItemBean.getMsgType() == 3 || notificationItemBean.getMsgType() == 5) {
                msg_icon.setImageResource(R.mipmap.ic_msg_approval_result);
                message_describe_tv.setText(remarks);
                if (remarks != null && remarks.contains("#")) {
                    String[] contents = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(contents.length >= 4 ? contents[1] + "\n" + contents[2] + "\n" + contents[3] : remarks);
                }
            } else if (notificationItemBean.getMsgType() == 4) {
                msg_icon.setImageResource(R.mipmap.ic_msg_attendance);
                // Types 4, 15 and 16 show remarks unchanged, '#' included, with no line-spacing
                // call.
                message_describe_tv.setText(remarks);
            } else if (notificationItemBean.getMsgType() == 6) {
                msg_icon.setImageResource(R.mipmap.ic_msg_notice);
                message_describe_tv.setText("");

            } else if (notificationItemBean.getMsgType() == 7) {
                msg_icon.setImageResource(R.mipmap.ic_msg_attendance);
                // Only the text before the first '#' is shown. For example, "late#09:00" shows
                // "late", and "#x" shows "" because split keeps the leading empty field.
                if (remarks != null && remarks.contains("#")) {
                    String[] contents = remarks.split("#");
                    message_describe_tv.setText(contents[0]);
                } else {
                    message_describe_tv.setText(remarks);
                }
            } else if (notificationItemBean.getMsgType() == 11 || notificationItemBean.getMsgType() == 12) {
                msg_icon.setImageResource(R.mipmap.ic_msg_certification);
                message_describe_tv.setText(remarks);
                if (remarks != null && remarks.contains("#")) {
                    String[] contents = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(contents.length >= 4 ? contents[1] + "\n" + contents[2] + "\n" + contents[3] : remarks);
                }
            } else if (notificationItemBean.getMsgType() == 10) {
                // Type 10 clears the icon instead of setting one.
                msg_icon.setImageDrawable(null);
                // The first character is skipped, every '#'-separated field goes on its own line
                if (!TextUtils.isEmpty(remarks) && remarks.contains("#")) {
                    // For example, "#a#b" becomes "a#b", splits into [a, b], and ends as "a\nb".
                    String[] contents = remarks.substring(1).split("#");
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String content : contents) {
                        stringBuilder.append(content);
                        stringBuilder.append("\n");
                    }
                    // Drops the newline after the last field. The builder is empty when split
                    // drops every field, as for "##", and the result is then "". For example, "#"
                    // gives [""], the builder holds "\n", and the result is "".
                    String str = stringBuilder.length() == 0 ? "" : stringBuilder.substring(0, stringBuilder.length() - 1);
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(str);
                } else {
                    message_describe_tv.setText(remarks);
                }
            } else if (notificationItemBean.getMsgType() == 13) {
                msg_icon.setImageResource(R.mipmap.ic_msg_system);
                message_describe_tv.setText("");
                // Types 13, 17 and 21 hide the detail area, so those rows offer no click target.
                rel_lookDetail.setVisibility(View.GONE);
            } else if (notificationItemBean.getMsgType() == 15) {
                msg_icon.setImageResource(R.mipmap.ic_msg_project);
                message_describe_tv.setText(remarks);
            } else if (notificationItemBean.getMsgType() == 16) {
                msg_icon.setImageResource(R.mipmap.ic_msg_questionnaire);
                message_describe_tv.setText(remarks);
            } else if (notificationItemBean.getMsgType() == 17) {
                msg_icon.setImageResource(R.mipmap.ic_msg_project);
                message_describe_tv.setText(remarks);
                rel_lookDetail.setVisibility(View.GONE);
            } else if (notificationItemBean.getMsgType() == 18) {
                msg_icon.setImageResource(R.mipmap.ic_msg_resign);
                // Types 18, 20 to 24, 26, 30 and 31 show remarks unchanged, '#' included, only
                // with the extra line spacing.
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
            } else if (notificationItemBean.getMsgType() == 19) {
                msg_icon.setImageResource(R.mipmap.ic_msg_resign);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                // The raw text is set first, so remarks without '#' or with fewer than four fields
                // still show as they are.
                message_describe_tv.setText(remarks);
                if (remarks != null && remarks.contains("#")) {
                    String[] contents = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(contents.length >= 4 ? contents[1] + "\n" + contents[2] + "\n" + contents[3] : remarks);

                }

            } else if (notificationItemBean.getMsgType() == 20) {
                msg_icon.setImageResource(R.mipmap.ic_msg_resign);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);

            } else if (notificationItemBean.getMsgType() == 21) {
                msg_icon.setImageResource(R.mipmap.ic_msg_resign);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
                rel_lookDetail.setVisibility(View.GONE);

            } else if (notificationItemBean.getMsgType() == 22) {
                msg_icon.setImageResource(R.mipmap.ic_msg_approval_result);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);

            } else if (notificationItemBean.getMsgType() == 23) {
                msg_icon.setImageResource(R.mipmap.ic_msg_bad_record);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);

            } else if (notificationItemBean.getMsgType() == 24) {

                msg_icon.setImageResource(R.mipmap.ic_msg_salary);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);


            } else if (notificationItemBean.getMsgType() == 25) {
                msg_icon.setImageResource(R.mipmap.ic_msg_training);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
                if (remarks != null && remarks.contains("#")) {
                    String[] contents = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(contents.length >= 4 ? contents[1] + "\n" + contents[2] + "\n" + contents[3] : remarks);
                }
            } else if (notificationItemBean.getMsgType() == 26) {
                msg_icon.setImageResource(R.mipmap.ic_msg_tax);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);

            } else if (notificationItemBean.getMsgType() == 27) {
                msg_icon.setImageResource(R.mipmap.ic_msg_live);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
                if (remarks != null && remarks.contains("#")) {
                    String[] contents = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(contents.length >= 4 ? contents[1] + "\n" + contents[2] + "\n" + contents[3] : remarks);
                }
            } else if (notificationItemBean.getMsgType() == 28) {
                msg_icon.setImageResource(R.mipmap.ic_msg_exam);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
                if (remarks != null && remarks.contains("#")) {
                    String[] contents = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(contents.length >= 4 ? contents[1] + "\n" + contents[2] + "\n" + contents[3] : remarks);
                }

            } else if (notificationItemBean.getMsgType() == 29) {
                msg_icon.setImageResource(R.mipmap.ic_msg_resume);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
                if (remarks != null && remarks.contains("#")) {
                    String[] contents = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(contents.length >= 4 ? contents[1] + "\n" + contents[2] + "\n" + contents[3] : remarks);
                }
            } else if (notificationItemBean.getMsgType() == 30) {
                msg_icon.setImageResource(R.mipmap.ic_msg_employee);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
            } else if (notificationItemBean.getMsgType() == 31) {
                msg_icon.setImageResource(R.mipmap.ic_msg_tag_library);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
            }
        }


    }

    /**
     * May be called before or after rows are bound, because each click reads this field at click
     * time. Passing null turns clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the item found at the clicked row's position in the list current at click time.
     */
    public interface OnItemClickListener {
        void OnItemClick(NotificationItemBean notificationItemBean);
    }

}

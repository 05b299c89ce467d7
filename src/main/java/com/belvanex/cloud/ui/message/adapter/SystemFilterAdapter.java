/*
 * Lists system notifications in a RecyclerView, one item_system_notice row per entry of mDatas.
 * onCreateViewHolder inflates a row and wraps it in SystemTodoViewHolder, whose view fields
 * ButterKnife fills. onBindViewHolder hands the row's item to initData and wires the row's detail
 * area to the click listener. setDatas swaps the whole list and redraws every row.
 * setOnItemClickListener can be called at any time, because the listener is read only when a click
 * happens.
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
import com.belvanex.cloud.models.message.SystemNotificationBean;
import com.belvanex.cloud.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//系统消息筛选adapter
public class SystemFilterAdapter extends RecyclerView.Adapter {
    /**
     * Shows one system notification per row. The icon and description layout are chosen by
     * msgType, and any other type shows no icon and the remarks as they are.
     */
    private final Context context;
    /**
     * Built once from the constructor's context and reused for every row that is inflated.
     */
    private final LayoutInflater layoutInflater;
    /**
     * Rows in display order. setDatas stores the caller's list as given, so this can be null, and
     * the adapter reads the caller's list itself rather than a copy.
     */
    private List<SystemNotificationBean.NotificationItemBean> mDatas;
    /**
     * Receives the clicked row's item. It stays null until setOnItemClickListener is called, and
     * until then clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;
    public static final String TAG = "SystemFilterAdapter";

    public SystemFilterAdapter(Context context, List<SystemNotificationBean.NotificationItemBean> datas) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Starts with the given rows, or empty when none are given.
        this.mDatas = datas != null ? datas : new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passes the parent so the row's layout params come from the RecyclerView, with
        // attachToRoot false because the RecyclerView adds the row itself.
        View view = layoutInflater.inflate(R.layout.item_system_notice, viewGroup, false);
        return new SystemTodoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder creates only SystemTodoViewHolder, so every row passes this check.
        if (viewHolder instanceof SystemTodoViewHolder) {
            SystemTodoViewHolder holder = (SystemTodoViewHolder) viewHolder;
            holder.initData(mDatas.get(i));

            // A new listener is set on each bind, replacing the one left from the row's previous
            // item; when the click happens, it looks up mDatas by the position i from binding.
            holder.rel_lookDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(mDatas.get(i));
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list, which setDatas(null) can leave, as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Replaces the list reference without copying it, then redraws all rows, since no finer change
     * notice is given.
     */
    public void setDatas(List<SystemNotificationBean.NotificationItemBean> datas) {
        this.mDatas = datas;
        this.notifyDataSetChanged();
    }

    static class SystemTodoViewHolder extends RecyclerView.ViewHolder {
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

        public SystemTodoViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the fields through SystemFilterAdapter$SystemTodoViewHolder_ViewBinding; the
            // returned unbinder is not kept, so the views stay bound for the holder's whole life.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Writes the texts and the icon from bean, overwriting what a reused holder showed for an
         * earlier row.
         */
        public void initData(SystemNotificationBean.NotificationItemBean bean) {
            message_time_tve.setText(DateUtils.date2Str(new Date(bean.getCreateDate()), DateUtils.FORMAT_YMDHMS));
            message_task_name_tv.setText(bean.getTitle());

            message_task_name_two_tv.setText(bean.getTitle());
            message_title_tv.setText(bean.getContents());
            // Set visible by default so that a holder reused from a type 13, 17 or 21 row, which
            // hide it, shows the detail area again.
            rel_lookDetail.setVisibility(View.VISIBLE);
            //remarks以#分隔时，取第1到3段分行显示
            String remarks = bean.getRemarks();
            // Visibility follows only whether remarks is null or empty, and no type branch below
            // changes it. So types 1, 6 and 13, which set empty text, leave an empty but visible
            // view when remarks has text.
            if (TextUtils.isEmpty(remarks)) {
                message_describe_tv.setVisibility(View.GONE);
            } else {
                message_describe_tv.setVisibility(View.VISIBLE);
            }
            // Each branch sets the icon for its type and then the description text. Where a split
            // may follow, the text is set to remarks first, so the raw remarks stay when the split
            // rule does not apply.
            if (bean.getMsgType() == 1) {
                msg_icon.setImageResource(R.drawable.ic_msg_gongcheng);
                message_describe_tv.setText("");
            } else if (bean.getMsgType() == 2) {
                msg_icon.setImageResource(R.drawable.ic_task_list_pending);
                message_describe_tv.setText(remarks);
                // Example: remarks "a#b#c#d" splits into four parts and shows b, c and d on three
                // lines, dropping a. "a#b#c" gives three parts and keeps the raw text, and
                // "a#b#c#d#e" shows b, c and d, dropping e. String.split drops trailing empty
                // parts, so "a#b#c#" also counts as three parts.
                if (remarks != null && remarks.contains("#") && remarks.split("#").length >= 4) {
                    String split[] = remarks.split("#");
                    // Adds 1.5 pixels and multiplies the line height by 1.5 for the three-line
                    // text.
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(split[1] + "\n" + split[2] + "\n" + split[3]);
                }
            } else if (bean.getMsgType() == 3 || bean.getMsgType() == 5) {
                msg_icon.setImageResource(R.drawable.ic_gd);
                message_describe_tv.setText(remarks);
                // Types 3 and 5 use the same four-part rule and examples as type 2.
                if (remarks != null && remarks.contains("#") && remarks.split("#").length >= 4) {
                    String split[] = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(split[1] + "\n" + split[2] + "\n" + split[3]);
                }

            } else if (bean.getMsgType() == 4) {
                msg_icon.setImageResource(R.drawable.ic_msg_zichan);
                // Type 4 shows remarks as given, with no split.
                message_describe_tv.setText(remarks);
            } else if (bean.getMsgType() == 6) {
                msg_icon.setImageResource(R.drawable.ic_task_list_goway);
                message_describe_tv.setText("");
            } else if (bean.getMsgType() == 7) {
                msg_icon.setImageResource(R.drawable.ic_msg_zichan);
                // Type 7 keeps only the text before the first '#', so "x#y" shows "x"; without a
                // '#', remarks shows as given.
                if (remarks != null && remarks.contains("#")) {
                    String split[] = remarks.split("#");
                    message_describe_tv.setText(split[0]);
                } else {
                    message_describe_tv.setText(remarks);
                }

            } else if (bean.getMsgType() == 11 || bean.getMsgType() == 12) {
                msg_icon.setImageResource(R.drawable.ic_msg_befo_old);
                message_describe_tv.setText(remarks);
                // Types 11 and 12 use the four-part rule of type 2.
                if (remarks != null && remarks.contains("#") && remarks.split("#").length >= 4) {
                    String split[] = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(split[1] + "\n" + split[2] + "\n" + split[3]);
                }

            } else if (bean.getMsgType() == 13) {
                msg_icon.setImageResource(R.drawable.ic_msg_fali);
                message_describe_tv.setText("");
                // Types 13, 17 and 21 hide the detail area, so those rows offer no click target
                // for the listener.
                rel_lookDetail.setVisibility(View.GONE);
            } else if (bean.getMsgType() == 15) {
                msg_icon.setImageResource(R.drawable.task_completion);
                message_describe_tv.setText(remarks);
            } else if (bean.getMsgType() == 16) {
                msg_icon.setImageResource(R.drawable.xiazaibanneng);
                message_describe_tv.setText(remarks);
            } else if (bean.getMsgType() == 17) {
                msg_icon.setImageResource(R.drawable.task_completion);
                message_describe_tv.setText(remarks);
                rel_lookDetail.setVisibility(View.GONE);
            } else if (bean.getMsgType() == 18) {
                msg_icon.setImageResource(R.drawable.ic_msg_bzgfcsdh);
                // Every type from 18 to 31 sets the wider line spacing before its text, even when
                // the text is not split.
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
            } else if (bean.getMsgType() == 19) {
                msg_icon.setImageResource(R.drawable.ic_msg_bzgfcsdh);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
                // Type 19, like 25, 27, 28 and 29, also applies the four-part rule of type 2.
                if (remarks != null && remarks.contains("#") && remarks.split("#").length >= 4) {
                    String split[] = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(split[1] + "\n" + split[2] + "\n" + split[3]);
                }
            } else if (bean.getMsgType() == 20) {
                msg_icon.setImageResource(R.drawable.ic_msg_bzgfcsdh);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
            } else if (bean.getMsgType() == 21) {
                msg_icon.setImageResource(R.drawable.ic_msg_bzgfcsdh);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
                rel_lookDetail.setVisibility(View.GONE);
            } else if (bean.getMsgType() == 22) {
                msg_icon.setImageResource(R.drawable.ic_msg_bgs);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
            } else if (bean.getMsgType() == 23) {
                msg_icon.setImageResource(R.drawable.ic_msg_dcjhtg);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
            } else if (bean.getMsgType() == 24) {
                msg_icon.setImageResource(R.drawable.ic_msg_gdsyfyt);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
            } else if (bean.getMsgType() == 25) {
                msg_icon.setImageResource(R.drawable.jinxingzhong);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
                if (remarks != null && remarks.contains("#") && remarks.split("#").length >= 4) {
                    String split[] = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(split[1] + "\n" + split[2] + "\n" + split[3]);
                }
            } else if (bean.getMsgType() == 26) {
                msg_icon.setImageResource(R.drawable.ic_msg_bgs);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
            } else if (bean.getMsgType() == 27) {
                msg_icon.setImageResource(R.drawable.ic_msg_dcdlshy);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
                if (remarks != null && remarks.contains("#") && remarks.split("#").length >= 4) {
                    String split[] = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(split[1] + "\n" + split[2] + "\n" + split[3]);
                }
            } else if (bean.getMsgType() == 28) {
                msg_icon.setImageResource(R.drawable.ic_msg_dcdlshr);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
                if (remarks != null && remarks.contains("#") && remarks.split("#").length >= 4) {
                    String split[] = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(split[1] + "\n" + split[2] + "\n" + split[3]);
                }
            } else if (bean.getMsgType() == 29) {
                msg_icon.setImageResource(R.drawable.ic_msg_dcdlshs);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
                if (remarks != null && remarks.contains("#") && remarks.split("#").length >= 4) {
                    String split[] = remarks.split("#");
                    message_describe_tv.setLineSpacing(1.5f, 1.5f);
                    message_describe_tv.setText(split[1] + "\n" + split[2] + "\n" + split[3]);
                }
            } else if (bean.getMsgType() == 30) {
                // Types 30 and 31 show remarks unsplit, each with its own icon.
                msg_icon.setImageResource(R.drawable.ic_dsjhc);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
            } else if (bean.getMsgType() == 31) {
                msg_icon.setImageResource(R.drawable.ic_msg_btjhtg);
                message_describe_tv.setLineSpacing(1.5f, 1.5f);
                message_describe_tv.setText(remarks);
            } else {
                // Clears the icon set for an earlier row when a reused holder gets an unlisted
                // type.
                msg_icon.setImageDrawable(null);
                message_describe_tv.setText(remarks);
            }
        }
    }

    /**
     * Can be set before or after rows are bound; passing null stops click callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called with the item found at the clicked row's bound position.
     */
    public interface OnItemClickListener {
        void OnItemClick(SystemNotificationBean.NotificationItemBean bean);
    }
}

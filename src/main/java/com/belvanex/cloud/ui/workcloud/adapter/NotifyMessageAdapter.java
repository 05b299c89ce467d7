/*
 * Renders notification messages. Each row shows the creation date, the title twice, the contents,
 * and an icon and description chosen by message type. Several types build the description from the
 * remarks string split on "#". A tap on the detail area reports the bind-time position to an
 * OnItemClickListener, and setNotifyMessageBeanList swaps the list and redraws every row.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.content.Context;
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
import com.belvanex.cloud.models.workcloud.NotifyMessageBean;
import com.belvanex.cloud.utils.LogUtils;

import java.util.List;

public class NotifyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = NotifyMessageAdapter.class.getSimpleName();

    private Context mContext;
    private List<NotifyMessageBean> notifyMessageBeanList;

    public NotifyMessageAdapter(Context context,List<NotifyMessageBean> notifyMessageBeanList) {
        this.mContext = context;
        this.notifyMessageBeanList = notifyMessageBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.notify_message_adapter,parent ,false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtils.printE(TAG,"onBindViewHolder","onBindViewHolder执行了");
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.message_time_tve.setText(notifyMessageBeanList.get(position).getCreateDate());
        myViewHolder.message_task_name_tv.setText(notifyMessageBeanList.get(position).getTitle());
        myViewHolder.message_task_name_two_tv.setText(notifyMessageBeanList.get(position).getTitle());
        myViewHolder.message_title_tv.setText(notifyMessageBeanList.get(position).getContents());
        // May be null; each branch below checks for that before splitting.
        String remarks = notifyMessageBeanList.get(position).getRemarks();
        // For types 3 and 5, remarks like "x#due#owner#state" show "due\nowner\nstate", dropping
        // field 0. At least four "#" fields are required because split[3] is read. Other remarks
        // leave the description as the layout or an earlier bind left it.
        if (notifyMessageBeanList.get(position).getMsgType() == 3 ||
                notifyMessageBeanList.get(position).getMsgType() == 5){
            myViewHolder.msg_icon.setImageResource(R.mipmap.msg_plan_icon);
            // Java's split drops trailing empty fields: "x#a#b#c#d" shows a, b and c, while
            // "x#due#owner" gives three fields and leaves the description unchanged.
            if (remarks!=null&&remarks.split("#").length >= 4){
                String[] split = remarks.split("#");
                // This adds 1.5 px and multiplies line height by 1.5; no other branch resets the
                // spacing.
                myViewHolder.message_describe_tv.setLineSpacing(1.5f,1.5f);
                myViewHolder.message_describe_tv.setText(split[1] + "\n" + split[2] + "\n" + split[3]);
            }
        }else if (notifyMessageBeanList.get(position).getMsgType() == 2){
            // Type 2 first shows the remarks whole, then replaces them with fields 1 to 3 when four
            // "#" fields are present.
            myViewHolder.message_describe_tv.setText(remarks);
            myViewHolder.msg_icon.setImageResource(R.mipmap.msg_estimate);
            if (remarks!=null&&remarks.split("#").length >= 4){
                String[] split = remarks.split("#");
                myViewHolder.message_describe_tv.setLineSpacing(1.5f,1.5f);
                myViewHolder.message_describe_tv.setText(split[1] + "\n" + split[2] + "\n" + split[3]);
            }
        }else if (notifyMessageBeanList.get(position).getMsgType() == 4){
            myViewHolder.msg_icon.setImageResource(R.mipmap.msg_task_icon);
            // Type 4 shows the remarks whole; null remarks give empty text.
            myViewHolder.message_describe_tv.setText(remarks);

        }else if (notifyMessageBeanList.get(position).getMsgType() == 6){
            myViewHolder.msg_icon.setImageResource(R.mipmap.msg_weekreport_icon);
            // Types 6 and 1 clear the description so no earlier text remains.
            myViewHolder.message_describe_tv.setText("");
        }else if (notifyMessageBeanList.get(position).getMsgType() == 1){
            myViewHolder.msg_icon.setImageResource(R.mipmap.notify_task);
            myViewHolder.message_describe_tv.setText("");
        }else if (notifyMessageBeanList.get(position).getMsgType() == 7){
            myViewHolder.msg_icon.setImageResource(R.mipmap.msg_task_icon);
            // Type 7 shows only field 0, so "done#42" shows "done"; remarks without "#" are shown
            // whole.
            if (remarks!=null&&remarks.contains("#")){
                String[] split = remarks.split("#");
                myViewHolder.message_describe_tv.setText(split[0]);
            }else{
                myViewHolder.message_describe_tv.setText(remarks);
            }
        }else if (notifyMessageBeanList.get(position).getMsgType() == 11 || notifyMessageBeanList.get(position).getMsgType() == 12){
            myViewHolder.msg_icon.setImageResource(R.mipmap.msg_estimate);
            if (remarks!=null&&remarks.split("#").length >= 4){
                String[] split = remarks.split("#");
                myViewHolder.message_describe_tv.setLineSpacing(1.5f,1.5f);
                myViewHolder.message_describe_tv.setText(split[1] + "\n" + split[2] + "\n" + split[3]);
            }
        }
        // The listener is replaced on each bind and reports the position captured at this bind.
        myViewHolder.rel_lookDetail.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.OnItemClick(position);
                        }
                    }
                });

    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, this needs a non-null list: there is no null check here.
        return notifyMessageBeanList.size();
    }

    /**
     * Replaces the list reference and rebinds every row without diffing.
     */
    public void setNotifyMessageBeanList(List<NotifyMessageBean> notifyMessageBeanList) {
        this.notifyMessageBeanList = notifyMessageBeanList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        public void OnItemClick(int position);
    }
    /**
     * Null until set; taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }



    /**
     * Each position gets its own view type, so a holder is only ever reused for the position it
     * last showed, and every new position creates a holder through onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter; ButterKnife fills
     * its seven fields through the matching ViewBinding class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message_time_tve)
        TextView message_time_tve;
        @BindView(R.id.msg_icon)
        ImageView msg_icon;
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



        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

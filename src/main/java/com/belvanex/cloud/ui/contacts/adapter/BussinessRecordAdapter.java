/*
 * Shows an external member's operation log as rows of description, date and time, with a divider
 * under every row except the last. Each row's text comes from one log entry: the operation becomes
 * the description, and the update timestamp is split into its date and time halves. A null list
 * shows no rows.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.ExternalMemberDetailBean;

import java.util.List;

public class BussinessRecordAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * This list may be null; getItemCount then reports zero, so onBindViewHolder is never reached.
     */
    private List<ExternalMemberDetailBean.OfLogListBean> ofLogList;

    public BussinessRecordAdapter(Context mContext, List<ExternalMemberDetailBean.OfLogListBean> ofLogList) {
        this.mContext = mContext;
        this.ofLogList = ofLogList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bussiness_record_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // With three entries, position 2 equals getItemCount() - 1 and hides its divider, while
        // positions 0 and 1 show theirs; the else branch restores the divider on recycled rows.
        if (position == getItemCount() - 1) {
            myViewHolder.line.setVisibility(View.GONE);
        } else {
            myViewHolder.line.setVisibility(View.VISIBLE);
        }
        ExternalMemberDetailBean.OfLogListBean ofLogListBean = ofLogList.get(position);
        myViewHolder.tv_bussiness_desc.setText(ofLogListBean.getOperation());
        // updateDate must not be null, since split is called on it.
        String updateDate = ofLogListBean.getUpdateDate();
        // Splits on a single space. A value with exactly one space gives the date part and the
        // time part. Any other count clears both fields.
        String[] split = updateDate.split(" ");
        if (split != null && split.length==2){
            myViewHolder.tv_bussiness_date.setText(split[0]);
            myViewHolder.tv_bussiness_time.setText(split[1]);
        } else {
            myViewHolder.tv_bussiness_date.setText("");
            myViewHolder.tv_bussiness_time.setText("");
        }
    }


    @Override
    public int getItemCount() {
        return ofLogList == null?0:ofLogList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_bussiness_desc)
        TextView tv_bussiness_desc;
        @BindView(R.id.tv_bussiness_date)
        TextView tv_bussiness_date;
        @BindView(R.id.tv_bussiness_time)
        TextView tv_bussiness_time;
        @BindView(R.id.line)
        View line;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

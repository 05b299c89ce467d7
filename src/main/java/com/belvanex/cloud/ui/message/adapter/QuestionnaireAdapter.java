/*
 * Shows questionnaire messages, one row layout each. Every holder binds its views through
 * ButterKnife and fills them from one QuestionnaireListBean in initData. When the row's detail
 * area is tapped, the holder sends that bean to the adapter's itemClicklistener. setDatas swaps
 * the backing list and redraws all rows.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.QuestionnaireListBean;
import com.belvanex.cloud.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuestionnaireAdapter extends RecyclerView.Adapter {
    
    private LayoutInflater inflater;
    private Context context;
    /**
     * The empty initial list is replaced by the constructor argument, which may be null;
     * getItemCount then reports 0.
     */
    private List<QuestionnaireListBean> mDatas = new ArrayList<>();
    private itemClicklistener itemClicklistener;
    
    public QuestionnaireAdapter(Context context, List<QuestionnaireListBean> beanList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so later changes to it appear after a notify
        // call.
        this.mDatas = beanList;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message_questionnaire_rv, parent, false);
        return new JijimiViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof JijimiViewHolder) {
            ((JijimiViewHolder) holder).initData(mDatas.get(position));
        }
    }
    
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
    
    public void setDatas(List<QuestionnaireListBean> beans) {
        this.mDatas = beans;
        notifyDataSetChanged();
    }
    
    /**
     * Non-static, so each holder's click handler reads the adapter's current itemClicklistener.
     */
    class JijimiViewHolder extends RecyclerView.ViewHolder {
        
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
        
        public JijimiViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            
        }
        
        public void initData(final QuestionnaireListBean bean) {
            // getCreateDate is handed to Date as milliseconds since the epoch.
            message_time_tve.setText(DateUtils.date2Str(new Date(bean.getCreateDate()), DateUtils.FORMAT_YMDHMS));
            message_task_name_tv.setText(bean.getTitle());
            // Both task-name views show the same title.
            message_task_name_two_tv.setText(bean.getTitle());
            message_title_tv.setText(bean.getContent());
            String remarks = bean.getRemarks();
            message_describe_tv.setText(remarks);
            
            // A new listener is set on every bind and captures this row's bean, so a recycled view
            // reports the item it now shows.
            rel_lookDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after rows are bound;
                    // with none set, taps do nothing.
                    if (itemClicklistener != null)
                        itemClicklistener.itemClick(bean);
                }
            });
        }
    }
    
    public void setItemClicklistener(QuestionnaireAdapter.itemClicklistener itemClicklistener) {
        this.itemClicklistener = itemClicklistener;
    }
    
    
    public interface itemClicklistener {
        void itemClick(QuestionnaireListBean custom);
    }
}

/*
 * Shows a list of training plans in a RecyclerView and opens a plan's detail screen when a row is
 * tapped. Each row is inflated from item_study_plan_list and bound through
 * StudyPlanListViewHolder, which fills the icon, name and end date from one TrainingPlanItemBean.
 * The list given to the constructor or to setDatas is held by reference, so rows are built from
 * whatever that list holds when they are bound or tapped.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.TrainingPlanItemBean;
import com.belvanex.cloud.ui.studybar.activity.TrainingPlanDetailActivity;
import com.belvanex.cloud.utils.DateUtils;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

import java.util.Date;
import java.util.List;

//培训计划列表
public class TrainingPlanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TrainingPlanItemBean> planList;

    public TrainingPlanListAdapter(Context context, List<TrainingPlanItemBean> planList) {
        this.context = context;
        this.planList = planList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_study_plan_list, parent, false);
        return new StudyPlanListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StudyPlanListViewHolder) {
            ((StudyPlanListViewHolder) holder).initData(planList.get(position));
            // The listener is replaced on every bind. When tapped, it reads planList at the bound
            // position and sends that bean to the detail activity under the key "planBean".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TrainingPlanDetailActivity.class);
                    intent.putExtra("planBean", planList.get(position));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return planList == null ? 0 : planList.size();
    }

    /**
     * Replaces the list and redraws every row; no per-item change events are sent.
     */
    public void setDatas(List<TrainingPlanItemBean> planList) {
        this.planList = planList;
        this.notifyDataSetChanged();
    }

    class StudyPlanListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_plan_icon)
        RoundRectImageView item_plan_icon;
        @BindView(R.id.item_plan_name)
        TextView item_plan_name;
        @BindView(R.id.item_plan_date)
        TextView item_plan_date;

        public StudyPlanListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(TrainingPlanItemBean bean) {
            // The value of getFiles() is passed straight to Glide as the icon's image source.
            Glide.with(itemView.getContext()).load(bean.getFiles()).into(item_plan_icon);
            item_plan_name.setText(bean.getName());
            // The end date is parsed and printed again with the same FORMAT_YMDHM pattern, then
            // "结束" is appended to the text.
            Date date = DateUtils.parse(bean.getEndDate(), DateUtils.FORMAT_YMDHM);
            item_plan_date.setText(DateUtils.date2Str(date, DateUtils.FORMAT_YMDHM) + "结束");
        }
    }
}

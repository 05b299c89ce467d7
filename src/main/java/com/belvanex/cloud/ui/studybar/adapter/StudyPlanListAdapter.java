/*
 * Lists study plans, one row per StudyPlanItemBean. Each row shows an image loaded with Glide, the
 * plan name, a formatted end date and the completion percentage. Tapping a row starts
 * StudyPlanDetailActivity, with the tapped bean added to the intent under the "planBean" extra.
 * setDatas swaps the backing list and redraws all rows.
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
import com.belvanex.cloud.models.studybar.StudyPlanItemBean;
import com.belvanex.cloud.ui.studybar.activity.StudyPlanDetailActivity;
import com.belvanex.cloud.utils.DateUtils;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

import java.util.Date;
import java.util.List;

public class StudyPlanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null, and getItemCount then returns 0.
     */
    private List<StudyPlanItemBean> planList;

    public StudyPlanListAdapter(Context context, List<StudyPlanItemBean> planList) {
        this.context = context;
        this.planList = planList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_study_plan_list_2, viewGroup, false);
        return new StudyPlanListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof StudyPlanListViewHolder) {
            StudyPlanListViewHolder studyPlanListViewHolder = (StudyPlanListViewHolder) viewHolder;
            studyPlanListViewHolder.initData(planList.get(position));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Started from the adapter's context. The bean is read at click time from the
                    // current list at the bound position.
                    Intent intent = new Intent(context, StudyPlanDetailActivity.class);
                    // This compiles only because StudyPlanItemBean fits a Serializable or
                    // Parcelable overload of putExtra.
                    intent.putExtra("planBean", planList.get(position));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return planList == null ? 0 : planList.size();
    }

    public void setDatas(List<StudyPlanItemBean> planBeans) {
        this.planList = planBeans;
        notifyDataSetChanged();
    }

    class StudyPlanListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_plan_icon)
        RoundRectImageView item_plan_icon;
        @BindView(R.id.item_plan_name)
        TextView item_plan_name;
        @BindView(R.id.item_plan_date)
        TextView item_plan_date;
        @BindView(R.id.item_plan_progress)
        TextView item_plan_progress;

        public StudyPlanListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(StudyPlanItemBean planBean) {

            // The Glide request is tied to the row view's context. The value from getFiles goes
            // straight to load as the image source.
            Glide.with(itemView.getContext()).load(planBean.getFiles()).into(item_plan_icon);
            item_plan_name.setText(planBean.getName());

            // The end date is parsed and formatted again with the same FORMAT_YMDHM pattern, and
            // the fixed "结束" suffix is appended.
            Date date = DateUtils.parse(planBean.getEndDate(), DateUtils.FORMAT_YMDHM);
            item_plan_date.setText(DateUtils.date2Str(date,DateUtils.FORMAT_YMDHM) + "结束");
            // A value of 75 shows as "75%".
            item_plan_progress.setText(planBean.getFinishPercentage() + "%");
        }
    }
}

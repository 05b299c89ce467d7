/*
 * Lists the offline training courses of one catalogue group, one row per
 * TrainingPlanCatalogueOfflineBean. The outer TrainingPlanCatalogueAdapter creates a new instance
 * of it for each group it binds. Each row shows the course name, labelled lecturer, location,
 * start and end values, and a status badge. The badge's text, colour and background depend on the
 * status code. setDatas replaces the list and redraws all rows, and rows have no click handling.
 */
package com.belvanex.cloud.ui.studybar.adapter;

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
import com.belvanex.cloud.models.studybar.TrainingPlanCatalogueOfflineBean;

import java.util.List;

public class TrainingPlanCatalogueItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Resolves the status colours and background drawables in the inner holder.
     */
    private Context context;
    /**
     * May be null, and getItemCount then returns 0.
     */
    private List<TrainingPlanCatalogueOfflineBean> classBeans;

    public TrainingPlanCatalogueItemAdapter(Context context, List<TrainingPlanCatalogueOfflineBean> classBeans) {
        this.context = context;
        this.classBeans = classBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, because RecyclerView adds each row to the parent
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_training_plan_catalogue_item, viewGroup, false);
        return new PlanCatalogueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof PlanCatalogueViewHolder) {
            PlanCatalogueViewHolder planCatalogueViewHolder = (PlanCatalogueViewHolder) viewHolder;
            planCatalogueViewHolder.initData(classBeans.get(position),position);

        }
    }

    @Override
    public int getItemCount() {
        return classBeans == null ? 0 : classBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setDatas(List<TrainingPlanCatalogueOfflineBean> planCatalogueItemBeans) {
        this.classBeans = planCatalogueItemBeans;
        notifyDataSetChanged();
    }

    /**
     * Not static, so the status styling can use the adapter's context.
     */
    class PlanCatalogueViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.offline_course_name)
        TextView offline_course_name;
        @BindView(R.id.offline_course_status)
        TextView offline_course_status;
        @BindView(R.id.offline_course_lecture)
        TextView offline_course_lecture;
        @BindView(R.id.offline_course_location)
        TextView offline_course_location;
        @BindView(R.id.offline_course_start_date)
        TextView offline_course_start_date;
        @BindView(R.id.offline_course_end_date)
        TextView offline_course_end_date;

        public PlanCatalogueViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(TrainingPlanCatalogueOfflineBean bean,int position) {

            offline_course_name.setText(bean.getOfflineName());

            // Each label is a fixed prefix ending in a full-width colon, followed by the bean
            // value joined as a string.
            offline_course_lecture.setText("讲师：" + bean.getLecturerName());
            offline_course_location.setText("地点：" + bean.getLocation());

            // Start and end values are shown exactly as the bean returns them, with no date
            // parsing or formatting.
            offline_course_start_date.setText("开始：" + bean.getStartDate());
            offline_course_end_date.setText("结束：" + bean.getEndDate());

            // status: 1 not started, 2 running, 3 finished
            if (bean.getStatus() == 1) {
                // Each status branch sets the text, text colour and background together, so the
                // badge's three parts always come from one state. For example, status 2 gives
                // "进行中" with course_status_running and bg_course_running.
                offline_course_status.setText("未开始");
                offline_course_status.setTextColor(context.getResources().getColor(R.color.course_status_not_started));
                offline_course_status.setBackground(context.getResources().getDrawable(R.drawable.bg_course_not_started));
            } else if (bean.getStatus() == 2) {
                offline_course_status.setText("进行中");
                offline_course_status.setTextColor(context.getResources().getColor(R.color.course_status_running));
                offline_course_status.setBackground(context.getResources().getDrawable(R.drawable.bg_course_running));
            } else if (bean.getStatus() == 3) {
                offline_course_status.setText("已结束");
                offline_course_status.setTextColor(context.getResources().getColor(R.color.course_status_finished));
                offline_course_status.setBackground(context.getResources().getDrawable(R.drawable.bg_course_finished));
            }
        }
    }
}

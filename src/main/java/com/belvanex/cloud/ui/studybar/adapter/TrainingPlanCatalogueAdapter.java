/*
 * Shows training-plan catalogue groups. Each TrainingPlanCatalogueItemBean becomes a row with a
 * date title and a nested list of its offline courses, drawn by a
 * TrainingPlanCatalogueItemAdapter. The outer list starts empty, and setDatas replaces it and
 * redraws every group.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.TrainingPlanCatalogueItemBean;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanCatalogueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TrainingPlanCatalogueItemBean> planCatalogueItemBeans;

    public TrainingPlanCatalogueAdapter(Context context) {
        this.context = context;
        // Starts non-null, so the list shows zero rows before data arrives. setDatas can still
        // store null, and getItemCount handles that.
        planCatalogueItemBeans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_training_plan_catalogue, viewGroup, false);
        return new PlanCatalogueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof PlanCatalogueViewHolder) {
            PlanCatalogueViewHolder planCatalogueViewHolder = (PlanCatalogueViewHolder) viewHolder;
            planCatalogueViewHolder.initData(planCatalogueItemBeans.get(i));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so a null passed to setDatas shows an empty list instead of
        // failing.
        return planCatalogueItemBeans == null ? 0 : planCatalogueItemBeans.size();
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    public void setDatas(List<TrainingPlanCatalogueItemBean> planCatalogueItemBeans) {
        this.planCatalogueItemBeans = planCatalogueItemBeans;
        notifyDataSetChanged();
    }

    class PlanCatalogueViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_name_tv)
        TextView groupNameTv;
        @BindView(R.id.group_rv)
        RecyclerView groupRecyclerView;

        public PlanCatalogueViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The group title text comes from getDate on the bean.
         */
        public void initData(TrainingPlanCatalogueItemBean bean) {
            groupNameTv.setText(bean.getDate());

            // Turning off nested scrolling makes the inner list move with the outer one instead of
            // scrolling by itself.
            groupRecyclerView.setNestedScrollingEnabled(false);
            // A new layout manager and child adapter are built on each bind, so a recycled row
            // always shows its new bean's courses. A layout manager can belong to only one
            // RecyclerView, so none is shared between rows.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            TrainingPlanCatalogueItemAdapter adapter = new TrainingPlanCatalogueItemAdapter(itemView.getContext(), bean.getList());
            groupRecyclerView.setLayoutManager(layoutManager);
            groupRecyclerView.setAdapter(adapter);
        }
    }
}

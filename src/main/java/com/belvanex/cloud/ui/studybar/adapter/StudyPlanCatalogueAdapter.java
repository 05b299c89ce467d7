/*
 * Shows a study plan's catalogue as groups, each row holding a group name and its own nested list
 * of classes. setDatas swaps in the caller's list and redraws everything. On each bind the holder
 * builds a fresh layout manager and a StudyPlanCatalogueItemAdapter for that group's class list.
 * No click handling exists at this level.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.StudyPlanCatalogueItemBean;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanCatalogueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * After setDatas this is the caller's own list reference; a null list shows zero rows.
     */
    private List<StudyPlanCatalogueItemBean> classBeans;

    public StudyPlanCatalogueAdapter(Context context) {
        this.context = context;
        this.classBeans = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_study_plan_catalogue, parent, false);
        return new PlanCatalogueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PlanCatalogueViewHolder) {
            ((PlanCatalogueViewHolder) holder).initData(classBeans.get(position), position);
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

    public void setDatas(List<StudyPlanCatalogueItemBean> classBeans) {
        this.classBeans = classBeans;
        notifyDataSetChanged();
    }

    class PlanCatalogueViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.plan_line)
        View planLine;
        @BindView(R.id.item_plan_catalogue_name_tv)
        TextView groupNameTv;
        @BindView(R.id.item_plan_catalogue_rv)
        RecyclerView groupRecyclerView;

        public PlanCatalogueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(StudyPlanCatalogueItemBean bean, int position) {
            // The divider is hidden only above the first group, so the groups are separated but
            // the list does not start with a line.
            if (position == 0) {
                planLine.setVisibility(View.GONE);
            } else {
                planLine.setVisibility(View.VISIBLE);
            }

            groupNameTv.setText(bean.getName());
            // With nested scrolling turned off, the outer list carries the scroll instead of the
            // inner one.
            groupRecyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(itemView.getContext());
            // A new adapter and layout manager are made on every bind, so a recycled row never
            // shows an earlier group's classes.
            StudyPlanCatalogueItemAdapter adapter = new StudyPlanCatalogueItemAdapter(itemView.getContext(),bean.getClassList());
            groupRecyclerView.setLayoutManager(linearLayoutManager);
            groupRecyclerView.setAdapter(adapter);
        }
    }
}

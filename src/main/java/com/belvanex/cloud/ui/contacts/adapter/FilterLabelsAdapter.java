/*
 * Shows label groups, each as a title above a grid of its sub-labels. Binding a row builds a fresh
 * FilterLabelsChildAdapter from that group's sub-tag list and name, the current isLabelsSelect
 * flag and the adapter's type, and sets it on the row's grid. setFilterLabels swaps the groups and
 * the flag together and redraws all rows.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.LabelsSelectBean;
import com.belvanex.cloud.view.MyGridView;

import java.util.HashMap;
import java.util.List;

public class FilterLabelsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<LabelsSelectBean> mLabelsSelect;
    /**
     * Passed unchanged to each child adapter that a row creates.
     */
    private String type;
    private HashMap<String, List<String>> mSelectLabels = new HashMap<>();
    /**
     * Passed to each child adapter when its row is bound, so a change applies only through
     * setFilterLabels, which redraws every row.
     */
    private boolean isLabelsSelect = false;
    public FilterLabelsAdapter(Context mContext, List<LabelsSelectBean> mLabelsSelect, String type) {
        this.mContext = mContext;
        this.mLabelsSelect = mLabelsSelect;
        this.type = type;
    }

    /**
     * isOnlyShow is stored as isLabelsSelect for the child adapters built on the next bind.
     */
    public void setFilterLabels(List<LabelsSelectBean> list,boolean isOnlyShow) {
        this.mLabelsSelect = list;
        this.isLabelsSelect =isOnlyShow;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_label, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mMyholder = (MyViewHolder) holder;
        final LabelsSelectBean bean = mLabelsSelect.get(position);
        // A new child adapter is made on every bind, so a recycled row never keeps the previous
        // group's labels.
        FilterLabelsChildAdapter mChildAdapter = new FilterLabelsChildAdapter(bean.getOutfriendsSubTagList(), mContext, bean.getName(), isLabelsSelect,type);
        mMyholder.tv_select_labels_type.setText(bean.getName());
        mMyholder.gridView.setAdapter(mChildAdapter);

    }

    @Override
    public int getItemCount() {
        if (this.mLabelsSelect == null) {
            return 0;
        }
        return this.mLabelsSelect.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_select_labels_type)
        TextView tv_select_labels_type;
        @BindView(R.id.gv_labels)
        MyGridView gridView;
        @BindView(R.id.iv_more)
        ImageView iv_more;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Public and settable through setIlablesSelect; select takes the list of label groups.
     */
    public IlablesSelect ilablesSelect;

    public void setIlablesSelect(IlablesSelect mIlablesSelect) {
        this.ilablesSelect = mIlablesSelect;
    }

    public interface IlablesSelect {
        void select(List<LabelsSelectBean> mSelectLabels);
    }
}

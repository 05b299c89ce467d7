/*
 * Lists label groups, and each row shows the group name above a grid of its sub-labels drawn by a
 * new LabelsSelectChildAdapter. Selections made in a grid travel up through the child's
 * IlablesSelect to this adapter's own IlablesSelect, tagged with the group name. When isEditLables
 * is set, tapping the group name or the more icon opens LablesGroupActivity with the group and its
 * sub-label list as extras. setFilterLabels swaps the data and decides whether the child grids
 * restore the saved selection.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.LabelsSelectBean;
import com.belvanex.cloud.ui.contacts.activity.LablesGroupActivity;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.view.MyGridView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class LabelsSelectAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<LabelsSelectBean> mLabelsSelect;
    private boolean isLabelsSelect = false;
    /**
     * This flag is read only while binding, so a change takes effect after the next notify call.
     */
    public boolean isEditLables = false;
    public LabelsSelectAdapter.IlablesSelect ilablesSelect;
    private HashMap<String, List<String>> mSelectLabels = new HashMap<>();
    /**
     * Passed unchanged to each child adapter as its labelsType.
     */
    private String type;

    public interface IlablesSelect {
        void select(String type, List<LabelsSelectBean.OutfriendsSubTagListBean> labels);
    }

    public LabelsSelectAdapter(Context context, List<LabelsSelectBean> beans, String type) {
        this.mLabelsSelect = beans;
        this.mContext = context;
        this.type = type;
    }

    /**
     * isLabelsSelect is handed to the child adapters created afterwards. When it is true, each
     * child loads the saved selection in its constructor.
     */
    public void setFilterLabels(List<LabelsSelectBean> mLabels, boolean isLabelsSelect) {
        this.mLabelsSelect = mLabels;
        this.isLabelsSelect = isLabelsSelect;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_labels_select, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        LabelsSelectBean labelsSelectBean = mLabelsSelect.get(position);
        // A new child adapter is built on every bind. Grid selection therefore lasts only until
        // the row is rebound, apart from what the child restores from saved state.
        LabelsSelectChildAdapter labelsSelectChildAdapter = new LabelsSelectChildAdapter(labelsSelectBean.getOutfriendsSubTagList(), mContext, labelsSelectBean.getName(), isLabelsSelect, type);
        labelsSelectChildAdapter.isEditLables = isEditLables;
        myViewHolder.tv_select_labels_type.setText(labelsSelectBean.getName());
        myViewHolder.gridView.setAdapter(labelsSelectChildAdapter);
        // The group name passed to the child as its type comes back here as type, which lets the
        // listener tell groups apart.
        labelsSelectChildAdapter.setIlablesSelect(new LabelsSelectChildAdapter.IlablesSelect() {
            @Override
            public void select(String type, List<LabelsSelectBean.OutfriendsSubTagListBean> mLabels) {
                LogUtils.printE("selectLabels_child", "selectLabels_child", "type:" + type + "---" + mLabels.toString());
                if (ilablesSelect != null) {
                    ilablesSelect.select(type, mLabels);
                }
            }
        });
        if (isEditLables) {
            myViewHolder.iv_more.setVisibility(View.VISIBLE);
            myViewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLablesGroupActivity(labelsSelectBean);
                }
            });
            myViewHolder.tv_select_labels_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLablesGroupActivity(labelsSelectBean);
                }
            });
        } else {
            // INVISIBLE keeps the icon's space in the layout. The title listener is cleared
            // because a recycled holder may still carry one from an edit-mode bind.
            myViewHolder.iv_more.setVisibility(View.INVISIBLE);
            myViewHolder.tv_select_labels_type.setOnClickListener(null);
        }
    }

    private void startLablesGroupActivity(LabelsSelectBean labelsSelectBean) {
        Intent intent = new Intent(mContext, LablesGroupActivity.class);
        intent.putExtra("LABLES_SELECT", labelsSelectBean);
        // The cast to Serializable succeeds only if the list's runtime class implements it, as
        // ArrayList does; otherwise it throws ClassCastException.
        intent.putExtra("LABLES_SELECT_SUB", (Serializable) labelsSelectBean.getOutfriendsSubTagList());
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        if (mLabelsSelect == null) {
            return 0;
        }
        return mLabelsSelect.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_select_labels_type)
        TextView tv_select_labels_type;
        @BindView(R.id.gridView)
        MyGridView gridView;
        @BindView(R.id.iv_more)
        ImageView iv_more;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setIlablesSelect(LabelsSelectAdapter.IlablesSelect ilablesSelect) {
        this.ilablesSelect = ilablesSelect;
    }
}

/*
 * Shows the sub-labels of one label group in a RecyclerView, with one extra entry appended at the
 * end that serves as the add row. Each real row shows a delete icon and the label name, while the
 * last row shows an add icon. Taps are passed to an ILabelsEdit callback and are gated by the
 * three permission flags. Icon visibility is decided at bind time, so setUiPermission has to run
 * before the rows bind for the flags to show.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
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

import java.util.List;

public class LabelsGroupAdapter extends RecyclerView.Adapter {

    private List<LabelsSelectBean.OutfriendsSubTagListBean> mlabels;
    private Context mContext;
    ILabelsEdit iLabelsEdit;
    private boolean hasAddPermission;
    private boolean hasEditPermission;
    private boolean hasDelPermission;


    /**
     * Callback for row actions. edit gets isAdd true for the trailing add row and false for an
     * existing label.
     */
    public interface ILabelsEdit {
        void edit(int position, LabelsSelectBean.OutfriendsSubTagListBean labels, boolean isAdd);

        void remove(int position, LabelsSelectBean.OutfriendsSubTagListBean labels);
    }

    /**
     * The placeholder entry is appended to the passed list itself, so the caller's list grows by
     * one. A null list leaves the adapter empty.
     */
    public LabelsGroupAdapter(Context context, List<LabelsSelectBean.OutfriendsSubTagListBean> data) {
        this.mContext = context;
        this.mlabels = data;
        if (mlabels != null) {
            // trailing entry acts as the "add label" item
            LabelsSelectBean.OutfriendsSubTagListBean addEntry = new LabelsSelectBean.OutfriendsSubTagListBean();
            addEntry.setName("添加标签");
            this.mlabels.add(addEntry);
        }
    }

    /**
     * Replaces the data, appends a fresh placeholder and redraws. Unlike the constructor it does
     * no null check, so beans must not be null.
     */
    public void setLablesDatas(List<LabelsSelectBean.OutfriendsSubTagListBean> beans) {
        this.mlabels = beans;
        LabelsSelectBean.OutfriendsSubTagListBean addEntry = new LabelsSelectBean.OutfriendsSubTagListBean();
        addEntry.setName("添加标签");
        this.mlabels.add(addEntry);
        notifyDataSetChanged();
    }

    /**
     * Returning the position makes every row its own view type, so a holder is reused only at the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_labels_group, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LabelsSelectBean.OutfriendsSubTagListBean label = this.mlabels.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The last index is always the appended placeholder. For example, with 3 real labels the
        // size is 4 and index 3 is the add row.
        if (position == getItemCount() - 1) {
            myViewHolder.iv_sub.setImageResource(R.mipmap.ic_label_add);
            // Without add permission, both the icon and the text of the add row are hidden.
            if (!hasAddPermission) {
                myViewHolder.iv_sub.setVisibility(View.GONE);
            } else {
                myViewHolder.iv_sub.setVisibility(View.VISIBLE);
            }
            if (!hasAddPermission) {
                myViewHolder.tv_label.setVisibility(View.GONE);
            } else {
                myViewHolder.tv_label.setVisibility(View.VISIBLE);
            }
            myViewHolder.iv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasAddPermission && iLabelsEdit != null) {
                        iLabelsEdit.edit(position, mlabels.get(position), true);
                    }
                }
            });
            // This listener has no permission check. The text is GONE when add permission is
            // missing, so it cannot be tapped then.
            myViewHolder.tv_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iLabelsEdit != null)
                        iLabelsEdit.edit(position, mlabels.get(position), true);
                }
            });
        } else {
            myViewHolder.iv_sub.setImageResource(R.mipmap.ic_label_delete);
            myViewHolder.tv_label.setVisibility(View.VISIBLE);
            if (!hasDelPermission) {
                myViewHolder.iv_sub.setVisibility(View.GONE);
            } else {
                myViewHolder.iv_sub.setVisibility(View.VISIBLE);
            }
            // The adapter does not change mlabels here. Removal is left to the callback, and the
            // adapter only redraws afterwards.
            myViewHolder.iv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasDelPermission) {
                        if (iLabelsEdit != null)
                            iLabelsEdit.remove(position, mlabels.get(position));
                        notifyDataSetChanged();
                    }
                }
            });
            myViewHolder.tv_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasEditPermission)
                        if (iLabelsEdit != null)
                            iLabelsEdit.edit(position, mlabels.get(position), false);
                }
            });
        }
        // This runs for both branches, so the add row shows the placeholder's name.
        myViewHolder.tv_label.setText(label.getName());
    }

    @Override
    public int getItemCount() {
        if (mlabels == null) {
            return 0;
        }
        return mlabels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_sub)
        ImageView iv_sub;
        @BindView(R.id.tv_label)
        TextView tv_label;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setiLabelsEdit(LabelsGroupAdapter.ILabelsEdit iLabelsEdit) {
        this.iLabelsEdit = iLabelsEdit;
    }

    /**
     * Only stores the flags. Rows that are already bound keep their visibility until they are
     * rebound.
     */
    public void setUiPermission(boolean hasAddPermission, boolean hasEditPermission, boolean hasDelPermission) {
        this.hasAddPermission=hasAddPermission;
        this.hasEditPermission=hasEditPermission;
        this.hasDelPermission=hasDelPermission;
    }
}

/*
 * Backs the grid of sub-labels for one label group and tracks the selected sub-labels in
 * mSelectLabels. When built with isLabelsSelect, the constructor seeds the selection from the JSON
 * saved under key_save_extrenal_labels, matching the group by name. getView colours each cell by
 * whether its id is in the selection. Unless isEditLables is set, a tap toggles the cell through
 * filterPosition, reports the selection through IlablesSelect with the group name and redraws.
 * After a tap the selection holds at most one entry.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.LabelsSelectBean;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelsSelectChildAdapter extends BaseAdapter {

    /**
     * mLabelSubs is the list that is shown and mSelectLabels is the selection. Entries in the two
     * lists are matched by id, not by reference.
     */
    private List<LabelsSelectBean.OutfriendsSubTagListBean>
            mLabelSubs,
            mSelectLabels = new ArrayList<>();
    private Context mContext;
    public LabelsSelectChildAdapter.IlablesSelect ilablesSelect;
    /**
     * The group name, used both to find the saved group and as the type reported to the listener.
     */
    String mType;
    private boolean isLabelsSelect = false;
    private String mLabelsType;
    private List<LabelsSelectBean> mlabelsSelectBeanSaveList = new ArrayList<>();
    public boolean isEditLables;


    public LabelsSelectChildAdapter(List<LabelsSelectBean.OutfriendsSubTagListBean> mLabelSubs, Context mContext, String type, boolean isLabelsSelect, String labelsType) {
        this.mLabelSubs = mLabelSubs;
        this.mContext = mContext;
        this.mType = type;
        this.isLabelsSelect = isLabelsSelect;
        this.mLabelsType = labelsType;

        // Without isLabelsSelect the selection starts as an empty list.
        if (!isLabelsSelect)
            return;
        // restore the previously saved selection for this label group
        String external_labels_json = SPUtils.getInstance().getString("key_save_extrenal_labels", "");
        List<LabelsSelectBean> labelsSlectBeans = JsonUtils.jsonToListForFastJson(external_labels_json, LabelsSelectBean.class);
        // If parsing gives null, the selection stays empty.
        if (labelsSlectBeans == null)
            return;
        for (int i = 0; i < labelsSlectBeans.size(); i++) {
            LabelsSelectBean bean = labelsSlectBeans.get(i);
            // The first group whose name equals mType and whose sub-list is non-null wins. Its
            // parsed list object becomes the selection itself, so later toggles change that list.
            if (bean.getName().equals(mType)) {
                List<LabelsSelectBean.OutfriendsSubTagListBean> outfriendsSubTagList = bean.getOutfriendsSubTagList();
                if (outfriendsSubTagList == null)
                    continue;
                mSelectLabels = outfriendsSubTagList;
                break;
            }
        }
    }


    @Override
    public int getCount() {
        // Both null and empty give zero cells.
        if (mLabelSubs == null || mLabelSubs.size() == 0)
            return 0;
        return mLabelSubs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LabelsSelectChildAdapter.ViewHolder holder = null;

        View child = convertView;
        // The holder is created once per inflated cell and kept in the view's tag, so reused views
        // skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            child = View.inflate(mContext, R.layout.item_labels_select_child, null);
            holder.tvChildLabels = child.findViewById(R.id.tvChildLabels);
            child.setTag(holder);
        } else {
            holder = (LabelsSelectChildAdapter.ViewHolder) convertView.getTag();
        }
        LabelsSelectBean.OutfriendsSubTagListBean labels = mLabelSubs.get(position);
        holder.tvChildLabels.setText(labels.getName());
        boolean isSelect = false;
        // Ids are compared exactly here, while filterPosition trims them first.
        for (int i = 0; i < mSelectLabels.size(); i++) {
            if (mSelectLabels.get(i).getId().equals(labels.getId())) {
                isSelect = true;
                break;
            }
        }
        if (isSelect) {
            holder.tvChildLabels.setBackground(mContext.getResources().getDrawable(R.drawable.bg_label_selected));
            holder.tvChildLabels.setTextColor(mContext.getResources().getColor(R.color.label_selected_text));
            // A selected cell reports the selection whenever it is drawn, so a restored selection
            // reaches the listener without a tap. The same list may be reported several times in
            // one layout pass.
            if (ilablesSelect != null)
                ilablesSelect.select(mType, mSelectLabels);
        } else {
            holder.tvChildLabels.setBackground(mContext.getResources().getDrawable(R.drawable.bg_label_normal));
            holder.tvChildLabels.setTextColor(mContext.getResources().getColor(R.color.label_normal_text));
        }

        // In edit mode the cells are display only. The listener is removed so that a reused view
        // does not keep an old one.
        if (!isEditLables) {
            final LabelsSelectChildAdapter.ViewHolder finalHolder = holder;
            holder.tvChildLabels.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // filterPosition changes the selection before the colours are set.
                    // notifyDataSetChanged then redraws every cell, so a cell that was selected
                    // earlier loses its highlight.
                    if (filterPosition(labels)) {
                        finalHolder.tvChildLabels.setBackground(mContext.getResources().getDrawable(R.drawable.bg_label_selected));
                        finalHolder.tvChildLabels.setTextColor(mContext.getResources().getColor(R.color.label_selected_text));
                    } else {
                        finalHolder.tvChildLabels.setBackground(mContext.getResources().getDrawable(R.drawable.bg_label_normal));
                        finalHolder.tvChildLabels.setTextColor(mContext.getResources().getColor(R.color.label_normal_text));
                    }
                    if (ilablesSelect != null)
                        ilablesSelect.select(mType, mSelectLabels);
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.tvChildLabels.setOnClickListener(null);
        }
        return child;
    }

    /**
     * Toggles a single selection. If an entry with the same trimmed id exists, it is removed and
     * false is returned; otherwise the selection is cleared, labels becomes the only entry, and
     * true is returned. Example: with selection [A], tapping B gives [B] and true, and tapping B
     * again gives [] and false.
     */
    public boolean filterPosition(LabelsSelectBean.OutfriendsSubTagListBean labels) {
        for (int i = 0; i < mSelectLabels.size(); i++) {
            if (mSelectLabels.get(i).getId().trim().equals(labels.getId().trim())) {
                mSelectLabels.remove(i);
                return false;
            }
        }
        mSelectLabels.clear();
        mSelectLabels.add(labels);
        return true;
    }

    public static class ViewHolder {
        TextView tvChildLabels;
    }

    /**
     * The list passed to select is the adapter's own selection list, not a copy.
     */
    public interface IlablesSelect {
        void select(String type, List<LabelsSelectBean.OutfriendsSubTagListBean> mLabels);
    }

    public void setIlablesSelect(LabelsSelectChildAdapter.IlablesSelect ilablesSelect) {
        this.ilablesSelect = ilablesSelect;
    }

}

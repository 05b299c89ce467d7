/*
 * Backs a list of sub-label chips for one label group, named by mType, and lets the user toggle
 * them. The selection is kept in two places. mSelectLabels holds the ids this adapter draws as
 * selected. JJApp holds a shared list of LabelsSelectBean groups, each holding its chosen
 * sub-label ids. When isLabelsSelect is set, the constructor seeds both from a JSON list saved in
 * preferences. A tap runs filterPosition to flip the id in the shared list, then mirrors its
 * result into mSelectLabels and restyles the chip.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.LabelsSelectBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterLabelsChildAdapter extends BaseAdapter {

    /**
     * Rows to show, one per entry. getCount reads its size, and getView and filterPosition both
     * index into it by the same position.
     */
    private List<LabelsSelectBean.OutfriendsSubTagListBean> mLabelSubs;
    private Context mContext;
    /**
     * Group name matched against LabelsSelectBean.getName() to find this adapter's entry in both
     * the saved list and the JJApp list.
     */
    private String mType;
    public IlablesSelect ilablesSelect;
    /**
     * Ids drawn as selected: seeded by the constructor and changed by each tap through the click
     * listener.
     */
    private List<String> mSelectLabels = new ArrayList<>();
    private boolean isLabelsSelect = false;
    /**
     * Handed to JJApp on every tap, before the toggle runs.
     */
    private String mLabelsType;
    private List<LabelsSelectBean> mlabelsSelectBeanSaveList = new ArrayList<>();

    public FilterLabelsChildAdapter(List<LabelsSelectBean.OutfriendsSubTagListBean> mLabelSubs, Context mContext, String type, boolean isLabelsSelect, String mLabelsType) {
        this.mLabelSubs = mLabelSubs;
        this.mContext = mContext;
        this.mType = type;
        this.isLabelsSelect = isLabelsSelect;
        this.mLabelsType = mLabelsType;
        // Outside selection mode nothing is read from storage, so every row starts unselected.
        if (!isLabelsSelect) return;
        String labelsSelectsStr = SPUtils.getInstance().getString("key_save_extrenal_labels_list", "");
        // An empty stored string means no selection was saved, and nothing is seeded.
        if (TextUtils.isEmpty(labelsSelectsStr)) return;
        List<LabelsSelectBean> labelsSelectBeans = JsonUtils.jsonToListForFastJson(labelsSelectsStr, LabelsSelectBean.class);
        if (labelsSelectBeans == null || labelsSelectBeans.size() <= 0) {
            return;
        } else {
            // This puts the saved list into JJApp only when JJApp holds no list yet, so that
            // filterPosition toggles against the saved selection. Otherwise the list JJApp
            // already holds is kept and used here.
            List<LabelsSelectBean> currentBeans = JJApp.getInstance().getmLabelsSelectBeans();
            if (currentBeans != null && currentBeans.size() > 0) {
                labelsSelectBeans = currentBeans;
            } else {
                JJApp.getInstance().setmLabelsSelectBeans(labelsSelectBeans);
            }
            // Every group whose name equals mType adds its sub-label ids, and groups of other
            // types are skipped. For example, with groups "A" and "B" stored and mType "B", only
            // B's ids get marked.
            for (int i = 0; i < labelsSelectBeans.size(); i++) {
                LabelsSelectBean labelsSelectBean = labelsSelectBeans.get(i);
                if (mType.equals(labelsSelectBean.getName())) {
                    List<LabelsSelectBean.OutfriendsSubTagListBean> outfriendsSubTagLists = labelsSelectBean.getOutfriendsSubTagList();
                    if (outfriendsSubTagLists != null && outfriendsSubTagLists.size() > 0) {
                        for (int j = 0; j < outfriendsSubTagLists.size(); j++) {
                            mSelectLabels.add(outfriendsSubTagLists.get(j).getId());
                        }
                    }
                }
            }
        }

    }


    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        if (mLabelSubs == null || mLabelSubs.size() == 0) {
            return 0;
        }
        return mLabelSubs.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row inflates the layout and keeps its holder in the view tag, and a recycled row
        // reads the holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_filter_child_labels, null);
            viewHolder.tvChildLabels = convertView.findViewById(R.id.tv_child_labels);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LabelsSelectBean.OutfriendsSubTagListBean labelsSelectBean = mLabelSubs.get(position);
        viewHolder.tvChildLabels.setText(labelsSelectBean.getName());

        // Linear scan with String.equals over the selected ids, stopping at the first match.
        boolean isSelect = false;

        // Ids loaded in the constructor are checked here. Taps keep mSelectLabels in step with
        // the JJApp list.
        for (int i = 0; i < mSelectLabels.size(); i++) {
            if (mSelectLabels.get(i).equals(labelsSelectBean.getId())) {
                isSelect = true;
                break;
            }
        }
        // The two states differ only in background drawable and text colour. The click listener
        // applies the same pair, so a tap and a rebind look alike.
        if (isSelect) {
            viewHolder.tvChildLabels.setBackground(mContext.getResources().getDrawable(R.drawable.rect_select_selected));
            viewHolder.tvChildLabels.setTextColor(mContext.getResources().getColor(R.color.assist_info_color));
        } else {
            viewHolder.tvChildLabels.setBackground(mContext.getResources().getDrawable(R.drawable.rect_filter_labels));
            viewHolder.tvChildLabels.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        }

        ViewHolder holder=viewHolder;
        // The listener is replaced on each bind, so a recycled view toggles the item now at this
        // position, not the item it showed before.
        viewHolder.tvChildLabels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared list is changed first, and its result decides whether the id is added
                // to or removed from mSelectLabels, so the two lists flip together.
                if (filterPosition(position)) {
                    mSelectLabels.add(labelsSelectBean.getId());
                    holder.tvChildLabels.setBackground(mContext.getResources().getDrawable(R.drawable.rect_select_selected));
                    holder.tvChildLabels.setTextColor(mContext.getResources().getColor(R.color.assist_info_color));
                } else {
                    mSelectLabels.remove(labelsSelectBean.getId());
                    holder.tvChildLabels.setBackground(mContext.getResources().getDrawable(R.drawable.rect_filter_labels));
                    holder.tvChildLabels.setTextColor(mContext.getResources().getColor(R.color.gray_3));
                }
            }
        });

        return convertView;
    }

    /**
     * Toggles the sub-label at position inside the JJApp group for mType and returns true when it
     * is now selected and false when it was removed. The groups are matched by name, and the ids
     * within a group are matched by String.equals.
     */
    public boolean filterPosition(int position) {
        JJApp.getInstance().setmLabelsType(mLabelsType);
        String subLabelsId = mLabelSubs.get(position).getId();
        List<LabelsSelectBean> labelsSelectBeans = new ArrayList<>();
        List<LabelsSelectBean> labelsSelectBeanList = JJApp.getInstance().getmLabelsSelectBeans();
        // With no shared list yet, a new list is started holding one group for mType with just
        // this id, so the tap always selects.
        if (labelsSelectBeanList == null || labelsSelectBeanList.size() <= 0) {
            LabelsSelectBean labelsSelectBean = new LabelsSelectBean();
            labelsSelectBean.setName(mType);
            List<LabelsSelectBean.OutfriendsSubTagListBean> outfriendsSubTagListBeans = new ArrayList<>();
            LabelsSelectBean.OutfriendsSubTagListBean outfriendsSubTagListBean = new LabelsSelectBean.OutfriendsSubTagListBean();
            outfriendsSubTagListBean.setId(subLabelsId);
            outfriendsSubTagListBeans.add(outfriendsSubTagListBean);
            labelsSelectBean.setOutfriendsSubTagList(outfriendsSubTagListBeans);
            labelsSelectBeans.add(labelsSelectBean);
            JJApp.getInstance().setmLabelsSelectBeans(labelsSelectBeans);
            return true;
        } else {
            // Only the first group named mType is examined. For example, with ids "1" and "2" in
            // it, tapping "2" leaves just "1" and returns false, while tapping "3" gives "1", "2",
            // "3" and returns true.
            for (int i = 0; i < labelsSelectBeanList.size(); i++) {
                LabelsSelectBean labelsSelectBean = labelsSelectBeanList.get(i);
                if (labelsSelectBean.getName().equals(mType)) {
                    List<LabelsSelectBean.OutfriendsSubTagListBean> selectSubList = labelsSelectBean.getOutfriendsSubTagList();
                    for (int j = 0; j < selectSubList.size(); j++) {
                        if (subLabelsId.equals(selectSubList.get(j).getId())) {
                            selectSubList.remove(j);
                            // The list was changed in place, and the same instance is stored back
                            // on JJApp.
                            JJApp.getInstance().setmLabelsSelectBeans(labelsSelectBeanList);
                            return false;
                        }
                    }
                    LabelsSelectBean.OutfriendsSubTagListBean outfriendsSubTagListBean = new LabelsSelectBean.OutfriendsSubTagListBean();
                    outfriendsSubTagListBean.setId(subLabelsId);
                    selectSubList.add(outfriendsSubTagListBean);
                    JJApp.getInstance().setmLabelsSelectBeans(labelsSelectBeanList);
                    return true;
                }
            }
            // No group exists for mType yet, so one is appended holding this id, and the groups of
            // other types stay as they were.
            LabelsSelectBean labelsSelectBean = new LabelsSelectBean();
            labelsSelectBean.setName(mType);
            List<LabelsSelectBean.OutfriendsSubTagListBean> outfriendsSubTagListBeans = new ArrayList<>();
            LabelsSelectBean.OutfriendsSubTagListBean outfriendsSubTagListBean = new LabelsSelectBean.OutfriendsSubTagListBean();
            outfriendsSubTagListBean.setId(subLabelsId);
            outfriendsSubTagListBeans.add(outfriendsSubTagListBean);
            labelsSelectBean.setOutfriendsSubTagList(outfriendsSubTagListBeans);
            labelsSelectBeanList.add(labelsSelectBean);
            JJApp.getInstance().setmLabelsSelectBeans(labelsSelectBeanList);
            return true;
        }

    }

    /**
     * Caches the chip's text view so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView tvChildLabels;
    }

    public void setIlablesSelect(IlablesSelect ilablesSelect) {
        this.ilablesSelect = ilablesSelect;
    }

    /**
     * Callback taking a list of label groups; the holder assigns it through setIlablesSelect.
     */
    public interface IlablesSelect {
        void select(List<LabelsSelectBean> mlabelsSelectBean);
    }

}

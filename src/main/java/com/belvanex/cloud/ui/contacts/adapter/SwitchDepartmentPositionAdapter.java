/*
 * Shows a department's positions as rows of a checkbox and a name, and reports each tap through
 * the check or uncheck listener with the row index. Ticks live in checkBoxMap by adapter index:
 * the list setters reseed it to false for a non-empty list, updateMemberDataChecked and neverAll
 * set every entry false, and switchAll sets every entry true. Bind reads the map, then ticks any
 * row whose id appears as a positionId in tagDepartmentMessage. When mType is non-empty, the box
 * shows only while officeBean is checked; otherwise it is hidden and permissions is told.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SwitchDepartmentPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<DepartmentMessageBean.PositionListBean> positionListBeans;
    private OnItemCheckListener onItemCheckListener;
    private OnItemUnCheckListener onItemUnCheckListener;
    private DepartmentMessageBean.OfficeBean officeBean;
    private boolean[] flag = new boolean[1000];//用于记录每个CheckBox的状态
    /**
     * Checked state per adapter index from 0 to size-1, each entry seeded false. Taps write into
     * it and bind reads it first, so a tick outlives holder recycling. Only a non-empty list
     * reseeds it.
     */
    private final HashMap<Integer, Boolean> checkBoxMap = new HashMap<>();
    /**
     * Selections made elsewhere: a row whose id equals any entry's positionId binds checked. Null
     * or empty forces no row.
     */
    private List<SwitchMessageBean> tagDepartmentMessage;
    public IPermissions permissions;


    /**
     * When empty, bind leaves the checkbox visibility untouched; any other value makes it depend
     * on officeBean.
     */
    private String mType = "";


    /**
     * positionListBeans must not be null, since its size is read. Three positions give checkBoxMap
     * {0:false,1:false,2:false}.
     */
    public SwitchDepartmentPositionAdapter(@NonNull Context mContext, List<DepartmentMessageBean.PositionListBean> positionListBeans, List<SwitchMessageBean> tagDepartmentMessage) {
        this.mContext = mContext;
        this.positionListBeans = positionListBeans;
        this.tagDepartmentMessage = tagDepartmentMessage;
        if (positionListBeans.size() > 0) {
            for (int i = 0; i < (positionListBeans.size()); i++) {
                checkBoxMap.put(i, false);
            }
        }
    }

    /**
     * Rows whose id matches a tagged positionId are shown checked on the next bind. The rows' own
     * ticks are cleared first: the list, changed on another screen, now decides.
     */
    public void updateMemberDataChecked(List<SwitchMessageBean> tagDepartmentMessage) {
        this.tagDepartmentMessage = tagDepartmentMessage;
        for (Map.Entry<Integer, Boolean> entry : checkBoxMap.entrySet()) {
            entry.setValue(false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_department_member_2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Detached before setChecked so that restoring the stored state does not run the listener
        // left from the holder's previous row, which would write under that old index and call the
        // listeners.
        myViewHolder.cb_addFriend.setOnCheckedChangeListener(null);
        // Objects.equals turns a missing key into unchecked: an index with no map entry yields
        // null, not true.
        myViewHolder.cb_addFriend.setChecked(Objects.equals(true, checkBoxMap.get(position)));

        // With a mode set, a null or unchecked officeBean hides the box and calls noPermissions
        // once for every row bound, so the callback can run many times in one refresh.
        if (!TextUtils.isEmpty(mType)) {
            if (officeBean != null && officeBean.isChecked()) {
                myViewHolder.cb_addFriend.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.cb_addFriend.setVisibility(View.GONE);
                if (permissions != null) {
                    permissions.noPermissions();
                }
            }
        }
        // Tags can only tick a box, never clear it, and they run while the listener is detached,
        // so a tag-ticked row leaves checkBoxMap false and fires no callback. Tags with positionId
        // 7, over rows with ids 5 and 7, tick only row 1. getPositionId must not be null.
        if (tagDepartmentMessage != null && tagDepartmentMessage.size() > 0) {
            for (int i = 0; i < tagDepartmentMessage.size(); i++) {
                if (tagDepartmentMessage.get(i).getPositionId().equals(positionListBeans.get(position).getId())){
                    myViewHolder.cb_addFriend.setChecked(true);
                }
            }
        }
        // Attached last so that only user taps reach the callbacks. The position is the one
        // captured at bind time. The tap is kept in checkBoxMap too, so a rebind shows the box as
        // the user left it.
        myViewHolder.cb_addFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (position < flag.length) flag[position] = isChecked;
                checkBoxMap.put(position, isChecked);
                if (isChecked) {
                    if (onItemCheckListener != null) {
                        onItemCheckListener.itemCheck(position, myViewHolder.cb_addFriend);
                    }
                } else {
                    if (onItemUnCheckListener != null) {
                        onItemUnCheckListener.itemCheck(position);
                    }
                }
            }
        });
        if (positionListBeans.get(position) != null) {
            myViewHolder.tv_position.setText(positionListBeans.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return positionListBeans.size();
    }

    /**
     * Reseeds checkBoxMap to false for every index when the new list is non-empty; an empty list
     * keeps the old entries. officeBean and mType stay as they were.
     */
    public void setDepartmentMemberList(List<DepartmentMessageBean.PositionListBean> positionListBeans) {
        this.positionListBeans = positionListBeans;
        if (positionListBeans.size() > 0) {
            checkBoxMap.clear();
            for (int i = 0; i < (positionListBeans.size()); i++) {
                checkBoxMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Works like the one-list setter and also sets officeBean and mType, which bind uses to show
     * or hide each checkbox.
     */
    public void setDepartmentMemberList(List<DepartmentMessageBean.PositionListBean> positionListBeans,
                                        DepartmentMessageBean.OfficeBean officeBean, String mType) {
        this.positionListBeans = positionListBeans;
        this.officeBean = officeBean;
        this.mType = mType;
        if (positionListBeans.size() > 0) {
            checkBoxMap.clear();
            for (int i = 0; i < (positionListBeans.size()); i++) {
                checkBoxMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_addFriend)
        CheckBox cb_addFriend;
        @BindView(R.id.tv_position)
        TextView tv_position;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnItemUnCheckListener(OnItemUnCheckListener onItemUnCheckListener) {
        this.onItemUnCheckListener = onItemUnCheckListener;
    }

    /**
     * Gets the bound index and that row's CheckBox after a tap ticks the box.
     */
    public interface OnItemCheckListener {
        void itemCheck(int position, CheckBox chk);
    }

    public interface OnItemUnCheckListener {
        void itemCheck(int position);
    }

    /**
     * Every entry becomes true, also when all were ticked one by one: the caller has just put them
     * all in the selection. An empty map stays empty.
     */
    public void switchAll() {
        Set<Map.Entry<Integer, Boolean>> entries = checkBoxMap.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            entry.setValue(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears each entry, so {0:true,1:false} becomes {0:false,1:false}: the caller drops every row
     * of this list from the selection.
     */
    public void neverAll() {
        for (Map.Entry<Integer, Boolean> entry : checkBoxMap.entrySet()) {
            entry.setValue(false);
        }
        notifyDataSetChanged();
    }

    public void setIPermission(IPermissions iPermissions) {
        this.permissions = iPermissions;
    }

    @Override
    public int getItemViewType(int position) {
        // Each index is its own view type, so a holder is only reused for the same index;
        // onCreateViewHolder ignores the value and inflates one layout for all rows.
        return position;
    }


    /**
     * 无权限回调
     */
    public interface IPermissions {
        /**
         * Called during bind for each row drawn while mType is set and officeBean is null or not
         * checked.
         */
        void noPermissions();
    }
}

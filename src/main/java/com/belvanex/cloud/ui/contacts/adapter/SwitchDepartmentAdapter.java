/*
 * Shows one level of departments as rows, each with a name, a checkbox and, for departments that
 * have children, a more-arrow and a click that asks the listener to open that department. Checkbox
 * state is kept per position in checkBoxMap, which is filled with false whenever a list is set and
 * read back on each bind; the list of already chosen departments can force a box on at bind time.
 * User ticks write back into the map and go out through the check and uncheck listeners, while
 * switchAll and neverAll rewrite the whole map and rebind.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.ui.contacts.adapter.tree.SwitchOfficeTreeViewAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SwitchDepartmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<DepartmentMessageBean.OfficeListBean> departmentBeanList;
    private List<SwitchMessageBean> tagDepartmentMessage;
    private OnDepartmentItemClickListener onDepartmentItemClickListener;
    private OnItemCheckListener onItemCheckListener;//单个item添加监听
    private OnItemUnCheckListener onItemUnCheckListener;//单个item减少监听

    /**
     * Written on each user toggle for positions below 1000 and not read anywhere in this class.
     */
    private boolean[] flag = new boolean[1000];

    /**
     * Position to checked state, one entry per row of the current list; onBindViewHolder reads it
     * for every bound position.
     */
    private HashMap<Integer, Boolean> checkBoxMap = new HashMap<>();
    /**
     * Only the two-argument setDepartmentBeanList changes this; when false, rows whose bean is not
     * checked hide their box.
     */
    private boolean mHasPermission = true;//默认允许

    /**
     * Called when a row is bound with its box hidden for lack of permission; may stay null, and
     * then nothing is told.
     */
    public SwitchOfficeTreeViewAdapter.Ipermission ipermission;

    public interface Ipermission {
        void noPermissions();
    }

    public void setIpermission(SwitchOfficeTreeViewAdapter.Ipermission ipermission) {
        this.ipermission = ipermission;
    }

    public SwitchDepartmentAdapter(Context context, List<DepartmentMessageBean.OfficeListBean> departmentBeanList, List<SwitchMessageBean> tagDepartmentMessage) {
        this.mContext = context;
        this.departmentBeanList = departmentBeanList;
        this.tagDepartmentMessage = tagDepartmentMessage;

        // Every row starts unticked, e.g. three departments give {0=false, 1=false, 2=false}.
        if (departmentBeanList.size() > 0) {
            for (int i = 0; i < departmentBeanList.size(); i++) {
                checkBoxMap.put(i, false);
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_main)
        RelativeLayout ll_main;
        @BindView(R.id.cb_switch)
        CheckBox cb_switch;
        @BindView(R.id.tv_departmentName)
        TextView tv_departmentName;
        @BindView(R.id.iv_more)
        ImageView iv_more;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Using the position as view type means a holder made for one position is only reused for
        // that same position.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_department, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tv_departmentName.setText(departmentBeanList.get(position).getName());
        // Only departments with children get the arrow and a row click; the position passed is the
        // one captured at bind time.
        if (departmentBeanList.get(position).isHasChildren()) {
            myViewHolder.iv_more.setVisibility(View.VISIBLE);
            myViewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDepartmentItemClickListener != null) {
                        onDepartmentItemClickListener.departmentItemClick(position);
                    }
                }
            });
        } else {
            // Cleared so a row without children does not react to taps.
            myViewHolder.ll_main.setOnClickListener(null);
            myViewHolder.iv_more.setVisibility(View.GONE);
        }

        // The listener is removed first so the setChecked calls below neither fire the check
        // callbacks nor write back into the map.
        myViewHolder.cb_switch.setOnCheckedChangeListener(null);
        myViewHolder.cb_switch.setChecked(checkBoxMap.get(position));
        // The tags only add ticks to the display; they never write into checkBoxMap, so the map
        // can say false while the box shows true.
        if (tagDepartmentMessage != null && tagDepartmentMessage.size() > 0) {
            for (int i = 0; i < tagDepartmentMessage.size(); i++) {
                // A matching tag forces the box on whatever the map says.
                if (tagDepartmentMessage.get(i).getId().equals(departmentBeanList.get(position).getId())) {
                    myViewHolder.cb_switch.setChecked(true);
                }
            }
        }
        // Without permission, a row keeps its box only if its bean is already checked; each other
        // row hides it and calls ipermission once per bind.
        if (!mHasPermission) {
            if (departmentBeanList.get(position).isChecked()) {
                myViewHolder.cb_switch.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.cb_switch.setVisibility(View.GONE);
                if (ipermission != null)
                    ipermission.noPermissions();
            }
        } else {
            myViewHolder.cb_switch.setVisibility(View.VISIBLE);
        }
        // Set last, so only user taps, and toggles made through the box after binding, reach the
        // map and the listeners.
        myViewHolder.cb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Records the state by position; the array covers positions 0 to 999. The map
                // keeps it too, so a rebind shows the box as the user left it.
                if (position < flag.length) flag[position] = isChecked;
                checkBoxMap.put(position, isChecked);
                if (isChecked) {
                    if (onItemCheckListener != null) {
                        onItemCheckListener.itemCheck(position, myViewHolder.cb_switch);
                    }
                } else {
                    if (onItemUnCheckListener != null) {
                        onItemUnCheckListener.itemCheck(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return departmentBeanList.size();
    }

    /**
     * Replaces the list and resets every tick to false; with an empty list the old map entries are
     * left as they were.
     */
    public void setDepartmentBeanList(List<DepartmentMessageBean.OfficeListBean> departmentBeanList) {
        this.departmentBeanList = departmentBeanList;
        if (departmentBeanList.size() > 0) {
            checkBoxMap.clear();
            for (int i = 0; i < departmentBeanList.size(); i++) {
                checkBoxMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same reset as the one-argument setter, plus the permission mode that onBindViewHolder uses
     * for box visibility.
     */
    public void setDepartmentBeanList(List<DepartmentMessageBean.OfficeListBean> departmentBeanList, boolean hasPermission) {
        this.departmentBeanList = departmentBeanList;
        this.mHasPermission = hasPermission;
        if (departmentBeanList.size() > 0) {
            checkBoxMap.clear();
            for (int i = 0; i < departmentBeanList.size(); i++) {
                checkBoxMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the chosen-department tags and rebinds every row so their forced ticks show.
     */
    public void setDepartmentMessage(List<SwitchMessageBean> tagDepartmentMessage) {
        this.tagDepartmentMessage = tagDepartmentMessage;
        notifyDataSetChanged();
    }

    public void setOnDepartmentItemClickListener(OnDepartmentItemClickListener onDepartmentItemClickListener) {
        this.onDepartmentItemClickListener = onDepartmentItemClickListener;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnItemUnCheckListener(OnItemUnCheckListener onItemUnCheckListener) {
        this.onItemUnCheckListener = onItemUnCheckListener;
    }

    public interface OnDepartmentItemClickListener {
        void departmentItemClick(int position);
    }

    /**
     * Gets the box itself as well as the position, while the uncheck listener below gets only the
     * position.
     */
    public interface OnItemCheckListener {
        void itemCheck(int position, CheckBox checkBox);
    }

    public interface OnItemUnCheckListener {
        void itemCheck(int position);
    }

    /**
     * 全选或全不选
     */
    public void switchAll() {
        // If any entry is false, every entry becomes true, else every entry becomes false:
        // {true,false,true} turns into all true, {true,true} into all false; an empty map stays
        // empty.
        Set<Map.Entry<Integer, Boolean>> entries = checkBoxMap.entrySet();
        boolean isSwitchAll = false;
        Iterator<Map.Entry<Integer, Boolean>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().getValue()) {
                isSwitchAll = true;
                break;
            }
        }
        // Entries are changed in place through the map's entry set, so no key is added or removed.
        for (Map.Entry<Integer, Boolean> entry : entries) {
            entry.setValue(isSwitchAll);
        }
        notifyDataSetChanged();
    }

    /**
     * 全不选
     */
    public void neverAll() {
        // Clears each entry, e.g. {true,false} becomes {false,false}: the caller drops every row of
        // this level from the selection, rows the user ticked or unticked one by one included.
        Set<Map.Entry<Integer, Boolean>> entries = checkBoxMap.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            entry.setValue(false);
        }
        // Rebinding shows the cleared map, though rows matching a tag still display ticked.
        notifyDataSetChanged();
    }
}

/*
 * Lists group names in a RecyclerView in one of two modes fixed at construction. In forward mode
 * each row shows a checkbox whose ticked state comes from the app-wide add-group list in JJApp,
 * checkbox changes go to the OnItemCheckListener, and row clicks are ignored. Otherwise the
 * checkbox is hidden and a row click goes to the OnItemClickListener. Listeners may be set at any
 * time, since each bound callback reads its field only when it fires.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.ui.JJApp;

import java.util.List;

public class MyGroupAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<MyGroupBean> groupBeanList;

    public MyGroupAdapter(Context context, List<MyGroupBean> groupBeanList, boolean isForward) {
        this.context = context;
        this.groupBeanList = groupBeanList;
        this.isForward = isForward;
    }

    /**
     * Set once in the constructor; it decides both whether the checkbox shows and whether row
     * clicks are passed on.
     */
    private final boolean isForward;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_group, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.tv_groupName.setText(groupBeanList.get(position).getGroupName());
        if (isForward) {
            // The checkbox is ticked when this group's id appears in JJApp's add-group list. If
            // that list is empty the loop never runs and the checkbox stays unticked.
            viewHolder.myGroup_check.setOnCheckedChangeListener(null);
            // The listener from an earlier bind was removed just above, so this reset and the
            // setChecked calls in the loop report no change to OnItemCheckListener.
            viewHolder.myGroup_check.setChecked(false);
            // With ids 7 and 9 in the add-group list and a row id of 9, the first pass unticks,
            // the second ticks and ends the loop.
            for (int i = 0; i < JJApp.getInstance().getAddGroupList().size(); i++) {
                boolean isAdded = groupBeanList.get(position).getId().equals(JJApp.getInstance().getAddGroupList().get(i).getId());
                viewHolder.myGroup_check.setChecked(isAdded);
                // 已找到选中的群组，不再被后面的项覆盖
                if (isAdded) {
                    break;
                }
            }
            viewHolder.myGroup_check.setVisibility(View.VISIBLE);
            // Attached only after the checked state is settled, so only later changes, such as a
            // user tap, reach the callback.
            viewHolder.myGroup_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (onItemCheckListener != null) {
                        // Sends the position captured at bind time.
                        onItemCheckListener.onItemCheck(position, isChecked);
                    }
                }
            });
        } else {
            viewHolder.myGroup_check.setVisibility(View.GONE);
        }
        viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isForward) {
                    return;
                }
                // The size check skips the callback when the list has shrunk to this position or
                // below since binding.
                if (mOnItemClickListener != null && getItemCount() > position) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupBeanList == null ? 0 : groupBeanList.size();
    }

    /**
     * 列表项点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemCheckListener {
        void onItemCheck(int position, boolean isCheck);
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    //声明自定义接口对象
    private MyGroupAdapter.OnItemClickListener mOnItemClickListener = null;
    private MyGroupAdapter.OnItemCheckListener onItemCheckListener = null;

    /**
     * Swaps in the new list by reference and redraws every row; ticked states are read again from
     * JJApp on each bind.
     */
    public void setMyGroupBeanList(List<MyGroupBean> myGroupBeanList) {
        this.groupBeanList = myGroupBeanList;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through
     * MyGroupAdapter$MyViewHolder_ViewBinding.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_main)
        LinearLayout ll_main;
        @BindView(R.id.tv_groupName)
        TextView tv_groupName;
        @BindView(R.id.myGroup_check)
        CheckBox myGroup_check;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * RecyclerView reuses a holder only for a position with the same view type, so a holder built
     * for one position is only ever rebound to that position, and the position captured in the
     * listeners above stays its own.
     */
    @Override
    public int getItemViewType(int position) {
        // 每个位置使用单独的视图类型
        return position;
    }
}

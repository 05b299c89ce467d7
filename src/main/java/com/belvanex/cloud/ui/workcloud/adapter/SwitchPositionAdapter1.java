/*
 * Lists department tree nodes by name for choosing a position, with one row per node. Tapping a
 * row reports its index through the department click listener. Nodes with a positive child count
 * also show a next-level control, and a tap on it reports the index through the second listener.
 * The list is held by reference and replaced through setDepartmentBeanList, which rebinds every
 * row.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;

import java.util.List;

public class SwitchPositionAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SwitchPositionAdapter1";
    private Context mContext;
    private OnDepartmentItemClickListener onDepartmentItemClickListener;
    private OnNextLevelClickListener onNextLevelClickListener;
    //职位的bean
    private List<CompanyMessageBean.OfficeTreeListBean> departmentBeanList;

    /**
     * The list must not be null, because getItemCount and binding read it without a check.
     */
    public SwitchPositionAdapter1(Context context, List<CompanyMessageBean.OfficeTreeListBean> lists) {
        this.mContext = context;
        this.departmentBeanList = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.position_change_item, viewGroup, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;

        holder.tv_departmentName.setText(departmentBeanList.get(position).getName());
        // A row without children gets back the visibility set in the layout and no listener.
        if (departmentBeanList.get(position).getChildDeptNum() > 0) {
            holder.iv_nextLevel.setVisibility(View.VISIBLE);
            holder.iv_nextLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNextLevelClickListener != null) {
                        // Reports the position captured at bind time.
                        onNextLevelClickListener.itemCheck(position);
                    }
                }
            });
        } else {
            // Restores the visibility read from the layout when the holder was built, so a row
            // that once had children does not keep the control after being rebound.
            holder.iv_nextLevel.setVisibility(holder.nextLevelDefaultVisibility);
            // Dropping the listener keeps a tap on the control from reporting a row without
            // children.
            holder.iv_nextLevel.setOnClickListener(null);
        }

        // Set on every bind, replacing the listener from any earlier bind of this holder.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDepartmentItemClickListener != null) {
                    onDepartmentItemClickListener.departmentItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return departmentBeanList.size();
    }

    /**
     * Swaps in the new list by reference, and the old one is no longer read.
     */
    public void setDepartmentBeanList(List<CompanyMessageBean.OfficeTreeListBean> departmentBeanList) {
        this.departmentBeanList = departmentBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // index.
        return position;
    }

    public void setOnDepartmentItemClickListener(OnDepartmentItemClickListener onDepartmentItemClickListener) {
        this.onDepartmentItemClickListener = onDepartmentItemClickListener;
    }

    public void setOnNextLevelClickListener(OnNextLevelClickListener onNextLevelClickListener) {
        this.onNextLevelClickListener = onNextLevelClickListener;
    }

    public interface OnDepartmentItemClickListener {
        void departmentItemClick(int pos);
    }

    public interface OnNextLevelClickListener {
        void itemCheck(int pos);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_main)
        LinearLayout ll_main;
        @BindView(R.id.tv_departmentName)
        TextView tv_departmentName;
        @BindView(R.id.iv_nextLevel)
        TextView iv_nextLevel;
        /**
         * Visibility of the next-level control as inflated, read once right after binding so
         * childless rows can return to it.
         */
        final int nextLevelDefaultVisibility;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            nextLevelDefaultVisibility = iv_nextLevel.getVisibility();
        }
    }

}

/*
 * Lists departments by name with an optional member count and reports a tap on a row as its
 * position through OnDepartmentItemClickListener. The list can be null, which shows nothing, and
 * can be replaced with setDepartmentBeanList, which redraws all rows. The click listener is looked
 * up when the tap happens, so it can be registered after rows are bound.
 */
package com.belvanex.cloud.ui.contacts.adapter;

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
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;

import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DepartmentAdapter";
    private Context mContext;
    private List<DepartmentMessageBean.OfficeListBean> departmentBeanList;
    private OnDepartmentItemClickListener onDepartmentItemClickListener;

    public DepartmentAdapter(Context mContext, List<DepartmentMessageBean.OfficeListBean> departmentBeanList) {
        this.mContext = mContext;
        this.departmentBeanList = departmentBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.department_item_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // A null count hides the count view; the else branch makes it visible again for recycled
        // rows.
        if (departmentBeanList.get(position).getUserCount() == null){
            viewHolder.tv_departmentCount.setVisibility(View.GONE);
        }else {
            viewHolder.tv_departmentCount.setVisibility(View.VISIBLE);
            // Concatenation converts the count to text, so a count of 5 shows as 5.
            viewHolder.tv_departmentCount.setText(departmentBeanList.get(position).getUserCount()+"");
        }
        viewHolder.tv_departmentName.setText(departmentBeanList.get(position).getName());

        viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is passed on only when a listener is set and the list is non-empty.
                if (onDepartmentItemClickListener != null && departmentBeanList != null && departmentBeanList.size()>0){
                    onDepartmentItemClickListener.departmentItemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {

        return departmentBeanList == null?0:departmentBeanList.size();
    }

    /**
     * Passing null is allowed; the adapter then reports zero rows.
     */
    public void setDepartmentBeanList(List<DepartmentMessageBean.OfficeListBean> departmentBeanList) {
        this.departmentBeanList = departmentBeanList;
        notifyDataSetChanged();
    }

    public void setOnDepartmentItemClickListener(OnDepartmentItemClickListener listener) {
        this.onDepartmentItemClickListener = listener;
    }


    //设置条目点击回调事件
    public interface OnDepartmentItemClickListener {
        void departmentItemClick(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are reused only at the same position;
        // the layout is the same for every type.
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_main)
        LinearLayout ll_main;
        @BindView(R.id.tv_departmentName)
        TextView tv_departmentName;
        @BindView(R.id.tv_departmentCount)
        TextView tv_departmentCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

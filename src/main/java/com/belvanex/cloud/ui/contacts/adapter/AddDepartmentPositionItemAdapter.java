/*
 * Lists SwitchMessageBean entries by their position name, one text row each, inflated from
 * layout_add_dp_position_item. setDepartMemberList swaps the list reference and redraws every row,
 * and the list must be non-null because its size is read directly.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;

import java.util.List;

public class AddDepartmentPositionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SwitchMessageBean> departmentMemberBeanList;


    public AddDepartmentPositionItemAdapter(Context context, List<SwitchMessageBean> departmentMemberBeanList) {
        this.mContext = context;
        this.departmentMemberBeanList = departmentMemberBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_add_dp_position_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder)holder;

        // The position name goes straight to setText, so a null name shows an empty text view.
        myHolder.tv_position_name.setText(departmentMemberBeanList.get(position).getPositionName());

    }

    @Override
    public int getItemCount() {

        // A null list would throw here, so callers must always pass a list.
        return departmentMemberBeanList.size();
    }

    /**
     * Replaces the reference without copying it and triggers a full refresh.
     */
    public void setDepartMemberList(List<SwitchMessageBean> departmentMemberBeanList){
        this.departmentMemberBeanList =  departmentMemberBeanList;
        this.notifyDataSetChanged();

    }
    /**
     * Each position gets its own view type, so holders are not shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.tv_position_name)
        TextView tv_position_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}

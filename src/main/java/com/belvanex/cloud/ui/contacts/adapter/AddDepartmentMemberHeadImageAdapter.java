/*
 * Shows each SwitchMessageBean as a small avatar: a photo loaded with Glide plus a shortened name.
 * setDepartMemberList replaces the list and redraws every row. The list must not be null, because
 * getItemCount and onBindViewHolder read it directly.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;

import java.util.List;

public class AddDepartmentMemberHeadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SwitchMessageBean> departmentMemberBeanList;


    public AddDepartmentMemberHeadImageAdapter(Context context, List<SwitchMessageBean> departmentMemberBeanList) {
        this.mContext = context;
        this.departmentMemberBeanList = departmentMemberBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_department_member_head_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder)holder;

        // A null or empty name leaves the view's earlier text untouched.
        String name = departmentMemberBeanList.get(position).getName();
        if (!TextUtils.isEmpty(name)) {
            // Example: an 11-character name shows its last four characters (substring from 7 to
            // 11), while a 3-character name shows only its last one (substring from 2 to 3).
            if (name.length() == 11) {
                myHolder.tv_memberName.setText(name.substring(name.length() - 4, name.length()));
            } else {
                myHolder.tv_memberName.setText(name.substring(name.length() - 1, name.length()));
            }

        }
        // With no photo the image view is cleared, so it does not keep an earlier member's photo.
        if (!TextUtils.isEmpty(departmentMemberBeanList.get(position).getPhoto())) {
            Glide.with(mContext).load(departmentMemberBeanList.get(position).getPhoto()).into(myHolder.iv_memberHead);
        } else {
            Glide.with(mContext).clear(myHolder.iv_memberHead);
        }
    }

    @Override
    public int getItemCount() {

        // Reads the size directly, so the list must be non-null.
        return departmentMemberBeanList.size();
    }

    /**
     * Swaps the list reference without copying it and refreshes every row.
     */
    public void setDepartMemberList(List<SwitchMessageBean> departmentMemberBeanList){
        this.departmentMemberBeanList =  departmentMemberBeanList;
        this.notifyDataSetChanged();

    }
    /**
     * One view type per position, so a holder is reused only at its own position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Static holder whose two views are bound in the constructor.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_member_head)
        ImageView iv_memberHead;

        @BindView(R.id.tv_member_name)
        TextView tv_memberName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}

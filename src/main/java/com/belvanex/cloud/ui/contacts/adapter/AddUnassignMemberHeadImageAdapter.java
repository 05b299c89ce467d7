/*
 * Shows a list of users as rows whose layout is chosen once for the whole adapter by the
 * isSelectPosition flag. With the flag set, every row shows the user's position name; otherwise
 * every row shows the user's name. getItemViewType turns the flag into type 1 or 2,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder picks the text by the
 * holder's class. The list can be swapped later through setUnssignMemberBeanList, which redraws
 * every row.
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
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;

import java.util.List;

public class AddUnassignMemberHeadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CompanyMessageBean.UserListBean> unssignMemberBeanList;
    /**
     * Fixed at construction, this flag decides the row type for every position, so all rows share
     * one layout.
     */
    private boolean isSelectPosition;

    public AddUnassignMemberHeadImageAdapter(Context mContext, List<CompanyMessageBean.UserListBean> unssignMemberBeanList, boolean isSelectPosition) {
        this.mContext = mContext;
        this.unssignMemberBeanList = unssignMemberBeanList;
        this.isSelectPosition = isSelectPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 comes only from isSelectPosition being true; any other value, here 2, gets the
        // member-name layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_new_head_position_image, parent, false);
            return new MyPositionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_new_head_image, parent, false);
            return new MyViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Branching on the holder's class rather than on the flag keeps binding consistent with
        // whichever layout was inflated.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            String userName = unssignMemberBeanList.get(position).getName();
            myViewHolder.tv_memberName.setText(userName);
        } else if (holder instanceof MyPositionViewHolder) {
            MyPositionViewHolder positionViewHolder = (MyPositionViewHolder) holder;

            // When isSelectPosition is set, each user must carry a position object.
            positionViewHolder.tv_position_name.setText(unssignMemberBeanList.get(position).getPosition().getName());
        }


    }


    @Override
    public int getItemCount() {
        // The list must be non-null, because size is read directly.
        return unssignMemberBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isSelectPosition ? 1 : 2;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_memberName)
        TextView tv_memberName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class MyPositionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_position_name)
        TextView tv_position_name;

        public MyPositionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setUnssignMemberBeanList(List<CompanyMessageBean.UserListBean> unssignMemberBeanList) {
        this.unssignMemberBeanList = unssignMemberBeanList;
        notifyDataSetChanged();
    }

}

/*
 * Shows group members as head pictures, using each member's photo or, without one, a short label
 * taken from the name. setDatas refills the list the adapter already holds, while
 * setMemberGroupList replaces that list with the caller's own.
 */
package com.belvanex.cloud.ui.message.adapter;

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
import com.belvanex.cloud.models.mine.PersonaInfoBean;

import java.util.List;

public class GroupMemberHeadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PersonaInfoBean> groupMemberBeanList;

    public GroupMemberHeadImageAdapter(Context mContext, List<PersonaInfoBean> groupMemberBeanList) {
        this.mContext = mContext;
        // The list is kept, not copied. setDatas later clears and refills this same object, so the
        // caller's list changes along with it.
        this.groupMemberBeanList = groupMemberBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_group_member, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        String name = groupMemberBeanList.get(position).getName();//姓名
        if (!TextUtils.isEmpty(groupMemberBeanList.get(position).getPhoto())) {
            Glide.with(mContext).load(groupMemberBeanList.get(position).getPhoto()).into(viewHolder.iv_memberHead);
        } else {
            // Without a photo, a name of exactly 11 characters shows its last four characters, and
            // any other non-empty name shows its last one, so "abc" shows "c".
            if (!TextUtils.isEmpty(name)) {
                if (name.length() == 11) {
                    viewHolder.tv_memberName.setText(name.substring(name.length() - 4, name.length()));
                } else {
                    viewHolder.tv_memberName.setText(name.substring(name.length() - 1, name.length()));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return groupMemberBeanList.size();
    }

    public void setDatas(List<PersonaInfoBean> datas) {
        groupMemberBeanList.clear();
        groupMemberBeanList.addAll(datas);
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_memberHead)
        ImageView iv_memberHead;
        @BindView(R.id.tv_memberName)
        TextView tv_memberName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setMemberGroupList(List<PersonaInfoBean> groupMemberBeanList) {
        this.groupMemberBeanList = groupMemberBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused at the position it was
        // created for.
        return position;
    }
}

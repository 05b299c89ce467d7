/*
 * Shows group members as avatar tiles, each with a name cut to four characters. Tapping a tile
 * opens FriendsDetailActivity, passing the member's id in the "userId" extra. setDatas copies in a
 * new list and redraws. getItemViewType returns the position, so no tile's holder is shared with
 * another position.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.contacts.activity.FriendsDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员图标
 */
public class GroupSettingMemberHeadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PersonaInfoBean> groupMemberBeanList;
    private Context       mContext;

    public GroupSettingMemberHeadImageAdapter(Context context) {
        this.mContext = context;
        groupMemberBeanList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_group_setting, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The only holder type created here is MyViewHolder, so the cast holds.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final PersonaInfoBean personaInfoBean = groupMemberBeanList.get(position);
        String memberName = personaInfoBean.getName();
        if(!TextUtils.isEmpty(memberName)){
            // For example, a six-character name keeps only its first four characters.
            if(memberName.length() > 4){
                memberName = memberName.substring(0, 4);
            }
            myViewHolder.tv_memberName.setText(memberName);
        }
        // A member with no photo gets a fixed placeholder image address.
        String computerHead =   !TextUtils.isEmpty(personaInfoBean.getPhoto()) ?  personaInfoBean.getPhoto() : "https://files.example/nil9.png";
        Glide.with(mContext).load(computerHead).into(myViewHolder.iv_memberHead);
        // The listener captures this position's bean, so the tap opens the member shown in the
        // tile.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("userId", personaInfoBean.getId());
                intent.setClass(mContext, FriendsDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupMemberBeanList.size();
    }

    /**
     * Copies the given list instead of keeping a reference to it.
     */
    public void setDatas(List<PersonaInfoBean> personaInfoBeanList) {
        this.groupMemberBeanList.clear();
        this.groupMemberBeanList.addAll(personaInfoBeanList);
        notifyDataSetChanged();
    }

    //设置不同的item类型
    @Override
    public int getItemViewType(int position) {
        // With the position as the view type, RecyclerView pools holders per position, so a holder
        // is reused only at the position it was built for.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_member_head)
        ImageView iv_memberHead;
        @BindView(R.id.tv_memberName)
        TextView tv_memberName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}

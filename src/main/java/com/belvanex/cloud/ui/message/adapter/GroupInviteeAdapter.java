/*
 * Shows the invitees of a group invitation as rows with a photo and a user name. setDatas copies
 * the given list into the adapter's own list and redraws. Each bound InvitationViewHolder fills
 * its two views from one InviterBean.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.GroupInvitationDetailBean;
import com.belvanex.cloud.view.circleimage.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class GroupInviteeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<GroupInvitationDetailBean.InviterBean> mDatas;
    public GroupInviteeAdapter(Context context){
        this.inflater =LayoutInflater.from(context);
        // Starts empty and is only cleared and refilled, never replaced.
        mDatas = new ArrayList<>();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_group_invitee,parent,false);
        return new InvitationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only InvitationViewHolder rows exist, since onCreateViewHolder creates nothing else.
        if (holder instanceof InvitationViewHolder){
            ((InvitationViewHolder) holder).initData(mDatas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas==null?0:mDatas.size();
    }

    /**
     * Copies instead of keeping the caller's list, so later edits to that list need another
     * setDatas call.
     */
    public void setDatas(List<GroupInvitationDetailBean.InviterBean> datas) {
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    class InvitationViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.headIv)
        CircularImage headIv;
        @BindView(R.id.nameTv)
        TextView nameTv;

        public InvitationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void initData(GroupInvitationDetailBean.InviterBean bean) {
            // Both views are rewritten on every bind, so a recycled holder takes the new invitee's
            // photo request and name.
            Glide.with(itemView).load(bean.getUserPhoto()).into(headIv);
            nameTv.setText(bean.getUserName());
        }
    }
}

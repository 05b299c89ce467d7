/*
 * RecyclerView adapter that lists members from an UnRegisterBean list. Every row is drawn as
 * inactive: the head image is half transparent, the not-active label is visible, and only the name
 * text is filled in. Tapping a row opens DepartmentMemberDetailActivity with that member's id and
 * name. notifyDataChanged swaps in a new list and redraws all rows, and a null list yields zero
 * rows.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.UnRegisterBean;
import com.belvanex.cloud.ui.contacts.activity.DepartmentMemberDetailActivity;

import java.util.List;

public class ActivateMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<UnRegisterBean.UnRegisterListBean.ListBean> mUnRegisterList;

    public ActivateMemberAdapter(Context mContext, List<UnRegisterBean.UnRegisterListBean.ListBean> mUnRegisterList) {
        this.mContext = mContext;
        this.mUnRegisterList = mUnRegisterList;
    }

    /**
     * Stores the given list reference as is and refreshes every row, since no per-item change is
     * computed.
     */
    public void notifyDataChanged(List<UnRegisterBean.UnRegisterListBean.ListBean> mUnRegisterList){
        this.mUnRegisterList = mUnRegisterList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_activate_member_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Set on every bind, so every row looks inactive regardless of the bean's contents.
        myHolder.tv_headNoActive.setVisibility(View.VISIBLE);
        myHolder.iv_headImage.setAlpha(0.5f);
        UnRegisterBean.UnRegisterListBean.ListBean bean = mUnRegisterList.get(position);
        // With a null bean or an empty name, tv_name keeps whatever text it already had.
        if (bean != null){
            if (!TextUtils.isEmpty(bean.getName())){
                myHolder.tv_name.setText(bean.getName());
            }
        }
        // The listener captures this bind's bean and replaces the listener from any earlier bind
        // of the holder.
        myHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDepartMentMemberDetails(bean.getId(),bean.getName());
            }
        });

    }

    /**
     * Uses the keys userId and userName, the same ones UnassignedMemberActivity uses for this
     * activity.
     */
    private void startDepartMentMemberDetails(String userId, String userName) {
        Intent intent = new Intent(mContext, DepartmentMemberDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        if (mUnRegisterList == null){
            return 0;
        }else {
            return mUnRegisterList.size();
        }
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView therefore reuses a
     * holder only for the same position, and creates one holder per distinct position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Row holder whose five fields are filled by ButterKnife.bind in the constructor, which must
     * run before any bind reads them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_main)
        LinearLayout ll_main;

        @BindView(R.id.iv_headImage)
        ImageView iv_headImage;

        @BindView(R.id.tv_headNoActive)
        TextView tv_headNoActive;

        @BindView(R.id.tv_headName)
        TextView tv_headName;

        @BindView(R.id.tv_name)
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

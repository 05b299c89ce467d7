/*
 * Lists members, each row showing a photo, the name and a short head label cut from the end of the
 * name, and reports a tap on a row with its index. Photos load through Glide, with a fixed
 * fallback address used when a member has no photo.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;

import java.util.List;

public class UnassignedMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CompanyMessageBean.UserListBean> personaInfoBeanList;
    /**
     * Can be set or replaced at any time; while it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;


    public UnassignedMemberAdapter(Context mContext, List<CompanyMessageBean.UserListBean> personaInfoBeanList) {
        this.mContext = mContext;
        this.personaInfoBeanList = personaInfoBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_department_member, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        String name = personaInfoBeanList.get(position).getName();
        String imgUrl = "";
        // A null or empty photo falls back to the fixed address, so Glide always gets a non-empty
        // string.
        if (!TextUtils.isEmpty(personaInfoBeanList.get(position).getPhoto())) {
            imgUrl = personaInfoBeanList.get(position).getPhoto();
        } else {
            imgUrl = "https://files.example/nil9.png";
        }
        Glide.with(mContext).load(imgUrl).into(myViewHolder.iv_headImage);

        // A null name becomes empty, which leaves the head label unset and the name view blank.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        // An 11-character name shows its last four characters, so abcdefghijk gives hijk; any
        // other non-empty name shows only its last character, so Lee gives e.
        if (name.length() == 11) {
            myViewHolder.tv_headName.setText(name.substring(name.length() - 4, name.length()));
        } else {
            if (!TextUtils.isEmpty(name)) {
                myViewHolder.tv_headName.setText(name.substring(name.length() - 1, name.length()));
            }
        }
        myViewHolder.tv_name.setText(name);

        // A new listener is made at each bind, capturing this bind's index.
        myViewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list must not be null here.
        return personaInfoBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_main)
        LinearLayout ll_main;
        @BindView(R.id.tv_headName)
        TextView tv_headName;
        @BindView(R.id.iv_headImage)
        ImageView iv_headImage;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_manager)
        TextView tv_manager;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list and redraws all rows; there is no selection state to reset.
     */
    public void setPersonaInfoBeanList(List<CompanyMessageBean.UserListBean> personaInfoBeanList) {
        this.personaInfoBeanList = personaInfoBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each index is its own view type, so holders are only reused at the same index;
        // onCreateViewHolder ignores the value.
        return position;
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }

}

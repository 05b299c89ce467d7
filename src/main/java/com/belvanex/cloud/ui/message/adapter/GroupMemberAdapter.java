/*
 * Shows the members of a chat, each with a name, a head picture or a short text label, a role
 * label and a delete button, and reports delete taps to an OnDeleteMemberListener. It displays the
 * list given to the constructor or setContactsBeanList directly, without copying it. Role labels
 * and delete visibility are set only when chatType is "GROUP". In that case the delete button
 * shows only for members other than the current user, and only when masterOrSalve is true.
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

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnDeleteMemberListener onDeleteMemberListener;
    private Context mContext;
    private List<PersonaInfoBean> groupMemberList;
    /**
     * Dereferenced on every bind by equals, so it must not be null.
     */
    private String chatType;
    private boolean masterOrSalve;

    public GroupMemberAdapter(Context mContext, List<PersonaInfoBean> groupMemberList, String chatType, boolean masterOrSalve) {
        this.mContext = mContext;
        this.groupMemberList = groupMemberList;
        this.chatType = chatType;
        this.masterOrSalve = masterOrSalve;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ContactHolder contactHolder = (ContactHolder) holder;
        String name = groupMemberList.get(position).getName();//姓名
        contactHolder.tv_memberName.setText(name);
        if (!TextUtils.isEmpty(groupMemberList.get(position).getPhoto())) {
            // The text label is blanked when a photo exists, so no earlier label stays over the
            // picture.
            contactHolder.tv_headName.setText("");
            Glide.with(mContext).load(groupMemberList.get(position).getPhoto()).into(contactHolder.iv_headImage);
        } else {
            // Without a photo, any pending image load is cleared and the label is built from the
            // name. A name of exactly 11 characters gives its last four, so "abcdefghijk" shows
            // "hijk". Any other non-empty name gives its last character.
            Glide.with(mContext).clear(contactHolder.iv_headImage);
            contactHolder.tv_headName.setText("");
            if (!TextUtils.isEmpty(name)) {
                if (name.length() == 11) {
                    contactHolder.tv_headName.setText(name.substring(name.length() - 4, name.length()));
                } else {
                    contactHolder.tv_headName.setText(name.substring(name.length() - 1, name.length()));
                }
            }
        }

        if (chatType.equals("GROUP")) {
            // The current user's own row never shows delete; rows are compared by id with the
            // profile that JJApp holds.
            if (groupMemberList.get(position).getId().equals(JJApp.getInstance().getPersonaInfoBean().getId())) {
                contactHolder.iv_delete.setVisibility(View.GONE);
            } else {
                //群主或管理员显示删除按钮
                if (masterOrSalve) {
                    contactHolder.iv_delete.setVisibility(View.VISIBLE);
                } else {
                    contactHolder.iv_delete.setVisibility(View.GONE);
                }
            }

            // Remarks "M" and "S" map to the two role labels; any other value, or an empty one,
            // hides the label.
            if (!TextUtils.isEmpty(groupMemberList.get(position).getRemarks())) {
                if ("M".equals(groupMemberList.get(position).getRemarks())) {
                    contactHolder.tv_memberPostion.setVisibility(View.VISIBLE);
                    contactHolder.tv_memberPostion.setText("群主");

                } else if ("S".equals(groupMemberList.get(position).getRemarks())) {
                    contactHolder.tv_memberPostion.setVisibility(View.VISIBLE);
                    contactHolder.tv_memberPostion.setText("管理员");
                } else {
                    contactHolder.tv_memberPostion.setVisibility(View.GONE);
                }
            } else {
                contactHolder.tv_memberPostion.setVisibility(View.GONE);
            }
        }

        // The listener is attached for every chat type. The position captured at bind time is
        // checked against the current list size, so a tap after the list has shrunk below it is
        // ignored instead of throwing.
        contactHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteMemberListener != null && position < groupMemberList.size()) {
                    onDeleteMemberListener.deleteMember(position, groupMemberList.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupMemberList == null ? 0 : groupMemberList.size();
    }

    public void setContactsBeanList(List<PersonaInfoBean> groupMemberList) {
        // Keeps the caller's list object itself, so changes made to it later show after the next
        // refresh.
        this.groupMemberList = groupMemberList;
        notifyDataSetChanged();
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        ImageView iv_headImage, iv_delete;
        TextView tv_headName, tv_memberName, tv_memberPostion;

        ContactHolder(View itemView) {
            super(itemView);
            tv_memberName = itemView.findViewById(R.id.tv_memberName);
            iv_headImage = itemView.findViewById(R.id.iv_group_member_headimage);
            tv_headName = itemView.findViewById(R.id.tv_group_contactHeadName);
            iv_delete = itemView.findViewById(R.id.iv_groupDelete);
            tv_memberPostion = itemView.findViewById(R.id.tv_group_contactPosition);
        }
    }

    public void setOnDeleteMemberListener(OnDeleteMemberListener onDeleteMemberListener) {
        this.onDeleteMemberListener = onDeleteMemberListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView reuses a holder
        // only at the position it was created for.
        return position;
    }

    public interface OnDeleteMemberListener {
        void deleteMember(int position, String id);
    }
}

/*
 * Lists friend requests in a RecyclerView, showing each requester's name, photo, and either an
 * accept button or an accepted label. Accepting and deleting are left to callers: a tap on the
 * accept button hands the row position and its two status views to OnAcceptFriendRequestListener,
 * and a long press hands the item id to IDelFriendItem. setFriendsListBean swaps in a new list and
 * redraws all rows.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.FriendsListBean;

import java.util.List;

public class NewFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FriendsListBean> friendsListBeanList;
    private static final String TAG = "NewFriendAdapter";
    private final Context mContext;

    public NewFriendAdapter(Context context, List<FriendsListBean> friendsListBeanList) {
        this.mContext = context;
        this.friendsListBeanList = friendsListBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_friend_2, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        //设置数据
        if (friendsListBeanList.get(position) != null && friendsListBeanList.get(position).friends != null) {
            // Rows whose bean or friends part is null skip all of this and keep whatever the views
            // held before, but still get the click handlers below.
            String friendName = friendsListBeanList.get(position).friends.getName();
            myViewHolder.tv_name.setText(friendName);
            //处理好友请求状态 requestStatus 1:显示接受按钮，2:显示已接受状态
            if (friendsListBeanList.get(position).requestStatus == 1) {
                // Any requestStatus other than 1 or 2 changes neither view, leaving the visibility
                // from the layout or an earlier bind.
                myViewHolder.tv_acceptStatus.setVisibility(View.GONE);
                myViewHolder.btn_accept.setVisibility(View.VISIBLE);
            } else if (friendsListBeanList.get(position).requestStatus == 2) {
                myViewHolder.tv_acceptStatus.setVisibility(View.VISIBLE);
                myViewHolder.btn_accept.setVisibility(View.GONE);
            }
            //加载头像
            if (friendsListBeanList.get(position).friends.getPhoto() != null) {
                // A null photo leaves the ImageView as it was, with no request to Glide.
                Glide.with(mContext).load(friendsListBeanList.get(position).friends.getPhoto()).into(myViewHolder.iv_headImage);
            }

        }
        //设置点击接受按钮
        myViewHolder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row's own status label and button so the listener can change their
                // visibility directly without the adapter rebinding the row.
                if (onAcceptFriendRequestListener != null) {
                    onAcceptFriendRequestListener.acceptFriendRequest(position, myViewHolder.tv_acceptStatus, myViewHolder.btn_accept);
                }
            }
        });
        //新好友列表长按删除
        myViewHolder.ll_item_new_friend.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Sends the id field of the list item at this position, read when the press
                // happens rather than at bind time.
                if (iDelFriendItem != null) {
                    iDelFriendItem.delete(friendsListBeanList.get(position).id);
                }
                // Returning false leaves the long press unconsumed, so the view's other long-press
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list must be set before the RecyclerView asks for a
        // count.
        return friendsListBeanList.size();
    }

    /**
     * Replaces the list by reference and redraws every row; the long-press handler reads this
     * field when it fires, so it sees the new list.
     */
    public void setFriendsListBean(List<FriendsListBean> friendsListBean) {
        this.friendsListBeanList = friendsListBean;
        notifyDataSetChanged();
    }

    private OnAcceptFriendRequestListener onAcceptFriendRequestListener;

    public interface OnAcceptFriendRequestListener {
        //接受好友请求
        void acceptFriendRequest(int position, TextView acceptStatus, Button accept);
    }

    public void setOnAcceptFriendRequestListener(OnAcceptFriendRequestListener onAcceptFriendRequestListener) {
        this.onAcceptFriendRequestListener = onAcceptFriendRequestListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_headImage)
        ImageView iv_headImage;
        @BindView(R.id.tv_headName)
        TextView tv_headName;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_remark)
        TextView tv_remark;
        @BindView(R.id.tv_acceptStatus)
        TextView tv_acceptStatus;
        @BindView(R.id.btn_accept)
        Button btn_accept;
        @BindView(R.id.ll_item_new_friend)
        LinearLayout ll_item_new_friend;

        public MyViewHolder(View view) {
            super(view);
            //绑定控件
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A null value means long presses do nothing.
     */
    public IDelFriendItem iDelFriendItem;

    public void setiDelFriendItem(IDelFriendItem iDelFriendItem) {
        this.iDelFriendItem = iDelFriendItem;
    }

    public interface IDelFriendItem {
        void delete(String id);
    }

    /**
     * A separate view type per position means RecyclerView only rebinds a holder at the position
     * it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        // 每个位置使用单独的视图类型
        return position;
    }

}

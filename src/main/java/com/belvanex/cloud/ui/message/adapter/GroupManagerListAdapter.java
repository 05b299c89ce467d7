/*
 * Shows group managers using two row kinds, a title row and a row per manager, and reports taps on
 * a manager's delete label to an OnDelListener. The row kind comes from each entry's getItemType:
 * an entry of type -1 becomes the title row, and any other entry becomes a manager row. The title
 * and manager holders both read mDatas, which setManagers refills.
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
import com.belvanex.cloud.models.message.GroupUserBean;
import com.belvanex.cloud.view.circleimage.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "GroupManagerListAdapter";
    private OnDelListener listener;
    private Context context;
    private LayoutInflater inflater;

    private List<GroupUserBean> mDatas;

    public GroupManagerListAdapter(Context con) {
        this.context = con;
        inflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type -1 selects the title layout; every other value gets the manager row layout.
        if (i == -1) {
            View view = inflater.inflate(R.layout.item_addmanager_title, viewGroup, false);
            return new GroupAddManagerTitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_addmanager_header, viewGroup, false);
            return new GroupAddManagerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof GroupAddManagerTitleViewHolder) {
            ((GroupAddManagerTitleViewHolder) viewHolder).initData();
        } else if (viewHolder instanceof GroupAddManagerViewHolder) {
            ((GroupAddManagerViewHolder) viewHolder).initData(position);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item type of the user at that position, which onCreateViewHolder
        // compares with -1.
        return mDatas.get(position).getUserInfo().getItemType();
    }

    class GroupAddManagerTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_manager_title)
        TextView titleTextView;

        public GroupAddManagerTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData() {
            // The count leaves one row out of mDatas.size(). With a title and three managers, size
            // 4 reads 3, over a fixed 10.
            titleTextView.setText("群管理员（" + (mDatas.size() - 1) + "/" + 10 + "）");
        }
    }

    class GroupAddManagerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_addmanager_headimg)
        CircularImage headImageView;
        @BindView(R.id.group_addmanager_shortname)
        TextView shortNameTextView;
        @BindView(R.id.group_addmanager_name)
        TextView nameTextView;
        @BindView(R.id.group_addmanager_del)
        TextView delTextView;

        public GroupAddManagerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(final int position) {
            final GroupUserBean bean = mDatas.get(position);

            // The photo is loaded whether or not it is empty, through the adapter's context.
            Glide.with(context).load(bean.getUserInfo().getPhoto()).into(headImageView);

            // A name of one character or none is shown whole; a longer one shows its last two
            // characters, so "abcd" shows "cd".
            String name = bean.getUserInfo().getName().length() <= 1 ? bean.getUserInfo().getName() : bean.getUserInfo().getName().substring(bean.getUserInfo().getName().length() - 2);
            shortNameTextView.setText(name);
            nameTextView.setText(bean.getUserInfo().getName());
            delTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the user's id together with the position captured when this row
                        // was bound.
                        listener.delManager(bean.getId(), position);
                    }
                }
            });
        }
    }

    public void setDelListener(OnDelListener listener) {
        this.listener = listener;
    }


    public void setManagers(List<GroupUserBean> managers) {
        mDatas.clear();
        // Copies the caller's entries into the adapter's own list, so later changes to the
        // caller's list reach the rows only when setManagers runs again.
        mDatas.addAll(managers);
        notifyDataSetChanged();
    }

    public interface OnDelListener {
        void delManager(String id, int pos);
    }
}

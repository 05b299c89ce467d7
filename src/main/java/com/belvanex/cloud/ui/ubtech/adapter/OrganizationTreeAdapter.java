/*
 * Shows a flat list of tree nodes in a RecyclerView, one row per Node in the list given to the
 * constructor. Each row takes its icon and name from the node's data: a folder for a group, or an
 * online or offline camera for a channel. It also shows the parent node's name as a subtitle and a
 * left indent that grows with the node's level. A tap reports only the row position to the
 * listener, so the caller looks the node up in its own list.
 */
package com.belvanex.cloud.ui.ubtech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DataInfo;
import com.android.business.entity.GroupInfo;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.ubtech.Node;

import java.util.List;

public class OrganizationTreeAdapter extends RecyclerView.Adapter<OrganizationTreeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so the caller changes this list and must notify the adapter
     * itself. A null list yields zero rows.
     */
    private List<Node> mVisibleNodes;
    private OnItemClickListener onItemClickListener;

    public OrganizationTreeAdapter(Context context, List<Node> visibleNodes) {
        this.mContext = context;
        this.mVisibleNodes = visibleNodes;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_organization_tree, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Node node = mVisibleNodes.get(position);
        DataInfo info = node.getData();

        if (info instanceof GroupInfo) {
            holder.tvItemName.setText(((GroupInfo) info).getGroupName());
            holder.ivLeft.setImageResource(R.drawable.folder);
        } else if (info instanceof ChannelInfo) {
            holder.tvItemName.setText(((ChannelInfo) info).getName());
            // Only the Online state counts as online; any other state shows the off icon.
            boolean isOnline = ((ChannelInfo) info).getState() == ChannelInfo.ChannelState.Online;
            holder.ivLeft.setImageResource(isOnline ? R.drawable.camera_on : R.drawable.camera_off);
        }
        holder.tvItemDescription.setText(node.getParentNodeName());
        int level = node.getLevel();
        // The indent is 30 pixels per level with no other padding, so a level 2 node starts 60
        // pixels in.
        holder.llItem.setPadding(level * 30, 0, 0, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured when the row was bound; with no listener set,
                    // the tap does nothing.
                    onItemClickListener.onClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mVisibleNodes == null ? 0 : mVisibleNodes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivLeft;
        private LinearLayout llItem;
        private TextView tvItemName;
        private TextView tvItemDescription;

        public ViewHolder(View view) {
            super(view);
            ivLeft = view.findViewById(R.id.iv_left);
            llItem = view.findViewById(R.id.ll_item);
            tvItemName = view.findViewById(R.id.tv_item_name);
            tvItemDescription = view.findViewById(R.id.tv_item_description);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

/*
 * Lists Rong IM conversations for a forward screen, one row per Conversation in the list passed to
 * the constructor. The list is kept by reference, not copied, so the caller's changes show after a
 * notify call. Each row sets only the member-name text, to the conversation title, and getItem is
 * the bounds-checked way to read a row.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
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
import com.belvanex.cloud.view.circleimage.CircularImage;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class ForwardListAdapter extends RecyclerView.Adapter<ForwardListAdapter.ViewHolder> {
    private Context context;
    private List<Conversation> mData;

    public ForwardListAdapter(Context context, List<Conversation> datas) {
        this.context = context;
        this.mData = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default view type, so every row uses the one layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Conversation conversation = getItem(position);
        holder.tvMemberName.setText(conversation.getConversationTitle());
    }
public Conversation getItem(int position){
        // A null list, a negative index or an index at or past the size returns null. For example,
        // with three items, position 3 gives null.
        if(mData!=null&&position>=0&&position<mData.size())
            return mData.get(position);
        return null;
}
    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_image)
        CircularImage ivHeadImage;
        @BindView(R.id.tv_head_name)
        TextView tvHeadName;
        @BindView(R.id.tv_member_name)
        TextView tvMemberName;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.ll_main)
        LinearLayout llMain;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

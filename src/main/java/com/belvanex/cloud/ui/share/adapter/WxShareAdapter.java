/*
 * Binds ConversationShareBean rows to an avatar and a name, and reports a tapped row through the
 * ISendMsg callback; the adapter only displays and forwards, and the caller decides what sending
 * does.
 */
package com.belvanex.cloud.ui.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.share.ConversationShareBean;

import java.util.List;

/**
 * Recent conversations (groups and people) to share into; a tap reports the row to ISendMsg.
 */
public class WxShareAdapter extends RecyclerView.Adapter<WxShareAdapter.ViewHolder> {
    /**
     * May be null; getItemCount then returns 0 so no row is bound.
     */
    private List<ConversationShareBean> datas;
    private final Context context;
    private ISendMsg isendMsg;

    public interface ISendMsg {
        void send(ConversationShareBean conversationShareBean);
    }

    public WxShareAdapter(List<ConversationShareBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setIsendMsg(ISendMsg isendMsg) {
        this.isendMsg = isendMsg;
    }

    public void setDatas(List<ConversationShareBean> datas) {
        // Keeps the caller's list reference without copying, then redraws every row.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wx_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ConversationShareBean bean = datas.get(position);
        holder.name.setText(bean.getName());
        // A null URI falls back to the launcher icon; setting it explicitly also replaces any
        // image left in a recycled holder.
        if (bean.getUri() != null) {
            Glide.with(context).load(bean.getUri()).into(holder.head);
        } else {
            holder.head.setImageResource(R.mipmap.ic_launcher);
        }
        holder.itemView.setOnClickListener(v -> {
            // The callback is read when the tap happens, so setIsendMsg may be called after
            // binding; with none set the tap is ignored.
            if (isendMsg != null) {
                isendMsg.send(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.wx_share_head_iv);
            name = itemView.findViewById(R.id.wx_share_name_tv);
        }
    }
}

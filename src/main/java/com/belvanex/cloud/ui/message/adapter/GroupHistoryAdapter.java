/*
 * Shows a group's message history as rows with sender avatar, sender name, text and sent time.
 * setHistorys copies the given Message list into the adapter's own list, and ViewHolder.initData
 * fills each bound row's views. A row click passes that row's Message to the registered
 * itemClickListener.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.utils.DateUtils;
import com.belvanex.cloud.view.circleimage.CircularImage;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class GroupHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements Filterable {
    private LayoutInflater inflater;
    private List<Message> historys;
    private itemClickListener listener;

    public GroupHistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        // The adapter owns this list and only clears and refills it, so it is never null after
        // construction.
        this.historys = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView=inflater.inflate(R.layout.item_group_history,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only ViewHolder rows are bound, since onCreateViewHolder creates nothing else.
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).initData(historys.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return historys==null?0:historys.size();
    }

    /**
     * Copies rather than keeps the caller's list, so later changes to that list do not show until
     * setHistorys is called again.
     */
    public void setHistorys(List<Message> historys){
        this.historys.clear();
        this.historys.addAll(historys);
        notifyDataSetChanged();
    }

    public void setListener(itemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.userHeadIv)
        CircularImage userHeadIv;
        @BindView(R.id.userNameTv)
        TextView userNameTv;
        @BindView(R.id.history_content_tv)
        TextView historyContentTv;
        @BindView(R.id.date_tv)
        TextView dateTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Sender details come from the UserInfo embedded in the content first, then from
         * RongUserInfoManager by sender id. If neither is available, name and avatar are cleared.
         */
        public void initData(Message message) {
            // With null content no view is touched, and only the click listener below is set.
            if (message.getContent() != null) {
                // Avatar and name are reset first because holders are recycled. Without this, a
                // message whose sender cannot be resolved would show the previous row's sender.
                Glide.with(itemView).clear(userHeadIv);
                userNameTv.setText("");
                if (message.getContent().getUserInfo() != null) {
                    UserInfo userInfo = message.getContent().getUserInfo();
                    // A null portrait leaves the avatar cleared while the name is still set.
                    if (userInfo.getPortraitUri() != null)
                        Glide.with(itemView).load(userInfo.getPortraitUri()).into(userHeadIv);
                    userNameTv.setText(userInfo.getName());
                } else {
                    // The lookup result may be null, in which case the name stays empty.
                    UserInfo info = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                    if (info != null) {
                        if (info.getPortraitUri() != null)
                            Glide.with(itemView).load(info.getPortraitUri()).into(userHeadIv);
                        userNameTv.setText(info.getName());
                    }
                }
                // Only TextMessage content sets the text; other content types clear the field.
                if (message.getContent() instanceof TextMessage) {
                    historyContentTv.setText(((TextMessage) message.getContent()).getContent());
                } else {
                    historyContentTv.setText("");
                }
                dateTv.setText(DateUtils.getDateStr(message.getSentTime()));
            }
            // A new listener is set on each bind and captures this message. listener is read at
            // click time, so setListener works even after rows are bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null
                    )
                    listener.onItemClick(message);
                }
            });
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Receives the clicked row's Message. It is set through setListener, and while it is null,
     * clicks do nothing.
     */
    public interface itemClickListener{
        void onItemClick(Message message);
    }
}

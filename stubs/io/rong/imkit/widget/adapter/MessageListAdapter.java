// Stand-in for RongCloud IMKit (not served): the message list's adapter; each row has portraits, sender name, the content drawn by its registered template (else as text) and the send state.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIMessage> items = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public static class ViewHolder {
        public AsyncImageView leftIconView;
        public AsyncImageView rightIconView;
        public TextView nameView;
        public TextView time;
        public FrameLayout contentView;
        public ProgressBar progressBar;
        public ImageView warning;
        public TextView readReceipt;
        public LinearLayout layout;
    }

    public void setMessages(List<UIMessage> messages) {
        items.clear();
        items.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getMessage().getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected View newView(Context context, int position, ViewGroup group) {
        ViewHolder holder = new ViewHolder();
        LinearLayout row = new LinearLayout(context);
        row.setPadding(dp(8), dp(6), dp(8), dp(6));
        holder.leftIconView = new AsyncImageView(context);
        holder.rightIconView = new AsyncImageView(context);
        holder.layout = new LinearLayout(context);
        holder.layout.setOrientation(LinearLayout.VERTICAL);
        holder.layout.setPadding(dp(8), 0, dp(8), 0);
        holder.nameView = new TextView(context);
        holder.nameView.setTextColor(Color.GRAY);
        holder.time = new TextView(context);
        holder.time.setTextColor(Color.GRAY);
        holder.contentView = new FrameLayout(context);
        LinearLayout state = new LinearLayout(context);
        state.setGravity(Gravity.CENTER_VERTICAL);
        holder.progressBar = new ProgressBar(context);
        holder.warning = new ImageView(context);
        holder.warning.setImageResource(android.R.drawable.stat_notify_error);
        holder.readReceipt = new TextView(context);
        state.addView(holder.progressBar, new LinearLayout.LayoutParams(dp(16), dp(16)));
        state.addView(holder.warning, new LinearLayout.LayoutParams(dp(16), dp(16)));
        state.addView(holder.readReceipt);
        for (View child : new View[]{holder.time, holder.nameView, holder.contentView, state}) {
            holder.layout.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        row.addView(holder.leftIconView, new LinearLayout.LayoutParams(dp(40), dp(40)));
        row.addView(holder.layout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(holder.rightIconView, new LinearLayout.LayoutParams(dp(40), dp(40)));
        row.setTag(holder);
        return row;
    }

    protected void bindView(View v, int position, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;
        UserInfo sender = data.getContent() != null && data.getContent().getUserInfo() != null
                ? data.getContent().getUserInfo() : RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
        holder.leftIconView.setVisibility(send ? View.INVISIBLE : View.VISIBLE);
        holder.rightIconView.setVisibility(send ? View.VISIBLE : View.INVISIBLE);
        (send ? holder.rightIconView : holder.leftIconView).setAvatar(sender == null ? null : sender.getPortraitUri());
        holder.layout.setGravity(send ? Gravity.END : Gravity.START);
        holder.nameView.setText(sender != null && sender.getName() != null ? sender.getName() : data.getSenderUserId());
        // The time is shown on every row here; IMKit shows it only when enough time has passed
        // since the previous message.
        holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", data.getMessage().getSentTime()));
        Message.SentStatus status = data.getSentStatus();
        holder.progressBar.setVisibility(send && status == Message.SentStatus.SENDING ? View.VISIBLE : View.GONE);
        // The failure icon gets no click listener here, whereas tapping it in IMKit offers to
        // resend the message.
        holder.warning.setVisibility(send && status == Message.SentStatus.FAILED ? View.VISIBLE : View.GONE);
        // Read receipts are always hidden in this stub, even for content whose ProviderTag sets
        // showReadState, which IMKit honours.
        holder.readReceipt.setVisibility(View.GONE);

        MessageContent content = data.getContent();
        // The template is picked by content class alone; the other ProviderTag settings that IMKit
        // reads to lay out the row are not consulted.
        IContainerItemProvider.MessageProvider<MessageContent> provider =
                content == null ? null : RongContext.getInstance().getMessageTemplate(content.getClass());
        View child = holder.contentView.getChildCount() > 0 ? holder.contentView.getChildAt(0) : null;
        Object kind = provider != null ? provider : TextView.class;
        if (child == null || holder.contentView.getTag() != kind) {
            holder.contentView.removeAllViews();
            child = provider != null ? provider.newView(context, holder.contentView) : new TextView(context);
            holder.contentView.addView(child);
            holder.contentView.setTag(kind);
        }
        if (provider != null) {
            provider.bindView(child, position, content, data);
        } else {
            ((TextView) child).setText(RongContext.getInstance().getContentSummary(data.getMessage()));
        }
    }

    public void onItemClick(View row, int position) {
        UIMessage data = getItem(position);
        MessageContent content = data.getContent();
        IContainerItemProvider.MessageProvider<MessageContent> provider =
                content == null ? null : RongContext.getInstance().getMessageTemplate(content.getClass());
        ViewHolder holder = (ViewHolder) row.getTag();
        if (provider != null && holder.contentView.getChildCount() > 0) {
            provider.onItemClick(holder.contentView.getChildAt(0), position, content, data);
        }
    }
}

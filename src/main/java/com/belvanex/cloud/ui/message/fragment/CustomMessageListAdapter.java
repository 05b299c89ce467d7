/*
 * Replaces the RongIM message list adapter so that avatars are round and the status label under
 * messages the current user sent in one-to-one chats is rewritten. The constructor reads the
 * current user id and the read-receipt flag once. bindView applies them after the parent has bound
 * each row, so its changes override the parent's.
 */
package com.belvanex.cloud.ui.message.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.JJApp;
import com.tencent.mars.xlog.Log;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

/**
 * 功能：自定义融云消息adapter
 */
public class CustomMessageListAdapter extends MessageListAdapter {

    /**
     * Null when no profile is loaded; bindView then never hides the label by the self-chat rule.
     */
    private String curUserId;
    /**
     * Stays false unless the rc_read_receipt resource exists and is true; a missing resource is
     * logged and the flag is left false.
     */
    private boolean readRec = false;

    public CustomMessageListAdapter(Context context) {
        super(context);
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            curUserId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        try {
            readRec = JJApp.getInstance().getResources().getBoolean(R.bool.rc_read_receipt);
            Log.e("MessageListAdapter", "readRec : " + readRec);
        } catch (Resources.NotFoundException e) {
            Log.e("MessageListAdapter", "rc_read_receipt not configure in rc_config.xml");
            e.printStackTrace();
        }
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        super.bindView(v, position, data);
        // The provider tag is looked up by content class and is used only for READ messages, to
        // decide whether the label is shown.
        ProviderTag tag = RongContext.getInstance().getMessageProviderTag(data.getContent().getClass());
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        viewHolder.leftIconView.setCircle(true);
        viewHolder.rightIconView.setCircle(true);
        //单聊发送消息的已读、未读状态
        if (data.getMessageDirection() == Message.MessageDirection.SEND
                && data.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {

            // Recall notices and call-end messages never show a read label.
            if (data.getContent() instanceof RecallNotificationMessage || data.getContent() instanceof CallSTerminateMessage) {
                viewHolder.readReceipt.setVisibility(View.GONE);
            } else {
                // READ shows "已读" only when read receipts are enabled, while SENT shows "未读"
                // either way; any other status keeps whatever the parent set.
                if (readRec && data.getSentStatus() == Message.SentStatus.READ) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.warning.setVisibility(View.GONE);
                    if (tag.showReadState()) {
                        viewHolder.readReceipt.setVisibility(View.VISIBLE);
                        viewHolder.readReceipt.setText("已读");
                        viewHolder.readReceipt.setTextColor(v.getContext().getResources().getColor(R.color.read_receipt_text));
                        viewHolder.readReceipt.setCompoundDrawables(null, null, null, null);
                    }
                } else if (data.getSentStatus() == Message.SentStatus.SENT) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.warning.setVisibility(View.GONE);
                    viewHolder.readReceipt.setVisibility(View.VISIBLE);
                    viewHolder.readReceipt.setText("未读");
                    viewHolder.readReceipt.setTextColor(v.getContext().getResources().getColor(R.color.read_receipt_text));
                    viewHolder.readReceipt.setCompoundDrawables(null, null, null, null);
                }

                // Messages whose target is the user's own id hide the label, so a chat with
                // oneself shows no read state.
                if (!TextUtils.isEmpty(curUserId) && curUserId.equals(data.getTargetId())) {
                    viewHolder.readReceipt.setVisibility(View.GONE);
                }
            }
        }
    }


}

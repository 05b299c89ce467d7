// Stand-in for RongCloud IMKit (not served): one conversation's screen; lists its stored messages through the (overridable) MessageListAdapter above the input bar, and keeps the list current.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private long indexMessageTime;
    private ListView listView;
    private MessageListAdapter adapter;
    private RongExtension extension;
    private final RongIMClient.StoreObserver observer = this::reload;

    public ConversationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongIMClient.addStoreObserver(observer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(requireContext());
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnItemClickListener((parent, view, position, id) -> adapter.onItemClick(view, position));
        listView.setOnItemLongClickListener((parent, view, position, id) -> showLongClickActions(adapter.getItem(position)));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(this);
        root.addView(extension);
        adapter = onResolveAdapter(requireContext());
        listView.setAdapter(adapter);
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        if (intent != null && intent.getData() != null) {
            indexMessageTime = intent.getLongExtra("indexMessageTime", 0);
            initFragment(intent.getData());
        }
        return root;
    }

    protected void initFragment(Uri uri) {
        String type = uri.getLastPathSegment();
        targetId = uri.getQueryParameter("targetId");
        conversationType = null;
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getName().equals(type == null ? null : type.toLowerCase(Locale.US))) {
                conversationType = t;
            }
        }
        reload();
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isSendReferenceMsg(String text) {
        return false;
    }

    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || text.trim().isEmpty() || conversationType == null) {
            return;
        }
        // Only a plain text message goes out here, with no push content and no mention info. Real
        // IMKit attaches the users picked through RongMentionManager to the message it sends.
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
    }

    private void reload() {
        if (conversationType == null || targetId == null || adapter == null) {
            return;
        }
        RongIM.getInstance().getLatestMessages(conversationType, targetId, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<UIMessage> rows = new ArrayList<>();
                int index = -1;
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (indexMessageTime > 0 && messages.get(i).getSentTime() == indexMessageTime) {
                        index = rows.size();
                    }
                    rows.add(UIMessage.obtain(messages.get(i)));
                }
                adapter.setMessages(rows);
                if (index >= 0 && listView != null) {
                    listView.setSelection(index);
                    indexMessageTime = 0;
                }
                if (isResumed()) {
                    RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private boolean showLongClickActions(UIMessage message) {
        List<MessageItemLongClickAction> actions = new ArrayList<>();
        for (MessageItemLongClickAction action : RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions()) {
            if (action.filter(message)) {
                actions.add(action);
            }
        }
        if (actions.isEmpty()) {
            return false;
        }
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = actions.get(i).getTitle();
        }
        new AlertDialog.Builder(requireContext())
                .setItems(titles, (d, which) -> actions.get(which).onMessageItemLongClick(requireContext(), message))
                .show();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationType != null && targetId != null) {
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        extension.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongIMClient.removeStoreObserver(observer);
        if (extension != null) {
            extension.onDestroy();
        }
    }
}

// Stand-in for RongCloud IMKit (not served): the conversation list; shows the stored conversations of the types named in its rong:// URI (title, latest message, unread count) and opens one on tap.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private final List<Conversation> conversations = new ArrayList<>();
    private final RongIMClient.StoreObserver observer = this::reload;
    private Conversation.ConversationType[] types = new Conversation.ConversationType[0];
    private BaseAdapter adapter;

    public ConversationListFragment() {
    }

    public void setUri(Uri uri) {
        List<Conversation.ConversationType> wanted = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // Only whether a type's parameter is present counts; its value, which tells IMKit
            // whether that type's conversations are aggregated into one row, is ignored here, so
            // every listed type shows each conversation on its own row.
            if (uri.getQueryParameter(type.getName()) != null) {
                wanted.add(type);
            }
        }
        types = wanted.toArray(new Conversation.ConversationType[0]);
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongIMClient.addStoreObserver(observer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(requireContext());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return conversations.size();
            }

            @Override
            public Conversation getItem(int position) {
                return conversations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return bindRow(convertView, getItem(position));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = conversations.get(position);
            RongIM.getInstance().startConversation(requireContext(), c.getConversationType(), c.getTargetId(), c.getConversationTitle());
        });
        reload();
        return listView;
    }

    private View bindRow(View convertView, Conversation c) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(requireContext());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            TextView summary = new TextView(requireContext());
            summary.setTextColor(Color.GRAY);
            summary.setSingleLine(true);
            row.addView(title);
            row.addView(summary);
        }
        String title = c.getConversationTitle();
        if (c.getUnreadMessageCount() > 0) {
            title += "  (" + c.getUnreadMessageCount() + ")";
        }
        ((TextView) row.getChildAt(0)).setText(c.isTop() ? "[置顶] " + title : title);
        Message latest = new Message();
        latest.setContent(c.getLatestMessage());
        ((TextView) row.getChildAt(1)).setText(RongContext.getInstance().getContentSummary(latest));
        return row;
    }

    private void reload() {
        if (adapter == null || types.length == 0) {
            return;
        }
        conversations.clear();
        for (Conversation c : RongIMClient.getInstance().getConversationList(types)) {
            String title = null;
            if (c.getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = RongUserInfoManager.getInstance().getGroupInfo(c.getTargetId());
                title = group == null ? null : group.getName();
            } else {
                UserInfo user = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
                title = user == null ? null : user.getName();
            }
            c.setConversationTitle(title == null ? c.getTargetId() : title);
            conversations.add(c);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongIMClient.removeStoreObserver(observer);
    }
}

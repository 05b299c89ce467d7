// Stand-in for RongCloud IMKit (not served): the chat input bar (text box, send, plugin and emoticon boards from the registered modules) of a conversation fragment.
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongExtension extends LinearLayout {
    private final ConversationFragment fragment;
    private final EditText input;
    private final Map<Integer, IPluginModule> pendingPlugins = new HashMap<>();
    private final List<IExtensionModule> modules = new ArrayList<>();

    public RongExtension(ConversationFragment fragment) {
        super(fragment.requireContext());
        this.fragment = fragment;
        setOrientation(HORIZONTAL);
        Button plugins = new Button(getContext());
        plugins.setText("+");
        plugins.setOnClickListener(v -> showPlugins());
        Button emoticons = new Button(getContext());
        emoticons.setText("☺");
        emoticons.setOnClickListener(v -> showEmoticons());
        input = new EditText(getContext());
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            fragment.onSendToggleClick(v, text);
            input.setText("");
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@') {
                    pickMention(start + 1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(plugins);
        addView(emoticons);
        addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(send);
        modules.addAll(RongExtensionManager.getInstance().getExtensionModules());
        for (IExtensionModule module : modules) {
            module.onAttachedToExtension(this);
        }
    }

    public Conversation.ConversationType getConversationType() {
        return fragment.getConversationType();
    }

    public String getTargetId() {
        return fragment.getTargetId();
    }

    /** In a group, "@" asks the app's group members provider and offers the members to mention. */
    private void pickMention(int at) {
        RongIM.IGroupMembersProvider provider = RongIM.getInstance().groupMembersProvider();
        if (getConversationType() != Conversation.ConversationType.GROUP || provider == null) {
            return;
        }
        provider.getGroupMembers(getTargetId(), members -> {
            if (members == null || members.isEmpty()) {
                return;
            }
            String[] names = new String[members.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = members.get(i).getName();
            }
            new AlertDialog.Builder(getContext()).setItems(names, (d, which) -> {
                RongMentionManager.getInstance().mention(members.get(which));
                input.getText().insert(Math.min(at, input.length()), names[which] + " ");
            }).show();
        });
    }

    private void showPlugins() {
        List<IPluginModule> plugins = new ArrayList<>();
        for (IExtensionModule module : modules) {
            plugins.addAll(module.getPluginModules(getConversationType()));
        }
        String[] titles = new String[plugins.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = plugins.get(i).obtainTitle(getContext());
        }
        // Plugins appear in a dialog list here. IMKit shows them as an icon grid in a panel below
        // the input bar.
        new AlertDialog.Builder(getContext())
                .setItems(titles, (d, which) -> plugins.get(which).onClick(fragment, this))
                .show();
    }

    private void showEmoticons() {
        List<IEmoticonTab> tabs = new ArrayList<>();
        for (IExtensionModule module : modules) {
            tabs.addAll(module.getEmoticonTabs());
        }
        if (tabs.isEmpty()) {
            return;
        }
        LinearLayout board = new LinearLayout(getContext());
        board.setOrientation(VERTICAL);
        FrameLayout pager = new FrameLayout(getContext());
        LinearLayout bar = new LinearLayout(getContext());
        for (int i = 0; i < tabs.size(); i++) {
            IEmoticonTab tab = tabs.get(i);
            int index = i;
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(tab.obtainTabDrawable(getContext()));
            icon.setOnClickListener(v -> {
                pager.removeAllViews();
                View page = tab.obtainTabPager(getContext());
                if (page != null) {
                    pager.addView(page);
                }
                tab.onTableSelected(index);
            });
            bar.addView(icon, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        board.addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * getResources().getDisplayMetrics().density)));
        board.addView(bar);
        new AlertDialog.Builder(getContext()).setView(board).show();
        bar.getChildAt(0).performClick();
    }

    @SuppressWarnings("deprecation")
    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        pendingPlugins.put(requestCode, plugin);
        fragment.requestPermissions(permissions, requestCode);
    }

    @SuppressWarnings("deprecation")
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        pendingPlugins.put(requestCode, plugin);
        fragment.startActivityForResult(intent, requestCode);
    }

    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginModule plugin = pendingPlugins.remove(requestCode);
        return plugin instanceof IPluginRequestPermissionResultCallback
                && ((IPluginRequestPermissionResultCallback) plugin).onRequestPermissionResult(fragment, this, requestCode, permissions, grantResults);
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pendingPlugins.remove(requestCode);
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showRequestPermissionFailedAlter(String content) {
        new AlertDialog.Builder(getContext())
                .setMessage(content)
                .setPositiveButton("设置", (d, w) -> getContext().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getContext().getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void onDestroy() {
        for (IExtensionModule module : modules) {
            module.onDetachedFromExtension();
        }
    }
}

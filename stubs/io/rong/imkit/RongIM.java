// Stand-in for RongCloud IMKit (not served): the kit's front door; forwards IM work to the in-process RongIMClient, keeps the app's providers, listeners and templates, and opens conversations through rong:// URIs.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static Context application;
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new ConcurrentHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> lastCounts = new ConcurrentHashMap<>();
    private IGroupMembersProvider groupMembersProvider;

    private final RongIMClient.StoreObserver unreadDispatcher = this::dispatchUnreadCounts;

    private RongIM() {
        RongIMClient.addStoreObserver(unreadDispatcher);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        init(context, null);
    }

    /** A new application is a new process: the kit's caches, observers and registrations start empty. */
    public static void init(Context context, String appKey) {
        Context app = context.getApplicationContext();
        boolean restart = application != null && application != app;
        if (restart) {
            INSTANCE.unreadObservers.clear();
            INSTANCE.lastCounts.clear();
            INSTANCE.groupMembersProvider = null;
            RongUserInfoManager.getInstance().clear();
            RongContext.getInstance().clear();
            RongExtensionManager.getInstance().clear();
            RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions().clear();
        }
        application = app;
        // The appKey argument is ignored in this stub. In IMKit, it is the key the SDK initializes
        // with.
        RongIMClient.init(context);
        if (restart) {
            RongIMClient.addStoreObserver(INSTANCE.unreadDispatcher);
        }
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return INSTANCE;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        unreadObservers.put(observer, types);
        int count = RongIMClient.getInstance().getUnreadCount(types);
        lastCounts.put(observer, count);
        RongIMClient.runOnMainThread(() -> observer.onCountChanged(count));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
        lastCounts.remove(observer);
    }

    private void dispatchUnreadCounts() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : unreadObservers.entrySet()) {
            int count = RongIMClient.getInstance().getUnreadCount(e.getValue());
            Integer last = lastCounts.put(e.getKey(), count);
            if (last == null || last != count) {
                e.getKey().onCountChanged(count);
            }
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setCurrentUserInfo(userInfo);
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    IGroupMembersProvider groupMembersProvider() {
        return groupMembersProvider;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, 0);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, long fixedMsgSentTime) {
        if (context == null || type == null || targetId == null) {
            return;
        }
        String pkg = context.getApplicationInfo().packageName;
        Uri uri = Uri.parse("rong://" + pkg).buildUpon().appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(pkg);
        if (fixedMsgSentTime > 0) {
            intent.putExtra("indexMessageTime", fixedMsgSentTime);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(m, errorCode);
            }

            @Override
            public void onProgress(Message m, int progress) {
                if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                    ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(m, progress);
                }
            }

            @Override
            public void onCanceled(Message m) {
                if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                    ((IRongCallback.ISendMediaMessageCallback) callback).onCanceled(m);
                }
            }
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    public void sendLocationMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback == null ? null : new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message m) {
                callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                callback.onError(m, errorCode);
            }

            @Override
            public void onProgress(Message m, int progress) {
                callback.onProgress(m, progress);
            }

            @Override
            public void onCanceled(Message m) {
            }
        });
    }

    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        RongIMClient.getInstance().getDiscussion(discussionId, callback);
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getLatestMessages(type, targetId, count, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId, int count, RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, objectName, oldestMessageId, count, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, callback);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }
}

// Stand-in for RongCloud IMLib (not served): an in-process IM client and the IM service behind it; connects with the login token and keeps each user's conversations and messages in memory, answering on the main looper. A sent message reaches its recipient (a user, or each member of a group but the sender) as a received, unread message under the sender's id.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class RongIMClient {

    public enum ErrorCode {
        NOT_IN_DISCUSSION(21406, "not in discussion"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, TOKEN_INCORRECT, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public interface StoreObserver {
        void onStoreChanged();
    }

    private static class Store {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
        final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();
    }

    private static final String TOKEN_PREFIX = "im-";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final List<Class<? extends MessageContent>> messageTypes = new CopyOnWriteArrayList<>();
    private static final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final List<StoreObserver> storeObservers = new CopyOnWriteArrayList<>();
    private static Context appContext;
    private static OnReceiveMessageListener receiveMessageListener;
    private static TypingStatusListener typingStatusListener;
    /** The service's side: a group's member ids, as the app server reports them to the IM service. */
    private static Function<String, List<String>> groupMembers = groupId -> new ArrayList<>();

    private final Map<String, Store> stores = new HashMap<>();
    private Store store = new Store();
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Memory of an earlier application (a process that has ended) is dropped, as a new process starts empty. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (appContext != null && appContext != app) {
            synchronized (INSTANCE) {
                INSTANCE.stores.clear();
                INSTANCE.store = new Store();
                INSTANCE.currentUserId = null;
                INSTANCE.status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            }
            statusListeners.clear();
            storeObservers.clear();
            receiveMessageListener = null;
            typingStatusListener = null;
        }
        appContext = app;
    }

    /** The app server tells the IM service who is in each group (RongCloud learns it through its server API). */
    public static void setGroupMembers(Function<String, List<String>> members) {
        groupMembers = members;
    }

    /**
     * Classes without a MessageTag are accepted here and treated as ISCOUNTED by flagOf;
     * RongCloud's registerMessageType rejects them with AnnotationNotFoundException.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        if (!messageTypes.contains(type)) {
            messageTypes.add(type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        // The listener is kept, but nothing in this class ever calls it, so no typing status is
        // reported, unlike RongCloud.
        typingStatusListener = listener;
    }

    public static void addStoreObserver(StoreObserver observer) {
        storeObservers.add(observer);
    }

    public static void removeStoreObserver(StoreObserver observer) {
        storeObservers.remove(observer);
    }

    /** The token the app server issues is "im-" followed by the user id; any other token is refused. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        RongIMClient client = INSTANCE;
        if (token == null || !token.startsWith(TOKEN_PREFIX) || token.trim().length() == TOKEN_PREFIX.length()) {
            client.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            runOnMainThread(() -> {
                if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            });
            return client;
        }
        String userId = token.trim().substring(TOKEN_PREFIX.length());
        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        synchronized (client) {
            client.currentUserId = userId;
            Store s = client.stores.get(userId);
            if (s == null) {
                s = new Store();
                client.stores.put(userId, s);
            }
            client.store = s;
        }
        runOnMainThread(() -> {
            if (callback != null) callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (callback != null) callback.onSuccess(userId);
            client.changed();
        });
        return client;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        for (ConnectionStatusListener l : statusListeners) {
            l.onChanged(newStatus);
        }
    }

    public void disconnect() {
        if (status != ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    public void logout() {
        disconnect();
        synchronized (this) {
            currentUserId = null;
            store = new Store();
        }
        changed();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + "|" + targetId;
    }

    public void notifyStoreObservers() {
        changed();
    }

    private void changed() {
        runOnMainThread(() -> {
            for (StoreObserver o : storeObservers) {
                o.onStoreChanged();
            }
        });
    }

    private static <T> void success(ResultCallback<T> cb, T value) {
        if (cb != null) runOnMainThread(() -> cb.onSuccess(value));
    }

    private static void error(ResultCallback<?> cb, ErrorCode code) {
        if (cb != null) runOnMainThread(() -> cb.onError(code));
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        return conversation(store, type, targetId);
    }

    private static Conversation conversation(Store s, Conversation.ConversationType type, String targetId) {
        String k = key(type, targetId);
        Conversation c = s.conversations.get(k);
        if (c == null) {
            c = new Conversation(type, targetId);
            s.conversations.put(k, c);
        }
        return c;
    }

    private List<Message> messagesOf(Conversation.ConversationType type, String targetId) {
        List<Message> list = store.messages.get(key(type, targetId));
        return list == null ? new ArrayList<>() : list;
    }

    private static int flagOf(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISCOUNTED : tag.flag();
    }

    private synchronized void store(Message message, boolean countUnread) {
        store(store, message, countUnread);
    }

    private synchronized void store(Store s, Message message, boolean countUnread) {
        message.setMessageId(nextMessageId++);
        int flag = flagOf(message.getContent());
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        String k = key(message.getConversationType(), message.getTargetId());
        List<Message> list = s.messages.get(k);
        if (list == null) {
            list = new ArrayList<>();
            s.messages.put(k, list);
        }
        list.add(message);
        Conversation c = conversation(s, message.getConversationType(), message.getTargetId());
        c.setLatest(message);
        if (countUnread && (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
    }

    private synchronized void refreshLatest(Conversation.ConversationType type, String targetId) {
        Conversation c = store.conversations.get(key(type, targetId));
        if (c != null) {
            List<Message> list = messagesOf(type, targetId);
            c.setLatest(list.isEmpty() ? null : list.get(list.size() - 1));
        }
    }

    /**
     * pushContent and pushData are ignored here; RongCloud uses them as the text and extra data of
     * the offline push notification.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null || message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())) {
            if (callback != null) runOnMainThread(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            return;
        }
        long now = System.currentTimeMillis();
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(now);
        message.setReceivedTime(now);
        boolean connected = status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        message.setSentStatus(connected ? Message.SentStatus.SENDING : Message.SentStatus.FAILED);
        store(message, false);
        changed();
        runOnMainThread(() -> {
            if (callback != null) callback.onAttached(message);
            if (!connected) {
                if (callback != null) callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
                return;
            }
            MessageContent content = message.getContent();
            // Nothing is uploaded: a missing remote URI or file URL is set to the local one, where
            // RongCloud would fill in the address of the uploaded file.
            if (content instanceof ImageMessage && ((ImageMessage) content).getRemoteUri() == null) {
                ((ImageMessage) content).setRemoteUri(((ImageMessage) content).getLocalUri());
            } else if (content instanceof FileMessage && ((FileMessage) content).getFileUrl() == null) {
                ((FileMessage) content).setFileUrl(((FileMessage) content).getLocalPath());
            }
            // Progress jumps straight to 100 in one call instead of being reported as the upload
            // advances.
            if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
            }
            message.setSentStatus(Message.SentStatus.SENT);
            deliver(message);
            if (callback != null) callback.onSuccess(message);
            changed();
        });
    }

    /** The service's part: the recipient of a private message, or each member of a group but the sender, keeps it received and unread. */
    private synchronized void deliver(Message sent) {
        boolean group = sent.getConversationType() == Conversation.ConversationType.GROUP;
        // Only private and group messages reach anyone; other types, such as chat rooms, stay in
        // the sender's store alone, while RongCloud's service delivers them too.
        if (!group && sent.getConversationType() != Conversation.ConversationType.PRIVATE) {
            return;
        }
        List<String> to = group ? groupMembers.apply(sent.getTargetId()) : Arrays.asList(sent.getTargetId());
        for (String userId : to) {
            if (userId == null || userId.equals(sent.getSenderUserId())) {
                continue;
            }
            Store s = stores.get(userId);
            if (s == null) {
                s = new Store();
                stores.put(userId, s);
            }
            Message m = Message.obtain(group ? sent.getTargetId() : sent.getSenderUserId(), sent.getConversationType(), sent.getContent());
            m.setSenderUserId(sent.getSenderUserId());
            m.setMessageDirection(Message.MessageDirection.RECEIVE);
            m.setSentStatus(Message.SentStatus.RECEIVED);
            m.setSentTime(sent.getSentTime());
            m.setReceivedTime(System.currentTimeMillis());
            store(s, m, true);
        }
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    /** A message that reached this client from another user: stored, counted unread and handed to the receive listener. */
    public void receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content, long sentTime) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setSentTime(sentTime);
        message.setReceivedTime(System.currentTimeMillis());
        store(message, true);
        changed();
        runOnMainThread(() -> {
            // left is always 0 here; RongCloud passes how many messages of the current batch are
            // still to be received.
            if (receiveMessageListener != null) receiveMessageListener.onReceived(message, 0);
        });
    }

    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null || types.length == 0 ? null : Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        for (Conversation c : store.conversations.values()) {
            if (wanted == null || wanted.contains(c.getConversationType())) {
                Conversation copy = c.copy();
                RongUserInfoManager cache = RongUserInfoManager.getInstance();
                String title = null;
                if (c.getConversationType() == Conversation.ConversationType.GROUP && cache.getGroupInfoFromCache(c.getTargetId()) != null) {
                    title = cache.getGroupInfoFromCache(c.getTargetId()).getName();
                } else if (cache.getUserInfoFromCache(c.getTargetId()) != null) {
                    title = cache.getUserInfoFromCache(c.getTargetId()).getName();
                }
                copy.setConversationTitle(title != null ? title : c.getTargetId());
                result.add(copy);
            }
        }
        result.sort((a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        return result;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        success(callback, getConversationList(types));
    }

    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation c : getConversationList(types)) {
            count += c.getUnreadMessageCount();
        }
        return count;
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, null, -1, count, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> list = messagesOf(type, targetId);
            for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
                Message m = list.get(i);
                if ((oldestMessageId < 0 || m.getMessageId() < oldestMessageId)
                        && (objectName == null || objectName.equals(m.getObjectName()))) {
                    result.add(m);
                }
            }
        }
        success(callback, result);
    }

    private static boolean matches(Message m, String keyword) {
        List<String> words = m.getContent() == null ? null : m.getContent().getSearchableWord();
        if (words == null || TextUtils.isEmpty(keyword)) {
            return false;
        }
        for (String w : words) {
            if (w != null && w.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> list = messagesOf(type, targetId);
            for (int i = list.size() - 1; i >= 0 && (count <= 0 || result.size() < count); i--) {
                Message m = list.get(i);
                if ((beginTime <= 0 || m.getSentTime() < beginTime) && matches(m, keyword)) {
                    result.add(m);
                }
            }
        }
        success(callback, result);
    }

    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames, ResultCallback<List<SearchConversationResult>> callback) {
        List<SearchConversationResult> result = new ArrayList<>();
        List<String> names = objectNames == null ? null : Arrays.asList(objectNames);
        synchronized (this) {
            for (Conversation c : getConversationList(types)) {
                int n = 0;
                for (Message m : messagesOf(c.getConversationType(), c.getTargetId())) {
                    if ((names == null || names.contains(m.getObjectName())) && matches(m, keyword)) {
                        n++;
                    }
                }
                if (n > 0) {
                    result.add(new SearchConversationResult(c, n));
                }
            }
        }
        success(callback, result);
    }

    private synchronized void removeMessages(Conversation.ConversationType type, String targetId, long recordTime) {
        Iterator<Message> it = messagesOf(type, targetId).iterator();
        while (it.hasNext()) {
            Message m = it.next();
            if (recordTime <= 0 || m.getSentTime() <= recordTime) {
                it.remove();
            }
        }
        refreshLatest(type, targetId);
        changed();
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        removeMessages(type, targetId, 0);
        clearMessagesUnreadStatus(type, targetId, null);
        success(callback, true);
    }

    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote, OperationCallback callback) {
        // cleanRemote is ignored: the messages are only removed from this process's memory, as no
        // server copy exists here.
        removeMessages(type, targetId, recordTime);
        if (callback != null) runOnMainThread(callback::onSuccess);
    }

    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        removeMessages(type, targetId, recordTime);
        if (callback != null) runOnMainThread(callback::onSuccess);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = store.conversations.remove(key(type, targetId)) != null;
        }
        changed();
        success(callback, removed);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Conversation c = store.conversations.get(key(type, targetId));
            if (c != null && c.getUnreadMessageCount() != 0) {
                c.setUnreadMessageCount(0);
                changed();
            }
        }
        success(callback, true);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top, ResultCallback<Boolean> callback) {
        synchronized (this) {
            conversation(type, targetId).setTop(top);
        }
        changed();
        success(callback, true);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus s;
        synchronized (this) {
            s = store.notificationStatus.get(key(type, targetId));
        }
        success(callback, s == null ? Conversation.ConversationNotificationStatus.NOTIFY : s);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus notificationStatus, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            store.notificationStatus.put(key(type, targetId), notificationStatus);
        }
        success(callback, notificationStatus);
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        // Every call fails with NOT_IN_DISCUSSION in this stub, whereas RongCloud looks the
        // discussion up.
        error(callback, ErrorCode.NOT_IN_DISCUSSION);
    }
}

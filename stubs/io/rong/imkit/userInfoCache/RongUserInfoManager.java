// Stand-in for RongCloud IMKit (not served): caches user and group info and asks the app's providers for ids it does not know.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final Set<String> pendingUsers = new HashSet<>();
    private final Set<String> pendingGroups = new HashSet<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private boolean cacheUsers = true;
    private boolean cacheGroups = true;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
        cacheUsers = cache;
        pendingUsers.clear();
    }

    public synchronized void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean cache) {
        groupInfoProvider = provider;
        cacheGroups = cache;
        pendingGroups.clear();
    }

    public synchronized void clear() {
        users.clear();
        groups.clear();
        pendingUsers.clear();
        pendingGroups.clear();
        userInfoProvider = null;
        groupInfoProvider = null;
    }

    public UserInfo getUserInfoFromCache(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public Group getGroupInfoFromCache(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo info = getUserInfoFromCache(userId);
        RongIM.UserInfoProvider provider;
        synchronized (this) {
            if (info != null || userId == null || userInfoProvider == null || !pendingUsers.add(userId)) {
                return info;
            }
            provider = userInfoProvider;
        }
        // The provider runs synchronously on the caller's thread, and its answer is returned at
        // once; IMKit asks the provider on a worker thread and returns null until the answer
        // arrives.
        info = provider.getUserInfo(userId);
        if (info != null) {
            synchronized (this) {
                pendingUsers.remove(userId);
            }
            if (cacheUsers && info.getUserId() != null) {
                users.put(info.getUserId(), info);
            }
        }
        // The kit files an answer under the id it carries; an answer about someone else leaves this id unknown.
        return info != null && userId.equals(info.getUserId()) ? info : null;
    }

    public Group getGroupInfo(String groupId) {
        Group group = getGroupInfoFromCache(groupId);
        RongIM.GroupInfoProvider provider;
        synchronized (this) {
            if (group != null || groupId == null || groupInfoProvider == null || !pendingGroups.add(groupId)) {
                return group;
            }
            provider = groupInfoProvider;
        }
        group = provider.getGroupInfo(groupId);
        if (group != null) {
            synchronized (this) {
                pendingGroups.remove(groupId);
            }
            if (cacheGroups && group.getId() != null) {
                groups.put(group.getId(), group);
            }
        }
        return group != null && groupId.equals(group.getId()) ? group : null;
    }

    public void setUserInfo(UserInfo info) {
        if (info == null || info.getUserId() == null) {
            return;
        }
        users.put(info.getUserId(), info);
        synchronized (this) {
            pendingUsers.remove(info.getUserId());
        }
        RongIMClient.getInstance().notifyStoreObservers();
    }

    public void setGroupInfo(Group group) {
        if (group == null || group.getId() == null) {
            return;
        }
        groups.put(group.getId(), group);
        synchronized (this) {
            pendingGroups.remove(group.getId());
        }
        RongIMClient.getInstance().notifyStoreObservers();
    }

    public void setCurrentUserInfo(UserInfo info) {
        setUserInfo(info);
    }
}

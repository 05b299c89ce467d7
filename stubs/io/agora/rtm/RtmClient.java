// Stand-in for Agora RTM SDK 1.x (io.agora.rtm:rtm-sdk, not served): a client in an in-process registry: login always succeeds, channels are shared by every client of this process.
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtmClient {
    static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtm-worker");
        t.setDaemon(true);
        return t;
    });
    private final RtmClientListener listener;
    final List<RtmAttribute> localAttributes = new ArrayList<>();
    volatile String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is empty");
        return new RtmClient(listener);
    }

    /**
     * The token is ignored and any non-empty userId logs in, unlike the Agora SDK, which checks
     * the token with its servers.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        WORKER.execute(() -> {
            if (userId == null || userId.isEmpty()) {
                if (callback != null) callback.onFailure(new ErrorInfo(RtmStatusCode.LoginError.LOGIN_ERR_INVALID_ARGUMENT, "invalid userId"));
                return;
            }
            this.userId = userId;
            if (listener != null) listener.onConnectionStateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED,
                    RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
            if (callback != null) callback.onSuccess(null);
        });
    }

    public void logout(ResultCallback<Void> callback) {
        WORKER.execute(() -> {
            RtmChannel.leaveAll(this);
            userId = null;
            if (listener != null) listener.onConnectionStateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED,
                    RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT);
            if (callback != null) callback.onSuccess(null);
        });
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        if (channelId == null || channelId.isEmpty()) return null;
        return new RtmChannel(this, channelId, channelListener);
    }

    public RtmMessage createMessage() {
        return new RtmMessage("");
    }

    /**
     * Attributes stay only in this client's list, whereas the Agora SDK stores them on its servers
     * where other users can read them.
     */
    public void addOrUpdateLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> callback) {
        WORKER.execute(() -> {
            synchronized (localAttributes) {
                for (RtmAttribute a : attributes) {
                    localAttributes.removeIf(old -> old.getKey().equals(a.getKey()));
                    localAttributes.add(a);
                }
            }
            if (callback != null) callback.onSuccess(null);
        });
    }
}

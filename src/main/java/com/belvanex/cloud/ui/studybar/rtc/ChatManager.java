/*
 * Creates the messaging client and fans its four callbacks out to the listeners registered here:
 * connection state, peer messages, peer online status and token expiry. Call init before
 * getRtmClient, since the getter returns null until init succeeds. Listeners may be registered
 * before or after init, because the relay reads the list at each callback.
 */
package com.belvanex.cloud.ui.studybar.rtc;

import android.content.Context;

import com.belvanex.cloud.R;
import com.tencent.mars.xlog.Log;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns one RTM client and forwards its callbacks to every registered listener.
 */
public class ChatManager {
    private static final String TAG = ChatManager.class.getSimpleName();

    private final Context mContext;
    private RtmClient mRtmClient;
    /**
     * Copy-on-write, so each relay loop walks a snapshot and a listener can register or unregister
     * from inside a callback without breaking the loop.
     */
    private final List<RtmClientListener> mListenerList = new CopyOnWriteArrayList<>();

    public ChatManager(Context context) {
        mContext = context;
    }

    /**
     * Reads the app id from resources and builds the client with the application context rather
     * than the given context. Any exception during creation is logged and swallowed, which leaves
     * mRtmClient unchanged.
     */
    public void init() {
        String appId = mContext.getString(R.string.agora_app_id);
        try {
            mRtmClient = RtmClient.createInstance(mContext.getApplicationContext(), appId, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onMessageReceived(rtmMessage, peerId);
                    }
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onPeersOnlineStatusChanged(status);
                    }
                }

                @Override
                public void onTokenExpired() {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onTokenExpired();
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "RTM init failed: " + e);
        }
    }

    public RtmClient getRtmClient() {
        return mRtmClient;
    }

    public void registerListener(RtmClientListener listener) {
        mListenerList.add(listener);
    }

    public void unregisterListener(RtmClientListener listener) {
        mListenerList.remove(listener);
    }
}

// Stand-in for Agora RTM SDK 1.x (io.agora.rtm:rtm-sdk, not served): client events.
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onPeersOnlineStatusChanged(Map<String, Integer> status);

    void onTokenExpired();
}

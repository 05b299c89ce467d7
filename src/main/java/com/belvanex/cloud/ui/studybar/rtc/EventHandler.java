/*
 * Callback contract through which AgoraEventHandler relays RTC engine events, one method per
 * relayed event, with the arguments the engine delivered. Each stats object is passed on as the
 * same instance, so every handler sees one shared object.
 */
package com.belvanex.cloud.ui.studybar.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

public interface EventHandler {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);
}

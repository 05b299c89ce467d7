// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served): joinRoom succeeds at once (phase connected, promise fulfilled on the main thread); the board stays blank.
package com.herewhite.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;

public class WhiteSdk {
    private final WhiteBroadView view;
    private final WhiteSdkConfiguration configuration;
    private Room room;

    public WhiteSdk(WhiteBroadView view, Context context, WhiteSdkConfiguration configuration) {
        this.view = view;
        this.configuration = configuration;
    }

    public void joinRoom(RoomParams params, AbstractRoomCallbacks callbacks, Promise<Room> promise) {
        new Handler(Looper.getMainLooper()).post(() -> {
            room = new Room(params);
            if (callbacks != null) callbacks.onPhaseChanged(RoomPhase.connected);
            if (promise != null) promise.then(room);
        });
    }

    public void releaseRoom() {
        room = null;
    }
}

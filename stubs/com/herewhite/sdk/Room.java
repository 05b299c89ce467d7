// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served): a joined room; it keeps its phase and camera rectangle.
package com.herewhite.sdk;

import com.herewhite.sdk.domain.RectangleConfig;
import com.herewhite.sdk.domain.RoomPhase;

public class Room {
    private final RoomParams params;
    private RoomPhase phase = RoomPhase.connected;
    private RectangleConfig camera;

    Room(RoomParams params) {
        this.params = params;
    }

    public void moveCameraToContainer(RectangleConfig config) {
        camera = config;
    }

    public void disconnect() {
        phase = RoomPhase.disconnected;
    }
}

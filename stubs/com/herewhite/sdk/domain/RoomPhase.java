// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served): room connection phase.
package com.herewhite.sdk.domain;

public enum RoomPhase {
    connecting, connected, reconnecting, disconnecting, disconnected
}

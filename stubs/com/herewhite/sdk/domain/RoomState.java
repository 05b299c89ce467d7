// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served): room state change (no fields are read).
package com.herewhite.sdk.domain;

public class RoomState {
}

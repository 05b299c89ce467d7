// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served): room id, token and write flag.
package com.herewhite.sdk;

public class RoomParams {
    private final String uuid;
    private final String roomToken;
    private boolean writable = true;

    public RoomParams(String uuid, String roomToken) {
        this.uuid = uuid;
        this.roomToken = roomToken;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }
}

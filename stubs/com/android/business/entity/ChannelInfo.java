// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): a camera channel as listed by the platform.
package com.android.business.entity;

/**
 * Its fields have no setters and are never assigned here, so every getter returns null or 0,
 * unlike the SDK, whose channels carry the platform's values.
 */
public class ChannelInfo extends DataInfo {
    public enum PtzOperation {
        up, down, left, right, leftUp, leftDown, rightUp, rightDown, Cruise, zoomAdd, zoomReduce, focusAdd, focusReduce,
        apertureAdd, apertureReduce, stop
    }

    public enum CameraType {
        CameraNormal, CameraPtz
    }

    public enum ChannelState {
        Offline, Online
    }

    public enum ChannelStreamType {
        Stream_Main_Type(1), Stream_Assist_Type(2), Stream_Third_Type(3);

        private final int value;

        ChannelStreamType(int value) {
            this.value = value;
        }

        public static int getValue(ChannelStreamType type) {
            return type == null ? Stream_Main_Type.value : type.value;
        }
    }

    public static class CameraInputInfo implements java.io.Serializable {
        private CameraType cameraType;

        public CameraType getCameraType() {
            return cameraType;
        }
    }

    private String name;
    private String uuid;
    private String chnSncode;
    private String groupUuId;
    private long rights;
    private ChannelState state;
    private ChannelStreamType streamType;
    private CameraInputInfo cameraInputInfo;

    public String getName() { return name; }
    public String getUuid() { return uuid; }
    public String getChnSncode() { return chnSncode; }
    public String getGroupUuId() { return groupUuId; }
    public long getRights() { return rights; }
    public ChannelState getState() { return state; }
    public ChannelStreamType getStreamType() { return streamType; }
    public CameraInputInfo getCameraInputInfo() { return cameraInputInfo; }
}

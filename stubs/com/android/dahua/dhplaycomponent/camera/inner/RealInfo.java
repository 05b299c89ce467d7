// Stand-in for the Dahua play component (vendor JNI media SDK, not served): live stream parameters.
package com.android.dahua.dhplaycomponent.camera.inner;

public class RealInfo {
    private int streamType;
    private int mediaType;
    private int startChannelIndex;
    private String separateNum;
    private boolean checkPermission;

    public void setStreamType(int streamType) { this.streamType = streamType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public void setStartChannelIndex(int startChannelIndex) { this.startChannelIndex = startChannelIndex; }
    public void setSeparateNum(String separateNum) { this.separateNum = separateNum; }
    public void setCheckPermission(boolean checkPermission) { this.checkPermission = checkPermission; }
}

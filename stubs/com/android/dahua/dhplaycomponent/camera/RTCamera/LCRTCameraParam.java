// Stand-in for the Dahua play component (vendor JNI media SDK, not served): cloud live camera parameters.
package com.android.dahua.dhplaycomponent.camera.RTCamera;

public class LCRTCameraParam {
    private String token;
    private int bateMode;
    private int channelID;
    private String deviceID;
    private String encryptKey;

    public void setToken(String token) { this.token = token; }
    public void setBateMode(int bateMode) { this.bateMode = bateMode; }
    public int getBateMode() { return bateMode; }
    public void setChannelID(int channelID) { this.channelID = channelID; }
    public void setDeviceID(String deviceID) { this.deviceID = deviceID; }
    public void setEncryptKey(String encryptKey) { this.encryptKey = encryptKey; }
}

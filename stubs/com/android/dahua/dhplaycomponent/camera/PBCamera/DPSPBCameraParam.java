// Stand-in for the Dahua play component (vendor JNI media SDK, not served): DSS playback camera parameters.
package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.PlayBackInfo;

public class DPSPBCameraParam {
    private String cameraID;
    private String dpHandle;
    private PlayBackInfo playBackInfo;

    public void setCameraID(String cameraID) { this.cameraID = cameraID; }
    public void setDpHandle(String dpHandle) { this.dpHandle = dpHandle; }
    public void setPlayBackInfo(PlayBackInfo playBackInfo) { this.playBackInfo = playBackInfo; }
}

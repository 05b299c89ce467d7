// Stand-in for the Dahua play component (vendor JNI media SDK, not served): DSS live camera parameters.
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.RealInfo;

public class DPSRTCameraParam {
    private String cameraID;
    private String dpHandle;
    private RealInfo realInfo;

    public void setCameraID(String cameraID) { this.cameraID = cameraID; }
    public void setDpHandle(String dpHandle) { this.dpHandle = dpHandle; }
    public void setRealInfo(RealInfo realInfo) { this.realInfo = realInfo; }
}

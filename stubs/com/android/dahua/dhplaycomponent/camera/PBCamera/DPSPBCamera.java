// Stand-in for the Dahua play component (vendor JNI media SDK, not served): DSS playback camera.
package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

public class DPSPBCamera extends Camera {
    private final DPSPBCameraParam param;

    public DPSPBCamera(DPSPBCameraParam param) {
        this.param = param;
    }

    @Override
    public DPSPBCameraParam getCameraParam() {
        return param;
    }
}

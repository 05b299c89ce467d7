// Stand-in for the Dahua play component (vendor JNI media SDK, not served): DSS live camera.
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

public class DPSRTCamera extends Camera {
    private final DPSRTCameraParam param;

    public DPSRTCamera(DPSRTCameraParam param) {
        this.param = param;
    }

    @Override
    public DPSRTCameraParam getCameraParam() {
        return param;
    }
}

// Stand-in for the Dahua play component (vendor JNI media SDK, not served): cloud live camera.
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

public class LCRTCamera extends Camera {
    private final LCRTCameraParam param;

    public LCRTCamera(LCRTCameraParam param) {
        this.param = param;
    }

    @Override
    public LCRTCameraParam getCameraParam() {
        return param;
    }
}

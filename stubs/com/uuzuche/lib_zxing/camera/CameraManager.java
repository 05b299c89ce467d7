// Stand-in for zxing-library (cn.yipianfengye.android:zxing-library, not served): camera holder; no camera is open here, so getCamera() returns null.
package com.uuzuche.lib_zxing.camera;

import android.hardware.Camera;

public final class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();
    private Camera camera;

    public static CameraManager get() {
        return INSTANCE;
    }

    public Camera getCamera() {
        return camera;
    }
}

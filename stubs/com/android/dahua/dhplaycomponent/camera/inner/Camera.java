// Stand-in for the Dahua play component (vendor JNI media SDK, not served): base of the camera descriptions handed to the player.
package com.android.dahua.dhplaycomponent.camera.inner;

public abstract class Camera {
    public abstract Object getCameraParam();
}

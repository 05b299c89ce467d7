// Stand-in for the Dahua play component (vendor JNI media SDK, not served): cloud live camera type (only type-tested).
package com.android.dahua.dhplaycomponent.camera.RTCamera;

public abstract class CloudRTCamera extends CloudBaseRTCamera {
}

// Stand-in for the Dahua play component (vendor JNI media SDK, not served): express live camera type (only type-tested).
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

public abstract class ExpressRTCamera extends Camera {
}

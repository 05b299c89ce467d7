// Stand-in for the Dahua play component (vendor JNI media SDK, not served): base of cloud live cameras.
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

public abstract class CloudBaseRTCamera extends Camera {
}

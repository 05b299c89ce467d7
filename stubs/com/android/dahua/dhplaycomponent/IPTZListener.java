// Stand-in for the Dahua play component (vendor JNI media SDK, not served): PTZ gesture callbacks; the plain-View windows raise none.
package com.android.dahua.dhplaycomponent;

import com.android.dahua.dhplaycomponent.common.PtzOperation;
import com.android.dahua.dhplaycomponent.common.PtzZoomState;

public class IPTZListener {
    public void onPTZZooming(int index, float scale, PtzOperation op, PtzZoomState state) {
    }

    public void onPTZControl(int index, PtzOperation op, boolean stop, boolean needAdjustSpeed) {
    }
}

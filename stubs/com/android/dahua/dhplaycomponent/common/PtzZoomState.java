// Stand-in for the Dahua play component (vendor JNI media SDK, not served): PTZ zoom gesture states.
package com.android.dahua.dhplaycomponent.common;

public enum PtzZoomState {
    zoomIn, zoomOut, stop
}

// Stand-in for the Dahua play component (vendor JNI media SDK, not served): PTZ gesture directions.
package com.android.dahua.dhplaycomponent.common;

public enum PtzOperation {
    up, down, left, right, leftUp, leftDown, rightUp, rightDown
}

// Stand-in for the Dahua play component (vendor JNI media SDK, not served): window control buttons.
package com.android.dahua.dhplaycomponent.windowcomponent.entity;

public enum ControlType {
    Control_Reflash
}

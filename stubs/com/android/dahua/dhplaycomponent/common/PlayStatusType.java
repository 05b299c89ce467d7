// Stand-in for the Dahua play component (vendor JNI media SDK, not served): player status values.
package com.android.dahua.dhplaycomponent.common;

public enum PlayStatusType {
    eStreamStartRequest, eStreamPlayed, ePlayFirstFrame, ePlayEnd, eNetworkaAbort, ePlayFailed, eBadFile,
    eStatusUnknow, ePlayOver, eSeekSuccess, eSeekFailed, eSeekCrossBorder
}

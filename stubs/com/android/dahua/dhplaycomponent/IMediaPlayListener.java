// Stand-in for the Dahua play component (vendor JNI media SDK, not served): receives the player's status reports.
package com.android.dahua.dhplaycomponent;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;

public class IMediaPlayListener {
    public void onPlayeStatusCallback(int winIndex, PlayStatusType status, int errorId) {
    }

    public void onPlayerTimeAndStamp(int winIndex, long offset, long timestamp) {
    }
}

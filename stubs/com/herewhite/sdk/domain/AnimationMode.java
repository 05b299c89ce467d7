// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served): camera animation mode.
package com.herewhite.sdk.domain;

public enum AnimationMode {
    Continuous, Immediately
}

// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served): input device type.
package com.herewhite.sdk.domain;

public enum DeviceType {
    desktop, touch
}

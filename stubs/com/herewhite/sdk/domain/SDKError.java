// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served): SDK failure.
package com.herewhite.sdk.domain;

public class SDKError extends Exception {
    public SDKError(String message) {
        super(message);
    }
}

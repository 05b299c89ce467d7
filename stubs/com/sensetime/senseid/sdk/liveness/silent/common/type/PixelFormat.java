// Stand-in for the SenseTime SenseID silent liveness SDK (vendor JNI SDK with a licence, not served): frame pixel formats.
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public enum PixelFormat {
    NV21
}

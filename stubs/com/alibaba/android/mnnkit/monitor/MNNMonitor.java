// Stand-in for MNNKit face detection (com.alibaba.android.mnnkit, not served; native inference): usage monitor switch (nothing is reported).
package com.alibaba.android.mnnkit.monitor;

public class MNNMonitor {
    private static volatile boolean enabled;

    public static void setMonitorEnable(boolean enable) {
        enabled = enable;
    }
}

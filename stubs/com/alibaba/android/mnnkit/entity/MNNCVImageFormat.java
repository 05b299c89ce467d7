// Stand-in for MNNKit face detection (com.alibaba.android.mnnkit, not served; native inference): input image formats.
package com.alibaba.android.mnnkit.entity;

public enum MNNCVImageFormat {
    RGBA, RGB, BGR, GRAY, YUV_NV21
}

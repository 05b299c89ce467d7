// Stand-in for MNNKit face detection (com.alibaba.android.mnnkit, not served; native inference): input flip.
package com.alibaba.android.mnnkit.entity;

public enum MNNFlipType {
    FLIP_NONE, FLIP_X, FLIP_Y, FLIP_XY
}

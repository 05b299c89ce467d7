// Stand-in for MNNKit face detection (com.alibaba.android.mnnkit, not served; native inference): one detected face (none are produced).
package com.alibaba.android.mnnkit.entity;

import android.graphics.Rect;

public class FaceDetectionReport {
    public Rect rect;
    public float score;
}

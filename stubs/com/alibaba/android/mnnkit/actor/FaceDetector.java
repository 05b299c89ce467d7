// Stand-in for MNNKit face detection (com.alibaba.android.mnnkit, not served; native inference): a detector that finds no faces; creation reports success on the main thread.
package com.alibaba.android.mnnkit.actor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNCVImageFormat;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;

public class FaceDetector {
    public enum FaceDetectMode {
        MOBILE_DETECT_MODE_IMAGE, MOBILE_DETECT_MODE_VIDEO
    }

    public static class FaceDetectorCreateConfig {
        public FaceDetectMode mode = FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
    }

    private final FaceDetectMode mode;
    private boolean released;

    private FaceDetector(FaceDetectMode mode) {
        this.mode = mode;
    }

    /**
     * Always reports success on the main thread and loads no model; MNNKit can also report failure
     * through onFailed.
     */
    public static void createInstanceAsync(Context context, FaceDetectorCreateConfig config, InstanceCreatedListener<FaceDetector> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSucceeded(new FaceDetector(config == null ? null : config.mode)));
    }

    /**
     * Returns an empty array for every image, unlike MNNKit, whose native detector reports each
     * face it finds.
     */
    public FaceDetectionReport[] inference(Bitmap bitmap, long streamType, int orientation, int writeBackOrientation, MNNFlipType flip) {
        if (released) throw new IllegalStateException("FaceDetector released");
        return new FaceDetectionReport[0];
    }

    public FaceDetectionReport[] inference(byte[] data, int width, int height, MNNCVImageFormat format, long streamType,
                                           int orientation, int writeBackOrientation, MNNFlipType flip) {
        if (released) throw new IllegalStateException("FaceDetector released");
        return new FaceDetectionReport[0];
    }

    public void release() {
        released = true;
    }
}

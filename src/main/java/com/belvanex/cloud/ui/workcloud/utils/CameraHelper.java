package com.belvanex.cloud.ui.workcloud.utils;

import android.hardware.Camera;

import java.util.List;

public final class CameraHelper {
    private static final double ASPECT_TOLERANCE = 0.1;

    private CameraHelper() {
    }

    /**
     * Picks the size (from the video sizes, or the preview sizes when the camera reports no video
     * sizes) whose aspect ratio matches the view and whose height is closest to it. Sizes must also
     * be available as preview sizes.
     */
    public static Camera.Size getOptimalVideoSize(List<Camera.Size> supportedVideoSizes,
                                                  List<Camera.Size> previewSizes, int w, int h) {
        List<Camera.Size> videoSizes = supportedVideoSizes != null ? supportedVideoSizes : previewSizes;
        if (videoSizes == null || previewSizes == null || w <= 0 || h <= 0) {
            return null;
        }
        double targetRatio = (double) Math.max(w, h) / Math.min(w, h);
        int targetHeight = Math.min(w, h);
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : videoSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE || !previewSizes.contains(size)) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        if (optimalSize == null) {
            for (Camera.Size size : videoSizes) {
                if (previewSizes.contains(size) && Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }
}

/*
 * Wraps one legacy Camera built through its Builder. The first start opens the first camera with
 * the chosen facing, picks the supported preview size nearest the request, sets NV21 and
 * continuous-video focus where offered, and fixes the rotations from the screen rotation at that
 * moment. Each start then previews onto the holder. stop pauses, release closes, and all three are
 * synchronized on the instance.
 */
package com.belvanex.cloud.ui.face.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Opens the requested camera, streams NV21 preview frames to a callback and reports the angles
 * needed to turn a frame upright.
 */
public class SenseCamera {
    private final Context mContext;
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mRequestedWidth = 640;
    private int mRequestedHeight = 480;
    private Camera mCamera;
    private Size2 mPreviewSize;
    private int mOrientation;
    private int mRotation;
    private Camera.PreviewCallback mPreviewCallback;

    private SenseCamera(Context context) {
        mContext = context;
    }

    /**
     * Each setter writes straight into the one SenseCamera it wraps, so build returns that same
     * object every time.
     */
    public static class Builder {
        private final SenseCamera mSenseCamera;

        public Builder(Context context) {
            mSenseCamera = new SenseCamera(context);
        }

        public Builder setFacing(int facing) {
            mSenseCamera.mFacing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            // The request is stored with the wider side first, so (480, 640) is kept as 640 by
            // 480.
            mSenseCamera.mRequestedWidth = Math.max(width, height);
            mSenseCamera.mRequestedHeight = Math.min(width, height);
            return this;
        }

        public SenseCamera build() {
            return mSenseCamera;
        }
    }

    public static class Size2 {
        private final int mWidth;
        private final int mHeight;

        public Size2(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    public void setOnPreviewFrameCallback(Camera.PreviewCallback callback) {
        mPreviewCallback = callback;
        // If the camera is already open the callback takes effect at once; otherwise start
        // installs it.
        if (mCamera != null) {
            mCamera.setPreviewCallback(callback);
        }
    }

    /**
     * Opens the camera if needed and starts the preview on the holder. Throws IOException when the
     * device has no usable camera.
     */
    public synchronized void start(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            mCamera = openCamera();
        }
        mCamera.setPreviewDisplay(holder);
        if (mPreviewCallback != null) {
            mCamera.setPreviewCallback(mPreviewCallback);
        }
        mCamera.startPreview();
    }

    private Camera openCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera whose facing matches wins; if none matches, an IOException is thrown.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) {
            throw new IOException("No camera facing " + mFacing);
        }
        Camera camera;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("Camera " + cameraId + " cannot be opened", e);
        }
        if (camera == null) {
            throw new IOException("Camera " + cameraId + " cannot be opened");
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            mPreviewSize = new Size2(size.width, size.height);
        } else {
            mPreviewSize = new Size2(mRequestedWidth, mRequestedHeight);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
        // Rotation is computed once, here, from the screen rotation at open time.
        setRotation(camera, info);
        return camera;
    }

    /**
     * Picks the size with the smallest sum of width and height differences, and ties keep the
     * earlier entry. For a 640 by 480 request, 720x480 (off by 80) beats 640x360 (off by 120). An
     * empty or null list gives null.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - mRequestedWidth) + Math.abs(size.height - mRequestedHeight);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    private void setRotation(Camera camera, Camera.CameraInfo info) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        mOrientation = info.orientation;
        int displayAngle;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For the front camera the frame angle adds the screen rotation, and the display angle
            // is its complement to undo the mirror. Sensor 270 with the screen at 0 gives
            // mRotation 270 and displayAngle 90.
            mRotation = (info.orientation + degrees) % 360;
            displayAngle = (360 - mRotation) % 360;
        } else {
            // For the back camera the screen rotation is subtracted, so sensor 90 with the screen
            // at 90 gives 0 for both.
            mRotation = (info.orientation - degrees + 360) % 360;
            displayAngle = mRotation;
        }
        camera.setDisplayOrientation(displayAngle);
    }

    public synchronized void stop() {
        if (mCamera != null) {
            // The callback is detached before stopping so no frame arrives after stop.
            // mPreviewCallback is kept, so a later start reinstalls it.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
    }

    public synchronized void release() {
        stop();
        if (mCamera != null) {
            mCamera.release();
            // Clearing the field makes the next start open the camera afresh.
            mCamera = null;
        }
    }

    public Size2 getPreviewSize() {
        return mPreviewSize != null ? mPreviewSize : new Size2(mRequestedWidth, mRequestedHeight);
    }

    public int getRotationDegrees() {
        return mRotation;
    }

    public int getOrientationAngle() {
        return mOrientation;
    }

    public boolean isFrontCamera() {
        return mFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}

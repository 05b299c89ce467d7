/*
 * Camera preview surface that opens a legacy android.hardware.Camera at a chosen id and
 * resolution, shows NV21 preview in its SurfaceHolder and forwards each frame to a
 * PreviewCallback. Set camera id, rotation and resolution, call setPreviewCallback so the holder
 * callback is registered, then call startCamera. stopCamera releases the device so startCamera can
 * run again. One preallocated buffer is shared by the camera and the frame callback.
 */
package com.belvanex.cloud.view;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * 自定义camera view
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Receives each preview frame; the array is the single buffer the camera reuses, so copy it if
     * the data must outlive the call.
     */
    public interface PreviewCallback {
        void onGetYuvFrame(byte[] yuvData, Camera camera);
    }

    private int previewWidth;
    private int previewHeight;

    private Camera mCamera;
    /**
     * 预览旋转角度
     */
    private int mPreviewRotation = 90;
    /**
     * 相机id,一般 0后置，1是前置
     */
    private int mCamId = 1;

    /**
     * 回调callback
     */
    private PreviewCallback mPrevCb;

    private byte[] mYuvPreviewFrame;


    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPreviewRotation(int degree) {
        mPreviewRotation = degree;
    }

    public void setCameraId(int cameraId) {
        mCamId = cameraId;
    }

    public int getCameraId() {
        return mCamId;
    }

    public void setPreviewCallback(PreviewCallback cb) {
        mPrevCb = cb;
        // This is the only place surfaceCreated gets hooked, and onPreviewFrame dereferences
        // mPrevCb, so this must be called before startCamera.
        getHolder().addCallback(this);
    }

    public void setPreviewResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public boolean startCamera() {
        if (mCamera != null) {
            return false;
        }
        // Rejects an already-open camera and ids outside 0..count-1; with two cameras, id 2
        // returns false.
        if (mCamId > Camera.getNumberOfCameras() - 1 || mCamId < 0) {
            return false;
        }
        mCamera = Camera.open(mCamId);
        Camera.Parameters params = mCamera.getParameters();
        Camera.Size previewSize = mCamera.new Size(previewWidth, previewHeight);
        // NV21 uses 12 bits per pixel, a full Y plane plus half-size interleaved VU data: 640x480
        // needs 640*480*3/2 = 460800 bytes. The resolution must be set before this call.
        mYuvPreviewFrame = new byte[previewWidth * previewHeight * 3 / 2];
        params.setPreviewSize(previewSize.width, previewSize.height);
        params.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = params.getSupportedFocusModes();
        if (!focusModes.isEmpty()) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }


        mCamera.setParameters(params);
        mCamera.setDisplayOrientation(mPreviewRotation);
        mCamera.addCallbackBuffer(mYuvPreviewFrame);
        mCamera.setPreviewCallbackWithBuffer(this);
        try {
            // A failure here is only logged; surfaceCreated attaches the display again once the
            // surface exists.
            mCamera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
        return true;
    }

    public void stopCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void takePicture(Camera.ShutterCallback shutterCallback, Camera.PictureCallback rawCallback, Camera.PictureCallback jpegCallback) {
        if (mCamera != null) {
            mCamera.takePicture(shutterCallback, rawCallback, jpegCallback);
        }
    }

    /**
     * Android stops preview after takePicture, so this restarts it on the camera that is still
     * open.
     */
    public void continuePreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // Hands the buffer back before the callback so the camera can fill it with the next frame;
        // with setPreviewCallbackWithBuffer, no frame arrives without a queued buffer.
        camera.addCallbackBuffer(mYuvPreviewFrame);
        mPrevCb.onGetYuvFrame(bytes, camera);
    }
}

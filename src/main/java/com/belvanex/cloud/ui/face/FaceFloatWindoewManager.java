/*
 * Puts a small floating camera window on screen and forwards each YUV preview frame from its
 * CameraView to the callback. A non-null mFloatLayout marks the shown state: show does nothing
 * while it is set, and remove does nothing while it is null.
 */
package com.belvanex.cloud.ui.face;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.belvanex.cloud.R;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.view.CameraView;

/**
 * Shows a small floating front-camera window above other apps and hands its preview frames to a
 * callback. Adding the window needs the overlay permission.
 */
public class FaceFloatWindoewManager {

    public interface onPreviewCallback {
        void onPreviewFrame(byte[] data, Camera camera);

        void onCompareResult(boolean result);
    }

    private final WindowManager mWindowManager;
    private final Context mContext;
    private final onPreviewCallback mCallback;
    private View mFloatLayout;
    private CameraView mCameraView;

    public FaceFloatWindoewManager(Context context, onPreviewCallback callback) {
        // The application context keeps the window and its views from holding on to a single
        // activity.
        mContext = context.getApplicationContext();
        mCallback = callback;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        if (mFloatLayout != null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API level O only TYPE_APPLICATION_OVERLAY may float over other apps, while older
        // levels use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal: keys stay with the app below, and touches outside the
        // window pass through to it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.END | Gravity.TOP;
        params.width = ScreenUtils.dp2px(mContext, 100);
        params.height = ScreenUtils.dp2px(mContext, 130);
        mFloatLayout = LayoutInflater.from(mContext).inflate(R.layout.camera_window, null);
        mCameraView = mFloatLayout.findViewById(R.id.camera_view);
        mCameraView.setPreviewResolution(240, 320);
        mCameraView.setPreviewCallback(new CameraView.PreviewCallback() {
            @Override
            public void onGetYuvFrame(byte[] yuvData, Camera camera) {
                if (mCallback != null) {
                    mCallback.onPreviewFrame(yuvData, camera);
                }
            }
        });
        // Tracks whether addView succeeded, so a failure in startCamera removes the window, while
        // a failure in addView itself, such as a missing overlay permission, leaves nothing to
        // remove.
        boolean added = false;
        try {
            mWindowManager.addView(mFloatLayout, params);
            added = true;
            mCameraView.startCamera();
        } catch (RuntimeException e) {
            if (added) {
                mWindowManager.removeView(mFloatLayout);
            }
            // Clearing both fields lets a later show try again. The exception is swallowed, so the
            // caller is not told.
            mFloatLayout = null;
            mCameraView = null;
        }
    }

    public void remove() {
        if (mFloatLayout == null) {
            return;
        }
        // The camera is stopped before its view leaves the window.
        mCameraView.stopCamera();
        mWindowManager.removeView(mFloatLayout);
        mFloatLayout = null;
        mCameraView = null;
    }
}

/*
 * Hosts one SurfaceView and starts a SenseCamera once both a start request and a live surface
 * exist, in whichever order they arrive. A start triggered from surfaceCreated reports failure to
 * the StartListener, while one made directly throws to the caller. Layout and
 * convertViewRectToPicture share pictureSize and scale, so view and picture coordinates stay in
 * step.
 */
package com.belvanex.cloud.ui.face.ui.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows a SenseCamera preview, scaled to fill the view and centred, and maps view rectangles to
 * the upright preview picture.
 */
public class SenseCameraPreview extends ViewGroup implements SurfaceHolder.Callback {

    public interface StartListener {
        void onFail();
    }

    private final SurfaceView mSurfaceView;
    private SenseCamera mCamera;
    private StartListener mStartListener;
    private boolean mStartRequested;
    private boolean mSurfaceAvailable;

    public SenseCameraPreview(Context context) {
        this(context, null);
    }

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView);
    }

    public void setStartListener(StartListener listener) {
        mStartListener = listener;
    }

    public void start(SenseCamera camera) throws IOException {
        mCamera = camera;
        // A null camera clears any pending request instead of starting.
        mStartRequested = camera != null;
        startIfReady();
    }

    public void stop() {
        // Clearing the flag stops a surface created later from restarting the camera.
        mStartRequested = false;
        if (mCamera != null) {
            mCamera.stop();
        }
    }

    public void release() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    private void startIfReady() throws IOException {
        if (mStartRequested && mSurfaceAvailable) {
            mCamera.start(mSurfaceView.getHolder());
            // Layout is redone because the preview size is only known once the camera has opened.
            requestLayout();
            // Cleared only after success, so a failed start is retried when the surface is next
            // created.
            mStartRequested = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceAvailable = true;
        try {
            startIfReady();
        } catch (IOException | RuntimeException e) {
            if (mStartListener != null) {
                mStartListener.onFail();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceAvailable = false;
    }

    private int[] pictureSize() {
        if (mCamera == null) {
            return new int[]{getWidth(), getHeight()};
        }
        SenseCamera.Size2 size = mCamera.getPreviewSize();
        // At 90 or 270 degrees the frame's width and height swap to give the upright picture; with
        // no camera the view's own size is used.
        boolean rotated = mCamera.getRotationDegrees() % 180 != 0;
        return rotated ? new int[]{size.getHeight(), size.getWidth()} : new int[]{size.getWidth(), size.getHeight()};
    }

    private float scale() {
        int[] picture = pictureSize();
        if (picture[0] <= 0 || picture[1] <= 0) {
            return 1f;
        }
        // The larger ratio makes the picture cover the view: a 1080 by 1920 view over a 480 by 640
        // picture gives 2.25 and 3.0, so 3.0.
        return Math.max((float) getWidth() / picture[0], (float) getHeight() / picture[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int[] picture = pictureSize();
        float scale = scale();
        int width = (int) (picture[0] * scale);
        int height = (int) (picture[1] * scale);
        // Offsets go negative when the picture overflows. In that example the surface is 1440 wide
        // and left is -180, so 180 pixels are cut off each side.
        int left = ((r - l) - width) / 2;
        int top = ((b - t) - height) / 2;
        mSurfaceView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        mSurfaceView.layout(left, top, left + width, top + height);
    }

    /**
     * Maps a rectangle in this view's coordinates to the upright preview picture, clipped so it
     * also fits inside the unrotated frame.
     */
    public Rect convertViewRectToPicture(Rect viewRect) {
        int[] picture = pictureSize();
        float scale = scale();
        float offsetX = (getWidth() - picture[0] * scale) / 2f;
        float offsetY = (getHeight() - picture[1] * scale) / 2f;
        int limit = Math.min(picture[0], picture[1]);
        // Undoes the layout: in the example, view x 0 maps to (0 + 180) / 3 = 60 and view x 1080
        // maps to 420.
        int left = clamp((int) ((viewRect.left - offsetX) / scale), limit);
        int top = clamp((int) ((viewRect.top - offsetY) / scale), limit);
        int right = clamp((int) ((viewRect.right - offsetX) / scale), limit);
        int bottom = clamp((int) ((viewRect.bottom - offsetY) / scale), limit);
        if (right <= left) {
            // An empty or inverted rectangle is widened to one pixel where the limit allows; at
            // the limit it stays empty.
            right = Math.min(limit, left + 1);
        }
        if (bottom <= top) {
            bottom = Math.min(limit, top + 1);
        }
        return new Rect(left, top, right, bottom);
    }

    private static int clamp(int value, int limit) {
        return Math.max(0, Math.min(value, limit));
    }
}

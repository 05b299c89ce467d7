/*
 * Base activity for a front-camera silent liveness screen. onCreate makes the status bar
 * transparent and full-screen, loads the layout, lets the subclass choose its channel, starts an
 * orientation listener and builds the camera. On each resume it asks for camera permission and,
 * when everything is granted, starts the preview with this activity receiving frames. onPause
 * stops the preview and may set a cancel result; onDestroy releases the liveness SDK, the preview
 * and the listener. Subclasses supply the channel, restart and frame handling, and use
 * getErrorNotice and showError to turn SDK result codes into toasts.
 */
package com.belvanex.cloud.ui.face;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.mnnkit.monitor.MNNMonitor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.face.ui.camera.SenseCamera;
import com.belvanex.cloud.ui.face.ui.camera.SenseCameraPreview;
import com.belvanex.cloud.ui.face.view.AbstractOverlayView;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.List;

abstract class AbstractSilentLivenessActivity extends Activity implements Camera.PreviewCallback, SenseCameraPreview.StartListener {

    /**
     * The result set by onPause when the screen is left while mIsCanceled is still true.
     */
    public final static int CANCEL_INITIATIVE = 0x101;

    protected SenseCameraPreview mCameraPreviewView = null;
    protected AbstractOverlayView mOverlayView = null;

    protected TextView mTitleView;
    protected View mLoadingView = null;

    protected TextView mTipsView = null;
    /**
     * Starts true, so leaving the screen counts as a cancel. onPause sets it false after
     * reporting, so the cancel result is not set again on a later pause unless something sets it
     * back to true.
     */
    protected boolean mIsCanceled = true;
    /**
     * Cleared in onPause together with stopping the preview.
     */
    protected boolean mStartInputData = false;

    /**
     * The last device rotation, snapped by the orientation listener to 0, 90, 180 or 270. It stays
     * 0 until the first usable reading arrives.
     */
    protected int rotateDegree;

    protected SenseCamera mSenseCamera;

    private OrientationEventListener mOrientationListener;

    abstract void getLivenessChannel();

    abstract void reBegin();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind a transparent status bar. The flags below keep content laid
        // out as if the bar were there.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // On API 23 and above, this also clears translucent navigation; the other steps repeat the
        // ones above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_livess_sensetime);
        // Runs before initView, so a subclass's getLivenessChannel cannot yet use the view fields
        // or mSenseCamera, which are still null.
        getLivenessChannel();
        detectScreenRotate();
        initView();
        MNNMonitor.setMonitorEnable(false);
    }

    private void initView() {
        mTitleView = findViewById(R.id.tv_title);
        mTipsView = findViewById(R.id.action_tips_text);
        mLoadingView = findViewById(R.id.loading_view);
        mTipsView.setText(R.string.stl_alignment_tips);

        mOverlayView = findViewById(R.id.alignment_face_view);
        mCameraPreviewView = findViewById(R.id.camera_preview);
        mCameraPreviewView.setStartListener(this);
        // Front camera, with a requested preview size of 320 by 240 dp converted to pixels for
        // this screen.
        mSenseCamera = new SenseCamera.Builder(this)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setRequestedPreviewSize(ScreenUtils.dp2px(AbstractSilentLivenessActivity.this, 320), ScreenUtils.dp2px(AbstractSilentLivenessActivity.this, 240))
                .build();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, because onPause stops the preview. Only onGranted is
        // overridden, so the preview starts only when all requested permissions are granted.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.dhc_camera_permission)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionsList, boolean isAll) {
                        if (isAll) {
                            hasePer();
                        }
                    }
                });
    }

    /**
     * The preview is started before this activity is set as the frame callback. If either step
     * throws, the activity finishes with result 3.
     */
    private void hasePer() {
        try {
            mCameraPreviewView.start(mSenseCamera);
            mSenseCamera.setOnPreviewFrameCallback(AbstractSilentLivenessActivity.this);
        } catch (Exception e) {
            setResult(3);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops frame input before the preview is stopped.
        mStartInputData = false;
        if (mCameraPreviewView != null) {
            mCameraPreviewView.stop();
        }
        if (mLoadingView != null) {
            mLoadingView.clearAnimation();
            mLoadingView.setVisibility(View.GONE);
        }

        // Reports a cancel only once per true value of the flag, so repeated pauses do not set it
        // again.
        if (mIsCanceled) {
            mIsCanceled = false;
            setResult(CANCEL_INITIATIVE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the liveness SDK on every destroy, whether or not detection ever started.
        SilentLivenessApi.release();
        if (mCameraPreviewView != null) {
            mCameraPreviewView.stop();
            mCameraPreviewView.release();
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    public void onFail() {
        Intent intent = new Intent();
        intent.putExtra("result_deal_error_inner", true);
        setResult(3, intent);
    }

    protected void showError(final String showStr) {
        // Posts the toast to the UI thread so it can be called from a camera or SDK thread. Null
        // or empty text shows nothing.
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(showStr)) {
                ToastUtils.show(showStr);
            }
        });
    }

    protected String getErrorNotice(ResultCode resultCode) {
        // Several codes share one message, such as the two API-key codes and the hack and
        // detect-fail codes. Codes not listed return null, which showError silently ignores.
        switch (resultCode) {

            case STID_E_MODEL_INVALID:
                return getResources().getString(R.string.stl_error_model_invalid);
            case STID_E_MODEL_EXPIRE:
                return getResources().getString(R.string.stl_error_model_expired);
            case STID_E_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.stl_error_model_file_not_found);

            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                return getResources().getString(R.string.stl_error_license_platform_not_supported);
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return getResources().getString(R.string.stl_error_license_file_not_found);
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                return getResources().getString(R.string.stl_error_license_bundle_id_invalid);
            case STID_E_LICENSE_EXPIRE:
                return getResources().getString(R.string.stl_error_license_expired);
            case STID_E_LICENSE_INVALID:
                return getResources().getString(R.string.stl_error_license_invalid);
            case STID_E_API_KEY_SECRET_NULL:
            case STID_E_API_KEY_INVALID:
                return getResources().getString(R.string.stl_error_api_key_invalid);
            case STID_E_CHECK_CONFIG_FAIL:
                return getResources().getString(R.string.stl_error_check_config_failed);
            case STID_E_TIMEOUT:
                return getResources().getString(R.string.stl_error_timeout);
            case STID_E_CAPABILITY_NOT_SUPPORTED:
                return getResources().getString(R.string.stl_error_capability_not_supported);
            case STID_E_SERVER_ACCESS:
                return getResources().getString(R.string.stl_error_server_access);
            case STID_E_CALL_API_IN_WRONG_STATE:
                return getResources().getString(R.string.stl_error_call_api_in_wrong_state);
            case STID_E_NOFACE_DETECTED:
                return getResources().getString(R.string.stl_tips_no_face);
            case STID_E_FACE_COVERED:
                return getResources().getString(R.string.stl_tips_wear_head_pic_need);
            case STID_E_HACK:
            case STID_E_DETECT_FAIL:
                return getResources().getString(R.string.stl_error_detect_fail);
            case STID_E_SERVER_TIMEOUT:
                return getResources().getString(R.string.stl_error_server_timeout);
            case STID_E_INVALID_ARGUMENTS:
                return getResources().getString(R.string.stl_error_invalid_arguments);

            case STID_E_DETECTION_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.stl_error_detection_model_file_not_found);

            case STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.stl_error_alignment_model_file_not_found);

            case STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.stl_error_anti_spoofing_model_file_not_found);

            case STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.stl_error_frame_selector_model_file_not_found);

            default:
                return null;
        }
    }

    private void detectScreenRotate() {
        mOrientationListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int rotation) {
                // Unknown readings are skipped, so rotateDegree keeps its previous value.
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                // Rounds to the nearest right angle: 130 gives 175 / 90 * 90 = 90, and 350 gives
                // 395 / 90 * 90 = 360, which becomes 0 after % 360.
                int orientation = ((rotation + 45) / 90 * 90);
                if (screenAutoRotate()) {
                    // When system auto-rotate is on, an upside-down 180 reading is ignored and the
                    // previous rotateDegree is kept.
                    if (orientation % 360 == 180) {
                        return;
                    }
                }
                rotateDegree = orientation % 360;
            }
        };

        // The listener is enabled only when a sensor can report orientation; otherwise
        // rotateDegree stays at 0.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    protected boolean screenAutoRotate() {
        boolean screenAutoRotate = false;

        try {
            // Auto-rotate counts as on only when the setting equals 1. If the setting is missing,
            // the result is false.
            screenAutoRotate = (1 == Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return screenAutoRotate;
    }
}

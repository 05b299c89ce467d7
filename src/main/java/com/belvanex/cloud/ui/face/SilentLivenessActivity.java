/*
 * Runs a face collection or verification screen that chooses between two liveness paths: the
 * SilentLivenessApi SDK, or a local FaceDetector check on cropped preview frames. A server request
 * made in getLivenessChannel sets isSensetime, and onPreviewFrame uses it to route camera frames,
 * at most one every 300 ms and only while mStartInputData is set. The SDK path reports through
 * mLivenessListener and then posts a multipart identity request. The local path saves a rotated
 * JPEG, requests an upload token, uploads the image by cloud storage or a fallback file upload,
 * and then calls the comparison endpoint. Network replies come back as EventBus events tagged with
 * RANDOM_FLAG. Every outcome ends by starting a result or guide screen or by posting a
 * FaceAuthEvent, and then finishing.
 */
package com.belvanex.cloud.ui.face;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNCVImageFormat;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.gson.factory.GsonFactory;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.SenseTimeResponseEvent;
import com.belvanex.cloud.models.colleague.TokenBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.studybar.FaceAuthEvent;
import com.belvanex.cloud.models.workcloud.V2BaseResult;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.face.facedetector.FastYUVtoRGB;
import com.belvanex.cloud.ui.face.facedetector.ImageUtils;
import com.belvanex.cloud.ui.face.ui.camera.SenseCamera;
import com.belvanex.cloud.ui.face.util.CloudInternalCodeHelper;
import com.belvanex.cloud.ui.face.util.NetworkUtil;
import com.belvanex.cloud.ui.face.util.SenseTimeFaceUtil;
import com.belvanex.cloud.ui.face.util.SimpleImageStore;
import com.belvanex.cloud.ui.mine.activity.FaceCollectGuideActivity;
import com.belvanex.cloud.ui.mine.activity.FaceCollectResultActivity;
import com.belvanex.cloud.utils.BitmapUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.v2net.AnimCallback;
import com.belvanex.cloud.v2net.service.JJApiService;
import com.belvanex.cloud.v2net.service.JJApiServiceKt;
import com.belvanex.cloud.v2net.service.UploadFileResult;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LoadingView;
import com.lzy.okgo.model.HttpHeaders;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensetime.senseid.sdk.liveness.silent.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;
import com.xcheng.retrofit.BodyCallback;
import com.xcheng.retrofit.HttpError;
import com.xcheng.retrofit.RetrofitFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Fields used here but not declared here, such as mSenseCamera, mCameraPreviewView, mOverlayView,
 * mTipsView, mStartInputData, mIsCanceled and rotateDegree, are inherited from
 * AbstractSilentLivenessActivity.
 */
public class SilentLivenessActivity extends AbstractSilentLivenessActivity {
    private final String TAG = SilentLivenessActivity.class.getSimpleName();
    /**
     * Assigned asynchronously by createKitInstance. It stays null until onSucceeded runs, or for
     * the whole session if creation fails.
     */
    private FaceDetector mFaceDetector;

    /**
     * This starts true and is set again before each comparison request; only a parsed response
     * clears it. The completion handlers read it to treat a missing response as a network failure
     * and close the screen.
     */
    private boolean isException = true;//网络请求异常，注册失败 true
    /**
     * Set true by faceComparisonSuccess, or on the SDK path when the verification score is at
     * least 0.8.
     */
    private boolean isSuccess;    //注册结果
    /**
     * Read from the intent, defaulting to 1. Value 1 means collection (see isAuthScenes). Value 3
     * is handled as punch clock and reports through FaceAuthEvent. Values 2 and 3 also post a
     * failure event when the user confirms quitting.
     */
    private int type;
    private int learnType;
    private int punchClockType; //打卡类型
    private boolean isChangeFace;//是否修改人脸
    /**
     * Elapsed-realtime stamp of the last frame that was actually processed, used by the 300 ms
     * throttle in onPreviewFrame.
     */
    private long lastTakeUpdateTime;
    /**
     * A value from 0 to 9999 is added to each ConfigUrl.Type constant when requests are sent and
     * when events are matched, so replies belonging to another screen instance are ignored.
     * Example: with flag 42, only events whose type equals 42 + ConfigUrl.Type.upToken reach the
     * token handler.
     */
    private int RANDOM_FLAG; //每次活体检测对应的唯一标识，检测开始时初始化

    /**
     * 退出dialog 和 人脸检测结果dialog
     */
    private DialogHelper.CenterTipsDialog quitDialog;
    private DialogHelper.CenterTipsDialog authResultDialog;
    /**
     * Created lazily on the first upload that has a token, then reused for later uploads.
     */
    private UploadManager uploadManager;
    /**
     * Created in onPostCreate. The start and stop helpers null-check it, because the no-network
     * exit returns before it is assigned.
     */
    private LoadingView mLoadingView;

    /**
     * Stays false until getLivenessChannel's reply arrives. Frames that come in earlier go down
     * the local FaceDetector path.
     */
    private boolean isSensetime = false; //是否是商汤活体检测，默认自研
    /**
     * SimpleImageStore key of the rotated bitmap saved in onFaceCompare(byte[], Bitmap). It is
     * forwarded as result_image_key when it is non-empty.
     */
    private String faceAuthedImageKey = null;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // With no network the screen returns result code 22 with result_deal_error_inner set, and
        // finishes before EventBus registration, the detector or the SDK are set up.
        if (!NetworkUtil.isNetworkConnected(this)) {
            Intent intent = new Intent();
            intent.putExtra("result_deal_error_inner", true);
            showError(getString(R.string.liveness_init_failed));
            setResult(22, intent);
            finish();
            return;
        }
        // Guard against registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A fresh tag for each creation of the screen, so responses from an earlier instance do
        // not match.
        RANDOM_FLAG = new Random().nextInt(10000);
        mLoadingView = new LoadingView(this);
        if (getIntent() != null) {
            // A missing intent or extra leaves type at 1, the collection mode.
            type = getIntent().getIntExtra("type", 1);
            learnType = getIntent().getIntExtra("learnType", 0);
            punchClockType = getIntent().getIntExtra("punchClockType", 0);
            isChangeFace = getIntent().getBooleanExtra("isChangeFace", false);//是否修改人脸
        }
        if (type == 1) {
            mTitleView.setText(getString(R.string.face_collect_title));
        } else {
            mTitleView.setText(getString(R.string.face_verify_title));
        }
        //人脸检测初始化
        setupFaceDetector();

        // The toolbar back arrow goes through the same confirmation dialog as the hardware back
        // key.
        findViewById(R.id.iv_back).setOnClickListener(v -> showQuitDialog());

    }

    /**
     * Both engines are initialised, whichever channel is later chosen. The detector is ready only
     * after its async callback; the SDK is ready only after onInitialized.
     */
    private void setupFaceDetector() {
        //初始化 face-detector
        createKitInstance();
        //初始化 活体检测
        setupSilentLiveness();
        mTipsView.setText(R.string.liveness_tip_no_face);
    }

    private void createKitInstance() {
        if (mFaceDetector == null) {
            FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
            //非授权场景且已认证过人脸时用图片模式，否则用视频模式
            if (!isAuthScenes() && faceAuthenticated()) {
                config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_IMAGE;
            } else {
                config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
            }

            // Until onSucceeded runs, local-path frames are dropped in onPreviewFrame with a
            // toast.
            FaceDetector.createInstanceAsync(this, config, new InstanceCreatedListener<FaceDetector>() {
                @Override
                public void onSucceeded(FaceDetector mFaceDetector) {
                    //设置实例
                    SilentLivenessActivity.this.mFaceDetector = mFaceDetector;
                }

                @Override
                public void onFailed(int errorCode, Error error) {
                    // Failure is only logged. mFaceDetector stays null, so the local path keeps
                    // showing its initialising toast.
                    Log.e(TAG, "create face detector failed: " + error);
                }
            });
        }
    }

    private void setupSilentLiveness() {
        File assetsPath = new File(getFilesDir(), "assets");
        // Release before init, so any SDK state left by an earlier session is cleared first.
        SilentLivenessApi.release();
        // License and model files are read from files/assets. When init completes,
        // mLivenessListener.onInitialized starts the SDK and opens the frame gate. If a file is
        // missing, onFailure copies the files through SenseTimeFaceUtil.
        SilentLivenessApi.init(SilentLivenessActivity.this,
                "YOUR_API_KEY",
                "YOUR_API_SECRET",
                new File(assetsPath, "fff45548-935f-4325-ad12-0c2da2840c03.lic").getAbsolutePath(),
                new File(assetsPath, "M_Detect_Hunter_SmallFace.model").getAbsolutePath(),
                new File(assetsPath, "M_Align_occlusion.model").getAbsolutePath(),
                new File(assetsPath, "M_Face_Quality.model").getAbsolutePath(),
                new File(assetsPath, "M_Liveness_Cnn_half.model").getAbsolutePath(),
                new File(assetsPath, "M_Liveness_Antispoofing.model").getAbsolutePath(),
                mLivenessListener
        );
        //人脸在检测框中的比率范围
        SilentLivenessApi.setFaceDistanceRate(0.4f, 0.8f);
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }


    /**
     * Asks the server which liveness channel the user's company uses. The JSON body has the keys
     * companyId and userInfoId; each is an empty string when the profile or its company is
     * missing. Only a successful result whose body is exactly "sensetime" selects the SDK path. An
     * HTTP error, an unsuccessful result or a null body all fall back to the local path.
     */
    @Override
    void getLivenessChannel() {
        //匹配渠道
        Log.d(TAG, "getLivenessChannel");
        PersonaInfoBean personaInfo = JJApp.getInstance().getPersonaInfoBean();
        String companyId = "";
        String userInfoId = "";
        if (personaInfo != null) {
            userInfoId = personaInfo.getId();
            if (personaInfo.getCompany() != null) {
                companyId = personaInfo.getCompany().getId();
            }
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("companyId", companyId);
        params.put("userInfoId", userInfoId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonFactory.getSingletonGson().toJson(params));
        Call<V2BaseResult<String>> call = RetrofitFactory.create(JJApiService.class).getFaceCompareType(body);
        call.enqueue(new AnimCallback<V2BaseResult<String>>() {
            @Override
            protected void onError(Call<V2BaseResult<String>> call, HttpError e) {
                Log.e(TAG, "---onError=" + e.fillInStackTrace());
                isSensetime = false;
            }

            @Override
            protected void onSuccess(Call<V2BaseResult<String>> call, V2BaseResult<String> result) {
                if (result == null || !result.success) {
                    isSensetime = false;
                    return;
                }
                if (result.body != null) {
                    Log.i(TAG, "---LivenessChannel=" + result.body);
                    //sensetime为商汤
                    isSensetime = result.body.equals("sensetime");
                } else {
                    isSensetime = false;
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the detector's native resources. This is skipped when creation never succeeded.
        if (mFaceDetector != null) {
            mFaceDetector.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 是否是授权
     */
    private boolean isAuthScenes() {
        // True only for type 1, the collection flow. Verification flows (any other type) can use
        // the stored face.
        return type == 1;
    }

    /**
     * 是否认证过人脸
     */
    private boolean faceAuthenticated() {

        // The profile is read again on every call, so each caller sees the current state. A
        // missing profile counts as not authenticated.
        PersonaInfoBean personaInfoBean = JJApp.getInstance().getPersonaInfoBean();
        if (personaInfoBean == null) return false;
        //FaceStatus 为 2 或已有 faceUrl 视为已认证
        return personaInfoBean.getFaceStatus() == 2 || !TextUtils.isEmpty(personaInfoBean.getFaceUrl());

    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The gate opens in onInitialized, reBegin and reFaceDetection. It closes as soon as a
        // face is found or a result arrives, so no frames are processed while the comparison is
        // running.
        if (!mStartInputData) {
            return;
        }
        if (data == null || data.length == 0) {
            //不输入当前帧图像
            return;
        }
        long currentTime = SystemClock.elapsedRealtime();
        long ti = currentTime - lastTakeUpdateTime;
        // Frames within 300 ms of the last processed frame are dropped. Example: last processed at
        // 1000 ms, a frame at 1250 is skipped and one at 1300 is processed.
        if (ti < 300L) {
            return;
        }
        if (isSensetime) {
            int width = mSenseCamera.getPreviewSize().getWidth();
            int height = mSenseCamera.getPreviewSize().getHeight();
            // The SDK gets the whole NV21 frame, plus the mask rectangle in picture coordinates
            // and the rotation, and handles cropping itself.
            SilentLivenessApi.inputData(data, PixelFormat.NV21, new Size(width, height),
                    mCameraPreviewView.convertViewRectToPicture(mOverlayView.getMaskBounds()), true,
                    mSenseCamera.getRotationDegrees());
        } else {
            if (mFaceDetector == null) {
                // This returns before lastTakeUpdateTime is updated, so the throttle does not
                // advance and every incoming frame shows the toast until the detector exists.
                ToastUtils.show("初始化中...");
                return;
            }
            takeFace(data, camera);
        }
        lastTakeUpdateTime = SystemClock.elapsedRealtime();
    }

    /**
     * Crops the preview frame to the mask, runs the detector, and on any detection moves into the
     * comparison flow. The orientation math maps camera and display rotation into the 0 to 359
     * range the detector expects.
     */
    private void takeFace(byte[] data, Camera camera) {
        int orientation = mSenseCamera.getOrientationAngle();

        //由摄像头方向与预览旋转角度计算检测角度，取值范围 0~360
        if (mSenseCamera.isFrontCamera()) {
            // Adding 360 first keeps the front-camera subtraction non-negative. Example: with
            // angle 270 and rotateDegree 90, the front camera gives (630 − 90) % 360 = 180, and
            // the back camera gives (270 + 90) % 360 = 0.
            orientation += 360;
            orientation = (orientation - rotateDegree) % 360;
        } else {
            orientation = (orientation + rotateDegree) % 360;
        }

        //屏幕自动旋转时写回角度为0
        int writeBackOrientaion = 0;
        long streamType = 62L;
        // A write-back angle is computed only when the screen does not auto-rotate. Example:
        // rotateDegree 90 gives 270 for the front camera and 90 for the back camera.
        if (!screenAutoRotate()) {
            if (mSenseCamera.isFrontCamera()) {
                writeBackOrientaion = (360 - rotateDegree) % 360;
            } else {
                writeBackOrientaion = rotateDegree % 360;
            }
        }

        int currentWidth = mSenseCamera.getPreviewSize().getWidth(); // 相机像素宽度
        int currentHeight = mSenseCamera.getPreviewSize().getHeight(); // 相机像素高度
        SenseCamera.Size2 previewSize = new SenseCamera.Size2(currentWidth, currentHeight);
        // The mask is converted from view coordinates to picture coordinates. The crop must lie
        // inside the converted frame, or Bitmap.createBitmap throws IllegalArgumentException.
        Rect rectPortrait = mCameraPreviewView.convertViewRectToPicture(mOverlayView.getMaskBounds());
        //将预览帧转为 Bitmap 并裁剪出检测框区域
        FastYUVtoRGB convertor = new FastYUVtoRGB(this);
        Bitmap mBitmap = Bitmap.createBitmap(
                convertor.convertYUVtoRGB(data, previewSize.getWidth(), previewSize.getHeight()),
                rectPortrait.left, rectPortrait.top, rectPortrait.width(), rectPortrait.height());

        FaceDetectionReport[] reports;
        // The same test as createKitInstance, so the inference overload matches the mode the
        // detector was built with: a Bitmap in image mode, NV21 bytes in video mode.
        if (!isAuthScenes() && faceAuthenticated()) {
            Log.d(TAG, "---图像认证---");
            //已认证过人脸，使用Bitmap认证
            reports = mFaceDetector.inference(
                    mBitmap,
                    streamType,
                    orientation,
                    writeBackOrientaion,
                    MNNFlipType.FLIP_NONE);
        } else {
            Log.d(TAG, "---视频认证---");
            //未认证过人脸，使用视频流认证
            mTipsView.setText(R.string.liveness_tip_detecting);
            // The cropped bitmap is re-encoded as NV21 at the crop's own size, because that size
            // is what is passed as the frame dimensions.
            byte[] nv21Data = BitmapUtils.bitmapToNv21(mBitmap, rectPortrait.width(), rectPortrait.height());

            reports = mFaceDetector.inference(
                    nv21Data,
                    rectPortrait.width(),
                    rectPortrait.height(),
                    MNNCVImageFormat.YUV_NV21,
                    streamType,
                    orientation,
                    writeBackOrientaion,
                    mSenseCamera.isFrontCamera() ? MNNFlipType.FLIP_Y : MNNFlipType.FLIP_NONE);
        }

        // Any non-empty report array counts as a face; no quality or pose check is made here.
        // Clearing mStartInputData first stops further frames from starting a second comparison.
        if (reports != null && reports.length > 0) {
            mStartInputData = false;
            mIsCanceled = false;
            // Verification keeps a compact RGB_565 copy. Collection, or a user without a stored
            // face, replaces it with a full ARGB_8888 copy, recycling the 565 one first.
            // Bitmap.copy may return null, hence the check.
            Bitmap copyBitmap = mBitmap.copy(Bitmap.Config.RGB_565, true);
            if (isAuthScenes() || !faceAuthenticated()) {
                if (copyBitmap != null && !copyBitmap.isRecycled()) {
                    copyBitmap.recycle();
                }
                copyBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Log.d(TAG, "---Bitmap ARGB_8888---");
            }
            // The frame bytes were checked as non-empty in onPreviewFrame, so the cache step in
            // onFaceCompare always runs for this caller.
            onFaceCompare(data, copyBitmap);
        } else {
            mTipsView.setText(R.string.liveness_tip_no_face);
        }
    }


    private final OnLivenessListener mLivenessListener = new OnLivenessListener() {
        // Timestamp of the last tip shown. It belongs to this listener instance and throttles tip
        // changes.
        private long lastStatusUpdateTime;

        @Override
        public void onInitialized() {
            //初始化完成
            SilentLivenessApi.start();
            //上传帧数据
            mStartInputData = true;
        }

        @Override
        public void onFaceStatusChanged(int errorCode, FaceOcclusion faceOcclusion, int faceQuality, boolean isFarOrClose) {
            // Non-zero codes are throttled to one tip per 300 ms, so the text does not flicker.
            // Code 0 always passes.
            if (SystemClock.elapsedRealtime() - lastStatusUpdateTime < 300L && errorCode != 0) {
                return;
            }
            // Checks run in a fixed order and the first match wins: no face, bad quality, face at
            // edge, occlusion, distance, lighting, then keep still.
            if (errorCode == 1) {
                //检测不到人脸
                mTipsView.setText(R.string.liveness_tip_no_face);
            } else if (faceQuality == -1) {
                mTipsView.setText(R.string.liveness_tip_quality_bad);
            } else if (errorCode == 2) {
                mTipsView.setText(R.string.liveness_tip_face_edge);
            } else if (faceOcclusion != null && faceOcclusion.isOcclusion()) {
                //拼接被遮挡的部位

                StringBuilder occlusion = new StringBuilder();
                boolean hasOcclusion = false;
                if (faceOcclusion.getBrowOcclusionStatus() == 2) {
                    occlusion.append(getString(R.string.face_part_brow));
                    hasOcclusion = true;
                }

                if (faceOcclusion.getEyeOcclusionStatus() == 2) {
                    if (hasOcclusion) {
                        occlusion.append("、");
                    }
                    occlusion.append(getString(R.string.face_part_eye));
                    hasOcclusion = true;
                }

                if (faceOcclusion.getNoseOcclusionStatus() == 2) {
                    if (hasOcclusion) {
                        occlusion.append("、");
                    }
                    occlusion.append(getString(R.string.face_part_nose));
                    hasOcclusion = true;
                }

                if (faceOcclusion.getMouthOcclusionStatus() == 2) {
                    if (hasOcclusion) {
                        occlusion.append("、");
                    }
                    occlusion.append(getString(R.string.face_part_mouth));
                    hasOcclusion = true;
                }
                mTipsView.setText(getString(R.string.liveness_tip_occlusion, occlusion.toString()));
            } else if (isFarOrClose) {
                mTipsView.setText(R.string.liveness_tip_distance);
            } else if (faceQuality == 1) {
                mTipsView.setText(R.string.liveness_tip_light);
            } else {
                mTipsView.setText(R.string.liveness_tip_keep_still);
            }

            // Stamped after any tip is shown, including code 0, so a following error tip waits 300
            // ms.
            lastStatusUpdateTime = SystemClock.elapsedRealtime();
        }

        // Closes the frame gate and stores the SDK code and the cloud error code in the result
        // intent. Every branch then ends by reporting failure and finishing.
        @Override
        public void onFailure(ResultCode errorType, byte[] singleBestImg, List<byte[]> lastBestImgs, List<Rect> faceRects, String message, int bizCode, int cloudErrorCode) {
            loadingViewStopAnimation();
            mStartInputData = false;
            mIsCanceled = false;
            Intent intent = new Intent();
            intent.putExtra("result_sdk_error_code", errorType.name());
            intent.putExtra("result_cloud_internal_error", cloudErrorCode);
            String errorMsg = getErrorNotice(errorType);
            switch (errorType) {
                // Detection failure, spoof, or timeout: the caller gets result_deal_error_inner
                // false and handles the message itself.
                case STID_E_DETECT_FAIL:
                case STID_E_HACK:
                case STID_E_TIMEOUT:
                    //超时、活体检测失败
                    ToastUtils.show(getErrorNotice(errorType));
                    intent.putExtra("result_info", getErrorNotice(errorType));
                    intent.putExtra("result_deal_error_inner", false);
                    setResult(ActivityUtils.convertResultCode(errorType), intent);
                    break;
                // Missing license or model files are copied again so a later init can find them.
                // This branch sets no activity result.
                case STID_E_LICENSE_FILE_NOT_FOUND:
                case STID_E_MODEL_FILE_NOT_FOUND:
                    //资源文件找不到
                    SenseTimeFaceUtil.copySenseTimeFiles(SilentLivenessActivity.this);
                    break;
                default:
                    // An invalid API key adds the SDK code, the cloud code and its looked-up
                    // message to the error text. Other codes show only the notice. Both mark the
                    // error as already handled.
                    if (errorType == ResultCode.STID_E_API_KEY_INVALID) {
                        showError(errorMsg + "\nResultCode:" + errorType.name() + "\nCloudInternalCode:"+cloudErrorCode + "\nmessage:"+CloudInternalCodeHelper.getCloudInternalCodeMessage(SilentLivenessActivity.this,cloudErrorCode));
                    } else {
                        showError(errorMsg);
                    }
                    intent.putExtra("result_deal_error_inner", true);
                    setResult(ActivityUtils.convertResultCode(errorType), intent);
            }
            // Punch clock reports through the event bus. Other types open the guide screen with a
            // failed result.
            if (type == 3) {//人脸打卡
                FaceAuthEvent mFaceAuthEvent = new FaceAuthEvent(false, type, learnType, 2);
                EventBus.getDefault().post(mFaceAuthEvent);
            } else {
                showVerifyResult(false);
            }
            finish();

        }

        // Closes the gate and saves the image and frames through SenseTimeFaceUtil. The first
        // frame is decoded and cached under a timestamp key. boxs.get(0) assumes the SDK returns a
        // box whenever it returns frames.
        @Override
        public void onSuccess(byte[] imageData, List<byte[]> frames, List<Rect> boxs, String extra, int livenessScore, int ageGender) {
            mStartInputData = false;
            mIsCanceled = false;

            SenseTimeFaceUtil.saveDataToFile(SilentLivenessActivity.this, imageData, frames, type);
            Intent intent = new Intent(SilentLivenessActivity.this, FaceCollectResultActivity.class);
            intent.putExtra("result_deal_error_inner", false);
            intent.putExtra("type", type);
            intent.putExtra("learnType", learnType);
            intent.putExtra("isChangeFace", isChangeFace);//是否修改人脸
            if (frames != null && !frames.isEmpty()) {

                Bitmap faceBitmap = BitmapFactory.decodeByteArray(frames.get(0), 0, frames.get(0).length);
                String cacheKey = "silent_liveness_image_" + System.currentTimeMillis();
                SimpleImageStore.getInstance().put(cacheKey, faceBitmap);
                intent.putExtra("result_image_key", cacheKey);
                intent.putExtra("result_face_rect", boxs.get(0));
            }

            // Collection goes straight to the result screen. Verification continues to the server
            // identity check after 500 ms.
            if (type == 1) {
                loadingViewStopAnimation();
                startActivity(intent);
                finish();
            } else {
                //人脸对比
                new Handler().postDelayed(() -> {
                    onFaceCompare();
                }, 500);//隔0.5秒

            }

        }

        @Override
        public void onOnlineCheckBegin() {
            mStartInputData = false;
            mCameraPreviewView.setVisibility(View.GONE);
            mOverlayView.setVisibility(View.GONE);
            mTipsView.setVisibility(View.GONE);
            loadingViewStartAnimation();
        }
    };

    @Override
    protected void reBegin() {
        loadingViewStopAnimation();
        SilentLivenessApi.stop();
        mStartInputData = true;
        mIsCanceled = true;
        SilentLivenessApi.start();
        mCameraPreviewView.setVisibility(View.VISIBLE);
        mOverlayView.setVisibility(View.VISIBLE);
        mTipsView.setVisibility(View.VISIBLE);
        mTipsView.setText(null);
    }

    /**
     * 保存检测图片后进行人脸比对
     */
    private void onFaceCompare(byte[] data, Bitmap mBitmap) {
        //-----------bitmap 保存图片
        Log.d(TAG, "copyBitmap=" + mBitmap.getWidth() + "," + mBitmap.getHeight());
        Bitmap newBitmap = ImageUtils.getRotatedBitmap(mBitmap, 270);
        Log.d(TAG, "newBitmap=" + newBitmap.getWidth() + "," + newBitmap.getHeight());
        String saveFile = new File(
                getExternalFilesDir("images"),
                "jiji_liveness_result_image.jpg").getAbsolutePath();
        ImageUtils.saveBitmapToFile(newBitmap, saveFile);

        //保存认证通过后的图片到仓库
        if (data != null && data.length > 0) {
            // The key has a millisecond timestamp, so each capture gets its own entry in the
            // store.
            String cacheKey = "silent_liveness_image_" + System.currentTimeMillis();
            SimpleImageStore.getInstance().put(cacheKey, newBitmap);
            faceAuthedImageKey = cacheKey;
        }

        onFaceCompare();
    }

    /**
     * 人脸比对
     */
    private void onFaceCompare() {
        Log.d(TAG, "人脸比对channel：" + (isSensetime ? "sensetime" : "belvanex"));
        if (isSensetime) {//商汤
            HashMap<String, File> fileMap = new HashMap<>();
            // The image file name is built from the profile id, so a profile must be loaded here.
            fileMap.put("image_file", new File(this.getFilesDir(), JJApp.getInstance().getPersonaInfoBean().getId() + "_jiji_liveness_image.jpg"));
            fileMap.put("liveness_file", new File(this.getFilesDir(), "jiji_protobuf"));
            List<HttpHeaders> headerList = new ArrayList<>();
            headerList.add(new HttpHeaders("Authorization", SenseTimeFaceUtil.genHeaderParam()));
            OkGoManager.INSTANCE.doPostV6(HttpRequestUrl.senseTimeIdentity, headerList, this, fileMap, RANDOM_FLAG + ConfigUrl.Type.senseTimeIdentity);

        } else {
            getQiniuToken();
        }
    }

    /**
     * 获取七牛云Token
     */
    private void getQiniuToken() {
        HashMap<String, String> params = new HashMap<>();//请求参数
        // The session id is appended as a ";JSESSIONID=" path parameter, not as a cookie header.
        String url = HttpRequestUrl.upToken + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID();//请求地址
        OkGoManager.INSTANCE.doPostV2(url, this, params, RANDOM_FLAG + ConfigUrl.Type.upToken);
    }

    /**
     * 上传图片至七牛云
     */
    private void uploadResultBitmap(String imageUrl, String token) {
        //上传结果图片至云端的操作
        File imageFile = new File(
                getExternalFilesDir("images"),
                "jiji_liveness_result_image.jpg");
        if (!TextUtils.isEmpty(token)) {
            if (uploadManager == null) {
                uploadManager = new UploadManager();
            }

            if (imageFile.exists()) {
                // The UUID key keeps each upload unique. Example: base URL "base" and key
                // "abc.jpg" give "base/abc.jpg".
                String key = UUID.randomUUID() + ".jpg";
                final String mUrl = imageUrl + "/" + key;
                uploadManager.put(imageFile.getAbsolutePath(), key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            faceComparisonDelayed(mUrl);
                        } else {
                            //七牛云上传失败，改用文件上传接口
                            Log.e(TAG, "七牛云返回人脸信息失败：" + info);
                            uploadImageFile(imageFile);
                        }
                    }
                }, null);
            }
        } else {
            Log.e(TAG, "获取七牛云 token 失败");
            uploadImageFile(imageFile);
        }
    }

    /**
     * Posts the image with an uploadDir part. The part name embeds the filename and content type
     * so the multipart header carries a file name. If the file is missing, only uploadDir is sent.
     */
    private void uploadImageFile(File imageFile) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("uploadDir", JJApiServiceKt.toRequestBody("face/upload/"));
        if (imageFile != null && imageFile.exists()) {
            String fileName = UUID.randomUUID() + ".jpg";
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), imageFile);
            map.put("file\"; filename=\"" + fileName + "\"; type=\"image/jpeg\"", body);
        }
        Call<V2BaseResult<UploadFileResult>> call = RetrofitFactory.create(JJApiService.class).uploadFile(map);
        call.enqueue(new BodyCallback<V2BaseResult<UploadFileResult>>() {
            @Override
            protected void onError(Call<V2BaseResult<UploadFileResult>> call, HttpError e) {
                Log.e(TAG, "返回人脸信息出错：" + e);
                loadingViewStopAnimation();
                ToastUtils.show("返回人脸信息出错");
                // An upload error still runs the comparison, with an empty URL, after 500 ms.
                faceComparisonDelayed("");
            }

            @Override
            protected void onSuccess(Call<V2BaseResult<UploadFileResult>> call, V2BaseResult<UploadFileResult> res) {
                // A missing body or URL, or an unsuccessful result, only sets a tip and stops the
                // loader. The frame gate stays closed, so detection does not resume by itself.
                if (res == null || res.body == null) {
                    mTipsView.setText("未返回人脸上传信息，请稍后重试");
                    loadingViewStopAnimation();
                    return;
                }

                if (res.success) {
                    String fileUrl = res.body.getFileUrl();
                    if (!TextUtils.isEmpty(fileUrl)) {
                        Log.d(TAG, "返回人脸信息成功：" + fileUrl);
                        faceComparisonDelayed(fileUrl);
                    } else {
                        mTipsView.setText("返回的人脸信息为空，请稍后重试");
                        loadingViewStopAnimation();
                    }
                } else {
                    Log.d(TAG, "返回人脸信息失败：" + res.msg);
                    mTipsView.setText("返回人脸信息失败，请稍后重试");
                    loadingViewStopAnimation();
                }
            }

            @Override
            public void onStart(Call<V2BaseResult<UploadFileResult>> call) {
                loadingViewStartAnimation();
                mTipsView.setText(R.string.liveness_tip_detecting);
            }

            @Override
            public void onCompleted(Call<V2BaseResult<UploadFileResult>> call) {
                loadingViewStopAnimation();
            }
        });
    }

    /**
     * Delays the comparison by 500 ms on the calling thread's Looper.
     */
    private void faceComparisonDelayed(String compareFaceUrl) {
        new Handler().postDelayed(() -> {
            faceComparison(compareFaceUrl);
        }, 500);//隔0.5秒
    }

    /**
     * Only verification of a user who already has a stored face calls the server comparison.
     * Collection, or a user without a stored face, succeeds straight away with the uploaded URL.
     */
    private void faceComparison(String compareFaceUrl) {
        Log.d(TAG, "compareFaceUrl=" + compareFaceUrl);
        if (!isAuthScenes() && faceAuthenticated()) {
            //非授权场景且已认证过人脸，需要服务端人脸比对
            PersonaInfoBean personaInfoBean = JJApp.getInstance().getPersonaInfoBean();
            String companyId = "";
            String userInfoId = "";
            if (personaInfoBean != null) {
                userInfoId = personaInfoBean.getId();
                if (personaInfoBean.getCompany() != null) {
                    companyId = personaInfoBean.getCompany().getId();
                }
            }

            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("companyId", companyId);
            params.put("userInfoId", userInfoId);
            params.put("compareFaceUrl", compareFaceUrl);
            // The JSON body has the keys companyId, userInfoId and compareFaceUrl. The ids are
            // empty strings when the profile is missing.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonFactory.getSingletonGson().toJson(params));
            Call<V2BaseResult<Objects>> call = RetrofitFactory.create(JJApiService.class).faceComparison(body);
            isException = true;
            call.enqueue(new BodyCallback<V2BaseResult<Objects>>() {
                @Override
                protected void onError(Call<V2BaseResult<Objects>> call, HttpError e) {
                    Log.e(TAG, "---onError=" + e.fillInStackTrace());
                    loadingViewStopAnimation();
                    ToastUtils.show(R.string.request_failed);
                }

                @Override
                protected void onSuccess(Call<V2BaseResult<Objects>> call, V2BaseResult<Objects> result) {
                    loadingViewStopAnimation();
                    if (result != null) {
                        // A successful result shows the verify result for non-punch types or posts
                        // a punch event, then the screen finishes below.
                        isException = false;
                        if (result.success) {//认证成功
                            faceComparisonSuccess(compareFaceUrl);

                        } else {//认证失败

                            // errorCode 为 -1 时退出，否则重新检测
                            if (!Objects.equals(result.errorCode, "-1")) {
                                mTipsView.setText(result.msg);
                                reFaceDetection();
                                return;
                            } else {
                                mStartInputData = false;
                                mIsCanceled = false;
                                ToastUtils.show(result.msg);
                                //认证结果直接退出
                                FaceAuthEvent mFaceAuthEvent = new FaceAuthEvent(false, type, learnType, 1);
                                EventBus.getDefault().post(mFaceAuthEvent);
                            }

                        }
                        finish();

                    } else {
                        // A null result leaves isException true, so onCompleted posts a failure
                        // event and finishes.
                        isException = true;
                    }
                }

                @Override
                public void onStart(Call<V2BaseResult<Objects>> call) {
                    loadingViewStartAnimation();
                }

                @Override
                public void onCompleted(Call<V2BaseResult<Objects>> call) {
                    loadingViewStopAnimation();
                    // After onError the flag is still true from before the request, so a network
                    // failure also posts a failure event and closes the screen.
                    if (isException) {//网络异常
                        //弹出认证结果提示框
                        FaceAuthEvent mFaceAuthEvent = new FaceAuthEvent(false, type, learnType, 1);
                        EventBus.getDefault().post(mFaceAuthEvent);
                        finish();
                    }

                }
            });
        } else {
            //活体验证通过，无须人脸比对
            faceComparisonSuccess(compareFaceUrl);
            Log.d(TAG, "---活体验证通过，该情况下，无须进行人脸比对---");
        }

    }


    /**
     * 人脸比对成功后的处理
     */
    private void faceComparisonSuccess(String compareFaceUrl) {
        isSuccess = true;
        if (type == 3) {//人脸打卡
            FaceAuthEvent mFaceAuthEvent = new FaceAuthEvent(true, type, learnType, 2);
            mFaceAuthEvent.setPunchType(punchClockType);
            EventBus.getDefault().post(mFaceAuthEvent);
        } else {
            Intent intent = new Intent(SilentLivenessActivity.this, FaceCollectResultActivity.class);
            intent.putExtra("result_deal_error_inner", false);
            intent.putExtra("type", type);
            intent.putExtra("learnType", learnType);
            intent.putExtra("isChangeFace", isChangeFace);//是否修改人脸
            intent.putExtra("result_face_url", compareFaceUrl);
            if (!TextUtils.isEmpty(faceAuthedImageKey)) {
                intent.putExtra("result_image_key", faceAuthedImageKey);
            }
            if (isAuthScenes() || !faceAuthenticated()) {
                loadingViewStopAnimation();
                startActivity(intent);
                finish();
            } else {
                showVerifyResult(true);
            }

        }

    }

    /**
     * 回到引导页展示人脸验证结果
     */
    private void showVerifyResult(boolean verifyResult) {
        Intent mIntent = new Intent(SilentLivenessActivity.this, FaceCollectGuideActivity.class);
        mIntent.putExtra("type", type);
        mIntent.putExtra("learnType", learnType);
        mIntent.putExtra("isVerifyResult", true);
        mIntent.putExtra("verifyResult", verifyResult);
        startActivity(mIntent);
    }

    /**
     * 人脸验证失败重新进行人脸识别
     */
    private void reFaceDetection() {

        loadingViewStopAnimation();

        mCameraPreviewView.stop();
        mCameraPreviewView.setVisibility(View.VISIBLE);
        mOverlayView.setVisibility(View.VISIBLE);
        mTipsView.setVisibility(View.VISIBLE);
        mStartInputData = true;
        mIsCanceled = true;
        try {
            mCameraPreviewView.start(mSenseCamera);
        } catch (IOException e) {
            // 忽略重启预览失败
        }

    }

    /**
     * 商汤人脸事件总线
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(SenseTimeResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.senseTimeIdentity) {//每次必须在同一个活体验证会话
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    isException = false;
                    if (event.success) {
                        isSuccess = event.getVerification_score() >= 0.8f;//人脸分数不低于0.8
                        if (type == 3) {//人脸打卡
                            FaceAuthEvent mFaceAuthEvent = new FaceAuthEvent(isSuccess, type, learnType, 2);
                            mFaceAuthEvent.setPunchType(punchClockType);
                            EventBus.getDefault().post(mFaceAuthEvent);
                        } else {
                            showVerifyResult(isSuccess);
                        }
                    } else {
                        ToastUtils.show(event.message);
                        FaceAuthEvent mFaceAuthEvent = new FaceAuthEvent(false, type, learnType, 1);
                        EventBus.getDefault().post(mFaceAuthEvent);
                    }
                    finish();
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.show(getResources().getString(R.string.request_failed));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    if (isException) {//网络异常
                        //弹出认证结果提示框
                        FaceAuthEvent mFaceAuthEvent = new FaceAuthEvent(false, type, learnType, 1);
                        EventBus.getDefault().post(mFaceAuthEvent);
                        finish();
                    }
                    break;

            }
        }
    }

    /**
     * 七牛云 token 请求结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.upToken) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    mTipsView.setText(R.string.liveness_tip_detecting);
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        TokenBean tokenBean = JsonUtils.jsonToObjectForFastJson(event.body, TokenBean.class);
                        // Without both the URL and the token, the file upload runs instead.
                        if (tokenBean != null && tokenBean.getSifUrl() != null && tokenBean.getToken() != null) {
                            uploadResultBitmap(tokenBean.getSifUrl(), tokenBean.getToken());
                            break;
                        }
                    }
                    uploadResultBitmap(null, null);
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.show(R.string.request_failed);
                    uploadResultBitmap(null, null);
                    break;
            }

        }
    }


    /**
     * 退出dialog
     */
    private void showQuitDialog() {
        if (quitDialog != null && quitDialog.isShowing()) {
            return;
        }

        quitDialog = new DialogHelper.CenterTipsDialog(this, R.layout.dialog_center_tips_2, new int[]{R.id.item_check_left, R.id.item_check_right}, false);
        quitDialog.show();

        final TextView dialogTitle = quitDialog.findViewById(R.id.dialog_title);
        final TextView leftTitle = quitDialog.findViewById(R.id.item_check_left);
        final TextView rightTitle = quitDialog.findViewById(R.id.item_check_right);
        if (type == 1) {
            dialogTitle.setText(getString(R.string.face_quit_collect));
        } else {
            dialogTitle.setText(getString(R.string.face_quit_verify));
        }

        leftTitle.setText(getString(R.string.dialog_cancel));
        rightTitle.setText(getString(R.string.dialog_confirm));

        quitDialog.setOnCenterItemClickListener((dialog, view) -> {
            int id = view.getId();
            switch (id) {
                case R.id.item_check_left:
                    dialog.dismiss();
                    break;
                case R.id.item_check_right:
                    if (type == 2 || type == 3) {
                        //弹出认证结果提示框
                        FaceAuthEvent mFaceAuthEvent = new FaceAuthEvent(false, type, learnType, 1);
                        mFaceAuthEvent.setPunchType(punchClockType);
                        EventBus.getDefault().post(mFaceAuthEvent);
                    }
                    dialog.dismiss();
                    finish();
                    break;
            }
        });
    }

    /**
     * Starts the loader only while the activity is not finishing and the loader is not already
     * showing, so repeated calls are harmless.
     */
    private void loadingViewStartAnimation() {
        if (!isFinishing()) {// 页面没有关闭
            if (mLoadingView != null && !mLoadingView.isShowing()) {//没有展示状态
                mLoadingView.startAnimation();
            }
        }

    }

    /**
     * Stops the loader only when it exists and is showing, so this is safe to call from several
     * callbacks for the same request.
     */
    private void loadingViewStopAnimation() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }
}

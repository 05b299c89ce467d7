/*
 * Shows a small floating camera-preview window as a system overlay for as long as the service
 * lives. onCreate builds the overlay parameters and adds the inflated layout to the window
 * manager, then finds the camera view in that layout and starts the camera. onDestroy stops the
 * camera and removes the window. Dragging the window moves it by the finger's movement on screen.
 * Bound clients reach the service through FloatBinder to read or set the shown flag, and a
 * SenseTime silent-liveness listener starts detection once the SDK is initialized and saves the
 * images on success.
 */
package com.belvanex.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.face.util.SenseTimeFaceUtil;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.view.CameraView;
import com.sensetime.senseid.sdk.liveness.silent.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.io.File;
import java.util.List;

public class FaceFloatService extends Service implements View.OnTouchListener {
    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManager;
    private LayoutInflater inflater;

    private View floatLayout;

    private CameraView cameraView;
    private TextView statusTv;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder hands back this same service instance.
        return new FloatBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initWindow must run first, because it inflates floatLayout, which initFloatView then
        // searches for the camera and status views.
        initWindow();
        initFloatView();

    }

    /**
     * 初始化SenseTime相关数据
     */
    private void initSenseTimeApi(){
        // Model and license files are looked up in the app-specific external "assets" directory,
        // not in the APK assets, so they must already be there before init.
        File modelPathDir = getExternalFilesDir("assets");// SD卡

        String appId = "YOUR_APP_ID"; // 申请授权时的应用 ID
        String apiKey = "YOUR_API_KEY"; // 申请授权时的 API KEY
        String licensePath = new File(modelPathDir, "fff45548-935f-4325-ad12-0c2da2840c03.lic").getAbsolutePath();

        String hunterModelPath = new File(modelPathDir, "M_Detect_Hunter_SmallFace.model").getAbsolutePath();
        String alignModelPath = new File(modelPathDir, "M_Align_occlusion.model").getAbsolutePath();
        String qualityModelPath = new File(modelPathDir, "M_Face_Quality.model").getAbsolutePath();
        String cnnModelPath = new File(modelPathDir, "M_Liveness_Cnn_half.model").getAbsolutePath();
        String fuserModelPath = new File(modelPathDir, "M_Liveness_Antispoofing.model").getAbsolutePath();

        // Init reports back through mLivenessListener, whose onInitialized starts detection, so
        // start is not called here.
        SilentLivenessApi.init(
                this, appId, apiKey, licensePath, hunterModelPath, alignModelPath,
                qualityModelPath, cnnModelPath, fuserModelPath, mLivenessListener);
    }

    /**
     * 创建SenseTime所需的OnLivenessListener接口
     */
    private final OnLivenessListener mLivenessListener = new OnLivenessListener() {

        long lastStatusUpdateTime = 0;// 上次更新提示状态的时间

        /**
         * 静默活体检测初始化回调接口
         */
        @Override
        public void onInitialized() {
            SilentLivenessApi.start();
        }

        /**
         * 人脸状态改变回调接口
         *
         * @param faceCount     当前检测到的人脸数量
         * @param occlusion     人脸遮挡状态
         * @param occlusionInfo 接受遮挡的部分
         * @param isLongTime    是否一段时间没检测到人脸
         */
        @Override
        public void onFaceStatusChanged(final int faceCount, final FaceOcclusion occlusion,
                                        final int occlusionInfo, final boolean isLongTime) {
            SystemClock.elapsedRealtime();
        }

        /**
         * 进行静默活体检测成功回调接口
         *
         * @param image     当前检测到的图片
         * @param bestImage 最优帧图片
         * @param faceList  所有人脸位置矩形坐标
         * @param extra     当前图片检测到的其他信息
         * @param width     当前图片的宽度
         * @param height    当前人脸的高度
         */
        @Override
        public void onSuccess(byte[] image, List<byte[]> bestImage, List<Rect> faceList,
                              String extra, int width, int height) {
            // 保存文件
            SenseTimeFaceUtil.saveDataToFile(FaceFloatService.this, image, bestImage, 2);// 静默活体
        }

        /**
         * 进行静默活体检测失败回调接口
         *
         * @param errCode   错误码
         * @param image     当前检测到的图片
         * @param bestImage 最优帧图片
         * @param faceList  所有人脸位置矩形坐标
         * @param extra     当前图片检测到的其他信息
         * @param width     当前图片的宽度
         * @param height    当前图片的高度
         */
        @Override
        public void onFailure(ResultCode errCode, byte[] image,
                              List<byte[]> bestImage, List<Rect> faceList, String extra, int width, int height) {
        }

        /**
         * 进行联网活体检测回调接口
         */
        @Override
        public void onOnlineCheckBegin() {
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // floatLayout works as the guard: it is cleared after removal, so the teardown runs at
        // most once.
        if(null != floatLayout){
            cameraView.stopCamera();

            mWindowManager.removeView(floatLayout);
            floatLayout = null;
            isShowFloatWindow = false;
        }
    }

    /**
     * 初始化Window
     */
    private void initWindow(){
        mWindowManager = (WindowManager)getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
        wmParams=getCustomParams();
        // With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner, and the
        // drag code adds to them directly.
        wmParams.gravity= Gravity.LEFT | Gravity.TOP;
        // 获取屏幕的宽和高
        DisplayMetrics  metrics = ScreenUtils.getDisplayMetrics(this);
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        // Offsets equal to the full screen width and height push the window toward the
        // bottom-right corner.
        wmParams.x=metrics.widthPixels ;//右边
        wmParams.y=metrics.heightPixels;//底部
        inflater =LayoutInflater.from(getApplicationContext());
        //获取浮动窗口视图所在布局
        floatLayout =inflater.inflate(R.layout.camera_window, null);

        //添加mFloatLayout
        mWindowManager.addView(floatLayout,wmParams);
        floatLayout.setOnTouchListener(this);
    }

    /**
     * 通过这个方法 自定义 WindowManager.LayoutParams 参数
     * 比如 ： 成员变量wmParams
     */
    private WindowManager.LayoutParams getCustomParams() {
        // The wmParams field itself is replaced here and the same object is returned, so the
        // caller's assignment stores that same instance again.
        wmParams = new WindowManager.LayoutParams();
        /**
         * 设置window type
         * Android 8.0 SYSTEM_ALERT_WINDOW权限发生了变化
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, windows drawn over other apps must use TYPE_APPLICATION_OVERLAY,
            // and TYPE_SYSTEM_ALERT serves older versions. Both need the overlay permission
            // granted to the app.
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; // 8.0 专属TYPE
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        /**
         * 设置Window flag
         */
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // 设置悬浮窗的长得宽
        wmParams.width = ScreenUtils.dp2px(this,100);
        wmParams.height =ScreenUtils.dp2px(this,130);
        return wmParams;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isMove = false;
                // Raw coordinates are screen-based and move the window. The view-local getX/getY
                // pair stored next only tells a drag from a tap on ACTION_UP.
                mTouchStartX = (int) event.getRawX();
                mTouchStartY = (int) event.getRawY();
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Each move adds the raw change since the last event. For example, a finger going
                // from rawX 300 to 312 shifts wmParams.x by 12.
                mTouchCurrentX = (int) event.getRawX();
                mTouchCurrentY = (int) event.getRawY();
                /**
                 * 更新悬浮窗控件布局
                 */
                wmParams.x += mTouchCurrentX - mTouchStartX;
                wmParams.y += mTouchCurrentY - mTouchStartY;
                // The window is laid out again on every move event. The start point is then set to
                // the current position, so the next event adds only its own step and not the whole
                // distance since the press.
                mWindowManager.updateViewLayout(floatLayout,wmParams);
                /**
                 * 更新初始化
                 */
                mTouchStartX = mTouchCurrentX;
                mTouchStartY = mTouchCurrentY;
                break;
            }
            case MotionEvent.ACTION_UP: {
                mStopX = (int) event.getX();
                mStopY = (int) event.getY();
                // Compares the view-local coordinates of press and release. A change of at least
                // one pixel on either axis marks a move; for example, down at x 40 and up at x 41.
                if (Math.abs(mStartX - mStopX) >= 1 || Math.abs(mStartY - mStopY) >= 1) {
                    isMove = true;
                }
                break;
            }
        }
        // Tells the framework whether this listener consumed the event. It is false for the press,
        // for move events and for taps, and true only for the release that ends a move.
        return isMove;
    }

    /**
     * 初始化FloatView
     */
    private void initFloatView(){
        cameraView = floatLayout.findViewById(R.id.camera_view);
        statusTv = floatLayout.findViewById(R.id.status_tv);
        cameraView.setPreviewResolution(240, 320);
        cameraView.setPreviewCallback(new CameraView.PreviewCallback() {
            @Override
            public void onGetYuvFrame(byte[] data, Camera camera) {
            }
        });
        cameraView.startCamera();


        // Set true only after the camera starts and reset in onDestroy. setShowFloatWindow lets
        // bound clients change it without touching the window.
        isShowFloatWindow = true;
    }

    // 触屏监听
    private int mStartX, mStartY;//上次位置
    private int mStopX, mStopY;// 终点位置
    private int mTouchStartX, mTouchStartY;//点击位置
    private int mTouchCurrentX, mTouchCurrentY;//移动位置
    private boolean isShowFloatWindow;// 是否展示了窗体
    private boolean isMove;//是否移动了

    public boolean isShowFloatWindow() {
        return isShowFloatWindow;
    }

    public void setShowFloatWindow(boolean showFloatWindow) {
        isShowFloatWindow = showFloatWindow;
    }

    public class FloatBinder extends Binder {
        /**
         * Lets clients bound in the same process call methods on the running service directly.
         */
        public FaceFloatService getService() {
            return FaceFloatService.this;
        }
    }
}

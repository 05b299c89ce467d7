/*
 * Shows a live back-camera preview for photographing an ID card, then rotates, center-crops and
 * JPEG-compresses each shot, saves it and uploads it to cloud storage. On a successful upload it
 * returns the local path and remote URL to the caller with result code 805. initData asks the
 * server for an upload token, requests camera permission and registers for surface callbacks.
 * surfaceCreated opens and configures the camera, and surfaceDestroyed releases it. The token and
 * base URL arrive later through onResponseEvent; if the shutter is pressed before then, uploadFile
 * shows a toast and uploads nothing. Tapping the screen sets focus and metering areas around the
 * touch point.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.TokenBean;
import com.belvanex.cloud.models.workcloud.IdCardOcrModel;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.workcloud.utils.CameraHelper;
import com.belvanex.cloud.ui.workcloud.utils.ImageUtils;
import com.belvanex.cloud.ui.workcloud.view.TransparentProgressDialog;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.bean.BaseModel;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.GsonUtils;

import org.json.JSONObject;

/**
 * Receives preview surface lifecycle calls through SurfaceHolder.Callback and tap-to-focus results
 * through Camera.AutoFocusCallback.
 */
public class IDCardTakeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.AutoFocusCallback {
    @BindView(R.id.sv_camera_surfaceview)
    SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Stays null until startPreView opens the camera, and releaseCamera sets it back to null, so
     * focusOnTouch and surfaceDestroyed check it before use.
     */
    private Camera mCamera;
    private CamcorderProfile profile;
    private Camera.Size videSize;
    /**
     * Preview dimensions chosen by startPreView; they are also used as the picture size, so a
     * captured photo has the preview's resolution.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Rotates the preview by 90 degrees so it appears upright on a portrait screen.
     */
    private int displayOrientation = 90;
    private UploadManager uploadManager;
    /**
     * Upload token and base URL, both filled in by onResponseEvent; the remote file URL is built
     * as base URL plus "/" plus the upload key.
     */
    private String token;
    private String qiNiuYunBaseUrl;
    @BindView(R.id.btn_take_photo)
    Button mBtnTakePhoto;
    /**
     * Last parsed OCR response; reCamera reads its message for the retry toast.
     */
    private BaseModel<IdCardOcrModel> data;
    private TransparentProgressDialog mProgressDialog;

    /**
     * The request code that onRequestPermissionsResult checks before showing the denial toast.
     */
    private static final int REQUEST_CAMERA = 10002;

    private void getToken() {
        Map<String, Object> params = new HashMap<>();
        // Appends the session id as a ";JSESSIONID=" path parameter and posts an empty parameter
        // map; the reply comes back as a ResponseEvent of type upToken.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.upToken + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.upToken);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_card_take_photo;
    }

    @OnClick({R.id.btn_take_photo, R.id.iv_back})
    public void onClick(View view) {
        // Both ids are bound to this method by the generated view binding, so this switch selects
        // the action.
        switch (view.getId()) {
            case R.id.btn_take_photo:
                //拍照
                mCamera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] bytes, Camera camera) {
                        ImageUtils.Bytes2Bimap(bytes);
                        // Null or empty picture data is ignored and nothing is uploaded.
                        if (bytes != null && bytes.length > 0) {
                            renderTakePhoto(bytes);//对拍摄的照片进行处理
                        }
                    }
                });

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 旋转、裁剪并压缩拍摄的照片，保存到本地后上传
     */
    private void renderTakePhoto(byte[] bytes) {
        //先将bytes转换成Bitmap对象
        Bitmap bitmap = ImageUtils.Bytes2Bimap(bytes);
        //将原图旋转90度
        Matrix matrix = new Matrix();
        // A 90-degree rotation swaps the dimensions, so a 1920x1080 capture becomes 1080x1920.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        matrix.setRotate(90);
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        //身份证比例为 1.58   以中心位置进行裁剪
        int rotateBitmapWidth = rotateBitmap.getWidth();
        int rotateBitmapHeight = rotateBitmap.getHeight();
        //裁剪宽度取旋转后宽度的3/4
        int cutoutBitmapWidth = rotateBitmapWidth * 3 / 4;
        // The crop keeps the ID card's 1.58 width-to-height ratio; for a rotated width of 1080 the
        // crop is 810 wide and (int)(810/1.58)=512 tall.
        int cutoutBitmapHeight = (int) (cutoutBitmapWidth / 1.58);
        int leftposition = (rotateBitmapWidth - cutoutBitmapWidth) / 2;
        int topposition = (rotateBitmapHeight - cutoutBitmapHeight) / 2;
        // Width and height arguments equal the crop size centered on the image; continuing
        // 1080x1920, left=135 and top=704, with width (1080+810)/2-135=810 and height
        // (1920+512)/2-704=512.
        Bitmap cutoutBitmap = Bitmap.createBitmap(rotateBitmap, leftposition, topposition, (rotateBitmapWidth + cutoutBitmapWidth) / 2 - leftposition, (rotateBitmapHeight + cutoutBitmapHeight) / 2 - topposition);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //进行压缩  直到压缩到 300kb以内
        int quality = 100;
        cutoutBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The size is compared in whole kilobytes, so encoding stops at up to 308,223 bytes
        // (308,000/1024 = 300). The pass inside the loop still encodes at 100 before quality drops
        // to 90, 80 and so on.
        while (baos.toByteArray().length / 1024 > 300) {
            baos.reset();
            cutoutBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        byte[] cutouBitmapBytes = baos.toByteArray();
        Log.d("d", "压缩后的大小=" + cutouBitmapBytes.length);
        Base64.encodeToString(cutouBitmapBytes, Base64.DEFAULT);
        // The cropped bitmap itself is passed to be saved under a fixed name, and the returned
        // file's path is uploaded with the token current at this moment.
        File cutBitmapFile = FileUtils.saveBitmaptoLocal(cutoutBitmap, IDCardTakeActivity.this, "jijiPhoto.jpg");
        uploadFile(cutBitmapFile.getAbsolutePath(), token);
    }

    /**
     * 调用身份证识别接口
     */
    private void getIdCardOcrInfo(String imgBase64Str) {
        // The loading dialog shown here is hidden in both the success and failure callbacks.
        showLoading();
        CDPDataApi.getInstance().callCardOcrApi(imgBase64Str, new CallBackListener() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                // Success is judged by whether the message text contains the success word, not by
                // the payload; the payload is logged only when present.
                data = GsonUtils.getInstance().fromJson(result, IdCardOcrModel.class);
                IdCardOcrModel idCardOcrModel = data.data;
                if (data.msg.contains("成功")) {
                    //识别成功
                    ToastUtils.showLong(getBaseContext(), data.msg);
                    if(idCardOcrModel!=null){
                        LogUtils.printE("idCardOcrModel", "getIdCardOcrInfo", idCardOcrModel.idcard+"--"+ idCardOcrModel.name+ "---"+idCardOcrModel.sex);
                    }

                } else {
                    //识别失败
                    reCamera();//重新拍照
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                Log.e("hyq", msg.toString());
                ToastUtils.showLong(getBaseContext(), msg.toString());
            }
        });
    }

    private void uploadFile(String fileLocalPath, String qiniuToken) {
        // A null or empty token means onResponseEvent has not stored one, so only a toast is
        // shown.
        if (!TextUtils.isEmpty(qiniuToken)) {
            // The UploadManager is created on first upload and reused for later ones.
            if (uploadManager == null) {
                uploadManager = new UploadManager();
            }
            String[] eqPfileNamesArray = fileLocalPath.split("/");
            String cloudFileName = eqPfileNamesArray[eqPfileNamesArray.length - 1];
            // The remote key is a random UUID plus the local file's extension (for example
            // "<uuid>.jpg"), so each upload gets a new key.
            String fileName = UUID.randomUUID().toString() + "." + FileUtils.getExtensionName(fileLocalPath);
            String urlInEq = qiNiuYunBaseUrl + "/" + fileName;
            LogUtils.printE("IDcardTakeActivity", "uploadFile", "文件在七牛云的路径: "+urlInEq);
            uploadManager.put(fileLocalPath, fileName, qiniuToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        Intent intent = new Intent();
                        // Local path and remote URL are joined with '&' into one extra, returned
                        // with result code 805, and the activity then closes.
                        intent.putExtra("faceSdk", fileLocalPath + "&" + urlInEq);
                        setResult(805, intent);
                        finish();
                    } else {
                        // The toast is posted through runOnUiThread so it shows on the main thread
                        // whatever thread complete runs on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showLong(IDCardTakeActivity.this, "");
                            }
                        });
                        LogUtils.printE("IDcardTakeActivity", "uploadFile", "上传失败info: " + info);
                    }
                }
            }, null);
        } else {
            ToastUtils.showShort(getBaseContext(), "获取七牛云Token失败");
        }
    }

    private void reCamera() {
        // Starts a fresh instance of this activity and finishes the current one, so the camera,
        // permission request and token fetch all run again; data must already hold the OCR
        // response whose message is shown.
        Intent intent = new Intent(getBaseContext(), IDCardTakeActivity.class);
        startActivity(intent);
        finish();
        ToastUtils.showLong(getBaseContext(),data.msg+",请调整位置重新拍摄!");
    }

    /**
     * 本地显示进度条
     */
    public void showLoading() {
        // The dialog is created once and reused; it cannot be dismissed by the back key or by
        // touching outside it.
        if (null == mProgressDialog) {
            mProgressDialog = new TransparentProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void hideLoading() {
        // Does nothing if the dialog was never created or is not showing.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 将数值限制在 [min, max] 范围内
     */
    private int clamp(int x, int min, int max) {
        // Example: clamp(1200, -1000, 1000) returns 1000, and clamp(-1300, -1000, 1000) returns
        // -1000.
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * 点击屏幕时对焦
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch the activity receives requests focus before default handling runs.
        focusOnTouch(event);
        return super.onTouchEvent(event);
    }

    /**
     * 点击屏幕的对焦
     */
    public void focusOnTouch(MotionEvent event) {
        if (mCamera != null) {
            // The focus area is 300 units square and the metering area is 1.5 times larger, at 450
            // units.
            Rect focusRect = calculateTapArea(event.getRawX(), event.getRawY(), 1f);
            Rect meteringRect = calculateTapArea(event.getRawX(), event.getRawY(), 1.5f);

            Camera.Parameters parameters = mCamera.getParameters();
            // Sets auto focus and torch flash on every tap; focus and metering areas are added
            // only when the device reports it supports at least one, each with weight 1000.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                focusAreas.add(new Camera.Area(focusRect, 1000));

                parameters.setFocusAreas(focusAreas);
            }

            if (parameters.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(meteringRect, 1000));

                parameters.setMeteringAreas(meteringAreas);
            }

            // Parameters must be applied before autoFocus starts; a failing autoFocus call is only
            // logged, and the empty onAutoFocus ignores the result.
            mCamera.setParameters(parameters);
            try {
                mCamera.autoFocus(this);
            } catch (Exception e) {
                LogUtils.printE("IDCardTakeActivity", "focusOnTouch", "camera 聚焦异常..");
            }
        }
    }

    /**
     * 将屏幕坐标映射到相机的 [-1000, 1000] 坐标系中的区域
     */
    private Rect calculateTapArea(float x, float y, float coefficient) {
        float focusAreaSize = 300;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        // Maps a coordinate in 0..surface width to -1000..1000; for a 1080-wide surface, x=540
        // gives 0 and x=1080 gives 1000.
        int centerX = (int) (x / mSurfaceView.getWidth() * 2000 - 1000);
        int centerY = (int) (y / mSurfaceView.getHeight() * 2000 - 1000);
        // Each edge is clamped separately, so near a border the area shrinks: centerX=1000 gives
        // left=850 and right=clamp(1150)=1000.
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int right = clamp(left + areaSize, -1000, 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);
        int bottom = clamp(top + areaSize, -1000, 1000);

        Log.e("hyq", left + "  " + top + "  " + right + "  " + bottom);
        return new Rect(left, top, right, bottom);
    }

    /**
     * 聚焦完成后的回调
     *
     * @param success 聚焦成功时为true
     * @param camera
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 拍照权限未授予时提示
        if (requestCode == REQUEST_CAMERA && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            // Shown when the camera request code returns with no result, or with the first
            // permission not granted.
            ToastUtils.showLong(getBaseContext(), "请打开手机相机访问权限，否侧无法拍摄照片");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
        // The preview starts only once the surface exists, because setPreviewDisplay needs a valid
        // holder.
        startPreView(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Only the holder is updated here; the preview is not reconfigured when the surface size
        // changes.
        mSurfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mCamera != null) {
            // Releasing the camera here lets the next surfaceCreated open it again through
            // startPreView.
            releaseCamera();
        }
    }

    public void releaseCamera() {
        // Can be called more than once; setting the field to null makes startPreView open a new
        // camera next time.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            Log.d("Recorder", "release Camera");
        }
    }

    /**
     * 开始预览
     *
     * @param holder
     */
    public void startPreView(SurfaceHolder holder) {
        if (this.mCamera == null) {
            try {
                // If opening fails, the exception is only printed, mCamera stays null and the
                // configuration below is skipped.
                this.mCamera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.mCamera != null) {
            try {
                // Stopping first lets this method run again while a preview is already active.
                mCamera.stopPreview();
                mCamera.setPreviewDisplay(holder);
                mCamera.setDisplayOrientation(displayOrientation);
                Camera.Parameters parameters = mCamera.getParameters();
                List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();//预览宽高
                List<Camera.Size> supportedVideoSizes = parameters.getSupportedVideoSizes();//录制宽高
                // The helper's choice is a fallback; the loops below replace it with the supported
                // size whose width is nearest 960.
                Camera.Size optimalSize = CameraHelper.getOptimalVideoSize(supportedVideoSizes, supportedPreviewSizes, mSurfaceView.getWidth(), mSurfaceView.getHeight());
                videSize = optimalSize;
                // Distances from 960 are sorted so that xlist.get(0) is the minimum. For widths
                // 1280, 1024, 960 and 720 the distances are 320, 64, 0 and 240, so 960 wins. When
                // two sizes tie, the later one in the list is kept.
                List<Integer> xlist = new ArrayList<>();
                // With video sizes only videSize changes and the preview keeps the helper's size;
                // with only preview sizes both change; with neither, both keep the helper's size.
                if (supportedVideoSizes != null && supportedVideoSizes.size() > 0) {
                    for (Camera.Size area : supportedVideoSizes) {
                        xlist.add(Math.abs(area.width - 960));
                    }
                    Collections.sort(xlist);
                    for (Camera.Size area : supportedVideoSizes) {
                        if (Math.abs(area.width - 960) == xlist.get(0)) {
                            videSize = area;
                        }
                    }
                } else if (supportedPreviewSizes != null && supportedPreviewSizes.size() > 0) {
                    for (Camera.Size area : supportedPreviewSizes) {
                        xlist.add(Math.abs(area.width - 960));
                    }
                    Collections.sort(xlist);
                    for (Camera.Size area : supportedPreviewSizes) {
                        if (Math.abs(area.width - 960) == xlist.get(0)) {
                            videSize = area;
                            optimalSize = area;
                        }
                    }
                } else {
                    videSize = optimalSize;
                }

                Log.d("hyq", "width:" + optimalSize.width + "   height:" + optimalSize.height);
                Log.d("hyq", "videSizewidth:" + videSize.width + "   videSizeheight:" + videSize.height);
                previewWidth = optimalSize.width;
                previewHeight = optimalSize.height;

                parameters.setPreviewSize(previewWidth, previewHeight);
                parameters.setPictureSize(previewWidth, previewHeight);
                // The high-quality profile gets the chosen video frame size and a bitrate of 2
                // bits per pixel, for example 2*960*540 = 1,036,800.
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                profile.videoFrameWidth = videSize.width;
                profile.videoFrameHeight = videSize.height;
                profile.videoBitRate = 2 * profile.videoFrameWidth * profile.videoFrameHeight;
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (null != focusModes) {
                    for (String focus : focusModes) {
                        // Continuous video focus is used whenever the device lists it.
                        if (focus.contains("continuous-video")) {
                            parameters.setFocusMode("continuous-video");
                        }
                    }
                }
                // All settings are applied in one setParameters call before the preview starts;
                // only an IOException from setPreviewDisplay is caught.
                mCamera.setParameters(parameters);
                mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取上传文件的sdkToken
        getToken();
        // The grant callback does nothing; the preview is started from surfaceCreated, separately
        // from this request.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.request_camera_permission)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }
                });

        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setFixedSize(previewWidth, previewHeight);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registering this activity as the callback makes surfaceCreated and surfaceDestroyed
        // drive opening and releasing the camera.
        mSurfaceHolder.addCallback(this);
    }

    /**
     * 网络回调
     *
     * @param res
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent res) {
        // Runs on the main thread and handles only upToken events; statuses other than success and
        // error are ignored.
        if (res.type == ConfigUrl.Type.upToken) {
            switch (res.status) {
                case ConfigUrl.Status.onSuccess:
                    if (res.success) {
                        TokenBean tokenBean = JsonUtils.jsonToObjectForFastJson(res.body, TokenBean.class);
                        if (tokenBean != null) {
                            // If the body fails to parse, token stays null and a later uploadFile
                            // shows the token-failure toast.
                            token = tokenBean.getToken();
                            qiNiuYunBaseUrl = tokenBean.getSifUrl();
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.unknown_err));
                    break;
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}

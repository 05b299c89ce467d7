/*
 * Shows the outcome of a face capture and submits it to the server. initData picks the mode. If
 * the profile is already authenticated and this is not a re-capture, it only shows the stored face
 * URL; otherwise initBitmapDatas loads the captured bitmap from SimpleImageStore, writes a JPEG to
 * external storage and keeps its bytes in originalData. On commit, an existing faceUrl is used
 * directly; otherwise the code requests an upload token, uploads the saved file, and then posts
 * the URL and Base64 image. Network results come back through onResponseEvent, tagged with
 * RANDOM_FLAG, and the steps share faceUrl, token and originalData.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.TokenBean;
import com.belvanex.cloud.models.studybar.FaceRetryAuthEvent;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.face.util.SimpleImageStore;
import com.belvanex.cloud.utils.BitmapUtils;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensetime.senseid.sdk.liveness.silent.common.util.ImageUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 认证结果
 */

public class FaceCollectResultActivity extends BaseActivity {
    /**
     * Used as the log tag when an upload fails.
     */
    private static final String TAG = FaceCollectResultActivity.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.result_iv)
    RoundRectImageView result_iv;
    @BindView(R.id.result_commit_layout)
    RelativeLayout result_commit_layout;
    @BindView(R.id.result_authed_layout)
    LinearLayout result_authed_layout;
    @BindView(R.id.authed_iv)
    RoundRectImageView authed_iv;

    /**
     * A random offset from 0 to 9999, added to each request type. If it is 4321, only events whose
     * type equals 4321 plus the constant are handled here, so other screens' responses on the same
     * bus are ignored.
     */
    private int RANDOM_FLAG;
    /**
     * Starts at 1 and is replaced from the profile when one exists. A value of 2 shows the stored
     * face and lets back() leave without asking.
     */
    private int faceStatus = 1;        //2是已认证
    private int learnType;
    private int type;

    private DialogHelper.CenterTipsDialog quitDialog;  //退出弹窗

    private Bitmap image;     //原始图片
    /**
     * Null until a stored bitmap is found. commitResult refuses to proceed while it is null.
     */
    private byte[] originalData;   //原始图片的JPEG数据

    /**
     * 重新认证
     */
    private boolean isChangeFace = false;

    //七牛云上传资源
    private UploadManager uploadManager;
    private String token; //七牛云token
    private String qiNiuYunBaseUrl; //七牛云，存放照片的文件夹
    /**
     * Comes either from the intent extra or from a successful upload. When it is non-empty,
     * commitResult skips the token request and the upload.
     */
    private String faceUrl; //人脸识别url

    /**
     * The on-screen back control shares the same exit logic as the hardware back key.
     */
    @OnClick(R.id.back_layout)
    public void backLayout() {
        back();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_face_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText(getString(R.string.face_collect_result_page));
        // Must be set before any request is sent, because every request type and response check
        // adds it.
        RANDOM_FLAG = new Random().nextInt(10000);

        // With no profile, faceStatus stays 1 and the capture path below is taken.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            faceStatus = JJApp.getInstance().getPersonaInfoBean().getFaceStatus();
        }

        if (getIntent() != null) {
            isChangeFace = getIntent().getBooleanExtra("isChangeFace", false);
        }

        // Only an authenticated profile that is not re-capturing shows the read-only layout; every
        // other case loads the captured image.
        if (faceStatus == 2) {
            if (isChangeFace) {
                initBitmapDatas();
            } else {
                result_commit_layout.setVisibility(View.GONE);
                result_authed_layout.setVisibility(View.VISIBLE);
                // The profile is known to be non-null here, because faceStatus can only become 2
                // from it.
                if (!TextUtils.isEmpty(JJApp.getInstance().getPersonaInfoBean().getFaceUrl())) {
                    Glide.with(this).load(JJApp.getInstance().getPersonaInfoBean().getFaceUrl()).into(authed_iv);
                }
            }
        } else {
            initBitmapDatas();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Fills the commit layout from intent extras. One branch handles a capture that already has a
     * remote URL; the other crops a head image around the detected face rectangle.
     */
    private void initBitmapDatas() {
        result_commit_layout.setVisibility(View.VISIBLE);
        result_authed_layout.setVisibility(View.GONE);
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            learnType = getIntent().getIntExtra("learnType", 0);

            // With a URL present, the preview comes from the network, and the full bitmap is still
            // saved and encoded so it can be uploaded and sent.
            if (getIntent().getStringExtra("result_face_url") != null) {
                faceUrl = getIntent().getStringExtra("result_face_url");
                if (!TextUtils.isEmpty(faceUrl)) {
                    Glide.with(this).load(faceUrl).into(result_iv);
                }

                String key = getIntent().getStringExtra("result_image_key");
                if (!TextUtils.isEmpty(key)) {
                    // A missing or expired key yields null. The preview then stays empty,
                    // originalData stays null, and commitResult asks for a new capture.
                    image = SimpleImageStore.getInstance().get(key);
                    if (image != null) {
                        //保存结果图片，供上传使用
                        ImageUtil.saveBitmapToFile(image,
                                new File(getExternalFilesDir("images"), "jiji_liveness_result_image.jpg").getAbsolutePath());
                        // Quality 100 JPEG in memory; commitFaceResult sends these bytes
                        // Base64-encoded as the liveness value.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        originalData = bos.toByteArray();
                    }
                }
            } else {
                // Without a URL, the preview is a crop taken from the stored image.
                String key = getIntent().getStringExtra("result_image_key");
                if (!TextUtils.isEmpty(key)) {
                    image = SimpleImageStore.getInstance().get(key);
                    if (image != null) {
                        Rect rect = getIntent().getParcelableExtra("result_face_rect");
                        // A missing rectangle stops here, so the preview stays empty and
                        // originalData stays null, which makes commitResult ask for a new capture.
                        if (rect == null) {
                            return;
                        }
                        //按人脸区域扩展后裁剪出头像
                        Rect boundingBox = BitmapUtils.covertFaceRect(rect, 2.0f, 1.3f, image.getHeight(), image.getWidth(), 0, -40);
                        Bitmap headBitmap = Bitmap.createBitmap(image, boundingBox.left, boundingBox.top, boundingBox.width(), boundingBox.height());
                        result_iv.setImageBitmap(headBitmap);

                        //保存头像图片，供上传使用
                        ImageUtil.saveBitmapToFile(headBitmap,
                                new File(getExternalFilesDir("images"), "jiji_liveness_result_image.jpg").getAbsolutePath());

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        originalData = bos.toByteArray();
                    }
                }
            }
        }
    }

    /**
     * 提交人脸采集结果
     */
    @OnClick(R.id.commit_result_tv)
    public void commitResult() {
        // Returns early whenever ClickUtils reports true for this view id with a 1500 ms window.
        if (ClickUtils.isCustomClickable(R.id.commit_result_tv, 1500)) {
            return;
        }
        if (originalData == null) {
            ToastUtils.showShort(getApplicationContext(), "人脸图片不存在，请重新采集");
            return;
        }
        // A known URL means nothing needs uploading.
        if (!TextUtils.isEmpty(faceUrl) && originalData != null) {
            if (isChangeFace) {
                // In re-capture mode, the URL is handed to a subscriber through the event bus
                // instead of being saved to the server from here.
                EventBus.getDefault().post(new FaceRetryAuthEvent(faceUrl));
                finish();
            } else {
                commitFaceResult(faceUrl, new String(Base64.encode(originalData, Base64.DEFAULT)));
            }
        } else {
            // The chain continues asynchronously: token response, then upload, then
            // commitFaceResult.
            getToken();
        }
    }

    /**
     * Restarts the guide with type 1 and keeps the re-capture flag. Finishing removes this result
     * page from the back stack.
     */
    @OnClick(R.id.collect_again_tv)
    public void collectAgain() {
        Intent intent = new Intent(this, FaceCollectGuideActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("isChangeFace", isChangeFace);
        startActivity(intent);
        finish();
    }

    /**
     * 七牛云Token
     */
    private void getToken() {
        HashMap<String, Object> params = new HashMap<>();

        // The session id is appended to the URL as a ";JSESSIONID=" path parameter; the body is
        // empty.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.upToken + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, RANDOM_FLAG + ConfigUrl.Type.upToken);
    }

    /**
     * 提交人脸识别结果
     */
    private void commitFaceResult(String faceUrl, String liveness) {
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        }
        params.put("url", faceUrl);
        params.put("liveness", liveness);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.saveFaceResult + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, RANDOM_FLAG + ConfigUrl.Type.saveFaceResult);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Handles two request kinds; any other event type falls through untouched.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.upToken) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    // Only a successful response that parses into a TokenBean stores the token and
                    // base URL and starts the upload. Other outcomes end without a message.
                    if (event.success) {
                        TokenBean tokenBean = JsonUtils.jsonToObjectForFastJson(event.body, TokenBean.class);
                        if (tokenBean != null) {
                            token = tokenBean.getToken();
                            qiNiuYunBaseUrl = tokenBean.getSifUrl();
                            uploadResultBitmap();
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.request_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.saveFaceResult) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    // The loading view runs only for the save request and is stopped on success,
                    // error and finish.
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        if (JJApp.getInstance().getPersonaInfoBean() != null) {
                            // Updates the in-memory profile so it reads as authenticated with the
                            // new URL after this page closes.
                            JJApp.getInstance().getPersonaInfoBean().setFaceStatus(2);
                            JJApp.getInstance().getPersonaInfoBean().setFaceUrl(faceUrl);

                            //刷脸图片
                            if (image != null) {
                                // Keeps the full captured image in internal storage, named with
                                // the user id prefix.
                                ImageUtil.saveBitmapToFile(image,
                                        new File(getFilesDir(), JJApp.getInstance().getPersonaInfoBean().getId() + "_jiji_liveness_image.jpg").getAbsolutePath());
                            }
                        }
                        finish();
                    } else {
                        // A rejected save stays on this page and shows the server's message.
                        ToastUtils.showShort(getApplicationContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.request_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        }
    }

    /**
     * 七牛云上传文件
     */
    private void uploadResultBitmap() {
        if (!TextUtils.isEmpty(token)) {
            if (uploadManager == null) {
                uploadManager = new UploadManager();
            }
            final String faceImagePath = new File(getExternalFilesDir("images"),
                    "jiji_liveness_result_image.jpg").getAbsolutePath();
            // The upload key is a random UUID plus the local file's extension, for example a key
            // ending in ".jpg". The public path is the base URL, a slash, and that key.
            String uploadName = UUID.randomUUID().toString() + "." + FileUtils.getExtensionName(faceImagePath);
            final String path = qiNiuYunBaseUrl + "/" + uploadName;
            uploadManager.put(faceImagePath, uploadName, token, new UpCompletionHandler() {

                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // On success, faceUrl is stored so a retry after a failed save skips the
                    // upload.
                    if (info.isOK()) {
                        faceUrl = path;
                        if (isChangeFace) {
                            EventBus.getDefault().post(new FaceRetryAuthEvent(faceUrl));
                            finish();
                        } else {
                            // With no image bytes, the upload finishes but nothing is submitted.
                            if (originalData != null) {
                                commitFaceResult(path, new String(Base64.encode(originalData, Base64.DEFAULT)));
                            }
                        }
                    } else {
                        LogUtils.printE(TAG, "uploadFile", "上传失败info: " + info);
                        ToastUtils.showShort(getApplicationContext(), "上传失败，请重试");
                    }
                }
            }, null);
        } else {
            ToastUtils.showShort(getBaseContext(), "获取七牛云Token失败");
        }
    }

    /**
     * Authenticated users leave at once; everyone else must confirm in a dialog.
     */
    private void back() {
        if (faceStatus == 2) {
            finish();
        } else {
            // Prevents a second dialog while one is already showing.
            if (quitDialog != null && quitDialog.isShowing()) {
                return;
            }
            quitDialog = new DialogHelper.CenterTipsDialog(this, R.layout.layout_quit_dialog, new int[]{R.id.cancle_tv, R.id.confirm_tv}, false);
            quitDialog.show();
            TextView title_tv = quitDialog.findViewById(R.id.title);
            TextView cancle = quitDialog.findViewById(R.id.cancle_tv);
            TextView enter = quitDialog.findViewById(R.id.confirm_tv);
            title_tv.setText(getString(R.string.cancel_collect_hint));
            cancle.setText(getString(R.string.cancel));
            enter.setText(getString(R.string.confirm));
            // Cancel only closes the dialog; confirm closes it and the page.
            quitDialog.setOnCenterItemClickListener((dialog, view) -> {
                switch (view.getId()) {
                    case R.id.cancle_tv:
                        dialog.dismiss();
                        break;
                    case R.id.confirm_tv:
                        dialog.dismiss();
                        finish();
                        break;
                }
            });
        }
    }

    /**
     * onResponseEvent receives every request result through the event bus, so this returns true.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }
}

/*
 * Scans a QR code, either live through the camera fragment or from one image picked from the
 * album, and acts on the decoded text. parseResult routes it: text starting with "groups" becomes
 * a join-group request, a link on the configured base URL opens the web page screen with user and
 * device parameters appended, and any other text is sent as a friend request by mobile number.
 * Network results return on the event bus to onResponseEvent, which matches them by request type
 * plus this screen's RANDOM_FLAG.
 */
package com.belvanex.cloud.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.adapter.SelectImageAdapterV2;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.QRHelper;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.v2config.Config;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.pictureselector.GlideEngine;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.CameraManager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class CaptureNewActivity extends BaseActivity {
    @BindView(R.id.flashlightImageView)
    ImageView flashlightImageView;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;//标题
    private String targetId;
    /**
     * Random value from 0 to 999 added to each request type code, so this screen reacts only to
     * its own responses; with a flag of 437, onResponseEvent accepts only the joinGroups type plus
     * 437.
     */
    private int RANDOM_FLAG;

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.capture_new_activity;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("扫一扫");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("相册");
        // The live scanner is a fragment drawn with the fragment_my_camera layout and placed in
        // fragmentContainer; its decode results go to analyzeCallback.
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_my_camera);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, captureFragment).commit();
        // Chosen once per screen, before any scan can trigger a request, and reused for every
        // request and for every response match.
        RANDOM_FLAG = new Random().nextInt(1000);
    }

    /**
     * Live-scan outcomes: a decoded string is handed to parseResult, which decides whether and
     * when the screen closes; a failed decode shows the cannot-recognize toast and closes the
     * screen at once.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            parseResult(result);
            resultIntent.putExtras(bundle);
        }


        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            resultIntent.putExtras(bundle);
            ToastUtils.showShort(CaptureNewActivity.this, "无法识别二维码");
            finish();
        }


    };

    /**
     * Asks for storage and camera access; the album opens only when every requested permission is
     * granted, so a partial grant does nothing.
     */
    @OnClick(R.id.right_tv)
    void right_tv_openAlbum() {
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor(
                        getResources().getString(R.string.refuse_auth)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            openAlbum();
                        }
                    }
                });
    }

    /**
     * Opens the gallery for a single image, with a camera entry and GIFs allowed; the pick returns
     * through onActivityResult under the OPEN_ALBUM request code.
     */
    void openAlbum() {
        //启动相册选择器
        SelectImageAdapterV2 adapter = new SelectImageAdapterV2();
        adapter.setShowAddImgView(true);
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setImageSpanCount(3) //每行个数
                .isPreviewImage(true) //是可预览图片
                .isDisplayCamera(true)//第一个是否显示相机样式
                .isGif(true) //可选择GIF格式图片
                .setSelectedData(adapter.getLocalMediaDate())//已选图片
                .forResult(ConfigUrl.RequestCode.OPEN_ALBUM);
    }

    @OnClick(R.id.flashlightImageView)
    void flashlightOnOff() {
        // Only toggles between off and torch; any other flash mode leaves the flash unchanged, and
        // any exception from reading or setting the parameters is printed and ignored.
        try {
            Camera camera = CameraManager.get().getCamera();
            Camera.Parameters parameter = camera.getParameters();
            if (Camera.Parameters.FLASH_MODE_OFF.equals(parameter.getFlashMode())) {
                turnOn(parameter);
            } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameter.getFlashMode())) {
                turnOff(parameter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void turnOn(Camera.Parameters parameter) {
        // The changed Parameters take effect only once set back on the camera; the icon is updated
        // afterwards to match.
        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        Camera camera = CameraManager.get().getCamera();
        camera.setParameters(parameter);
        flashlightImageView.setImageResource(R.drawable.flashlight_on);
    }

    private void turnOff(Camera.Parameters parameter) {

        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        Camera camera = CameraManager.get().getCamera();
        camera.setParameters(parameter);
        flashlightImageView.setImageResource(R.drawable.flashlight_off);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == ConfigUrl.RequestCode.OPEN_ALBUM) {
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                // Reads only the first item, as the gallery allows one: the compressed copy if its
                // file exists, otherwise the original path, and if that is missing too, the real
                // path.
                String path = AppUtils.isPathExists(selectList.get(0).getCompressPath()) ?
                        selectList.get(0).getCompressPath() : selectList.get(0).getPath();
                if (!AppUtils.isPathExists(path)) {
                    path = selectList.get(0).getRealPath();
                }
                getResult(path);
            }
        }
    }

    private void getResult(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height to save memory; a 4000x3000 photo becomes a
        // 1000x750 bitmap before QR detection.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        String result = QRHelper.getReult(bitmap);
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // On failure only a toast is shown and the screen stays open; on success the text is
        // routed and RESULT_OK with the decoded string is set for the caller.
        if (TextUtils.isEmpty(result)) {
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            ToastUtils.showShort(this, "无法识别二维码");
        } else {
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            resultIntent.putExtras(bundle);
            parseResult(result);
            setResult(RESULT_OK, resultIntent);
        }
    }

    private void parseResult(String result) {
        // Order matters: the "groups" prefix is checked first, so a group code is never treated as
        // a link or a phone number, and the friend request is the fallback for all other text.
        if (result.startsWith("groups")) {//加入群聊
            joinGroup(result);
        } else if (isBaseUrl(result)) {
            openH5(result);
        } else {//添加好友
            addFriend(result);
        }
    }

    private boolean isBaseUrl(String url) {
        if (TextUtils.isEmpty(Config.baseUrl) || !url.startsWith(Config.baseUrl)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(Config.baseUrl);
        // Port is compared too; when neither URL names a port, both sides report -1 and match.
        return TextUtils.equals(target.getScheme(), base.getScheme())
                && TextUtils.equals(target.getHost(), base.getHost())
                && target.getPort() == base.getPort();
    }

    private void openH5(String result) {
        Intent intent = new Intent(this, WebH5Activity.class);
        // Each value is percent-encoded so spaces, '&' or '=' in names cannot break the query
        // string.
        String userInfoId = Uri.encode(JJApp.getInstance().getPersonaInfoBean().getId());
        String userInfoName = Uri.encode(JJApp.getInstance().getPersonaInfoBean().getName());
        String companyId = Uri.encode(JJApp.getInstance().getPersonaInfoBean().getCompany() != null ?
                JJApp.getInstance().getPersonaInfoBean().getCompany().getId() : "");

        // Device id fallback chain: IMEI first, then the MAC address, and when the MAC is empty or
        // contains that fixed address, a fresh random UUID that differs on every call.
        String IMEI = AppUtils.getIMEI(JJApp.getContext());
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = AppUtils.getMacAddress();
            if (TextUtils.isEmpty(IMEI) || IMEI.contains("02:00:00:00:00:00")) {
                IMEI = UUID.randomUUID().toString();
            }
        }
        IMEI = Uri.encode(IMEI);

        String systemName = Uri.encode(AppUtils.getSystemModel());
        String clientToken = Uri.encode(SPUtils.getInstance().getString("key_client_token", ""));
        String privateToken = Uri.encode(SPUtils.getInstance().getString("key_private_key", ""));
        // Parameters are joined with '&' when the link already has a query and start one with '?'
        // otherwise: "/page?a=1" becomes "/page?a=1&userInfoId=...", while "/page" becomes
        // "/page?userInfoId=...".
        if (result.contains("?")) {
            result += "&userInfoId=" + userInfoId
                    + "&userInfoName=" + userInfoName
                    + "&companyId=" + companyId
                    + "&isFromAndroid=" + true
                    + "&IMEI=" + IMEI
                    + "&deviceType=" + systemName
                    + "&clientToken=" + clientToken
                    + "&privateKey=" + privateToken
                    + "&scene=appScanCode";
        } else {
            result += "?userInfoId=" + userInfoId
                    + "&userInfoName=" + userInfoName
                    + "&companyId=" + companyId
                    + "&isFromAndroid=" + true
                    + "&IMEI=" + IMEI
                    + "&deviceType=" + systemName
                    + "&clientToken=" + clientToken
                    + "&privateKey=" + privateToken
                    + "&scene=appScanCode";
        }
        intent.putExtra("url", result);
        intent.putExtra("showTitleBar", false);
        startActivity(intent);
        finish();
    }

    private void joinGroup(String result) {
        // Expects exactly three '#'-separated parts, "groups#<group id>#<inviter id>";
        // "groups#88#12" joins group 88 invited by user 12. Any other shape is dropped silently
        // and the scanner stays open.
        String[] strings = result.split("#");
        if (strings != null && strings.length == 3) {
            targetId = strings[1];
            joinGroup(strings[1], strings[2]);
        }
    }

    /**
     * The whole scanned text is sent as the mobile number; the session id travels as a path
     * parameter on the URL, and the response is tagged requestFriends plus RANDOM_FLAG.
     */
    private void addFriend(String result) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", result);
        params.put("requestStatus", 1);
        params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("isAgree", "1");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.requestFriends
                        + "/2;JSESSIONID="
                        + JJApp.getInstance().getJESSIONID(),
                this, params, ConfigUrl.Type.requestFriends + RANDOM_FLAG);
    }


    /**
     * The current user is both the member being added and the acting user, joinByQrcode is set to
     * 1, and the response is tagged joinGroups plus RANDOM_FLAG.
     */
    private void joinGroup(String actionTarget, String inviteUserId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userArray", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("id", actionTarget);
        params.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("joinByQrcode", 1);
        params.put("inviteUserId", inviteUserId);
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.joinGroups + ";JSESSIONID="
                        + JJApp.getInstance().getJESSIONID(),
                getApplicationContext(), params, ConfigUrl.Type.joinGroups + RANDOM_FLAG);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        if (responseEvent.type == ConfigUrl.Type.requestFriends + RANDOM_FLAG) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showLong(this, responseEvent.msg);
                    if (responseEvent.success) {
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_exception));
                    break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.joinGroups + RANDOM_FLAG) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(this, responseEvent.msg);
                    if (responseEvent.success) {
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_exception));
                    break;
            }

        }
    }
}

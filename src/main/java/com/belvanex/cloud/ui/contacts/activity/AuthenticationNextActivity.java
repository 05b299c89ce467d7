/*
 * Handles the second step of enterprise certification. It collects the legal representative's
 * name, ID number, mobile number and SMS code, plus a photo of the representative holding the ID
 * card, and submits them with the earlier-step fields kept in the app-wide CompanyAuthenBean.
 * onResume rereads the bean from JJApp to fill the form. saveCompanyInfo writes it back on back,
 * before picking an image, after an upload and inside checkParams, so the shared bean carries the
 * draft between steps. At startup the screen requests a Qiniu upload token, a picked image is
 * uploaded with it, and the resulting URL is stored in the bean. Network replies arrive as
 * EventBus ResponseEvents and are dispatched by type in onResponseEvent.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.belvanex.cloud.models.contacts.CompanyAuthenBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.RegexUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.pictureselector.GlideEngine;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/*
  企业认证下一步骤界面
 */
public class AuthenticationNextActivity extends BaseActivity {

    @BindView(R.id.iv_image_Add)
    ImageView iv_image_Add;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.et_company_real_name)
    EditText et_company_real_name;

    @BindView(R.id.et_corporate_idcard)
    EditText et_corporate_idcard;

    @BindView(R.id.et_corporate_phone)
    EditText et_corporate_phone;

    @BindView(R.id.tv_getIdentifyCode)
    TextView tv_getIdentifyCode;

    @BindView(R.id.et_phone_code)
    EditText et_phone_code;

    /**
     * Seconds left on the resend countdown. It starts at 60, is decremented once per tick on the
     * UI thread, and is reset to 60 when the countdown ends or is cancelled.
     */
    private int count = 60;
    /**
     * Timer driving the countdown. It is null whenever no countdown runs, which cancleTimer and
     * onDestroy check before cancelling.
     */
    private Timer getValidateTimer;
    /**
     * Static and public; the loading-view start and stop methods below do nothing while it is
     * null.
     */
    public static LoadingView mLoadingView;

    /**
     * Validates the mobile field before anything else: it must be non-empty after trimming, then
     * pass the RegexUtils phone check. Only then does it start the countdown and post the number
     * to sendVerifyCode; the reply comes back as a getSmsVerifyCode event.
     */
    @OnClick(R.id.tv_getIdentifyCode)
    void getPhoneCode() {

        if(TextUtils.isEmpty(et_corporate_phone.getText().toString().trim())){
            ToastUtils.showLong(getBaseContext(), "手机号不能为空!");
            return;
        }
        if (!RegexUtils.isPhoneNumber(et_corporate_phone.getText().toString().trim())) {
            ToastUtils.showLong(getBaseContext(), "手机号码格式不正确!");
            return;
        }

        // The countdown starts before the request is sent, so the button is disabled at once; a
        // rejected reply undoes this through cancleTimer in onResponseEvent.
        sixtySecondCutDown();

        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", et_corporate_phone.getText().toString().trim());

        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.sendVerifyCode, this, hashMap, ConfigUrl.Type.getSmsVerifyCode);
    }

    /**
     * Disables the code button and schedules a task every 1000 ms after an initial 1000 ms delay.
     * Each tick hops to the UI thread, so count is only changed there. Example: the label shows
     * 59s, 58s and so on; on the sixtieth tick count reaches 0, the button is re-enabled with the
     * resend label and the timer is cancelled.
     */
    private void sixtySecondCutDown() {
        tv_getIdentifyCode.setClickable(false);
        getValidateTimer = new Timer();
        getValidateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count--;
                        // The binding can set the views to null on unbind, so each tick checks
                        // before touching the label.
                        if (tv_getIdentifyCode != null) {
                            tv_getIdentifyCode.setText(count + "s");
                        }
                        if (count == 0) {
                            if (tv_getIdentifyCode != null) {
                                tv_getIdentifyCode.setClickable(true);
                                tv_getIdentifyCode.setText("重新发送");
                            }
                            count = 60;
                            cancleTimer();//倒计时完毕  取消Timer线程
                        }
                    }
                });

            }
        }, 1000, 1000);
    }

    /**
     * Base URL and upload token from the upToken reply. Both stay null until that reply succeeds,
     * and uploadImage refuses to upload without a token.
     */
    private String qiNiuYunBaseUrl;
    private String token;

    /**
     * Stops any running countdown and restores the clickable resend label; when no timer exists it
     * only resets count and the label. Resetting count here makes the next countdown start from 60
     * again.
     */
    private void cancleTimer() {
        count = 60;
        if (getValidateTimer != null) {
            getValidateTimer.cancel();
            getValidateTimer = null;
        }

        if (tv_getIdentifyCode != null) {
            tv_getIdentifyCode.setClickable(true);
            tv_getIdentifyCode.setText("重新发送");
        }
    }

    @OnClick(R.id.iv_image_Add)
    void addImg() {
        selectImg();
    }

    /**
     * Saves the form into the shared bean before closing, so the previous step and a later reopen
     * see the typed values.
     */
    @OnClick(R.id.back)
    void back() {
        saveCompanyInfo();
        finish();
    }

    /**
     * Copies the four trimmed text fields into bean, loading bean from JJApp first if it is still
     * null, then stores it back in JJApp. The photo URL is not taken from a view; uploadImage sets
     * it on bean.
     */
    private void saveCompanyInfo() {

        if (bean == null) {
            bean = JJApp.getInstance().getCompanyAuthenBean();
        }
        bean.setCorporationName(et_company_real_name.getText().toString().trim());
        bean.setCorporationIdcard(et_corporate_idcard.getText().toString().trim());
        bean.setCorporationMobile(et_corporate_phone.getText().toString().trim());
        bean.setVerifyCode(et_phone_code.getText().toString().trim());

        JJApp.getInstance().setCompanyAuthenBean(bean);

    }

    /**
     * Submits only when checkParams passes; checkParams also saves the fields into bean, which
     * uploadCompanyAuthen then reads.
     */
    @OnClick(R.id.upload)
    void upload() {
        if (checkParams()) {
            uploadCompanyAuthen();
        }
    }

    /*
             * 提交认证信息
             * */
    private void uploadCompanyAuthen() {
        // handlerId stays an empty string when no personal info is loaded.
        String handlerId = "";
        if (JJApp.getInstance().getPersonaInfoBean()!=null) {
            handlerId = JJApp.getInstance().getPersonaInfoBean().getId();
        }

        // Every value comes from bean rather than the views, so the form must have been saved into
        // bean first, as checkParams does.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("handlerId", handlerId);
        hashMap.put("companyId", bean.getCompanyId());
        hashMap.put("companyName", bean.getCompanyName());
        hashMap.put("enterpriseCode", bean.getEnterpriseCode());
        hashMap.put("businessLicensePic", bean.getBusinessLicensePic());
        hashMap.put("corporationName", bean.getCorporationName());
        hashMap.put("corporationIdcard", bean.getCorporationIdcard());
        hashMap.put("corporationMobile", bean.getCorporationMobile());
        hashMap.put("corporationHoldIdcardPic", bean.getCorporationHoldIdcardPic());
        hashMap.put("verifyCode", bean.getVerifyCode());
        hashMap.put("address", bean.getAddress());

        // The reply arrives as a saveEnterpriseCertificate event handled in onResponseEvent.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.saveEnterpriseCertificate, AuthenticationNextActivity.this,
                hashMap, ConfigUrl.Type.saveEnterpriseCertificate);
    }

    /**
     * Checks in order and stops at the first failure with a toast: name present, ID present, ID
     * format via personIdValidation, phone present, phone format, then the uploaded photo URL in
     * bean. The presence checks read untrimmed text while the format checks trim. When all pass it
     * saves the form into bean and returns true.
     */
    private boolean checkParams() {

        if (bean == null) {
            bean = JJApp.getInstance().getCompanyAuthenBean();
        }

        if (TextUtils.isEmpty(et_company_real_name.getText().toString())) {
            ToastUtils.showLong(getBaseContext(), "法人真实姓名不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(et_corporate_idcard.getText().toString())) {
            ToastUtils.showLong(getBaseContext(), "法人身份证不能为空!");
            return false;
        }
        if (!RegexUtils.personIdValidation(et_corporate_idcard.getText().toString().trim())) {
            ToastUtils.showLong(getBaseContext(), "身份证号码不符合规则!");
            return false;
        }
        if (TextUtils.isEmpty(et_corporate_phone.getText().toString())) {
            ToastUtils.showLong(getBaseContext(), "法人手机号不能为空!");
            return false;
        }
        if (!RegexUtils.isPhoneNumber(et_corporate_phone.getText().toString().trim())) {
            ToastUtils.showLong(getBaseContext(), "手机号码格式不正确!");
            return false;
        }

        // The photo is checked on bean, since its URL only exists there after a successful upload.
        if (TextUtils.isEmpty(bean.getCorporationHoldIdcardPic())) {
            ToastUtils.showLong(getBaseContext(), "手持身份证不能为空!");
            return false;
        }

        if(TextUtils.isEmpty(et_company_real_name.getText().toString().trim())){
            ToastUtils.showLong(getBaseContext(), "法人真实姓名不能为空!");
            return false;
        }

        saveCompanyInfo();

        return true;
    }

    /**
     * Saves the form first so the values survive while the gallery is open; onResume reloads them
     * from JJApp on return. Opens a single-image picker with camera and preview, and the pick
     * comes back to onActivityResult under OPEN_ALBUM.
     */
    private void selectImg() {

        saveCompanyInfo();
        PictureSelector.create(AuthenticationNextActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setSelectionMode(1)
                .setImageSpanCount(3)
                .isPreviewImage(true)
                .isDisplayCamera(true)
                .isGif(true)
                .forResult(ConfigUrl.RequestCode.OPEN_ALBUM);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication_next;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The token request is sent once, when the screen is set up; an image picked before its
        // reply arrives is refused by uploadImage.
        initViews();
        getQiNiuYUnToken();
    }

    private void initViews() {
        title_tv.setText("企业认证");

    }

    private void getQiNiuYUnToken() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The session id is appended to the URL after a semicolon, in ;JSESSIONID= form.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.upToken+";JSESSIONID="+JJApp.getInstance().getJESSIONID(),
                AuthenticationNextActivity.this,
                hashMap, ConfigUrl.Type.upToken);
    }

    /**
     * Acts only on a RESULT_OK result for OPEN_ALBUM with exactly one selected item.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == ConfigUrl.RequestCode.OPEN_ALBUM) {
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList != null && selectList.size() == 1) {
                        //获取图片路径
                        String path = "";
                        // Path fallback order: compressed path, then plain path, then real path.
                        // It moves on whenever AppUtils reports the current path missing, and the
                        // real path is used without a check.
                        path = selectList.get(0).getCompressPath();
                        if (!AppUtils.isPathExists(path)) {
                            path = selectList.get(0).getPath();
                            if (!AppUtils.isPathExists(path)) {
                                path = selectList.get(0).getRealPath();
                            }
                        }
                        uploadImage(path);
                    }
                }
            }
        }
    }

    /**
     * Main-thread handler that dispatches network replies by event.type. For each type, onError
     * shows the network-exception toast, and onSuccess also covers replies whose success flag is
     * false.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == ConfigUrl.Type.upToken) {
            switch (event.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(),
                            getResources().getString(R.string.network_exception));
                    break;
                case ConfigUrl.Status.onSuccess:
                    // Token and base URL are replaced only when the body parses to a TokenBean;
                    // otherwise they keep their earlier values.
                    if (event.success) {
                        TokenBean tokenBean = JsonUtils.jsonToObjectForFastJson(event.body,
                                TokenBean.class);
                        if (tokenBean != null) {
                            token = tokenBean.getToken();
                            qiNiuYunBaseUrl = tokenBean.getSifUrl();

                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getSmsVerifyCode) {
            switch (event.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getBaseContext(),
                            getResources().getString(R.string.network_exception));
                    break;
                case ConfigUrl.Status.onSuccess:

                    ToastUtils.showShort(getBaseContext(), event.msg);

                    // When the server rejects the send, the countdown stops so the user can
                    // request a code again at once.
                    if (!event.success) {
                        cancleTimer();
                    }

                    break;
                default:
                    break;
            }
        } else if (event.type == ConfigUrl.Type.saveEnterpriseCertificate) {
            switch (event.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getBaseContext(),
                            getResources().getString(R.string.network_exception));
                    break;
                case ConfigUrl.Status.onSuccess:

                    ToastUtils.showShort(getBaseContext(), event.msg);

                    // The AUTHENTICATION_SUCCESS string is posted before finishing; the String
                    // subscriber of this class receives it too and also calls finish.
                    if (event.success) {
                        EventBus.getDefault().post("AUTHENTICATION_SUCCESS");
                        finish();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts the animation only if a loading view exists and is not already showing; the stop
     * method mirrors this.
     */
    @Override
    public void loadingViewStartAnimation() {
        if (mLoadingView != null) {
            if (!mLoadingView.isShowing()) {
                mLoadingView.startAnimation();
            }
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        if (mLoadingView != null) {
            if (mLoadingView.isShowing()) {
                mLoadingView.stopAnimation();
            }
        }
    }

    /**
     * Created on the first upload and reused afterwards.
     */
    private UploadManager uploadManager;

    /**
     * Uploads the file to Qiniu under a key made of a fixed prefix plus the current time in
     * milliseconds. The public URL is built as base URL, slash, key. Example: at time T the key is
     * company_certification followed by the digits of T, and the stored URL is qiNiuYunBaseUrl +
     * "/" + that key.
     */
    private void uploadImage(String filePath) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }

        // Without a token the method only shows a toast; no new token request is made here.
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showShort(getBaseContext(), "获取七牛云Token失败");
            return;
        }

        loadingViewStartAnimation();

        String key = "company_certification" + System.currentTimeMillis();
        String mImgPath = qiNiuYunBaseUrl + "/" + key;
        LogUtils.printE("Authention", "uploadImage", "图片在七牛云的路径: " + mImgPath);

        // The completion handler stops the loading view. On success it records the URL in bean,
        // saves the form into JJApp and shows the image; on failure bean keeps its previous photo
        // URL. The final null is the upload options argument.
        uploadManager.put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                loadingViewStopAnimation();
                if (info.isOK()) {
                    LogUtils.printE("Authention", "uploadImage", "上传成功: " + info);
                    ToastUtils.showLong(getBaseContext(), "图片上传成功!");
                    if(bean==null){
                        bean = JJApp.getInstance().getCompanyAuthenBean();
                    }

                    bean.setCorporationHoldIdcardPic(mImgPath);
                    saveCompanyInfo();
                    LoadImg(mImgPath);

                } else {
                    LogUtils.printE("Authention", "uploadImage", "上传失败info: " + info);
                    ToastUtils.showLong(getBaseContext(), "图片上传失败!");
                }
            }
        }, null);
    }

    /**
     * Does nothing for an empty path, so a bean without a photo leaves the image view unchanged.
     */
    private void LoadImg(String imgPath) {

        if (TextUtils.isEmpty(imgPath)) {
            return;
        }

        Glide.with(getBaseContext()).load(imgPath).into(iv_image_Add);

    }

    /**
     * Working copy of the shared draft. onResume sets it, and methods that write to it reload it
     * from JJApp if it is still null.
     */
    CompanyAuthenBean bean = null;

    /**
     * Reloads from JJApp on every resume, which also refreshes the form after returning from the
     * gallery.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCompanyAuthen();
    }

    /**
     * Overwrites all four fields and the photo from the shared bean, so text typed but not saved
     * before the pause is replaced.
     */
    private void getCompanyAuthen() {
        bean = JJApp.getInstance().getCompanyAuthenBean();

        et_company_real_name.setText(bean.getCorporationName());
        et_corporate_idcard.setText(bean.getCorporationIdcard());
        et_corporate_phone.setText(bean.getCorporationMobile());
        et_phone_code.setText(bean.getVerifyCode());

        LoadImg(bean.getCorporationHoldIdcardPic());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key saves the form, like the on-screen back button, then falls through
        // to normal handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                saveCompanyInfo();
                return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Closes this screen when the AUTHENTICATION_SUCCESS string is posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String key) {
        if(key.equals("AUTHENTICATION_SUCCESS")){
            finish();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its timer stops posting ticks to a destroyed activity.
        if (getValidateTimer != null) {
            getValidateTimer.cancel();
            getValidateTimer = null;
        }
        super.onDestroy();
    }

}

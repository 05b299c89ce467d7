/*
 * Runs SMS-code login for a phone number passed in the intent. Tapping the get-code button opens a
 * dialog that loads an image captcha. Confirming the captcha requests an SMS code and starts a
 * 60-second resend countdown. Submitting the typed code posts a login request. All requests go
 * through OkGoManager, and their replies come back as ResponseEvent objects on the event bus,
 * which onResponseEvent routes by type, each type offset by RANDOM_FLAG. A successful login chains
 * into a user-info request, then a company-info request when the user has a company, and ends by
 * opening AdvertActivity or MainActivity and finishing.
 */
package com.belvanex.cloud.ui.login.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.login.CaptchaBean;
import com.belvanex.cloud.models.login.LoginSuccessBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.RegexUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LoadingView;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录安全校验
 */
public class SecurityVerifyLoginActivity extends BaseActivity{
    private static final String TAG = "SecurityVerifyLoginActivity";
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.security_desc_tv)
    TextView security_desc_tv;
    @BindView(R.id.et_identifyCode)
    EditText et_identifyCode;
    @BindView(R.id.tv_getIdentifyCode)
    TextView tv_getIdentifyCode;
    @BindView(R.id.btn_commit)
    TextView btn_commit;
    /**
     * Random offset in 0..9999 added to every request type this screen sends and checks, so
     * replies tagged with the bare ConfigUrl.Type constants are not handled here; e.g. with 4321,
     * only events whose type equals 4321 plus the constant match.
     */
    private int RANDOM_FLAG;
    /**
     * Taken from the intent extra "phoneNumber"; it stays null when the extra is absent, and then
     * commit and the code buttons refuse to proceed.
     */
    private String phoneNumber;
    private String identifyCode;
    private LoadingView loadingView;
    private Timer getValidateTimer; //验证码定时器
    /**
     * Seconds left on the resend countdown; it is decremented each tick and set back to 60 when it
     * reaches zero or when the SMS request is refused.
     */
    private int count = 60;//定时器启动时间
    private DialogHelper.CenterEditDialog verifyDialog; // 图形验证码弹窗
    /**
     * Last captcha reply; its image key is sent with the SMS request. It is overwritten, possibly
     * with null, on every successful captcha response.
     */
    private CaptchaBean captchaBean; //图形验证码

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_verify_login;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick(R.id.img_back)
    public void back(){
        // Stops the countdown before leaving, so no timer ticks keep posting to this activity.
        cancleTimer();
        finish();
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.tv_getIdentifyCode)
    void getIdentifyCode(){
        // Both the empty check and the mobile-number pattern must pass before a captcha is shown;
        // getVerifyCode repeats the same check before sending.
        if(!TextUtils.isEmpty(phoneNumber)&&RegexUtils.isMobilePhoneNumber(phoneNumber)){
            showVerifyDialog();
        }else{
            ToastUtils.showShort(this,"请输入正确手机号码");
        }
    }



    /**
     * 验证码登陆
     */
    @OnClick(R.id.btn_commit)
    void commit(){
        // Trimmed, so a code made only of spaces counts as empty.
        identifyCode = et_identifyCode.getText().toString().trim();
        if(TextUtils.isEmpty(phoneNumber)){
            ToastUtils.showShort(this,"请输入手机号码");
            return;
        }
        if(TextUtils.isEmpty(identifyCode)){
            ToastUtils.showShort(this,"请输入验证码");
            return;
        }
        HashMap<String,Object> map = new HashMap<>();
        map.put("code",identifyCode);
        map.put("mobile",phoneNumber);
        // deviceCode is read through FileUtils from the app file uuid.txt.
        map.put("deviceCode", FileUtils.getUuidFromFile(this,"uuid.txt"));
        // The reply arrives in onResponseEvent under RANDOM_FLAG plus validateCodeLogin, starting
        // with onStart to show loading.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.validateCodeLogin,this,map,RANDOM_FLAG+ConfigUrl.Type.validateCodeLogin);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText(getString(R.string.login));
        // Set before any request is sent, since every request tag and every event match below
        // depend on it.
        RANDOM_FLAG = new Random().nextInt(10000);
        if(getIntent()!=null){
            phoneNumber = getIntent().getStringExtra("phoneNumber");
        }
        security_desc_tv.setText(String.format(getString(R.string.login_security_verify_desc),phoneNumber));
        // The get-code button is only enabled here when a number was supplied.
        if(!TextUtils.isEmpty(phoneNumber))
            tv_getIdentifyCode.setEnabled(true);
        intiEvents();
        initDialog();
    }


    private void intiEvents() {
        et_identifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The submit button follows the input: enabled once the trimmed text is non-empty,
                // disabled again when it is cleared or holds only spaces.
                if (charSequence.toString().trim().length() > 0) {
                    btn_commit.setEnabled(true);
                } else {
                    btn_commit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initDialog() {
        // Listens on the cancel, confirm and captcha-image views; tapping the image fetches a new
        // captcha.
        verifyDialog = new DialogHelper.CenterEditDialog(this, new int[]{R.id.cancel, R.id.confirm, R.id.iv_verification}, false);
        verifyDialog.setOnCenterItemClickListener(new DialogHelper.CenterEditDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View v, String txt) {
                switch (v.getId()) {
                    case R.id.confirm:
                        // When ClickUtils returns true for the confirm id with 2000, the tap is
                        // dropped before any validation.
                        if (ClickUtils.isCustomClickable(R.id.confirm, 2000))
                            return;
                        if (TextUtils.isEmpty(txt)) {
                            ToastUtils.showShort(SecurityVerifyLoginActivity.this, "请输入图形验证码");
                            return;
                        }
                        // Hides the keyboard, then requests the SMS code with the typed captcha
                        // text.
                        verifyDialog.hideSoftInput();
                        getVerifyCode(txt);
                        break;
                    case R.id.cancel:
                        // Cancelling turns the get-code button back on, since getVerifyCode
                        // disables it while a request is pending.
                        tv_getIdentifyCode.setEnabled(true);
                        dialog.dismiss();
                        break;
                    case R.id.iv_verification:
                        getCaptcha();
                        break;
                }
            }
        });
    }

    /**
     * 显示图形验证码
     */
    private void showVerifyDialog() {
        // A second tap while the dialog is open does nothing, so no extra captcha request is sent.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            return;
        }
        verifyDialog.show();
        // Clears the previous image and typed text before a fresh captcha is fetched, so an old
        // image is never paired with the new key.
        verifyDialog.setVerifyBitmap(null);
        verifyDialog.setEditText("");
        getCaptcha();
    }

    /**
     * 获取图形验证码
     */
    private void getCaptcha() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends an empty body; the image and its key come back in the getVerifiCode event.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getVerifiCode, this, map, RANDOM_FLAG + ConfigUrl.Type.getVerifiCode);
    }

    /**
     * 获取短信验证码
     *
     * @param verifyCode
     */
    private void getVerifyCode(String verifyCode) {
        if (!TextUtils.isEmpty(phoneNumber) && RegexUtils.isMobilePhoneNumber(phoneNumber)) {
            // Kept disabled until the reply: success leaves it off for the countdown, while
            // refusal or a network error turns it back on.
            tv_getIdentifyCode.setEnabled(false);
            HashMap<String, Object> map = new HashMap<>();
            map.put("mobile", phoneNumber);
            // If no captcha reply was parsed, imageKey is left out of the request.
            if (captchaBean != null) {
                map.put("imageKey", captchaBean.getImageKey());
            }
            map.put("imageVerifiCode", verifyCode);
            map.put("type", 4);
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getSmsVerifyCode, this, map, RANDOM_FLAG + ConfigUrl.Type.getSmsVerifyCode);
        } else {
            ToastUtils.showShort(this, "请输入正确手机号码");
        }
    }


    /**
     * Runs on the main thread, so views are changed directly; events whose type matches none of
     * the five tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event){
        if(event.type==RANDOM_FLAG+ConfigUrl.Type.validateCodeLogin){
            switch (event.status){
                case ConfigUrl.Status.onStart:
                   startLoading();
                    break;
                case ConfigUrl.Status.onSuccess:
                    if(event.success){
                        // Drops the previous user and company info before the new session's data
                        // is loaded.
                        clearMemoryInfo();
                        LoginSuccessBean loginSuccessBean = JsonUtils.jsonToObjectForGson(event.body,LoginSuccessBean.class);
                        // The account is stored even if the body does not parse; the client token
                        // and key are stored only from a parsed bean.
                        SPUtils.getInstance().putString("key_account",phoneNumber);
                        if (loginSuccessBean != null) {
                            SPUtils.getInstance().putString("key_client_token",loginSuccessBean.getClientToken());
                            SPUtils.getInstance().putString("key_private_key",loginSuccessBean.getNakupanda());
                        }
                        JJApp.getInstance().setLoginSuccessBean(loginSuccessBean);
                        // With no bean the chain stops here: loading is hidden and the user stays
                        // on this screen.
                        if (loginSuccessBean == null) {
                            stopLoading();
                            break;
                        }
                        // The session id set here is appended to the user-info and company-info
                        // URLs.
                        JJApp.getInstance().setJESSIONID(loginSuccessBean.getJSESSIONID());
                        getLoginUserMessage(loginSuccessBean.getUser().getId());//请求登陆的用户信息
                    }else{
                        ToastUtils.showShort(this,event.msg);
                        stopLoading();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    stopLoading();
                    ToastUtils.showShort(this,getResources().getString(R.string.net_error2));
                    break;
            }
        }else if(event.type==RANDOM_FLAG+ConfigUrl.Type.queryUser){//获取登录个人信息
            switch (event.status){
                case ConfigUrl.Status.onSuccess:
                    if(event.success){

                        PersonaInfoBean personaInfoBean = JsonUtils.jsonToObjectForFastJson(event.body,PersonaInfoBean.class);
                        if (personaInfoBean != null) {
                            Log.e("personaInfoBean",personaInfoBean.getId()+"");
                            JJApp.getInstance().setPersonaInfoBean(personaInfoBean);
                            // A user with a company needs one more request before leaving, so the
                            // loading view stays up until the company reply.
                            if(personaInfoBean.getCompany()!=null) {//存在公司时获取公司信息
                                Log.e("personaInfoBean",personaInfoBean.getCompany().getId()+"");
                                getCompanyMessage(personaInfoBean.getCompany().getId());
                            }else{//没有公司时进入首页
                                Intent intent = new Intent();
                                if(personaInfoBean.getCompany()!=null&&!TextUtils.isEmpty(personaInfoBean.getCompany().getPhoto())){
                                    intent.putExtra("photo",personaInfoBean.getCompany()==null?null:personaInfoBean.getCompany().getPhoto());
                                    intent.putExtra("forwardUrl",personaInfoBean.getCompany()==null?null:personaInfoBean.getCompany().getForwardUrl());
                                    intent.setClass(this, AdvertActivity.class);
                                }else{
                                    // Without a company, MainActivity is opened straight away and
                                    // this activity finishes.
                                    intent.setClass(this, MainActivity.class);
                                    intent.putExtra("className", "MainActivity");
                                    CommonUtil.loginRongCloud(SecurityVerifyLoginActivity.this);
                                }
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            stopLoading();
                        }
                    }else{
                        loadingView.stopAnimation();
                        ToastUtils.showShort(this,event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    stopLoading();
                    ToastUtils.showShort(this,getResources().getString(R.string.net_error2));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getVerifiCode) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success && !TextUtils.isEmpty(event.body)) {
                        CaptchaBean bean = JsonUtils.jsonToObjectForFastJson(event.body, CaptchaBean.class);
                        // Stored even when parsing yields null, so a later SMS request then omits
                        // imageKey.
                        captchaBean = bean;
                        if (bean != null) {
                            try {
                                // A Base64 decode error is caught and printed, leaving the dialog
                                // image unchanged; bytes that are not an image give a null bitmap.
                                byte[] bytes = Base64.decode(bean.getImageBase64(), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                if (verifyDialog != null) {
                                    verifyDialog.setVerifyBitmap(bitmap);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (verifyDialog != null) {
                            // A failed or empty reply shows the default image together with the
                            // server message.
                            verifyDialog.setVerifyBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.default_image));
                        }
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error2));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getSmsVerifyCode) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    startLoading();
                    break;
                case ConfigUrl.Status.onSuccess:
                    // Loading is hidden here on success as well as in onFinish.
                    stopLoading();
                    if (!event.success) {
                        ToastUtils.showShort(this, event.msg);
                        tv_getIdentifyCode.setEnabled(true);
                        // On refusal the countdown is reset, a new captcha is fetched and the
                        // typed captcha is cleared, because the dialog stays open for another try.
                        tv_getIdentifyCode.setText("重新发送");
                        count = 60;
                        cancleTimer();
                        getCaptcha();
                        if (verifyDialog != null) {
                            verifyDialog.setEditText("");
                        }
                    } else {
                        // On success the 60-second countdown starts and the captcha dialog closes.
                        sixtySecondCutDown();
                        if (verifyDialog != null) { //验证码发送成功关闭图形验证码弹框
                            verifyDialog.dismiss();
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    stopLoading();
                    tv_getIdentifyCode.setEnabled(true);
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error2));
                    break;
                case ConfigUrl.Status.onFinish:
                    stopLoading();
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getCompanyMessage) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if(event.success){
                        stopLoading();
                        CompanyMessageBean companyMessageBean = JsonUtils.jsonToObjectForFastJson(event.body,CompanyMessageBean.class);
                        JJApp.getInstance().setCompanyMessageBean(companyMessageBean);
                        // Reads the user info stored by the queryUser step, which must have
                        // completed first.
                        PersonaInfoBean personaInfoBean = JJApp.getInstance().getPersonaInfoBean();
                        Intent intent = new Intent();
                        // A company photo leads to AdvertActivity with the photo and forwardUrl
                        // extras; otherwise MainActivity is opened.
                        if(personaInfoBean.getCompany()!=null&&!TextUtils.isEmpty(personaInfoBean.getCompany().getPhoto())){
                            intent.putExtra("photo",personaInfoBean.getCompany()==null?null:personaInfoBean.getCompany().getPhoto());
                            intent.putExtra("forwardUrl",personaInfoBean.getCompany()==null?null:personaInfoBean.getCompany().getForwardUrl());
                            intent.setClass(this, AdvertActivity.class);
                        }else{
                            intent.setClass(this, MainActivity.class);
                            intent.putExtra("className", "MainActivity");
                            CommonUtil.loginRongCloud(SecurityVerifyLoginActivity.this);
                        }
                        startActivity(intent);
                        finish();
                    }else{
                        loadingView.stopAnimation();
                        ToastUtils.showShort(this,event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    stopLoading();
                    ToastUtils.showShort(this,getResources().getString(R.string.net_error2));
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadingView!=null){
            loadingView = null;
        }
        // Cancels the countdown so its ticks stop after destruction; each tick also checks
        // isFinishing.
        if(getValidateTimer!=null){
            cancleTimer();
        }
    }

    private void clearMemoryInfo() {
        JJApp.getInstance().setPersonaInfoBean(null);
        JJApp.getInstance().setCompanyMessageBean(null);
    }

    /**
     * 获取登陆的人员信息
     * @param userId
     */
    private void getLoginUserMessage(String userId){
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId",userId);
        // The session id is added to the URL as a ;JSESSIONID= path parameter, not to the body.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user+";JSESSIONID="+ JJApp.getInstance().getJESSIONID(),this,map, RANDOM_FLAG+ConfigUrl.Type.queryUser);
    }

    /**
     * 获取所在公司的信息
     * @param companyId 公司id
     */
    private void getCompanyMessage(String companyId){
        // Falls back to an empty userId when no user info or id is stored.
        String userId = (JJApp.getInstance().getPersonaInfoBean()==null||JJApp.getInstance().getPersonaInfoBean().getId()==null)?"":JJApp.getInstance().getPersonaInfoBean().getId();
        HashMap<String,Object> map = new HashMap<>();
        map.put("companyId",companyId);
        map.put("userId",userId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage+";JSESSIONID="+JJApp.getInstance().getJESSIONID(),getApplicationContext(),map,RANDOM_FLAG+ConfigUrl.Type.getCompanyMessage);
    }

    private void startLoading(){
        // Created on first use and reused; startAnimation is skipped while it is already showing,
        // so repeated onStart events do not stack.
        if(loadingView==null){
            loadingView = new LoadingView(this);
        }
        if(!loadingView.isShowing())
            loadingView.startAnimation();
    }

    private void stopLoading(){
        // Does nothing when no loading view exists or it is already hidden.
        if(loadingView!=null&&loadingView.isShowing()){
            loadingView.stopAnimation();
        }
    }

    /**
     * 调取获取验证码接口后启动定时器，时间为60s，
     * 每秒中减一，count = 0时设置显示文字为“重新发送”，
     * 并恢复获取验证码按钮为可点击状态。
     */
    private void sixtySecondCutDown() {
        // Ticks start after one second and repeat every second. With count at 60, the button reads
        // 59s, 58s and so on down to 1s. On the 60th tick count hits 0, so the text becomes 重新发送
        // and count returns to 60.
        getValidateTimer = new Timer();
        getValidateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //由于run()方法里不能直接设置Text，所以把方法写在runOnUiThread里
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick can arrive after finish, so it stops touching views then.
                        if (isFinishing()) return;
                        count--;
                        tv_getIdentifyCode.setEnabled(false);
                        tv_getIdentifyCode.setText(count + "s");
                        if (count == 0) {
                            tv_getIdentifyCode.setEnabled(true);
                            tv_getIdentifyCode.setText("重新发送");
                            count = 60;
                            cancleTimer();
                        }

                    }
                });
            }
        }, 1000, 1000); //设置延迟时间，和每隔多久执行改变Text的方法
    }
    /**
     * 取消定时器的方法
     */
    private void cancleTimer() {
        if (getValidateTimer != null) {
            // Nulling the field lets onDestroy and later calls skip the cancel.
            getValidateTimer.cancel();
            getValidateTimer = null;
        }
    }

}

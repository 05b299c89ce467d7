/*
 * Runs a phone form whose SMS code is sent only after the user enters an image captcha in a
 * dialog, then submits the phone and code. Each request type gets a per-instance random offset so
 * the shared event bus delivers only this screen's replies. onResponseEvent handles captcha and
 * SMS replies for every subclass and passes other types to handleResponse. Subclasses change the
 * title, SMS type, password fields, submit step and reply handling through the protected hooks.
 * After a successful SMS request, a 60 second countdown keeps the get-code button disabled.
 */
package com.belvanex.cloud.ui.login.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.login.CaptchaBean;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.RegexUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LoadingView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册. Phone number and SMS code (sent after an image captcha); registerUser checks the code and
 * returns the new user's id, whose password is then set in SettingPasswordActivity.
 * ForgetPasswordActivity (with the password twice) and IdentifyLoginActivity reuse the same form
 * and SMS flow and change only the submit step.
 */
public class RegisterActivity extends BaseActivity {
    /**
     * A random value from 0 to 9999 added to every request type, set in initData before any
     * request is sent; replies whose type lacks the same offset are ignored.
     */
    protected int RANDOM_FLAG;
    protected EditText etPhone;
    protected EditText etCode;
    protected EditText etPassword;
    protected EditText etPasswordAgain;
    protected TextView tvGetCode;
    /**
     * Set when the get-code button is tapped and again on commit; sent with the SMS request and
     * read by subclasses.
     */
    protected String phoneNumber;
    private LoadingView loadingView;
    private Timer timer;
    /**
     * Seconds left before another SMS code can be requested; reset to 60 by each countdown.
     */
    private int count = 60;
    private DialogHelper.CenterEditDialog verifyDialog;
    /**
     * The last captcha reply, whose imageKey goes with the SMS request; null after a failed
     * captcha fetch.
     */
    private CaptchaBean captchaBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public boolean useEventBus() {
        // Registers this screen on the event bus so onResponseEvent receives ResponseEvent
        // replies.
        return true;
    }

    protected String getScreenTitle() {
        return "注册";
    }

    /**
     * SMS template type sent with getSmsVerifyCode.
     */
    protected int getSmsType() {
        // 1 here; ForgetPasswordActivity uses 3 and IdentifyLoginActivity uses 4.
        return 1;
    }

    /**
     * Controls both whether the password fields are shown and whether commit checks them.
     */
    protected boolean needPassword() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must precede every request, since all request types add this offset.
        RANDOM_FLAG = new Random().nextInt(10000);
        ((TextView) findViewById(R.id.title_text)).setText(getScreenTitle());
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        etPhone = findViewById(R.id.register_phone_et);
        etCode = findViewById(R.id.register_code_et);
        etPassword = findViewById(R.id.register_password_et);
        etPasswordAgain = findViewById(R.id.register_password_again_et);
        tvGetCode = findViewById(R.id.register_get_code_tv);
        TextView tvCommit = findViewById(R.id.register_commit_tv);
        tvCommit.setText(getScreenTitle());
        // When hidden, submit still receives the hidden password field's text, which is normally
        // empty.
        if (!needPassword()) {
            etPassword.setVisibility(View.GONE);
            etPasswordAgain.setVisibility(View.GONE);
        }
        tvGetCode.setOnClickListener(v -> {
            // The number is stored even when invalid, but the captcha dialog opens only for a
            // valid mobile number.
            phoneNumber = etPhone.getText().toString().trim();
            if (!TextUtils.isEmpty(phoneNumber) && RegexUtils.isMobilePhoneNumber(phoneNumber)) {
                showVerifyDialog();
            } else {
                ToastUtils.showShort(this, "请输入正确手机号码");
            }
        });
        tvCommit.setOnClickListener(v -> commit());
        verifyDialog = new DialogHelper.CenterEditDialog(this, new int[]{R.id.cancel, R.id.confirm, R.id.iv_verification}, false);
        verifyDialog.setOnCenterItemClickListener((AlertDialog dialog, View view, String txt) -> {
            if (view.getId() == R.id.confirm) {
                // Returns early on repeated confirm taps within the 2000 ms window; an empty
                // captcha is rejected before the SMS request.
                if (ClickUtils.isCustomClickable(R.id.confirm, 2000)) return;
                if (TextUtils.isEmpty(txt)) {
                    ToastUtils.showShort(this, "请输入图形验证码");
                    return;
                }
                verifyDialog.hideSoftInput();
                getSmsCode(txt);
            } else if (view.getId() == R.id.cancel) {
                dialog.dismiss();
            } else if (view.getId() == R.id.iv_verification) {
                // Tapping the captcha image loads a new one.
                getCaptcha();
            }
        });
    }

    private void commit() {
        // Checks phone, then code, then the two passwords only when needPassword is true; the
        // first failure shows a message and stops.
        if (ClickUtils.isCustomClickable(R.id.register_commit_tv, 1000)) return;
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !RegexUtils.isMobilePhoneNumber(phone)) {
            ToastUtils.showShort(this, "请输入正确手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(this, "请输入验证码");
            return;
        }
        if (needPassword()) {
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort(this, "请输入密码");
                return;
            }
            if (!password.equals(etPasswordAgain.getText().toString().trim())) {
                ToastUtils.showShort(this, "两次输入的密码不一致");
                return;
            }
        }
        // Records the submitted number, which may differ from the one the code was requested for.
        phoneNumber = phone;
        submit(phone, code, password);
    }

    /**
     * 注册（验证验证码）
     */
    protected void submit(String phone, String code, String password) {
        // Default submit step: posts only phone and code to register; the password argument is not
        // used here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.register, this, map, RANDOM_FLAG + ConfigUrl.Type.register);
    }

    private void showVerifyDialog() {
        // Does not reopen an open dialog; otherwise it clears the old image and input before
        // fetching a fresh captcha.
        if (verifyDialog.isShowing()) return;
        verifyDialog.show();
        verifyDialog.setVerifyBitmap(null);
        verifyDialog.setEditText("");
        getCaptcha();
    }

    private void getCaptcha() {
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getVerifiCode, this, new HashMap<>(), RANDOM_FLAG + ConfigUrl.Type.getVerifiCode);
    }

    private void getSmsCode(String verifyCode) {
        // Disabled until the reply comes back. A failure or network error re-enables it, and on
        // success the countdown enables it when it ends.
        tvGetCode.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        // Without a loaded captcha the request goes out with no imageKey.
        if (captchaBean != null) {
            map.put("imageKey", captchaBean.getImageKey());
        }
        map.put("imageVerifiCode", verifyCode);
        map.put("type", getSmsType());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getSmsVerifyCode, this, map, RANDOM_FLAG + ConfigUrl.Type.getSmsVerifyCode);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Captcha and SMS replies are handled here for every subclass; all other types go to
        // handleResponse.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.getVerifiCode) {
            if (event.status == ConfigUrl.Status.onSuccess) {
                // A failed reply clears captchaBean, so the next SMS request carries no imageKey.
                captchaBean = event.success ? JsonUtils.jsonToObjectForFastJson(event.body, CaptchaBean.class) : null;
                Bitmap bitmap = null;
                if (captchaBean != null && captchaBean.getImageBase64() != null) {
                    try {
                        byte[] bytes = Base64.decode(captchaBean.getImageBase64(), Base64.DEFAULT);
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort(this, event.msg);
                }
                verifyDialog.setVerifyBitmap(bitmap);
            } else if (event.status == ConfigUrl.Status.onError) {
                ToastUtils.showShort(this, getResources().getString(R.string.net_error2));
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getSmsVerifyCode) {
            if (event.status == ConfigUrl.Status.onStart) {
                startLoading();
            } else if (event.status == ConfigUrl.Status.onSuccess) {
                stopLoading();
                if (event.success) {
                    verifyDialog.dismiss();
                    // On success the dialog closes and the button stays disabled through the
                    // countdown.
                    startCountDown();
                } else {
                    ToastUtils.showShort(this, event.msg);
                    // A rejected captcha or SMS request re-enables the button, clears the input
                    // and loads a new captcha for the next try.
                    tvGetCode.setEnabled(true);
                    verifyDialog.setEditText("");
                    getCaptcha();
                }
            } else if (event.status == ConfigUrl.Status.onError) {
                stopLoading();
                tvGetCode.setEnabled(true);
                ToastUtils.showShort(this, getResources().getString(R.string.net_error2));
            }
        } else {
            handleResponse(event);
        }
    }

    /**
     * Replies other than captcha and SMS code; here only the registration reply.
     */
    protected void handleResponse(ResponseEvent event) {
        // Only registration replies of this instance are handled; subclasses override this for
        // their own submit request.
        if (event.type != RANDOM_FLAG + ConfigUrl.Type.register) return;
        if (event.status == ConfigUrl.Status.onStart) {
            startLoading();
        } else if (event.status == ConfigUrl.Status.onSuccess) {
            stopLoading();
            if (!event.success) {
                ToastUtils.showShort(this, event.msg);
                return;
            }
            // The new user's id is read from the reply body and is null if the body parses to
            // null; SettingPasswordActivity receives it as "id".
            JSONObject user = JSON.parseObject(event.body);
            startActivity(new Intent(this, SettingPasswordActivity.class).putExtra("id", user == null ? null : user.getString("id")));
            finish();
        } else if (event.status == ConfigUrl.Status.onError) {
            stopLoading();
            ToastUtils.showShort(this, getResources().getString(R.string.net_error2));
        }
    }

    protected void startLoading() {
        // The loading view is created on first use and reused after that; startAnimation runs only
        // when it is not already showing.
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        }
        if (!loadingView.isShowing()) loadingView.startAnimation();
    }

    protected void stopLoading() {
        if (loadingView != null && loadingView.isShowing()) loadingView.stopAnimation();
    }

    private void startCountDown() {
        // Any earlier timer is cancelled first so two countdowns never tick at once.
        cancelTimer();
        count = 60;
        timer = new Timer();
        // The first tick comes after one second: 60 becomes "59s". After 60 ticks count is 0, the
        // text becomes "重新发送" and the button is enabled again.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, so view updates are posted to the UI
                // thread; ticks are skipped once the activity is finishing.
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    count--;
                    tvGetCode.setText(count + "s");
                    if (count <= 0) {
                        cancelTimer();
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText("重新发送");
                    }
                });
            }
        }, 1000, 1000);
    }

    private void cancelTimer() {
        // Can be called repeatedly; timer is null after the first call.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so no ticks arrive after the screen is destroyed.
        cancelTimer();
        super.onDestroy();
    }
}

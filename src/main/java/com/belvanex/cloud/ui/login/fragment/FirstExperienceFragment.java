/*
 * Runs a trial-signup screen. The user enters a phone number and asks for a trial. If the server
 * declines, the user solves an image captcha to get an SMS code, then submits name, company,
 * optional email and that code. Button clicks call quickExperience or startExperience, and the
 * captcha dialog calls sendVerificationCode and getCaptcha. Every request goes through OkGoManager
 * tagged with a request type plus RANDOM_FLAG, and results come back as ResponseEvents on the main
 * thread, where onResponseEvent routes them by that tag. A Timer-driven 60-second countdown shares
 * count and isCountting with the phone-field watcher, which keeps the send button disabled while
 * it runs.
 */
package com.belvanex.cloud.ui.login.fragment;

import android.app.AlertDialog;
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
import com.belvanex.cloud.models.login.CaptchaBean;
import com.belvanex.cloud.models.login.ExperienceAccountBean;
import com.belvanex.cloud.models.login.ExperienceChangeEvent;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.RegexUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FirstExperienceFragment extends BaseFragment {

    private static final String TAG = "FirstExperienceFragment";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Clicking the send-code button first tries a quick trial, not an SMS; the SMS is requested
     * only after the server declines and the captcha dialog is completed.
     */
    @OnClick(R.id.tv_send_code)
    public void onSendCode() {
        quickExperience();
    }
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_first_experience)
    TextView tvFirstExperience;

    @OnClick(R.id.tv_first_experience)
    public void onExperience() {
        startExperience();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first_experience;
    }

    /**
     * Value in 0..9999, picked once in initData and added to every request type constant.
     * onResponseEvent compares event.type with the same sum, so with a flag of 42 only events
     * typed getSmsVerifyCode+42, saveExperience+42 and so on reach a branch, and all others are
     * ignored.
     */
    private int RANDOM_FLAG;

    @Override
    public void initData(Bundle savedInstanceState) {
        RANDOM_FLAG = new Random().nextInt(10000);
        initEvents();
        initDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    private String phoneNumber, verificationCode, captchaCode;
    /**
     * Seconds left in the resend countdown; startTimer decrements it once per tick, and it is put
     * back to 60 when it reaches zero and in cancelTimer.
     */
    private int count = 60;
    /**
     * True only between startTimer and cancelTimer; the phone watcher reads it so that typing
     * cannot re-enable the send button during a countdown.
     */
    private boolean isCountting;
    private Timer validateTimer;

    private void initEvents() {
        // The trial button is enabled only when the field being edited has non-blank text after
        // trimming and the other three required fields (code, name, company) are non-empty; email
        // is never required.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // While a countdown runs, the send button stays disabled as startTimer set it.
                if (TextUtils.isEmpty(s)) {
                    if (!isCountting) tvSendCode.setEnabled(false);
                } else {
                    if (!isCountting) tvSendCode.setEnabled(true);
                }
                // Here the trimmed length is checked, but the other fields only go through
                // isEmpty, so a field holding just spaces counts as filled when another field
                // changes.
                if (s.toString().trim().length() > 0) {
                    if (!TextUtils.isEmpty(etCode.getText()) && !TextUtils.isEmpty(etName.getText()) && !TextUtils.isEmpty(etCompany.getText())) {
                        tvFirstExperience.setEnabled(true);
                    } else tvFirstExperience.setEnabled(false);
                } else tvFirstExperience.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same enabling rule as the phone watcher, with this field as the trimmed one; the rule is
        // repeated in all four watchers, so a change to it has to be made in each.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (s.toString().trim().length() > 0) {
                    if (!TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(etName.getText()) && !TextUtils.isEmpty(etCompany.getText())) {
                        tvFirstExperience.setEnabled(true);
                    } else tvFirstExperience.setEnabled(false);
                } else tvFirstExperience.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (s.toString().trim().length() > 0) {
                    if (!TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(etCode.getText()) && !TextUtils.isEmpty(etCompany.getText())) {
                        tvFirstExperience.setEnabled(true);
                    } else tvFirstExperience.setEnabled(false);
                } else tvFirstExperience.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (s.toString().trim().length() > 0) {
                    if (!TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(etCode.getText()) && !TextUtils.isEmpty(etName.getText())) {
                        tvFirstExperience.setEnabled(true);
                    } else tvFirstExperience.setEnabled(false);
                } else tvFirstExperience.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds the captcha dialog once, with three clickable ids. Cancel re-enables the send button
     * and closes the dialog. Next checks ClickUtils.isCustomClickable for this id with a 2000 ms
     * window, rejects empty input, then requests the SMS. Reset fetches a new captcha image.
     */
    private void initDialog() {
        int ids[] = new int[]{R.id.tv_verify_cancel, R.id.tv_verify_next, R.id.tv_reset};
        verifyDialog = new DialogHelper.CenterEditDialog(getContext(),
                ids, false);
        verifyDialog.setOnCenterItemClickListener(new DialogHelper.CenterEditDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View view, String editText) {
                switch (view.getId()) {
                    case R.id.tv_verify_cancel:
                        tvSendCode.setEnabled(true);
                        dialog.dismiss();
                        break;
                    case R.id.tv_verify_next:
                        if (ClickUtils.isCustomClickable(R.id.tv_verify_next, 2000)) {
                            return;
                        }
                        // Empty captcha input shows a toast and leaves the dialog open for another
                        // try.
                        if (TextUtils.isEmpty(editText)) {
                            ToastUtils.showShort(getContext(), "请输入图形验证码");
                            return;
                        }
                        verifyDialog.hideSoftInput();
                        // The typed captcha is kept in captchaCode and passed to
                        // sendVerificationCode, which sends it as imageVerifiCode.
                        captchaCode = editText;
                        sendVerificationCode(editText);
                        break;
                    case R.id.tv_reset:
                        getCaptcha();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Needs initDialog to have run, since show is called without a null check. If the dialog is
     * already open nothing is reset. Otherwise the old image and input are cleared before a fresh
     * captcha is requested, so no stale image shows while the request is pending.
     */
    private void showVerifyDialog() {
        if (verifyDialog != null && verifyDialog.isShowing())
            return;

        verifyDialog.show();
        verifyDialog.setVerifyBitmap(null);
        verifyDialog.setEditText("");
        getCaptcha();
    }

    private CaptchaBean captchaBean;
    private DialogHelper.CenterEditDialog verifyDialog;
    private String randomKey;

    private void getCaptcha() {
        // The leading "" makes this string concatenation, not addition: millis 123 with
        // Math.random() 0.5 gives "123" + "550000.0" = "123550000.0". The random part is a double
        // in [100000, 1000000), and a new key is made on every fetch.
        randomKey = "" + System.currentTimeMillis() + (Math.random() * 9 + 1) * 100000;
        String phone = etPhone.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("randomKey", randomKey);
        params.put("mobile", phone);
        // The captcha reply is handled in the getVerifiCode branch of onResponseEvent, which sets
        // the dialog's bitmap.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getVerifiCode, getContext(), params, ConfigUrl.Type.getVerifiCode + RANDOM_FLAG);
    }

    //快速体验获取手机号和密码
    private void quickExperience() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(getContext(), "请输入手机号码");
            return;
        }

        if (!RegexUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(getContext(), "请输入正确的手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("accessType", 1);
        map.put("mobile", phone);
        // The session id is appended as a ";JSESSIONID=" path parameter. Success posts the
        // returned account, and failure opens the captcha dialog (quickExperience branch of
        // onResponseEvent).
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.quickExperience + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), map, ConfigUrl.Type.quickExperience + RANDOM_FLAG);
    }

    /**
     * Repeats the phone checks, because the dialog's Next button reaches this method without going
     * through quickExperience.
     */
    private void sendVerificationCode(String imageCode) {
        phoneNumber = etPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(getContext(), "请输入手机号码");
            return;
        }

        if (!RegexUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.showShort(getContext(), "请输入正确的手机号");
            return;
        }

        // Stays disabled until the response handler re-enables it on failure or error, startTimer
        // keeps it disabled through the countdown, or the dialog's cancel button re-enables it.
        tvSendCode.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        // imageKey is sent only after a captcha reply has been parsed; before that the request
        // carries only mobile, the typed image code and type.
        if (captchaBean != null) {
            params.put("imageKey", captchaBean.getImageKey());
        }
        params.put("imageVerifiCode", imageCode);
        params.put("type", 5);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getSmsVerifyCode, getContext(), params, ConfigUrl.Type.getSmsVerifyCode + RANDOM_FLAG);
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows a toast and returns
     * without a request: phone present, phone format, code, name, company, then the email format
     * when an email was given.
     */
    private void startExperience() {
        phoneNumber = etPhone.getText().toString();
        String verifyCode = etCode.getText().toString();
        String userName = etName.getText().toString();
        String company = etCompany.getText().toString();
        String email = etEmail.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(getContext(), "请输入手机号码");
            return;
        }

        if (!RegexUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.showShort(getContext(), "请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort(getContext(), "请输入验证码");
            return;
        }

        verificationCode = SPUtils.getInstance().getString("experience_code", "");
        if (count <= 0 && tvSendCode.getText().toString().contains("重新发送")) {
            ToastUtils.showShort(getContext(), "请输入正确的验证码");
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(getContext(), "请输入您的姓名");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            ToastUtils.showShort(getContext(), "请输入您的公司名称");
            return;
        }

        // Email is optional; when given it only has to contain "@" and "." somewhere, so "a.b@c"
        // passes.
        if (!TextUtils.isEmpty(email)) {
            if (!email.contains("@") || !email.contains(".")) {
                ToastUtils.showShort(getContext(), "请输入正确的邮箱");
                return;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("accessType", 1);
        map.put("mobile", phoneNumber);
        map.put("name",userName);
        map.put("companyName",company);
        map.put("email",email);
        map.put("verifiCode", verifyCode);
        // The reply is handled in the saveExperience branch of onResponseEvent, which reads mobile
        // and password from the body.
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.saveExperience + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), map, ConfigUrl.Type.saveExperience + RANDOM_FLAG);
    }

    /**
     * Each branch handles the request lifecycle statuses for one request type: onStart starts the
     * loading animation, and onError or onFinish stop it. The captcha branch has no onStart or
     * onFinish case, so fetching a captcha shows no loading animation.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == ConfigUrl.Type.getSmsVerifyCode+RANDOM_FLAG) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    // On success the countdown starts and the dialog closes. On failure the server
                    // message is shown, a new captcha is fetched and the input is cleared, so the
                    // retry uses a fresh image and key.
                    if (event.success) {
                        startTimer();
                        if (verifyDialog != null){
                            verifyDialog.dismiss();
                        }
                    } else {
                        tvSendCode.setEnabled(true);
                        ToastUtils.showShort(getContext(), event.msg);
                        getCaptcha();
                        if (verifyDialog != null){
                            verifyDialog.setEditText("");
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    tvSendCode.setEnabled(true);
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.requst_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        } else if (event.type == ConfigUrl.Type.saveExperience+RANDOM_FLAG) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        try {
                            // The body is read as JSON, and an empty string is used for a missing
                            // mobile or password. A parse failure is only printed as a stack
                            // trace, with no toast.
                            JSONObject object = new JSONObject(event.body);
                            String phoneNumber = object.optString("mobile");
                            String account = object.optString("password");
                            EventBus.getDefault().post(new ExperienceChangeEvent(2, phoneNumber, account));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        loadingViewStopAnimation();
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.requst_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getVerifiCode+RANDOM_FLAG) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // The body is parsed with fastjson into CaptchaBean, and its Base64 image is
                    // decoded into a Bitmap. An invalid Base64 string throws and is caught here.
                    // Bytes that are not an image make decodeByteArray return null, which is
                    // passed to the dialog.
                    if (event.success && !TextUtils.isEmpty(event.body)) {
                        captchaBean = JsonUtils.jsonToObjectForFastJson(event.body, CaptchaBean.class);
                        if (captchaBean != null) {
                            try {
                                byte[] decodedString = Base64.decode(captchaBean.getImageBase64(), Base64.DEFAULT);
                                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                                if (verifyDialog != null) {
                                    verifyDialog.setVerifyBitmap(decodedByte);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } else {
                        // A failed fetch or an empty body shows a bundled placeholder image plus
                        // the server's message.
                        if (verifyDialog != null) {
                            verifyDialog.setVerifyBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.new_icon_test));
                        }
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.requst_error));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.quickExperience+RANDOM_FLAG) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    // The account is parsed with Gson and posted only when parsing yields a bean.
                    // A declined trial opens the captcha dialog instead of showing a toast.
                    if (event.success) {
                        loadingViewStopAnimation();
                        try {
                            ExperienceAccountBean bean = JsonUtils.jsonToObjectForGson(event.body, ExperienceAccountBean.class);
                            if (bean != null) {
                                EventBus.getDefault().post(new ExperienceChangeEvent(2, bean));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        loadingViewStopAnimation();
                        showVerifyDialog();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.requst_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        }
    }

    private void genrateVerificationCode() {
        // six-digit code in the range 100000..999999
        verificationCode = String.valueOf(new SecureRandom().nextInt(900000) + 100000);
        SPUtils.getInstance().putString("experience_code", verificationCode);
        LogUtils.printD("Experience", "genrateVerificationCode", "verificationCode generated");
    }

    /**
     * 获取验证码事件倒计时
     */
    private void startTimer() {
        cancelTimer();
        isCountting = true;
        tvSendCode.setEnabled(false);
        validateTimer = new Timer();
        validateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, so each tick is posted to the UI thread. When
                // the fragment is detached the tick is skipped and count is not decremented.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count--;
                        // tvSendCode is null once the view bindings are cleared, and a tick can
                        // still arrive after that.
                        if (tvSendCode != null && count >= 0) {
                            tvSendCode.setText("重新发送(" + count + ")");
                        }
                        if (count == 0) {
                            SPUtils.getInstance().putString("experience_code", "");
                            if (tvSendCode != null) {
                                tvSendCode.setEnabled(true);
                                tvSendCode.setText("重新发送");
                            }
                            count = 60;
                            cancelTimer();
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Can be called repeatedly and with no timer running. It always re-enables the send button
     * with the resend label and resets count and isCountting, which is why onDestroy can call it
     * unconditionally.
     */
    private void cancelTimer() {
        if (validateTimer != null) {
            validateTimer.cancel();
            validateTimer = null;
        }
        if (tvSendCode != null) {
            tvSendCode.setEnabled(true);
            tvSendCode.setText("重新发送");
        }
        count = 60;
        isCountting = false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

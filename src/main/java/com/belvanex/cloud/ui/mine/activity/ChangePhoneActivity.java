/*
 * Runs the change-of-mobile flow. A tap on the get-code view checks that the number differs from
 * the current one and asks the server whether it may be used. If it may, a dialog shows a captcha
 * image, and its confirm sends the captcha text with the number to request an SMS code; success
 * starts a sixty-second resend countdown. The confirm view then submits the SMS code and the
 * number, and once the server accepts, a ChangePhoneEvent is posted on the bus and the screen
 * closes. Every reply arrives in onResponseEvent, told apart by a type tag, and the captcha and
 * SMS tags are offset by a random value per instance.
 */
package com.belvanex.cloud.ui.mine.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.login.CaptchaBean;
import com.belvanex.cloud.models.mine.ChangePhoneEvent;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.RegexUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 更换手机号
 */

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.back_rv)
    RelativeLayout backRv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.tv_get_identify_code)
    TextView tvGetIdentifyCode;
    @BindView(R.id.et_identify_code)
    EditText etIdentifyCode;

    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    /**
     * Random offset from 0 to 9999, picked in initData and added to the captcha and SMS request
     * types, so replies to other screens' requests of those kinds are unlikely to match here. For
     * example, with an offset of 1234 the SMS request is tagged 1234 plus getSmsVerifyCode, and
     * onResponseEvent matches it by the same sum.
     */
    private int RANDOM_FLAG;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick(R.id.back_rv)
    void finishCurrentView() {
        finish();
    }

    /**
     * 点击发送验证码
     */
    @OnClick(R.id.tv_get_identify_code)
    void tvGetIdentifyCode() {
        // The trimmed number is kept in phoneNumber. An empty number, or one equal to the
        // profile's current mobile, is rejected before any request.
        phoneNumber = etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(this, "请输入手机号码");
            return;
        }
        if (phoneNumber.equals(JJApp.getInstance().getPersonaInfoBean().getMobile())){
            ToastUtils.showShort(this, "手机号码未更变");
            return;
        }

        CheckMobileIsRegis(phoneNumber);
    }

    /**
     * The server's success flag in the reply decides the next step: if accepted, the captcha
     * dialog opens; otherwise the server message is shown.
     */
    public void CheckMobileIsRegis(String mobile) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.checkMobileIsExits, this, paramsMap, ConfigUrl.Type.checkMobileExits);

    }

    private int count = 60;
    private String phoneNumber;
    private Timer getValidateTimer;


    /**
     * Re-reads the number untrimmed and checks it with RegexUtils.isMobilePhoneNumber, so this is
     * where the number's format is enforced. imageKey is sent only if a captcha has been loaded,
     * pairing the typed code with that image.
     */
    public void requestCode(String code) {
        String phone = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone) || !RegexUtils.isMobilePhoneNumber(phone)) {
            ToastUtils.showShort(this, "请输入正确手机号码");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", phone);
        if (captchaBean != null) {
            paramsMap.put("imageKey", captchaBean.getImageKey());
        }
        paramsMap.put("imageVerifiCode", code);
        paramsMap.put("type",2);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getSmsVerifyCode, this, paramsMap, RANDOM_FLAG + ConfigUrl.Type.getSmsVerifyCode);
    }

    /**
     * Only emptiness is checked here; the number's format and the code itself are left to the
     * server.
     */
    @OnClick(R.id.confirm_tv)
    void confirmBtn() {
        String phone = etPhoneNumber.getText().toString().trim();
        String identiCode = etIdentifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(identiCode)) {
            ToastUtils.showShort(this, "请输入验证码");
            return;
        }

        ChangePhoneRequest(identiCode,phone);
    }


    /**
     * The session id is appended to the URL as a ";JSESSIONID=" path parameter, and the reply is
     * tagged with the plain updateMobile type, without the random offset.
     */
    public void ChangePhoneRequest(String code,String mobile) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        paramsMap.put("code", code);
        paramsMap.put("mobile",mobile);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.updateMobile+";JSESSIONID="+JJApp.getInstance().getJESSIONID(), this, paramsMap, ConfigUrl.Type.updateMobile);

    }



    @Override
    public void initData(Bundle savedInstanceState) {
        titleTv.setText("更换手机号");
        // The offset must be set before any request, because every captcha and SMS request and its
        // matching test in onResponseEvent add it.
        RANDOM_FLAG = new Random().nextInt(10000);
        initEvents();
        // verifyDialog must exist before showVerifyDialog runs, since that method calls show() on
        // it.
        initDialog();
    }

    /**
     * Two watchers keep confirmTv enabled only while both the code and the number are non-empty;
     * the code text is trimmed but the number is not.
     */
    private void initEvents() {
        etIdentifyCode.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0 && !TextUtils.isEmpty(etPhoneNumber.getText())) {
                    confirmTv.setEnabled(true);
                } else {
                    confirmTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0 && !TextUtils.isEmpty(etIdentifyCode.getText())) {
                    confirmTv.setEnabled(true);
                } else {
                    confirmTv.setEnabled(false);
                }
                // The get-code view is enabled when the number is non-empty and no countdown runs.
                // It is disabled whenever the field empties, even during a countdown, so typing
                // during a countdown leaves it as the timer set it.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!isCountting) {
                        tvGetIdentifyCode.setEnabled(true);
                    }
                } else {
                    tvGetIdentifyCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * True from the start of a countdown until cancelTimer; read by the number watcher so that
     * editing cannot re-enable the get-code view mid-countdown.
     */
    private boolean isCountting;

    /**
     * Most recent parsed captcha reply. It is set even when parsing yields null, in which case
     * requestCode sends no imageKey.
     */
    private CaptchaBean captchaBean;

    /**
     * Captcha dialog with cancel, confirm and refresh buttons; created once in initDialog and
     * reused for every showing.
     */
    private DialogHelper.CenterEditDialog verifyDialog;

    private void initDialog() {
        verifyDialog = new DialogHelper.CenterEditDialog(ChangePhoneActivity.this, new int[]{R.id.cancel_btn, R.id.confirm_btn, R.id.refresh_bitmap}, false);
        verifyDialog.setOnCenterItemClickListener(new DialogHelper.CenterEditDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View view, String content) {
                switch (view.getId()) {
                    case R.id.confirm_btn:
                        // When ClickUtils.isCustomClickable returns true for this id and 2000, the
                        // click is dropped without any message.
                        if (ClickUtils.isCustomClickable(R.id.confirm_btn,2000)){
                            return;
                        }
                        // An empty entry only shows a toast; break leaves the dialog open for
                        // input.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort(ChangePhoneActivity.this, "请输入图形验证码");
                            break;
                        }
                        verifyDialog.hideSoftInput();
                        requestCode(content);
                        break;
                    case R.id.cancel_btn:
                        // Cancel re-enables the get-code view so the user can start over.
                        tvGetIdentifyCode.setEnabled(true);
                        dialog.dismiss();
                        break;
                    case R.id.refresh_bitmap:
                        getCaptcha();
                        break;
                }
            }
        });

    }


    private void showVerifyDialog() {

        // Returning early while the dialog is already showing avoids a second captcha fetch
        // replacing the image being read.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            return;
        }
        verifyDialog.show();
        // The old image and text are cleared first, so a stale captcha is not shown while the new
        // one loads.
        verifyDialog.setVerifyBitmap(null);
        verifyDialog.setEditText("");
        getCaptcha();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_layout;
    }


    /**
     * 获取图形验证码
     */
    private void getCaptcha() {
        // Sends no parameters; onResponseEvent reads an image key and a Base64 image from the
        // reply body.
        Map<String, Object> paramsMap = new HashMap<>();
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getVerifiCode, this, paramsMap, RANDOM_FLAG + ConfigUrl.Type.getVerifiCode);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Every ResponseEvent posted on the bus comes here, so each branch first matches the type
        // tag. The captcha and SMS tags include RANDOM_FLAG; the check and update tags do not.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.getSmsVerifyCode) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, event.msg);
                    // If accepted, the countdown starts and the dialog closes. If refused, the
                    // get-code view is re-enabled, and a fresh captcha replaces the old one with
                    // the input cleared, so the next attempt carries a new image key.
                    if (event.success) {
                        sixtySecondCutDown();
                        if (verifyDialog != null) {
                            verifyDialog.dismiss();
                        }
                    } else {
                        tvGetIdentifyCode.setEnabled(true);
                        getCaptcha();
                        if (verifyDialog != null) {
                            verifyDialog.setEditText("");
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.network_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    // The loading view is stopped on success, error and finish alike, so it does
                    // not stay running after the request ends.
                    loadingViewStopAnimation();
                    break;
            }
        } else  if (event.type == ConfigUrl.Type.updateMobile) {//提交更换手机号

            switch (event.status) {
                case ConfigUrl.Status.onSuccess:


                    ToastUtils.showShort(this, event.msg);

                    if (event.success) {
                        // The countdown is stopped before the screen closes, and the
                        // ChangePhoneEvent tells other bus subscribers that the number changed.
                        cancelTimer();

                        //通知手机号已更换
                        EventBus.getDefault().post(new ChangePhoneEvent());
                        finish();

                    }

                    break;
                case ConfigUrl.Status.onError:

                    ToastUtils.showShort(this, getResources().getString(R.string.network_error));

                    break;
            }
        } else if (event.type == ConfigUrl.Type.checkMobileExits) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (!event.success) {
                        ToastUtils.showShort(ChangePhoneActivity.this, event.msg);
                    } else {
                        showVerifyDialog();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_error));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getVerifiCode) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // The bean is stored before its null check, so a body that parses to null
                    // clears any earlier captchaBean. The Base64 image is decoded to a bitmap; a
                    // decode exception is only printed, leaving the dialog image as it was.
                    if (event.success && !TextUtils.isEmpty(event.body)) {
                        CaptchaBean bean = JsonUtils.jsonToObjectForFastJson(event.body, CaptchaBean.class);
                        captchaBean = bean;
                        if (bean != null) {
                            try {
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
                        // A refused or empty reply shows the server message and puts a built-in
                        // placeholder image in the dialog.
                        ToastUtils.showShort(ChangePhoneActivity.this, event.msg);
                        if (verifyDialog != null) {
                            verifyDialog.setVerifyBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.image));
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_error));
                    break;
            }
        }
    }

    /**
     * The timer ticks first after one second and then every second. Each tick runs on the UI
     * thread and decrements count before showing it, so the labels run from 59 down to 1. On the
     * sixtieth tick count reaches 0, the view is re-enabled with its plain resend label, count
     * goes back to 60, and the timer is cancelled.
     */
    private void sixtySecondCutDown() {
        isCountting = true;
        getValidateTimer = new Timer();
        getValidateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count--;
                        // tvGetIdentifyCode is null-checked because a tick can run after the
                        // bindings were cleared.
                        if (tvGetIdentifyCode != null) {
                            tvGetIdentifyCode.setEnabled(false);
                            tvGetIdentifyCode.setText("重新发送(" + count + ")");
                        }
                        if (count == 0) {
                            if (tvGetIdentifyCode != null) {
                                tvGetIdentifyCode.setEnabled(true);
                                tvGetIdentifyCode.setText("重新发送");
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
     * Can be called more than once: a null timer is skipped, and isCountting is cleared either
     * way.
     */
    private void cancelTimer() {
        if (getValidateTimer != null) {
            getValidateTimer.cancel();
            getValidateTimer = null;
        }
        isCountting = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so none run after the activity is destroyed.
        cancelTimer();
    }


}

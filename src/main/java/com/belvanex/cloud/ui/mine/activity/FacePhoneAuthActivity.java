/*
 * Checks the user's phone with an SMS code before face collection. initData takes the login name
 * as the phone number and enables the next button only while the code box has text. sendCode makes
 * a six-digit code and posts it with a hash key. onResponseEvent, matched through RANDOM_FLAG,
 * then shows the masked number and starts a 120-second countdown. goToNext accepts the typed text
 * only if it equals verificationCode while count is still above zero, and then opens
 * FaceCollectGuideActivity. count, validateTimer and verificationCode are shared by the sending,
 * countdown and checking paths.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.DateUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import net.sourceforge.gallarel.utils.Md5Utils;

public class FacePhoneAuthActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tips_tv)
    TextView tips_tv;
    @BindView(R.id.verification_et)
    EditText verification_et;
    @BindView(R.id.send_tv)
    TextView send_tv;
    @BindView(R.id.next_tv)
    TextView next_tv;

    private String verificationCode;// 验证码
    private String phoneNumber;// 手机号
    private Timer validateTimer;// 验证码倒计时
    /**
     * Seconds left on the countdown. startTimer resets it to 120 and cancelTimer forces it to 0,
     * which goToNext treats as expired.
     */
    private int count = 120;// 计时

    private final static String TAG = "FacePhoneAuthActivity";
    /**
     * A value from 0 to 9999 added to the request type, so only responses tagged with this
     * instance's own sum are handled.
     */
    private int RANDOM_FLAG;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_phone_auth;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("验证手机号");

        RANDOM_FLAG = new Random().nextInt(10000);

        // Without persona info, phoneNumber stays null and setTips shows no hint.
        if(JJApp.getInstance().getPersonaInfoBean()!=null) {
            phoneNumber = JJApp.getInstance().getPersonaInfoBean().getLoginName();
        }

        initEvent();
    }


    private void initEvent() {
        //编辑监听
        verification_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input disables the next button, so goToNext can be reached only with at
                // least one character typed.
                if (TextUtils.isEmpty(s)) {
                    next_tv.setEnabled(false);
                } else {
                    next_tv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setTips(){
        // More than 7 characters are needed because the hint keeps the first 3 and everything from
        // index 7 on; 13812345678 is shown as 138****5678.
        if(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length()>7) {
            String tips = "验证码已发送至 " + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7)+"，请注意查收";
            tips_tv.setText(tips);
        }

    }

    @OnClick(R.id.back_rv)
    public void backLayout() {
        finish();
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.send_tv)
    public void sendCode() {
        sendVerificationCode();
    }

    /**
     * 更改验证方式
     */
    @OnClick(R.id.go_to_password)
    public void goToPassword() {
        Intent intent = new Intent(FacePhoneAuthActivity.this, FacePasswordAuthActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 下一步
     */
    @OnClick(R.id.next_tv)
    public void goToNext() {
        final String code = verification_et.getText().toString();
        // verificationCode is null until sendCode first runs, so before that equals fails and the
        // error toast shows.
        if (code.equals(verificationCode)) {// 验证成功
            // A matching code typed after the countdown has reached 0, or after cancelTimer, is
            // refused with the same message as a wrong code.
            if (count > 0) {// 有效时间内
                Intent intent = new Intent(FacePhoneAuthActivity.this, FaceCollectGuideActivity.class);
                startActivity(intent);
                finish();
            } else {//超时
                ToastUtils.showShort(FacePhoneAuthActivity.this, "请输入正确的验证码");
            }

        } else {
            ToastUtils.showShort(FacePhoneAuthActivity.this, "请输入正确的验证码");
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // A fresh code is made on every send, so any earlier code no longer matches.
        genrateVerificationCode();

        // clientKey is the MD5 of today's date string, the phone number and the code, joined in
        // that order.
        String key = Md5Utils.md5(DateUtils.getCurDateStr(DateUtils.FORMAT_YMD)+ phoneNumber +verificationCode);
        int accessType = 1;

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("accessType", accessType);// 固定值1
        paramMap.put("mobile", phoneNumber);
        paramMap.put("code", verificationCode);
        paramMap.put("clientKey", key);

        // The session id is appended to the URL. The type passed here must equal the one checked
        // in onResponseEvent, or the reply is ignored.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.sendexperienceVerifyCode+";JSESSIONID="+
                JJApp.getInstance().getJESSIONID(),this, paramMap, RANDOM_FLAG + ConfigUrl.Type.sendexperienceVerifyCode);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events of any other type, including those tagged with another instance's flag, fall
        // through untouched.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.sendexperienceVerifyCode) {//发送短信
            switch (event.status) {
                case ConfigUrl.Status.onError:// 失败
                    ToastUtils.showShort(this, getResources().getString(R.string.network_exception));
                    break;

                case ConfigUrl.Status.onSuccess:// 成功
                    // onSuccess with success false means the server refused the request; its
                    // message is shown and no countdown starts.
                    if (event.success) {//请求成功
                        setTips();
                        startTimer();// 启动验证码倒计时
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the timer so its thread posts no more ticks once the activity is gone.
        cancelTimer();
    }

    /**
     * 启动验证码倒计时
     */
    private void startTimer() {
        // Send stays unclickable during the countdown, so no new code can be requested until it
        // ends or is cancelled.
        send_tv.setClickable(false);
        count = 120;
        validateTimer = new Timer();
        // The first tick comes after one second, then one every second. Each tick runs on the UI
        // thread because it changes views and count. The first tick shows 重新发送(119), and the 120th
        // brings count to 0.
        validateTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        count--;
                        if (send_tv != null && count >= 0) {
                            send_tv.setText("重新发送(" + count + ")");
                        }

                        // At 0 the button is re-enabled and the timer cancelled; cancelTimer
                        // writes the same final text and count again.
                        if (count == 0) {
                            if (send_tv != null) {
                                send_tv.setClickable(true);
                                send_tv.setText("重新发送");
                            }
                            count = 0;
                            cancelTimer();
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * 关闭计时器
     */
    private void cancelTimer() {
        // The null check makes repeat calls harmless, for example the last tick's cancel followed
        // by onDestroy.
        if (validateTimer != null) {
            validateTimer.cancel();
            validateTimer = null;
        }

        if (send_tv != null) {
            send_tv.setClickable(true);
            send_tv.setText("重新发送");
        }

        // Zero marks any pending code as expired for goToNext.
        count = 0;
    }

    /**
     * 生成验证码
     */
    private void genrateVerificationCode() {
        // nextDouble gives [0,1). Scaling to [1,10) and multiplying by 100000 gives 100000 to
        // 999999, always six digits; for example 0.5 becomes 5.5 and then 550000.
        double random = new SecureRandom().nextDouble();
        random = random * 9 + 1;
        verificationCode = String.valueOf((int) (random * 100000));
    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this screen into the event bus that delivers ResponseEvent to
        // onResponseEvent.
        return true;
    }
}

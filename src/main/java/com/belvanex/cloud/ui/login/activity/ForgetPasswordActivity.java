/*
 * Reuses the registration form with both password fields shown and SMS type 3, then posts the
 * phone, code and encoded new password to forgerPwd. A successful reply closes the screen, and any
 * other result keeps the form open.
 */
package com.belvanex.cloud.ui.login.activity;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.ToastUtils;

import java.util.HashMap;

/**
 * 忘记密码: the registration form with the new password twice, and forgerPwd as the submit step.
 */
public class ForgetPasswordActivity extends RegisterActivity {

    @Override
    protected String getScreenTitle() {
        return "重置密码";
    }

    @Override
    protected int getSmsType() {
        // Sent as the type parameter of the SMS code request inherited from RegisterActivity.
        return 3;
    }

    @Override
    protected boolean needPassword() {
        return true;
    }

    @Override
    protected void submit(String phone, String code, String password) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        // The password is passed through CommonUtil.getBase64Password with argument 4, and the
        // encryption field is sent with it.
        map.put("newPassword", CommonUtil.getBase64Password(password, 4));
        map.put("encryption", "1");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.forgerPwd, this, map, RANDOM_FLAG + ConfigUrl.Type.forgerPwd);
    }

    @Override
    protected void handleResponse(ResponseEvent event) {
        // The random flag in the type lets this instance ignore replies meant for other screens or
        // requests.
        if (event.type != RANDOM_FLAG + ConfigUrl.Type.forgerPwd) return;
        if (event.status == ConfigUrl.Status.onStart) {
            startLoading();
        } else if (event.status == ConfigUrl.Status.onSuccess) {
            stopLoading();
            // On success the user is told to log in again and the screen closes; otherwise the
            // server message is shown and the form stays.
            ToastUtils.showShort(this, event.success ? "密码重置成功，请重新登录" : event.msg);
            if (event.success) finish();
        } else if (event.status == ConfigUrl.Status.onError) {
            stopLoading();
            ToastUtils.showShort(this, getResources().getString(R.string.net_error2));
        }
    }
}

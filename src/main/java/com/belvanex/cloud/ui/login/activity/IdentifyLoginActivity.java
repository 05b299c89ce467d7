/*
 * Runs an SMS-code login as a chain of three requests that each start from the previous reply.
 * validateCodeLogin stores the session, queryUser loads and stores the user's info, and
 * getCompanyMessage, when the user has a company, stores the company data. The chain then ends in
 * gotoMain, and a failed reply at any step stops it with a message. Because the steps are posted
 * one after another, only one of them is in flight at a time.
 */
package com.belvanex.cloud.ui.login.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.login.LoginSuccessBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;

import java.util.HashMap;

/**
 * 验证码登录: SMS code instead of a password (validateCodeLogin), then the same user-info and
 * company-info chain as a password login, and on to AdvertActivity or MainActivity.
 */
public class IdentifyLoginActivity extends RegisterActivity {

    @Override
    protected String getScreenTitle() {
        return "验证码登录";
    }

    @Override
    protected int getSmsType() {
        // SMS template type for code login, sent with the inherited SMS code request.
        return 4;
    }

    @Override
    protected void submit(String phone, String code, String password) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("mobile", phone);
        // deviceCode is read from uuid.txt through FileUtils.
        map.put("deviceCode", FileUtils.getUuidFromFile(this, "uuid.txt"));
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.validateCodeLogin, this, map, RANDOM_FLAG + ConfigUrl.Type.validateCodeLogin);
    }

    @Override
    protected void handleResponse(ResponseEvent event) {
        // Accepts only replies for the three chain requests of this instance and ignores the rest.
        if (event.type != RANDOM_FLAG + ConfigUrl.Type.validateCodeLogin && event.type != RANDOM_FLAG + ConfigUrl.Type.queryUser && event.type != RANDOM_FLAG + ConfigUrl.Type.getCompanyMessage) {
            return;
        }
        if (event.status == ConfigUrl.Status.onStart) {
            startLoading();
            return;
        }
        if (event.status == ConfigUrl.Status.onError) {
            stopLoading();
            ToastUtils.showShort(this, getResources().getString(R.string.net_error2));
            return;
        }
        // Only onStart, onError and onSuccess are handled; any other status is ignored.
        if (event.status != ConfigUrl.Status.onSuccess) return;
        // A failed reply at any step stops loading and shows the server message, and no later step
        // is posted.
        if (!event.success) {
            stopLoading();
            ToastUtils.showShort(this, event.msg);
            return;
        }
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.validateCodeLogin) {
            // This reply is parsed with Gson, while the later two are parsed with fastjson.
            LoginSuccessBean bean = JsonUtils.jsonToObjectForGson(event.body, LoginSuccessBean.class);
            if (bean == null || bean.getUser() == null) {
                stopLoading();
                return;
            }
            // Cached user and company info is cleared before the new session is stored, so a
            // previous account's data cannot reach gotoMain.
            JJApp.getInstance().setPersonaInfoBean(null);
            JJApp.getInstance().setCompanyMessageBean(null);
            // phoneNumber is the number set by commit just before submit.
            SPUtils.getInstance().putString("key_account", phoneNumber);
            SPUtils.getInstance().putString("key_client_token", bean.getClientToken());
            SPUtils.getInstance().putString("key_private_key", bean.getNakupanda());
            JJApp.getInstance().setLoginSuccessBean(bean);
            JJApp.getInstance().setJESSIONID(bean.getJSESSIONID());
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId", bean.getUser().getId());
            // The session id is appended to the URL as ";JSESSIONID=...".
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, RANDOM_FLAG + ConfigUrl.Type.queryUser);
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.queryUser) {
            PersonaInfoBean info = JsonUtils.jsonToObjectForFastJson(event.body, PersonaInfoBean.class);
            if (info == null) {
                stopLoading();
                return;
            }
            JJApp.getInstance().setPersonaInfoBean(info);
            // Users without a company go straight to gotoMain and skip the company request.
            if (info.getCompany() != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("companyId", info.getCompany().getId());
                map.put("userId", info.getId() == null ? "" : info.getId());
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, RANDOM_FLAG + ConfigUrl.Type.getCompanyMessage);
            } else {
                gotoMain(info);
            }
        } else {
            JJApp.getInstance().setCompanyMessageBean(JsonUtils.jsonToObjectForFastJson(event.body, CompanyMessageBean.class));
            gotoMain(JJApp.getInstance().getPersonaInfoBean());
        }
    }

    private void gotoMain(PersonaInfoBean info) {
        stopLoading();
        Intent intent = new Intent();
        // A company with a non-empty photo opens AdvertActivity with the photo and forward URL;
        // RongCloud login is called only on the MainActivity path.
        if (info.getCompany() != null && !TextUtils.isEmpty(info.getCompany().getPhoto())) {
            intent.putExtra("photo", info.getCompany().getPhoto());
            intent.putExtra("forwardUrl", info.getCompany().getForwardUrl());
            intent.setClass(this, AdvertActivity.class);
        } else {
            intent.setClass(this, MainActivity.class);
            intent.putExtra("className", "MainActivity");
            CommonUtil.loginRongCloud(this);
        }
        startActivity(intent);
        // Closes the login form so Back does not return to it.
        finish();
    }
}

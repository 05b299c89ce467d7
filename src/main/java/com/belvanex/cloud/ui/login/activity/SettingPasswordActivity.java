/*
 * Lets the user set a new password for the user id passed in the intent extra "id". The eye icon
 * switches the field between plain and masked input, and the complete button posts newPassword and
 * userId through OkGoManager. The reply comes back on the event bus to onResponseEvent, which
 * shows the server message and closes the screen only when the update succeeded.
 */
package com.belvanex.cloud.ui.login.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class SettingPasswordActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.iv_lookPassword)
    ImageView iv_lookPassword;
    @BindView(R.id.et_password)
    EditText et_password;
    /**
     * True while the password is masked, so the first tap on the eye icon reveals it.
     */
    private boolean lookPassword = true;
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_password;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick(R.id.back_imgv)
    void finishCurrentView(){
        finish();
    }

    @OnClick(R.id.iv_lookPassword)
    void lookPasswrod(){
        if(lookPassword) {
            lookPassword = false;
            iv_lookPassword.setBackgroundResource(R.mipmap.look_password);
            // Both the input type and the transformation method are set, because the
            // transformation is what masks or shows the characters.
            et_password.setInputType(InputType.TYPE_CLASS_TEXT);
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            lookPassword = true;
            iv_lookPassword.setBackgroundResource(R.mipmap.hide_password);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.complete_tv_clickable)
    void finishSettingPassword(){
        // Trimmed, so leading and trailing spaces are not part of the password and a blank entry
        // is rejected.
        String newPassword = et_password.getText().toString().trim();
        if(TextUtils.isEmpty(newPassword)){
            ToastUtils.showShort(this,"请输入密码");
            return;
        }

        HashMap<String,Object> map = new HashMap<>();
        map.put("newPassword",newPassword);
        // userId is null when the intent had no "id" extra, and it is sent as is.
        map.put("userId",userId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.updatePwd,this,map,ConfigUrl.Type.updatePwd);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("设置密码");

        userId = getIntent().getStringExtra("id");

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event){
        // Matches on the updatePwd type alone, with no per-screen offset, so any such response on
        // the bus while this screen is subscribed is handled here.
        if(event.type==ConfigUrl.Type.updatePwd){
            switch (event.status){
                case ConfigUrl.Status.onSuccess:
                    // The server message is shown whether or not the update succeeded; only
                    // success closes the screen.
                    ToastUtils.showShort(this,event.msg);
                    if(event.success){
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this,getResources().getString(R.string.net_error2));
                    break;
            }
        }
    }
}

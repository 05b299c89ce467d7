/*
 * Lets the signed-in user change their password. Three text fields feed watchers that enable the
 * confirm button only when all three are filled. A confirm click runs local checks in
 * setConfirmBtn, and then changePassword posts the encoded old and new passwords. The reply comes
 * back later as a ResponseEvent on the event bus, tagged with the updatePassword type.
 * onResponseEvent shows the server message and closes the screen when the change was accepted.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.RegexUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.back_rv)
    RelativeLayout backRv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.old_password_et)
    EditText oldPasswordEt;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.again_password_et)
    EditText againPasswordEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * Returns true; the result of changePassword only comes back through the bus subscriber
     * onResponseEvent.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleTv.setText("修改密码");
        // Shows the mobile number from the profile held by the JJApp instance; the same profile
        // supplies the user id sent in changePassword.
        phoneNumberTv.setText(JJApp.getInstance().getPersonaInfoBean().getMobile());
        initEvents();
    }

    /**
     * The three watchers keep one rule: confirmTv is enabled only while the old, new and confirm
     * fields are all non-empty. Each watcher tests its own new text plus the current text of the
     * other two, so typing in any field re-evaluates the whole rule.
     */
    private void initEvents() {
        oldPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The old and new fields are trimmed before the emptiness test but the confirm
                // field is not, so here a confirm field holding only spaces counts as filled.
                if (s.toString().trim().length() > 0 && !TextUtils.isEmpty(newPasswordEt.getText().toString().trim()) && !TextUtils.isEmpty(againPasswordEt.getText().toString())) {
                    confirmTv.setEnabled(true);
                } else {
                    confirmTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        newPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0 && !TextUtils.isEmpty(oldPasswordEt.getText().toString().trim()) && !TextUtils.isEmpty(againPasswordEt.getText().toString())) {
                    confirmTv.setEnabled(true);
                } else {
                    confirmTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        againPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here it is the new field that is tested untrimmed, so spaces alone in it count
                // as filled.
                if (s.toString().trim().length() > 0 && !TextUtils.isEmpty(oldPasswordEt.getText().toString().trim()) && !TextUtils.isEmpty(newPasswordEt.getText().toString())) {
                    confirmTv.setEnabled(true);
                } else {
                    confirmTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Both passwords go through CommonUtil.getBase64Password with the same second argument before
     * sending. The session id is appended to the URL as a ";JSESSIONID=" path parameter, and the
     * type tag lets onResponseEvent pick this reply out of all ResponseEvents.
     */
    private void changePassword(String oldPassword, String password) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        paramsMap.put("oldPassword", CommonUtil.getBase64Password(oldPassword,4));
        paramsMap.put("newPassword", CommonUtil.getBase64Password(password,4));
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.updatePwd+";JSESSIONID="+JJApp.getInstance().getJESSIONID(), this, paramsMap, ConfigUrl.Type.updatePassword);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event){
        // Every ResponseEvent on the bus reaches this method, so only events tagged updatePassword
        // are handled. onSuccess means a reply came back, while event.success carries whether the
        // server accepted the change.
        if (event.type == ConfigUrl.Type.updatePassword){
            switch (event.status){
                case ConfigUrl.Status.onSuccess:
                    // The server message is shown whether or not the change was accepted; only an
                    // accepted change closes the screen, so a rejected one keeps the typed fields
                    // for another try.
                    ToastUtils.showShort(this,event.msg);
                    if (event.success){
                        finish();
                    }
                    break;
                // A failed request shows the generic network error text instead of a server
                // message.
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this,getResources().getString(R.string.network_error));
                    break;
            }
        }
    }

    @OnClick({R.id.back_rv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rv:
                finish();
                break;
            case R.id.confirm_tv:
                setConfirmBtn();
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with its own toast: old empty, new
     * empty, new fails RegexUtils.checkPassword, confirm empty, confirm fails the check, then new
     * and confirm differ. Values are read untrimmed, so spaces are part of the password. Example:
     * if new and confirm both pass checkPassword but differ in their last character, only the
     * mismatch toast appears and nothing is sent.
     */
    private void setConfirmBtn() {
        String oldPassword = oldPasswordEt.getText().toString();
        String newPassword = newPasswordEt.getText().toString();
        String reNewPassword = againPasswordEt.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.show("旧密码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show("新密码不能为空！");
            return;
        }
        if (!RegexUtils.checkPassword(newPassword)) {
            ToastUtils.showShort(this,"新密码8-20位，包含字⺟和数字");
            return;
        }
        if (TextUtils.isEmpty(reNewPassword)) {
            ToastUtils.show("确认密码不能为空！");
            return;
        }
        if (!RegexUtils.checkPassword(reNewPassword)) {
            ToastUtils.showShort(this,"确认密码8-20位，包含字⺟和数字");
            return;
        }
        if (!newPassword.equals(reNewPassword)) {
            ToastUtils.show("确认密码与新密码不一致！");
            return;
        }
        // Only the old and new passwords are sent; the confirm value is used solely for the local
        // equality check.
        changePassword(oldPassword, newPassword);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }
}

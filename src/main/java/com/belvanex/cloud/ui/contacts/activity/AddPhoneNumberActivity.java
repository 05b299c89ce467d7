/*
 * Lets the user add a contact by typing a phone number. The confirm button becomes enabled once
 * the number field holds non-blank text. confirmAddPhone checks the number, then posts an add
 * request to one of two endpoints chosen by the className intent extra. Replies return through the
 * event bus to onResponseEvent, which shows the server message and closes the screen when the
 * reply reports success. For the requestFriends path, the event type carries a random offset, and
 * the reply is matched against that same offset.
 */
package com.belvanex.cloud.ui.contacts.activity;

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
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AddPhoneNumberActivity extends BaseActivity {

    @BindView(R.id.et_addPhoneNumber)
    EditText et_addPhoneNumber;

    @BindView(R.id.et_addName)
    EditText et_addName;

    @BindView(R.id.tv_confirmAddPhone)
    TextView tv_confirmAddPhone;

    @BindView(R.id.title_tv)
    TextView title_tv;

    private String className;

    @OnClick(R.id.tv_confirmAddPhone)
    void confirmAddPhone() {
        // Only leading and trailing whitespace is removed, so inner spaces count toward the length
        // check.
        String phoneNumber = et_addPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(this, "请输入手机号码");
            return;
        } else if (phoneNumber.length() < 11 || !phoneNumber.startsWith("1")) {
            ToastUtils.showShort(this, "请输入正确手机号码");
            return;
        } else {
            // This is an exact string comparison with the logged-in user's mobile, checked before
            // either request is sent.
            if (phoneNumber.equals(JJApp.getInstance().getPersonaInfoBean().getMobile())) {
                ToastUtils.showShort(this, "不能添加自己为好友");
                return;
            }
            // className must be supplied by the caller because equals is called on it; any value
            // other than these two sends nothing.
            if (className.equals("OutSideContactsActivity")) {
                Map<String, Object> map = new HashMap<>();
                map.put("friendsPhone", phoneNumber);
                map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.addOutFriends + "/" + 1 + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, ConfigUrl.Type.addOutFriends);
            } else if (className.equals("AddContactsActivity")) {
                // A fresh value from 0 to 9999 is drawn on each tap, and the request is tagged
                // requestFriends plus that value. For example, a draw of 42 posts type
                // requestFriends + 42. A newer tap replaces the value being listened for.
                RANDOM_FLAG = new Random().nextInt(10000);
                Map<String, Object> map = new HashMap<>();
                map.put("mobile", phoneNumber);
                map.put("requestStatus", 1);
                map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
                map.put("isAgree", "1");
                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.requestFriends + "/" + 1 + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, RANDOM_FLAG + ConfigUrl.Type.requestFriends);
            }
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("手机号添加");
        className = getIntent().getStringExtra("className");
        initEvents();
    }


    @OnClick(R.id.close_current_view_iv)
    void finishCurrentView() {
        this.finish();
    }

    private void initEvents() {
        et_addName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_addPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The enabled state only tracks whether the trimmed text is non-empty; the format
                // check happens on tap in confirmAddPhone.
                if (s.toString().trim().length() > 0) {
                    tv_confirmAddPhone.setEnabled(true);
                } else {
                    tv_confirmAddPhone.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * This stays 0 until the first requestFriends tap, and each tap overwrites it.
     */
    private int RANDOM_FLAG;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // The comparison uses the current RANDOM_FLAG, so a reply to an earlier tap no longer
        // matches once a newer tap has drawn a different value.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.requestFriends) {
            switch (event.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_error));
                    break;
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(this, event.msg);
                    // The screen closes only when the reply's success flag is set; otherwise the
                    // toast is the only feedback.
                    if (event.success) finish();
                    break;
            }
        } else if (event.type == ConfigUrl.Type.addOutFriends) {
            switch (event.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_error));
                    break;
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(this, event.msg);
                    if (event.success) finish();
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_phone_number;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

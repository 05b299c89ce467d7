/*
 * Shows a screen titled "手机联系人" that binds a phone-number field and a friend-name field and closes
 * when the back image is tapped; no other action is attached.
 */
package com.belvanex.cloud.ui.message.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;

public class PhoneNumberInviteActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_friendName)
    EditText et_friendName;
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        title_tv.setText("手机联系人");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_number_invite;
    }

    @OnClick(R.id.img_back)
    void finishCurrentView(){
        finish();
    }
}

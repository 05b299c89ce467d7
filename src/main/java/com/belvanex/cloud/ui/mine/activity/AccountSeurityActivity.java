/*
 * Sets up the title, the back button and two navigation rows once in initData, and refreshes the
 * phone number from the app's personal info bean on every resume.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;

/**
 * Account and security: the phone account row opens PhoneAccountActivity and the password row
 * opens ChangePasswordActivity.
 */
public class AccountSeurityActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_text)).setText("账号与安全");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        findViewById(R.id.account_phone_rl).setOnClickListener(v -> startActivity(new Intent(this, PhoneAccountActivity.class)));
        findViewById(R.id.account_password_tv).setOnClickListener(v -> startActivity(new Intent(this, ChangePasswordActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than initData, so coming back from another screen shows the
        // bean's current mobile; a null bean leaves the view's previous text in place.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            ((TextView) findViewById(R.id.account_phone_tv)).setText(JJApp.getInstance().getPersonaInfoBean().getMobile());
        }
    }
}

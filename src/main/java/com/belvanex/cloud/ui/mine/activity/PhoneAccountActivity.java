/*
 * Shows the mobile number held in JJApp's personal info bean and offers a link to
 * ChangePhoneActivity. The number is read again on every resume rather than once in initData.
 * useEventBus returns true, and onChangePhoneEvent closes this screen when a ChangePhoneEvent
 * arrives.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.mine.ChangePhoneEvent;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class PhoneAccountActivity extends BaseActivity {
    @BindView(R.id.back_rl)
    RelativeLayout backRv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.change_phone_tv)
    TextView changePhoneTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_account;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleTv.setText("手机账号");
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so a changed stored mobile number appears
        // when this screen returns to the front.
        phoneNumberTv.setText(JJApp.getInstance().getPersonaInfoBean().getMobile());
    }

    /**
     * Delivered on the main thread, so calling finish directly from the event is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangePhoneEvent(ChangePhoneEvent event) {
        finish();
    }

    @OnClick({R.id.back_rl, R.id.change_phone_tv})
    public void onViewClicked(View view) {
        // Clicks on any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.change_phone_tv:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
        }
    }
}

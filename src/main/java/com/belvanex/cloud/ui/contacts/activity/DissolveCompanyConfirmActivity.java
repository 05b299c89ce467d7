/*
 * Confirmation screen shown before dissolving a company. Tapping dissolve_tv opens
 * DissolveCompanyActivity without the DISSOLVE extra, so that screen runs in dissolve mode. This
 * screen stays on the stack and closes itself when the "dissolveCompany" broadcast arrives after a
 * successful dissolve.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class DissolveCompanyConfirmActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @OnClick(R.id.iv_back)
    void finishCurrentView(){
        finish();
    }

    @OnClick(R.id.dissolve_tv)
    void dissolveCompany(){
        startActivity(new Intent(DissolveCompanyConfirmActivity.this,DissolveCompanyActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dissolve_company_confirm_layout;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        initViews();
    }

    private void initViews() {
        title_tv.setText("确认解散企业");
        title_tv.getPaint().setFakeBoldText(true);
    }

    /**
     * Finishes on the broadcast posted by DissolveCompanyActivity, so the user is not left on this
     * screen after dissolving.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String eventTag){
        if(eventTag.trim().equals("dissolveCompany")){
            finish();
        }
    }
}

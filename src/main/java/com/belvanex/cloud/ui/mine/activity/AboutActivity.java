/*
 * Fills the about screen in initData: a fixed title, a back button that finishes, the app label
 * read through the package manager, the version name from AppUtils, and two rows that open
 * TinyWebActivity.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.TinyWebActivity;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.AppUtils;

/**
 * Shows the app name and version, with links to the user agreement and privacy policy.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_text)).setText("关于");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.about_app_name_tv)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.about_version_tv)).setText("版本 " + AppUtils.getVersionName(this));
        // The two rows differ only in the key string handed to TinyWebActivity.startAct.
        findViewById(R.id.about_agreement_tv).setOnClickListener(v -> TinyWebActivity.startAct(this, "user_agreement"));
        findViewById(R.id.about_privacy_tv).setOnClickListener(v -> TinyWebActivity.startAct(this, "privacy_policy"));
    }
}

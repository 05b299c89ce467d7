/*
 * Promotes an app described by a TrainningPlatformBean. It shows the bean's icon, slogan and
 * download description. Tapping the download image opens the bean's Android download address in an
 * external viewer, and the screen does nothing extra if no bean was passed in.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.TrainningPlatformBean;
import com.belvanex.cloud.ui.base.BaseActivity;

public class TrainningPlatformApkDownloadActivity extends BaseActivity {

    private static final String TAG = TrainningPlatformApkDownloadActivity.class.getSimpleName();

    @BindView(R.id.app_logo_iv)
    ImageView app_logo_iv;
    @BindView(R.id.download_iv)
    ImageView download_iv;
    @BindView(R.id.slogan_tv)
    TextView slogan_tv;
    @BindView(R.id.app_download_desc_tv)
    TextView app_download_desc_tv;

    /**
     * Read from the "appType" intent extra and stays null if it is missing, in which case the
     * screen keeps its layout defaults.
     */
    private TrainningPlatformBean platformBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apkdownload;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            platformBean = (TrainningPlatformBean) getIntent().getSerializableExtra("appType");
        }

        if (platformBean != null) {
            // Glide loads the icon without blocking and puts it into the logo view when it is
            // ready.
            Glide.with(this).load(platformBean.getIconUrl()).into(app_logo_iv);
            app_download_desc_tv.setText(platformBean.getDownloadDescription());
            slogan_tv.setText(platformBean.getSlogan());
        }
    }

    @OnClick(R.id.back_btn)
    public void back() {
        finish();
    }

    @OnClick(R.id.download_iv)
    public void downLoadApk() {
        // Does nothing when no bean was supplied.
        if (platformBean != null) {
            Uri uri = Uri.parse(platformBean.getAndroidDownloadUrl());
            // ACTION_VIEW leaves the system to choose which installed app handles the address.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

}

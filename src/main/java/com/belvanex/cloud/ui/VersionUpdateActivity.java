/*
 * Downloads an install package from the URL in the "version" extra on a worker thread. A
 * non-cancelable progress dialog is shown and passed to the download helper. When the download
 * finishes, the file goes to the system installer and the screen closes. A null file or an
 * exception counts as failure and shows a retry link, which runs the same download again.
 */
package com.belvanex.cloud.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ToastUtils;

import java.io.File;

/**
 * Downloads the new package from the "version" extra (the VersionUpdateBean url) with
 * MainActivity.getFileFromServer and hands it to the system installer.
 */
public class VersionUpdateActivity extends BaseActivity {
    private TextView stateTv;
    private TextView retryTv;
    private String url;
    private ProgressDialog pd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_version_update;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_text)).setText("版本更新");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        stateTv = findViewById(R.id.update_state_tv);
        retryTv = findViewById(R.id.update_retry_tv);
        retryTv.setOnClickListener(v -> startDownload());
        url = getIntent().getStringExtra("version");
        // A missing or empty URL closes the screen at once, so startDownload never runs without a
        // URL.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(this, "下载地址为空");
            finish();
            return;
        }
        startDownload();
    }

    private void startDownload() {
        retryTv.setVisibility(View.GONE);
        stateTv.setText("正在下载更新");
        // Each attempt builds a new dialog, so a retry does not reuse the one dismissed after the
        // previous attempt.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCancelable(false);
        pd.show();
        new Thread(() -> {
            File file = null;
            try {
                // The dialog is handed to the helper so it can report progress there. Any
                // exception leaves file null, which is handled like a failed download.
                file = MainActivity.getFileFromServer(url, pd);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final File apk = file;
            runOnUiThread(() -> {
                // If the user has left while the download ran, the result is dropped instead of
                // touching the views of a finishing activity.
                if (isFinishing()) return;
                pd.dismiss();
                if (apk == null) {
                    stateTv.setText("下载新版本失败");
                    retryTv.setVisibility(View.VISIBLE);
                    return;
                }
                stateTv.setText("下载完成");
                installApk(apk);
                finish();
            });
        }).start();
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.belvanex.cloud.FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // If no app handles the package view intent, a toast is shown instead of letting the
        // exception escape.
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort(this, "无法打开安装程序");
        }
    }
}

package com.belvanex.cloud.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Downloads the new package from the "version" extra (the VersionUpdateBean url) and hands it to
 * the system installer.
 */
public class VersionUpdateActivity extends BaseActivity {
    private ProgressBar progressBar;
    private TextView stateTv;
    private TextView percentTv;
    private TextView retryTv;
    private String url;
    private File apkFile;
    private int taskId;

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
        ((TextView) findViewById(R.id.ui1_title)).setText("版本更新");
        findViewById(R.id.ui1_back).setOnClickListener(v -> finish());
        progressBar = findViewById(R.id.update_progress);
        stateTv = findViewById(R.id.update_state_tv);
        percentTv = findViewById(R.id.update_percent_tv);
        retryTv = findViewById(R.id.update_retry_tv);
        retryTv.setOnClickListener(v -> startDownload());
        url = getIntent().getStringExtra("version");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(this, "下载地址为空");
            finish();
            return;
        }
        FileDownloader.setup(getApplicationContext());
        startDownload();
    }

    private void startDownload() {
        retryTv.setVisibility(View.GONE);
        stateTv.setText("正在下载更新");
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        apkFile = new File(dir == null ? getFilesDir() : dir, System.currentTimeMillis() + "updata.apk");
        taskId = FileDownloader.getImpl().create(url)
                .setPath(apkFile.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (isFinishing() || totalBytes <= 0) {
                            return;
                        }
                        int percent = (int) (soFarBytes * 100L / totalBytes);
                        progressBar.setProgress(percent);
                        percentTv.setText(percent + "%");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (isFinishing()) {
                            return;
                        }
                        progressBar.setProgress(100);
                        percentTv.setText("100%");
                        stateTv.setText("下载完成");
                        installApk(apkFile);
                        finish();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        stateTv.setText("下载新版本失败");
                        retryTv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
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
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort(this, "无法打开安装程序");
        }
    }

    @Override
    protected void onDestroy() {
        if (taskId != 0) {
            FileDownloader.getImpl().pause(taskId);
        }
        super.onDestroy();
    }
}

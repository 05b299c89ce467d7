/*
 * Shows one of four fixed H5 pages in a WebView. The "TAG" extra picks both the page file and the
 * title, and a progress bar tracks each load. Back first steps through the WebView history and
 * only leaves the screen when there is none. The WebView is destroyed together with the activity.
 */
package com.belvanex.cloud.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.ui.base.BaseActivity;

/**
 * Shows the user agreement, privacy policy, SDK list or information-collection list, chosen by
 * the "TAG" extra.
 */
public class TinyWebActivity extends BaseActivity {
    private WebView webView;

    public static void startAct(Context context, String tag) {
        Intent intent = new Intent(context, TinyWebActivity.class);
        intent.putExtra("TAG", tag);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tiny_web;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String tag = getIntent().getStringExtra("TAG");
        String page;
        String title;
        if ("privacy_policy".equals(tag)) {
            page = "privacyPolicy.html";
            title = "隐私政策";
        } else if ("sdk_list".equals(tag)) {
            page = "sdkList.html";
            title = "第三方SDK列表";
        } else if ("info_list".equals(tag)) {
            page = "infoCollectList.html";
            title = "个人信息收集清单";
        } else {
            page = "userAgreement.html";
            title = "用户协议";
        }
        ((TextView) findViewById(R.id.title_text)).setText(title);
        findViewById(R.id.title_back).setOnClickListener(v -> onBackPressed());
        final ProgressBar progressBar = findViewById(R.id.tiny_web_progress);
        webView = findViewById(R.id.tiny_web_view);
        // JavaScript and DOM storage are switched on before loadUrl, so the page runs with both
        // from its first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when a later navigation
                // in the same WebView reports lower progress.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        // The shared base URL is followed by a fixed page path; for sdk_list that gives
        // .../webpage/mods/h5/page/sdkList.html?isFromAndroid=true.
        webView.loadUrl(HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/" + page + "?isFromAndroid=true");
    }

    @Override
    public void onBackPressed() {
        // webView is still null if back arrives before initData has run, and then the normal back
        // behaviour applies.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}

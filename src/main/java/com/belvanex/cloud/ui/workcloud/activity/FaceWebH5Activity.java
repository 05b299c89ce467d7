/*
 * Hosts an H5 face-verification flow in a WebView built in code. Start-up adds the WebView to the
 * web_view container and configures it. It then loads a page chosen by processExtraData from the
 * Intent, with client token, private key, user, company, timestamp and nonce parameters appended
 * by addTokens. MyWebViewClient steers navigation, and H5FaceWebChromeClient hands file-chooser
 * requests to WBH5FaceVerifySDK, whose results come back through onActivityResult. The page can
 * close the screen through the bridge named android; onNewIntent reloads from a fresh Intent and
 * onDestroy tears the WebView down.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.WBH5FaceVerifySDK;
import com.belvanex.cloud.view.LoadingView;
import com.tencent.mars.xlog.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.UUID;

public class FaceWebH5Activity extends BaseActivity {
    private static final String TAG = "FaceWebH5Activity";
    /**
     * 应用缓存的目录名称
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Created in initData with the application context and added to the layout in code; released
     * and set to null in onDestroy.
     */
    WebView mWebView;

    @BindView(R.id.title_bar)
    LinearLayout title_bar;

    @Override
    public int getLayoutId() {
        // The window resizes for the keyboard instead of being covered by it, and the keyboard
        // stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.h5_face_info_view_webview_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mLoadingView is inherited from BaseActivity; it is created here only if it is still
        // null.
        if (mLoadingView == null) {//全局加载动画
            mLoadingView = new LoadingView(this);
        }
        mLoadingView.setAddMember(true);
        title_bar.setVisibility(View.GONE);
        //防止加载页面时，背景闪黑
        LinearLayout layout = findViewById(R.id.web_view);
        if (mWebView == null) {
            mWebView = new WebView(getApplicationContext());
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        // The WebView fills the container; onDestroy later removes it from this parent.
        layout.addView(mWebView);
        //获取参数
        String url = null;
        if (getIntent() != null) {
            url = getIntent().getStringExtra("TAG");
        }
        // Settings and clients must be in place before processExtraData issues the first loadUrl.
        // Otherwise the first page would load without JavaScript, the bridge or the navigation
        // rules.
        setWebViewParams();
        processExtraData();
        // The animation runs until MyWebViewClient.onPageFinished stops it.
        loadingStartAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // A blank page comes first, then history is cleared and loading stopped. Both clients
            // are detached before the view leaves its parent and is destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        loadingStopAnimation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because processExtraData reads getIntent().
        setIntent(intent);
        processExtraData();
    }

    /**
     * 处理Intent上携带的额外数据
     */
    private void processExtraData() {
        Intent intent = getIntent();

        String url = "";
        // A data URI, meaning the screen was opened from a link, takes precedence over the url
        // extra.
        Uri uri = intent.getData();
        if (uri != null) {
            String callbackUrl = uri.getQueryParameter("realnameUrl");
            Log.e(TAG, "processExtraData callbackUrl : " + callbackUrl);
            // With a URI but an empty or missing realnameUrl, nothing is loaded. Otherwise the
            // callback value is only logged, and the fixed faceResult page is loaded in its place.
            if (!TextUtils.isEmpty(callbackUrl)) {
                try {
                    url = HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/contractReg/faceResult.html";
                    // Example: the faceResult.html path has no '?', so addTokens returns a suffix
                    // starting with "?&clientToken=". The whole string is then URL-decoded before
                    // loading.
                    url += addTokens(url);
                    mWebView.loadUrl(URLDecoder.decode(url,"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            String tag = intent.getStringExtra("url");
            // With no URI, the url extra is a path joined to baseUrl with a slash; a missing extra
            // puts the text null into the path.
            url = HttpRequestUrl.baseUrl + "/" + tag;
            url += addTokens(url);
            mWebView.loadUrl(url);
        }
    }


    /**
     * 返回按键监听
     */
    @OnClick(R.id.back)
    void back() {
        FaceWebH5Activity.this.finish();
    }

    private void setWebViewParams() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for the H5 pages, and the bridge object is
        // reachable from page script as window.android.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new JavaScriptinterface(FaceWebH5Activity.this), "android");
        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache, stored under the app's cache
        // directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);// 允许访问文件

        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new H5FaceWebChromeClient(this));
        // Runs last, after the local settings and both clients are set.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getApplicationContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isPreventOnKeyDown = false;
        // Back key: step back in WebView history when possible, otherwise close the screen; either
        // way the event is consumed. Other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //在webview中查看页面上一步
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    FaceWebH5Activity.this.finish();
                }
                isPreventOnKeyDown = true;
                break;
        }

        if (isPreventOnKeyDown) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 传递人脸验证回调
        WBH5FaceVerifySDK.getInstance()
                .receiveH5FaceVerifyResult(requestCode, resultCode, data);
    }

    /**
     * Decides per URL scheme whether the WebView navigates by itself (false) or the app has
     * handled the URL (true).
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (null == url) {
                // A null URL is left to the WebView.
                return false;
            }
            Uri uri = Uri.parse(url);
            // 不记录查询参数，避免令牌写入日志
            Log.e(TAG, "shouldOverrideUrlLoading url " + url.split("\\?")[0]);
            if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
                // The face callback URL is replaced by this app's faceResult page with fresh token
                // parameters; any other web URL loads in place.
                if (url.contains("identity/person/authResult/FACE_CALLBACK")) {
                    String resultUrl= HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/contractReg/faceResult.html";
                    resultUrl += addTokens(resultUrl);
                    try {
                        mWebView.loadUrl(URLDecoder.decode(resultUrl,"utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            } else if (uri.getScheme().equals("js")) {
                if (uri.getAuthority().equals("tsignRealBack")) {
                    String verifyCode = null;
                    if (uri.getQueryParameter("verifycode") != null) {
                        verifyCode = uri.getQueryParameter("verifycode");
                    }
                    boolean state = uri.getBooleanQueryParameter("status", false);
                }
                return true;
            } else if (uri.getScheme().equals("alipays")) {
                // alipays links go to whichever installed app handles ACTION_VIEW; if
                // startActivity throws, returning false leaves the URL to the WebView.
                try {
                    //实现页面跳转
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {

                    return false;
                }
            }

            // Any other scheme is left to the WebView.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError rerror) {
            super.onReceivedError(view, request, rerror);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends the loading animation started in initData, on every page that finishes.
            loadingStopAnimation();
            Log.e(TAG, "onPageFinished url : " + (url == null ? null : url.split("\\?")[0]));
        }
    }


    /**
     * Holds the Activity passed in, so file-chooser requests can start activities whose results
     * reach FaceWebH5Activity.onActivityResult.
     */
    public static class H5FaceWebChromeClient extends WebChromeClient {

        private final Activity activity;

        public H5FaceWebChromeClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(webView, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(webView, url, message, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {

        }

        /**
         * These are not overrides: WebView versions before API 21 look these openFileChooser
         * signatures up by name. Both forward to the pre-21 recorder.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, this.activity);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, this.activity);
        }

        /**
         * API 21 and later. Returning true tells WebView that the request is taken, so the SDK
         * must deliver a result to filePathCallback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, this.activity, fileChooserParams);
            return true;
        }

    }

    public class JavaScriptinterface {

        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        /**
         * 供H5调用，收到FINISH_H5_VIEW时关闭当前页面
         *
         * @param data H5传入的参数
         */
        @JavascriptInterface
        public void htmlTransferAndroidView(String data) {
            LogUtils.printE(TAG, "htmlTransferAndroidView", "H5调用了android界面,params: " + data);
            // Any value other than exactly FINISH_H5_VIEW is only logged.
            if(data.equals("FINISH_H5_VIEW")){
                FaceWebH5Activity.this.finish();
            }
        }


    }

    public void loadingStartAnimation() {
        // Skipped while finishing; the isShowing check keeps a running animation from being
        // started twice.
        if (isFinishing()) {
            return;
        }

        if (mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    public void loadingStopAnimation() {
        // Same guard as on start: does nothing while finishing or when no animation is showing.
        if (isFinishing()) {
            return;
        }
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }

    /**
     * Builds the query suffix that callers append to url. url itself is only checked for a '?',
     * which decides whether the suffix opens with one. Missing preferences give empty values, and
     * a null user or company gives an empty fkUserId or fkCompanyId.
     */
    private String addTokens(String url) {
        StringBuilder builder = new StringBuilder();

        String accessToken = SPUtils.getInstance().getString("key_client_token", "");
        String uuid = SPUtils.getInstance().getString("key_private_key", "");
        if (!url.contains("?")) {
            builder.append("?");
        }
        builder.append("&clientToken=");
        builder.append(accessToken);
        builder.append("&privateKey=");
        builder.append(uuid);
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            builder.append("&fkUserId=");
            builder.append(JJApp.getInstance().getPersonaInfoBean().getId());
        } else
            builder.append("&fkUserId=");
        builder.append("");

        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            builder.append("&fkCompanyId=");
            builder.append(JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        } else
            builder.append("&fkCompanyId=");
        builder.append("");
        //  时间戳与随机数参数
        String uuidStr = String.valueOf(System.currentTimeMillis());
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        builder.append("&fkTimestamp=");
        builder.append(uuidStr);
        builder.append("&fkNonce=");
        builder.append(nonceStr);

        return builder.toString();
    }

}

/*
 * Passes a WebView's file-chooser requests to the WBH5FaceVerifySDK singleton and forwards the
 * host activity's results back to it. openFileChooser handles the single-Uri callback form and
 * onShowFileChooser the Uri-array form. The activity must pass its own onActivityResult calls into
 * this class, because that is the only route by which a result reaches the SDK.
 */
package com.belvanex.cloud.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belvanex.cloud.utils.WBH5FaceVerifySDK;

/**
 * H5 页面的文件选择（含人脸核身录像）交给 WBH5FaceVerifySDK，结果经 onActivityResult 交回网页
 */
public class MyWebChromeClient extends WebChromeClient {
    private final Activity activity;

    public MyWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, activity);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The SDK's return value becomes the chooser result that WebView acts on.
        return WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, activity, fileChooserParams);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is passed through; filtering by request code is left to the SDK.
        WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data);
    }
}

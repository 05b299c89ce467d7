/*
 * Lets a WebView page get a file for an upload input. A front-camera video recording is used when
 * the page asks for video or no type, and a content picker otherwise. The host's WebChromeClient
 * passes its file-chooser callback to one of the recordVideo methods. These store the callback in
 * the singleton and start the activity. The host's onActivityResult must then forward to
 * receiveH5FaceVerifyResult, and deliver passes the Uri to the stored callback and clears it. Only
 * one request can be pending at a time, because a new request replaces the stored callback.
 */
package com.belvanex.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5 人脸核身：网页请求上传视频时打开前置摄像头录像，并把录好的视频交回网页
 */
public class WBH5FaceVerifySDK {
    private static final int VIDEO_REQUEST = 0x11;
    private static final WBH5FaceVerifySDK instance = new WBH5FaceVerifySDK();

    /**
     * Callback from the older openFileChooser path. At most one of this and filePathCallback is
     * non-null at a time.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;

    public static WBH5FaceVerifySDK getInstance() {
        return instance;
    }

    public void setWebViewSettings(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as media.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * 旧版 WebView 的 openFileChooser 回调；返回 true 表示回调一定会被调用
     */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        uploadMessage = uploadMsg;
        filePathCallback = null;
        startChooser(activity, acceptType);
        // Returning true commits to calling the callback later, either from
        // receiveH5FaceVerifyResult or right away when the launch fails.
        return true;
    }

    /**
     * onShowFileChooser 回调
     */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        uploadMessage = null;
        String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        // Only the first accept type is used. A missing or empty list falls back to video capture.
        startChooser(activity, types != null && types.length > 0 ? types[0] : null);
        return true;
    }

    /**
     * 打不开录像/文件选择时立即以空结果回调网页
     */
    private void startChooser(Activity activity, String acceptType) {
        Intent intent;
        if (acceptType == null || acceptType.isEmpty() || acceptType.contains("video")) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(acceptType);
        }
        try {
            activity.startActivityForResult(intent, VIDEO_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
            // When no activity can handle the intent, the page is still answered, with a null
            // result, so the pending upload is released.
            deliver(null);
        }
    }

    /**
     * 在 onActivityResult 中调用；不是本类发起的请求返回 false
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        // A cancel, or a result with no data, delivers null.
        deliver(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        return true;
    }

    private void deliver(Uri result) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        if (filePathCallback != null) {
            // The array-based callback gets null rather than an empty array. Each callback is
            // cleared after use, so it is called only once.
            filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            filePathCallback = null;
        }
    }
}

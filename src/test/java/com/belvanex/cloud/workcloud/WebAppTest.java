package com.belvanex.cloud.workcloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.ui.workcloud.activity.MapViewActivity;
import com.belvanex.cloud.ui.workcloud.activity.OutsidePunchClockActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Base of the web-app tests: opens WebH5Activity as the work-cloud grid does and keeps what it hands its WebView. */
@Config(shadows = WebAppTest.RecordingWebView.class)
public abstract class WebAppTest extends AppTest {
    /** Keeps every URL and script the app hands its WebView (Robolectric runs no JavaScript). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static final List<String> loads = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            loads.add(url);
            super.loadUrl(url);
        }
    }

    protected WebH5Activity web;
    protected WebH5Activity.JsInterface page;

    /** Opens an app of the work-cloud grid the way WorkCloudNewFragment does. */
    void openApp(String functionId, String url) throws Exception {
        RecordingWebView.loads.clear();
        signedIn("13800000001");
        WorkCloudModeBean.ServiceModelsBean.ServiceModelBean app = new WorkCloudModeBean.ServiceModelsBean.ServiceModelBean();
        app.setFunctionId(functionId);
        app.setName("考勤");
        app.setUrl(url);
        Intent intent = new Intent().putExtra("TAG", "work_cloud").putExtra("companyId", "c1").putExtra("service_model", app);
        web = start(WebH5Activity.class, intent);
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(R.id.fl_web_h5)).getChildAt(0);
        page = (WebH5Activity.JsInterface) shadowOf(view).getJavascriptInterface("android");
    }

    static String last(String function) {
        for (int i = RecordingWebView.loads.size() - 1; i >= 0; i--)
            if (RecordingWebView.loads.get(i).startsWith("javascript:" + function + "(")) return RecordingWebView.loads.get(i);
        return null;
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A tap; ButterKnife ignores further taps until the main looper has run once. */
    static void click(android.view.View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

package com.belvanex.cloud.workcloud;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean.ServiceModelsBean.ServiceModelBean;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.belvanex.cloud.circle.CircleTest.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Base of the work-cloud tests: web apps opened as the apps grid opens them, taps, and AMap fixes. */
@Config(shadows = WebAppTest.RecordingWebView.class)
public abstract class WebAppTest extends AppTest {
    /** Keeps every URL and script the app hands a WebView (Robolectric runs no JavaScript). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static final List<String> loads = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            loads.add(url);
            super.loadUrl(url);
        }
    }

    WebH5Activity web;
    WebH5Activity.JsInterface page;
    MainActivity main;
    View tab;

    /** The main screen on the bottom-bar tab with this label, once the profile refresh is in. */
    RecyclerView appsOn(String tabLabel, int groups) throws Exception {
        return appsOn("13800000001", tabLabel, groups);
    }

    RecyclerView appsOn(String mobile, String tabLabel, int groups) throws Exception {
        signedIn(mobile);
        main = start(MainActivity.class, new Intent());
        waitFor("profile refresh", () -> received("/cloud/app/office/getThreeOfficeList"));
        settle(backend.log);
        tapTab(main, tabLabel);
        tab = main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout).getView();
        RecyclerView apps = tab.findViewById(R.id.work_cloud_recyclerview);
        waitFor("apps", () -> apps.getAdapter().getItemCount() == groups);
        return apps;
    }

    /** The attendance app (外勤考勤), opened from its tile on the admin's work-cloud tab; `page` is its `window.android`. */
    void openPunchApp() throws Exception {
        tapPunchTile(appsOn("工作云", 2));
    }

    void tapPunchTile(RecyclerView apps) throws Exception {
        RecordingWebView.loads.clear();
        tapApp(apps, 1, 2);
        web = (WebH5Activity) follow(main);
        page = (WebH5Activity.JsInterface) shadowOf(webView()).getJavascriptInterface("android");
    }

    /**
     * Opens a work-cloud app the way WorkCloudNewFragment does, for apps that have no tile in the
     * seeded company; `page` is its `window.android`.
     */
    void openApp(String functionId, String url) throws Exception {
        RecordingWebView.loads.clear();
        signedIn("13800000001");
        ServiceModelBean app = new ServiceModelBean();
        app.setFunctionId(functionId);
        app.setName("应用");
        app.setUrl(url);
        web = start(WebH5Activity.class, new Intent().putExtra("TAG", "work_cloud").putExtra("companyId", "c1").putExtra("service_model", app));
        page = (WebH5Activity.JsInterface) shadowOf(webView()).getJavascriptInterface("android");
    }

    WebView webView() {
        return (WebView) ((android.view.ViewGroup) web.findViewById(R.id.fl_web_h5)).getChildAt(0);
    }

    static String last(String function) {
        for (int i = RecordingWebView.loads.size() - 1; i >= 0; i--)
            if (RecordingWebView.loads.get(i).startsWith("javascript:" + function + "(")) return RecordingWebView.loads.get(i);
        return null;
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static void grantLocation() {
        grant(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits up to 30 s: AMap's and Qiniu's SDKs first try their own (unreachable) hosts. */
    static void awaitSlow(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps app `app` of service group `group` in an apps list, as a finger taps its tile. */
    static void tapApp(RecyclerView list, int group, int app) {
        tapItem(row(list, group).findViewById(R.id.item_work_cloud_gridview), app);
    }

    /** A fix as AMap's location client delivers it. */
    public static AMapLocation fix(double lat, double lng) {
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setProvince("广东省");
        fix.setCity("深圳市");
        fix.setDistrict("南山区");
        fix.setStreet("科技园路");
        fix.setNumber("1号");
        fix.setAdCode("440305");
        return fix;
    }

    /** Hands MainActivity's location listener (an inner class given to its AMap client) a fix. */
    static void locate(MainActivity main, AMapLocation fix) throws Exception {
        for (int i = 1; i < 40; i++) {
            try {
                Class<?> c = Class.forName(MainActivity.class.getName() + "$" + i);
                if (!AMapLocationListener.class.isAssignableFrom(c)) continue;
                java.lang.reflect.Constructor<?> k = c.getDeclaredConstructors()[0];
                k.setAccessible(true);
                ((AMapLocationListener) k.newInstance(main)).onLocationChanged(fix);
                return;
            } catch (ClassNotFoundException ignored) {
            }
        }
        fail("no location listener in MainActivity");
    }
}

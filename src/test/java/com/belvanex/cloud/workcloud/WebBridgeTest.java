/*
 * Drives the attendance web app's `window.android` object directly, in place of page script that
 * Robolectric never runs. It checks the native side through the `javascript:` URLs the recording
 * WebView kept and the screens WebH5Activity starts. Each test opens the app through the base
 * class, which clears the recorded loads first, so `loads.get(0)` is the app's own page and `last`
 * finds the newest callback of a name. The tests cover command dispatch, the bridge going quiet on
 * a page of another site, position and Wi-Fi reports, offline punches kept on the device, and the
 * day's position report to the fence service.
 */
package com.belvanex.cloud.workcloud;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.workcloud.activity.MapViewActivity;
import com.belvanex.cloud.ui.workcloud.activity.OutsidePunchClockActivity;
import com.belvanex.cloud.utils.SharePreferenceHelp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Web apps in WebH5Activity: the page's `window.android` commands run as the page calls them. */
public class WebBridgeTest extends WebAppTest {
    /**
     * Path of the attendance page under the server's web root; the punch-view test swaps its file
     * name to reach the page that follows it.
     */
    static final String PUNCH = "webpage/mods/h5/page/attendance/punchClock.html";

    @Test
    public void bridgeCommandsRunTheirNativeSide() throws Exception {
        // Granted before opening, so the DISTANCE and map commands are not held up by a permission
        // request.
        grantLocation();
        openPunchApp();
        // The first load is the app's page on the server, with the signed-in user's id as its
        // first query parameter.
        assertTrue(RecordingWebView.loads.get(0).startsWith("https://www.service.example/cloud//" + PUNCH + "?userInfoId=u1"));
        page.htmlTransferAndroidView1("DISTANCE", "22.5350_113.9450_22.5360_113.9450");
        // The two points differ by 0.001° of latitude only, which is about 111.19 m on the Earth's
        // mean radius, so the page is called back with a distance starting 111.19.
        assertTrue(last("getDistance"), last("getDistance").startsWith("javascript:getDistance('111.19"));
        page.htmlTransferAndroidView("SHOW_MAP");
        assertEquals(MapViewActivity.class.getName(), shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());
        page.htmlTransferAndroidView("OUTSIDE_PUNCH_CLOCK");
        assertEquals(OutsidePunchClockActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        page.htmlTransferAndroidView("FINISH_H5_VIEW");
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPageOfAnotherSiteDoesNotReachTheBridge() throws Exception {
        openPunchApp();
        String other = "https://www.example.org/news.html";
        // Lets the page's client decide on a link; the assertion shows the other site still loads
        // in the same WebView.
        shadowOf(webView()).getWebViewClient().shouldOverrideUrlLoading(webView(), other); // a link on the page
        assertEquals(other, shadowOf(webView()).getLastLoadedUrl());
        // Once a page of another site has started, the bridge ignores commands, so FINISH_H5_VIEW
        // leaves the screen open.
        shadowOf(webView()).getWebViewClient().onPageStarted(webView(), other, null);
        page.htmlTransferAndroidView("FINISH_H5_VIEW");
        assertFalse(web.isFinishing());
        // Restarting the app's own first URL lets commands through again.
        shadowOf(webView()).getWebViewClient().onPageStarted(webView(), RecordingWebView.loads.get(0), null); // back on the app's page
        page.htmlTransferAndroidView("FINISH_H5_VIEW");
        assertTrue(web.isFinishing());
    }

    @Test
    public void officePunchGetsPositionWifiAndMockReport() throws Exception {
        grantLocation();
        // Developer options are switched on before opening; the test then expects the page to be
        // told '1' through fakeLocation.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("JJ-Office");
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        openPunchApp();
        page.htmlTransferAndroidView("GET_GPS_POSITION");
        assertEquals("javascript:fakeLocation('1')", last("fakeLocation"));
        // The activity is itself the AMap listener, so the test hands it a fix directly.
        web.onLocationChanged(fix(22.535, 113.945)); // AMap's client answers the screen, its listener
        assertEquals("javascript:getGpsPositonMessage('深圳市南山区科技园路1号_22.535_113.945')", last("getGpsPositonMessage"));
        // One call joins the Wi-Fi report ("BSSID_SSID") and the position report with a '+',
        // inside padding spaces.
        assertEquals("javascript:getPhoneChockType(' aa:bb:cc:dd:ee:ff_JJ-Office+深圳市南山区科技园路1号_22.535_113.945 ')", last("getPhoneChockType"));
        page.htmlTransferAndroidView("SWITCH_WIFI");
        assertEquals("javascript:getWifiMessage('aa:bb:cc:dd:ee:ff_JJ-Office')", last("getWifiMessage"));
    }

    @Test
    public void offlinePunchesAreStoredAndReadBackLocally() throws Exception {
        openPunchApp();
        page.htmlTransferAndroidView1("SAVE_WORK_ATTENDANCE", "{\"key\":\"u1-2024-12-02\",\"value\":\"08:58\"}");
        page.htmlTransferAndroidView1("QUERY_WORK_ATTENDANCE", "u1-2024-12-02");
        // A key with nothing stored produces no getLocalData call, which the count below proves.
        page.htmlTransferAndroidView1("QUERY_WORK_ATTENDANCE", "u1-2024-12-03"); // nothing stored: no answer
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:getLocalData('[{\"key\":\"u1-2024-12-02\",\"value\":\"08:58\"}]')", last("getLocalData"));
        // Only the stored key was answered, even after idling the looper for any posted reply.
        assertEquals(1, RecordingWebView.loads.stream().filter(u -> u.startsWith("javascript:getLocalData(")).count());
        page.htmlTransferAndroidView1("SAVE_WORK_ATTENDANCE", "{\"key\":\"u1-2024-12-04\",\"value\":\"09:01\"}");
        // Saving again must not replay an earlier query's answer.
        shadowOf(Looper.getMainLooper()).idle(); // a later save answers no query again
        assertEquals(1, RecordingWebView.loads.stream().filter(u -> u.startsWith("javascript:getLocalData(")).count());
    }

    @Test
    public void punchPageGetsMockAppsAndReportsTheDaysPosition() throws Exception {
        PackageInfo fakeGps = new PackageInfo();
        fakeGps.packageName = "com.lexa.fakegps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fakeGps);
        RecyclerView apps = appsOn("工作云", 2);
        // The fake-GPS package installed above must show up in the app's mock-app list before the
        // tile is tapped.
        waitFor("mock apps", () -> !JJApp.getInstance().getMockAppList().isEmpty());
        // Gives MainActivity a position first, so the check-in report below has a location to
        // send.
        locate(main, fix(22.535, 113.945));
        tapPunchTile(apps);
        // The attendance page goes on to its punch view (page script, which doesn't run here).
        String url = RecordingWebView.loads.get(0).replace("/punchClock.html", "/punchClockView.html");
        shadowOf(webView()).getWebViewClient().onPageStarted(webView(), url, null);
        // Finishing the punch-view page is what makes the activity push the mock-app list into it.
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), url);
        assertEquals("javascript:mockAppList('[\"com.lexa.fakegps\"]')", last("mockAppList"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        page.htmlTransferAndroidView1("FIRST_CHECK_IN_TO_WORK", "{\"date\":\"" + today + "\",\"chockInProcessList\":[{\"chockInTime\":\"09:00\"}]}");
        waitFor("position reported", () -> received("/cloud/jijiGeoFenceApi/fence/statistics/reportData"));
        String report = lastRequest("/cloud/jijiGeoFenceApi/fence/statistics/reportData");
        // The report names fence f1 and sends the location as longitude then latitude.
        assertTrue(report, report.contains("fenceId=f1") && report.contains("location=113.945,22.535") && report.contains("attendanceList=[{\"chockInTime\":\"09:00\"}]"));
        // The check-in is also kept on the device under "clockInfo", dated today.
        assertEquals(today, JSON.parseObject(SharePreferenceHelp.getInstance(web).getStringValue("clockInfo")).getString("date"));
    }
}

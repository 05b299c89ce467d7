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

/** Web apps in WebH5Activity: the page's `window.android` commands run as the page calls them. */
public class WebBridgeTest extends WebAppTest {
    @Test
    public void bridgeCommandsRunTheirNativeSide() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openApp("2019061003", "webpage/mods/h5/page/attendance/punchClock.html");
        assertTrue(RecordingWebView.loads.get(0).startsWith("https://www.service.example/cloud//webpage/mods/h5/page/attendance/punchClock.html?userInfoId=u1"));
        waitFor("upload token", () -> received("/cloud/app/file/uptoken"));
        page.htmlTransferAndroidView1("DISTANCE", "22.5350_113.9450_22.5360_113.9450");
        assertEquals("javascript:getDistance('111.19')", last("getDistance").replaceAll("(\\.\\d\\d)\\d*'", "$1'"));
        page.htmlTransferAndroidView("SHOW_MAP");
        assertEquals(MapViewActivity.class.getName(), shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());
        page.htmlTransferAndroidView("OUTSIDE_PUNCH_CLOCK");
        assertEquals(OutsidePunchClockActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        page.htmlTransferAndroidView("FINISH_H5_VIEW");
        assertTrue(web.isFinishing());
    }

    @Test
    public void officePunchGetsPositionWifiAndMockReport() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        android.provider.Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("JJ-Office");
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        openApp("2019061003", "webpage/mods/h5/page/attendance/punchClock.html");
        page.htmlTransferAndroidView("GET_GPS_POSITION");
        assertEquals("javascript:fakeLocation('1')", last("fakeLocation"));
        // The AMap client answers the screen, which is its location listener, with a fix.
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.535);
        fix.setLongitude(113.945);
        fix.setCity("深圳市");
        fix.setDistrict("南山区");
        fix.setStreet("科技园路");
        fix.setNumber("1号");
        web.onLocationChanged(fix);
        assertEquals("javascript:getGpsPositonMessage('深圳市南山区科技园路1号_22.535_113.945')", last("getGpsPositonMessage"));
        assertEquals("javascript:getPhoneChockType(' aa:bb:cc:dd:ee:ff_JJ-Office+深圳市南山区科技园路1号_22.535_113.945 ')", last("getPhoneChockType"));
        page.htmlTransferAndroidView("SWITCH_WIFI");
        assertEquals("javascript:getWifiMessage('aa:bb:cc:dd:ee:ff_JJ-Office')", last("getWifiMessage"));
    }

    @Test
    public void offlinePunchesAreStoredAndReadBackLocally() throws Exception {
        openApp("2019061003", "webpage/mods/h5/page/attendance/punchClock.html");
        page.htmlTransferAndroidView1("SAVE_WORK_ATTENDANCE", "{\"key\":\"u1-2024-12-02\",\"value\":\"08:58\"}");
        page.htmlTransferAndroidView1("QUERY_WORK_ATTENDANCE", "u1-2024-12-02");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:getLocalData('[{\"key\":\"u1-2024-12-02\",\"value\":\"08:58\"}]')", last("getLocalData"));
        page.htmlTransferAndroidView1("QUERY_WORK_ATTENDANCE", "u1-2024-12-03");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, RecordingWebView.loads.stream().filter(u -> u.startsWith("javascript:getLocalData(")).count());
    }
}

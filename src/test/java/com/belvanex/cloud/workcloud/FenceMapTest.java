package com.belvanex.cloud.workcloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.fence.DrawFenceAreaActivity;
import com.belvanex.cloud.ui.fence.MyFenceAreaActivity;
import com.belvanex.cloud.ui.workcloud.activity.AttendanceDistanceMapActivity;
import com.belvanex.cloud.ui.workcloud.activity.MapViewActivity;
import com.belvanex.cloud.utils.SharePreferenceHelp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Attendance range, fences, background location reports and location picking, on the AMap stand-in. */
public class FenceMapTest extends WebAppTest {

    static AMapLocation fix(double lat, double lng) {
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

    static void tap(MapView map, float x, float y) {
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    Activity open(Intent intent) throws Exception {
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    @Test
    public void attendanceRangeShowsDistanceToEachOfficeAndItsWifis() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openApp("2019061003", "webpage/mods/h5/page/attendance/punchClock.html");
        page.htmlTransferAndroidView1("attendanceRange", "%7B%22gpsList%22%3A%5B%7B%22siteMask%22%3A%22%E6%80%BB%E9%83%A8%22%2C%22latitudeNum%22%3A%2222.5360%22%2C%22longitudeNum%22%3A%22113.9450%22%2C%22effectiveNum%22%3A%22100%22%7D%5D%2C%22wifilist%22%3A%5B%22JJ-Office%22%5D%7D");
        AttendanceDistanceMapActivity map = (AttendanceDistanceMapActivity) open(shadowOf(web).getNextStartedActivity());
        map.onLocationChanged(fix(22.5350, 113.9450));
        LinearLayout sites = map.findViewById(R.id.llOfficeSites), wifis = map.findViewById(R.id.llOfficeWifis);
        assertEquals(1, sites.getChildCount());
        assertEquals("总部", ((TextView) sites.getChildAt(0).findViewById(R.id.tv_office)).getText().toString());
        assertEquals("距我11m", ((TextView) sites.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("JJ-Office", ((TextView) wifis.getChildAt(0).findViewById(R.id.tv_office)).getText().toString());
        assertEquals("我的位置：广东省深圳市南山区科技园路1号", ((TextView) map.findViewById(R.id.tvCurrLocation)).getText().toString());
    }

    @Test
    public void drawnFenceGoesBackToThePage() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openApp("2019061003", "webpage/mods/h5/page/attendance/fence.html");
        page.htmlTransferAndroidView1("START_DRAW_FENCE", "");
        Intent drawIntent = shadowOf(web).getNextStartedActivityForResult().intent;
        DrawFenceAreaActivity draw = (DrawFenceAreaActivity) open(drawIntent);
        MapView map = draw.findViewById(R.id.draw_area_map);
        draw.findViewById(R.id.draw_area_map_confirm).performClick();
        assertEquals("至少需要添加三个坐标点", ShadowToast.getTextOfLatestToast());
        tap(map, 100, 100);
        tap(map, 600, 100);
        tap(map, 600, 600);
        tap(map, 300, 50); // would cross the first side
        assertEquals("点与点之间的连线不允许交叉", ShadowToast.getTextOfLatestToast());
        assertEquals(3, map.getMap().getMapScreenMarkers().size());
        draw.findViewById(R.id.draw_area_map_confirm).performClick();
        assertTrue(draw.isFinishing());
        Intent result = shadowOf(draw).getResultIntent();
        assertEquals(909, shadowOf(draw).getResultCode());
        assertEquals(3, result.getStringExtra("polygon").split(";").length);
        shadowOf(web).receiveResult(drawIntent, 909, result);
        assertEquals("javascript:getFenceData('" + result.getStringExtra("polygon") + "')", last("getFenceData"));
    }

    @Test
    public void myFenceIsShownOnTheMap() throws Exception {
        signedIn("13800000001");
        MyFenceAreaActivity fence = start(MyFenceAreaActivity.class, new Intent());
        waitFor("fence", () -> ((TextView) fence.findViewById(R.id.tvMyFence)).getText().length() > 0);
        assertEquals("围栏名称：总部园区", ((TextView) fence.findViewById(R.id.tvMyFence)).getText().toString());
        LatLng centre = ((MapView) fence.findViewById(R.id.map)).getMap().getCameraPosition().target;
        assertEquals(22.535, centre.latitude, 0.001);
        assertEquals(113.945, centre.longitude, 0.001);
    }

    /** The fix MainActivity's AMap client hands its location listener. */
    static void locate(MainActivity main, AMapLocation fix) throws Exception {
        for (int i = 1; i < 40; i++) {
            Class<?> c;
            try {
                c = Class.forName(MainActivity.class.getName() + "$" + i);
            } catch (ClassNotFoundException e) {
                continue;
            }
            if (AMapLocationListener.class.isAssignableFrom(c)) {
                java.lang.reflect.Constructor<?> k = c.getDeclaredConstructors()[0];
                k.setAccessible(true);
                ((AMapLocationListener) k.newInstance(main)).onLocationChanged(fix);
                return;
            }
        }
        fail("no location listener in MainActivity");
    }

    @Test
    public void locationIsReportedWhileAttendanceIsOpen() throws Exception {
        signedIn("13800000001");
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("clockInfo", "{\"date\":\"2024-12-01\",\"chockInProcessList\":[]}");
        MainActivity main = start(MainActivity.class, new Intent());
        locate(main, fix(22.5350, 113.9450));
        waitFor("report", () -> received("/cloud/jijiGeoFenceApi/fence/statistics/reportData"));
        assertTrue(lastRequest("/cloud/jijiGeoFenceApi/fence/statistics/reportData").contains("location=113.945,22.535"));
        // The day is over on the server: the app drops its attendance record.
        waitFor("record dropped", () -> SharePreferenceHelp.getInstance(main).getStringValue("clockInfo").isEmpty());
    }

    @Test
    public void pickedLocationGoesBackToThePage() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openApp("2019061003", "webpage/mods/h5/page/attendance/punchClock.html");
        page.htmlTransferAndroidView("SHOW_MAP");
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        MapViewActivity map = (MapViewActivity) open(pick);
        map.onLocationChanged(fix(22.5350, 113.9450));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the camera settles on the fix
        MapView view = map.findViewById(R.id.map_view);
        View info = view.getChildAt(view.getChildCount() - 1);
        assertEquals("深圳市南山区科技园路1号", ((TextView) info.findViewById(R.id.title)).getText().toString());
        info.performClick();
        assertTrue(map.isFinishing());
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("javascript:getCurrentPosition('113.945_22.535_广东省深圳市南山区科技园路1号')", last("getCurrentPosition"));
    }

    @Test
    public void placeSearchAsksAMap() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        signedIn("13800000001");
        com.belvanex.cloud.ui.workcloud.activity.PoiKeywordSearchActivity search = start(com.belvanex.cloud.ui.workcloud.activity.PoiKeywordSearchActivity.class, new Intent());
        ((android.widget.EditText) search.findViewById(R.id.et_keyword)).setText("科技园");
        for (int i = 0; i < 100; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
        System.out.println("POI toast=" + ShadowToast.getTextOfLatestToast() + " noData=" + search.findViewById(R.id.iv_noData).getVisibility());
    }
}

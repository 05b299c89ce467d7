/*
 * Drives the app's map screens under Robolectric and checks what each screen shows and what it
 * hands back to the web page. Five of the seven tests follow the same path: grant location, call
 * openPunchApp, make a bridge call on the page, and start the activity from the intent the web
 * activity fired. The test then feeds that activity a location fix or touch events. Results go
 * back by passing the started activity's result code and intent to the web activity's shadow, and
 * the test then reads the last javascript call the page got. The other two tests start elsewhere:
 * one taps the fence app in the work cloud list, and the other lets MainActivity report a location
 * to the server.
 */
package com.belvanex.cloud.workcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.fence.DrawFenceAreaActivity;
import com.belvanex.cloud.ui.fence.MyFenceAreaActivity;
import com.belvanex.cloud.ui.workcloud.activity.AttendanceDistanceMapActivity;
import com.belvanex.cloud.ui.workcloud.activity.MapViewActivity;
import com.belvanex.cloud.ui.workcloud.activity.PoiKeywordSearchActivity;
import com.belvanex.cloud.utils.SharePreferenceHelp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Attendance range, fences, background location reports and location picking, on the AMap map stand-in. */
public class FenceMapTest extends WebAppTest {

    /**
     * Builds a down and an up event from the same uptime, 50 ms apart and at one point in the
     * map's own coordinates, so the map sees a single short press at (x, y) and not a drag.
     */
    static void tap(MapView map, float x, float y) {
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Checks that the fired intent names exactly this class before starting it, so a wrong
        // screen fails here with both class names. An intent with no explicit component throws a
        // NullPointerException at getComponent().
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /**
     * The attendanceRange payload holds one office site with a 100 m radius and one wifi name. The
     * screen gives each site a row with its distance from the latest fix, and each wifi a row of
     * its own.
     */
    @Test
    public void attendanceRangeShowsDistanceToEachOfficeAndItsWifis() throws Exception {
        grantLocation();
        openPunchApp();
        // The JSON is URL-encoded in UTF-8 before it reaches the bridge, and the coordinates and
        // radius travel as strings.
        page.htmlTransferAndroidView1("attendanceRange", URLEncoder.encode("{\"gpsList\":[{\"siteMask\":\"总部\",\"latitudeNum\":\"22.5360\","
                + "\"longitudeNum\":\"113.9450\",\"effectiveNum\":\"100\"}],\"wifilist\":[\"JJ-Office\"]}", "UTF-8"));
        AttendanceDistanceMapActivity map = open(AttendanceDistanceMapActivity.class, shadowOf(web).getNextStartedActivity());
        // Calls the activity's location callback directly with the fix; the distance row and the
        // address line are only checked after this.
        map.onLocationChanged(fix(22.535, 113.945));
        // Rows are added as children of llOfficeSites, one per site, so child 0 is the only site
        // in the payload.
        LinearLayout site = (LinearLayout) ((LinearLayout) map.findViewById(R.id.llOfficeSites)).getChildAt(0);
        assertEquals("总部 距我11m", text(site, R.id.tv_office) + " " + text(site, R.id.tv_distance));
        assertEquals("JJ-Office", text(((LinearLayout) map.findViewById(R.id.llOfficeWifis)).getChildAt(0), R.id.tv_office));
        assertEquals("我的位置：广东省深圳市南山区科技园路1号", text(map.getWindow().getDecorView(), R.id.tvCurrLocation));
    }

    @Test
    public void drawnFenceGoesBackToThePage() throws Exception {
        grantLocation();
        openPunchApp();
        page.htmlTransferAndroidView1("START_DRAW_FENCE", "");
        Intent drawIntent = shadowOf(web).getNextStartedActivityForResult().intent;
        DrawFenceAreaActivity draw = open(DrawFenceAreaActivity.class, drawIntent);
        MapView map = draw.findViewById(R.id.draw_area_map);
        // Confirming before any point exists is refused with the three-point toast.
        tap(draw.findViewById(R.id.draw_area_map_confirm));
        assertEquals("至少需要添加三个坐标点", ShadowToast.getTextOfLatestToast());
        tap(map, 100, 100);
        tap(map, 600, 100);
        tap(map, 600, 600);
        tap(map, 300, 50); // its line would cross the first side
        // At y = 100 the new side from (600,600) to (300,50) is at x = 600 − 300·500/550 ≈ 327,
        // which is inside the first side's span 100..600, so the two sides cross.
        assertEquals("点与点之间的连线不允许交叉", ShadowToast.getTextOfLatestToast());
        // The rejected point leaves no marker, so only the three accepted ones stay on the map.
        assertEquals(3, map.getMap().getMapScreenMarkers().size());
        tap(draw.findViewById(R.id.draw_area_map_confirm));
        String polygon = shadowOf(draw).getResultIntent().getStringExtra("polygon");
        // Three points give three ';'-separated entries; the first point is not repeated to close
        // the ring.
        assertEquals(3, polygon.split(";").length);
        // The draw screen was started for a result, so its code and intent are delivered to the
        // web activity; the page then gets the polygon string unchanged through getFenceData.
        shadowOf(web).receiveResult(drawIntent, shadowOf(draw).getResultCode(), shadowOf(draw).getResultIntent());
        assertEquals("javascript:getFenceData('" + polygon + "')", last("getFenceData"));
    }

    /**
     * An overlap of bounding boxes alone must not count as a crossing. (400,150) lies inside the
     * box of the first side (100,100)-(600,600) but below the line y = x. Neither new side meets
     * that side except at the shared point (100,100).
     */
    @Test
    public void fourSidedFenceWithAPointInsideTheFirstSidesBoxIsKept() throws Exception {
        grantLocation();
        openPunchApp();
        page.htmlTransferAndroidView1("START_DRAW_FENCE", "");
        DrawFenceAreaActivity draw = open(DrawFenceAreaActivity.class, shadowOf(web).getNextStartedActivityForResult().intent);
        MapView map = draw.findViewById(R.id.draw_area_map);
        tap(map, 100, 100);
        tap(map, 600, 600);
        tap(map, 600, 100);
        tap(map, 400, 150); // within the first side's bounding box, but no two sides cross
        assertNotEquals("点与点之间的连线不允许交叉", ShadowToast.getTextOfLatestToast());
        // All four taps became markers, and the confirmed polygon has one entry for each of them.
        assertEquals(4, map.getMap().getMapScreenMarkers().size());
        tap(draw.findViewById(R.id.draw_area_map_confirm));
        assertEquals(4, shadowOf(draw).getResultIntent().getStringExtra("polygon").split(";").length);
    }

    @Test
    public void myFenceIsShownOnTheMap() throws Exception {
        RecyclerView apps = appsOn("工作云", 2);
        tapApp(apps, 1, 3); // 我的围栏, found by its title, needs the location permission
        // Without the permission, the tap starts no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());
        grantLocation();
        tapApp(apps, 1, 3);
        MyFenceAreaActivity fence = (MyFenceAreaActivity) follow(main);
        waitFor("fence", () -> text(fence.getWindow().getDecorView(), R.id.tvMyFence).length() > 0);
        assertEquals("围栏名称：总部园区", text(fence.getWindow().getDecorView(), R.id.tvMyFence));
        // The camera target is compared to 22.535, 113.945 within 0.001 degrees.
        LatLng centre = ((MapView) fence.findViewById(R.id.map)).getMap().getCameraPosition().target;
        assertEquals(22.535, centre.latitude, 0.001);
        assertEquals(113.945, centre.longitude, 0.001);
    }

    /**
     * A stored clockInfo record leads MainActivity to report the fix to the geofence statistics
     * endpoint. The server's answer for that past day then leads it to clear the record.
     */
    @Test
    public void locationIsReportedWhileAttendanceIsOpen() throws Exception {
        signedIn("13800000001");
        // The record is stored before MainActivity starts: a JSON day with an empty punch list.
        SharePreferenceHelp.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setStringValue("clockInfo", "{\"date\":\"2024-12-01\",\"chockInProcessList\":[]}");
        MainActivity main = start(MainActivity.class, new Intent());
        locate(main, fix(22.535, 113.945));
        waitFor("report", () -> received("/cloud/jijiGeoFenceApi/fence/statistics/reportData"));
        // The report gives longitude first, then latitude, so fix(22.535, 113.945) is sent as
        // location=113.945,22.535.
        assertTrue(lastRequest("/cloud/jijiGeoFenceApi/fence/statistics/reportData").contains("location=113.945,22.535"));
        // That attendance day is over on the server: the app drops its record.
        waitFor("record dropped", () -> SharePreferenceHelp.getInstance(main).getStringValue("clockInfo").isEmpty());
    }

    @Test
    public void pickedLocationGoesBackToThePage() throws Exception {
        grantLocation();
        openPunchApp();
        page.htmlTransferAndroidView("SHOW_MAP");
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        MapViewActivity map = open(MapViewActivity.class, pick);
        map.onLocationChanged(fix(22.535, 113.945));
        shadowOf(Looper.getMainLooper()).idle(); // the camera settles on the fix
        MapView view = map.findViewById(R.id.map_view);
        // The info window is taken as the MapView's last child, so this only holds while it is
        // added after the map's own children.
        View info = view.getChildAt(view.getChildCount() - 1);
        assertEquals("深圳市南山区科技园路1号", text(info, R.id.title));
        // Tapping the info window sets the picker's result, which is then handed to the web
        // activity.
        tap(info);
        shadowOf(web).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The page gets longitude, latitude and the address joined by underscores. This address
        // includes the province, which the window's title leaves out.
        assertEquals("javascript:getCurrentPosition('113.945_22.535_广东省深圳市南山区科技园路1号')", last("getCurrentPosition"));
    }

    @Test
    public void placeSearchReachesAMapWhichIsNotServedHere() throws Exception {
        grantLocation();
        openPunchApp();
        page.htmlTransferAndroidView("SHOW_MAP");
        MapViewActivity map = open(MapViewActivity.class, shadowOf(web).getNextStartedActivityForResult().intent);
        tap(map.findViewById(R.id.et_search));
        PoiKeywordSearchActivity search = open(PoiKeywordSearchActivity.class, shadowOf(map).getNextStartedActivityForResult().intent);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("科技园");
        // Setting the keyword starts the search; the test waits for any toast, because the request
        // fails.
        awaitSlow(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("异常错误码：1902", ShadowToast.getTextOfLatestToast()); // AMap's network error
        ((EditText) search.findViewById(R.id.et_keyword)).setText("");
        // With the keyword cleared, the no-data image is shown.
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_noData).getVisibility());
    }
}

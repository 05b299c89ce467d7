/*
 * Exercises the main screen's tabs as a user meets them: apps open from the server, company
 * switching, counters and the notice ticker, the common-apps editor with its ticks, drag ordering
 * and limit, the home tab, the learning-platform tile and the Wi-Fi picker. Most tests reach the
 * tab through the base class's `appsOn`, which signs in, waits for the profile refresh and the
 * expected number of app groups, and leaves `main` and `tab` set. Taps that open another screen
 * are followed with `follow(main)`, and `opened` does this for web apps, reading the URL the new
 * WebView loaded. Server state is seeded or changed through `backend` before the screens read it.
 */
package com.belvanex.cloud.workcloud;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean.ServiceModelsBean.ServiceModelBean;
import com.belvanex.cloud.store.Configs;
import com.belvanex.cloud.ui.message.activity.SystemNotificationListActivity;
import com.belvanex.cloud.ui.workcloud.activity.CommonAppNewActivity;
import com.belvanex.cloud.ui.workcloud.activity.SwitchWifiActivity;
import com.belvanex.cloud.ui.workcloud.activity.TrainningPlatformApkDownloadActivity;
import com.belvanex.cloud.view.NoticeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's work-cloud and home tabs, the common-apps editor and the Wi-Fi switch. */
public class WorkCloudTest extends WebAppTest {
    /**
     * Follows the screen main just started, which must be a WebH5Activity, and returns the URL its
     * WebView loaded last.
     */
    String opened() throws Exception {
        web = (com.belvanex.cloud.ui.workcloud.activity.WebH5Activity) follow(main);
        return shadowOf(webView()).getLastLoadedUrl();
    }

    @Test
    public void companyAppOpensItsPageFromTheServer() throws Exception {
        // Group 1, tile 2 of the admin's apps is the attendance app.
        tapApp(appsOn("工作云", 2), 1, 2); // 外勤考勤
        String url = opened();
        // The app's URL carries the user's id and name and the company id.
        assertTrue(url, url.startsWith("https://www.service.example/cloud//webpage/mods/h5/page/attendance/punchClock.html?userInfoId=u1&userInfoName=张明&companyId=c1"));
        assertTrue(url, url.contains("&functionId=2019061003") && url.contains("&clientToken="));
        // Fetches that URL for real, so the test server must serve the page itself and not only
        // accept the request.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string().contains("<title>punchClock</title>"));
    }

    @Test
    public void companyAppOnAnotherSiteGetsNoTokens() throws Exception {
        // Opens an app whose URL is on another host, bypassing the apps grid.
        openApp("2019061099", "https://apps.partner.example/board.html");
        String url = RecordingWebView.loads.get(0);
        // The user id is still appended, but neither clientToken nor privateKey.
        assertTrue(url, url.startsWith("https://apps.partner.example/board.html?userInfoId=u1") && !url.contains("clientToken") && !url.contains("privateKey"));
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), url);
        // A finished page of another host gets no script run into it.
        assertNull(shadowOf(webView()).getLastEvaluatedJavascript());
    }

    @Test
    public void appsShowOverACacheSavedFromAReplyWithoutGroups() throws Exception {
        // Seeds the app cache with an empty object before the tab starts; the tab must still show
        // both groups from the server.
        Configs.keyValues.workCloudBeanJson().set("{}");
        tapApp(appsOn("工作云", 2), 1, 2); // 外勤考勤
        assertTrue(opened().contains("/attendance/punchClock.html?"));
    }

    @Test
    public void switchingTheCompanyReloadsTheTab() throws Exception {
        appsOn("工作云", 2);
        // The company row's arrow appears only once the user's second company is loaded.
        waitFor("two companies", () -> tab.findViewById(R.id.iv_company_row).getVisibility() == View.VISIBLE);
        assertEquals("示例科技有限公司", text(tab, R.id.tv_companyName));
        tap(tab.findViewById(R.id.tv_companyName));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView companies = popup.getContentView().findViewById(R.id.company_names_recyclerview);
        // Row 1 of the popup list is the second company.
        tap(row(companies, 1));
        waitFor("new company", () -> "示例科技深圳分公司".equals(text(tab, R.id.tv_companyName)));
        // Switching tells the server the new company and then asks for that company's apps.
        assertTrue(lastRequest("/cloud/app/organization/userCompany/updateCompanyId").contains("toCompanyId=c2"));
        waitFor("its apps", () -> lastRequest("/cloud/app/serviceModel/userModelService").contains("companyId=c2"));
    }

    @Test
    public void countersAndNoticeTickerOpenTheirPages() throws Exception {
        appsOn("工作云", 2);
        waitFor("counters", () -> text(tab, R.id.noReadNumTv).length() > 0);
        // Approvals, backlog and unread counters, joined with spaces as the seeded data expects
        // them.
        assertEquals("1 2 2", text(tab, R.id.myExamineApproveNumTv) + " " + text(tab, R.id.backlogNumTv) + " " + text(tab, R.id.noReadNumTv));
        tap(tab.findViewById(R.id.myApproval));
        assertTrue(opened().contains("/cloudApp/index.html#/myApproval?userInfoId=u1"));
        NoticeView ticker = tab.findViewById(R.id.noticeView);
        waitFor("ticker", () -> ticker.getChildCount() == 1);
        assertEquals("本周五下午三点在大会议室召开年终总结会议。", ((TextView) ticker.getChildAt(0)).getText().toString());
        // A NoticeView built in code must match the XML one's top padding and show one child after
        // one notice.
        NoticeView made = new NoticeView(main); // built in code, as the layout's one is built from XML
        made.addNoticeData(List.of("本周五下午三点在大会议室召开年终总结会议。"));
        assertEquals(ticker.getPaddingTop() + " 1", made.getPaddingTop() + " " + made.getChildCount());
        tap(ticker.getChildAt(0));
        String notice = opened();
        assertTrue(notice, notice.contains("/notice/NoticeDetailView.html?userInfoId=u1") && notice.contains("&noticeId=notice1&"));
    }

    /** The tick of app `i` of an apps grid in edit mode. */
    static View tick(GridView grid, int i) {
        // A GridView holds children only for visible items, so the adapter position is shifted by
        // the first visible one.
        return grid.getChildAt(i - grid.getFirstVisiblePosition()).findViewById(R.id.iv_check);
    }

    static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        // Reads the names from the adapter and not the views, so off-screen items count too.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) out.add(((ServiceModelBean) grid.getAdapter().getItem(i)).getName());
        return out;
    }

    /** Long-presses app `from` of a drag grid beside its icon and drags it onto app `to`, as a finger does. */
    static void drag(Activity screen, GridView grid, int from, int to) {
        // Views of the source and target tiles, found the same way as in `tick`.
        View a = grid.getChildAt(from - grid.getFirstVisiblePosition()), b = grid.getChildAt(to - grid.getFirstVisiblePosition());
        int[] p = new int[2], q = new int[2];
        a.getLocationInWindow(p);
        b.getLocationInWindow(q);
        long down = SystemClock.uptimeMillis();
        // Presses 4 px inside the source tile's left edge, halfway down, as the drag grid is
        // pressed beside its icon.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, p[0] + 4, p[1] + a.getHeight() / 2f, 0));
        // Holding past the tap timeout plus the long-press timeout, with 100 ms to spare, makes
        // the press a long press that starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        long now = SystemClock.uptimeMillis();
        // Moves and lifts at the target tile's centre, in one step, so the grid drops the dragged
        // app there.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, q[0] + b.getWidth() / 2f, q[1] + b.getHeight() / 2f, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, q[0] + b.getWidth() / 2f, q[1] + b.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commonAppsAreChosenOrderedAndSaved() throws Exception {
        // Tile 2 of group 0 is the 更多 tile, after the two common apps.
        tapApp(appsOn("工作云", 2), 0, 2); // 更多 (999)
        CommonAppNewActivity apps = (CommonAppNewActivity) follow(main);
        GridView common = apps.findViewById(R.id.gridViewOne);
        // Waits until the editor has loaded the two common apps.
        waitFor("apps", () -> common.getAdapter() != null && common.getAdapter().getCount() == 2);
        tap(apps.findViewById(R.id.editTv));
        assertEquals("完成", text(apps.getWindow().getDecorView(), R.id.editTv));
        GridView others = row(apps.findViewById(R.id.common_app_recyclerview), 0).findViewById(R.id.item_work_cloud_gridview);
        tap(tick(common, 1)); // drops 公告
        tap(tick(others, 2)); // adds 外勤考勤
        // 云监控 is group 0, position 0 of the other apps.
        tap(tick(others, 0)); // adds 云监控, which arrives unchosen
        tap(tick(others, 2)); // 外勤考勤 again: dropped, not added twice
        // 公告 is gone and 外勤考勤 was added then dropped, leaving the first common app and the new
        // one.
        assertEquals(List.of("审批", "云监控"), names(common));
        drag(apps, common, 1, 0);
        assertEquals(List.of("云监控", "审批"), names(common));
        tap(apps.findViewById(R.id.editTv));
        waitFor("saved", apps::isFinishing);
        // Saving stores the function ids in the dragged order under the user.
        assertEquals(List.of("2019092606", "2019061001"), backend.find("commonApps", "userId", "u1").get("functionIds"));
    }

    @Test
    public void commonAppsStopAtEleven() throws Exception {
        // Three more apps; 张明 has chosen eleven of the company's twelve.
        List<Object> ids = new ArrayList<>(List.of("2019061001", "2019061002", "2019092606", "2020050902", "2019061003",
                "2021070101", "20200925", "20200601", "20200623"));
        // Adds three report apps to group g2, but only the first two join the user's common apps.
        for (int i = 1; i <= 3; i++) {
            backend.insert("services", server.Backend.map("id", "s2" + i, "groupId", "g2", "functionId", "20240" + i, "name", "报表" + i,
                    "image", "icons/cloud-monitor.png", "url", "", "remarks", "报表" + i, "countTodo", 0, "flag", "0"));
            if (i < 3) ids.add("20240" + i);
        }
        // Nine listed ids plus 202401 and 202402 make eleven common apps.
        backend.insert("commonApps", server.Backend.map("userId", "u1", "companyId", "c1", "functionIds", ids));
        // With eleven common tiles, 更多 moves to index 11.
        tapApp(appsOn("工作云", 2), 0, 11); // 更多 (999)
        CommonAppNewActivity apps = (CommonAppNewActivity) follow(main);
        GridView common = apps.findViewById(R.id.gridViewOne);
        waitFor("apps", () -> common.getAdapter() != null && common.getAdapter().getCount() == 11);
        tap(apps.findViewById(R.id.editTv));
        GridView others = row(apps.findViewById(R.id.common_app_recyclerview), 0).findViewById(R.id.item_work_cloud_gridview);
        // Index 9 of the other apps is 报表3, the only one not chosen.
        tap(tick(others, 9)); // 报表3, a twelfth
        assertEquals("常用应用最多只能添加11个...", ShadowToast.getTextOfLatestToast());
        // The refused pick leaves the common list at eleven.
        assertEquals(11, names(common).size());
        assertFalse(names(common).contains("报表3"));
    }

    @Test
    public void homeTabShowsTheLatestNoticeAndOnlyCommonApps() throws Exception {
        // 孙悦 has the four-tab main screen, whose first tab is the home page.
        backend.insert("notifications", server.Backend.map("id", "n9", "userId", "u4", "msgType", 6, "todo", true, "read", false,
                "createDate", 1733900000000L, "title", "年终总结会议通知", "contents", "本周五下午三点在大会议室召开年终总结会议。", "remarks", "notice1", "url", "", "dataId", "notice1"));
        // User 13800000004 sees one app group on the home tab.
        appsOn("13800000004", "首页", 1);
        waitFor("latest notice", () -> text(tab, R.id.tv_notice_content).length() > 0);
        waitFor("its apps", () -> received("/cloud/app/serviceModel/userModelService"));
        tap(tab.findViewById(R.id.layout_notice));
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemNotificationListActivity.class.getName(), notices.getComponent().getClassName());
        // The notice list is opened with targetId "1".
        assertEquals("1", notices.getStringExtra("targetId"));
    }

    @Test
    public void learningPlatformIsDownloadedOrOpened() throws Exception {
        RecyclerView apps = appsOn("工作云", 2);
        // Tile 4 of group 1 is 在线学习; with no learning app installed the tap leads to a download
        // screen.
        tapApp(apps, 1, 4); // 在线学习: the 平安 app (thirdType 3) is not installed
        waitFor("platform", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity download = follow(main);
        assertEquals(TrainningPlatformApkDownloadActivity.class, download.getClass());
        assertEquals("随时随地学习", text(download.getWindow().getDecorView(), R.id.slogan_tv));
        tap(download.findViewById(R.id.download_iv));
        // The download button opens the package's URL.
        assertEquals("https://files.example/third/xueyuan.apk", shadowOf(download).getNextStartedActivity().getDataString());
        // 青学优 (thirdType 2) installed: the user's open id is fetched and the app opened by deep link.
        backend.find("thirdPlatforms", "companyId", "c1").put("thirdType", 2);
        PackageInfo qxy = new PackageInfo();
        qxy.packageName = "com.qxueyou.learning";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qxy);
        tapApp(apps, 1, 4);
        waitFor("open id", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The deep link carries the open id the server holds for the user.
        assertEquals("qxueyou://www.qxueyou.com/learning?openid=" + backend.find("openIds", "userId", "u1").get("openId"),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void switchWifiReturnsTheConnectedNetwork() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("JJ-Office");
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        signedIn("13800000001");
        // No screen of the app starts this one.
        Activity screen = start(SwitchWifiActivity.class, new Intent());
        tap(screen.findViewById(R.id.ll_switch_wifi));
        // The test expects this result code from the screen.
        assertEquals(713, shadowOf(screen).getResultCode());
        // Here the SSID comes back wrapped in quotes, unlike the bridge's getWifiMessage, which
        // gave it bare.
        assertEquals("aa:bb:cc:dd:ee:ff_\"JJ-Office\"", shadowOf(screen).getResultIntent().getStringExtra("wifiMessage"));
    }
}

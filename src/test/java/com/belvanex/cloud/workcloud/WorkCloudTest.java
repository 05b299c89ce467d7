package com.belvanex.cloud.workcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.dahua.activity.DeviceListActivity;
import com.belvanex.cloud.ui.fence.MyFenceAreaActivity;
import com.belvanex.cloud.ui.message.HomeFragment;
import com.belvanex.cloud.ui.message.activity.SystemNotificationListActivity;
import com.belvanex.cloud.ui.workcloud.WorkCloudNewFragment;
import com.belvanex.cloud.ui.workcloud.activity.CommonAppNewActivity;
import com.belvanex.cloud.ui.workcloud.activity.SwitchWifiActivity;
import com.belvanex.cloud.ui.workcloud.activity.TrainningPlatformApkDownloadActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.view.NoticeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The work-cloud tab, the home tab and the common-apps editor of user 13800000001. */
public class WorkCloudTest extends AppTest {
    private MainActivity main;

    private MainActivity main() throws Exception {
        signedIn("13800000001");
        main = start(MainActivity.class, new Intent());
        // MainActivity refreshes the profile first; the tabs are rebuilt until that reply is in.
        waitFor("profile refresh", () -> received("/cloud/app/office/getThreeOfficeList"));
        return main;
    }

    private WorkCloudNewFragment workCloudTab() throws Exception {
        main();
        main.onTabSelected(1); // what the bottom bar's second tab calls
        shadowOf(Looper.getMainLooper()).idle();
        return (WorkCloudNewFragment) main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout);
    }

    static RecyclerView laidOut(View root, int id, int groups) {
        RecyclerView list = root.findViewById(id);
        return list;
    }

    /** Taps app `app` of group `group` in a list of service groups, as the grid's item click does. */
    static void tapApp(RecyclerView list, int group, int app) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        GridView grid = list.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.item_work_cloud_gridview);
        grid.performItemClick(null, app, app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String loaded(Activity web) {
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(R.id.fl_web_h5)).getChildAt(0);
        return shadowOf(view).getLastLoadedUrl();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingACompanyAppOpensItsWebPageFromTheServer() throws Exception {
        WorkCloudNewFragment tab = workCloudTab();
        RecyclerView list = tab.getView().findViewById(R.id.work_cloud_recyclerview);
        waitFor("app groups", () -> list.getAdapter().getItemCount() == 2);
        tapApp(list, 0, 0);
        Activity web = follow(main);
        assertEquals(WebH5Activity.class, web.getClass());
        String url = loaded(web);
        assertTrue(url, url.startsWith("https://www.service.example/cloud//cloudApp/index.html#/myApproval?userInfoId=u1&userInfoName=张明&companyId=c1&isFromAndroid=true"));
        assertTrue(url, url.contains("&functionId=2019061001&clientToken="));
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page, page.contains("<title>index</title>"));
    }

    @Test
    public void appsAreRoutedByFunctionIdAndTitle() throws Exception {
        WorkCloudNewFragment tab = workCloudTab();
        RecyclerView list = tab.getView().findViewById(R.id.work_cloud_recyclerview);
        waitFor("app groups", () -> list.getAdapter().getItemCount() == 2);
        tapApp(list, 1, 0); // 云监控 2019092606
        assertEquals(DeviceListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapApp(list, 1, 3); // 我的围栏, without the location permission: nothing opens
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        tapApp(list, 1, 3);
        assertEquals(MyFenceAreaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingTheCompanyReloadsTheTab() throws Exception {
        WorkCloudNewFragment tab = workCloudTab();
        View root = tab.getView();
        waitFor("my companies", () -> root.findViewById(R.id.iv_company_row).getVisibility() == View.VISIBLE);
        assertEquals("示例科技有限公司", text(root, R.id.tv_companyName));
        root.findViewById(R.id.tv_companyName).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView companies = popup.getContentView().findViewById(R.id.company_names_recyclerview);
        companies.measure(0, 0);
        companies.layout(0, 0, 720, 400);
        companies.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("new company", () -> "示例科技深圳分公司".equals(text(root, R.id.tv_companyName)));
        assertTrue(lastRequest("/cloud/app/organization/userCompany/updateCompanyId").contains("toCompanyId=c2"));
        waitFor("apps of the new company", () -> lastRequest("/cloud/app/serviceModel/userModelService").contains("companyId=c2"));
    }

    @Test
    public void countersAndNoticeTickerOpenTheirPages() throws Exception {
        WorkCloudNewFragment tab = workCloudTab();
        View root = tab.getView();
        waitFor("counters", () -> text(root, R.id.noReadNumTv).length() > 0);
        assertEquals("1", text(root, R.id.myExamineApproveNumTv));
        assertEquals("2", text(root, R.id.backlogNumTv));
        assertEquals("2", text(root, R.id.noReadNumTv));
        root.findViewById(R.id.myApproval).performClick();
        assertTrue(loaded(follow(main)).contains("/cloudApp/index.html#/myApproval?userInfoId=u1"));
        NoticeView ticker = root.findViewById(R.id.noticeView);
        waitFor("ticker", () -> ticker.getChildCount() == 1);
        assertEquals("本周五下午三点在大会议室召开年终总结会议。", ((TextView) ticker.getChildAt(0)).getText().toString());
        ticker.getChildAt(0).performClick();
        assertTrue(loaded(follow(main)).contains("/webpage/mods/h5/page/notice/NoticeDetailView.html?userInfoId=u1"));
    }

    @Test
    public void commonAppsAreChosenOrderedAndSaved() throws Exception {
        signedIn("13800000001");
        CommonAppNewActivity apps = start(CommonAppNewActivity.class, new Intent());
        GridView common = apps.findViewById(R.id.gridViewOne);
        waitFor("apps", () -> common.getAdapter() != null && common.getAdapter().getCount() == 2);
        apps.findViewById(R.id.editTv).performClick();
        assertEquals("完成", ((TextView) apps.findViewById(R.id.editTv)).getText().toString());
        RecyclerView others = apps.findViewById(R.id.common_app_recyclerview);
        others.measure(0, 0);
        others.layout(0, 0, 720, 4000);
        GridView hr = others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_work_cloud_gridview);
        hr.getAdapter().getView(2, null, hr).findViewById(R.id.iv_check).performClick(); // add 外勤考勤
        common.getAdapter().getView(1, null, common).findViewById(R.id.iv_check).performClick(); // drop 公告
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, common.getAdapter().getCount());
        apps.findViewById(R.id.editTv).performClick();
        waitFor("saved", apps::isFinishing);
        assertTrue(lastRequest("/cloud/app/serviceModel/saveCommonApplication"), lastRequest("/cloud/app/serviceModel/saveCommonApplication").contains("functionIds=[\"2019061001\",\"2019061003\"]"));
    }

    @Test
    public void homeTabShowsTheLatestNoticeAndOnlyCommonApps() throws Exception {
        main();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout);
        View root = home.getView();
        waitFor("latest notice", () -> text(root, R.id.tv_notice_content).length() > 0);
        RecyclerView list = root.findViewById(R.id.work_cloud_recyclerview);
        waitFor("common apps", () -> list.getAdapter().getItemCount() == 1);
        tapApp(list, 0, 1);
        assertTrue(loaded(follow(main)).contains("/webpage/mods/h5/page/notice/NoticeListView.html?"));
        root.findViewById(R.id.layout_notice).performClick();
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemNotificationListActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("1", notices.getStringExtra("targetId"));
    }

    @Test
    public void learningPlatformIsDownloadedOrOpened() throws Exception {
        WorkCloudNewFragment tab = workCloudTab();
        RecyclerView list = tab.getView().findViewById(R.id.work_cloud_recyclerview);
        waitFor("app groups", () -> list.getAdapter().getItemCount() == 2);
        tapApp(list, 1, 4); // 在线学习: 平安 app (thirdType 3) is not installed
        waitFor("platform", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity download = follow(main);
        assertEquals(TrainningPlatformApkDownloadActivity.class, download.getClass());
        assertEquals("随时随地学习", text(download.getWindow().getDecorView(), R.id.slogan_tv));
        download.findViewById(R.id.download_iv).performClick();
        Intent view = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://files.example/third/xueyuan.apk", view.getDataString());

        // 青学优 (thirdType 2) installed: the app asks for the user's open id and opens it by deep link.
        backend.find("thirdPlatforms", "companyId", "c1").put("thirdType", 2);
        android.content.pm.PackageInfo qxy = new android.content.pm.PackageInfo();
        qxy.packageName = "com.qxueyou.learning";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qxy);
        tapApp(list, 1, 4);
        waitFor("open id", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent deepLink = shadowOf(main).getNextStartedActivity();
        assertEquals("com.qxueyou.learning", deepLink.getComponent().getPackageName());
        assertEquals("qxueyou://www.qxueyou.com/learning?openid=" + backend.find("openIds", "userId", "u1").get("openId"), deepLink.getDataString());
    }

    @Test
    public void switchWifiReturnsTheConnectedNetwork() throws Exception {
        android.net.wifi.WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("JJ-Office");
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        signedIn("13800000001");
        Activity screen = start(SwitchWifiActivity.class, new Intent());
        assertEquals("\"JJ-Office\"", text(screen.getWindow().getDecorView(), R.id.tv_wifiName));
        screen.findViewById(R.id.ll_switch_wifi).performClick();
        assertEquals(713, shadowOf(screen).getResultCode());
        assertEquals("aa:bb:cc:dd:ee:ff_\"JJ-Office\"", shadowOf(screen).getResultIntent().getStringExtra("wifiMessage"));
    }
}

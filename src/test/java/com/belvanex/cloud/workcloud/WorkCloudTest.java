package com.belvanex.cloud.workcloud;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.dahua.activity.DeviceListActivity;
import com.belvanex.cloud.ui.fence.MyFenceAreaActivity;
import com.belvanex.cloud.ui.message.activity.SystemNotificationListActivity;
import com.belvanex.cloud.ui.workcloud.activity.CommonAppNewActivity;
import com.belvanex.cloud.ui.workcloud.activity.SwitchWifiActivity;
import com.belvanex.cloud.ui.workcloud.activity.TrainningPlatformApkDownloadActivity;
import com.belvanex.cloud.view.NoticeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's work-cloud and home tabs, the common-apps editor and the Wi-Fi switch. */
public class WorkCloudTest extends WebAppTest {
    MainActivity main;
    View tab;

    /** The main screen on tab `index` (0 home, 1 work cloud) once the profile refresh is in. */
    RecyclerView appsOn(int index, int groups) throws Exception {
        signedIn("13800000001");
        main = start(MainActivity.class, new Intent());
        waitFor("profile refresh", () -> received("/cloud/app/office/getThreeOfficeList"));
        // The profile refresh rebuilds the tabs once: let the start's requests settle first.
        for (int n = -1; n != backend.log.size(); Thread.sleep(300)) {
            n = backend.log.size();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        main.onTabSelected(index); // what the bottom bar's tab calls
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tab = main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout).getView();
        RecyclerView apps = tab.findViewById(R.id.work_cloud_recyclerview);
        waitFor("apps", () -> apps.getAdapter().getItemCount() == groups);
        return apps;
    }

    String opened() throws Exception {
        web = (com.belvanex.cloud.ui.workcloud.activity.WebH5Activity) follow(main);
        return shadowOf(webView()).getLastLoadedUrl();
    }

    @Test
    public void companyAppOpensItsPageFromTheServer() throws Exception {
        tapApp(appsOn(1, 2), 0, 0);
        String url = opened();
        assertTrue(url, url.startsWith("https://www.service.example/cloud//cloudApp/index.html#/myApproval?userInfoId=u1&userInfoName=张明&companyId=c1&isFromAndroid=true"));
        assertTrue(url, url.contains("&functionId=2019061001&clientToken="));
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string().contains("<title>index</title>"));
    }

    @Test
    public void appsAreRoutedByFunctionIdAndTitle() throws Exception {
        RecyclerView apps = appsOn(1, 2);
        tapApp(apps, 1, 0); // 云监控 2019092606
        assertEquals(DeviceListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapApp(apps, 1, 3); // 我的围栏 needs the location permission
        assertNull(shadowOf(main).getNextStartedActivity());
        grantLocation();
        tapApp(apps, 1, 3);
        assertEquals(MyFenceAreaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingTheCompanyReloadsTheTab() throws Exception {
        appsOn(1, 2);
        waitFor("two companies", () -> tab.findViewById(R.id.iv_company_row).getVisibility() == View.VISIBLE);
        assertEquals("示例科技有限公司", text(tab, R.id.tv_companyName));
        click(tab.findViewById(R.id.tv_companyName));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView companies = popup.getContentView().findViewById(R.id.company_names_recyclerview);
        companies.measure(0, 0);
        companies.layout(0, 0, 720, 400);
        click(companies.findViewHolderForAdapterPosition(1).itemView);
        waitFor("new company", () -> "示例科技深圳分公司".equals(text(tab, R.id.tv_companyName)));
        assertTrue(lastRequest("/cloud/app/organization/userCompany/updateCompanyId").contains("toCompanyId=c2"));
        waitFor("its apps", () -> lastRequest("/cloud/app/serviceModel/userModelService").contains("companyId=c2"));
    }

    @Test
    public void countersAndNoticeTickerOpenTheirPages() throws Exception {
        appsOn(1, 2);
        waitFor("counters", () -> text(tab, R.id.noReadNumTv).length() > 0);
        assertEquals("1 2 2", text(tab, R.id.myExamineApproveNumTv) + " " + text(tab, R.id.backlogNumTv) + " " + text(tab, R.id.noReadNumTv));
        click(tab.findViewById(R.id.myApproval));
        assertTrue(opened().contains("/cloudApp/index.html#/myApproval?userInfoId=u1"));
        NoticeView ticker = tab.findViewById(R.id.noticeView);
        waitFor("ticker", () -> ticker.getChildCount() == 1);
        assertEquals("本周五下午三点在大会议室召开年终总结会议。", ((TextView) ticker.getChildAt(0)).getText().toString());
        click(ticker.getChildAt(0));
        assertTrue(opened().contains("/notice/NoticeDetailView.html?userInfoId=u1"));
    }

    @Test
    public void commonAppsAreChosenOrderedAndSaved() throws Exception {
        tapApp(appsOn(0, 1), 0, 2); // 更多 (999) on the home tab
        CommonAppNewActivity apps = (CommonAppNewActivity) follow(main);
        GridView common = apps.findViewById(R.id.gridViewOne);
        waitFor("apps", () -> common.getAdapter() != null && common.getAdapter().getCount() == 2);
        click(apps.findViewById(R.id.editTv));
        assertEquals("完成", text(apps.getWindow().getDecorView(), R.id.editTv));
        RecyclerView others = apps.findViewById(R.id.common_app_recyclerview);
        others.measure(0, 0);
        others.layout(0, 0, 720, 4000);
        GridView hr = others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_work_cloud_gridview);
        click(hr.getAdapter().getView(2, null, hr).findViewById(R.id.iv_check)); // add 外勤考勤
        click(common.getAdapter().getView(1, null, common).findViewById(R.id.iv_check)); // drop 公告
        assertEquals(2, common.getAdapter().getCount());
        click(apps.findViewById(R.id.editTv));
        waitFor("saved", apps::isFinishing);
        assertTrue(lastRequest("/cloud/app/serviceModel/saveCommonApplication").contains("functionIds=[\"2019061001\",\"2019061003\"]"));
    }

    @Test
    public void homeTabShowsTheLatestNoticeAndOnlyCommonApps() throws Exception {
        RecyclerView apps = appsOn(0, 1);
        waitFor("latest notice", () -> text(tab, R.id.tv_notice_content).length() > 0);
        waitFor("its apps", () -> received("/cloud/app/serviceModel/userModelService"));
        tapApp(apps, 0, 1);
        assertTrue(opened().contains("/webpage/mods/h5/page/notice/NoticeListView.html?"));
        click(tab.findViewById(R.id.layout_notice));
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemNotificationListActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("1", notices.getStringExtra("targetId"));
    }

    @Test
    public void learningPlatformIsDownloadedOrOpened() throws Exception {
        RecyclerView apps = appsOn(1, 2);
        tapApp(apps, 1, 4); // 在线学习: the 平安 app (thirdType 3) is not installed
        waitFor("platform", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity download = follow(main);
        assertEquals(TrainningPlatformApkDownloadActivity.class, download.getClass());
        assertEquals("随时随地学习", text(download.getWindow().getDecorView(), R.id.slogan_tv));
        click(download.findViewById(R.id.download_iv));
        assertEquals("https://files.example/third/xueyuan.apk", shadowOf(download).getNextStartedActivity().getDataString());
        // 青学优 (thirdType 2) installed: the user's open id is fetched and the app opened by deep link.
        backend.find("thirdPlatforms", "companyId", "c1").put("thirdType", 2);
        PackageInfo qxy = new PackageInfo();
        qxy.packageName = "com.qxueyou.learning";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qxy);
        tapApp(apps, 1, 4);
        waitFor("open id", () -> shadowOf(main).peekNextStartedActivity() != null);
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
        Activity screen = start(SwitchWifiActivity.class, new Intent());
        click(screen.findViewById(R.id.ll_switch_wifi));
        assertEquals(713, shadowOf(screen).getResultCode());
        assertEquals("aa:bb:cc:dd:ee:ff_\"JJ-Office\"", shadowOf(screen).getResultIntent().getStringExtra("wifiMessage"));
    }
}

/*
 * Hosts one WebView that shows the server's H5 pages and acts as their native bridge. initData
 * reads the intent's "TAG" extra to choose a start URL, adds user, company, device and session
 * parameters, and loads it. JsInterface, exposed to page scripts as "android", receives command
 * strings and opens native pickers, cameras, maps, permission prompts, downloads and uploads.
 * Results come back through onActivityResult, EventBus subscribers, the AMap location listener or
 * Qiniu completion handlers, and each answers the page by calling a named JavaScript function with
 * loadUrl("javascript:..."). Shared fields such as the upload token, positionMessage, isPunchClock
 * and the upload lists link these asynchronous paths, and mPageUrl limits bridge calls to pages
 * under HttpRequestUrl.baseUrl.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.TokenBean;
import com.belvanex.cloud.models.contacts.AddMemberBean;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.FileMsg;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.face.FaceResultBean;
import com.belvanex.cloud.models.share.TaskMutilShareBean;
import com.belvanex.cloud.models.share.TaskShareBean;
import com.belvanex.cloud.models.studybar.FaceAuthEvent;
import com.belvanex.cloud.models.studybar.FaceRetryAuthEvent;
import com.belvanex.cloud.models.workcloud.AttendanceRangeBean;
import com.belvanex.cloud.models.workcloud.FaceIdCardBean;
import com.belvanex.cloud.models.workcloud.FileInfo;
import com.belvanex.cloud.models.workcloud.LocationMapBean;
import com.belvanex.cloud.models.workcloud.PositionBean;
import com.belvanex.cloud.models.workcloud.SelectMemberBean;
import com.belvanex.cloud.models.workcloud.SelectPositionBean;
import com.belvanex.cloud.models.workcloud.SkiveDownloadBean;
import com.belvanex.cloud.models.workcloud.UploadBean;
import com.belvanex.cloud.models.workcloud.WorkAttendanceBean;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.activity.AddMemberByDepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.AddPositionByDepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.AuthenticationActivity;
import com.belvanex.cloud.ui.contacts.activity.DepartmentMemberDetailActivity;
import com.belvanex.cloud.ui.contacts.activity.ShareCommonActivity;
import com.belvanex.cloud.ui.contacts.activity.SwitchDepartmentByCompanyActivity;
import com.belvanex.cloud.ui.face.facedetector.ImageUtils;
import com.belvanex.cloud.ui.fence.DrawFenceAreaActivity;
import com.belvanex.cloud.ui.fence.FenceReposity;
import com.belvanex.cloud.ui.fence.MyFenceBean;
import com.belvanex.cloud.ui.login.activity.LoginActivity;
import com.belvanex.cloud.ui.message.SystemTodoRefreshEvent;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.ui.mine.activity.FaceCollectGuideActivity;
import com.belvanex.cloud.ui.share.ShareModel;
import com.belvanex.cloud.ui.share.SharePopupWindow;
import com.belvanex.cloud.ui.share.util.Base64Util;
import com.belvanex.cloud.ui.workcloud.event.OutsidePunchClockEvent;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.ImageCompressUtils;
import com.belvanex.cloud.utils.JJTJavaToJS;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.MockLocationDetector;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.SharePreferenceHelp;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.utils.UriUtils;
import com.belvanex.cloud.utils.UrlUtil;
import com.belvanex.cloud.utils.WBH5FaceVerifySDK;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.view.MyWebChromeClient;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.pictureselector.GlideEngine;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sobot.chat.SobotApi;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import gdut.bsx.share2.FileUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.bean.BaseModel;
import library.cdpdata.com.cdplibrary.bean.CheckUserModel;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.GsonUtils;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

import net.sourceforge.gallarel.utils.WXH5PayHandler;

import org.json.JSONException;

/**
 * web页面 从各个地方进入这个 web 页面
 */
@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "JavascriptInterface"})
public class WebH5Activity extends BaseActivity implements AMapLocationListener {

    private static final String TAG = "WebH5Activity";

    public final static String DEVICE_TYPE = "device_type";
    public static final String PUNKView = "punkView";
    // Address text built in onLocationChanged from city, district, street and street number; it
    // becomes the first part of positionMessage.
    private StringBuffer buffer;
    // Set once in initData: 1 when developer mode, ADB or a debuggable system build is detected,
    // otherwise 0. returnH5isMockLocation reports it to the page only when it is 1.
    private int isMockLocation;

    // Full URL, session parameters included, that initData built and loaded for a WORK_CLOUD
    // entry.
    private String mPunkUrl;


    // Hidden at the start of initData and shown again only for the wallet, tabloid and forwardUrl
    // tags, and for the fallback branch unless the caller passes showTitleBar=false.
    @BindView(R.id.title_bar)
    LinearLayout title_bar;

    // Set from the page title in onPageFinished, with a smaller text size for long titles.
    @BindView(R.id.tv_title)
    TextView mTitleView;

    // Built in code rather than inflated, added to fl_web_h5 in initData, and destroyed and set to
    // null in onDestroy; many callbacks test it for null because they can arrive after that.
    WebView mWebView;

    // Dismissed in onDestroy when it is still showing, so the dialog does not outlive the activity
    // window.
    private AlertDialog backLocationDialog;

    // Called by the base activity to get the layout to inflate; the window mode is set here as
    // well so the keyboard starts hidden and the content is resized, not covered, when the
    // keyboard opens.
    @Override
    public int getLayoutId() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.activity_web_h5;
    }

    // Native title bar back button; it goes through onBackPressed so it follows the same
    // history-first rule as the system back key.
    @SuppressLint("SetTextI18n")
    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    // Back steps through WebView history first, so an H5 page that navigated internally returns to
    // its previous page instead of closing the activity.
    @Override
    public void onBackPressed() {

        goBack();
    }

    // The activity closes only when the WebView has no earlier history entry.
    private void goBack() {
        if (mWebView != null) {

            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    // Kept as a field because onActivityResult forwards every result to it before this class looks
    // at its own request codes.
    private MyWebChromeClient myWebChromeClient;
    // Request code tested in onRequestPermissionsResult; the XXPermissions requests in this class
    // report through their callbacks instead.
    private static final int REQUEST_PHONE_STATE = 111;

    // Asks for fine location, coarse location and phone state in one prompt; only when all three
    // are granted does it create the AMap client and push the device model and IMEI to the page.
    // With a partial grant mLocationClient stays null, so every later getCurrentLocation call does
    // nothing.
    private void permissionLocationAndPhoneState() {


        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION,
                        Permission.ACCESS_COARSE_LOCATION,
                        Permission.READ_PHONE_STATE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_location_h5_reason)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every listed permission was granted; a partial
                        // grant skips both the location setup and the device-info call.
                        if (all) {
                            //初始化高德地图定位
                            initAMapLocationClient();

                            String imei = AppUtils.getIMEI(getBaseContext());
                            String systemModel = AppUtils.getSystemModel();
                            LogUtils.printE("WebView", "imei", imei + "--" + systemModel);


                            if (mWebView != null) {
                                // Calls the page's device-info function with the model as the
                                // first and the IMEI as the second quoted string argument.
                                mWebView.loadUrl("javascript:getDeviceTypegetDeviceTypeAndMacAddress(' " + systemModel + "','" + imei + "')");
                            }
                        }
                    }
                });
    }


    // Chooses and loads the first page from the intent's "url", "TAG" and "companyId" extras. Tags
    // named in the switch load a given URL or a fixed page. Every other tag counts as a work-cloud
    // entry: it needs the signed-in person from JJApp, builds a page URL with user, company and
    // device parameters plus session tokens, then registers the broadcast receiver, starts the
    // loader, asks for location and phone-state permission and records the mock-location flag.
    @Override
    public void initData(Bundle savedInstanceState) {
        // The loader may already exist, so it is created only when missing; onDestroy sets it back
        // to null.
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(this);
        }
        mLoadingView.setAddMember(true);

        // Hidden by default; only the branches below that need a native title show it again.
        title_bar.setVisibility(View.GONE);
        LinearLayout layout = findViewById(R.id.fl_web_h5);
        // The WebView is created with the application context, not the activity, and only when
        // none exists yet.
        if (mWebView == null) {
            mWebView = new WebView(getApplicationContext());
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        // Added in code to fl_web_h5, which is the parent onDestroy detaches it from before
        // destroy().
        layout.addView(mWebView);

        // Opened here and closed in onDestroy; queryWorkAttendance and saveWorkAttendance use this
        // instance, so they depend on initData having run.
        realm = Realm.getDefaultInstance();
        // Settings, the "android" bridge and both clients must be in place before any loadUrl
        // below, so the first page already sees them.
        setWebViewParams();
        Intent intent = getIntent();
        // Without an intent nothing loads and the token request below is never sent.
        if (intent == null) return;

        // 地址
        String url = intent.getStringExtra("url");
        // Keeps the raw "url" extra, or an empty string when absent; onResume tests it for
        // contract-signing pages.
        tempUrl = url != null ? url : "";
        // 来源
        tag = intent.getStringExtra("TAG");
        tag = tag != null ? tag : "";
        // An absent "companyId" extra becomes an empty string before it is sent with the token
        // request.
        companyId = intent.getStringExtra("companyId");
        companyId = companyId != null ? companyId : "";
        // Starts the asynchronous upload-token request; the token arrives later through
        // onResponseEvent(ResponseEvent), and any upload attempted before that reply shows the
        // token-failure toast.
        getToken(companyId);
        // Only the cases listed here bypass the signed-in person check; every other tag falls to
        // default and gets user and company parameters.
        switch (tag) {
            case "my_wallet":
                title_bar.setVisibility(View.VISIBLE);
                // The wallet page is loaded exactly as given, without session parameters.
                mWebView.loadUrl(tempUrl);
                break;
            case JIJI_TABLOID:
                title_bar.setVisibility(View.VISIBLE);
                // Reads the same "url" extra again and loads it unchanged.
                String url_before = intent.getStringExtra("url");
                mWebView.loadUrl(url_before);
                break;
            case "forwardUrl": {
                // The address comes from a separate "forwardUrl" extra, not from "url".
                title_bar.setVisibility(View.VISIBLE);
                String forwardUrl = intent.getStringExtra("forwardUrl");
                mWebView.loadUrl(forwardUrl);
                break;
            }
            case "SHARE_QUESTION": {
                loadingStartAnimation();
                // addTokens(url) still sees the original extra here, so the session suffix is
                // added only when that raw URL starts with baseUrl; an outside link gets just
                // "&isFromAndroid=true".
                url = intent.getStringExtra("url") + "&isFromAndroid=true" + addTokens(url);
                mWebView.loadUrl(url);
                break;
            }
            case "privacy_policy":
                // Fixed static pages on the server: no session parameters and no user or company
                // values.
                url = HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/privacyPolicy.html" + "?isFromAndroid=true";
                mWebView.loadUrl(url);
                break;
            case "user_agreement":
                url = HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/userAgreement.html" + "?isFromAndroid=true";
                mWebView.loadUrl(url);
                break;
            default://工作云

                // With no signed-in person nothing is loaded, and the receiver, loader, permission
                // prompt and mock check at the end of this case are skipped as well.
                if(JJApp.getInstance().getPersonaInfoBean() == null) return;
                //从工作云(包括孵化申报)跳转过来
                userId = JJApp.getInstance().getPersonaInfoBean().getId();
                userName = JJApp.getInstance().getPersonaInfoBean().getName();

                if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                    // The company of the signed-in person replaces the "companyId" extra for every
                    // URL built below, though the token request above already used the extra.
                    companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
                }

                // A position handed in by the caller; while it is non-empty,
                // returnH5CurrentPosition answers at once instead of starting location.
                positionMessage = intent.getStringExtra("positionMessage");
                // Device id order: IMEI, then MAC address, then a random UUID, so imei is never
                // empty once this block ends.
                String imei = AppUtils.getIMEI(JJApp.getContext());
                if (TextUtils.isEmpty(imei)) {
                    imei = AppUtils.getMacAddress();
                    // A MAC that is empty or contains the fixed address tested here counts as
                    // unusable, and a fresh random UUID is used instead.
                    if (TextUtils.isEmpty(imei) || imei.contains("02:00:00:00:00:00")) {

                        imei = UUID.randomUUID().toString();
                    }
                }
                String systemModel = AppUtils.getSystemModel();


                if (tag.equals(WORK_CLOUD)) {
                    // WORK_CLOUD entries carry a serialized service model; its url field decides
                    // which page opens.
                    WorkCloudModeBean.ServiceModelsBean.ServiceModelBean serviceModelBean = (WorkCloudModeBean.ServiceModelsBean.ServiceModelBean) getIntent().getSerializableExtra("service_model");
                    if (serviceModelBean != null) {
                        // An empty url or the string "0" means the service has no page, so only a
                        // toast is shown; an empty companyId loads nothing either.
                        if (TextUtils.isEmpty(serviceModelBean.getUrl()) || serviceModelBean.getUrl().equals("0")) {
                            ToastUtils.showShort(this, "您访问页面不存在！");
                        } else if (!TextUtils.isEmpty(companyId)) {
                            // Absolute http(s) URLs are used as given; relative ones get baseUrl
                            // and "/" in front and also carry functionId. E.g. url
                            // "cloudApp/x.html" becomes baseUrl +
                            // "/cloudApp/x.html?userInfoId=...&functionId=...".
                            if (serviceModelBean.getUrl().startsWith("http")) {
                                if (TextUtils.isEmpty(imei)) {
                                    url = serviceModelBean.getUrl() + "?userInfoId=" + userId + "&userInfoName=" + userName + "&companyId=" + companyId + "&isFromAndroid=true";
                                } else {
                                    url = serviceModelBean.getUrl() + "?userInfoId=" + userId + "&userInfoName=" + userName + "&companyId=" + companyId + "&isFromAndroid=true" + "&IMEI=" + imei + "&deviceType=" + systemModel;
                                }
                            } else {
                                if (TextUtils.isEmpty(imei)) {
                                    url = HttpRequestUrl.baseUrl + "/" + serviceModelBean.getUrl() + "?userInfoId=" + userId + "&userInfoName=" + userName + "&companyId=" + companyId + "&isFromAndroid=true";
                                } else {
                                    url = HttpRequestUrl.baseUrl + "/" + serviceModelBean.getUrl() + "?userInfoId=" + userId + "&userInfoName=" + userName + "&companyId=" + companyId + "&isFromAndroid=true" + "&IMEI=" + imei + "&deviceType=" + systemModel + "&functionId=" + serviceModelBean.getFunctionId();
                                }
                            }

                            // addTokens(url) checks the finished URL, so an absolute service URL
                            // on another host never carries the session parameters.
                            url += addTokens(url);
                            // The log line stops at "&clientToken=", so the session parameters
                            // stay out of the log.
                            LogUtils.printE(TAG, "initData", "url: " + maskTokens(url));
                            mPunkUrl = url;
                            mWebView.loadUrl(url);
                        }
                    }
                } else if (tag.equals(MY_APPROVAL)) {
                    // Approval messages take their URL from messageType and approvalType extras in
                    // setApprovalView.
                    setApprovalView(intent);
                } else if (tag.equals(WAIT_APPROVAL)) {
                    url = HttpRequestUrl.baseUrl + "/cloudApp/index.html#/myApproval?userInfoId=" + userId + "&userInfoName=" + userName + "&companyId=" + companyId + "&isFromAndroid=true";
                    // The no-argument form appends the session suffix unconditionally; this URL is
                    // always built on baseUrl.
                    url += addTokens();
                    Log.e("url_wait_approval", maskTokens(url));
                    mWebView.loadUrl(url);
                } else if (tag.equals(BACKLOG)) {
                    url = HttpRequestUrl.baseUrl + "/cloudApp/index.html#/copyMe?userInfoId=" + userId + "&userInfoName=" + userName + "&companyId=" + companyId + "&isFromAndroid=true";
                    url += addTokens();
                    Log.e("backlog", maskTokens(url));
                    mWebView.loadUrl(url);
                } else if (tag.equals(NO_READ_SWITCH)) {
                    url = HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/report/ReceiveReportView.html?userInfoId=" + userId + "&userInfoName=" + userName + "&companyId=" + companyId + "&isFromAndroid=true";
                    url += addTokens();
                    mWebView.loadUrl(url);
                } else if (tag.equals("punch_clock")) {//打卡通知
                    // Punch-clock pages need position data; with this flag set, onResume,
                    // onPageFinished and onLocationChanged feed location and Wi-Fi to the page.
                    isPunchClock = true;
                    String urlParams = intent.getStringExtra("urlParams");
                    url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(urlParams)) {
                        url = url + urlParams;
                    }
                    // The parameters are joined with "&", so the url extra or urlParams is
                    // expected to already contain a "?".
                    url += "&isFromAndroid=true" + "&IMEI=" + imei + "&deviceType=" + systemModel;

                    // A url that does not contain baseUrl is treated as a relative path and gets
                    // tokens; one that contains it keeps its form and gets tokens only if it also
                    // starts with baseUrl.
                    if (!url.contains(HttpRequestUrl.baseUrl)) {
                        url = HttpRequestUrl.baseUrl + "/" + url + addTokens();
                    } else {
                        url += addTokens(url);
                    }

                    mWebView.loadUrl(url);
                    Log.d(TAG, "punch_clock url: " + maskTokens(url));
                } else if (tag.equals("msg_notice")) {//公告
                    // The notice id comes from the "msg_notice_id" extra and is placed in the
                    // noticeId query value.
                    String noticeId = intent.getStringExtra("msg_notice_id");
                    url = HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/notice/NoticeDetailView.html?userInfoId=" + userId + "&userInfoName=" + userName + "&companyId=" + companyId + "&noticeId=" + noticeId + "&isFromAndroid=true";
                    url += addTokens();
                    mWebView.loadUrl(url);
                } else if (tag.equals("sky_drive")) {//消息链接到网盘页面
                    url = HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/skydrive/MyFileListForApp.html?userInfoId=" + userId + "&companyId=" + companyId + "&isFromAndroid=true&isFromMsg=true";
                    url += addTokens();
                    mWebView.loadUrl(url);
                } else if (tag.contains("about")) {//关于页面
                    // Matched with contains, so any tag that includes "about" opens the about page
                    // with the app's version name.
                    url = HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/about.html?edition=" + AppUtils.getVersionName(this);
                    url += addTokens();
                    mWebView.loadUrl(url);
                } else if (tag.contains("project_msg") || tag.contains("question_msg")
                        || tag.contains("resign_msg") || tag.contains("salary_msg")
                        || tag.contains("training_msg") || tag.contains("person_tax_msg")
                        || tag.contains("exam_msg")) {//工作云 消息

                    // For these message tags the "url" extra is a path relative to baseUrl, made
                    // absolute here and given session parameters.
                    url = intent.getStringExtra("url");
                    url = HttpRequestUrl.baseUrl + "/" + url + addTokens();
                    mWebView.loadUrl(url);

                } else if (tag.contains("msg_employee") || tag.contains("tag_library")) {//工作云 消息
                    String mEmployeeUrl = intent.getStringExtra("url");
                    // The extra may already have a query string; choosing the separator keeps the
                    // URL well formed. E.g. "a.html?x=1" gives "baseUrl/a.html?x=1&userInfoId=..."
                    // while "a.html" gives "baseUrl/a.html?userInfoId=...".
                    String separator = mEmployeeUrl.contains("?") ? "&" : "?";
                    url = String.format("%s/%s%suserInfoId=%s&companyId=%s", HttpRequestUrl.baseUrl, mEmployeeUrl,separator, userId, companyId);
                    url += addTokens();
                    LogUtils.printE(TAG, tag, "url: " + maskTokens(url));
                    mWebView.loadUrl(url);
                } else if (tag.contains("study_course_list") || tag.contains("study_course_detail")) {//工作云 消息
                    String projectId = intent.getStringExtra("dataId");
                    // With a dataId the course detail route opens, otherwise the course list; both
                    // routes already contain "?", so the next line continues with "&".
                    url = !TextUtils.isEmpty(projectId) ? HttpRequestUrl.baseUrl + "/trainingApp/index.html#/trainingDetail?active=3&dataId=" + projectId : HttpRequestUrl.baseUrl + "/trainingApp/index.html#/training?active=3";
                    url = url + "&userInfoId=" + userId + "&userInfoName=" + userName + "&companyId=" + companyId + "&isFromAndroid=true";
                    url += addTokens();
                    mWebView.loadUrl(url);
                } else if (tag.equals("msg_process")) {//消息 流程
                    String msgProcess = intent.getStringExtra("url");

                    // The process path is expected to carry its own "?", because the login user
                    // and company are joined with "&".
                    url = HttpRequestUrl.baseUrl + "/" + msgProcess + "&loginUserId=" + userId + "&loginCompanyId=" + companyId + "&isUseLogin=true";
                    url += addTokens();
                    LogUtils.printE(TAG, "setApprovalView", "url: " + maskTokens(url));
                    mWebView.loadUrl(url);
                } else if (tag.equals("SHARE_RESUME")) {
                    // addTokens(url) still sees the raw extra, so only a resume link under baseUrl
                    // gets the session suffix.
                    url = intent.getStringExtra("url") + "&userInfoId=" + userId + "&companyId=" + companyId + addTokens(url);
                    mWebView.loadUrl(url);
                } else if (tag.equals("employee_file")) {
                    String dataId = intent.getStringExtra("dataId");
                    String employeeId = intent.getStringExtra("employeeId");
                    // Both the data id and the employee id come from extras and go into the hash
                    // route's query.
                    url = HttpRequestUrl.baseUrl + "/cloudApp/index.html#/employeeInfo?dataId=" + dataId + "&employeeId=" + employeeId + "&userInfoId=" + userId + "&companyId=" + companyId + "&isFromAndroid=true" + addTokens();
                    mWebView.loadUrl(url);
                } else if (tag.equals("reemployment")) {
                    AddMemberBean addmemberbean = (AddMemberBean) intent.getSerializableExtra("addmemberbean");
                    Gson gson = new Gson();
                    // The re-employment bean is turned into JSON with Gson and placed as the
                    // inductionAgainData query value.
                    String addmemberbeanjson = gson.toJson(addmemberbean);
                    url = HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/induction/inductionAgain.html?userInfoId=" + userId + "&companyId=" + companyId + "&inductionAgain=true&inductionAgainData=" + addmemberbeanjson + "&isFromAndroid=true"+addTokens();
                    mWebView.loadUrl(url);
                } else {
                    // Fallback for any other tag: the title bar shows unless showTitleBar is
                    // false, and the raw url gets session parameters only if it is under baseUrl.
                    boolean showTitleBar = intent.getBooleanExtra("showTitleBar",true);
                    if(showTitleBar){title_bar.setVisibility(View.VISIBLE);}
                    url = intent.getStringExtra("url");
                    url = url + addTokens(url) ;
                    mWebView.loadUrl(url);
                }

                // These run for every work-cloud branch, including a WORK_CLOUD entry whose
                // service had no page.
                regisPermissionChanged();
                loadingStartAnimation();
                permissionLocationAndPhoneState();

                // Checked once per activity creation; a result of 1 is later reported to the page
                // through fakeLocation.
                isMockLocation = (MockLocationDetector.isDeveloperModeEnabled(this) || MockLocationDetector.isAdbEnabled(this) || MockLocationDetector.isDebuggableSystem()) ? 1 : 0;
                break;
        }

    }

    /**
     * 日志输出前去掉地址中的 token 等签名参数
     */
    private static String maskTokens(String url) {
        // addTokens always writes "&clientToken=" first, so cutting at its first occurrence drops
        // the token, key, user and company ids, timestamp and nonce together. E.g.
        // "B/p.html?a=1&clientToken=t&privateKey=k" is logged as "B/p.html?a=1"; a URL without it
        // is returned whole.
        if (url == null) return null;
        int index = url.indexOf("&clientToken=");
        return index >= 0 ? url.substring(0, index) : url;
    }

    /**
     * 注册权限更改时的广播
     */
    private boolean mReceiverTag = false;

    // The flag stops a second registration and tells onDestroy whether to unregister;
    // unregisterReceiver throws IllegalArgumentException for a receiver that was never registered.
    private void regisPermissionChanged() {
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter intentFilter = new IntentFilter();
            // permissionChanged re-sends the stored permission JSON to the page; ExamChanged
            // forwards an exam update.
            intentFilter.addAction("permissionChanged");
            intentFilter.addAction("ExamChanged");
            registerReceiver(permissionChanged, intentFilter);
        }
    }


    /**
     * 打卡地址
     */
    private String punkPositoinParam;
    // Conversation target read from the launching intent when the page asks to send files;
    // sendFileToOthers uses it together with conversationType.
    private String mTargetId;
    /**
     * 会话类型
     */
    private Conversation.ConversationType conversationType;
    // userId and userName are filled only in the default branch of initData and are used in the
    // URLs built there and in setApprovalView.
    private String userId;
    private String userName;
    // Also the department passed to the department pickers as "departmentId".
    private String companyId;
    // Cached position in the form "<address>_<latitude>_<longitude>"; onLocationChanged overwrites
    // it with each successful fix and onDestroy clears it.
    private String positionMessage;
    private String tempUrl;
    /**
     * 当前显示页面的地址，其他网站的页面不能调用原生接口
     */
    private volatile String mPageUrl;
    private String tag;
    private final List<String> departmentNameList = new ArrayList<>();


    //照片和相机权限
    private void cameraAndPicPermission(boolean mIsIDcardJust) {
        // The ID card side is stored only after every permission is granted, so the later
        // REQ_IDCARD_TAKE result goes to getAuthenUploadJust when true and getAuthenUploadBack
        // when false.
        XXPermissions.with(this)
                .permission(Permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.string_collect)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            isIDcardJust = mIsIDcardJust;
                            takePhotosInFaceSdk();
                        }
                    }
                });
    }


    // Marks the page as a punch-clock page; it is set by the punch_clock tag, by onPageStarted for
    // punch or watermark camera URLs, by SWITCH_CHOCK_TYPE and by a position request without a
    // cached position, and is never set back to false here. onLocationChanged ignores fixes while
    // it is false.
    private boolean isPunchClock = false;

    // Each return to the foreground asks for a new location fix on punch-clock pages, which makes
    // onLocationChanged push the Wi-Fi and position strings again; contract-signing URLs return
    // early.
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(tempUrl) && tempUrl.contains("index.html#/partyBLaborContractSignPDF")
                || tempUrl.contains("contractReg/signContract.html")
                || tempUrl.contains("contractReg/cancelContract")) {
            return;
        }

        if (mWebView != null) {
            if (isPunchClock) {//网络连接的地址是打卡的
                getCurrentLocation();
            }
        }
    }


    // Location updates stop while the activity is hidden; onResume starts them again only for
    // punch-clock pages.
    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    // Releases resources in order: location client, broadcast receiver, Realm, loader, then the
    // WebView.
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            // The cached position is dropped together with the location client.
            positionMessage = null;
        }
        if (mReceiverTag) {
            mReceiverTag = false;
            unregisterReceiver(permissionChanged);
        }

        if (realm != null) {
            realm.close();
        }
        loadingStopAnimation();
        mLoadingView = null;
        // Leaving an approval, punch-clock or notice page posts SystemTodoRefreshEvent on
        // EventBus.
        if (tag != null && (tag.equals(MY_APPROVAL) || tag.equals("punch_clock") || tag.equals("msg_notice"))) {
            EventBus.getDefault().post(new SystemTodoRefreshEvent());
        }

        // Clears the member selection that JJApp shares between pickers.
        JJApp.getInstance().clearAllSwitchMember();
        if (mWebView != null) {
            try {
                // The WebView is emptied, its history cleared, loading stopped and both clients
                // removed before it is detached and destroyed, so no callback from it reaches this
                // activity afterwards.
                mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
                mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebView.clearHistory();
                mWebView.stopLoading();
                mWebView.loadUrl("about:blank");
                mWebView.setWebChromeClient(null);
                mWebView.setWebViewClient(null);
                mWebView.removeAllViews();
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                // destroy() runs only after the WebView has been removed from its parent; an
                // exception at any step is logged and the remaining steps are skipped.
                mWebView.destroy();
                mWebView = null;
                if (backLocationDialog != null && backLocationDialog.isShowing()) {
                    backLocationDialog.dismiss();
                }

            } catch (Exception e) {
                Log.printErrStackTrace(TAG,e,"onDestroy");
            }
        }
    }

    // Deletes the app cache directory recursively, removes all cookies and deletes the two WebView
    // database files; any exception is printed and ignored.
    public void clearWebViewCache() {
        try {
            deleteFile(getApplicationContext().getCacheDir().getAbsoluteFile());
            // CookieSyncManager.createInstance must be called before CookieManager on platforms
            // before Android 5.0.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //删除文件
    public void deleteFile(File file) {
        LogUtils.printE(TAG, "deleteFile", "delete file no exists " + file.getAbsolutePath());
        // A missing file is only logged; an existing one is removed as shown below.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // File.delete fails on a non-empty directory, so its children are deleted first; a
                // null listFiles result, such as an I/O error, skips the children.
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteFile(f);
                    }
                }
            }
            // Runs for both files and directories; for a plain file it repeats the delete already
            // done above.
            file.delete();
        } else {
            LogUtils.printE(TAG, "deleteFile", "delete file no exists " + file.getAbsolutePath());
        }
    }


    // Signs out of the chat services, wipes SPUtils storage and opens the login screen.
    private void logout() {
        RongHelper.getInstance().logout();
        SobotApi.exitSobotChat(getApplicationContext());
        SPUtils.getInstance().clear();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every earlier activity, so back from the login
        // screen cannot return into the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 审批的文件
     *
     * @param intent
     */
    private void setApprovalView(Intent intent) {
        // messageType 2 maps approvalType to one of three induction pages; types 3 and 5 treat the
        // url extra as a path under baseUrl; any other messageType loads nothing. A missing
        // "messageType" extra counts as 0.
        String id = intent.getStringExtra("id");
        String approvalType = intent.getStringExtra("approvalType");//审批类型
        int messageType = intent.getIntExtra("messageType", 0);
        String url = intent.getStringExtra("url");
        LogUtils.printE(TAG, "setApprovalView", "messageType: " + messageType + "approvalType: " + approvalType + "id: " + id);
        if (messageType == 2) {
            switch (approvalType) {
                case "PRE_ENTRY"://入职申请
                    url = HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/induction/AddInduction.html?userInfoId=" + userId + "&userInfoName=" + userName + "&companyId=" + companyId + "&reportId=" + id + "&type=6&isFromAndroid=true&isNeedReply=true&isMyself=1";
                    break;
                case "ENTRY"://入职
                    url = HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/induction/HandleInduction.html?userInfoId=" + userId + "&userInfoName=" + userName + "&companyId=" + companyId + "&reportId=" + id + "&type=6&isFromAndroid=true&isNeedReply=true&isMyself=1";
                    break;
                case "QUIT_RUZHI"://放弃入职
                    url = HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/induction/InductionGiveUp.html?userInfoId=" + userId + "&userInfoName=" + userName + "&companyId=" + companyId + "&reportId=" + id + "&type=6&isFromAndroid=true&isNeedReply=true&isMyself=1";
                    break;
            }
            // An approvalType other than the three listed keeps the raw url; a relative one is
            // made absolute and gets tokens, and one containing baseUrl gets them only if it
            // starts with it.
            if (!url.contains(HttpRequestUrl.baseUrl)) {
                url = HttpRequestUrl.baseUrl + "/" + url + addTokens();
            } else {
                url += addTokens(url);
            }
            LogUtils.printE(TAG, "setApprovalView", "url: " + maskTokens(url));
            mWebView.loadUrl(url);
        } else if (messageType == 3) {
            // Types 3 and 5 both prefix baseUrl and "/" to the url extra and append the session
            // suffix.
            url = HttpRequestUrl.baseUrl + "/" + url + addTokens();
            LogUtils.printE(TAG, "setApprovalView", "url: " + maskTokens(url));
            mWebView.loadUrl(url);
        } else if (messageType == 5) {
            url = HttpRequestUrl.baseUrl + "/" + url + addTokens();
            LogUtils.printE(TAG, "setApprovalView", "url: " + maskTokens(url));
            mWebView.loadUrl(url);
        }
    }


    // Configures the WebView once, before the first page loads: JavaScript, the "android" bridge,
    // DOM storage, windows opened by scripts, file access, overview and wide-viewport layout,
    // mixed content, databases, geolocation, default caching and an app cache under the files
    // directory. It also installs the chrome client, JJWebViewClient and a download listener.
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setWebViewParams() {
        // The chrome client gets this activity so it can start activities whose results come back
        // through onActivityResult.
        myWebChromeClient = new MyWebChromeClient(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Every page loaded in this WebView can call JsInterface through window.android, which is
        // why each bridge method first checks mPageUrl against baseUrl.
        mWebView.addJavascriptInterface(new JsInterface(this), "android");
        //设置是否允许WebView使用localStorage
        webSettings.setDomStorageEnabled(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //文件系统
        webSettings.setAllowFileAccess(true);
        //调整到适合webview大小
        webSettings.setLoadWithOverviewMode(true);
        //设置此属性，可任意比例缩放。
        webSettings.setUseWideViewPort(true);
        // 允许从网络加载图片
        webSettings.setBlockNetworkImage(false);
        // Compatibility mode lets an https page load some http subresources, such as images,
        // instead of blocking all mixed content.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Database storage and the geolocation database path below give the page's Web Storage and
        // geolocation APIs a place to keep data.
        webSettings.setDatabaseEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // 开启定位功能
        webSettings.setGeolocationEnabled(true);
        // LOAD_DEFAULT uses the cache when the HTTP headers allow it and the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置数据库和缓存路径
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);

        mWebView.setWebChromeClient(myWebChromeClient);
        mWebView.setWebViewClient(new JJWebViewClient());
        // 下载链接交给系统浏览器打开
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Any download link becomes an ACTION_VIEW intent for another app; if no installed
                // app can view the URI, startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        mWebView.setWebChromeClient(myWebChromeClient);
        // The face-verification helper applies its own settings last, after the clients and
        // download listener are in place.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getApplicationContext());
    }

    /**
     * 考勤汇报打卡：保存打卡信息并获取我的围栏
     */
    public void receiveClock(String params) {
        Logger.d("收到打卡回调：" + params);
        // Stored before the fence request because onResponseEvent(MyFenceBean) reads "clockInfo"
        // back when the fence reply arrives.
        SharePreferenceHelp.getInstance(this).setStringValue("clockInfo", params);
        Logger.d("在web页面开始获取我的围栏信息");
        // The reply returns as a MyFenceBean on EventBus with type GET_MY_FENCE_IN_WEB.
        FenceReposity.getMyFence(this, ConfigUrl.Type.GET_MY_FENCE_IN_WEB);
    }

    // Two-step flow: the fence reply triggers a location report that uses the saved clockInfo and
    // MainActivity.mCurrentAMapLocation; the report reply removes clockInfo once the server
    // answers END_TODAY_ATTENDANCE. Beans of any other type are ignored.
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(MyFenceBean bean) {
        if (bean.getType() == ConfigUrl.Type.GET_MY_FENCE_IN_WEB) {
            int status = bean.getStatus();
            if (status == ConfigUrl.Status.onSuccess) {
                String fenceId;
                // A fence counts only when its designated area text is non-empty; otherwise an
                // empty fence id is reported.
                if (bean.getRespData() != null && !TextUtils.isEmpty(bean.getRespData().getDesignatedFenceArea())) {
                    fenceId = bean.getRespData().id;
                    Logger.d("在web页面围栏接口调用成功，已添加围栏");
                } else {
                    Logger.d("在web页面围栏接口调用成功，未添加围栏");
                    fenceId = "";
                }
                // clockInfo must be JSON with a "date" string and a "chockInProcessList" array, as
                // written by receiveClock.
                String clockInfo = SharePreferenceHelp.getInstance(this).getStringValue("clockInfo");
                if (!TextUtils.isEmpty(clockInfo)) {
                    Logger.d("在web页面获取到本地考勤信息：" + clockInfo);
                    JSONObject jsonObject = JSONObject.parseObject(clockInfo);
                    String date = jsonObject.getString("date");
                    JSONArray processList = jsonObject.getJSONArray("chockInProcessList");
                    // Position goes as "longitude,latitude", e.g. "120.2,30.1";
                    // MainActivity.mCurrentAMapLocation must already hold a fix when this runs.
                    FenceReposity.reportMyLocation(this, fenceId,
                            MainActivity.mCurrentAMapLocation.getLongitude() + ","
                                    + MainActivity.mCurrentAMapLocation.getLatitude(), date, processList, ConfigUrl.Type.REPORT_LOCATION_IN_WEB);
                } else {
                    Logger.d("在web页面没有获取到本地考勤信息");
                }
            } else if (status == ConfigUrl.Status.onError) {
                Logger.d("在web页面获取我的围栏接口调用失败：" + new Gson().toJson(bean));
            }
        } else if (bean.getType() == ConfigUrl.Type.REPORT_LOCATION_IN_WEB) {
            int status = bean.getStatus();
            if (status == ConfigUrl.Status.onSuccess) {
                Logger.d("在web页面位置上报接口调用成功：" + new Gson().toJson(bean));
                if ("END_TODAY_ATTENDANCE".equals(bean.getBizCode())) {
                    Logger.d("清除考勤信息");
                    // Until the server signals the end of the day, each FIRST_CHECK_IN_TO_WORK
                    // call overwrites clockInfo and reports again.
                    SharePreferenceHelp.getInstance(this).remove("clockInfo");
                }
            } else if (status == ConfigUrl.Status.onError) {
                Logger.d("在web页面位置上报接口调用失败：" + new Gson().toJson(bean));
            }
        }
    }


    // Appended to getFilesDir() in setWebViewParams to form the database and app cache path.
    private static final String APP_CACHE_DIRNAME = "/webcache";


    /**
     * Js互调
     */
    public class JsInterface {
        /**
         * The activity passed in setWebViewParams; here it is only used to build the certification
         * intent.
         */
        Context context;

        public JsInterface(Context c) {
            context = c;
        }

        /**
         * H5 调用原生界面
         *
         * @param params
         */
        @JavascriptInterface
        public void htmlTransferAndroidView(String params) {
            // @JavascriptInterface methods run on the WebView's own background thread, not the UI
            // thread; helpers that touch the WebView post to runOnUiThread, while activity starts
            // and permission requests are issued straight from here.
            LogUtils.printE(TAG, "htmlTransferAndroidView", "H5调用了android界面,params: " + params);
            // A command from a page outside baseUrl is dropped; before the first onPageStarted
            // mPageUrl is still null and the command is accepted.
            if (mPageUrl != null && !isBaseUrl(mPageUrl)) return;
            // Commands must match the strings below exactly; a null command makes the String
            // switch throw NullPointerException, and an unknown one does nothing.
            switch (params) {
                case "EXIT_TO_LOGIN"://退出到登陆
                    CommonUtil.gotoLogin(WebH5Activity.this);
                    break;
                case "GET_GPS_POSITION"://获取当前位置
                    // The fakeLocation call, sent only when the flag is 1, is queued before the
                    // position answer.
                    returnH5isMockLocation();//是否安装了虚拟定位
                    returnH5CurrentPosition();
                    break;
                case "SHOW_QUESTION_MAP":
                    getMapPosition();
                    break;
                case "SHOW_MAP":// 去地图
                    comeToMapViewActivity();
                    break;
                case "SHOW_VERTICAL_SCREEN":// 竖屏
                    // Orientation requests are applied only when the current orientation differs
                    // from the requested one.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                case "SHOW_CROSS_SCREEN":// 横屏
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                case "GO_CERTIFICATION"://去实名认证
                    Intent intent1 = new Intent(context, AuthenticationActivity.class);
                    intent1.putExtra("REAUTHENTICATION", 0);
                    startActivity(intent1);
                    break;
                case "SWITCH_WIFI"://点击wifi
                    returnH5CurrentWifi();
                    break;
                case "COUNT_SWITCH_DEPARTMENT"://切换部门
                    returnH5CountViewSwitchDept();
                    break;

                case "SWITCH_CHOCK_TYPE"://
                    // Marks the page as punch-clock, opens location settings on Android 8.1 and
                    // later when GPS is off, then sends the current Wi-Fi and position string.
                    isPunchClock = true;
                    //打卡在这儿
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        // O_MR1 is API level 27; below it the GPS check is skipped.
                        openGps();
                    }
                    returnH5ChockType();//wifi点击

                    break;
                case RECEIVE_OUTSIDE_PUNCH_CLOCK://外勤打卡
                    startActivity(new Intent(WebH5Activity.this, OutsidePunchClockActivity.class));
                    break;
                case "SWITCH_MEMBER_BY_GROUP_SINGLE"://切换成员:
                    returnH5SwitchMember(true, "");
                    break;
                case "SWITCH_MEMBER_BY_GROUP"://切换成员:
                    returnH5SwitchMember(false, "");
                    break;
                case "SWITCH_DEPARTMENT_BY_GROUP_SINGLE"://切换部门
                    returnH5SwitchDepartment(true, "");
                    break;
                case "SWITCH_DEPARTMENT_BY_GROUP"://切换部门
                    returnH5SwitchDepartment(false, "");
                    break;
                case "TAKE_PHOTO":
                    // TAKE_PHOTO returns an uploaded file URL through getUploadUrl, while
                    // TAKE_PHOTO_BASE64 returns a data URL through getUploadBase64Data.
                    openCameraPermission(false);
                    break;
                case SHOW_ALBUM:
                    showAlbum();
                    break;
                case TAKE_PHOTO_BASE64:
                    openCameraPermission(true);
                    break;
                case SHOW_FILE_MANAGER:
                    showFileManager();
                    break;
                case OPEN_LOCAL_FILE_MANAGER:
                    openLocalDownloadFile();
                    break;
                case FINISH_H5_VIEW:
                    finish();
                    break;
                case SWITCH_POSITION:
                    returnH5SwitchPosition();
                    break;
                case APP_LOGOUT:
                    logout();
                    break;
                case ATTENDANCE_FACE_CLOCK://人脸打卡
                    // With no signed-in person nothing happens; face status 1 shows the prompt
                    // dialog, any other status opens face collection with type 3, and
                    // onFaceAuthEvent handles events of type 3.
                    if (JJApp.getInstance().getPersonaInfoBean() != null) {
                        if(JJApp.getInstance().getPersonaInfoBean().getFaceStatus()==1){
                            // The dialog is built on the UI thread because this bridge method runs
                            // on a background thread.
                            runOnUiThread(() -> showUnAuthDialog());
                        }else{
                            Intent intent = new Intent(WebH5Activity.this, FaceCollectGuideActivity.class);
                            intent.putExtra("type", 3);
                            startActivity(intent);
                        }
                    }
                    break;
                case CHANGE_FACE://人脸更换
                    replaceFaceAuth();
                    break;
                case GET_DEVICE_INFO:
                    requestPhoneStatePermission();
                    break;
                case AUTHEN_UPLOAD_BACK://国徽面
                    // The emblem side stores isIDcardJust false and the portrait side true, which
                    // decides the JS function called with the photo.
                    cameraAndPicPermission(false);
                    break;
                case AUTHEN_UPLOAD_JUST://人象面
                    cameraAndPicPermission(true);
                    break;
                case AUTHEM_FACE_CHECK://活体检测
                    startActiveActivity();
                    break;
                case SKYDRIVE_UPLOAD://网盘上传
                    // isSkyUpload sends the REQ_UPLOAD_FILE result to uploadFileToSkyDrive instead
                    // of uploadFile; that result handler sets it back to false.
                    isSkyUpload =true ;
                    showFileManager();
                    break;
            }
        }


        /**
         * html界面调用安卓界面,传递参数。
         *
         * @param params  标识
         * @param params1 主参数
         */
        @JavascriptInterface
        public void htmlTransferAndroidView1(String params, String params1) {
            // Two-argument bridge call: params names the command and params1 carries its payload.
            LogUtils.printE(TAG, "htmlTransferAndroidView1", "H5调用了android界面,params: " + params + " params1: " + params1);
            // Same page check as htmlTransferAndroidView: commands from pages outside baseUrl are
            // ignored.
            if (mPageUrl != null && !isBaseUrl(mPageUrl)) return;
            // All handling is posted to the UI thread, so every branch below may touch the WebView
            // and start activities directly.
            runOnUiThread(() -> {
                // The payload is kept in punkPositoinParam and parsed as "lat_lng_lat_lng"; the
                // distance in metres goes to getDistance.
                if (params.equals(CALL_DISTANCE)) {//打卡距离
                    punkPositoinParam = params1;
                    returnH5ChockDistance(params1);
                } else if (params.equals(RECEIVE_SWITCH_MEMBER_BY_GROUP)) {//切换成员:
                    returnH5SwitchMember(false, params1);
                } else if (params.equals(RECEIVE_SELECT_PARTICIPANT)) {//切换成员:
                    returnH5SelectParticipant(false, params1);
                } else if (params.equals(RECEIVE_SWITCH_MEMBER_BY_GROUP_SINGLE)) {//切换成员:
                    returnH5SwitchMember(true, params1);
                } else if (params.equals(RECEIVE_SWITCH_DEPARTMENT_BY_GROUP)) {//切换部门
                    returnH5SwitchDepartment(false, params1);
                } else if (params.equals(RECEIVE_SWITCH_DEPARTMENT_BY_GROUP_SINGLE)) {//切换部门
                    returnH5SwitchDepartment(true, params1);
                } else if (params.equals(RECEIVE_PREVIEW_FILE)) {//webView预览文件
                    Intent intent = new Intent();
                    intent.putExtra("fileName", params1);
                    intent.setClass(WebH5Activity.this, FilePreviewActivity.class);
                    startActivity(intent);
                } else if (params.equals(RECEIVE_SEND_TO_CONTACTS)) {
                    // The decoded payload becomes a file message stored in the static
                    // RongMessageHelper.messageContent before ShareCommonActivity opens.
                    RongMessageHelper.messageContent = RongMessageHelper.createFileMessageContent(UrlUtil.getURLDecoderString(params1));
                    Intent intent = new Intent(WebH5Activity.this, ShareCommonActivity.class);
                    intent.putExtra("", "SEND_TO_CONTACTS");
                    startActivity(intent);
                } else if (params.equals(RECEIVE_ATTENDANCE_RANGE)) {
                    //设置考勤范围
                    String urlJson = UrlUtil.getURLDecoderString(params1);
                    // params1 arrives URL-encoded; after decoding it must be JSON for
                    // AttendanceRangeBean, and if parsing gives null nothing opens.
                    LogUtils.printE(TAG, "htmlTransferAndroidView1", urlJson);
                    AttendanceRangeBean mBean = com.belvanex.cloud.utils.GsonUtils.parseJsonWithGson(urlJson, AttendanceRangeBean.class);
                    if (mBean == null) return;
                    //去地图选择
                    comeToAttendanceMapViewActivity(mBean);

                } else if (params.equals(RECEIVE_ENTRY_INVITATION)) {
                    //分享邀请员工
                    try {
                        // The invitation JSON arrives URL-encoded and is decoded as UTF-8 before
                        // inviteFriendByShareSDK parses it.
                        String decoded = URLDecoder.decode(params1, "UTF-8");
                        Log.e("ENTRY_INVITATION_utf_8", decoded);
                        inviteFriendByShareSDK(decoded);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (params.equals(RECEIVE_SHARE_QUESTIONNAIRE)) {
                    //分享问卷
                    try {
                        String decoded = URLDecoder.decode(params1, "UTF-8");
                        Log.e("ENTRY_INVITATION_utf_8", decoded);
                        shareQuestionnaireByShareSDK(decoded);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (params.equals(RECEIVE_SELECT_FILE_TO_SEND)) {//文件分享
                    try {
                        String decoded = URLDecoder.decode(params1, "UTF-8");
                        // Conversation target and type are read from the intent that opened this
                        // activity at the moment the page asks to send.
                        mTargetId = getIntent().getStringExtra("targetId");
                        conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
                        // Starts downloading every listed file; once all are saved a dialog asks
                        // whether to send them.
                        sendFileMsg(decoded);

                        Log.e("SELECT_FILE_TO_SEND_utf", decoded);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (params.equals(RECEIVE_PERMISSION_SWITCH_MEMBER_BY_GROUP)) {
                    //选人带权限
                    returnH5SwitchMembertAuthority(false, "", params1);
                } else if (params.equals(RECEIVE_PERMISSION_SWITCH_MEMBER_BY_GROUP_SINGLE)) {
                    //选人 带权限 single
                    returnH5SwitchMembertAuthority(true, "", params1);
                } else if (params.equals(RECEIVE_PERMISSION_SWITCH_DEPARTMENT_BY_GROUP)) {
                    //选部门
                    returnH5SwitchDepartmentAuthority(false, "", params1);
                } else if (params.equals(RECEIVE_PERMISSION_SWITCH_DEPARTMENT_BY_GROUP_SINGLE)) {
                    //选部门 single
                    returnH5SwitchDepartmentAuthority(true, "", params1);
                } else if (params.equals(RECEIVE_PERMISSION_COUNT_SWITCH_DEPARTMENT)) {
                    //选择部门
                    returnH5SwitchDepartmentAuthority(true, "", params1);
                } else if (params.equals(RECEIVE_SAVE_IMG_TO_ALBUM)) {
                    //照片
                    XXPermissions.with(WebH5Activity.this)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .interceptor(new PermissionInterceptor(getResources().getString(R.string.string_photo)))
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        // The image is decoded and saved only after all storage
                                        // permissions are granted.
                                        saveImgToGally(params1);
                                    }
                                }
                            });
                } else if (params.equals(RECEIVE_SKYDRIVE_DOWNLOAD)) {
                    String url = null;
                    // If decoding fails url stays null, and sKydriveFileDownload returns at its
                    // empty check.
                    try {
                        url = URLDecoder.decode(params1, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    sKydriveFileDownload(url);//网盘文件下载
                } else if (params.equals(RECEIVE_SWITCH_POSITION_BY_GROUP)) {//选择岗位 切换岗位 多选
                    // params1 is JSON whose positionList preselects positions in the picker; the
                    // answer comes back as request code 706.
                    returnH5DepartmentPostion(false, "", params1);
                } else if (params.equals(RECEIVE_SWITCH_POSITION_BY_GROUP_SINGLE)) {//选择岗位 切换岗位 单选
                    returnH5DepartmentPostion(true, "", params1);
                } else if (params.equals(RECEIVE_CALL_PHONE)) {//拨打电话
                    XXPermissions.with(WebH5Activity.this)
                            // 申请权限
                            .permission(Manifest.permission.CALL_PHONE)
                            .interceptor(new PermissionInterceptor(getResources().getString(R.string.string_call_phone)))
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        // Dials the number given in params1 after CALL_PHONE is
                                        // granted.
                                        AppUtils.callDial(WebH5Activity.this, params1);
                                    }
                                }
                            });
                } else if (params.equals(RECEIVE_VIDEO_WITH_SYSTEM_PLAYER)) {//视频播放器
                    // params1 is handed to the system video player helper.
                    AppUtils.callSystemPlayer(WebH5Activity.this, params1);
                } else if (params.equals(SHOW_DEPARTMENT_MEMBER_DETAIL)) {//部门成员详情
                    gotoDepartmentMemberDetail(params1);
                } else if (params.equals(SAVE_WORK_ATTENDANCE)) {//保存数据
                    // Saving runs on the UI thread, the same thread that opened realm, as Realm
                    // instances are tied to their thread.
                    saveWorkAttendance(params1);
                } else if (params.equals(QUERY_WORK_ATTENDANCE)) {//查询数据
                    // The answer reaches the page later through getLocalData, after the
                    // asynchronous query completes.
                    queryWorkAttendance(params1);
                } else if (params.equals(START_DRAW_FENCE)) {//绘制电子围栏
                    // params1 is the existing polygon JSON; the new one returns through the
                    // launcher to getFenceData.
                    drawFence(params1);
                } else if (params.equals(FIRST_CHECK_IN_TO_WORK)) {//考勤汇报打卡
                    // Starts the fence fetch and location report for the first check-in of the
                    // day.
                    receiveClock(params1);
                } else if (params.equals(SAVE_BITMAP_TO_GALLERY)) {
                    //保存图片到相册
                    XXPermissions.with(WebH5Activity.this)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .interceptor(new PermissionInterceptor(getResources().getString(R.string.string_photo)))
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        // Runs only after all storage permissions are granted.
                                        saveBitmapToGallery(params1);
                                    }
                                }
                            });
                }
            });

        }

        /**
         * 保存图片
         *
         * @param params
         */
        private void saveBitmapToGallery(String params) {

            // Stays empty when params is not valid JSON or lacks "bitmapBase64String", so the
            // decode below gets an empty string.
            String bitmapStr = "";
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(params);
                bitmapStr = jsonObject.optString("bitmapBase64String");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A null bitmap or an exception while saving shows the failure toast; the success
            // toast shows only after the save returns normally.
            Bitmap bitmap = FileUtils.stringToBitmap(bitmapStr);
            if (bitmap == null) {
                ToastUtils.showLong(getBaseContext(), "保存失败！");
                return;
            }

            try {
                // File name is "jjy" plus the current time in milliseconds, so each save gets a
                // new name.
                FileUtils.saveBmp2Gallery(WebH5Activity.this, bitmap, "jjy" + System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLong(getBaseContext(), "保存失败！");
                return;
            }
            ToastUtils.showLong(getBaseContext(), "保存成功！");

        }


        /**
         * Four-argument bridge call; like the other two it runs on the bridge thread, so the
         * activities below start from there.
         */
        @JavascriptInterface
        public void htmlTransferAndroidView2(String params, String params1, String params2, String functionid) {
            LogUtils.printE(TAG, "htmlTransferAndroidView2", "H5调用了android界面,params: " + params + " params1: " + params1 + "params2:" + params2);
            // Same page check as the other bridge methods.
            if (mPageUrl != null && !isBaseUrl(mPageUrl)) return;
            // Opens the receiver picker preloaded with the page's department and member strings
            // and the function id; the answer returns under request code RECEIVE_MEMBER, routed by
            // isTaskShare.
            if (params.equals("RECEIVE_MEMBER")) {//接收消息
                // The shared member selection in JJApp is cleared before the picker opens.
                JJApp.getInstance().clearAllSwitchMember();
                Intent intent = new Intent();
                intent.putExtra("departmentMessage", params1);
                intent.putExtra("memberMessage", params2);
                intent.putExtra("functionid", functionid);
                intent.setClass(WebH5Activity.this, SwitchReceiveMemberActivity.class);
                startActivityForResult(intent, RECEIVE_MEMBER);
            } else if (params.equals(RECEIVE_PERMISSION_SWITCH_DEPARTMENT_BY_GROUP)) {//选部门
                // Here params1 is the action tag and params2 the preselection, the reverse of
                // their order in the call.
                returnH5SwitchDepartmentAuthority(false, params2, params1);
            } else if (params.equals(RECEIVE_PERMISSION_SWITCH_MEMBER_BY_GROUP)) {
                returnH5SwitchMembertAuthority(false, params2, params1);
            } else if (params.equals(RECEIVE_OUTSIDE_PUNCH_CLOCK)) {
                //外勤打卡
                XXPermissions.with(WebH5Activity.this)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                        .interceptor(new PermissionInterceptor(getResources().getString(R.string.string_location)))
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Outside punch clock opens with attendanceId from params1 and
                                // standardDate from params2 once both location permissions are
                                // granted.
                                if (all) {
                                    Intent intent = new Intent(WebH5Activity.this, OutsidePunchClockActivity.class);
                                    intent.putExtra("attendanceId", params1);
                                    intent.putExtra("standardDate", params2);
                                    startActivity(intent);
                                }
                            }
                        });
            }

        }
    }


    // Handles only REQUEST_PHONE_STATE. The device model and IMEI go to the page whether or not
    // the permission was granted; on denial the user is told to allow it and the activity closes.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 申请成功
                String imei = AppUtils.getIMEI(getBaseContext());
                String systemModel = AppUtils.getSystemModel();
                LogUtils.printE("WebView", "imei", imei + "--" + systemModel);
                // Granted when the first result is PERMISSION_GRANTED; an empty result array
                // counts as denied.
                mWebView.loadUrl("javascript:getDeviceTypegetDeviceTypeAndMacAddress(' " + systemModel + "','" + imei + "')");
            } else {
                // 申请失败

                String imei = AppUtils.getIMEI(getBaseContext());
                String systemModel = AppUtils.getSystemModel();
                LogUtils.printE("WebView", "emi", imei + "--" + systemModel);
                mWebView.loadUrl("javascript:getDeviceTypegetDeviceTypeAndMacAddress(' " + systemModel + "','" + imei + "')");
                ToastUtils.showLong(getBaseContext(), "为了更好的为您提供服务，请您允许此权限!");
                // Closing the activity follows a denial of the phone state permission.
                this.finish();
            }
        }
    }


    /**
     * 拍照上传图片
     */
    private static final int REQ_UPLOAD_IMAGE = 710;

    /**
     * 获取七牛云token的请求类型
     */
    private static final int MAKE_SENSITIVITY = 601;
    /**
     * 调转到选择接收成员的列表
     */
    private static final int RECEIVE_MEMBER = 714;
    // The command strings below are what the page passes as params; matching is exact and
    // case-sensitive, so the value, not the constant name, must equal the page's string.
    private static final String APP_LOGOUT = "APP_LOGOUT";
    // Command "DISTANCE" carries two coordinate pairs in its payload.
    private static final String CALL_DISTANCE = "DISTANCE";//打卡距离
    private static final String SHOW_DEPARTMENT_MEMBER_DETAIL = "SHOW_DEPARTMENT_MEMBER_DETAIL";//查看成员资料
    private static final String RECEIVE_SWITCH_MEMBER_BY_GROUP = "SWITCH_MEMBER_BY_GROUP";//切换成员:
    private static final String RECEIVE_SELECT_PARTICIPANT = "SELECT_PARTICIPANT";
    private static final String RECEIVE_SWITCH_MEMBER_BY_GROUP_SINGLE = "SWITCH_MEMBER_BY_GROUP_SINGLE";//切换成员single:
    private static final String RECEIVE_SWITCH_DEPARTMENT_BY_GROUP = "SWITCH_DEPARTMENT_BY_GROUP";//切换部门
    private static final String RECEIVE_SWITCH_DEPARTMENT_BY_GROUP_SINGLE = "SWITCH_DEPARTMENT_BY_GROUP_SINGLE";//切换部门single
    private static final String RECEIVE_PREVIEW_FILE = "PREVIEW_FILE";//webView预览文件
    private static final String SHOW_FILE_MANAGER = "OPEN_FILE_MANAGER";//显示文件管理器
    private static final String OPEN_LOCAL_FILE_MANAGER = "OPEN_LOCAL_FILE_MANAGER";//打开本地文件管理器
    private static final String FINISH_H5_VIEW = "FINISH_H5_VIEW";//关闭H5页面
    private static final String RECEIVE_ENTRY_INVITATION = "ENTRY_INVITATION";//分享邀请员工

    // Unlike most commands this value is lower case with an underscore.
    private static final String RECEIVE_SHARE_QUESTIONNAIRE = "share_questionnaire";//分享问卷
    private static final String RECEIVE_SELECT_FILE_TO_SEND = "SELECT_FILE_TO_SEND";//文件分享
    private static final String SHOW_ALBUM = "SHOW_ALBUM";//显示相册
    private static final String SWITCH_POSITION = "SWITCH_POSITION";
    private static final String TAKE_PHOTO_BASE64 = "TAKE_PHOTO_BASE64";//同时返回 base64 和拍照地址
    private static final String RECEIVE_SEND_TO_CONTACTS = "SEND_TO_CONTACTS";//H5发起联系人选择，选择联系人转发
    // Lower camel case command; the payload is JSON with an "imageBase64" field.
    private static final String RECEIVE_SAVE_IMG_TO_ALBUM = "saveImgToAlbum";//H5发送图片保存到相册
    private static final String RECEIVE_SKYDRIVE_DOWNLOAD = "SKYDRIVE_DOWNLOAD";//网盘文件下载
    private static final String RECEIVE_PERMISSION_SWITCH_MEMBER_BY_GROUP_SINGLE = "PERMISSION_SWITCH_MEMBER_BY_GROUP_SINGLE";//带权限切换成员
    private static final String RECEIVE_PERMISSION_SWITCH_MEMBER_BY_GROUP = "PERMISSION_SWITCH_MEMBER_BY_GROUP";//带权限选择群组 多选
    private static final String RECEIVE_PERMISSION_SWITCH_DEPARTMENT_BY_GROUP = "PERMISSION_SWITCH_DEPARTMENT_BY_GROUP";//带权限选择部门 多选
    private static final String RECEIVE_PERMISSION_SWITCH_DEPARTMENT_BY_GROUP_SINGLE = "PERMISSION_SWITCH_DEPARTMENT_BY_GROUP_SINGLE";//带权限选择部门 单选
    private static final String RECEIVE_SWITCH_POSITION_BY_GROUP = "SWITCH_POSITION_BY_GROUP";//选择岗位 多选
    private static final String RECEIVE_PERMISSION_COUNT_SWITCH_DEPARTMENT = "PERMISSION_COUNT_SWITCH_DEPARTMENT";//数量切换部门 多选
    private static final String RECEIVE_SWITCH_POSITION_BY_GROUP_SINGLE = "SWITCH_POSITION_BY_GROUP_SINGLE";//选择岗位 单选
    private static final String RECEIVE_OUTSIDE_PUNCH_CLOCK = "OUTSIDE_PUNCH_CLOCK";//外勤打卡
    private static final String RECEIVE_CALL_PHONE = "CALL_PHONE";//拨打电话
    private static final String RECEIVE_VIDEO_WITH_SYSTEM_PLAYER = "VIDEO_WITH_SYSTEM_PLAYER";//视频播放器
    private static final String RECEIVE_ATTENDANCE_RANGE = "attendanceRange";//设置考勤范围


    private static final String QUERY_WORK_ATTENDANCE = "QUERY_WORK_ATTENDANCE";//查询本地数据
    private static final String SAVE_WORK_ATTENDANCE = "SAVE_WORK_ATTENDANCE";//保存本地数据
    private static final String START_DRAW_FENCE = "START_DRAW_FENCE";//绘制电子围栏
    private static final String FIRST_CHECK_IN_TO_WORK = "FIRST_CHECK_IN_TO_WORK";//考勤汇报打卡
    // Lower camel case command; the payload is JSON with a "bitmapBase64String" field.
    private static final String SAVE_BITMAP_TO_GALLERY = "saveBitmapToGallery";//保存图片到相册
    private static final String CHANGE_FACE = "CHANGE_FACE";//更改人脸
    // Same text as the JavaScript function that receives the device info answer.
    private static final String GET_DEVICE_INFO = "getDeviceTypegetDeviceTypeAndMacAddress";//获取设备信息
    private static final String AUTHEN_UPLOAD_BACK = "AUTHEN_UPLOAD_BACK";//国徽面
    private static final String AUTHEN_UPLOAD_JUST = "AUTHEN_UPLOAD_JUST";//人象面
    private static final String AUTHEM_FACE_CHECK = "AUTHEM_FACE_CHECK";//活检检测
    private static final String SKYDRIVE_UPLOAD = "SKYDRIVE_UPLOAD";//云盘上传
    // Request code for FolderActivity; the chosen files are read from JJApp, not from the result
    // intent.
    private static final int REQ_UPLOAD_FILE = 803;
    // Request code for IDCardTakeActivity; its result carries "faceSdk" as "<local file>&<remote
    // url>".
    private static final int REQ_IDCARD_TAKE = 805;

    /**
     * 选择地图地址
     */
    private static final int REQ_MAP_POSITION = 708;
    /**
     * 相机拍照base64
     */
    private static final int REQ_UPLOAD_BASE64 = 910;
    // Tag value for the tabloid entry, which loads the url extra unchanged.
    private static final String JIJI_TABLOID = "jijitabloid";

    private static final String MY_APPROVAL = "my_approval";
    private static final String WAIT_APPROVAL = "wait_approval";
    private static final String BACKLOG = "backlog";
    private static final String NO_READ_SWITCH = "no_read";
    // Finished uploads of the current uploadFile batch, in completion order, each
    // "<base>/<uuid.ext>?name=<original name>".
    private final List<String> pathList = new ArrayList<>();
    // Upload targets in start order, without the name suffix; used to put pathList back into start
    // order.
    private final List<String> tempList = new ArrayList<>();
    // pathList rearranged into start order; each entry is sent to getUploadUrl and the list is
    // then cleared.
    private final List<String> filePathList = new ArrayList<>();
    // Finished sky-drive uploads in completion order.
    private final List<UploadBean> uploadBeanList = new ArrayList<>();
    // Sky-drive targets in start order, without the name suffix in their url.
    private final List<UploadBean> tempUploadBeanList = new ArrayList<>();
    // Finished sky-drive uploads rearranged into start order before being sent to the page.
    private final List<UploadBean> afterUploadBeanList = new ArrayList<>();

    // Number of successful completions that closes a batch; the upload entry points set it before
    // calling the upload methods, and both completion handlers compare their list size with it.
    private int uploadSize = 0;


    // Opened in initData and closed in onDestroy; used for the local attendance data.
    private Realm realm;
    private static final String ATTENDANCE_FACE_CLOCK = "ATTENDANCE_FACE_CLOCK";


    // Shown while pages load and files upload; null after onDestroy, which the start and stop
    // methods test.
    public LoadingView mLoadingView;
    // Tag value for work-cloud service entries that carry a "service_model" extra.
    private static final String WORK_CLOUD = "work_cloud";

    /**
     * 人脸 SDK 的 app key
     */
    private static final String CDP_APP_KEY = "YOUR_CDP_APP_KEY";

    /**
     * 设置定位
     */
    public AMapLocationClient mLocationClient = null;
    // Created once and reused by initAMapLocationClient and pullCurrentLocation.
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 获取位置定位借口，返回给H5数据
     */
    private void returnH5CurrentPosition() {
        // Without a cached position, location starts and onLocationChanged calls this again once
        // positionMessage is set; with one, the answer goes to getGpsPositonMessage at once.
        if (TextUtils.isEmpty(positionMessage)) {
            // Needed because onLocationChanged ignores fixes while isPunchClock is false.
            isPunchClock = true;
            getCurrentLocation();
        } else {
            // Posted to the UI thread because this can be called from the bridge thread.
            runOnUiThread(() -> {
                LogUtils.printE(TAG, "getGpsPositonMessage", "返回给H5的位置信息: " + positionMessage);
                mWebView.loadUrl("javascript:getGpsPositonMessage('" + positionMessage + "')");
            });
        }
    }

    private void returnH5isMockLocation() {
        // Only the positive case is reported; with isMockLocation 0 the page receives no call at
        // all.
        if (isMockLocation != 1) return;
        runOnUiThread(() -> {
            LogUtils.printE(TAG, "fakeLocation", "返回H5当前位置信息是否为虚拟定位: " + isMockLocation);
            mWebView.loadUrl("javascript:fakeLocation('" + isMockLocation + "')");
        });
    }

    // Serialises JJApp's mock-app list with fastjson and passes it to the page's mockAppList
    // function as one quoted string.
    private void returnH5MockAppList() {
        String mockAppList = JSON.toJSONString(JJApp.getInstance().getMockAppList());
        runOnUiThread(() -> {
            LogUtils.printE(TAG, "mockAppList", "是否安装某些应用list: " + mockAppList);
            mWebView.loadUrl("javascript:mockAppList('" + mockAppList + "')");
        });
    }

    /**
     * 进入地图选择坐标
     */
    private void comeToMapViewActivity() {
        // After location permission, MapViewActivity opens; its REQ_MAP_POSITION result passes
        // "returnH5Message" to getCurrentPosition.
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.string_location)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent();
                            intent.setClass(WebH5Activity.this, MapViewActivity.class);
                            startActivityForResult(intent, REQ_MAP_POSITION);
                        }
                    }
                });

    }

    /**
     * 获取地图
     */
    public void getMapPosition() {
        // After location permission, LocationMapActivity opens; an OK result carries a
        // LocationMapBean that goes to getQuestionMap as JSON.
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.string_location)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(WebH5Activity.this, LocationMapActivity.class);
                            startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_GET_MAP_POSITION);
                        }
                    }
                });

    }

    /**
     * 打卡距离
     *
     * @param positionMessage 纬度_经度_纬度_经度
     */
    private void returnH5ChockDistance(String positionMessage) {
        // Expects exactly "lat_lng_lat_lng"; fewer parts or a non-number throws. E.g.
        // "30.0_120.0_30.0_120.001" gives about 96 m, since AMapUtils returns the straight-line
        // distance in metres.
        String[] positionMessages = positionMessage.split("_");
        LatLng latLng1 = new LatLng(Double.parseDouble(positionMessages[0]), Double.parseDouble(positionMessages[1]));
        LatLng latLng2 = new LatLng(Double.parseDouble(positionMessages[2]), Double.parseDouble(positionMessages[3]));
        float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
        LogUtils.printE(TAG, "htmlTransferAndroidView1", "distance: " + distance);
        if (mWebView != null) {
            // Runs on the UI thread because the only caller posts through runOnUiThread.
            mWebView.loadUrl("javascript:getDistance('" + distance + "')");
        }
    }

    /**
     * ==================== 切换WiFi ========================
     */

    private void returnH5CurrentWifi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Joins the IP/MAC text and the Wi-Fi name with "_", giving "<address>_<name>".
                String currentWifi = AppUtils.getIpAndMacAddress(getApplicationContext())
                        + "_" + AppUtils.getWifiName(getApplicationContext());
                String wifiKey = currentWifi.split("_")[1];
                // Drops the first and last character of the name part, e.g. a name "\"Office\""
                // becomes Office.
                wifiKey = wifiKey.substring(1, wifiKey.length() - 1);
                currentWifi = currentWifi.split("_")[0] + "_" + wifiKey;
                LogUtils.printE(TAG, "htmlTransferAndroidView", "返回给H5的wifi信息：" + currentWifi);

                // Any result containing "unknown" is not sent, so the page gets no call in that
                // case.
                if (currentWifi.trim().contains("unknown")) return;
                mWebView.loadUrl("javascript:getWifiMessage('" + currentWifi + "')");
            }
        });

    }


    private void returnH5ChockType() {
        runOnUiThread(() -> {
            if (mWebView == null) return;
            // The page shows its locating view while no position is cached and removes it once one
            // exists.
            if (TextUtils.isEmpty(positionMessage)) {
                mWebView.loadUrl("javascript:showLocatingView()");
            } else {
                mWebView.loadUrl("javascript:removeLocatingView()");
            }

            String ipAndMacAddress = AppUtils.getIpAndMacAddress(getApplicationContext());
            String wifiName = AppUtils.getWifiName(getApplicationContext());
            String currentWifi;

            // Both parts must be non-empty; otherwise the Wi-Fi part becomes "null_null".
            if (!TextUtils.isEmpty(ipAndMacAddress) && !TextUtils.isEmpty(wifiName)) {
                currentWifi = ipAndMacAddress + "_" + wifiName;
                String wifiKey = currentWifi.split("_")[1];
                // Names shorter than two characters become empty instead of making substring
                // throw.
                wifiKey = (wifiKey.length() >= 2) ? wifiKey.substring(1, wifiKey.length() - 1) : "";
                currentWifi = currentWifi.split("_")[0] + "_" + wifiKey;
                currentWifi = currentWifi.trim();
            } else {
                currentWifi = "null_null";
            }

            // The position is joined with "+"; a null positionMessage adds the text "null". E.g.
            // "x_Office+Road 1_30.1_120.2".
            currentWifi = currentWifi + "+" + positionMessage;
            mWebView.loadUrl("javascript:getPhoneChockType(' " + currentWifi + " ')");
            // removeLocatingView is called after the answer in every case, even when the earlier
            // call showed the locating view.
            mWebView.loadUrl("javascript:removeLocatingView()");
            Log.d(TAG, "返回给 H5 的打卡方式：" + currentWifi);
        });
    }

    /**
     * GPS 未开启时打开系统定位设置
     */

    private void openGps() {
        // Opens the system location source settings only when the GPS provider is off.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps_enabled) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 2 falls to the default branch of onActivityResult.
            startActivityForResult(intent, 2);
        }

    }

    /**
     * 切换部门
     *
     * @param param
     */
    private void returnH5SwitchDepartment(boolean isSingle, String param) {

        // Opens the department picker for this company; the answer returns under
        // SWITCH_DEPARTMENT_BY_COMPANY.
        Intent intent = new Intent();
        intent.putExtra("departmentId", companyId);

        // Single mode clears the preselection; multi mode also names the caller and empties
        // JJApp's office list.
        if (isSingle) {
            intent.putExtra("tagDepartmentMessage", "");
        } else {
            intent.putExtra("className", "webH5Activity");
            intent.putExtra("tagDepartmentMessage", param);
            if (JJApp.getInstance().getAddOfficeList() != null) {
                JJApp.getInstance().getAddOfficeList().clear();
            }
        }

        // Later puts replace earlier ones, so in both modes "type" and "tagDepartmentMessage" end
        // up equal to param.
        intent.putExtra("type", "");
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("type", param);
        intent.putExtra("tagDepartmentMessage", param);
        intent.setClass(WebH5Activity.this, SwitchDepartmentByCompanyActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
    }


    /**
     * 切换部门带权限
     *
     * @param param
     */
    private void returnH5SwitchDepartmentAuthority(boolean isSingle, String param, String actionTag) {

        // An empty tag or the literal text "null" from the page is treated as no tag.
        if (TextUtils.isEmpty(actionTag) || actionTag.equals("null")) {
            actionTag = "";
        }
        Intent intent = new Intent();
        intent.putExtra("departmentId", companyId);
        if (isSingle) {
            intent.putExtra("tagDepartmentMessage", "");
        } else {
            intent.putExtra("className", "webH5Activity");
            intent.putExtra("tagDepartmentMessage", param);
            if (JJApp.getInstance().getAddOfficeList() != null) {
                JJApp.getInstance().getAddOfficeList().clear();
            }
        }

        intent.putExtra("type", actionTag);
        intent.putExtra("isSingle", isSingle);
        intent.setClass(WebH5Activity.this, SwitchDepartmentByCompanyActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
    }

    /**
     * 切换成员
     *
     * @param param
     */
    private void returnH5SwitchMember(boolean isSingle, String param) {


        // Opens nothing when JJApp has no company; the picker's answer arrives as request code
        // 706.
        if (JJApp.getInstance().getCompanyMessageBean() == null ||
                JJApp.getInstance().getCompanyMessageBean().getCompany() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("tagMemberMessage", param);
        intent.putExtra("showBottom", true);
        intent.putExtra("className", "ManagerOrganizationActivity");
        intent.putExtra("isH5View", true);
        intent.putExtra("parentDepartmentId",
                JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        intent.setClass(WebH5Activity.this, AddMemberByDepartmentActivity.class);
        // The shared selection list is emptied so the picker starts with nothing selected.
        JJApp.getInstance().getAddMemberList().clear();
        startActivityForResult(intent, 706);
    }

    /**
     * 选择参与人（返回时需要头像地址）
     */

    private void returnH5SelectParticipant(boolean isSingle, String param) {
        // With this flag set, the next 706 result also calls selectMembers with the members' photo
        // URLs.
        isNeedHeadUrl = true;
        if (JJApp.getInstance().getCompanyMessageBean() == null ||
                JJApp.getInstance().getCompanyMessageBean().getCompany() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("tagMemberMessage", param);
        intent.putExtra("showBottom", true);
        intent.putExtra("className", "ManagerOrganizationActivity");
        intent.putExtra("isH5View", true);
        intent.putExtra("parentDepartmentId",
                JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        intent.setClass(WebH5Activity.this, AddMemberByDepartmentActivity.class);
        JJApp.getInstance().getAddMemberList().clear();
        startActivityForResult(intent, 706);
    }

    /**
     * 切换成员带权限
     *
     * @param param
     * @param actionTag
     */
    private void returnH5SwitchMembertAuthority(boolean isSingle, String param, String actionTag) {

        // Same picker and request code 706 as returnH5SwitchMember, with actionTag passed as
        // "type" and param as the preselection.
        Intent intent = new Intent();
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("tagMemberMessage", param);
        intent.putExtra("showBottom", true);
        intent.putExtra("className", "ManagerOrganizationActivity");
        intent.putExtra("type", actionTag);
        intent.putExtra("isH5View", true);
        intent.putExtra("parentDepartmentId",
                JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        intent.setClass(WebH5Activity.this, AddMemberByDepartmentActivity.class);
        JJApp.getInstance().getAddMemberList().clear();
        startActivityForResult(intent, 706);
    }

    /**
     * 数量切换部门
     */
    private void returnH5CountViewSwitchDept() {

        // Single-choice department picker with no preselection and no tag; the answer returns
        // under SWITCH_DEPARTMENT_BY_COMPANY.
        Intent intent = new Intent();
        intent.putExtra("departmentId", companyId);
        intent.putExtra("isSingle", true);
        intent.putExtra("tagDepartmentMessage", "");
        intent.putExtra("type", "");
        intent.setClass(getBaseContext(), SwitchDepartmentByCompanyActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
    }


    /**
     * 查看成员详情
     */
    private void gotoDepartmentMemberDetail(String params1) {
        // params1 is the member's user id shown in the detail screen.
        Intent intent = new Intent();
        intent.putExtra("userId", params1);
        intent.setClass(WebH5Activity.this, DepartmentMemberDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 切换岗位
     */
    private void returnH5SwitchPosition() {
        // Single-position picker; its DEPARTMENT_POSITION result sends "id_name" to
        // getSwitchPosition.
        Intent intent = new Intent();
        intent.setClass(this, SwitchPositionByCompanyActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.DEPARTMENT_POSITION);
    }

    /**
     * 切换岗位 单选
     *
     * @param isSingle
     */
    private void returnH5DepartmentPostion(boolean isSingle, String memberMessage, String actionTag) {


        // Position picker; actionTag is also passed as "type", and the answer comes back as 706
        // with className AddPositionByDepartmentActivity.
        Intent intent = new Intent();
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("tagMemberMessage", memberMessage);
        intent.putExtra("showBottom", true);
        intent.putExtra("className", "ManagerOrganizationActivity");
        intent.putExtra("type", actionTag);
        intent.putExtra("isH5View", true);
        intent.putExtra("parentDepartmentId",
                JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        // actionTag JSON with a positionList becomes the picker's initial selection; empty,
        // unparsable or empty-list JSON leaves nothing preselected.
        if (!TextUtils.isEmpty(actionTag)) {
            PositionBean positionBean = JsonUtils.jsonToObjectForFastJson(actionTag, PositionBean.class);
            if (positionBean != null) {
                List<SelectPositionBean> positionList = positionBean.getPositionList();
                if (positionList != null && positionList.size() > 0) {
                    List<SwitchMessageBean> positionBeans = new ArrayList<>();
                    for (SelectPositionBean item : positionList) {
                        // Each position's id and name fill both the member fields and the position
                        // fields of the bean.
                        SwitchMessageBean messageBean = new SwitchMessageBean(item.getID(), item.getName(), "");
                        messageBean.setPositionId(item.getID());
                        messageBean.setPositionName(item.getName());
                        positionBeans.add(messageBean);
                    }
                    intent.putExtra("addDepartmentMemberList", (Serializable) positionBeans);
                }
            }
        }

        intent.setClass(WebH5Activity.this, AddPositionByDepartmentActivity.class);
        JJApp.getInstance().getAddMemberList().clear();
        startActivityForResult(intent, 706);
    }

    //选择照片
    private void showAlbum() {

        // Camera and both storage permissions must all be granted before the gallery opens.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.string_collect)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            openAlbum();
                        }
                    }
                });

    }


    public void openAlbum() {
        // Up to 9 images, GIFs included, in 3 columns with a camera tile; the OPEN_PHOTO_SELECTOR
        // result uploads every chosen image.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(9)
                .setImageSpanCount(3)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isPreviewImage(true)
                .isDisplayCamera(true)
                .isGif(true)
                .forResult(ConfigUrl.RequestCode.OPEN_PHOTO_SELECTOR);

    }

    // onActivityResult treats request code 0 as the liveness check result.
    private static final int TAKE_CAPTURE = 0;

    /**
     * 显示系统的文件管理器
     */
    private void showFileManager() {

        // The REQ_UPLOAD_FILE result reads the chosen files from JJApp.getmFileInfos().
        Intent intent = new Intent(getBaseContext(), FolderActivity.class);
        startActivityForResult(intent, REQ_UPLOAD_FILE);
    }


    /**
     * 打开相机判断权限
     */
    public void openCameraPermission(boolean hasBase64) {
        // The camera opens only after the camera permission is granted; hasBase64 picks the result
        // path.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_camera_reason)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            openCamera(hasBase64);
                        }
                    }
                });
    }

    /**
     * 打开相机
     *
     * @param hasBase64
     */
    private void openCamera(boolean hasBase64) {
        // hasBase64 selects REQ_UPLOAD_BASE64, which returns a data URL, or REQ_UPLOAD_IMAGE,
        // which uploads the photo.
        if (hasBase64)
            PictureSelector.create(WebH5Activity.this)
                    .openCamera(SelectMimeType.ofImage())
                    .forResultActivity(REQ_UPLOAD_BASE64);
        else
            PictureSelector.create(WebH5Activity.this)
                    .openCamera(SelectMimeType.ofImage())
                    .forResultActivity(REQ_UPLOAD_IMAGE);
    }

    // Matched in onActivityResult for an OK result; drawFence itself goes through the launcher,
    // which checks for result code 909.
    private static final int REQ_DRAW_FENCE = 909;


    /**
     * 绘制围栏
     *
     * @param json
     */
    private void drawFence(final String json) {

        // After location permission, DrawFenceAreaActivity opens with the page's polygon; the new
        // polygon comes back through the launcher.
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.string_location)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(WebH5Activity.this, DrawFenceAreaActivity.class);
                            intent.putExtra("polygon", json);
                            launcher.launch(intent);
                        }
                    }
                });
    }


    // true for the portrait side and false for the emblem side; set by cameraAndPicPermission and
    // read by the REQ_IDCARD_TAKE result.
    boolean isIDcardJust = true;
    /**
     * 七牛云存储
     */
    private UploadManager uploadManager;
    // Upload token from the getToken reply; null until then, which every upload path checks before
    // uploading.
    private String token;
    // Registered as a field initializer, before the activity is created, because the Activity
    // Result API requires registration before the activity starts.
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Only result code 909 with a non-empty "polygon" extra reaches getFenceData; any other
        // result is ignored.
        if (result.getResultCode() == 909) {
            Intent data = result.getData();
            if (data != null) {
                String polygon = data.getStringExtra("polygon");
                if (!TextUtils.isEmpty(polygon)) {
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:getFenceData('" + polygon + "')");
                    }
                }
            }
        }
    });


    // Kept between shouldOverrideUrlLoading calls: created when a WeChat H5 payment URL is seen
    // and cleared after its redirect or after any other network URL.
    private WXH5PayHandler mWXH5PayHandler;//微信h5支付
    // Routes the RECEIVE_MEMBER result: true for the share picker opened by jijiFriendInvite,
    // false for the receiver picker.
    boolean isTaskShare = false;
    // Files parsed by sendFileMsg; startDownLoadImg downloads them one by one.
    List<FileMsg> fileMsgList;

    // Every result goes first to the chrome client, then is dispatched by request code; each
    // branch turns the picker's extras into the JS call the page expects.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the switch, for every request code, including those this class also
        // handles.
        myWebChromeClient.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Liveness result: on RESULT_OK the photo is saved and uploaded, and the answer goes
            // to authemFaceCheck.
            case TAKE_CAPTURE:// 活体检测返回
                if (resultCode == RESULT_OK) {
                    // Storage permission is asked before the photo is saved as
                    // jijiphotoActive.jpg; if saving returns null nothing is uploaded.
                    XXPermissions.with(this)
                            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        File file = FileUtils.saveBitmaptoLocal(IntentUtils.getBimmapFromPath(),
                                                WebH5Activity.this, "jijiphotoActive.jpg");
                                        if (file != null) {
                                            Log.d(TAG, "活体检测图片：" + file.getAbsolutePath());
                                            uploadActiviFace(file.getAbsolutePath(), token);
                                        }
                                    }
                                }
                            });
                } else {
                    // A non-OK result code is mapped to a liveness error text.
                    showErrorMessage(resultCode);
                }
                break;
            // The chosen point's "returnH5Message" goes to getCurrentPosition.
            case REQ_MAP_POSITION://获取 选择地图的坐标
                if (data != null) {

                    String returnH5Message = data.getStringExtra("returnH5Message");
                    if (mWebView != null) {


                        mWebView.loadUrl("javascript:getCurrentPosition('" + returnH5Message + "')");
                    }
                }
                break;
            case 706://切换员工数据

                // The selection travels in the result intent, so the shared JJApp selection is
                // cleared first.
                JJApp.getInstance().clearAllSwitchMember();
                if (data != null) {
                    SelectMemberBean selectMemberBean = new SelectMemberBean();
                    List<SelectMemberBean.Members> memberslist = new ArrayList<>();
                    String className = data.getStringExtra("className");
                    StringBuilder userMessageBuffer = new StringBuilder();

                    // className names the picker that answered; without it the result is ignored.
                    if (TextUtils.isEmpty(className)) return;
                    // Unassigned members carry no photo, so their url is always empty.
                    if (className.equals("SwitchUnassignMemberActivity")) {
                        List<CompanyMessageBean.UserListBean> addUnssignMemberList = (List<CompanyMessageBean.UserListBean>) data.getSerializableExtra("addUnssignMemberList");
                        for (int i = 0; i < addUnssignMemberList.size(); i++) {
                            String loginUserId = addUnssignMemberList.get(i).getId();
                            String loginCompanyName = addUnssignMemberList.get(i).getName();
                            String loginUserString = loginUserId + "_" + loginCompanyName;
                            // userMessageBuffer collects "id_name," pairs for the log only.
                            userMessageBuffer.append(loginUserString + ",");
                            SelectMemberBean.Members members = new SelectMemberBean.Members();
                            members.setId(loginUserId);
                            members.setName(loginCompanyName);
                            members.setUrl("");

                            memberslist.add(members);
                        }
                    } else if (className.equals("AddMemberByDepartmentActivity")) {
                        // A missing list ends handling without any JS call.
                        List<SwitchMessageBean> addDepartmentMemberList = (List<SwitchMessageBean>) data.getSerializableExtra("addDepartmentMemberList");
                        if (addDepartmentMemberList == null) return;
                        for (int i = 0; i < addDepartmentMemberList.size(); i++) {
                            String id = addDepartmentMemberList.get(i).getId();
                            String name = addDepartmentMemberList.get(i).getName();
                            String loginUserString = id + "_" + name;
                            userMessageBuffer.append(loginUserString + ",");
                            String url = addDepartmentMemberList.get(i).getPhoto();
                            if (TextUtils.isEmpty(url)) {
                                url = "";
                            }
                            SelectMemberBean.Members members = new SelectMemberBean.Members();
                            members.setId(id);
                            members.setName(name);
                            members.setUrl(url);
                            memberslist.add(members);
                        }
                    } else if (className.equals("AddPositionByDepartmentActivity")) {
                        // Positions are sent as a JSON list through getSwitchPosition and handling
                        // returns before the member path.
                        List<SwitchMessageBean> addDepartmentMemberList = (List<SwitchMessageBean>) data.getSerializableExtra("addDepartmentMemberList");
                        if (addDepartmentMemberList == null) return;

                        List<SelectPositionBean> list = new ArrayList<>();
                        for (int i = 0; i < addDepartmentMemberList.size(); i++) {
                            SelectPositionBean bean = new SelectPositionBean();
                            bean.setID(addDepartmentMemberList.get(i).getPositionId());
                            bean.setName(addDepartmentMemberList.get(i).getPositionName());
                            list.add(bean);
                        }
                        String userMessageBuffer2 = com.belvanex.cloud.utils.GsonUtils.parsePositionListToJson(list);
                        Log.e("selectPositions", userMessageBuffer2);

                        mWebView.loadUrl("javascript:getSwitchPosition('" + userMessageBuffer2 + "')");
                        return;

                    }

                    // Members are serialised as a SelectMemberBean.
                    selectMemberBean.setMembersList(memberslist);

                    Log.e("userMessageBuffer", userMessageBuffer.toString());
                    String json = com.belvanex.cloud.utils.GsonUtils.parseObjToJson(selectMemberBean);
                    // When a participant picker asked for photos, selectMembers receives the JSON
                    // first; showUserMessage is called afterwards in every case.
                    if (isNeedHeadUrl && mWebView != null) {
                        isNeedHeadUrl = false;
                        Log.e("selectMembers", json);
                        mWebView.loadUrl("javascript:selectMembers('" + json + "')");
                    }

                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:showUserMessage('" + json + "')");
                    }
                }
                break;
            case ConfigUrl.RequestCode.DEPARTMENT_POSITION://跳转岗位 单选
                if (data != null) {
                    DepartmentMessageBean.PositionListBean bean = (DepartmentMessageBean.PositionListBean) data.getSerializableExtra("positionBean");
                    // The position comes back as a serialized bean; the page receives "id_name".
                    String userMessageBuffer = bean.getId() + "_" + bean.getName();
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:getSwitchPosition('" + userMessageBuffer + "')");
                    }
                }
                break;
            case RECEIVE_MEMBER://选择接收成员或分享的返回
                // Receiver picker: the raw "usersAndDepartments" string goes to getReceiveMember
                // unchanged.
                if (!isTaskShare) {
                    if (data != null) {
                        String mShare = data.getStringExtra("usersAndDepartments");
                        LogUtils.printE("GongGao", "RECEIVE_MEMBER", mShare);
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:getReceiveMember('" + mShare + "')");
                        }
                    }
                } else {
                    if (data != null) {
                        isTaskShare = false;
                        String mShare = data.getStringExtra("usersAndDepartments");
                        LogUtils.printE("GongGao", "RECEIVE_MEMBER", mShare);
                        // An empty result ends the share handling without any JS call.
                        if (TextUtils.isEmpty(mShare)) return;
                        // The share result is "<departments>&<users>", each a comma list of
                        // "id_name", and only ids are kept, each followed by a comma. E.g.
                        // "d1_Sales,d2_Ops&u1_A" gives department_ids "d1,d2," and user_ids "u1,".
                        String[] splits = mShare.split("&");
                        if (splits.length == 0) return;

                        String department_ids = "";
                        String user_ids = "";
                        // A string ending in "&" with nothing after it holds departments only,
                        // e.g. "d1_Sales&" gives department_ids "d1,".
                        if (splits.length == 1 && mShare.endsWith("&")) {//& 结尾的是部门
                            String[] split = splits[0].split(",");
                            if (split.length > 0) {
                                for (String s : split) {
                                    String[] split1 = s.split("_");
                                    for (int i = 0; i < split1.length; i++) {
                                        if (i % 2 == 0) {
                                            department_ids = department_ids + split1[0] + ",";
                                        }
                                    }
                                }
                            }
                        } else if (splits.length == 1 && mShare.startsWith("&")) {
                            // Users-only form: the single part is read into user_ids.
                            String[] split = splits[0].split(",");
                            if (split.length > 0) {
                                for (String s : split) {
                                    String[] split1 = s.split("_");
                                    for (int i = 0; i < split1.length; i++) {
                                        if (i % 2 == 0) {
                                            user_ids = user_ids + split1[0] + ",";
                                        }
                                    }
                                }
                            }
                        } else if (splits.length >= 2) {
                            // First part is departments, second part users.
                            String[] split = splits[0].split(",");
                            if (split.length > 0) {
                                for (String s : split) {
                                    String[] split1 = s.split("_");
                                    for (int i = 0; i < split1.length; i++) {
                                        if (i % 2 == 0) {
                                            department_ids = department_ids + split1[0] + ",";
                                        }
                                    }
                                }
                            }

                            String[] split2 = splits[1].split(",");
                            if (split2.length > 0) {
                                for (String s : split2) {
                                    String[] split1 = s.split("_");
                                    for (int i = 0; i < split1.length; i++) {
                                        if (i % 2 == 0) {
                                            user_ids = user_ids + split1[0] + ",";
                                        }
                                    }
                                }
                            }
                        }

                        LogUtils.printE("webView", "RECEIVE_MEMBER", user_ids);
                        LogUtils.printE("webView", "RECEIVE_MEMBER", department_ids);
                        if (mWebView != null) {
                            TaskMutilShareBean bean = new TaskMutilShareBean();
                            // The company id comes from JJApp's current company, not from the
                            // companyId field.
                            bean.setCompanyId(JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
                            bean.setUserIds(user_ids);
                            bean.setDepartmentIds(department_ids);
                            String userMessageBuffer = JsonUtils.objectToJsonForFastJson(bean);
                            LogUtils.printE("RECEIVE_MEMBER", "RECEIVE_MEMBER", userMessageBuffer);
                            // The JSON reaches getShareQuestion with a leading space inside the
                            // quotes.
                            mWebView.loadUrl("javascript:getShareQuestion(' " + userMessageBuffer + "')");
                        }
                    }
                }

                break;
            case 717://切换部门 单个返回
                if (data != null) {
                    List<SwitchMessageBean> addOfficeList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                    if (addOfficeList.size() > 0) {
                        String userMessage = "";
                        for (int i = 0; i < addOfficeList.size(); i++) {
                            // Each pass overwrites userMessage, so the page receives the last
                            // entry as "id_name".
                            userMessage = addOfficeList.get(i).getId() + "_" + addOfficeList.get(i).getName();
                        }
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:getSwitchDepartment('" + userMessage + "')");
                        }
                    }
                }
                break;
            case REQ_DRAW_FENCE://绘制围栏
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String polygon = data.getStringExtra("polygon");
                        if (!TextUtils.isEmpty(polygon)) {
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:getFenceData('" + polygon + "')");
                            }
                        }
                    }
                }
                break;
            case ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY://切换部门----切换单选带权限
                // Without data or a DEPARTMENT_TYPE nothing is sent.
                if (data == null) return;
                String departmentType = data.getStringExtra("DEPARTMENT_TYPE");

                if (TextUtils.isEmpty(departmentType)) return;
                // Both "company" and "department" send a comma-terminated list, e.g.
                // "d1_Sales,d2_Ops,", to getSwitchDepartment.
                if (departmentType.equals("company")) {

                    List<SwitchMessageBean> addOfficeList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                    if (addOfficeList.size() > 0) {
                        StringBuffer addOfficeBuffer = new StringBuffer();
                        for (int i = 0; i < addOfficeList.size(); i++) {
                            String userMessage = addOfficeList.get(i).getId() + "_" + addOfficeList.get(i).getName();
                            addOfficeBuffer.append(userMessage + ",");
                        }
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:getSwitchDepartment('" + addOfficeBuffer + "')");
                        }
                    }
                } else if (departmentType.equals("department")) {
                    List<SwitchMessageBean> addOfficeList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                    if (addOfficeList.size() > 0) {
                        StringBuffer addOfficeBuffer = new StringBuffer();
                        for (int i = 0; i < addOfficeList.size(); i++) {
                            String userMessage = addOfficeList.get(i).getId() + "_" + addOfficeList.get(i).getName();
                            addOfficeBuffer.append(userMessage + ",");
                        }
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:getSwitchDepartment('" + addOfficeBuffer + "')");
                        }
                    }
                }
                break;


            case ConfigUrl.RequestCode.OPEN_ALBUM://文件上传
                if (data != null) {
                    Uri uri = data.getData();
                    // The chosen image URI is kept in the static imageUri.
                    imageUri = uri;
                    try {
                        Bitmap bm = ImageCompressUtils.getBitmapFormUri(this, uri);
                        // The image is compressed before upload; a single file, so the batch ends
                        // at one completion.
                        File file = ImageCompressUtils.compressImage(bm);
                        if (!TextUtils.isEmpty(token)) {
                            uploadSize = 1;
                            uploadFile(file.getAbsolutePath(), token, 0);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQ_UPLOAD_IMAGE://上传图片返回
                if (resultCode == RESULT_OK) {
                    try {
                        // Only the first captured photo is used; it is compressed and uploaded as
                        // a one-file batch.
                        List<LocalMedia> obtainMultipleResult = PictureSelector.obtainSelectorList(data);
                        if (obtainMultipleResult != null && obtainMultipleResult.size() > 0) {
                            LocalMedia localMedia = obtainMultipleResult.get(0);

                            Bitmap bitmap = ImageCompressUtils.getBitmapFormUri(this, Uri.parse(localMedia.getPath()));
                            if (bitmap != null) {
                                File file = ImageCompressUtils.compressImage(bitmap);
                                if (!TextUtils.isEmpty(token)) {
                                    uploadSize = 1;
                                    uploadFile(file.getAbsolutePath(), token, 0);
                                } else {
                                    ToastUtils.showShort(getApplicationContext(), "上传失败");
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ConfigUrl.RequestCode.OPEN_FILE_MANAGER://文件上传
                if (data != null) {
                    Uri uri = data.getData();
                    // The content URI is turned into a file path; no path shows the "please choose
                    // a file" toast.
                    String filePath = UriUtils.getRealFilePath(this, uri);
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        // Size in whole MiB by integer division, so a 50.9 MiB file counts as 50
                        // and passes, while 51 MiB is rejected.
                        long fileSize = file.length() / 1024 / 1024;
                        if (fileSize > 50) {
                            ToastUtils.showLong(getApplicationContext(), "您上传的单个文件太大，已经大于50M");
                            return;
                        }
                        if (!TextUtils.isEmpty(token)) {
                            uploadFile(file.getAbsolutePath(), token, 0);
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "上传失败");
                        }
                    } else {
                        ToastUtils.showShort(this, "请选择文件");
                    }
                }
                break;
            // Files chosen in FolderActivity are read from JJApp; uploadSize is set to their count
            // so the completion handler knows when the batch is complete.
            case REQ_UPLOAD_FILE: {//文件管理器选择文件上传
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.show("获取七牛云Token失败");
                    return;
                }
                loadingStartAnimation();
                List<FileInfo> fileInfos = JJApp.getInstance().getmFileInfos();
                int size = fileInfos.size();
                // With no files the loader stops at once and nothing is uploaded.
                if (size == 0) {
                    loadingStopAnimation();
                }
                uploadSize = size;
                for (int i = 0; i < size; i++) {
                    FileInfo fileInfo = fileInfos.get(i);
                    String filePath = fileInfo.getFilePath();
                    if (!TextUtils.isEmpty(filePath)) {
                        LogUtils.printE("FileInfo", "FileInfo", "" + fileInfo.getFileSize());
                        // isSkyUpload decides whether each file goes to the sky drive, reported
                        // with its size, or to the plain upload.
                        if (isSkyUpload) {
                            uploadFileToSkyDrive(filePath, token, fileInfo.getFileSize());
                        } else {
                            uploadFile(filePath, token, 0);
                        }
                    }
                }
                // Reset after the uploads are started, so the sky-drive mode applies to this one
                // result only.
                isSkyUpload = false;
                // Emptying the shared list makes the next FolderActivity result start fresh.
                JJApp.getInstance().clearFileInfos();
                break;
            }
            case ConfigUrl.RequestCode.OPEN_PHOTO_SELECTOR: {//相册选择图片上传
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.show("获取七牛云Token失败");
                    return;
                }
                loadingStartAnimation();
                // Every selected image is uploaded; an empty selection stops the loader and
                // returns.
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList.size() == 0) {
                    loadingStopAnimation();
                    return;
                }
                uploadSize = selectList.size();
                for (LocalMedia media : selectList) {
                    // Takes the compressed file, then the path, then the real path, using the
                    // first that exists; the real path is used even if it is missing.
                    String compressPath = media.getCompressPath();
                    if (!AppUtils.isPathExists(compressPath)) {
                        compressPath = media.getPath();
                        if (!AppUtils.isPathExists(compressPath)) {
                            compressPath = media.getRealPath();
                        }
                    }
                    uploadFile(compressPath, token, 0);
                }
                break;
            }
            case REQ_IDCARD_TAKE:
                if (data == null) {
                    return;
                }
                // faceSdk is "<local file>&<remote url>"; a missing value or one that does not
                // split into exactly two parts is ignored.
                String faceSdk = data.getStringExtra("faceSdk");
                LogUtils.printE("faceSdk", "faceSdk", faceSdk);
                if (TextUtils.isEmpty(faceSdk)) {
                    return;
                }
                String[] split = faceSdk.split("&");
                if (split.length == 2) {
                    String file = split[0];
                    String url = split[1];
                    File file1 = new File(file);
                    try {

                        String encode = Base64Util.encode(FileUtils.readStream(file1.getAbsolutePath()));
                        if (!TextUtils.isEmpty(encode)) {
                            FaceIdCardBean faceIdCardBean = new FaceIdCardBean();
                            faceIdCardBean.setFile(encode);
                            faceIdCardBean.setUrl(url);
                            String faceJson = JsonUtils.objectToJsonForFastJson(faceIdCardBean);
                            LogUtils.printE("FACE_SDK", "FACE_SDK", faceJson);
                            // isIDcardJust, stored when the capture was requested, decides which
                            // side's JS function receives the Base64 file and url.
                            if (!isIDcardJust) {
                                mWebView.loadUrl("javascript:getAuthenUploadBack('" + faceJson + "')");
                            } else {
                                mWebView.loadUrl("javascript:getAuthenUploadJust('" + faceJson + "')");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                break;
            case ConfigUrl.RequestCode.REQUEST_GET_MAP_POSITION://问卷地图选点
                if (resultCode == RESULT_OK && data != null) {
                    // The chosen point is sent to getQuestionMap as fastjson JSON, only for an OK
                    // result.
                    String locationJson = JsonUtils.objectToJsonForFastJson((LocationMapBean) data.getSerializableExtra("location_map"));
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:getQuestionMap('" + locationJson + "')");
                    }
                }
                break;

            case REQ_UPLOAD_BASE64://相机
                if (resultCode == RESULT_OK) {
                    try {
                        List<LocalMedia> obtainMultipleResult = PictureSelector.obtainSelectorList(data);
                        if (obtainMultipleResult != null && obtainMultipleResult.size() > 0) {
                            // Only the first captured photo is used; it is returned to the page as
                            // a data URL without uploading.
                            String realPath = obtainMultipleResult.get(0).getPath();
                            Bitmap bitmap = ImageCompressUtils.getBitmapFormUri(this, Uri.parse(realPath));
                            if (bitmap != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Builds "data:image/png;base64," followed by the encoded
                                        // bitmap.
                                        String imageBase64 = "data:image" + "/png;base64," + ImageUtils.bitmapToBase64(bitmap);
                                        mWebView.loadUrl("javascript:getUploadBase64Data('" + imageBase64 + "')");
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * 活体检测失败时的提示
     */
    private void showErrorMessage(int resultCode) {
        // Maps liveness result codes to string resources. RESULT_CANCELED is 0, so a cancelled
        // check shows liveness_error_0; codes 8, 17 and 18 share one message, and unlisted codes
        // such as 1, 13, 15 and 21 show nothing.
        int id;
        switch (resultCode) {
            case 0:
                id = R.string.liveness_error_0;
                break;
            case 2:
                id = R.string.liveness_error_2;
                break;
            case 3:
                id = R.string.liveness_error_3;
                break;
            case 4:
                id = R.string.liveness_error_4;
                break;
            case 5:
                id = R.string.liveness_error_5;
                break;
            case 6:
                id = R.string.liveness_error_6;
                break;
            case 7:
                id = R.string.liveness_error_7;
                break;
            case 8:
            case 17:
            case 18:
                id = R.string.liveness_error_8;
                break;
            case 9:
                id = R.string.liveness_error_9;
                break;
            case 10:
                id = R.string.liveness_error_10;
                break;
            case 11:
                id = R.string.liveness_error_11;
                break;
            case 12:
                id = R.string.liveness_error_12;
                break;
            case 14:
                id = R.string.liveness_error_14;
                break;
            case 16:
                id = R.string.liveness_error_16;
                break;
            case 19:
                id = R.string.liveness_error_19;
                break;
            case 20:
                id = R.string.liveness_error_20;
                break;
            case 22:
                id = R.string.liveness_error_22;
                break;
            case 23:
                id = R.string.liveness_error_23;
                break;
            default:
                id = -1;
                break;
        }
        // Resource ids are positive, so -1 marks an unmapped code and no toast is shown.
        if (id > -1) ToastUtils.showLong(getBaseContext(), id);
    }

    /**
     * 上传活体检测图片，并把结果回传给H5
     */
    private void uploadActiviFace(String filePath, String token) {
        // Uploads the liveness photo under a random UUID name that keeps the extension; on success
        // the same local file is read, Base64-encoded and sent with its remote URL to
        // authemFaceCheck. Without a token only a toast is shown.
        if (!TextUtils.isEmpty(token)) {
            if (uploadManager == null) {
                uploadManager = new UploadManager();
            }
            String[] split = filePath.split("/");
            String fileName = split[split.length - 1];
            // A random name per upload keeps uploads of the same local file from sharing one
            // remote key.
            String fileUUID = UUID.randomUUID().toString() + "." + FileUtils.getExtensionName(filePath);
            String transPath = qiNiuYunBaseUrl + "/" + fileUUID;
            LogUtils.printE("IDcardTakeActivity", "uploadFile", "文件在七牛云的路径: " + transPath);
            uploadManager.put(filePath, fileUUID, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                    // A failed upload is only logged; the page receives nothing.
                    if (info.isOK()) {
                        try {
                            // A null read shows the conversion error toast and stops.
                            byte[] bytes = FileUtils.readStream(filePath);
                            if (bytes == null) {
                                ToastUtils.showLong(getBaseContext(), "文件转换异常!");
                                return;
                            }
                            String encode = Base64Util.encode(bytes);
                            if (!TextUtils.isEmpty(encode)) {
                                FaceIdCardBean faceIdCardBean = new FaceIdCardBean();
                                faceIdCardBean.setFile(encode);
                                faceIdCardBean.setUrl(transPath);
                                String faceJson = JsonUtils.objectToJsonForFastJson(faceIdCardBean);
                                mWebView.loadUrl("javascript:authemFaceCheck('" + faceJson + "')");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtils.printE("IDcardTakeActivity", "uploadFile", "上传失败info: " + info);
                    }
                }
            }, null);
        } else {
            ToastUtils.showShort(getBaseContext(), "获取七牛云Token失败");
        }
    }


    // Set by returnH5SelectParticipant and cleared by the next 706 result that sends
    // selectMembers.
    private boolean isNeedHeadUrl = false;

    // Kept so showUnAuthDialog does not open a second dialog while one is showing.
    private DialogHelper.CenterTipsDialog unAuthDialog;

    /**
     * 获取本地数据
     *
     * @param params
     */
    private void queryWorkAttendance(String params) {

        // Asynchronous query for rows whose key equals params; the answer reaches getLocalData
        // only after Realm delivers the results, and no matching rows means no JS call.
        List<WorkAttendanceBean> workAttendanceBeanList = new ArrayList<>();
        RealmResults<WorkAttendanceBean> results = realm.where(WorkAttendanceBean.class).equalTo("key", params).findAllAsync();
        results.addChangeListener(new RealmChangeListener<RealmResults<WorkAttendanceBean>>() {
            @Override
            public void onChange(@NonNull RealmResults<WorkAttendanceBean> results) {
                // Removing the listener on the first callback makes this a one-shot query.
                results.removeChangeListener(this);
                if (results.size() > 0) {
                    for (int i = 0; i < results.size(); i++) {
                        WorkAttendanceBean workAttendanceBean = new WorkAttendanceBean();
                        // Key and value are copied into plain beans, so Gson serialises ordinary
                        // objects rather than Realm-managed ones.
                        workAttendanceBean.setKey(results.get(i).getKey());
                        workAttendanceBean.setValue(results.get(i).getValue());
                        workAttendanceBeanList.add(workAttendanceBean);
                    }
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:getLocalData('" + new Gson().toJson(workAttendanceBeanList) + "')");
                    }
                }
            }
        });

    }

    /**
     * 保存本地数据
     *
     * @param params
     */
    private void saveWorkAttendance(String params) {
        // params must be JSON matching WorkAttendanceBean; executeTransaction runs synchronously
        // and, if creating the object throws, cancels the transaction and rethrows.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                realm.createObjectFromJson(WorkAttendanceBean.class, params);
            }
        });
    }

    /**
     * 七牛云的访问地址前缀
     */
    private String qiNiuYunBaseUrl;

    /**
     * 去申请token
     *
     * @param companyId
     */
    private void getToken(String companyId) {
        // Posts companyId to the upload-token endpoint with the session id added to the path as
        // ";JSESSIONID=..."; the reply arrives as a ResponseEvent of type MAKE_SENSITIVITY.
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.upToken + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, MAKE_SENSITIVITY);
    }

    // Only MAKE_SENSITIVITY replies are handled; a failure only toasts and leaves token unset, so
    // later uploads show the token-failure toast.
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        switch (event.type) {
            case MAKE_SENSITIVITY:
                switch (event.status) {
                    case ConfigUrl.Status.onError://失败
                        Log.e(TAG, "onResponseEvent >> " + "ConfigUrl.Type.upToken: " + event.msg);
                        ToastUtils.show(R.string.toast_tip_error_server);
                        break;
                    case ConfigUrl.Status.onSuccess://获取 token
                        if (event.success) {
                            // A successful body is parsed as TokenBean; a null parse keeps the
                            // previous token and base URL.
                            TokenBean tokenBean = JsonUtils.jsonToObjectForFastJson(event.body, TokenBean.class);
                            if (tokenBean != null) {
                                token = tokenBean.getToken();
                                // Prefix for the remote URL of every uploaded file,
                                // "<sifUrl>/<uuid.ext>".
                                qiNiuYunBaseUrl = tokenBean.getSifUrl();
                            }
                        }
                        break;
                }
                break;
        }
    }

    // Uploads one file under "<uuid>.<ext>" and records the target in tempList in start order.
    // Each successful completion adds "<base>/<uuid.ext>?name=<original name>" to pathList; when
    // pathList reaches uploadSize, the URLs are put back in start order, sent to getUploadUrl one
    // by one, and all three lists cleared. A failed upload is only logged and does not count.
    private void uploadFile(String filePath, String token, long fileLength) {
        Log.d(TAG, "filePath=" + filePath + "\nuploadSize=" + uploadSize);
        if (!TextUtils.isEmpty(token)) {
            if (uploadManager == null) {
                uploadManager = new UploadManager();
            }
            String[] split = filePath.split("/");
            String fileName = split[split.length - 1];
            String fileExtensionName = FileUtils.getExtensionName(filePath);
            // Random UUID plus the original extension, so two files with the same name never
            // collide remotely.
            String fileUUID = UUID.randomUUID().toString() + "." + fileExtensionName;
            String transPath = qiNiuYunBaseUrl + "/" + fileUUID;
            LogUtils.printE(TAG, "uploadFile", "文件在七牛云的路径: " + transPath);
            //用于标记图片
            tempList.add(transPath);
            // The original file name rides along as a query value for the page to show.
            transPath += "?name=" + fileName;
            String finalTransPath = transPath;
            uploadManager.put(filePath, fileUUID, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject response) {


                    //完 成
                    if (info.isOK()) {
                        //判断集合是否放满了需要上传的数目
                        pathList.add(finalTransPath);
                        // E.g. with a.jpg and b.pdf started in that order, if b finishes first the
                        // page still receives a then b.
                        if (pathList.size() == uploadSize) {
                            loadingStopAnimation();

                            //避免上传时图片水印出现顺序错乱的问题
                            for (int i = 0; i < tempList.size(); i++) {
                                for (int j = 0; j < pathList.size(); j++) {
                                    // contains matches the finished URL that begins with this
                                    // target; the UUID names keep targets distinct.
                                    if (pathList.get(j).contains(tempList.get(i))) {
                                        filePathList.add(pathList.get(j));
                                        break;
                                    }
                                }
                            }

                            // Cleared so the next batch starts empty; filePathList is cleared
                            // after sending.
                            pathList.clear();
                            tempList.clear();

                            if (mWebView != null) {
                                LogUtils.printE(TAG, "uploadFile", "实际上传文件数目: " + filePathList.size());
                                for (int i = 0; i < filePathList.size(); i++) {
                                    LogUtils.printE(TAG, "uploadFile", "实际上传文件路径: " + filePathList.get(i));
                                    // One getUploadUrl call per file, in start order.
                                    mWebView.loadUrl("javascript:getUploadUrl('" + filePathList.get(i) + "')");
                                }
                                filePathList.clear();
                            }

                        }
                    } else {
                        LogUtils.printE(TAG, "uploadFile", "上传失败info: " + info);
                    }
                }
            }, null);
        } else {
            ToastUtils.showShort(this, "获取七牛云Token失败");
        }
    }

    // Set by the SKYDRIVE_UPLOAD command and cleared in the REQ_UPLOAD_FILE result.
    private boolean isSkyUpload = false; //标记网盘上传和认证的时候的上传。

    // Same batch scheme as uploadFile, but each entry is an UploadBean of name, URL and size, and
    // the batch ends with one getSkyDriveData call per file carrying that bean as JSON.
    private void uploadFileToSkyDrive(String filePath, String token, long fileLength) {
        if (!TextUtils.isEmpty(token)) {
            if (uploadManager == null) {
                uploadManager = new UploadManager();
            }
            String[] split = filePath.split("/");
            String fileName = split[split.length - 1];
            String fileExtensionName = FileUtils.getExtensionName(filePath);
            String fileUUID = UUID.randomUUID().toString() + "." + fileExtensionName;
            String transPath = qiNiuYunBaseUrl + "/" + fileUUID;
            LogUtils.printE(TAG, "uploadFile", "文件在七牛云的路径: " + transPath);
            //用于标记图片
            tempUploadBeanList.add(new UploadBean(fileName, transPath, String.valueOf(fileLength)));
            // The temp bean's url has no name suffix while the finished one does, so contains
            // pairs them below.
            String finalTransPath1 = transPath + "?name=" + fileName;
            uploadManager.put(filePath, fileUUID, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                    //完 成
                    if (info.isOK()) {
                        //判断集合是否放满了需要上传的数目
                        uploadBeanList.add(new UploadBean(fileName, finalTransPath1, String.valueOf(fileLength)));
                        // Checked against the same uploadSize set by the REQ_UPLOAD_FILE result.
                        if (uploadBeanList.size() == uploadSize) {
                            loadingStopAnimation();
                            //避免上传时图片水印出现顺序错乱的问题
                            for (int i = 0; i < tempUploadBeanList.size(); i++) {
                                for (int j = 0; j < uploadBeanList.size(); j++) {
                                    if (uploadBeanList.get(j).getUrl().contains(tempUploadBeanList.get(i).getUrl())) {
                                        afterUploadBeanList.add(uploadBeanList.get(j));
                                        break;
                                    }
                                }
                            }
                            // Cleared so the next batch starts empty; afterUploadBeanList is
                            // cleared after sending.
                            uploadBeanList.clear();
                            tempUploadBeanList.clear();
                            if (mWebView != null) {
                                for (int i = 0; i < afterUploadBeanList.size(); i++) {
                                    String skyDriveData = JsonUtils.objectToJsonForFastJson(afterUploadBeanList.get(i));
                                    // Each bean goes to getSkyDriveData as fastjson JSON, in start
                                    // order.
                                    mWebView.loadUrl("javascript:getSkyDriveData('" + skyDriveData + "')");
                                    LogUtils.printE(TAG, "uploadFile_2", "传递给webview的参数: " + skyDriveData);
                                }
                                afterUploadBeanList.clear();
                            }
                        }
                        LogUtils.printE(TAG, "uploadFile", "传递给webview的参数: " + finalTransPath1);
                    } else {
                        LogUtils.printE(TAG, "uploadFile", "上传失败info: " + info);
                    }
                }
            }, null);
        } else {
            ToastUtils.showShort(this, "获取七牛云Token失败");
        }
    }


    // Last image URI chosen in the OPEN_ALBUM result; static, so it is shared by all instances.
    private static Uri imageUri;
    private static String imageName;


    // Downloads the files one at a time: each thread saves msgList[index] as
    // Documents/<name>.<type>, records the path, then either starts the next index, which equals
    // the count saved so far, or after the last file shows the send dialog on the UI thread.
    private void startDownLoadImg(List<FileMsg> msgList, int index) {
        // An index past the end stops the chain; sendFileMsg starts it at 0.
        if (index >= msgList.size()) {
            return;
        }
        FileMsg
                fileMsg = msgList.get(index);
        String imageUrl = fileMsg.getFileUrl();
        String name = fileMsg.getName();
        String type = fileMsg.getType();
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(imageUrl);
                    // The app-specific Documents directory on external storage.
                    File baseDir = JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                    File file = new File(baseDir.getPath() + "/" + name + "." + type);
                    // Canonical-path check: a name such as "../x" resolves outside baseDir and the
                    // download is refused with IOException.
                    if (!isInsideDir(baseDir, file)) {
                        throw new IOException("invalid file name: " + name);
                    }
                    //做一个联网的操作
                    try (InputStream is = url.openStream();
                         FileOutputStream fos = new FileOutputStream(file)) {
                        // Copies one byte at a time until read returns -1; try-with-resources
                        // closes both streams even when the copy fails.
                        int data = 0;
                        while ((data = is.read()) != -1) {
                            fos.write(data);
                        }
                    }

                    String pathFile = file.getAbsolutePath();
                    // downloadFilePath is emptied by sendFileMsg before the chain starts, so its
                    // size counts this chain's files.
                    downloadFilePath.add(pathFile);
                    if (downloadFilePath.size() == msgList.size()) {
                        //切换到主线程更新UI
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingStopAnimation();
                                showAlertDialog();
                            }
                        });

                    } else {
                        // The next download runs on a new thread started from this one.
                        startDownLoadImg(msgList, downloadFilePath.size());
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    loadingStopAnimation();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong(getBaseContext(), "网络地址异常!");
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    loadingStopAnimation();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong(getBaseContext(), "文件下载异常!");
                        }
                    });
                }
            }
        }.start();


    }

    // Local paths of the files downloaded for sending; sendFileMsg clears it and the send dialog
    // reads it.
    private final List<String> downloadFilePath = new ArrayList<>();

    /**
     * 判断文件是否位于指定目录之内
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator stops a sibling directory with the same prefix from passing: for
        // dir /a/docs, /a/docs2/f fails and /a/docs/f passes.
        String dirPath = dir.getCanonicalPath() + File.separator;
        // Canonical paths resolve "..", "." and symbolic links before the comparison.
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 网盘文件下载
     *
     * @param params1
     */
    private void sKydriveFileDownload(String params1) {
        // params1 is decoded JSON with file.url and file.fileName; empty input, a failed parse, a
        // missing file object or an empty url returns early.
        if (TextUtils.isEmpty(params1)) return;
        SkiveDownloadBean bean = JsonUtils.jsonToObjectForFastJson(params1, SkiveDownloadBean.class);
        if (bean == null) return;
        SkiveDownloadBean.FileBean file = bean.getFile();
        if (file == null) return;
        file.getFileType();
        String filePath = file.getUrl();
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showLong(getBaseContext(), "文件路径为空!");
            return;
        }
        String fileName = file.getFileName();
        // The download runs on a background thread; the success toast and media scan are posted
        // back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(filePath);
                    // Documents/jijiFile is created if missing.
                    File fileDir = new File(JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/jijiFile");
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    // A file with the same name is replaced, because FileOutputStream truncates an
                    // existing file.
                    File file = new File(JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/jijiFile/" + fileName);
                    // Names that resolve outside jijiFile are refused before any byte is written.
                    if (!isInsideDir(fileDir, file)) {
                        throw new IOException("invalid file name: " + fileName);
                    }
                    //做一个联网的操作
                    try (InputStream is = url.openStream();
                         FileOutputStream fos = new FileOutputStream(file)) {
                        int data = 0;
                        while ((data = is.read()) != -1) {
                            fos.write(data);
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingStopAnimation();
                            ToastUtils.showLong(getBaseContext(), "文件下载成功!");
                            allScan();
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    loadingStopAnimation();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong(getBaseContext(), "网络地址异常!");
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    loadingStopAnimation();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong(getBaseContext(), "文件下载异常!");
                        }
                    });
                }
            }
        }).start();

    }

    /*分享问卷*/
    private void shareQuestionnaireByShareSDK(String params1) {
        // Copies the page's share JSON into a ShareModel and dispatches on the trimmed "type": qq
        // 6, qqzone 4, wechat 2, wzone 3, weibo 5, jijcloud 1. Missing keys become empty strings
        // through optString.
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(params1);
            String imgUrl = jsonObject.optString("src");//图片
            String url = jsonObject.optString("url");//网址
            String title = jsonObject.optString("title");//标题
            String content = jsonObject.optString("content");//内容
            String shareType = jsonObject.optString("type");//分享类型 qq qqzone wechat wzone weibo jijcloud
            String extra = jsonObject.optString("extra");//自定义的json字符串
            String pageType = jsonObject.optString("pageType");
            String questionnaireUid = jsonObject.optString("questionnaireUid");
            String companyId = jsonObject.optString("companyId");
            String shareClassType = jsonObject.optString("shareClassType");
            String resumeId = jsonObject.optString("resumeId");
            String candidateName = jsonObject.optString("candidateName");

            ShareModel shareModel = new ShareModel();
            shareModel.setTitle(title);
            shareModel.setText(content);
            shareModel.setImageUrl(imgUrl);
            shareModel.setUrl(url);
            shareModel.setExtras(extra);//自定义的json字符串
            shareModel.setPageType(pageType);
            shareModel.setQuestionnaireUid(questionnaireUid);
            shareModel.setCompanyId(companyId);
            shareModel.setShareClassType(shareClassType);
            shareModel.setResumeId(resumeId);
            shareModel.setCandidateName(candidateName);
            // An empty type shows a toast and nothing is shared; an unknown one shows a toast
            // naming it.
            if (TextUtils.isEmpty(shareType)) {
                ToastUtils.showLong(getBaseContext(), "分享类型为空!");
                return;
            }
            if (shareType.trim().equals("qq")) {
                shareModel.setShareType(6);
                qq(shareModel);
            } else if (shareType.trim().equals("qqzone")) {
                shareModel.setShareType(4);
                qzone(shareModel);
            } else if (shareType.trim().equals("wechat")) {
                shareModel.setShareType(2);
                wechat(shareModel);
            } else if (shareType.trim().equals("wzone")) {
                shareModel.setShareType(3);
                wechatMoments(shareModel);
            } else if (shareType.trim().equals("weibo")) {
                shareModel.setShareType(5);
                weiboShare(shareModel);
            } else if (shareType.trim().equals("jijcloud")) {
                // jijcloud opens QuestionShareActivity and sets isTaskShare for the returning
                // result.
                shareModel.setShareType(1);
                jijiFriendInvite(shareModel);
            } else {
                ToastUtils.showLong(getBaseContext(), "分享类型不支持:" + shareType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*分享邀请员工*/
    private void inviteFriendByShareSDK(String params1) {
        // Reads src, url, title and content from the JSON and shows the share popup at the bottom
        // of fl_web_h5; invalid JSON is printed and nothing is shown.
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(params1);
            String src = jsonObject.optString("src");//图片
            String url = jsonObject.optString("url");//网址
            String title = jsonObject.optString("title");//标题
            String content = jsonObject.optString("content");//内容

            SharePopupWindow sharePopupWindow = new SharePopupWindow(this);
            ShareModel shareModel = new ShareModel();
            shareModel.setTitle(title);
            shareModel.setText(content);
            shareModel.setImageUrl(src);
            shareModel.setUrl(url);
            sharePopupWindow.setShareModel(shareModel);
            //图片
            sharePopupWindow.showShareWindow(0);
            sharePopupWindow.showAtLocation(findViewById(R.id.fl_web_h5), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Parses a JSON array of {name, size, type, fileUrl} into fileMsgList, then starts downloading
    // with the loader showing. Invalid JSON returns silently; an empty array shows the
    // send-failure toast.
    private void sendFileMsg(String params1) {
        fileMsgList = new ArrayList<>();
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(params1);
            for (int i = 0; i < jsonArray.length(); i++) {
                FileMsg fileMsg = new FileMsg();
                org.json.JSONObject jsonObject = jsonArray.optJSONObject(i);
                String fileName = jsonObject.optString("name");//文件名称
                double fileSize = jsonObject.optDouble("size");//大小
                String fileType = jsonObject.optString("type");//类型
                String fileUrl = jsonObject.optString("fileUrl");//网络地址
                if (fileUrl.startsWith(".")) {
                    fileUrl = "http://" + fileUrl.substring(1);
                }
                // A name with exactly one dot loses its extension, e.g. "plan.pdf" becomes "plan",
                // while "a.b.pdf" stays whole; the type field supplies the extension when the file
                // is saved.
                String[] split = fileName.split("\\.");
                if (split.length == 2) {
                    fileMsg.setName(split[0]);
                } else {
                    fileMsg.setName(fileName);
                }

                fileMsg.setSize(fileSize);
                fileMsg.setFileUrl(fileUrl);
                fileMsg.setType(fileType);
                fileMsgList.add(fileMsg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (fileMsgList == null || fileMsgList.size() == 0) {
            ToastUtils.showLong(getBaseContext(), "发送失败，获取发送数据异常");
            return;
        }
        loadingStartAnimation();

        // Cleared first because startDownLoadImg uses its size as the next index and to detect the
        // last file.
        downloadFilePath.clear();
        startDownLoadImg(fileMsgList, 0);
    }

    /**
     * 集集好友分享
     *
     * @param shareModel
     */
    private void jijiFriendInvite(ShareModel shareModel) {
        // The RECEIVE_MEMBER result will take the share branch and send the chosen ids to
        // getShareQuestion.
        isTaskShare = true;
        Intent intent = new Intent();
        intent.putExtra("departmentMessage", "");
        intent.putExtra("memberMessage", "");
        intent.putExtra("shareModel", shareModel);
        intent.setClass(this, QuestionShareActivity.class);
        startActivityForResult(intent, RECEIVE_MEMBER);
    }

    // Only logs the share model.
    private void wechat(ShareModel shareModel) {
        Log.e("shareModel", shareModel.toString());
    }

    private void qq(ShareModel shareModel) {
    }

    private void qzone(ShareModel shareModel) {
    }

    private void weiboShare(ShareModel shareModel) {
    }

    private void wechatMoments(ShareModel shareModel) {
    }

    private void sendFileToOthers(String filePath) {
        // Wraps the file in a RongIM file message for mTargetId and conversationType from the
        // launching intent; on success a toast shows and the activity finishes, on error only a
        // toast shows.
        Message message = null;
        FileMessage file = FileMessage.obtain(getFileUri(filePath));
        message = Message.obtain(mTargetId, conversationType, file);

        RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int i) {
            }

            @Override
            public void onCanceled(Message message) {

            }

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                ToastUtils.showLong(getBaseContext(), "分享成功！");
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showLong(getBaseContext(), "分享失败！");
            }
        });
    }

    public Uri getFileUri(String filePath) {
        // The share2 helper builds the Uri for the file with a wildcard MIME type.
        return FileUtil.getFileUri(this, "*/*", new File(filePath));
    }

    // Confirming sends every downloaded path in order, one message each; cancelling only closes
    // the dialog and keeps the files.
    private void showAlertDialog() {
        View view = View.inflate(getBaseContext(), R.layout.share_dialog_item, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        TextView tvTitle = view.findViewById(R.id.sendTitle);
        TextView tvCancel = view.findViewById(R.id.sendCancel);
        TextView tvConfirm = view.findViewById(R.id.sendEnter);
        // The title names JJApp's current share title.
        tvTitle.setText("是否将文件分享给：" + JJApp.getInstance().getShareTitle());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < downloadFilePath.size(); i++) {
                    sendFileToOthers(downloadFilePath.get(i).trim());
                }
                dialog.dismiss();
            }
        });
    }


    public void allScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //如果是4.4及以上版本
            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();
        } else { //4.4以下下系统调用方法
            // Below Android 4.4 a media-mounted broadcast for jijiFile asks the media scanner to
            // index the downloaded files.
            sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/jijiFile/")));
        }
    }


    // Tracks the current page URL for the bridge check, routes non-web schemes to other apps or
    // the payment handler, and injects request info and permissions into base-URL pages once they
    // finish.
    private class JJWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            Log.d(TAG, "onPageStarted: " + maskTokens(url));
            // mPageUrl gates every bridge call and is updated at page start, before the new page's
            // scripts run.
            mPageUrl = url;
            // A punch or watermark camera page turns on the punch-clock behaviour even when the
            // activity was opened with another tag.
            if(url.contains("punchClockView") || url.contains("watermarkCamera")) {
                isPunchClock = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            Log.d(TAG, "shouldOverrideUrlLoading", "url: " + maskTokens(url));
            //http/https 在当前 WebView 内加载，其他协议交给外部应用或微信支付处理。
            if (TextUtils.isEmpty(url)) {
                // Returning true means this code handled the URL, so an empty one loads nothing.
                return true;
            }
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception exception) {
                Log.e("uri", "===" + exception.getMessage());
            }
            // A URL that cannot be parsed is swallowed and not loaded.
            if (uri == null) {
                return true;
            }
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                // The face-verification callback URL is replaced by the local face result page
                // under baseUrl.
                if (url.contains("identity/person/authResult/FACE_CALLBACK")) {
                    String url2 = HttpRequestUrl.baseUrl + "/webpage/mods/h5/page/contractReg/faceResult.html";
                    try {
                        mWebView.loadUrl(URLDecoder.decode(url2, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Loading the URL here and returning true keeps web navigation inside this
                    // WebView.
                    view.loadUrl(url);
                }
                return true;
            } else if ("js".equals(scheme)) {

                // js: scheme URLs are always consumed and never loaded.
                if (uri.getAuthority().equals("tsignRealBack")) { //e签宝实名认证回调
                    if (uri.getQueryParameter("verifycode") != null) {
                        uri.getQueryParameter("verifycode");
                    }
                    uri.getBooleanQueryParameter("status", false);
                }
                return true;
            } else if ("alipays".equals(scheme)) {
                //需要以处理跨界协议进行后续处理。
                try {
                    // Alipay links open in whichever app handles that scheme.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // When no app can open it, false lets the WebView try the URL itself.
                    return false;
                }
            } else if (!URLUtil.isNetworkUrl(url)) {
                // Non-network schemes: the payment handler gets its own launch URL, everything
                // else becomes an ACTION_VIEW intent whose failure is only printed.
                if (mWXH5PayHandler != null && mWXH5PayHandler.isWXLaunchUrl(url)) {
                    mWXH5PayHandler.launchWX(view, url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else {
                // A WeChat H5 payment URL creates a new handler whose pay() decides the return
                // value; the next network URL is either its redirect, which is handled and the
                // handler dropped, or clears the handler.
                if (WXH5PayHandler.isWXH5Pay(url)) {
                    mWXH5PayHandler = new WXH5PayHandler();
                    return mWXH5PayHandler.pay(url);
                } else if (mWXH5PayHandler != null) {
                    if (mWXH5PayHandler.isRedirectUrl(url)) {
                        boolean result = mWXH5PayHandler.redirect();
                        mWXH5PayHandler = null;
                        return result;

                    } else {
                        mWXH5PayHandler = null;
                    }
                }
            }
            // WebViewClient's default returns false, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Every finished page stops the loader; punch-clock pages also request a fix if none is
         * cached and receive the Wi-Fi and position string and the mock-app list.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (isPunchClock) {
                if (TextUtils.isEmpty(positionMessage)) {
                    getCurrentLocation();
                }
                returnH5ChockType();//wifi点击
                returnH5MockAppList();//mock应用
            }
            loadingStopAnimation();
            // The permission JSON is read from SPUtils under the key "permisionJson", with an
            // empty default.
            String jurisdictionForWorkCloud = SPUtils.getInstance().getString("permisionJson", "");
            Log.e(TAG, "jurisdictionForWorkCloud = " + jurisdictionForWorkCloud);

            if (mWebView != null) {
                // Any URL outside baseUrl is excluded, and the substring tests also exclude
                // contract, e-sign, verification and payment pages even under baseUrl.
                if (url.contains("index.html#/partyBLaborContractSignPDF")
                        || url.contains("contractReg/signContract.html")
                        || url.contains("contractReg/cancelContract")
                        || url.contains("idverify.esign.cn/identity")
                        || url.contains("ida.webank.com")
                        || url.contains("custweb.alipay.com")  //支付宝 （使用浏览器的时候）
                        || url.contains("render.alipay.com")  //支付宝
                        || url.contains("esign")
                        || url.contains("tsign")
                        || !isBaseUrl(url)
                ) {//签约、实名认证、支付页面及其他网站的页面不注入
                } else {

                    // Request info is written into the page before the permission call below.
                    JJTJavaToJS.writeRequestInfoToJS(mWebView);

                    LogUtils.printE("permissionChanged", "permissionChanged", jurisdictionForWorkCloud);
                    // An empty permission string is sent as ''; otherwise the JSON is sent with a
                    // leading space inside the quotes.
                    if (TextUtils.isEmpty(jurisdictionForWorkCloud)) {
                        mWebView.loadUrl("javascript:getJurisdiction('')");
                    } else {
                        mWebView.loadUrl("javascript:getJurisdiction(' " + jurisdictionForWorkCloud + "')");
                    }

                }
            }
            // The title is set after super.onPageFinished, from the finished page's title.
            super.onPageFinished(view, url);
            if (mTitleView != null) {
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    mTitleView.setTextSize(18);
                    // Titles of 20 or more characters drop from 18 sp to 14 sp; an empty title
                    // leaves the old text.
                    if (title.length() >= 20) mTitleView.setTextSize(14);
                    mTitleView.setText(title);
                }
            }
        }
    }


    // The @Subscribe handlers in this class depend on this returning true.
    @Override
    public boolean useEventBus() {
        return true;
    }

    private final BroadcastReceiver permissionChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                // Rereads the stored "permisionJson" and sends it to getJurisdiction in the same
                // format onPageFinished uses.
                if (intent.getAction().equals("permissionChanged")) {
                    LogUtils.printE("PermisionChanged", "PermisionChanged", "PermisionChanged");
                    String jurisdictionForWorkCloud = SPUtils.getInstance().getString("permisionJson", "");
                    if (TextUtils.isEmpty(jurisdictionForWorkCloud)) {
                        mWebView.loadUrl("javascript:getJurisdiction('')");
                    } else {
                        mWebView.loadUrl("javascript:getJurisdiction(' " + jurisdictionForWorkCloud + "')");
                    }
                } else if (intent.getAction().equals("ExamChanged")) {
                    String data = intent.getStringExtra("content");
                    if (mWebView != null) {
                        // JSONObject.quote wraps and escapes the "content" text, so quotes inside
                        // it stay inside the JS string, e.g. a"b becomes examineUpdate("a\"b"); a
                        // missing extra arrives as the text "null".
                        mWebView.evaluateJavascript("examineUpdate(" + org.json.JSONObject.quote(String.valueOf(data)) + ")", null);
                    }
                }
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent is replaced; the page is not reloaded, but later getIntent reads
        // such as the conversation target for file sending see the new extras.
        setIntent(intent);

    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored until isPunchClock is set, even though the listener is installed
        // earlier.
        if (!isPunchClock) return;
        if (aMapLocation != null) {
            Log.i(TAG, "onLocationChanged ErrorCode: " + aMapLocation.getErrorCode());
            // A successful fix builds positionMessage and pushes the Wi-Fi and position, mock flag
            // and position to the page; an error is only logged.
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                Log.i(TAG, "onLocationChanged LocationType: " + aMapLocation.getLocationType());
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                // A new buffer per fix, so the address is never appended to an older one.
                buffer = new StringBuffer();
                buffer.append(aMapLocation.getCity()).append(aMapLocation.getDistrict());
                buffer.append(aMapLocation.getStreet()).append(aMapLocation.getStreetNum());

                if (!TextUtils.equals(positionMessage, buffer.toString() + "_" + aMapLocation.getLatitude() + "_" + aMapLocation.getLongitude())) {
                    LogUtils.printE(TAG, "OnLocalChange", "notelse;");
                } else {
                    LogUtils.printE(TAG, "OnLocalChange", "espqul;");
                }
                // Format "<address>_<latitude>_<longitude>", e.g. "CityDistrictRoad1_30.1_120.2".
                positionMessage = buffer.toString() + "_" + aMapLocation.getLatitude() + "_" + aMapLocation.getLongitude();
                // Order matters for the page: Wi-Fi and position string first, then the mock flag,
                // then getGpsPositonMessage.
                returnH5ChockType();
                returnH5isMockLocation();
                returnH5CurrentPosition();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    public void loadingStartAnimation() {
        // Nothing is shown once the activity is finishing; isShowing keeps a second start from
        // restarting the animation.
        if (isFinishing()) return;
        if (mLoadingView != null && !mLoadingView.isShowing()) mLoadingView.startAnimation();
    }

    // Also skipped while finishing; it stops the loader only when it is showing.
    public void loadingStopAnimation() {
        if (isFinishing()) return;
        if (mLoadingView != null && mLoadingView.isShowing()) mLoadingView.stopAnimation();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(TaskShareBean mShare) {
        // Only IS_TASK_SHARE events are handled; the group flag and user id are copied only when
        // non-empty.
        if (mShare.getType().trim().equals("IS_TASK_SHARE")) {
            TaskShareBean taskShareBean = new TaskShareBean();
            if (!TextUtils.isEmpty(mShare.getIsGroup())) {
                taskShareBean.setIsGroup(mShare.getIsGroup());
            }
            if (!TextUtils.isEmpty(mShare.getUserId())) {
                taskShareBean.setUserId(mShare.getUserId());
            }
            String userMessageBuffer = JsonUtils.objectToJsonForFastJson(taskShareBean);
            // The JSON reaches getShareQuestion with a leading space inside the quotes, as in the
            // RECEIVE_MEMBER share branch.
            mWebView.loadUrl("javascript:getShareQuestion(' " + userMessageBuffer + "')");
        }
    }

    /**
     * 外勤打卡结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOutsidePunchEvent(OutsidePunchClockEvent event) {
        // Status 1 reloads the page through reloadHtml and status 3 calls goReplace; other
        // statuses are ignored.
        if (event.getStatus() == 1) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript:reloadHtml()");
            }
        } else if (event.getStatus() == 3) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript:goReplace()");
            }
        }
    }

    /**
     * 人脸打卡结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFaceAuthEvent(FaceAuthEvent event) {
        // Handles only events of type 3; a successful result with punch type 1 sends nothing.
        if (event != null && event.getType() == 3) {
            if (event.getPunchType() == 1 && event.getResult()) {
                return;
            }
            if (mWebView != null) {
                // Result "1" or "0", the person's face URL and the punch type go to
                // getFaceClockResult as Gson JSON.
                String faceUrl = JJApp.getInstance().getPersonaInfoBean().getFaceUrl();
                String result = event.getResult() ? "1" : "0";
                FaceResultBean faceResultBean = new FaceResultBean(result, faceUrl, event.getPunchType());
                String faceResultJson = new Gson().toJson(faceResultBean);
                mWebView.loadUrl("javascript:getFaceClockResult('" + faceResultJson + "')");
            }
        }
    }

    /**
     * 更换人脸的回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFaceRetryAuthEvent(FaceRetryAuthEvent event) {
        // The new face URL from the event goes to getChangeFace.
        if (mWebView != null) {
            String faceUrl = event.getFaceUrl();
            mWebView.loadUrl("javascript:getChangeFace('" + faceUrl + "')");
        }
    }

    /**
     * 未采集人脸时的提示框
     */
    private void showUnAuthDialog() {
        // While a dialog is showing no second one is built.
        if (unAuthDialog != null && unAuthDialog.isShowing()) {
            return;
        }
        unAuthDialog = new DialogHelper.CenterTipsDialog(this, R.layout.dialog_center_tips_2, new int[]{R.id.tv_tip_left, R.id.tv_tip_right}, false);
        unAuthDialog.show();
        TextView tvContent = unAuthDialog.findViewById(R.id.tvContent);
        TextView tvLeft = unAuthDialog.findViewById(R.id.tv_tip_left);
        TextView tvRight = unAuthDialog.findViewById(R.id.tv_tip_right);
        View divider = unAuthDialog.findViewById(R.id.divider);
        // The left button and divider are hidden, so only the right button shows, and it just
        // closes the dialog.
        tvLeft.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        tvContent.setText(getString(R.string.unauth_content));
        tvLeft.setText(getString(R.string.face_back));
        tvRight.setText(getString(R.string.go_certify));
        unAuthDialog.setOnCenterItemClickListener(new DialogHelper.CenterTipsDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View view) {
                if (view.getId() == R.id.tv_tip_right) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 拼接请求 H5 时需要的 token 与签名参数
     */
    private String addTokens() {
        // Builds the session suffix in a fixed order starting with "&clientToken=", which
        // maskTokens relies on: clientToken, privateKey, fkUserId, fkCompanyId, fkTimestamp in
        // epoch milliseconds, and fkNonce as a 32-character hex UUID without dashes. Missing
        // values become empty, e.g. "&fkCompanyId=&fkTimestamp=...". Each call gives a new
        // timestamp and nonce.
        StringBuilder builder = new StringBuilder();
        String clientToken = SPUtils.getInstance().getString("key_client_token", "");
        String privateKey = SPUtils.getInstance().getString("key_private_key", "");
        builder.append("&clientToken=");
        builder.append(clientToken);
        builder.append("&privateKey=");
        builder.append(privateKey);
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            builder.append("&fkUserId=");
            builder.append(JJApp.getInstance().getPersonaInfoBean().getId());
        } else {
            builder.append("&fkUserId=");
            builder.append("");
        }
        if (JJApp.getInstance().getPersonaInfoBean() != null
                && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            builder.append("&fkCompanyId=");
            builder.append(JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        } else {
            builder.append("&fkCompanyId=");
            builder.append("");
        }
        return builder.append("&fkTimestamp=").append(System.currentTimeMillis())
                .append("&fkNonce=").append(UUID.randomUUID().toString().replace("-", "")).toString();
    }

    /**
     * 只给配置的服务器上的页面拼接 token 与签名参数，其他网站的地址不带
     */
    private String addTokens(String url) {
        return isBaseUrl(url) ? addTokens() : "";
    }

    /**
     * 地址是否在配置的服务器下（协议、主机、端口与路径前缀都相同）
     */
    private static boolean isBaseUrl(String url) {
        // A plain string prefix test against HttpRequestUrl.baseUrl; null gives false.
        return url != null && url.startsWith(HttpRequestUrl.baseUrl);
    }

    /**
     * 高德定位错误码对应的提示
     */
    private String getErrorMessage(int errorCode) {
        // Maps AMap location error codes to user messages; unknown codes give an empty string.
        String message;
        switch (errorCode) {
            case AMapLocation.ERROR_CODE_INVALID_PARAMETER:
                message = "一些重要参数为空，如context：";
                break;
            case AMapLocation.ERROR_CODE_FAILURE_WIFI_INFO:
                message = "定位失败，由于仅扫描到单个wifi，且没有基站信息，请重新尝试！";
                break;
            case AMapLocation.ERROR_CODE_FAILURE_CONNECTION:
                message = "请求服务器过程中的异常，多为网络情况差，链路不通导致";
                break;
            case AMapLocation.ERROR_CODE_FAILURE_LOCATION:
                message = "定位服务返回定位失败。";
                break;
            case AMapLocation.ERROR_CODE_FAILURE_CELL:
                message = "定位时的基站信息错误。";
                break;
            case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                message = "缺少定位权限。";
                break;
            case AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP:
                message = "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用。";
                break;
            case AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES:
                message = "GPS 定位失败，由于设备当前 GPS 状态差。";
                break;
            default:
                message = "";
                break;
        }
        return message;
    }

    private void comeToAttendanceMapViewActivity(AttendanceRangeBean attendanceRangeBean) {
        // After location permission, opens the attendance range map with the bean under
        // "AttendanceTransTag".
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.string_location)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent();
                            intent.setClass(WebH5Activity.this, AttendanceDistanceMapActivity.class);
                            intent.putExtra("AttendanceTransTag", attendanceRangeBean);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 更换人脸
     */
    public void replaceFaceAuth() {
        // Opens face collection with type 1 and isChangeFace set.
        Intent intent = new Intent(this, FaceCollectGuideActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("isChangeFace", true);
        startActivity(intent);
    }


    /**
     * 获取当前定位
     */
    private void getCurrentLocation() {
        // Does nothing until initAMapLocationClient has created the client, which happens only
        // after location and phone-state permissions were all granted; location permission is
        // checked again before each pull.
        if (mLocationClient != null) {

            XXPermissions.with(this)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .interceptor(new PermissionInterceptor(getResources().getString(R.string.string_location)))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                pullCurrentLocation();
                            }
                        }
                    });

        }
    }



    /**
     * 初始化高德地图定位
     */
    private void initAMapLocationClient() {
        Log.d(TAG, "initAMapLocationClient...");
        // AMap requires the privacy show and agree calls before a location client is created.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);

        // The constructor can throw; the error is printed and mLocationClient stays null, so later
        // location calls do nothing.
        try {
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        // Address lookup makes city, district, street and number available to onLocationChanged.
        mLocationOption.setNeedAddress(true);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        // The options are applied to the client below and again in pullCurrentLocation.
        mLocationOption.setOnceLocationLatest(true);
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(this);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // Location starts here only for punch-clock pages; others start it later through
            // getCurrentLocation.
            if (isPunchClock) mLocationClient.startLocation();
        }
    }

    /**
     * 拉取当前定位
     */
    private void pullCurrentLocation() {
        // Listener and options are applied again before each start; onPause stops location, and
        // onResume comes back through here.
        mLocationClient.setLocationListener(this);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // mLocationClient must be non-null here, which getCurrentLocation checks before requesting
        // permission.
        mLocationClient.startLocation();
    }

    /**
     * 打开手机设置
     *
     * @param context
     */
    private void startAppSettings(Context context) {
        // Opens this app's details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        context.startActivity(intent);
    }

    /**
     * 保存 base64 图片到相册
     *
     * @param params1
     */
    private void saveImgToGally(String params1) {
        // Reads "imageBase64" from the JSON; invalid JSON leaves an empty string, and the save
        // result decides which toast shows.
        String baseImgStr = "";
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(params1);
            baseImgStr = jsonObject.optString("imageBase64");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = FileUtils.decodeBase64ToBitmap(baseImgStr);

        if (FileUtils.saveImageToGallery(this, bitmap)) {
            ToastUtils.showLong(getBaseContext(), "保存成功!");
        } else {
            ToastUtils.showLong(getBaseContext(), "保存失败!");
        }

    }

    private void requestPhoneStatePermission() {
        // Single READ_PHONE_STATE request; once granted the model and IMEI go to the page's
        // device-info function, and a denial sends nothing.
        XXPermissions.with(this)
                // 申请单个权限
                .permission(Manifest.permission.READ_PHONE_STATE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_storage_h5_reason)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // 申请成功
                            String imei = AppUtils.getIMEI(getBaseContext());
                            String systemModel = AppUtils.getSystemModel();
                            LogUtils.printE("WebView", "imei", imei + "--" + systemModel);
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:getDeviceTypegetDeviceTypeAndMacAddress(' " + systemModel + "','" + imei + "')");
                            }

                        }
                    }
                });
    }

    private void startActiveActivity() {
        startInteractive();
    }

    /**
     * 校验人脸 SDK 权限后拍摄身份证
     */
    private void takePhotosInFaceSdk() {
        // Initialises the face SDK first; only when its check reports at least one
        // interfaceProductOne entry is camera permission asked and IDCardTakeActivity opened,
        // returning as REQ_IDCARD_TAKE. Otherwise nothing happens, and a failed init shows its
        // message.
        CDPDataApi.getInstance().init(getApplicationContext(), CDP_APP_KEY, new CallBackListener() {
            @Override
            public void onSuccess(String result) {
                BaseModel model = GsonUtils.getInstance().fromJson(result, CheckUserModel.class);
                if (model != null && model.data != null && ((CheckUserModel) model.data).interfaceProductOne != null
                        && ((CheckUserModel) model.data).interfaceProductOne.size() > 0) {
                    XXPermissions.with(WebH5Activity.this)
                            .permission(Manifest.permission.CAMERA)
                            .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_camera_reason)))
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        Intent intent = new Intent(WebH5Activity.this, IDCardTakeActivity.class);
                                        startActivityForResult(intent, REQ_IDCARD_TAKE);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showLong(getBaseContext(), message);
            }
        });
    }

    /**
     * 校验人脸 SDK 权限后开始活体检测
     */
    private void startInteractive() {
        // Same SDK check as takePhotosInFaceSdk; on success the SDK starts its own liveness
        // activity.
        CDPDataApi.getInstance().init(getApplicationContext(), CDP_APP_KEY, new CallBackListener() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "startInteractive: " + result);
                BaseModel model = GsonUtils.getInstance().fromJson(result, CheckUserModel.class);
                if (model != null && model.data != null && ((CheckUserModel) model.data).interfaceProductOne != null
                        && ((CheckUserModel) model.data).interfaceProductOne.size() > 0) {
                    CDPDataApi.getInstance().startInteractiveActivity(WebH5Activity.this, getApplicationContext());
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * 打开本地下载文件目录
     */
    private void openLocalDownloadFile() {
        // Creates Documents/jijiFile if missing and asks another app to browse it with
        // ACTION_GET_CONTENT.
        String dirPath = JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/jijiFile/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 允许以 file:// 形式传递目录 Uri
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted, and CATEGORY_OPENABLE asks only for items that can be opened
        // as streams.
        intent.setDataAndType(Uri.fromFile(dir), "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivity(intent);
    }

}

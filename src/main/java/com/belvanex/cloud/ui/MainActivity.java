/*
 * Hosts the app's main screen: a bottom navigation bar whose tabs swap fragments in one frame,
 * with five tabs when the cached user profile has its push flag set and four tabs otherwise. Setup
 * in initData starts a foreground service and a location client that reports about once a minute,
 * then requests an update check, the mock-location package list and a fresh user profile, and
 * routes push-notification intents to conversations. Network replies come back as event-bus events
 * matched by type code. The user and company requests add a per-instance random offset to their
 * codes so replies to this activity's own calls can be told apart. Each location fix triggers a
 * fence lookup, and an assigned fence plus stored clock-in data leads to a location report. An
 * update popup dims the window and, when forced, blocks back presses and touches on the activity.
 */
package com.belvanex.cloud.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.events.OpenPushMessageEvent;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.GroupBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.login.LoginSuccessBean;
import com.belvanex.cloud.models.message.DianCountBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.workcloud.VersionUpdateBean;
import com.belvanex.cloud.receiver.JJNotificationReceiver;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.ContactsFragment;
import com.belvanex.cloud.ui.face.util.SenseTimeFaceUtil;
import com.belvanex.cloud.ui.fence.FenceReposity;
import com.belvanex.cloud.ui.fence.ForegroundService;
import com.belvanex.cloud.ui.fence.MyFenceBean;
import com.belvanex.cloud.ui.message.DownLoadImageService;
import com.belvanex.cloud.ui.message.HomeFragment;
import com.belvanex.cloud.ui.message.MainFragment;
import com.belvanex.cloud.ui.message.activity.JijitabloidActivity;
import com.belvanex.cloud.ui.message.activity.SystemNotificationListActivity;
import com.belvanex.cloud.ui.message.listener.ImageDownLoadCallBack;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;
import com.belvanex.cloud.ui.mine.MineFragment;
import com.belvanex.cloud.ui.studybar.fragment.StudyBarFragment;
import com.belvanex.cloud.ui.workcloud.WorkCloudNewFragment;
import com.belvanex.cloud.ui.workcloud.utils.MtpUtils;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.MockLocationDetector;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.SensitiveWordsUtils;
import com.belvanex.cloud.utils.SharePreferenceHelp;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.utils.UmengUtil;
import com.belvanex.cloud.view.version.CustomProgressDialog;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.orhanobut.logger.Logger;
import com.sensetime.senseid.sdk.liveness.silent.common.util.ImageUtil;
import com.sobot.chat.notchlib.utils.RomUtils;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.realm.Realm;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Tab callbacks from the bottom bar arrive in onTabSelected and onTabUnselected, which move
 * entries of the fragments list in and out of mFrameLayout by position.
 */
public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {
    /**
     * Cleared and filled again whenever updateInitView runs, which happens in initData and again
     * after each queryUser reply.
     */
    @BindView(R.id.mBottomNavigationBar)
    BottomNavigationBar mBottomNavigationBar;
    /**
     * Container for every fragment transaction in this class; because replace() is used, only one
     * tab fragment is attached here at a time.
     */
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;

    /**
     * Set by setDefaultFragment and setMainFragment; onTabSelected and onTabUnselected use it,
     * which is why both init methods call setDefaultFragment before attaching the tab listener.
     */
    private FragmentManager fragmentManager;
    /**
     * Indexed by tab position: five entries from getFragments or four from getFragmentsV2,
     * matching the items added to the bar in the same init method. It is replaced with new
     * instances each time the bar is rebuilt.
     */
    private ArrayList<Fragment> fragments;

    /**
     * 版本更新
     */
    private PopupWindow window;
    /**
     * remarks, updateUrl, versionName and versionCode are filled from the checkUpdate reply just
     * before the update popup is built, and the popup reads them.
     */
    private String remarks;
    private String updateUrl;
    private String versionName = "";
    /**
     * Used as a preference key: the ignore flag is stored under the plain version code and the
     * update-click flag under the code plus "click", e.g. "35" and "35click".
     */
    private String versionCode;

    /**
     * Set by showUpdateDialog; while the popup is showing, onKeyDown and dispatchTouchEvent read
     * it to decide whether to swallow input.
     */
    private boolean isForceUpdate;//是否强制升级

    private CustomProgressDialog progressDialog;
    /**
     * Guards regisPermissionChanged so the receiver is registered once, and tells onDestroy
     * whether there is a receiver to unregister.
     */
    private boolean isPermissionRegis = false;
    /**
     * Created on the main thread as an instance field, so the no-argument Handler binds to its
     * looper. initData posts deferred start-up work here, so that work runs after initData returns
     * but still on the main thread.
     */
    private final Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Single worker thread for face-image downloads. It is created in initData before the posted
     * getUserMessage call, so localHasFaceData, reached through that call's reply, finds it
     * non-null. Downloads run one after another in submission order.
     */
    private ExecutorService executorService;
    /**
     * Last successful fix, shared statically; it stays null until the first successful callback.
     * The fence reply handler reads it, and the location callback writes it just before sending
     * the fence request.
     */
    public static AMapLocation mCurrentAMapLocation;
    /**
     * Created once by startLocation; onDestroy stops it, destroys it and clears the field.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Kept so that initBottomView can remove the old observer before adding a new one, and
     * onDestroy can remove it at the end.
     */
    private IUnReadMessageObserver mUnReadObserver;

    /**
     * Starts hidden; checkNewDianMsg changes its text, text color and visibility.
     */
    TextBadgeItem mBadgeItemDianCount = new TextBadgeItem()
            .setBorderWidth(4)
            .setAnimationDuration(200)
            .setBackgroundColorResource(R.color.C10)
            .setHideOnSelect(false)
            .hide(true);

    private final String[] MESSAGES = {"加载中", "加载中.", "加载中..", "加载中..."};


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Fetched lazily inside buildNotification on API 26 and later.
     */
    private NotificationManager notificationManager = null;
    /**
     * Keeps buildNotification from creating the channel more than once per activity instance.
     */
    boolean isCreateChannel = false;
    // 通知渠道的名字
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    /**
     * Builds the ongoing "running in background" notification. API 26 and later need a channel,
     * whose id here is the package name; older versions use the builder without a channel.
     */
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.jiji_remind)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        // build() exists from API 16; below that the older getNotification() result is returned
        // directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            return builder.getNotification();
        }
        return notification;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be set before any request that adds it to a type code. nextInt(10000) gives 0 to
        // 9999; a value of 1234, for example, makes the user query use 1234 +
        // ConfigUrl.Type.queryUser.
        RANDOM_FLAG = new Random().nextInt(10000);
        Intent intent = new Intent(this, ForegroundService.class);
        // The foreground service is started only on API 26 and later; on older versions this
        // method does not start it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        }
        // Builds the tabs from the cached profile right away. The queryUser reply later calls
        // updateInitView again with fresh data, which may switch between the four-tab and five-tab
        // layouts.
        updateInitView();
        startLocation();
        // 检查更新
        checkIsUpdate();
        //注册权限变更接收器
        regisPermissionChanged();
        allScan();

        // Created before the posted block below runs, because that block's user query leads to
        // localHasFaceData, which submits to this executor.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        // Posting defers these calls until after initData returns; they still run on the main
        // thread.
        mHandler.post(() -> {
            // 敏感词初始化
            SensitiveWordsUtils.init(JJApp.getContext());
            // sensetime文件拷贝
            SenseTimeFaceUtil.copySenseTimeFiles(JJApp.getContext());
            //请求用户信息
            getUserMessage();
        });

        // 华为设备上按需处理HMS Core更新
        if (RomUtils.isHuawei()) {
            // The static flag is cleared before resolveHMSCoreUpdate runs, so one raised flag
            // leads to one resolve call rather than one call per activity creation.
            if (JJNotificationReceiver.needUpdate) {
                JJNotificationReceiver.needUpdate = false;
                RongPushClient.resolveHMSCoreUpdate(this);
            }
        }
        // 处理推送消息
        pushMessageHandle(getIntent());
        //请求模拟定位应用列表
        checkPackageNameList();
    }

    /**
     * The five-tab layout needs a cached profile with isActivePushState true; a null profile or a
     * false flag gives the four-tab layout.
     */
    public void updateInitView() {
        mBottomNavigationBar.setVisibility(View.VISIBLE);
        if (JJApp.getInstance().getPersonaInfoBean() != null
                && JJApp.getInstance().getPersonaInfoBean().isActivePushState()) {
            initBottomView();
        } else {
            initBottomViewV2();
        }
    }

    /**
     * Four tabs in the same order as getFragmentsV2. Calling clearAll first stops a rebuild from
     * adding to the existing items. The badge on the first item starts hidden, and nothing in this
     * path changes it.
     */
    private void initBottomViewV2() {
        mBottomNavigationBar.clearAll();
        TextBadgeItem badgeItem = new TextBadgeItem()
                .setHideOnSelect(false)
                .hide(true);
        mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        mBottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mBottomNavigationBar
                .addItem(new BottomNavigationItem(R.mipmap.icon_message, "首页").setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_message_no)).setActiveColorResource(R.color.C2).setInActiveColorResource(R.color.C46).setBadgeItem(badgeItem))
                .addItem(new BottomNavigationItem(R.mipmap.icon_work_cloud, "工作云").setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_work_cloud_no)).setActiveColorResource(R.color.C2).setInActiveColorResource(R.color.C46))
                .addItem(new BottomNavigationItem(R.mipmap.icon_study, "学吧").setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_study_no)).setActiveColorResource(R.color.C2).setInActiveColorResource(R.color.C46))
                .addItem(new BottomNavigationItem(R.mipmap.icon_mine, "我的").setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_mine_no)).setActiveColorResource(R.color.C2).setInActiveColorResource(R.color.C46))
                .setFirstSelectedPosition(0)
                .initialise();

        // The listener is attached only after the bar is initialised and the first fragment is
        // placed, so fragmentManager is set before any tab callback needs it.
        fragments = getFragmentsV2();
        setDefaultFragment();
        mBottomNavigationBar.setTabSelectedListener(this);
    }

    /**
     * Five tabs in the same order as getFragments, with position 1 as contacts. This path also
     * wires the first tab's badge to the unread-message count.
     */
    private void initBottomView() {
        mBottomNavigationBar.clearAll();
        RongHelper.getInstance().initV2(getApplicationContext());
        TextBadgeItem badgeItem = new TextBadgeItem()
                .setHideOnSelect(false)
                .hide(true);

        mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        mBottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mBottomNavigationBar
                .addItem(new BottomNavigationItem(R.mipmap.icon_message, "消息").setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_message_no)).setActiveColorResource(R.color.C2).setInActiveColorResource(R.color.C46).setBadgeItem(badgeItem))
                .addItem(new BottomNavigationItem(R.mipmap.icon_contacts, "通讯录").setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_contacts_no)).setActiveColorResource(R.color.C2).setInActiveColorResource(R.color.C46))
                .addItem(new BottomNavigationItem(R.mipmap.icon_work_cloud, "工作云").setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_work_cloud_no)).setActiveColorResource(R.color.C2).setInActiveColorResource(R.color.C46))
                .addItem(new BottomNavigationItem(R.mipmap.icon_study, "学吧").setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_study_no)).setActiveColorResource(R.color.C2).setInActiveColorResource(R.color.C46))
                .addItem(new BottomNavigationItem(R.mipmap.icon_mine, "我的").setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_mine_no)).setActiveColorResource(R.color.C2).setInActiveColorResource(R.color.C46))
                .setFirstSelectedPosition(0)
                .initialise();


        fragments = getFragments();
        setDefaultFragment();
        mBottomNavigationBar.setTabSelectedListener(this);
        //消息未读状态
        if (mUnReadObserver != null) {
            RongIM.getInstance().removeUnReadMessageCountChangedObserver(mUnReadObserver);
        }
        // Maps the count to badge text: 0 hides the badge and clears the launcher-icon count, 1 to
        // 99 show the digits, and anything above 99 shows "99+". With a count of 150 the tab shows
        // "99+", but the launcher icon gets 150.
        mUnReadObserver = count -> {
            String text = count > 0 ? count + "" : null;
            if (count > 99){
                text = "99+";
            }
            if (count == 0) {
                badgeItem.hide();
                ShortcutBadger.removeCount(getApplicationContext());
            } else {
                badgeItem.setText(text).show();
                ShortcutBadger.applyCount(getApplicationContext(), count);
            }
        };
        // Only private, group and system conversations count toward the badge.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(mUnReadObserver, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM);
    }


    /**
     * 启动定位
     */
    private void startLocation() {
        //设置隐私政策弹窗已展示
        AMapLocationClient.updatePrivacyShow(this, true, true);
        //设置已同意隐私政策
        AMapLocationClient.updatePrivacyAgree(this, true);

        // The privacy show and agree calls just above run before the client is constructed. Once
        // mLocationClient is set, later calls to this method do nothing.
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(this);
                //初始化定位参数
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                // High-accuracy mode with address lookup. With the interval set below, a fix
                // arrives roughly every 60,000 ms (1 * 60 * 1000).
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationOption.setNeedAddress(true);
                //设置持续定位
                mLocationOption.setOnceLocation(false);
                //设置强制刷新WIFI
                mLocationOption.setWifiActiveScan(true);
                //设置不允许模拟位置
                mLocationOption.setMockEnable(false);
                //设置定位间隔,单位毫秒
                mLocationOption.setInterval(1 * 60 * 1000);
                //设置定位回调
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    // Each successful fix is stored in the static field and then triggers a
                    // GET_MY_FENCE request, whose reply arrives in onResponseEvent(MyFenceBean).
                    // With a one-minute interval, that is about one fence request per minute while
                    // locating.
                    @Override
                    public void onLocationChanged(AMapLocation mapLocation) {
                        // 判断是否定位成功
                        if (mapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            Logger.d("定位成功：" + mapLocation.getLongitude() + "," + mapLocation.getLatitude());
                            // 记录经纬度坐标信息
                            mCurrentAMapLocation = mapLocation;
                            // 获取我的圈栏信息
                            FenceReposity.getMyFence(MainActivity.this, ConfigUrl.Type.GET_MY_FENCE);
                        } else {
                            // On failure only a log line is written; mCurrentAMapLocation keeps
                            // the previous successful fix, or stays null.
                            Logger.d("定位失败：" + mapLocation.getErrorInfo());
                        }
                    }
                });
                //给定位客户端对象设置定位参数
                mLocationClient.setLocationOption(mLocationOption);
                //启动定位
                mLocationClient.startLocation();
            } catch (Exception e) {
                // Any setup failure shows a toast. If construction succeeded before the failure,
                // mLocationClient stays set and later calls do not retry.
                ToastUtils.show("初始化定位失败");
            }
        }
    }


    /**
     * Reused across calls, so repeated prompts show one dialog instead of stacking new ones.
     */
    private AlertDialog mlocationExceptionDialog;

    /**
     * 后台定位权限提示
     */
    private void requestBackgroundLocation() {
        // The first call builds a dialog that cannot be cancelled and whose only button opens the
        // app settings; later calls show the same instance again.
        if (mlocationExceptionDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("请在设置页面将定位权限设置成始终允许，否则您将一直处于异常状态！");
            builder.setPositiveButton("去设置", (dialog1, which) -> startAppSettings());
            builder.setCancelable(false);
            mlocationExceptionDialog = builder.show();
        } else {
            mlocationExceptionDialog.show();
        }
    }

    /**
     * A "package:" URI with the app's own package name opens that app's details screen in system
     * settings, where the user can change its permissions.
     */
    private void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Handles plain string events. Only "QUIT_GROUP" is acted on: it puts a fresh MainFragment in
     * the container and resets the bar to tab 0.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String result) {
        if (result.equals("QUIT_GROUP")) {
            //自己退出该群
            Log.d(TAG, "QUIT_GROUP >>");
            setMainFragment();
        }
    }

    /**
     * Sticky, so a push-open event posted before this activity registered is still delivered;
     * Async runs it on a background thread. The push conversation type is mapped onto the matching
     * Conversation type. Any type not listed stays NONE and is still passed to startConversation.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.Async)
    public void onEvent(OpenPushMessageEvent openPushMessageEvent) {
        if (openPushMessageEvent != null) {
            PushNotificationMessage mPushData = openPushMessageEvent.getMessage();
            Conversation.ConversationType mConversationType = Conversation.ConversationType.NONE;
            switch (mPushData.getConversationType()) {
                case PRIVATE:
                    mConversationType = Conversation.ConversationType.PRIVATE;
                    break;
                case GROUP:
                    mConversationType = Conversation.ConversationType.GROUP;
                    break;
                case DISCUSSION:
                    mConversationType = Conversation.ConversationType.DISCUSSION;
                    break;
                case SYSTEM:
                    mConversationType = Conversation.ConversationType.SYSTEM;
                    break;
            }

            // System pushes open this app's own notification screens through
            // startSystemConversation instead of an IM conversation.
            if (mConversationType == Conversation.ConversationType.SYSTEM) {
                startSystemConversation(mPushData.getTargetId());
            } else {
                Log.d(TAG, "OpenPushMessageEvent >>" + GsonFactory.getSingletonGson().toJson(mPushData));
                RongIM.getInstance().startConversation(this, mConversationType, mPushData.getTargetId(), mPushData.getPushTitle());
            }
        }
    }

    /**
     * On KitKat and later the MTP scan runs on a new thread. On older versions a media-mounted
     * broadcast is sent for a folder under the app's external documents directory.
     */
    public void allScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MtpUtils.scanMtpAsync(getBaseContext());
                }
            }).start();
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/Tencent//MicroMsg/Download/")));
        }
    }

    /**
     * Asks the media scanner, through a broadcast, to index the single file at filePath.
     */
    public void scanFile(Context context, String filePath) {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanFileIntent);
    }

    /**
     * Per-instance offset for request type codes, set first in initData; the reply branches
     * compare event types against RANDOM_FLAG plus the type.
     */
    private int RANDOM_FLAG;

    /**
     * Listens on the local broadcast manager for "permissionChangedMain"; each such broadcast
     * makes permissionReceiver request the user's permissions again.
     */
    private void regisPermissionChanged() {
        if (!isPermissionRegis) {
            isPermissionRegis = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("permissionChangedMain");
            LocalBroadcastManager.getInstance(this).registerReceiver(permissionReceiver, filter);
        }
    }

    /**
     * Asks for read and write access to contacts; insertConstacts runs only when both are granted.
     * There is no onDenied override, so a denial leaves the contacts untouched.
     */
    private void insertContact() {
        try {
            XXPermissions.with(this)
                    //添加权限
                    .permission(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                    .interceptor(new PermissionInterceptor(getResources().getString(R.string.contacts_alter)))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                insertConstacts();
                            }
                        }

                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a new thread. Each of the two fixed entries is inserted only if no phone numbers are
     * found under its display name, so selecting the contacts tab again does not duplicate them. A
     * contact with that name but no number counts as missing, so a new one is inserted.
     */
    public void insertConstacts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> customerPhoneNumbers = queryNumber("示例客服电话", getBaseContext());
                List<String> officialSmsNumbers = queryNumber("示例官方短信", getBaseContext());
                if (customerPhoneNumbers == null || customerPhoneNumbers.size() == 0) {
                    insertCustomerPhone();
                }
                if (officialSmsNumbers == null || officialSmsNumbers.size() == 0) {
                    insertInfomatiosns();
                }

            }

        }).start();
    }

    /**
     * Inserting an empty raw contact yields its row id, which then links three data rows: the
     * given name, one mobile number and a PNG photo. If the first insert returns null, parseId
     * throws and the catch skips the rest.
     */
    private void insertInfomatiosns() {
        try {

            ContentValues values = new ContentValues();

            Uri uri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);

            long contact_id = ContentUris.parseId(uri);
            //add name

            values.clear();
            // RAW_CONTACT_ID ties this data row to the raw contact created above; the phone and
            // photo rows below use the same id.
            values.put(android.provider.ContactsContract.Contacts.Data.RAW_CONTACT_ID, contact_id);

            values.put(android.provider.ContactsContract.Contacts.Data.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);

            values.put(android.provider.ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "示例官方短信");

            getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);

            //add phone
            values.clear();
            values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, contact_id);

            values.put(android.provider.ContactsContract.Contacts.Data.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

            values.put(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, "10690000000000000");

            values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

            getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);

            //add 头像

            Bitmap photo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_head);
            // The logo resource is PNG-encoded into memory, and PNG ignores the quality value 100.
            // Closing a ByteArrayOutputStream has no effect on toByteArray, which still returns
            // the bytes below.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            values.clear();

            values.put(android.provider.ContactsContract.Contacts.Photo.RAW_CONTACT_ID, contact_id);

            values.put(android.provider.ContactsContract.Contacts.Photo.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);

            values.put(android.provider.ContactsContract.CommonDataKinds.Photo.PHOTO, baos.toByteArray());

            getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            LogUtils.printE("MainActivity", "insertInfomatiosns", "insertInfomatiosns");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same insert sequence as insertInfomatiosns, but with two phone rows: one typed mobile and
     * one typed other.
     */
    private void insertCustomerPhone() {

        try {

            ContentValues values = new ContentValues();

            Uri uri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);

            long contact_id = ContentUris.parseId(uri);
            //add name

            values.clear();
            values.put(android.provider.ContactsContract.Contacts.Data.RAW_CONTACT_ID, contact_id);

            values.put(android.provider.ContactsContract.Contacts.Data.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);

            values.put(android.provider.ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "示例客服电话");

            getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);

            //add phone
            values.clear();
            values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, contact_id);

            values.put(android.provider.ContactsContract.Contacts.Data.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

            values.put(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, "13000000000");

            values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

            getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            //add other phone
            values.clear();
            // Second number for the same raw contact; TYPE_OTHER keeps it apart from the mobile
            // entry.
            values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, contact_id);

            values.put(android.provider.ContactsContract.Contacts.Data.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

            values.put(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, "13000000001");

            values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);

            getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);


            //add 头像

            Bitmap photo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_head);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, baos);

            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            values.clear();

            values.put(android.provider.ContactsContract.Contacts.Photo.RAW_CONTACT_ID, contact_id);

            values.put(android.provider.ContactsContract.Contacts.Photo.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);

            values.put(android.provider.ContactsContract.CommonDataKinds.Photo.PHOTO, baos.toByteArray());

            getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);

            LogUtils.printE("MainActivity", "insertCustomerPhone", "insertCustomerPhone");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every contact. For each one whose display name equals name, ignoring case, and that
     * has a phone, it queries that contact's phone rows and appends the numbers. Two matching
     * contacts with one number each give a list of two. It returns an empty list when nothing
     * matches; an exception part-way returns whatever was collected so far.
     */
    public List<String> queryNumber(String name, Context context) {
        Cursor nameCursor = null;
        Cursor numCursor = null;
        List<String> arr = new ArrayList<String>();
        try {
            nameCursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            // A null cursor from the query makes moveToNext throw; the catch turns that into an
            // empty result.
            while (nameCursor.moveToNext()) {//读取联系人 id，name 等人员信息
                String contactId = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.Contacts._ID));//获取联系人 id
                String displayName = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                //获取联系人姓名
                int hasphone = nameCursor.getInt(nameCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                //是否有电话号码
                if (name.equalsIgnoreCase(displayName) && hasphone > 0) {
                    // The previous matching contact's phone cursor is closed before the variable
                    // is reused.
                    if (numCursor != null)
                        numCursor.close();
                    // The contact id comes from the numeric _ID column and is concatenated
                    // straight into the selection.
                    numCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, "contact_id=" + contactId, null, null);//通过contactId，读取联系人的phone以及某些特征类型，是对Phone.CONTENT_URI进一步过滤
                    if (numCursor.moveToFirst()) {
                        do {
                            String phoneNum = numCursor.getString(numCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            arr.add(phoneNum);
                        } while (numCursor.moveToNext());
                    }
                }

            }
            nameCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (nameCursor != null)
                nameCursor.close();
            if (numCursor != null)
                numCursor.close();
        }
        return arr;

    }

    /**
     * 删除通讯录的联系人
     */
    public void deleteContantsByName(String name) throws Exception {
        // Looks up raw contacts by display name and deletes every raw contact with that name, then
        // deletes data rows only for the first matched id. No match leaves everything in place.
        // Resolver exceptions reach the caller through throws Exception.
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = getContentResolver();
        //先根据NAME查到raw_contact的id
        Cursor cursor = resolver.query(uri, new String[]{"_id"}, "display_name=?", new String[]{name}, null);
        try {
        if (cursor.moveToFirst()) {
            int id = cursor.getInt(0);
            //删除raw_contacts表中的数据
            resolver.delete(uri, "display_name=?", new String[]{name});
            //删除data表中的数据
            uri = Uri.parse("content://com.android.contacts/data");
            resolver.delete(uri, "raw_contact_id=?", new String[]{id + ""});
            LogUtils.printE("MainActivity", "deleteContantsByName", "deleteContantsByName:" + name);
        }
        } finally {
            cursor.close();
        }

    }

    /**
     * Starts the analytics page span and runs the IM login on every resume, including returns from
     * other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.umengPageStart(TAG);
        CommonUtil.loginRongCloud(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page span opened in onResume.
        UmengUtil.umengPageEnd(TAG);
    }

    /**
     * The order must match initBottomView's items: 0 messages, 1 contacts, 2 work cloud, 3 study,
     * 4 mine.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainFragment());
        fragments.add(new ContactsFragment());
        fragments.add(new WorkCloudNewFragment());
        fragments.add(new StudyBarFragment());
        fragments.add(new MineFragment());
        return fragments;
    }

    /**
     * The order must match initBottomViewV2's items: 0 home, 1 work cloud, 2 study, 3 mine.
     */
    private ArrayList<Fragment> getFragmentsV2() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new WorkCloudNewFragment());
        fragments.add(new StudyBarFragment());
        fragments.add(new MineFragment());
        return fragments;
    }


    /**
     * Shows the first fragment of the current list. commitAllowingStateLoss avoids an exception
     * when this runs after the activity state has been saved, such as when a network reply arrives
     * while the app is in the background.
     */
    private void setDefaultFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.mFrameLayout, fragments.get(0));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Places a new MainFragment rather than fragments.get(0), then re-initialises the bar at
     * position 0.
     */
    private void setMainFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.mFrameLayout, new MainFragment());
        transaction.commitAllowingStateLoss();
        mBottomNavigationBar.setFirstSelectedPosition(0)
                .initialise();
    }

    /**
     * Replaces the container with the fragment at the tab's position; the size check skips
     * positions past the end of the list. Position 1 with the push flag set means the contacts tab
     * of the five-tab layout, which starts the contact-insert flow. In the four-tab layout,
     * position 1 is work cloud.
     */
    @Override
    public void onTabSelected(int position) {
        if (fragments != null) {
            if (position < fragments.size()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment = fragments.get(position);
                transaction.replace(R.id.mFrameLayout, fragment);
                transaction.commitAllowingStateLoss();
            }
        }
        if (position == 1 && JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().isActivePushState()) {
            insertContact();
        }
    }

    /**
     * Removes the fragment of the tab being left. The instances stay in the list, so returning to
     * a tab reattaches the same object.
     */
    @Override
    public void onTabUnselected(int position) {
        if (fragments != null) {
            if (position < fragments.size()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment = fragments.get(position);
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onTabReselected(int position) {

    }


    /**
     * 检查更新
     */
    private void checkIsUpdate() {
        // Sends the installed version code with the platform; the checkUpdate branch of
        // onResponseEvent(ResponseEvent) handles the reply. This type code has no RANDOM_FLAG
        // offset.
        int versionCode = AppUtils.getVersionCode(this);
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("versionCode", versionCode);
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.checkUpdate, getApplicationContext(), params, ConfigUrl.Type.checkUpdate);
    }

    /**
     * 获取模拟定位应用包名列表
     */
    private void checkPackageNameList() {
        // Sends no parameters; a successful reply is a list of package names, which is passed to
        // checkMockAppList.
        Map<String, Object> params = new HashMap<>();
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.getMockAppList, getApplicationContext(), params, ConfigUrl.Type.getMockAppList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pressed while the update popup shows: for a forced update this returns false
        // without calling super, so neither the popup nor the activity reacts. An optional popup
        // is dismissed, the dim is cleared and the press is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != window) {
                if (window.isShowing()) {
                    if (isForceUpdate) {
                        return false;
                    } else {
                        resetbgAlpha(1f, window);
                    }
                    return true;
                }
            }
        }
        // Otherwise the first back press sends the user to the home screen instead of finishing
        // this activity, so the activity stays alive. Repeated key events from a held key fall
        // through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Started from the application context, hence FLAG_ACTIVITY_NEW_TASK.
            JJApp.getInstance().startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches replies by event.type. checkUpdate, queryGroupInfo, getFaceLiveData and
     * getMockAppList use fixed codes, while both user queries and the company query compare
     * against RANDOM_FLAG plus their code. Replies carrying another offset fall through every
     * branch.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == ConfigUrl.Type.checkUpdate) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    VersionUpdateBean updateBean = null;
                    try {
                        if (event.success) {
                            updateBean = JsonUtils.jsonToObjectForFastJson(event.body, VersionUpdateBean.class);
                            if (updateBean != null) {
                                remarks = updateBean.getRemarks();
                                updateUrl = updateBean.getUrl();
                                versionName = updateBean.getVersionName();
                                versionCode = updateBean.getVersionCode();
                                // "1" forces the update and "2" offers it as optional; any other
                                // value shows nothing. A null getRequired() throws, and the catch
                                // swallows it.
                                if (updateBean.getRequired().equals("1")) {
                                    showUpdateDialog(true);
                                } else if (updateBean.getRequired().equals("2")) {
                                    showUpdateDialog(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.server_failed));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.queryGroupInfo) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // The group bean is written to Realm with copyToRealmOrUpdate, which
                    // overwrites any row with the same primary key. The IM group cache is
                    // refreshed with the id and name only, with no portrait.
                    GroupBean groupBean = JsonUtils.jsonToObjectForFastJson(event.body, GroupBean.class);
                    if (groupBean != null) {
                        final Group group = new Group(groupBean.getId(), groupBean.getGroupName(), null);
                        Realm defaultInstance = Realm.getDefaultInstance();
                        defaultInstance.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.copyToRealmOrUpdate(groupBean);
                            }
                        });
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.server_failed));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getFaceLiveData) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // The Base64 payload is decoded into a bitmap and saved as
                    // <userId>_jiji_liveness_image.jpg in internal files, the same path
                    // localHasFaceData writes to. Decoding or saving failures are printed and
                    // dropped.
                    if (event.success && !TextUtils.isEmpty(event.data)) {
                        try {
                            byte[] bytes = Base64.decode(event.data, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            ImageUtil.saveBitmapToFile(bitmap, new File(getFilesDir(), JJApp.getInstance().getPersonaInfoBean().getId()+"_jiji_liveness_image.jpg").getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.server_failed));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.queryUser) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        PersonaInfoBean personaInfoBean = JsonUtils.jsonToObjectForFastJson(event.body, PersonaInfoBean.class);
                        if (personaInfoBean != null) {
                            JJApp.getInstance().setPersonaInfoBean(personaInfoBean);
                            // 刷新界面
                            updateInitView();
                            //如有人脸识别信息则下载至本地
                            localHasFaceData();
                            if (personaInfoBean.getCompany() != null) {
                                getCompanyMessage(personaInfoBean.getCompany().getId());
                                getUserPermisions(personaInfoBean.getCompany().getId(), personaInfoBean.getId());
                            }
                            if (JJApp.getInstance().getLoginSuccessBean() != null) {
                                LoginSuccessBean loginSuccessBean = JJApp.getInstance().getLoginSuccessBean();
                                if (loginSuccessBean.getUser() != null &&
                                        loginSuccessBean.getUser().getCompany() != null &&
                                        personaInfoBean.getCompany() != null) {
                                    loginSuccessBean.getUser().getCompany().setId(personaInfoBean.getCompany().getId());
                                    JJApp.getInstance().setLoginSuccessBean(loginSuccessBean);
                                }
                            }

                        }
                    } else {
                        ToastUtils.showShort(JJApp.getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.server_failed));
                    break;
            }
        } else if (event.type == (RANDOM_FLAG + ConfigUrl.Type.queryUser_from_message)) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        PersonaInfoBean personaInfoBean = JsonUtils.jsonToObjectForFastJson(event.body, PersonaInfoBean.class);
                        if (personaInfoBean != null) {
                            JJApp.getInstance().setPersonaInfoBean(personaInfoBean);
                            //如有人脸识别信息则下载至本地
                            localHasFaceData();
                            if (personaInfoBean.getCompany() != null) {
                                getCompanyMessage(personaInfoBean.getCompany().getId());
                                getUserPermisions(personaInfoBean.getCompany().getId(), personaInfoBean.getId());
                            }
                            if (JJApp.getInstance().getLoginSuccessBean() != null) {
                                LoginSuccessBean loginSuccessBean = JJApp.getInstance().getLoginSuccessBean();
                                if (loginSuccessBean.getUser() != null &&
                                        loginSuccessBean.getUser().getCompany() != null &&
                                        personaInfoBean.getCompany() != null) {
                                    loginSuccessBean.getUser().getCompany().setId(personaInfoBean.getCompany().getId());
                                    JJApp.getInstance().setLoginSuccessBean(loginSuccessBean);
                                }
                            }

                        }
                    } else {
                        ToastUtils.showShort(JJApp.getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.server_failed));
                    break;
            }
        } else if (event.type == (RANDOM_FLAG + ConfigUrl.Type.getCompanyMessage)) {
            //公司信息
            switch (event.status) {
                // The parsed bean is stored even when parsing returns null; error statuses are
                // ignored here.
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        CompanyMessageBean companyMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, CompanyMessageBean.class);
                        JJApp.getInstance().setCompanyMessageBean(companyMessageBean);
                    }
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getMockAppList) {
            // The body is parsed as a JSON array of package-name strings.
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        List<String> list = JsonUtils.jsonToListForFastJson(event.body, String.class);
                        checkMockAppList(list);
                    }
                    break;
            }
        }
    }

    /**
     * Keeps only packages installed on this device; for example, a server list [a, b, c] with only
     * b installed stores [b]. A null or empty list returns early and leaves the app's previous
     * list unchanged.
     */
    private void checkMockAppList(List<String> mockAppList) {
        if (mockAppList != null && mockAppList.size() != 0) {
            List<String> installedApp = new ArrayList<>();
            for (String s : mockAppList) {
                if (MockLocationDetector.isAppInstalled(MainActivity.this, s)) {
                    installedApp.add(s);
                }
    
            }
            JJApp.getInstance().setMockAppList(installedApp);
        }
    }

    /**
     * Fence replies: an assigned fence area plus locally stored clockInfo leads to a location
     * report. A report reply with bizCode END_TODAY_ATTENDANCE deletes clockInfo, so later fixes
     * stop reporting until clockInfo is stored again.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(MyFenceBean event) {
        if (event.getType() == ConfigUrl.Type.GET_MY_FENCE) {
            switch (event.getStatus()) {
                case ConfigUrl.Status.onSuccess:
                    // An empty designated area means no fence is assigned, so nothing is reported.
                    if (event.getRespData() != null && !TextUtils.isEmpty(event.getRespData().getDesignatedFenceArea())) {
                        Logger.d("围栏接口调用成功，已添加围栏");
                        SharePreferenceHelp help = SharePreferenceHelp.getInstance(this);
                        String clockInfo = help.getStringValue("clockInfo");
                        if (!TextUtils.isEmpty(clockInfo)) {
                            Logger.d("获取到本地考勤信息：" + clockInfo);
                            // 本地有考勤信息时，获取信息进行上报
                            JSONObject clockInfoObj = JSONObject.parseObject(clockInfo);
                            // The report below sends the fence id, this date from the stored
                            // clock-in JSON, and "longitude,latitude" from mCurrentAMapLocation,
                            // e.g. "116.39,39.90". The location callback sets that field just
                            // before sending the fence request this reply answers.
                            String date = clockInfoObj.getString("date");
                            clockInfoObj.getJSONArray("chockInProcessList");
                            // 上报当前位置
                            FenceReposity.reportMyLocation(this, event.getRespData().id,
                                    mCurrentAMapLocation.getLongitude() + "," + mCurrentAMapLocation.getLatitude(),
                                    date, null, ConfigUrl.Type.REPORT_LOCATION);
                        } else {
                            Logger.d("没有获取到本地考勤信息");
                        }
                    } else {
                        Logger.d("围栏接口调用成功，未添加围栏");
                    }
                    break;
                case ConfigUrl.Status.onError:
                    Logger.d("获取我的围栏接口调用失败：" + new Gson().toJson(event));
                    break;
            }
        } else if (event.getType() == ConfigUrl.Type.REPORT_LOCATION) {
            // 位置上报接口调用回调
            switch (event.getStatus()) {
                case ConfigUrl.Status.onSuccess:
                    Logger.d("位置上报接口调用成功：" + new Gson().toJson(event));
                    // Putting the constant first means a null bizCode simply skips the clear.
                    if ("END_TODAY_ATTENDANCE".equals(event.getBizCode())) {
                        // 如果收到上报结束的biz，此时清除本地存储的考勤数据
                        Logger.d("清除考勤信息");
                        SharePreferenceHelp.getInstance(this).remove("clockInfo");
                    }
                    break;
                case ConfigUrl.Status.onError:
                    Logger.d("位置上报接口调用失败：" + new Gson().toJson(event));
                    break;
            }
        }
    }

    /**
     * 显示更新弹窗
     *
     * @param isForce 是否强制更新
     */
    private void showUpdateDialog(boolean isForce) {
        // The force flag is stored before the popup is built, because onKeyDown and
        // dispatchTouchEvent read it as soon as the popup shows.
        isForceUpdate = isForce;
        showPopupWindowFromView(isForce);
    }

    private void showPopupWindowFromView(boolean isForce) {
        // Stops if the user chose to ignore this version code earlier, a check that also applies
        // to forced updates, or if a popup is already on screen.
        if (SPUtils.getInstance().getBoolean(versionCode, false)) {
            return;
        }
        if (window != null) {
            if (window.isShowing()) {
                return;
            }
        }
        View viewGroup = LayoutInflater.from(this).inflate(R.layout.app_update_view, null);
        TextView tvRemarks = viewGroup.findViewById(R.id.tv_remarks);
        TextView tvVersion = viewGroup.findViewById(R.id.tv_version);
        ImageView updateNow = viewGroup.findViewById(R.id.bt_update_now);
        ImageView updateTab = viewGroup.findViewById(R.id.iv_update_tab);
        ImageView updateCancel = viewGroup.findViewById(R.id.iv_update_cancel);
        LinearLayout llyCancel = viewGroup.findViewById(R.id.lly_cancel);

        // A forced popup hides the cancel row and the ignore tab, leaving only the update button.
        if (isForce) {
            llyCancel.setVisibility(View.GONE);
            updateTab.setVisibility(View.GONE);
        }
        boolean isBackground = !isForce;
        // Full-screen popup; it is focusable and outside-touchable only for optional updates.
        window = new PopupWindow(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, isBackground);
        window.setOutsideTouchable(!isForce);
        // Consumes outside touches and any touch whose coordinates fall outside the content view.
        // For a content view 1080 pixels wide, x = 1080 or x = -3 is swallowed, while x = 500
        // passes through to the buttons.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int x = (int) event.getX();
                final int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                // 触摸点在弹窗内容之外时拦截
                return (x < 0) || (x >= window.getContentView()
                        .getWidth()) || (y < 0) || (y >= window
                        .getContentView().getHeight());

            }
        });
        // The text comes from the fields set in the checkUpdate reply.
        tvRemarks.setText(remarks);
        tvVersion.setText(versionName);

        updateNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Storage permissions are required first. Once all are granted, the dim is cleared
                // while the popup stays open, the click flag is saved, and VersionUpdateActivity
                // receives the download URL under the extra name "version".
                XXPermissions.with(MainActivity.this)
                        //添加权限
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .interceptor(new PermissionInterceptor(getResources().getString(R.string.version_update_alter)))
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    resetbgAlphaForce(1f, window);
                                    SPUtils.getInstance().putBoolean(versionCode + "click",
                                            true);
                                    Intent intent = new Intent(
                                            getBaseContext(),
                                            VersionUpdateActivity.class);
                                    intent.putExtra("version", updateUrl);
                                    startActivity(intent);
                                }
                            }
                        });


            }
        });
        // "Ignore" dismisses the popup and saves a flag under the version code;
        // showPopupWindowFromView checks that flag and skips this version from then on.
        updateTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetbgAlpha(1f, window);
                SPUtils.getInstance().putBoolean(versionCode, true);
            }
        });

        // Cancel only dismisses the popup. No flag is saved, so the popup appears again on the
        // next update check.
        updateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetbgAlpha(1f, window);

            }
        });


        // The popup is new and not showing yet, so this call only dims the activity window to 60%.
        // The popup is shown 100 pixels above center, and closing it by any route restores full
        // alpha through the dismiss listener.
        resetbgAlpha(0.6f, window);
        window.setBackgroundDrawable(null);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, -100);
        // 监听窗口关闭事件
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetbgAlpha(1f, window);
            }
        });
    }

    /**
     * Dismisses pop if it is showing, then applies alpha to the activity window: exactly 1 clears
     * FLAG_DIM_BEHIND, and any other value sets it. The dismiss listener calls this again with 1f,
     * which only repeats the alpha reset.
     */
    public void resetbgAlpha(float alpha, PopupWindow pop) {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(params);
    }

    /**
     * 强制更新蒙版
     */
    public void resetbgAlphaForce(float alpha, PopupWindow pop) {
        // Same alpha and dim handling as resetbgAlpha, but it leaves the popup on screen, so a
        // forced popup stays open while VersionUpdateActivity starts.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(params);
    }

    private void uploadApk() {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage("加载中");
    }


    /**
     * 展示新版本下载进度
     */
    private void loadNewVersionProgress() {
        // Shows a horizontal progress dialog, then on a new thread downloads updateUrl, waits
        // three seconds and starts the installer. Any exception shows a failure toast on the UI
        // thread.
        final ProgressDialog pd; //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    final File file = getFileFromServer(updateUrl, pd);
                    sleep(3000);
                    installApk(file);
                    pd.dismiss();
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.showShort(getApplicationContext(), "下载新版本失败");
                        }
                    });
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * 安装apk文件
     */
    protected void installApk(File file) {
        // API 24 and later need a content URI from FileProvider plus a read grant for the
        // installer; older versions pass a file URI directly.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            // SDK版本 >= 7.0 时通过FileProvider获取Uri，authority需要和清单文件中保持一致
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.belvanex.cloud.FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    /**
     * Downloads path into a timestamped APK under the app's external documents directory, or
     * returns null without downloading when external storage is not mounted. Progress counts whole
     * MiB through integer division: 5,500,000 bytes gives a max of 5, and the bar moves once per
     * full MiB received. An unknown length of -1 gives a max of 0.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            pd.setMax(Math.round(conn.getContentLength() / 1024 / 1024));
            InputStream is = conn.getInputStream();
            long currentTimeMillis = System.currentTimeMillis();
            File file = new File(JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath(), currentTimeMillis + "updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            // Copies 1 KiB at a time and updates the dialog after each chunk.
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                pd.setProgress(Math.round(total / 1024 / 1024));
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

    /**
     * Unregisters the permission receiver if it was registered, removes the unread observer, stops
     * and destroys the location client, disconnects the IM connection and closes the log appender.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isPermissionRegis)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(permissionReceiver);
        if (mUnReadObserver != null) {
            RongIM.getInstance().removeUnReadMessageCountChangedObserver(mUnReadObserver);
            mUnReadObserver = null;
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        RongIM.getInstance().disconnect();
        Log.appenderClose();
        Log.d(TAG, "---onDestroy");

    }

    /**
     * Three states: a count above 0 shows the number in white; a count of 0 with dianCount above 0
     * shows "0" in the C11 color; both zero hide the badge. For example, count 0 and dianCount 4
     * give "0".
     */
    public void checkNewDianMsg(DianCountBean dianCountBean) {
        int btCount = dianCountBean.getCount();
        if (dianCountBean.getCount() > 0) {
            mBadgeItemDianCount.setTextColor(getResources().getColor(R.color.white));
            mBadgeItemDianCount.show();
            mBadgeItemDianCount.setText(btCount + "");
        } else if (dianCountBean.getDianCount() > 0) {
            mBadgeItemDianCount.setTextColor(getResources().getColor(R.color.C11));
            mBadgeItemDianCount.setText("0");
            mBadgeItemDianCount.show();
        } else {
            mBadgeItemDianCount.hide();
        }
    }


    /**
     * Needs a cached profile, since getPersonaInfoBean() is dereferenced without a null check. A
     * profile without a company sends an empty company id.
     */
    private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.printE("permissionChanged", "permissionChanged_main", "permissionChanged");
            String company_id = "";
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
                company_id = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            getUserPermisions(company_id, JJApp.getInstance().getPersonaInfoBean().getId());
        }
    };

    /**
     * 更新权限设置
     */
    private void getUserPermisions(String company_id, String user_id) {
        // The session id is appended to the URL as a ";JSESSIONID=" path parameter. This type code
        // has no RANDOM_FLAG offset, and no branch in onResponseEvent(ResponseEvent) matches it.
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", company_id);
        params.put("userId", user_id);
        OkGoManager.INSTANCE.doPostV3(HttpRequestUrl.getUserPermisitions + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), params, ConfigUrl.Type.userPermisitons);
    }

    /**
     * 用户信息查询
     */
    public void getUserMessage() {
        // Does nothing without a cached profile. The reply lands in the RANDOM_FLAG + queryUser
        // branch, which also rebuilds the tabs.
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), params, RANDOM_FLAG + ConfigUrl.Type.queryUser);
    }

    /**
     * 用户信息查询（不刷新底部导航）
     */
    public void getUserMessageFromMsg() {
        // Same request as getUserMessage, but under the queryUser_from_message code, whose reply
        // branch leaves the tab layout alone.
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), JJApp.getContext(), params, RANDOM_FLAG + ConfigUrl.Type.queryUser_from_message);
    }

    /**
     * 获取公司信息
     */
    private void getCompanyMessage(String company_id) {
        // The user id falls back to an empty string when there is no cached profile or id; the
        // reply is matched by RANDOM_FLAG + getCompanyMessage.
        String user_id = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getId() != null) {
            user_id = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", company_id);
        params.put("userId", user_id);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), params, RANDOM_FLAG + ConfigUrl.Type.getCompanyMessage);
    }

    /**
     * 获取人脸识别信息
     */
    private void getFaceData(String userId) {
        // 获取动体检测数据
        Map<String, Object> params = new HashMap<String, Object>();
        // Sent through doPostV4; the getFaceLiveData branch saves the Base64 image from the reply.
        params.put("userId", userId);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.getFaceLiveData + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), params, ConfigUrl.Type.getFaceLiveData);
    }

    /**
     * 检查本地是否有人脸数据
     */
    public void localHasFaceData() {
        // When faceStatus is 2, downloads faceUrl on executorService and copies the result to
        // <userId>_jiji_liveness_image.jpg in internal files. It downloads on each call without
        // checking whether that file already exists, and failures are ignored. executorService
        // must already exist, which initData ensures.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            if (JJApp.getInstance().getPersonaInfoBean().getFaceStatus() == 2) {
                // 下载人脸识别图片，保存本地
                File livenessImageFile = new File(getFilesDir(), JJApp.getInstance().getPersonaInfoBean().getId()+"_jiji_liveness_image.jpg");
                String faceUrl = JJApp.getInstance().getPersonaInfoBean().getFaceUrl();
                DownLoadImageService service = new DownLoadImageService(this, faceUrl,
                        new ImageDownLoadCallBack() {

                            @Override
                            public void onDownLoadSuccess(File file) {
                                FileUtils.copyFile(file, livenessImageFile);
                            }

                            @Override
                            public void onDownLoadFailed() {
                            }
                        });
                executorService.submit(service);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this newer intent, before the push payload
        // is handled.
        super.onNewIntent(intent);
        setIntent(intent);
        pushMessageHandle(intent);
    }

    /**
     * 推送消息处理
     */
    private void pushMessageHandle(Intent intent) {
        // Runs only when RomUtils.isHuawei() is true. The extras hold an "options" JSON string
        // whose "rc" object carries conversationType and targetId. Private, group, discussion and
        // system types open a conversation and other types are ignored; a missing key or bad JSON
        // is caught and logged.
        if (RomUtils.isHuawei()) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    try {
                        org.json.JSONObject notificationBundle = new org.json.JSONObject(bundle.getString("options"));
                        org.json.JSONObject rongExtra = new org.json.JSONObject(notificationBundle.getString("rc"));
                        Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(rongExtra.getInt("conversationType"));
                        if (conversationType == Conversation.ConversationType.PRIVATE
                                || conversationType == Conversation.ConversationType.GROUP
                                || conversationType == Conversation.ConversationType.DISCUSSION
                                || conversationType == Conversation.ConversationType.SYSTEM) {
                            String targetId = rongExtra.getString("targetId");
                            if (conversationType == Conversation.ConversationType.SYSTEM) {
                                startSystemConversation(targetId);
                            } else {
                                RongIM.getInstance().startConversation(this, conversationType, targetId, "");
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }

    }

    /**
     * Target id "2" opens JijitabloidActivity, and any other id opens the system notification
     * list. The id is passed on as an extra, and all IM push notifications are cleared after the
     * start.
     */
    private void startSystemConversation(String targetId) {
        Intent intent = new Intent();
        if ("2".equals(targetId)) {
            intent.setClass(this, JijitabloidActivity.class);
        } else {
            intent.setClass(this, SystemNotificationListActivity.class);
        }
        intent.putExtra("targetId", targetId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        RongPushClient.clearAllNotifications(JJApp.getContext());
    }

    /**
     * 强制更新弹窗显示时不接受触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops touches aimed at the activity window while a forced popup shows.
        // The popup is its own window, so its update button still receives touches.
        if (window != null) {
            if (window.isShowing()) {
                if (isForceUpdate) {
                    return false;
                }else {
                    return super.dispatchTouchEvent(ev);
                }
            }else {
                return super.dispatchTouchEvent(ev);
            }
        }else {
            return super.dispatchTouchEvent(ev);
        }
    }


}

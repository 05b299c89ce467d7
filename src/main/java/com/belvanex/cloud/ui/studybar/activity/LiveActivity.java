/*
 * Runs a live-broadcast viewing screen that moves through a chain of network requests and RTC
 * callbacks. Creating it requests the live details, then whether the user has joined learning,
 * then an RTC token that is passed to joinChannel; a decoded remote stream starts a watch record
 * whose returned id later ends the watch and tags punch records. Replies come back as EventBus
 * ResponseEvents matched on RANDOM_FLAG plus a request type, and a Handler shows punch prompts
 * after random delays. Face-verification results come back as FaceAuthEvents, and fullscreen mode
 * switches orientation, window flags and which layouts are shown.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.studybar.FaceAuthEvent;
import com.belvanex.cloud.models.studybar.LiveEvent;
import com.belvanex.cloud.models.studybar.LiveItemBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.mine.activity.FaceCollectGuideActivity;
import com.belvanex.cloud.ui.studybar.Constants;
import com.belvanex.cloud.ui.studybar.RtcBaseActivity;
import com.belvanex.cloud.ui.studybar.fragment.InteractiveChatfFragment;
import com.belvanex.cloud.ui.studybar.fragment.LiveBriefFragment;
import com.belvanex.cloud.ui.studybar.fragment.PastPeriodFragment;
import com.belvanex.cloud.ui.studybar.fragment.WhiteboardDocumentFragment;
import com.belvanex.cloud.ui.studybar.rtc.ChatManager;
import com.belvanex.cloud.ui.studybar.stats.LocalStatsData;
import com.belvanex.cloud.ui.studybar.stats.RemoteStatsData;
import com.belvanex.cloud.ui.studybar.stats.StatsData;
import com.belvanex.cloud.ui.studybar.view.VideoGridContainer;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.StatusBarUtil;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播功能页
 */

public class LiveActivity extends RtcBaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * The Handler is built in initData with this activity as its callback, so every message lands
     * in handleMessage.
     */
    private static final String TAG = LiveActivity.class.getSimpleName();
    private Handler mHandler;
    public static final int MSG_SHOW_PUNCH = 1;
    public static final int MSG_SHOW_PUNCH_RECORD_DIALOG = 2;
    /**
     * Random value from 0 to 9999 added to each request type, so replies meant for another
     * instance are unlikely to match; with 4321, the findJoinLearn reply must carry type 4321 plus
     * ConfigUrl.Type.findJoinLearn.
     */
    private int RANDOM_FLAG;

    /**
     * Resolved from config() in initData; onLocalVideoStats reports this configured size, not a
     * measured one.
     */
    private VideoEncoderConfiguration.VideoDimensions mVideoDimension;
    private LinearLayout titleBar;
    private RelativeLayout backLayout, screenLayout;
    private RelativeLayout tab_container_layout;
    private SmartTabLayout live_tablayout;
    private ViewPager live_viewpager;
    private RelativeLayout live_video_layout;
    private LivePagerAdapter livePagerAdapter;
    private ImageView fullScreenIv;
    /**
     * True while in landscape fullscreen; back handling, the punch dialog layout and face-result
     * handling all branch on it.
     */
    private boolean isFull = false;
    private VideoGridContainer mVideoGridContainer;
    private final List<BaseFragment> fragmentList = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    private LiveBriefFragment liveBriefFragment;
    private InteractiveChatfFragment interactiveChatfFragment;
    private WhiteboardDocumentFragment whiteboardDocumentFragment;
    private PastPeriodFragment pastPeriodFragment;
    /**
     * liveRecordId is the data of the updateBeginWatch reply and is required by endWatch; rtcToken
     * is the data of the getRtcToken reply.
     */
    private String liveId, liveRecordId, rtcToken;
    /**
     * broadcasterId is the uid of the last remote user whose first video frame was decoded;
     * openPunch must be 1 for generateRandom to schedule anything.
     */
    private int broadcasterId, openPunch;
    private ChatManager mChatManager;
    private TextView tv_joinLearn;
    private LinearLayout joinLearnLayout;
    /**
     * isRemoteUserLeave and isLiving together decide whether backSaveData still needs to call
     * endWatch.
     */
    private boolean isJoined, isRemoteUserLeave, isLiving;
    private FrameLayout alphaLayout;
    private DialogHelper.CenterTipsDialog unAuthDialog;
    private RelativeLayout after_tips_layout;
    private TextView after_tips_tv;
    /**
     * faceStatus starts at 1 and is replaced from the profile in onCreate; a value of 1 makes
     * startFaceVerify show the unauthorized dialog instead of starting face collection.
     */
    private int faceStatus = 1, learnType;
    /**
     * Last face comparison result, sent by savePunchRecord as faceIsSuccess 1 for true and 2 for
     * false.
     */
    private boolean compareResult;
    /**
     * Set when a past recording is opened, so that onResume reschedules the punch prompt cleared
     * in onLiveEvent.
     */
    private boolean isPlayPast;
    private TextView titleTv;//页面标题
    /**
     * 打卡记录弹出框
     */
    private DialogHelper.PunchDialog punchDialog;//打卡record弹出框
    /**
     * Parsed from the getSingleLiveInfo reply; it holds the punch window, punch text and face
     * flags used by the punch and verification logic.
     */
    private LiveItemBean liveBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_layout);
        StatusBarUtil.transparencyBar(LiveActivity.this);
        StatusBarUtil.setStatusBarColor(LiveActivity.this, R.color.white);
        StatusBarUtil.statusBarLightMode(LiveActivity.this);
        // Drawn once per instance, so every request made by this activity shares the same offset.
        RANDOM_FLAG = new Random().nextInt(10000);
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            faceStatus = JJApp.getInstance().getPersonaInfoBean().getFaceStatus();
        }
        initView();
        initData();
        initEvent();
        // Registered after initData has already sent getLiveInfo; the subscriber must be in place
        // before that reply's event is posted for the chain to continue.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onGlobalLayoutCompleted() {

    }

    private void initView() {
        initTab();
        initChat();//初始化聊天类
    }

    private void initData() {
        // The role defaults to 2 when the intent carries none, and is applied to the engine
        // further down.
        int cRole = getIntent().getIntExtra("key_client_role", 2);
        liveId = getIntent().getStringExtra("liveId");
        getIntent().getStringExtra("liveBgUrl");
        String channelName = getIntent().getStringExtra("channelName");
        config().setChannelName(channelName);

        rtcEngine().setBeautyEffectOptions(true, Constants.DEFAULT_BEAUTY_OPTIONS);
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getLoginName() != null && JJApp.getInstance().getPersonaInfoBean().getLoginName().length() > 2) {
            // The uid is the login name without its first two characters, so a login name of
            // "xx13800" yields uid 13800; names of length two or less leave the configured uid
            // unchanged.
            String uid = JJApp.getInstance().getPersonaInfoBean().getLoginName().substring(2);
            config().setUid(Integer.parseInt(uid));
        }
        mVideoGridContainer = findViewById(R.id.video_grid_container);
        mVideoGridContainer.setStatsManager(statsManager());
        // Starts the request chain: the live info reply triggers findJoinLearn, whose reply may
        // trigger getRtcToken and face verification.
        getLiveInfo();//获取直播详情信息
        mHandler = new Handler(this);
        rtcEngine().setClientRole(cRole);
        mVideoDimension = Constants.VIDEO_DIMENSIONS[config().getVideoDimenIndex()];
        initFragments();
        initAdapter();
        // Each of the four tab fragments receives the same liveId under the key "liveId".
        if (liveBriefFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("liveId", liveId);
            liveBriefFragment.setArguments(bundle);
        }
        if (interactiveChatfFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("liveId", liveId);
            interactiveChatfFragment.setArguments(bundle);
        }
        if (pastPeriodFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("liveId", liveId);
            pastPeriodFragment.setArguments(bundle);
        }
        if (whiteboardDocumentFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("liveId", liveId);
            whiteboardDocumentFragment.setArguments(bundle);
        }
    }

    private void initTab() {
        titleBar = findViewById(R.id.ll_title);
        titleTv = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.walle_back_layout);
        live_tablayout = findViewById(R.id.live_tablayout);
        live_viewpager = findViewById(R.id.live_viewpager);
        live_video_layout = findViewById(R.id.live_video_layout);
        tab_container_layout = findViewById(R.id.tab_container_layout);
        fullScreenIv = findViewById(R.id.full_screen_iv);
        screenLayout = findViewById(R.id.screen_layout);
        tv_joinLearn = findViewById(R.id.tv_joinLearn);
        joinLearnLayout = findViewById(R.id.joinLearnLayout);
        alphaLayout = findViewById(R.id.frameLayout);
        after_tips_layout = findViewById(R.id.after_tips_layout);
        after_tips_tv = findViewById(R.id.after_tips_tv);
        titleTv.setText("直播间");
    }

    private void initFragments() {
        liveBriefFragment = new LiveBriefFragment();
        interactiveChatfFragment = new InteractiveChatfFragment();
        whiteboardDocumentFragment = new WhiteboardDocumentFragment();
        pastPeriodFragment = new PastPeriodFragment();
        // The list order fixes the tab order and must stay aligned with the titles list below,
        // because the adapter reads both by the same position.
        fragmentList.add(liveBriefFragment);
        fragmentList.add(interactiveChatfFragment);
        fragmentList.add(whiteboardDocumentFragment);
        fragmentList.add(pastPeriodFragment);
        titles.add("直播介绍");
        titles.add("互动聊天");
        titles.add("文档/白板");
        titles.add("往期");
    }

    private void initAdapter() {
        livePagerAdapter = new LivePagerAdapter(getSupportFragmentManager(), this, fragmentList);
        // Keeps one page on each side of the current tab alive, so a neighbouring tab keeps its
        // state while the user swipes.
        live_viewpager.setOffscreenPageLimit(1);
        live_viewpager.setAdapter(livePagerAdapter);
        live_viewpager.setCurrentItem(0);
        live_tablayout.setViewPager(live_viewpager);
    }

    private void initEvent() {
        fullScreenIv.setOnClickListener(LiveActivity.this);
        backLayout.setOnClickListener(LiveActivity.this);
        tv_joinLearn.setOnClickListener(LiveActivity.this);
        after_tips_tv.setOnClickListener(LiveActivity.this);
    }

    /**
     * 初始化Chat
     */
    private void initChat() {
        mChatManager = new ChatManager(this);
        mChatManager.init();
    }

    private void getLiveInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // currUserId and companyId are added only when a profile exists; the live id is always
        // sent.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("currUserId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        params.put("id", liveId);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.getSingleLiveInfo, this, params, RANDOM_FLAG + ConfigUrl.Type.getSingleLiveInfo);
    }

    private void findJoinLearn() {
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }
        params.put("liveId", liveId);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.findJoinLearn, this, params, RANDOM_FLAG + ConfigUrl.Type.findJoinLearn);
    }

    /**
     * The live id, not the intent's channel name, is sent as cname, with the integer role fixed at
     * 2.
     */
    private void getRtcToken() {
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            params.put("phone", JJApp.getInstance().getPersonaInfoBean().getLoginName());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        params.put("cname", liveId);
        params.put("intRole", 2);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.getRtcToken, this, params, RANDOM_FLAG + ConfigUrl.Type.getRtcToken);
    }

    /**
     * 1-观看
     */
    private void beginWatch(int watchType) {
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        params.put("liveId", liveId);
        // userDevice is fixed at 1; watchType is whatever the caller passes, and the only call
        // here passes 1.
        params.put("userDevice", 1);
        params.put("userIp", AppUtils.getIPAddress(this));
        params.put("watchType", watchType);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.updateBeginWatch, this, params, RANDOM_FLAG + ConfigUrl.Type.updateBeginWatch);
    }

    private void endWatch() {
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        params.put("id", liveRecordId);
        // No request goes out until updateBeginWatch has returned a record id; otherwise the call
        // only logs.
        if (TextUtils.isEmpty(liveRecordId)) {
            LogUtils.printE(TAG, "endWatch", "liveRecordId null");
        } else {
            // Sent with doPostV5, unlike the other requests here, which use doPostV4.
            OkGoManager.INSTANCE.doPostV5(HttpRequestUrl.updateEndWatch, this, params, RANDOM_FLAG + ConfigUrl.Type.updateEndWatch);
        }
    }

    private void savePunchRecord() {
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        params.put("businessRecordId", liveRecordId);
        params.put("liveId", liveId);
        params.put("businessType", 1);
        // The face result is attached only for lives that need face verification; other lives send
        // the record without faceIsSuccess.
        if (liveBean != null && liveBean.getNeedFace() == 1) {
            params.put("faceIsSuccess", compareResult ? 1 : 2);
        }
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.savePunchRecord, this, params, RANDOM_FLAG + ConfigUrl.Type.savePunchRecord);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the past-video screen, whose launch cleared pending punch messages,
        // restarts the random punch timer once.
        if (isPlayPast) {
            isPlayPast = false;
            if (liveBean != null) {
                generateRandom(liveBean.getPunchStartDuration(), liveBean.getPunchEndDuration());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and removing queued punch messages keeps events and delayed prompts from
        // reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        clearDialogMessage();
    }

    private void clearDialogMessage() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_SHOW_PUNCH);
            mHandler.removeMessages(MSG_SHOW_PUNCH_RECORD_DIALOG);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fullscreen the back key only leaves fullscreen and is consumed, so the activity is
        // not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFull) {
            isFull = false;
            quitFullScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResonseEvent(ResponseEvent responseEvent) {
        // Reply to findJoinLearn: the join prompt is shown by default and hidden once the reply's
        // signupDatas equals 1.
        if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.findJoinLearn) {//是否已加入学习
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    joinLearnLayout.setVisibility(View.VISIBLE);
                    if (responseEvent.success) {
                        if (!TextUtils.isEmpty(responseEvent.data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseEvent.data);
                                // optInt yields 0 when the key is missing, which keeps the join
                                // prompt visible.
                                int signupDatas = jsonObject.optInt("signupDatas");
                                if (signupDatas == 1) {//已加入学习
                                    isJoined = true;
                                    joinLearnLayout.setVisibility(View.GONE);
                                    alphaLayout.setVisibility(View.GONE);
                                    // An already-joined user goes straight to getting a token and
                                    // then face verification, the same path as a successful
                                    // joinLearn reply.
                                    getRtcToken();
                                    startFaceVerify();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShort(this, responseEvent.msg);
                        }
                    } else {
                        ToastUtils.showShort(this, responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    joinLearnLayout.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.getRtcToken) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        // The reply data is taken as the token string itself and handed to the
                        // base class's joinChannel.
                        rtcToken = responseEvent.data;
                        joinChannel(rtcToken);
                    } else {
                        ToastUtils.showShort(this, responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.getSingleLiveInfo) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        // findJoinLearn runs even if parsing gives null; later steps then skip
                        // anything that needs liveBean.
                        liveBean = JsonUtils.jsonToObjectForFastJson(responseEvent.data, LiveItemBean.class);
                        if (liveBean != null) {
                            setLiveBg(liveBean.getFiles());
                            openPunch = liveBean.getOpenPunch();
                        }
                        findJoinLearn();//查询是否已加入学习
                    } else {
                        ToastUtils.showShort(this, responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.joinLearn) {//确认加入学习
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    joinLearnLayout.setVisibility(View.VISIBLE);
                    if (responseEvent.success) {
                        if (!TextUtils.isEmpty(responseEvent.data)) {
                            isJoined = true;
                            joinLearnLayout.setVisibility(View.GONE);
                            alphaLayout.setVisibility(View.GONE);
                            getRtcToken();
                            startFaceVerify();
                        }
                    } else {
                        ToastUtils.showShort(this, responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    joinLearnLayout.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.updateBeginWatch) {//updateBeginWatch 记录观看直播记录
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        // The data string is kept as the watch record id used by endWatch and
                        // savePunchRecord.
                        if (!TextUtils.isEmpty(responseEvent.data)) {
                            liveRecordId = responseEvent.data;
                        }
                    } else {
                        ToastUtils.showShort(this, responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.updateEndWatch) {//updateEndWatch 结束观看直播记录
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (!responseEvent.success) {
                        ToastUtils.showShort(this, responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.savePunchRecord) {//保存直播打卡记录
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (!responseEvent.success) {
                        ToastUtils.showShort(this, responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        // The engine callback work touches views, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeRemoteUser(uid);
            }
        });
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the most recently decoded remote uid counts as the broadcaster whose
                // departure ends the watch.
                renderRemoteUser(uid);
                broadcasterId = uid;
            }
        });
    }

    private void renderRemoteUser(int uid) {
        SurfaceView surface = prepareRtcVideo(uid, false);
        mVideoGridContainer.addUserVideoSurface(uid, surface, false);
        // A remote stream appearing clears the leave flag, so backSaveData will end the watch
        // again if needed.
        isRemoteUserLeave = false;
    }

    private void removeRemoteUser(int uid) {
        removeRtcVideo(uid, false);
        mVideoGridContainer.removeUserVideo(uid, false);
        // Only the broadcaster leaving ends the watch; after this, backSaveData skips its own
        // endWatch because the record was already closed here.
        if (uid == broadcasterId) {
            isRemoteUserLeave = true;
            isLiving = false;
            endWatch();
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        // The stats entry at key 0 is read as the local record; nothing is written when stats are
        // off or the entry is missing.
        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) {
            return;
        }
        data.setWidth(mVideoDimension.width);
        data.setHeight(mVideoDimension.height);
        data.setFramerate(stats.sentFrameRate);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) {
            return;
        }

        data.setLastMileDelay(stats.lastmileDelay);
        data.setVideoSendBitrate(stats.txVideoKBitRate);
        data.setVideoRecvBitrate(stats.rxVideoKBitRate);
        data.setAudioSendBitrate(stats.txAudioKBitRate);
        data.setAudioRecvBitrate(stats.rxAudioKBitRate);
        data.setCpuApp(stats.cpuAppUsage);
        data.setCpuTotal(stats.cpuTotalUsage);
        data.setSendLoss(stats.txPacketLossRate);
        data.setRecvLoss(stats.rxPacketLossRate);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (!statsManager().isEnabled()) {
            return;
        }

        // uid 0 in this engine callback reports the local user, so the same call updates local and
        // remote entries.
        StatsData data = statsManager().getStatsData(uid);
        if (data == null) {
            return;
        }

        data.setSendQuality(statsManager().qualityToString(txQuality));
        data.setRecvQuality(statsManager().qualityToString(rxQuality));
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) {
            return;
        }

        data.setWidth(stats.width);
        data.setHeight(stats.height);
        data.setFramerate(stats.rendererOutputFrameRate);
        data.setVideoDelay(stats.delay);
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) {
            return;
        }

        data.setAudioNetDelay(stats.networkTransportDelay);
        data.setAudioNetJitter(stats.jitterBufferDelay);
        data.setAudioLoss(stats.audioLossRate);
        data.setAudioQuality(statsManager().qualityToString(stats.quality));
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        // Only state 2 is acted on; the visibility check on screenLayout acts as a one-shot latch,
        // so repeated state-2 callbacks start at most one watch record while the layout stays
        // visible.
        if (state == 2) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (screenLayout.getVisibility() != View.GONE) {
                        return;
                    }
                    isLiving = true;
                    beginWatch(1);//开始直播 记录相关数据
                    screenLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Stats are cleared on every path that finishes the activity, including the unauthorized
        // dialog and a failed face check.
        statsManager().clearAllData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.full_screen_iv:
                // The flag is flipped first, so it already names the mode being entered.
                isFull = !isFull;
                if (isFull) {
                    accessFullScreen();
                } else {
                    quitFullScreen();
                }
                break;
            case R.id.walle_back_layout:
                back();
                break;
            case R.id.tv_joinLearn:
                joinStudy();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // A back action in fullscreen leaves fullscreen; otherwise it closes the watch record if
        // needed and finishes.
        if (isFull) {
            quitFullScreen();
            isFull = false;
        } else {
            backSaveData();
        }
    }

    private void backSaveData() {
        // endWatch is skipped when the broadcaster has already left, because removeRemoteUser
        // ended the watch then, and when no live stream was ever seen.
        if (!isRemoteUserLeave) {
            if (isLiving) {
                endWatch();
            }
        }
        finish();
    }

    /**
     * 加入学习
     */
    public void joinStudy() {
        // The prompt is hidden at once; the joinLearn reply handler shows it again unless joining
        // succeeded.
        joinLearnLayout.setVisibility(View.GONE);
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }
        params.put("liveId", liveId);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.joinLearn, this, params, RANDOM_FLAG + ConfigUrl.Type.joinLearn);
    }

    /**
     * 全屏
     */
    private void accessFullScreen() {
        tab_container_layout.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        fullScreenIv.setBackgroundResource(R.mipmap.icon_live_quit_full_screen);
        // Hiding the tabs and title bar and filling the parent with the video layout makes the
        // video take the whole landscape window.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        live_video_layout.setLayoutParams(params);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Portrait restores a fixed 210dp video height along with the title bar and tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(this, 210));
        live_video_layout.setLayoutParams(params);
        titleBar.setVisibility(View.VISIBLE);
        tab_container_layout.setVisibility(View.VISIBLE);
        fullScreenIv.setBackgroundResource(R.mipmap.icon_live_full_screen);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Clears only the fullscreen bit and leaves the other window flags as they were.
        attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void setLiveBg(String liveBgUrl) {
        // An empty URL leaves the video container's background unchanged; the loaded image is set
        // as a background through a ViewTarget.
        if (!TextUtils.isEmpty(liveBgUrl)) {
            Glide.with(this).load(liveBgUrl).into(new ViewTarget<View, Drawable>(mVideoGridContainer) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mVideoGridContainer.setBackground(resource);
                }
            });
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_PUNCH:
                showPunch();
                break;
            case MSG_SHOW_PUNCH_RECORD_DIALOG:
                showPunchRecordDialog();
                break;
        }
        // Returns true so each handled message counts as consumed, including unknown codes.
        return true;
    }

    private void generateRandom(int startDuration, int endDuration) {
        // Nothing is scheduled unless punching is enabled for this live; the random value is in
        // seconds, so a pick of 90 posts the prompt after 90000 ms.
        if (openPunch == 1) {
            int punchTime = CommonUtil.getRandomInt(startDuration, endDuration);//获取打卡时间
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_PUNCH, punchTime * 1000);
        }
    }

    private void showPunch() {
        // Clearing queued messages first keeps one prompt chain pending, then the dialog follows
        // after 500 ms.
        clearDialogMessage();
        if (CommonUtil.isActivityFinished(this)) {
            LogUtils.printE(TAG, "showPunch", "activity finish");
            return;
        }
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_PUNCH_RECORD_DIALOG, 500);
    }

    private void showPunchRecordDialog() {
        if (CommonUtil.isActivityFinished(this)) {
            LogUtils.printE(TAG, "showPunchRecordDialog", "activity finish");
            return;
        }
        // A dialog already on screen is not stacked with a second one.
        if (punchDialog != null && punchDialog.isShowing()) {
            return;
        }
        // dialog layout: landscape or portrait
        int style;
        if (isFull) {
            style = R.layout.dialog_punch_live_land;
        } else {
            style = R.layout.dialog_punch_live;
        }
        punchDialog = new DialogHelper.PunchDialog(this, style, isFull, new int[]{R.id.tv_submit});
        punchDialog.show();
        TextView punchTv = punchDialog.findViewById(R.id.punchTv);
        if (punchTv != null) {
            punchTv.setText(liveBean.getPunchCopy());
        }
        punchDialog.setOnCenterItemClickListener(new DialogHelper.PunchDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(DialogHelper.PunchDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_submit:
                        // When face checks are needed, saving waits for the FaceAuthEvent with
                        // learnType 2; otherwise the record is saved at once.
                        if (liveBean.getNeedFace() == 1) {
                            Intent intent = new Intent(LiveActivity.this, FaceCollectGuideActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("learnType", 2);
                            startActivity(intent);
                        } else {
                            savePunchRecord();
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
        punchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The next prompt is scheduled on dismiss only when no face check is needed; in
                // the face case, onFaceAuthEvent reschedules it after the result arrives.
                if (liveBean.getNeedFace() != 1) {
                    generateRandom(liveBean.getPunchStartDuration(), liveBean.getPunchEndDuration());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveEvent(LiveEvent event) {
        if (liveBean == null) {
            LogUtils.printE(TAG, "onLiveEvent", "live bean null");
            return;
        }
        // Pending punch prompts are dropped while the recording plays; isPlayPast makes onResume
        // start a new timer on return.
        isPlayPast = true;
        clearDialogMessage();
        Intent intent = new Intent(this, LivePastVideoFullActivity.class);
        intent.putExtra("videoUrl", event.getEventStr());
        intent.putExtra("live_bean", liveBean);
        startActivity(intent);
    }

    private void showUnAuthDialog() {
        if (unAuthDialog != null && unAuthDialog.isShowing()) {
            return;
        }
        unAuthDialog = new DialogHelper.CenterTipsDialog(this, R.layout.dialog_center_tips_2, new int[]{R.id.tv_cancel, R.id.tv_ok}, false);
        unAuthDialog.show();
        TextView titleTv = unAuthDialog.findViewById(R.id.tipsTitle);
        TextView cancelTv = unAuthDialog.findViewById(R.id.tv_cancel);
        TextView okTv = unAuthDialog.findViewById(R.id.tv_ok);
        View unitLine = unAuthDialog.findViewById(R.id.unitLine);
        // Only the confirm button stays visible, and it finishes the activity.
        cancelTv.setVisibility(View.GONE);
        unitLine.setVisibility(View.GONE);
        titleTv.setText(getString(R.string.face_tips));
        cancelTv.setText(getString(R.string.go_to_auth));
        okTv.setText(getString(R.string.confirm));
        unAuthDialog.setOnCenterItemClickListener(new DialogHelper.CenterTipsDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_ok:
                        dialog.dismiss();
                        finish();
                        break;
                }
            }
        });
    }

    private void startFaceVerify() {
        // Face checks at entry (openFace) start collection with learnType 1; per-punch checks
        // alone (needFace) just start the timer, and with neither flag the timer also starts.
        if (liveBean != null && (liveBean.getOpenFace() == 1 || liveBean.getNeedFace() == 1)) {
            learnType = liveBean.getOpenFace();
            // faceStatus 1 blocks both kinds of check with the unauthorized dialog, and no punch
            // timer is started.
            if (faceStatus == 1) {
                showUnAuthDialog();
            } else {
                if (liveBean.getOpenFace() == 1) {
                    Intent intent = new Intent(this, FaceCollectGuideActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("learnType", 1);
                    after_tips_layout.setVisibility(View.GONE);
                    startActivity(intent);
                } else {
                    generateRandom(liveBean.getPunchStartDuration(), liveBean.getPunchEndDuration());
                }
            }
        } else {
            if (liveBean != null) {
                generateRandom(liveBean.getPunchStartDuration(), liveBean.getPunchEndDuration());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFaceAuthEvent(FaceAuthEvent event) {
        // Only events of type 2 are handled here, matching the type extra this activity puts on
        // its face-collection intents.
        if (event == null || event.getType() != 2) {
            return;
        }
        // learnType 1 is the entry check: failure closes the watch and leaves, success starts the
        // punch timer.
        if (event.getLearnType() == 1) {
            if (!event.getResult()) {
                backSaveData();
            } else {
                generateRandom(liveBean.getPunchStartDuration(), liveBean.getPunchEndDuration());
            }
        } else if (event.getLearnType() == 2) {
            // learnType 2 is the punch check: the record is saved with the result, then operation
            // 1 leaves the live (after leaving fullscreen) and operation 2 schedules the next
            // prompt.
            compareResult = event.getResult();
            savePunchRecord();
            if (event.getOperation() == 1) {
                if (isFull) {
                    quitFullScreen();
                    isFull = false;
                }
                backSaveData();
            } else if (event.getOperation() == 2) {
                generateRandom(liveBean.getPunchStartDuration(), liveBean.getPunchEndDuration());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The fragment list is shared with the activity, and page titles come from the outer titles
     * list at the same index.
     */
    class LivePagerAdapter extends FragmentPagerAdapter {
        private final Context context;
        private final List<BaseFragment> fragments;

        public LivePagerAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

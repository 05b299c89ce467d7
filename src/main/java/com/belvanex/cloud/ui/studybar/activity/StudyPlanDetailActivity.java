/*
 * Shows one study plan. It loads the plan from the server, lets the user join it, and plays its
 * catalogue items: video, audio, documents or linked courses. While the user studies, it reports
 * study time and runs timed attendance punches, some with face checks. Network calls go out
 * through OkGoManager and come back as ResponseEvent posts on EventBus, matched to this instance
 * by RANDOM_FLAG plus a request type; catalogue taps and face results arrive as EventBus events as
 * well. One Handler drives the one-second progress tick, the auto-hide of the controls and the
 * delayed punch dialog. Playback state lives in flags shared across callbacks: onPause stores the
 * position before an evaluation or face screen, onResume seeks back and restarts the punch
 * countdown, and backSaveData or a catalogue switch sends the study record unless the item already
 * completed.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.studybar.CataloguePlanEvent;
import com.belvanex.cloud.models.studybar.ClassItemBean;
import com.belvanex.cloud.models.studybar.FaceAuthEvent;
import com.belvanex.cloud.models.studybar.PlaybackSpeedBean;
import com.belvanex.cloud.models.studybar.StudyPlanItemBean;
import com.belvanex.cloud.models.studybar.VideoProgrossEvent;
import com.belvanex.cloud.models.workcloud.FileLink;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.face.FaceFloatWindoewManager;
import com.belvanex.cloud.ui.face.SilentLivenessActivity;
import com.belvanex.cloud.ui.mine.activity.FaceCollectGuideActivity;
import com.belvanex.cloud.ui.studybar.adapter.PlaybackSpeedAdapter;
import com.belvanex.cloud.ui.studybar.fragment.CourseBriefFragment;
import com.belvanex.cloud.ui.studybar.fragment.EvaluateDetailFragment;
import com.belvanex.cloud.ui.studybar.fragment.StudyPlanCatalogueFragment;
import com.belvanex.cloud.ui.workcloud.activity.FilePreviewActivity;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.DateUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.CustomVideoView;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LinearDividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the checkbox, seek bar, Handler and MediaPlayer callbacks itself, so the play and
 * fullscreen checkboxes, the seek bar, the Handler built in initData and the VideoView all call
 * back into this one object; the face window callback only stores the comparison result.
 */
public class StudyPlanDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, Handler.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, FaceFloatWindoewManager.onPreviewCallback {
    private static final String TAG = StudyPlanDetailActivity.class.getSimpleName();
    @BindView(R.id.back_rl)
    RelativeLayout back_rl;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.course_video_container)
    RelativeLayout course_video_container;
    @BindView(R.id.course_video_layout)
    RelativeLayout course_video_layout;
    @BindView(R.id.course_videoview)
    CustomVideoView course_videoview;
    @BindView(R.id.evaluate_iv)
    ImageView evaluate_iv;
    @BindView(R.id.course_video_alpha_layout)
    FrameLayout course_video_alpha_layout;
    @BindView(R.id.video_pause_play_cb)
    CheckBox video_pause_play_cb;
    @BindView(R.id.video_screen_cb)
    CheckBox video_screen_cb;
    @BindView(R.id.video_played_time)
    TextView video_played_time;
    @BindView(R.id.video_duration)
    TextView video_duration;
    @BindView(R.id.video_seekbar)
    SeekBar video_seekbar;
    @BindView(R.id.course_tablayout)
    SmartTabLayout course_tablayout;
    @BindView(R.id.course_viewpager)
    ViewPager course_viewpager;
    @BindView(R.id.tab_container_layout)
    RelativeLayout tab_container_layout;
    @BindView(R.id.video_progress)
    ProgressBar video_progress;
    @BindView(R.id.screen_layout)
    LinearLayout screen_layout;
    @BindView(R.id.video_back_iv)
    ImageView video_back_iv;
    @BindView(R.id.video_speed_tv)
    TextView video_speed_tv;
    @BindView(R.id.speed_ry)
    RecyclerView speed_ry;
    @BindView(R.id.speed_layout)
    RelativeLayout speed_layout;
    @BindView(R.id.video_speed_layout)
    LinearLayout video_speed_layout;
    @BindView(R.id.join_study_tv)
    TextView join_study_tv;
    @BindView(R.id.join_study_layout)
    LinearLayout join_study_layout;
    @BindView(R.id.audio_fl)
    FrameLayout audio_fl;
    @BindView(R.id.screen_bottom_layout)
    LinearLayout screen_bottom_layout;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.study_video_iv)
    ImageView study_video_iv;
    @BindView(R.id.study_doc_tv)
    TextView study_doc_tv;
    @BindView(R.id.after_tips_layout)
    RelativeLayout after_tips_layout;

    private CourseBriefFragment briefFragment;
    private StudyPlanCatalogueFragment studyPlanCatalogueFragment;
    private EvaluateDetailFragment evaluateDetailFragment;
    private CoursePagerAdapter coursePagerAdapter;
    /**
     * Mirrors the fullscreen checkbox; set in onCheckedChanged and read when choosing the
     * speed-list divider and the punch dialog mode.
     */
    private boolean isFull;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private boolean isPrepared;//是否准备完成
    private int videoDuration;

    /**
     * Catalogue item currently open, set by onCataloguePlanEvent. Its type decides most branches:
     * 1 and 2 play in the VideoView, 4 opens as a document, and 5 and 6 open a course screen.
     * While it is null, the save and pause logic tied to playback is skipped.
     */
    private ClassItemBean fromCatalogueBean;

    /**
     * What-codes for handleMessage: UPDATE_PROGRESS reposts itself every second while playing,
     * PAUSE_AUTO_DISAPPEAR hides the controls, and SHOW_PUNCH_MSG leads to
     * SHOW_PUNCH_RECORD_DIALOG_MSG half a second later.
     */
    public static final int UPDATE_PROGRESS = 1;
    public static final int PAUSE_AUTO_DISAPPEAR = 2;
    public static final int SHOW_PUNCH_MSG = 3;//显示考勤信号
    public static final int SHOW_PUNCH_RECORD_DIALOG_MSG = 4;//显示考勤弹窗
    private Handler mHandler;
    /**
     * Set in onCompletion once the full-length record has been sent. While it is true, leaving or
     * switching items sends no further record for this item; loading another item resets it.
     */
    private boolean isComplete;
    private int mCurrentPosition;
    private PopupWindow popupWindow;
    private TextView popCurPositionTv;
    private TextView popDuration;
    private ProgressBar popPb;
    private ImageView popTypeIv;
    /**
     * Playback position in milliseconds, captured in onPause when the player is paused for another
     * screen. backSaveData sends it instead of the live position while isPrepared is false.
     */
    private int tempPosition;
    private List<PlaybackSpeedBean> speedBeans;
    private PlaybackSpeedAdapter speedAdapter;

    /**
     * Player handed over in onPrepared and cleared when switching items. Speed changes are refused
     * until the next item has been prepared.
     */
    private MediaPlayer mediaPlayer;
    private boolean isInitVideoListener;
    /**
     * True once the server reports that the user joined the plan. Playback controls, document
     * reading and catalogue taps all check it.
     */
    private boolean isJoinStudy;
    /**
     * Blocks a second save request from backSaveData; it is cleared again when the save response
     * succeeds or finishes.
     */
    private boolean isBackSave;//返回保存数据
    private boolean isJumpEvaluateSeek;
    private boolean isPunchPause;//正常学习时遇随机打卡弹窗暂停
    private boolean isFaceVerifyPause;//正常学习时遇人脸校验弹窗暂停
    private String startDate;//开始播放时间
    private int pausePosition; //跳转评价暂停位置点
    private boolean isJumpEvaluate;//是否到评价页面
    /**
     * Set whenever another screen is opened from here. onResume then restarts the punch countdown
     * that clearDialogMessage cancelled, and clears this flag.
     */
    private boolean isJumpToOther;

    private DialogHelper.CenterTipsDialog alertWindowDialog;//权限弹窗
    private boolean isShowFloatPermissionDialog;//悬浮窗权限弹窗
    private static final int REQUEST_ALERT_WINDOW = 111;
    private boolean isRemoveFloating;
    private DialogHelper.CenterTipsDialog afterLearnDialog;
    private DialogHelper.CenterTipsDialog wholeCourseDialog;

    private StudyPlanItemBean planBean;
    private String planId;
    private DialogHelper.PunchDialog punchDialog;

    //人脸关联 start
    private boolean isFromColumn;
    private static final int REQUEST_FACE = 113;
    /**
     * Read from the user's profile in initData, defaulting to 1 when no profile is loaded.
     * startFaceVerify shows the blocking unAuth dialog while it is 1.
     */
    private int faceStatus = 1;
    /**
     * Filled by onCompareResult or by a FaceAuthEvent, and sent by savePunchRecord as
     * faceIsSuccess 1 or 2.
     */
    private boolean compareResult;//比对结果
    //人脸关联 end

    private int RANDOM_FLAG;
    private boolean isFaceLeave;
    private int learnType;

    /**
     * Runs the startup order: draw the request tag, read the face status, take the plan id from
     * the caller's bean, then fetch the full plan. The Handler and the touch listeners are created
     * only when the intent carries a planBean; the tabs, speed list and join state are built when
     * the detail response arrives.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("学习计划详情");
        // A value from 0 to 9999 that is added to every request type. onResonseEvent compares
        // against it so that this instance handles only responses to its own requests.
        RANDOM_FLAG = new Random().nextInt(10000);
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            faceStatus = JJApp.getInstance().getPersonaInfoBean().getFaceStatus();
        }

        if (getIntent() != null) {
            planBean = (StudyPlanItemBean) getIntent().getSerializableExtra("planBean");
            if (planBean != null) {
                planId = planBean.getId();
                study_video_iv.setVisibility(View.GONE);
                study_doc_tv.setVisibility(View.GONE);
                if (mHandler == null) {
                    mHandler = new Handler(this);
                }
                initEvent();
            }
        }
        // The bean from the intent only supplies the id; onResonseEvent replaces it with the
        // server copy.
        getPlanDetail();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_plan_detail_layout;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Acts only when a video or audio item is open and isJumpEvaluate was set before leaving,
     * either for the evaluation screen or for a face check from a punch. It stores the position,
     * unchecks play (which pauses through onCheckedChanged), and marks the player unprepared so
     * backSaveData falls back to tempPosition. isFaceVerifyPause lets this run even though the
     * punch dialog had already paused playback.
     */
    @Override
    protected void onPause() {
        if (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)) {
            if (isJumpEvaluate) {
                if (course_videoview != null && (course_videoview.isPlaying() || isFaceVerifyPause)) {
                    pausePosition = course_videoview.getCurrentPosition();
                    tempPosition = pausePosition;
                    if (video_pause_play_cb.isChecked()) {
                        video_pause_play_cb.setChecked(false);
                    }
                    isPrepared = false;
                    isFaceVerifyPause = false;
                }
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)) {
            if (isJumpEvaluate) {
                isJumpEvaluate = false;
                if (course_videoview != null) {
                    if (pausePosition > 0) {
                        isJumpEvaluateSeek = true;
                        // Seeks one second past the saved point when that point still lies inside
                        // the video. Paused at 42000 ms of 600000 ms, it resumes at 43000; at
                        // 599500 ms the sum 600500 is not below the duration, so it seeks to
                        // 599500. isJumpEvaluateSeek stops onPrepared from starting playback
                        // itself; the seek-complete listener restarts it.
                        if (pausePosition + 1000 < videoDuration) {
                            pausePosition = pausePosition + 1000;
                            course_videoview.seekTo(pausePosition);
                        } else {
                            course_videoview.seekTo(pausePosition);
                        }
                        video_progress.setVisibility(View.VISIBLE);
                        pausePosition = 0;
                    }
                }
            }
        }
        // Leaving for a document, course or evaluation cancelled the pending punch, so returning
        // starts a fresh random countdown.
        if (isJumpToOther) {
            if (planBean != null) {
                generateRandom(planBean.getPunchStartDuration(), planBean.getPunchEndDuration());
            }
            isJumpToOther = false;
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Removes the tick and auto-hide messages, and with clearDialogMessage the punch messages, so
     * none of them fires after the views are gone; the player listeners are detached from the
     * VideoView as well.
     */
    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.removeMessages(PAUSE_AUTO_DISAPPEAR);
        }
        clearDialogMessage();
        if (course_videoview != null) {
            course_videoview.setOnPreparedListener(null);
            course_videoview.setOnCompletionListener(null);
            course_videoview.setOnErrorListener(null);
        }
        super.onDestroy();
    }

    /**
     * Builds the three tabs in the same order as their titles, because the pager adapter reads
     * titles by position. Each fragment gets the plan id as classId and moduleType study_plan.
     */
    private void initFragement() {
        briefFragment = new CourseBriefFragment();
        evaluateDetailFragment = new EvaluateDetailFragment();
        studyPlanCatalogueFragment = new StudyPlanCatalogueFragment();

        fragmentList.add(briefFragment);
        fragmentList.add(studyPlanCatalogueFragment);
        fragmentList.add(evaluateDetailFragment);

        titles.add("详情");
        titles.add("目录");
        titles.add("评价");

        if (briefFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", planId);
            bundle.putString("moduleType", "study_plan");
            briefFragment.setArguments(bundle);
        }

        if (evaluateDetailFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", planId);
            bundle.putString("moduleType", "study_plan");
            evaluateDetailFragment.setArguments(bundle);
        }

        if (studyPlanCatalogueFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", planId);
            bundle.putString("moduleType", "study_plan");
            studyPlanCatalogueFragment.setArguments(bundle);
        }
    }


    /**
     * Serves the given fragment list to the ViewPager. Page titles come from the activity's titles
     * list, so that list needs an entry for every fragment index.
     */
    class CoursePagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;
        private Context context;

        public CoursePagerAdapter(FragmentManager fm, Context context, List<BaseFragment> list) {
            super(fm);
            this.context = context;
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return (fragments == null ? 0 : fragments.size());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Keeps one page on each side alive. The tab strip is bound only after the adapter is set, so
     * its tabs come from the three titles.
     */
    private void initAdapter() {
        coursePagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), StudyPlanDetailActivity.this, fragmentList);
        course_viewpager.setOffscreenPageLimit(1);
        course_viewpager.setAdapter(coursePagerAdapter);
        course_viewpager.setCurrentItem(0);
        course_tablayout.setViewPager(course_viewpager);
    }

    /**
     * Does nothing when ClickUtils.isCustomClickable returns true for this view with a 1000 ms
     * window, so quick repeated taps do not run back twice. Otherwise it leaves the same way as
     * the hardware back key.
     */
    @OnClick(R.id.back_rl)
    public void backLayout() {
        if (ClickUtils.isCustomClickable(R.id.back_rl, 1000)) {
            return;
        }
        back();
    }

    @OnClick(R.id.join_study_tv)
    public void onJoinStudy() {
        joinStudy();
    }

    /**
     * Sets isJumpEvaluate before starting the evaluation screen so that onPause stores the playing
     * position and onResume seeks back to it. isJumpToOther and clearDialogMessage hold the punch
     * countdown while the user is away and restart it on return.
     */
    @OnClick(R.id.evaluate_iv)
    public void gotoEvaluate() {
        isJumpEvaluate = true;
        Intent intent = new Intent(this, PublishEvaluateActivity.class);
        intent.putExtra("moduleType", "study_plan");
        intent.putExtra("classId", planId);
        startActivity(intent);
        isJumpToOther = true;
        clearDialogMessage();
    }

    /**
     * Opens the plan's material in FilePreviewActivity, passing a FileLink with operate 1 as JSON
     * under the fileName extra. It is allowed only after joining, and like the other exits it
     * holds the punch countdown until onResume.
     */
    @OnClick(R.id.study_doc_tv)
    public void onStudyDoc() {
        if (!isJoinStudy) {
            ToastUtils.showShort(this, "要加入学习后才能阅读");
            return;
        }
        FileLink fileLink = new FileLink();
        fileLink.setFileLink(planBean.getMaterialUrl());
        fileLink.setOperate(1);
        Intent intent = new Intent();
        intent.putExtra("fileName", JsonUtils.objectToJsonForFastJson(fileLink));
        intent.setClass(this, FilePreviewActivity.class);
        startActivity(intent);
        isJumpToOther = true;
        clearDialogMessage();
    }

    /**
     * Wires both checkboxes and the seek bar to this activity, then adds touch handlers that
     * reveal the controls or close the speed list.
     */
    private void initEvent() {
        video_pause_play_cb.setOnCheckedChangeListener(this);
        video_screen_cb.setOnCheckedChangeListener(this);
        video_seekbar.setOnSeekBarChangeListener(this);
        course_video_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down, hidden controls appear only for a joined user with a video or
                // audio item open, and PAUSE_AUTO_DISAPPEAR hides them again after five seconds.
                // An open speed list is closed. Returning false leaves the event to the views
                // below.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (screen_layout.getVisibility() == View.GONE) {
                        if (isJoinStudy) {
                            if (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)) {
                                screen_layout.setVisibility(View.VISIBLE);
                                video_speed_layout.setVisibility(View.VISIBLE);
                                mHandler.sendEmptyMessageDelayed(PAUSE_AUTO_DISAPPEAR, 5000);
                            }
                        }
                    }
                    if (speed_layout.getVisibility() == View.VISIBLE) {
                        speed_layout.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
        speed_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (speed_layout.getVisibility() == View.VISIBLE) {
                        speed_layout.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Unchecking the fullscreen checkbox runs quitFullScreen through onCheckedChanged.
     */
    @OnClick(R.id.video_back_iv)
    public void onFullScreenBack() {
        if (video_screen_cb != null) {
            video_screen_cb.setChecked(false);
        }
    }

    /**
     * A plan with playMultiple 1 forbids speed changes. Otherwise the speed list replaces the
     * speed button, and its divider is matched to the current fullscreen state.
     */
    @OnClick(R.id.video_speed_tv)
    public void onSetSpeed() {
        if (planBean != null) {
            if (planBean.getPlayMultiple() == 1) {
                ToastUtils.showShort(this, "本计划内课程禁止倍速播放");
                return;
            }
        }
        speed_layout.setVisibility(View.VISIBLE);
        video_speed_layout.setVisibility(View.GONE);
        setSpeedDivider(isFull);
    }

    /**
     * Starts the liveness check for a result, with type 2 and learnType 2, the same values the
     * punch path gives the face guide screen.
     */
    @OnClick(R.id.btn_afterVerify)
    public void afterVerify() {
        Intent intent = new Intent(this, SilentLivenessActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("learnType", 2);
        startActivityForResult(intent, REQUEST_FACE);
    }


    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.video_progress_popwindow_layout, null);
        popCurPositionTv = view.findViewById(R.id.cur_position_time_tv);
        popTypeIv = view.findViewById(R.id.type_iv);
        popDuration = view.findViewById(R.id.duration_time_tv);
        popPb = view.findViewById(R.id.progress_pb);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Makes this activity the VideoView's prepared, error and completion listener.
     * isInitVideoListener records this so that switching items does not attach them again.
     */
    private void initVideo() {
        course_video_container.setVisibility(View.VISIBLE);
        course_videoview.setOnPreparedListener(this);
        course_videoview.setOnErrorListener(this);
        course_videoview.setOnCompletionListener(this);
        isInitVideoListener = true;
    }

    /**
     * lastPosition is in seconds while VideoView seeks in milliseconds, so 90 becomes 90000. The
     * seek is issued before preparation ends; the spinner shown here is hidden in onPrepared or
     * when the seek completes.
     */
    private void setVideoData(ClassItemBean bean) {
        course_videoview.setVideoURI(Uri.parse(bean.getMaterialUrl()));
        video_progress.setVisibility(View.VISIBLE);

        course_videoview.seekTo(bean.getLastPosition() * 1000);
    }

    /**
     * Requests the plan by id, adding the company id when the profile has one. The response,
     * tagged RANDOM_FLAG plus getPlanDetail, builds the rest of the screen.
     */
    private void getPlanDetail() {
        HashMap<String, Object> paramMap = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                paramMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        paramMap.put("id", this.planId);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.getPlanDetail, this, paramMap, RANDOM_FLAG + ConfigUrl.Type.getPlanDetail);
    }

    /**
     * Asks whether the user has already joined this plan. onResonseEvent unlocks playback when the
     * reply has signupDatas 1.
     */
    private void findClassJoinLearn() {
        HashMap<String, Object> paramMap = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                paramMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        paramMap.put("studyPlanId", this.planId);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.findJoinPlanLearn, this, paramMap, RANDOM_FLAG + ConfigUrl.Type.findJoinPlanLearn);
    }


    /**
     * Hides the join bar while the request runs. The response shows it again in every case, and on
     * success it unlocks the plan the same way as an existing sign-up.
     */
    public void joinStudy() {
        join_study_layout.setVisibility(View.GONE);
        HashMap<String, Object> paramMap = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                paramMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        paramMap.put("studyPlanId", this.planId);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.joinPlanLearn, this, paramMap, RANDOM_FLAG + ConfigUrl.Type.joinPlanLearn);
    }

    /**
     * Posts one study record. effectiveStudyTime carries the item's length and thisStudyTime the
     * position reached, both in whole seconds: a 600500 ms video stopped at 125999 ms sends 600
     * and 125. Nothing is sent when startDate is empty or the length is zero or less, which covers
     * items that never reached onPrepared.
     */
    private void saveStudyRecord(int effectiveStudyTime, int thisStudyTime, String startDate, ClassItemBean fromCatalogueBean) {
        HashMap<String, Object> paramMap = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                paramMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        if (fromCatalogueBean != null) {
            paramMap.put("classId", fromCatalogueBean.getClassId());
            if (!TextUtils.isEmpty(fromCatalogueBean.getColumnId())) {
                paramMap.put("columnId", fromCatalogueBean.getColumnId());
            }
            paramMap.put("studyPlanId", fromCatalogueBean.getStudyPlanId());
        }
        if (TextUtils.isEmpty(startDate)) {
            LogUtils.printD(TAG, "saveStudyRecord", "startDate null");
            return;
        }
        if (effectiveStudyTime <= 0) {
            LogUtils.printD(TAG, "saveStudyRecord", "duration 0");
            return;
        }
        paramMap.put("device", "Android");
        paramMap.put("effectiveStudyTime", effectiveStudyTime);//有效学习时长
        paramMap.put("thisStudyTime", thisStudyTime);//学习进度
        paramMap.put("startDate", startDate);//开始学习时间
        // endDate is taken when the request is built, so it marks the moment of leaving, switching
        // or completing.
        paramMap.put("endDate", DateUtils.getCurrentTime(DateUtils.FORMAT_YMDHMS));//结束学习时间
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.saveStudyRecord, this, paramMap, RANDOM_FLAG + ConfigUrl.Type.saveStudyRecord);
    }

    /**
     * Records one attendance punch against this plan as business type 2. faceIsSuccess is added
     * only for plans with needFace 1, as 1 when compareResult is true and 2 otherwise, so the face
     * result must be stored before this runs.
     */
    private void savePunchRecord() {
        HashMap<String, Object> paramMap = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            paramMap.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                paramMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        paramMap.put("businessRecordId", planId);
        paramMap.put("businessType", 2);
        if (planBean != null) {
            if (planBean.getNeedFace() == 1) {
                paramMap.put("faceIsSuccess", compareResult ? 1 : 2);//人脸比对是否成功（1成功、2失败）
            }
        }
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.savePunchRecord, this, paramMap, RANDOM_FLAG + ConfigUrl.Type.savePunchRecord);
    }

    /**
     * Runs on the main thread. The type check keeps only this instance's requests, because each
     * request was sent as RANDOM_FLAG plus its request constant.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResonseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.findJoinPlanLearn) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        if (!TextUtils.isEmpty(event.data)) {
                            try {
                                JSONObject json = new JSONObject(event.data);
                                join_study_layout.setVisibility(View.VISIBLE);
                                // signupDatas 1 means the user is already signed up: playback and
                                // evaluation are unlocked, then the face or punch flow starts. Any
                                // other value leaves the join button visible.
                                if (json.optInt("signupDatas") == 1) {
                                    join_study_tv.setVisibility(View.GONE);
                                    evaluate_iv.setVisibility(View.VISIBLE);
                                    isJoinStudy = true;
                                    course_video_alpha_layout.setVisibility(View.GONE);
                                    startFaceVerify();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShort(this, event.msg);
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error_tip));
                    break;
            }

        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.joinPlanLearn) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        isJoinStudy = true;
                        join_study_tv.setVisibility(View.GONE);
                        evaluate_iv.setVisibility(View.VISIBLE);
                        course_video_alpha_layout.setVisibility(View.GONE);
                        startFaceVerify();
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    join_study_layout.setVisibility(View.VISIBLE);
                    break;
                case ConfigUrl.Status.onError:
                    join_study_layout.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error_tip));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getPlanDetail) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // The server copy replaces the intent's planBean. Every later rule check
                        // reads this object: status, punch range, face flags, speed and seek
                        // limits.
                        planBean = JsonUtils.jsonToObjectForFastJson(event.data, StudyPlanItemBean.class);
                        course_video_layout.setVisibility(View.VISIBLE);
                        tab_container_layout.setVisibility(View.VISIBLE);
                        setLiveBg(planBean.getFiles());
                        initFragement();
                        initAdapter();
                        initSpeedAdapter();
                        initSpeedDatas();
                        findClassJoinLearn();
                        if (planBean != null) {
                            // With fastEnter 2 the seek bar consumes every touch, so the user
                            // cannot drag to another point; otherwise touches reach the bar as
                            // usual.
                            video_seekbar.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (planBean.getFastEnter() == 2) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error_tip));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.saveStudyRecord) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // isBackSave is reset here and on onFinish so that a later exit can save
                    // again; on error only the network toast is shown.
                    isBackSave = false;
                    if (event.success) {
                        LogUtils.printD(TAG, "saveStudyRecord", "上报记录成功");
                    } else {
                        LogUtils.printD(TAG, "saveStudyRecord", event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error_tip));
                    break;
                case ConfigUrl.Status.onFinish:
                    isBackSave = false;
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.savePunchRecord) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        LogUtils.printD(TAG, "savePunchRecord", "上报打卡记录成功");
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error_tip));
                    break;
            }
        }
    }

    /**
     * Loads the plan's files value as an image with Glide and sets it as the background of both
     * the video area and the audio cover. An empty value leaves the backgrounds unchanged.
     */
    private void setLiveBg(String materialUrl) {
        if (!TextUtils.isEmpty(materialUrl)) {
            Glide.with(this).load(materialUrl).into(new ViewTarget<View, Drawable>(course_video_layout) {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    course_video_layout.setBackground(resource);
                    audio_fl.setBackground(resource);
                }
            });
        }
    }

    /**
     * The play checkbox is the one switch for playback; code elsewhere pauses or resumes by
     * setting it. Checking while already playing returns early so a second UPDATE_PROGRESS loop is
     * not started, and unchecking pauses and stops the tick.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.video_pause_play_cb:
                if (isChecked) {
                    if (course_videoview.isPlaying()) {
                        return;
                    }
                    course_videoview.start();
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                } else {
                    course_videoview.pause();
                    mHandler.removeMessages(UPDATE_PROGRESS);
                }
                break;
            case R.id.video_screen_cb:
                if (isChecked) {
                    isFull = true;
                    fullScreen();
                } else {
                    isFull = false;
                    quitFullScreen();
                }
                break;
        }

    }

    /**
     * Only user drags seek. Progress is in milliseconds, because onPrepared and handleMessage set
     * the bar's max to the duration.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            course_videoview.seekTo(progress);
            if (popupWindow != null) {
                if (progress - mCurrentPosition > 0) {
                    popTypeIv.setBackgroundResource(R.drawable.ic_seekbar_forward);
                } else {
                    popTypeIv.setBackgroundResource(R.drawable.ic_seekbar_back);
                }
                popPb.setProgress(progress);
                popCurPositionTv.setText(progress + "/");
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (popupWindow != null) {
            mCurrentPosition = seekBar.getProgress();
            int duration = 100;
            popPb.setProgress(mCurrentPosition);
            popCurPositionTv.setText(mCurrentPosition + "/");
            popDuration.setText(duration + "");
            popupWindow.showAtLocation(course_video_layout, Gravity.NO_GRAVITY, (course_video_layout.getMeasuredWidth() - ScreenUtils.dp2px(this, 150)) / 2, (course_video_layout.getMeasuredHeight() + ScreenUtils.dp2px(this, 70)) / 2);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * In fullscreen a back press only leaves fullscreen; otherwise the study record is saved and
     * the screen closes.
     */
    private void back() {
        if (video_screen_cb.isChecked()) {//退出全屏
            video_screen_cb.setChecked(false);
        } else {
            backSaveData();
        }
    }

    /**
     * Saves progress for an unfinished video or audio item, then always cancels pending punches
     * and finishes. isBackSave blocks a second request if back is pressed again before the first
     * reply.
     */
    private void backSaveData() {
        if (!isBackSave) {
            if (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2 || isFromColumn)) {
                if (!isComplete) {
                    isBackSave = true;
                    // After onPause reset the player for another screen, the position stored in
                    // tempPosition is sent instead of the live one. With no stored position the
                    // live position is used.
                    if (isPrepared || tempPosition <= 0) {
                        saveStudyRecord(videoDuration / 1000, course_videoview.getCurrentPosition() / 1000, startDate, fromCatalogueBean);
                    } else {
                        saveStudyRecord(videoDuration / 1000, tempPosition / 1000, startDate, fromCatalogueBean);
                    }
                }
            }
        }
        clearDialogMessage();
        finish();
    }

    /**
     * Hides the tabs, title and tips, forces landscape, stretches the video area over the window
     * and widens the control margins for the larger layout. quitFullScreen reverses each step.
     */
    private void fullScreen() {
        tab_container_layout.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        video_back_iv.setVisibility(View.VISIBLE);
        after_tips_layout.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup.LayoutParams lp = course_video_layout.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        course_video_layout.setLayoutParams(lp);
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) screen_bottom_layout.getLayoutParams();
        centerParams.setMargins(ScreenUtils.dp2px(this, 39), 0, ScreenUtils.dp2px(this, 42), ScreenUtils.dp2px(this, 9));
        screen_bottom_layout.setLayoutParams(centerParams);
        RelativeLayout.LayoutParams speedParams = (RelativeLayout.LayoutParams) video_speed_layout.getLayoutParams();
        speedParams.setMargins(ScreenUtils.dp2px(this, 0), ScreenUtils.dp2px(this, 30), ScreenUtils.dp2px(this, 102), 0);
        video_speed_layout.setLayoutParams(speedParams);
        RelativeLayout.LayoutParams speedRyParams = (RelativeLayout.LayoutParams) speed_ry.getLayoutParams();
        speedRyParams.setMargins(ScreenUtils.dp2px(this, 0), 0, ScreenUtils.dp2px(this, 102), 0);
        speed_ry.setLayoutParams(speedRyParams);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    }

    /**
     * Restores portrait with a 210 dp video area and the narrow margins, and clears the window
     * flags that fullScreen set.
     */
    private void quitFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup.LayoutParams lp = course_video_layout.getLayoutParams();
        lp.height = ScreenUtils.dp2px(this, 210);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        course_video_layout.setLayoutParams(lp);
        tab_container_layout.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        video_back_iv.setVisibility(View.GONE);
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) screen_bottom_layout.getLayoutParams();
        centerParams.setMargins(ScreenUtils.dp2px(this, 16), 0, ScreenUtils.dp2px(this, 16), ScreenUtils.dp2px(this, 3));
        screen_bottom_layout.setLayoutParams(centerParams);
        RelativeLayout.LayoutParams speedParams = (RelativeLayout.LayoutParams) video_speed_layout.getLayoutParams();
        speedParams.setMargins(ScreenUtils.dp2px(this, 0), ScreenUtils.dp2px(this, 10), ScreenUtils.dp2px(this, 15), 0);
        video_speed_layout.setLayoutParams(speedParams);
        RelativeLayout.LayoutParams speedRyParams = (RelativeLayout.LayoutParams) speed_ry.getLayoutParams();
        speedRyParams.setMargins(ScreenUtils.dp2px(this, 0), 0, ScreenUtils.dp2px(this, 38), 0);
        speed_ry.setLayoutParams(speedRyParams);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Refreshes duration and position and reposts itself every second until a pause or
            // onDestroy removes it. The formatter uses GMT so that a millisecond count prints as
            // elapsed time: 3725000 ms shows 01:02:05. A position of 0 is not shown, so the played
            // time keeps its last text until playback moves.
            case UPDATE_PROGRESS:
                videoDuration = course_videoview.getDuration();
                video_seekbar.setMax(videoDuration);
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String totalTime = format.format(videoDuration);
                video_duration.setText(totalTime);
                int currentTime = course_videoview.getCurrentPosition();
                if (currentTime > 0) {
                    String curTime = format.format(Integer.valueOf(currentTime));
                    video_played_time.setText(curTime + "/");
                    video_seekbar.setProgress(currentTime);
                }
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                break;
            case PAUSE_AUTO_DISAPPEAR:
                if (screen_layout != null && screen_layout.getVisibility() == View.VISIBLE) {
                    screen_layout.setVisibility(View.GONE);
                    video_speed_layout.setVisibility(View.GONE);
                }
                break;
            // The punch runs as two messages so that showPunch can drop duplicates and check the
            // activity before the dialog is built 500 ms later.
            case SHOW_PUNCH_MSG:
                showPunch();
                break;
            case SHOW_PUNCH_RECORD_DIALOG_MSG:
                showPunchRecordDialog();
                break;
            default:
                break;
        }
        // Returning true for every what-code tells the Handler that the message was handled here.
        return true;
    }

    /**
     * Schedules the next punch only when the plan has openPunch 1. The bounds go to
     * CommonUtil.getRandomInt and the result is taken as seconds: a value of 300 posts
     * SHOW_PUNCH_MSG 300000 ms later. Callers pass the plan's punch start and end durations.
     */
    private void generateRandom(int startDuration, int endDuration) {
        if (planBean.getOpenPunch() == 1) {
            int random = CommonUtil.getRandomInt(startDuration, endDuration);//生成随机数
            mHandler.sendEmptyMessageDelayed(SHOW_PUNCH_MSG, random * 1000);
        }
    }

    /**
     * Drops any queued punch messages first, so that only one dialog chain is pending, and stops
     * if the activity is finishing.
     */
    private void showPunch() {
        mHandler.removeMessages(SHOW_PUNCH_MSG);
        mHandler.removeMessages(SHOW_PUNCH_RECORD_DIALOG_MSG);
        if (CommonUtil.isActivityFinished(this)) {
            LogUtils.printE(TAG, "showPunch", "activity finish");
            return;
        }
        mHandler.sendEmptyMessageDelayed(SHOW_PUNCH_RECORD_DIALOG_MSG, 500);
    }


    /**
     * Shows the punch dialog unless one is already open. Playing video or audio is paused by
     * unchecking play. For plans that need a face check, isJumpEvaluate and isFaceVerifyPause are
     * set so that onPause stores the position while the face screen is up and onResume resumes it.
     */
    private void showPunchRecordDialog() {
        if (CommonUtil.isActivityFinished(this)) {
            LogUtils.printE(TAG, "showPunchRecordDialog", "activity finish");
            return;
        }

        if (punchDialog != null && punchDialog.isShowing()) {
            return;
        }
        if (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)) {
            if (video_pause_play_cb.isChecked()) {
                video_pause_play_cb.setChecked(false);
                isPunchPause = true;
                if (planBean.getNeedFace() == 1) {
                    isJumpEvaluate = true;
                    isFaceVerifyPause = true;
                }
            }
        }
        // The fullscreen checkbox picks the landscape layout variant of the dialog.
        int layoutId = R.layout.dialog_punch_normal_study_layout;
        if (video_screen_cb != null && video_screen_cb.isChecked()) {//全屏
            layoutId = R.layout.dialog_punch_normal_study_layout2;
        }
        punchDialog = new DialogHelper.PunchDialog(this, layoutId, isFull, new int[]{R.id.punch_btn});
        punchDialog.show();
        TextView view = punchDialog.findViewById(R.id.position_tv);
        if (view != null) {
            view.setText(planBean.getPunchCopy());
        }
        punchDialog.setOnCenterItemClickListener(new DialogHelper.PunchDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(DialogHelper.PunchDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.punch_btn:
                        // Face plans open the face guide with learnType 2, and the punch is saved
                        // later from onFaceAuthEvent. Other plans save the punch now and resume
                        // playback by checking play, hiding any spinner still shown.
                        if (planBean.getNeedFace() == 1) {
                            isJumpEvaluate = true;
                            Intent intent = new Intent(StudyPlanDetailActivity.this, FaceCollectGuideActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("learnType", 2);
                            startActivity(intent);
                        } else {
                            savePunchRecord();
                            if (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)) {
                                video_pause_play_cb.setChecked(true);
                                isPunchPause = false;
                                if (video_progress.getVisibility() == View.VISIBLE) {
                                    video_progress.setVisibility(View.GONE);
                                }
                            }
                        }
                        dialog.dismiss();
                        break;
                }

            }
        });

        punchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Only plans without a face check schedule the next punch here; for face plans
                // onFaceAuthEvent does it once the check returns.
                if (planBean.getNeedFace() != 1) {
                    isFaceVerifyPause = false;
                    generateRandom(planBean.getPunchStartDuration(), planBean.getPunchEndDuration());
                }
            }
        });

    }

    /**
     * Cancels only the pending punch chain; the progress tick and auto-hide messages keep running.
     */
    private void clearDialogMessage() {
        if (mHandler != null) {
            mHandler.removeMessages(SHOW_PUNCH_MSG);
            mHandler.removeMessages(SHOW_PUNCH_RECORD_DIALOG_MSG);
        }
    }

    /**
     * Runs when an item is ready. It marks the item prepared, keeps the player for speed changes
     * and resets the speed list to 1.0X. The session start time is taken here, which is why saves
     * before preparation are skipped.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        mediaPlayer = mp;
        initSpeedDatas();
        if (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)) {
            screen_layout.setVisibility(View.VISIBLE);
            video_speed_layout.setVisibility(View.VISIBLE);
        }
        videoDuration = course_videoview.getDuration();
        startDate = DateUtils.getCurrentTime(DateUtils.FORMAT_YMDHMS);
        video_seekbar.setMax(videoDuration);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String totalTime = format.format(videoDuration);
        video_duration.setText(totalTime);
        video_progress.setVisibility(View.GONE);

        // After a seek, whether to the resume point from setVideoData or to the return point from
        // onResume, playback restarts. If play is unchecked, checking it starts playback through
        // onCheckedChanged. If play is already checked, the player starts directly and the tick is
        // removed before reposting, so only one runs.
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (!video_pause_play_cb.isChecked()) {
                    video_pause_play_cb.setChecked(true);
                } else {
                    course_videoview.start();
                    mHandler.removeMessages(UPDATE_PROGRESS);
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                }

                mHandler.sendEmptyMessageDelayed(PAUSE_AUTO_DISAPPEAR, 5000);
                video_progress.setVisibility(View.GONE);
            }
        });

        // An item with no saved position needs no resume seek, so playback starts here; after a
        // return seek the seek-complete listener starts it instead.
        if (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)) {
            if (fromCatalogueBean.getLastPosition() == 0) {
                if (!isJumpEvaluateSeek) {
                    if (!video_pause_play_cb.isChecked()) {
                        video_pause_play_cb.setChecked(true);
                        mHandler.sendEmptyMessageDelayed(PAUSE_AUTO_DISAPPEAR, 5000);
                    }
                }
            }

        }
        if (isJumpEvaluateSeek) {
            isJumpEvaluateSeek = false;
        }

    }

    /**
     * Returning true marks the error as handled, so the player does not go on to onCompletion and
     * no completion record is sent.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.showShort(this, "视频无法播放");
        video_pause_play_cb.setChecked(false);
        return true;
    }

    /**
     * Handles a tap on a catalogue item. Taps are refused before joining and while the plan status
     * is 1 or 3. Tapping the item already open does nothing unless it is type 5 or 6, which reopen
     * the course screen.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCataloguePlanEvent(CataloguePlanEvent event) {
        ClassItemBean bean = event.getBean();
        if (bean == null) {
            return;
        }
        if (!isJoinStudy) {
            ToastUtils.showShort(this, "请先加入学习");
            return;
        }
        if (planBean.getStatus() == 1) {
            ToastUtils.showShort(this, "未开始，请耐心等待");
            return;
        }
        if (planBean.getStatus() == 3) {
            ToastUtils.showShort(this, "已结束，不可继续学习");
            return;
        }

        if (fromCatalogueBean != null) {
            if (bean.getId().equals(fromCatalogueBean.getId())) {
                if (bean.getType() != 5 && bean.getType() != 6) {
                    return;
                }
            }
        }

        if (bean != null) {
            // The item is treated as deleted when materialType is "1", or when it is empty for any
            // type other than 5 and 6.
            if ((bean.getType() != 5 && bean.getType() != 6 && TextUtils.isEmpty(bean.getMaterialType())) || "1".equals(bean.getMaterialType())) {
                ToastUtils.showShort(this, "内容已删除，如有疑问请联系管理员");
                return;
            }
            // Before leaving a prepared, unfinished video or audio item, its progress is saved and
            // posted as a VideoProgrossEvent with the position in seconds and 2.
            if (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)) {
                if (!isComplete) {
                    if (isPrepared) {
                        saveStudyRecord(videoDuration / 1000, course_videoview.getCurrentPosition() / 1000, startDate, fromCatalogueBean);
                        EventBus.getDefault().post(new VideoProgrossEvent(fromCatalogueBean, course_videoview.getCurrentPosition() / 1000, 2));
                    }
                }
            }
            // isFromColumn marks a video or audio item, which also lets backSaveData save for it.
            // Types 1 and 2 differ only in the fullscreen button and the audio cover.
            isFromColumn = false;
            if (bean.getType() == 1 || bean.getType() == 2) {
                course_videoview.setVisibility(View.VISIBLE);
                isFromColumn = true;
                if (bean.getType() == 1) {
                    video_screen_cb.setVisibility(View.VISIBLE);
                    audio_fl.setVisibility(View.GONE);
                } else {
                    video_screen_cb.setVisibility(View.GONE);
                    audio_fl.setVisibility(View.VISIBLE);
                }
                // The first playable item attaches the listeners. A different item later stops the
                // old playback, resets the prepared and completion flags and drops the player
                // before loading.
                if (fromCatalogueBean == null) {
                    if (bean.getType() == 1) {
                        audio_fl.setVisibility(View.GONE);
                    }
                    initVideo();
                    setVideoData(bean);
                } else {
                    if (!bean.getId().equals(fromCatalogueBean.getId())) {
                        isPrepared = false;
                        isComplete = false;
                        mediaPlayer = null;
                        course_videoview.stopPlayback();
                        video_pause_play_cb.setChecked(false);
                        if (!isInitVideoListener) {
                            initVideo();
                        }
                        setVideoData(bean);
                    }
                }
                fromCatalogueBean = bean;
                return;
            }

            // A document counts as studied when opened: its record is sent at once with 1 for both
            // times and the start value from DateUtils.getCurDateStr, then the punch countdown is
            // held until return.
            if (bean.getType() == 4) {
                fromCatalogueBean = bean;
                audio_fl.setVisibility(View.VISIBLE);
                isPrepared = false;
                isComplete = false;
                mHandler.sendEmptyMessageDelayed(PAUSE_AUTO_DISAPPEAR, 500);
                FileLink fileLink = new FileLink();
                fileLink.setFileLink(bean.getMaterialUrl());
                fileLink.setOperate(1);
                Intent intent = new Intent();
                intent.putExtra("fileName", JsonUtils.objectToJsonForFastJson(fileLink));
                intent.setClass(this, FilePreviewActivity.class);
                startActivity(intent);
                saveStudyRecord(1, 1, DateUtils.getCurDateStr(), bean);
                clearDialogMessage();
                isJumpToOther = true;
                return;
            }

            // Course items open CourseDetailActivity with the item id as classId and the whole
            // plan, and hold the punch countdown until the user returns.
            if(bean.getType() == 5  || bean.getType() == 6){
                fromCatalogueBean = bean;
                audio_fl.setVisibility(View.VISIBLE);
                isPrepared = false;
                isComplete = false;
                mHandler.sendEmptyMessageDelayed(PAUSE_AUTO_DISAPPEAR, 500);
                Intent intent = new Intent(this,CourseDetailActivity.class);
                intent.putExtra("classId",bean.getId());
                intent.putExtra("from", "study_plan");
                intent.putExtra("plan_bean",planBean);
                startActivity(intent);
                clearDialogMessage();
                isJumpToOther = true;
                return;
            }

        }
    }


    //人脸关联
    @Override
    public void onCompareResult(boolean result) {
        // Stores the face comparison result for the next savePunchRecord.
        compareResult = result;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }

    /**
     * Reaching the end sends a record whose position equals the length, 600 and 600 for a
     * 600-second video. isComplete stops exits and switches from sending a shorter record
     * afterwards.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        isComplete = true;
        saveStudyRecord(videoDuration / 1000, videoDuration / 1000, startDate, fromCatalogueBean);
    }

    /**
     * Vertical list of speeds; a tapped entry goes to setMediaPlaybackParams.
     */
    private void initSpeedAdapter() {
        speedAdapter = new PlaybackSpeedAdapter(this, new PlaybackSpeedAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PlaybackSpeedBean data) {
                setMediaPlaybackParams(data);
            }

        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        speed_ry.setLayoutManager(manager);
        speed_ry.setAdapter(speedAdapter);
    }

    /**
     * Refills the shared speedBeans list with four fixed speeds, 1.0X selected. The same list
     * object is reused, so the adapter and setMediaPlaybackParams keep working on one list. It
     * runs on detail load and again in onPrepared, so each newly prepared item shows 1.0X.
     */
    private void initSpeedDatas() {
        PlaybackSpeedBean bean = new PlaybackSpeedBean("0.75X", 0.75f, false);
        PlaybackSpeedBean bean1 = new PlaybackSpeedBean("1.0X", 1.0f, true);
        PlaybackSpeedBean bean2 = new PlaybackSpeedBean("1.5X", 1.5f, false);
        PlaybackSpeedBean bean3 = new PlaybackSpeedBean("2.0X", 2.0f, false);
        if (speedBeans == null) {
            speedBeans = new ArrayList<>();
        }
        speedBeans.clear();
        speedBeans.add(bean);
        speedBeans.add(bean1);
        speedBeans.add(bean2);
        speedBeans.add(bean3);
        if (speedAdapter != null) {
            speedAdapter.setSpeedBeans(speedBeans);
        }
    }

    /**
     * Tapping the selected speed does nothing. A speed change needs the player from onPrepared and
     * API 23, where PlaybackParams exists. The tapped entry is matched by name so exactly one
     * stays selected (tapping 1.5X clears 1.0X), then the list closes.
     */
    private void setMediaPlaybackParams(PlaybackSpeedBean bean) {
        if (bean.isSelected()) {
            return;
        }
        if (mediaPlayer != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < speedBeans.size(); i++) {
                    if (bean.getSpeedName().equals(speedBeans.get(i).getSpeedName())) {
                        speedBeans.get(i).setSelected(true);
                    } else {
                        speedBeans.get(i).setSelected(false);
                    }
                }
                speedAdapter.setSpeedBeans(speedBeans);
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                params = params.setSpeed(bean.getSpeed());
                mediaPlayer.setPlaybackParams(params);
                speed_layout.setVisibility(View.GONE);
            } else {
                LogUtils.printE(TAG, "setMediaPlaybackParams", "system version low");
                ToastUtils.showShort(this, "当前系统不支持倍速播放");
            }
        } else {
            ToastUtils.showShort(this, "资源尚未加载完成");
        }

    }

    /**
     * Keeps at most one divider on the speed list: the one at index 0 is removed before the new
     * one is added. The fullscreen state picks between the two dashed drawables.
     */
    private void setSpeedDivider(boolean full) {
        //list分割线
        LinearDividerDecoration decoration = new LinearDividerDecoration(this, LinearLayoutManager.VERTICAL);
        if (full) {
            if (speed_ry.getItemDecorationCount() > 0) {
                speed_ry.removeItemDecorationAt(0);
            }
            decoration.setDrawable(getResources().getDrawable(R.drawable.dashed_line_liner));
            if (speed_ry.getItemDecorationCount() < 1) {
                speed_ry.addItemDecoration(decoration);
            }
        } else {
            if (speed_ry.getItemDecorationCount() > 0) {
                speed_ry.removeItemDecorationAt(0);
            }
            decoration.setDrawable(getResources().getDrawable(R.drawable.dashed_horizontal_line_liner));
            if (speed_ry.getItemDecorationCount() < 1) {
                speed_ry.addItemDecoration(decoration);
            }
        }
    }

    //打卡 start

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFaceAuthEvent(FaceAuthEvent event) {
        // Only type 2 results belong to study plans. learnType 1 is the start-of-study check:
        // failure saves and leaves, success starts the punch countdown. learnType 2 is a punch
        // check: the result is stored and the punch saved, then operation 2 schedules the next
        // punch, while operation 1 leaves fullscreen and closes the screen after saving.
        if (event != null) {
            if (event.getType() == 2) {
                if (event.getLearnType() == 1) {
                    if (!event.getResult()) {
                        backSaveData();
                    } else {
                        generateRandom(planBean.getPunchStartDuration(), planBean.getPunchEndDuration());
                    }
                } else if (event.getLearnType() == 2) {
                    compareResult = event.getResult();
                    savePunchRecord();
                    if (event.getOperation() == 2) {
                        generateRandom(planBean.getPunchStartDuration(), planBean.getPunchEndDuration());
                    } else if (event.getOperation() == 1) {
                        if (video_screen_cb.isChecked()) {
                            video_screen_cb.setChecked(false);
                        }
                        isFaceLeave = true;
                        backSaveData();
                    }
                }
            }
        }
    }


    /**
     * Runs once the user is known to have joined. Plans with openFace or needFace 1 require
     * faceStatus other than 1, or else the unAuth dialog ends the screen. openFace 1 starts the
     * learnType 1 check, whose FaceAuthEvent schedules the punches; every other case schedules the
     * first punch directly.
     */
    private void startFaceVerify() {
        if (planBean != null && (planBean.getOpenFace() == 1 || planBean.getNeedFace() == 1)) {
            learnType = planBean.getOpenFace();
            if (faceStatus == 1) {
                showUnAuthDialog();
            } else {
                if (planBean.getOpenFace() == 1) {
                    //需要进行开播人脸验证
                    Intent intent = new Intent(this, FaceCollectGuideActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("learnType", 1);
                    after_tips_layout.setVisibility(View.GONE);
                    startActivity(intent);
                } else {
                    generateRandom(planBean.getPunchStartDuration(), planBean.getPunchEndDuration());
                }
            }
        } else {
            generateRandom(planBean.getPunchStartDuration(), planBean.getPunchEndDuration());
        }
    }

    private void showAlertWindowPermissionDialog() {
        if (alertWindowDialog != null && alertWindowDialog.isShowing()) {
            return;
        }
        alertWindowDialog = new DialogHelper.CenterTipsDialog(this, R.layout.alert_tip_center_dialog_layout, new int[]{R.id.tips_left_btn, R.id.tips_right_btn}, false);
        alertWindowDialog.show();
        TextView centerTipTv = alertWindowDialog.findViewById(R.id.tips_desc_tv);
        TextView leftBtn = alertWindowDialog.findViewById(R.id.tips_left_btn);
        TextView rightBtn = alertWindowDialog.findViewById(R.id.tips_right_btn);
        centerTipTv.setText(getString(R.string.alert_layer_permission));
        leftBtn.setText(getString(R.string.cancel));
        rightBtn.setText(getString(R.string.confirm));
        alertWindowDialog.setOnCenterItemClickListener(new DialogHelper.CenterTipsDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tips_left_btn:
                        dialog.dismiss();
                        finish();
                        break;
                    case R.id.tips_right_btn:
                        dialog.dismiss();
                        isShowFloatPermissionDialog = true;
                        AppUtils.gotoAlertWindowList(StudyPlanDetailActivity.this, REQUEST_ALERT_WINDOW);
                        break;
                }
            }
        });
    }

    private DialogHelper.CenterTipsDialog unAuthDialog;

    /**
     * One-button notice: the cancel button and the divider are hidden, and the remaining button
     * dismisses and finishes the activity. The user therefore cannot stay on this screen while
     * faceStatus is 1.
     */
    private void showUnAuthDialog() {
        if (unAuthDialog != null && unAuthDialog.isShowing()) {
            return;
        }
        unAuthDialog = new DialogHelper.CenterTipsDialog(this, R.layout.alert_tip_center_dialog_layout, new int[]{R.id.tips_left_btn, R.id.tips_right_btn}, false);
        unAuthDialog.show();
        TextView centerTipTv = unAuthDialog.findViewById(R.id.tips_desc_tv);
        TextView leftBtn = unAuthDialog.findViewById(R.id.tips_left_btn);
        TextView rightBtn = unAuthDialog.findViewById(R.id.tips_right_btn);
        View verticalLineLayout = unAuthDialog.findViewById(R.id.vertical_line);
        leftBtn.setVisibility(View.GONE);
        verticalLineLayout.setVisibility(View.GONE);
        centerTipTv.setText(getString(R.string.unauth_tips));
        leftBtn.setText(getString(R.string.cancel));
        rightBtn.setText(getString(R.string.go_auth));
        unAuthDialog.setOnCenterItemClickListener(new DialogHelper.CenterTipsDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tips_right_btn:
                        dialog.dismiss();
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    //打卡 end

}

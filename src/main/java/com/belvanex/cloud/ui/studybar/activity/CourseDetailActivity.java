/*
 * Runs a course detail screen that loads a course from the server, builds its tabs and plays video
 * or audio, opens documents, and reports study time and check-ins. The course detail response
 * (getCourseDetail → onResonseEvent) drives everything else: it creates the fragments and adapter,
 * then either asks the server whether the user has joined or, for types 5/6 inside a study plan,
 * treats the user as joined and starts the check-in timer. Playback is driven by the play/pause
 * checkbox, whose listener starts and pauses the video view and a one-second progress loop on
 * mHandler. A single Handler carries four message kinds: progress ticks, auto-hiding controls, and
 * the two-step check-in prompt. Study records are posted when the user leaves, switches catalogue
 * items, finishes a file or opens a document.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.studybar.CatalogueCourseEvent;
import com.belvanex.cloud.models.studybar.ClassItemBean;
import com.belvanex.cloud.models.studybar.FaceAuthEvent;
import com.belvanex.cloud.models.studybar.PlaybackSpeedBean;
import com.belvanex.cloud.models.studybar.StudyPlanItemBean;
import com.belvanex.cloud.models.studybar.VideoProgrossEvent;
import com.belvanex.cloud.models.workcloud.FileLink;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.mine.activity.FaceCollectGuideActivity;
import com.belvanex.cloud.ui.studybar.adapter.PlaybackSpeedAdapter;
import com.belvanex.cloud.ui.studybar.fragment.CourseBriefFragment;
import com.belvanex.cloud.ui.studybar.fragment.EvaluateDetailFragment;
import com.belvanex.cloud.ui.studybar.fragment.SpecialColumnCatalogueFragment;
import com.belvanex.cloud.ui.workcloud.activity.FilePreviewActivity;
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
 *课程详情页(包括普通课/专题课/专栏课)
 * */
public class CourseDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
        Handler.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,MediaPlayer.OnCompletionListener {

    private static final String TAG = CourseDetailActivity.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.course_tablayout)
    SmartTabLayout course_tablayout;
    @BindView(R.id.course_viewpager)
    ViewPager course_viewpager;
    /**
     * Built once in initAdapter after the detail response; it shares fragmentList with the
     * activity instead of holding its own list.
     */
    private CoursePagerAdapter coursePagerAdapter;
    /**
     * Holds the pager fragments in tab order: brief, then the catalogue for types 5/6, then
     * evaluate. It must stay index-aligned with titles.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles, read by CoursePagerAdapter.getPageTitle at the same index as fragmentList, so
     * both lists must be filled in the same order.
     */
    private List<String> titles = new ArrayList<>();
    private CourseBriefFragment briefFragment;
    private EvaluateDetailFragment evaluateDetailFragment;
    private SpecialColumnCatalogueFragment specialColumnCatalogueFragment;

    @BindView(R.id.join_study_layout)
    LinearLayout join_study_layout;
    @BindView(R.id.join_study_tv)
    TextView join_study_tv;
    @BindView(R.id.evaluate_iv)
    ImageView evaluate_iv;

    @BindView(R.id.course_video_container)
    RelativeLayout course_video_container;
    @BindView(R.id.course_video_layout)
    RelativeLayout course_video_layout;
    @BindView(R.id.course_videoview)
    CustomVideoView course_videoview;
    /**
     * 点击视频，设置视频屏幕下的布局，返回按钮，倍速
     */
    @BindView(R.id.screen_layout)
    LinearLayout screen_layout;
    @BindView(R.id.video_back_iv)
    ImageView video_back_iv;
    //开始拖动时的进度
    private int mCurrentPosition;
    private PopupWindow popupWindow;
    private TextView popCurPositionTv;
    private ProgressBar popPb;
    private TextView popDuration;
    private ImageView popTypeIv;
    @BindView(R.id.video_pause_play_cb)
    CheckBox video_pause_play_cb;
    @BindView(R.id.video_seekbar)
    SeekBar video_seekbar;
    @BindView(R.id.video_duration)
    TextView video_duration;
    @BindView(R.id.video_played_time)
    TextView video_played_time;
    @BindView(R.id.video_progress)
    ProgressBar video_progress;
    @BindView(R.id.screen_bottom_layout)
    LinearLayout screen_bottom_layout;
    @BindView(R.id.video_screen_cb)
    CheckBox video_screen_cb;
    @BindView(R.id.tab_container_layout)
    RelativeLayout tab_container_layout;
    /**
     * 播放音频
     */
    @BindView(R.id.audio_fl)
    FrameLayout audio_fl;
    @BindView(R.id.course_video_alpha_layout)
    FrameLayout course_video_alpha_layout;
    @BindView(R.id.study_video_iv)
    ImageView study_video_iv;
    @BindView(R.id.study_doc_tv)
    TextView study_doc_tv;

    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.back_rl)
    RelativeLayout back_rl;
    /**
     * 视频播放需要同步的属性
     */
    private String classId;
    /**
     * The "from" intent extra; the value "study_plan" turns on plan behaviour such as check-in
     * prompts, seek locking and the studyPlanId field in study records.
     */
    private String from;
    /**
     * Becomes true after the join check or join call succeeds, or directly for plan courses of
     * type 5/6. It gates playback controls, document reading and catalogue selection.
     */
    private boolean isJoinStudy;
    /**
     * Parsed from the detail response. Until that response arrives it is null, so most handlers
     * check it before reading its type.
     */
    private ClassItemBean classBean;
    /**
     * Records that initVideo has attached the player listeners, so switching catalogue items does
     * not attach them again.
     */
    private boolean isInitVideoListener;
    /**
     * True between onPrepared and the next item switch or evaluate jump. backSaveData uses it to
     * choose between the live position and tempPosition.
     */
    private boolean isPrepared;
    /**
     * Set in onPrepared from the current time. saveStudyRecord sends nothing while it is empty, so
     * no record goes out before the first preparation.
     */
    private String startDate;
    /**
     * Serialized plan item read only when from is "study_plan". It supplies the check-in window,
     * the face-check flag, the fast-forward and speed limits, and the plan id.
     */
    private StudyPlanItemBean planItemBean;
    /**
     * The item last chosen in the catalogue tab for types 5/6. Record and playback checks look at
     * it as well as classBean, because a type 5/6 course plays its children's media.
     */
    private ClassItemBean fromCatalogueBean;
    /**
     * Set by onCompletion so that backSaveData and item switching do not report the same finished
     * file a second time.
     */
    private boolean isComplete;
    /**
     * Duration in milliseconds from the video view. Refreshed on prepare and on every progress
     * tick; it is 0 before the first preparation.
     */
    private int videoDuration;
    /**
     * Stops repeated back presses from posting several study records. The saveStudyRecord response
     * clears it on success and on finish.
     */
    private boolean isBackSave;
    /**
     * Position in milliseconds captured in onPause. backSaveData reports it when the player was
     * not prepared again before leaving.
     */
    private int tempPosition;
    /**
     * Player handed to onPrepared. Speed changes go through it, and it is reset to null when
     * another catalogue item is loaded.
     */
    private MediaPlayer mediaPlayer;
    private boolean compareResult;
    private boolean isPunchPause;
    private boolean isFaceVerifyPause;
    /**
     * Set before leaving for the evaluate page or face collection. onPause then saves and pauses
     * the media, and onResume seeks back to where it paused.
     */
    private boolean isJumpEvaluate;
    /**
     * Set in onResume before seeking back. It stops onPrepared from auto-starting a catalogue item
     * whose saved last position is 0.
     */
    private boolean isJumpEvaluateSeek;
    /* 是否跳出课程页面(去评价页或阅读页)
     */
    private boolean isJumpToOther;
    /**
     * Position in milliseconds saved in onPause while jumping away. It is consumed and reset to 0
     * in onResume.
     */
    private int pausePosition;


    /**
     * Handler message codes. UPDATE_PROGRESS re-posts itself every second, PAUSE_AUTO_DISAPPEAR
     * hides the controls, and the two punch codes run the check-in prompt in two steps.
     */
    public static final int UPDATE_PROGRESS = 1;
    public static final int PAUSE_AUTO_DISAPPEAR = 2;
    public static final int SHOW_PUNCH_MSG = 5;
    public static final int SHOW_PUNCH_RECORD_DIALOG_MSG = 6;
    /**
     * Created only when the detail response has type 1, 2, 5 or 6. For other types it stays null,
     * which generateRandom and clearDialogMessage check for.
     */
    private Handler mHandler;
    //播放速度
    @BindView(R.id.speed_ry)
    RecyclerView speed_ry;
    /**
     * The speed choices, shared by reference with the speed adapter. initSpeedDatas refills it in
     * place.
     */
    private List<PlaybackSpeedBean> speedBeans;
    private PlaybackSpeedAdapter speedAdapter;
    @BindView(R.id.speed_layout)
    RelativeLayout speed_layout;
    @BindView(R.id.video_speed_tv)
    TextView video_speed_tv;
    @BindView(R.id.video_speed_layout)
    LinearLayout video_speed_layout;
    //全屏操作
    private boolean isFull;

    /**
     * A per-instance value from 0 to 9999, added to every request type code. The response handler
     * compares against the same sum, so responses sent for another instance of this screen are
     * ignored; for example, with a flag of 42, only events whose type equals the base code plus 42
     * match.
     */
    private int RANDOM_FLAG;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        title_tv.setText("课程详情");

        // Must be set before getCourseDetail below, because the request tag and the later
        // comparison in onResonseEvent both include it.
        RANDOM_FLAG = new Random().nextInt(10000);

        if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            from = getIntent().getStringExtra("from");
            // The plan bean is read only for plan launches, so planItemBean stays null for every
            // other entry point.
            if ("study_plan".equals(from)) {
                planItemBean = (StudyPlanItemBean) getIntent().getSerializableExtra("plan_bean");
            }
        }
        // Everything else on the screen waits for this response, which arrives through
        // onResonseEvent.
        getCourseDetail(classId);
    }


    @Override
    protected void onPause() {
        // Only acts when the user left through the evaluate or face-check path, and only for video
        // or audio content (type 1 or 2) on either the course or the chosen catalogue item.
        if (isJumpEvaluate) {
            if ((classBean != null && (classBean.getType() == 1 || classBean.getType() == 2)) ||
                    (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2))) {
                if (course_videoview != null) {
                    pausePosition = course_videoview.getCurrentPosition();
                    tempPosition = pausePosition;
                    // Unchecking the play box triggers onCheckedChanged, which pauses the view and
                    // cancels the progress loop. This is why the box is changed instead of calling
                    // pause directly.
                    if (video_pause_play_cb.isChecked()) {
                        video_pause_play_cb.setChecked(false);
                    }
                    // Marks the player as not ready, so that backSaveData falls back to
                    // tempPosition if the user leaves before playback is prepared again.
                    isPrepared = false;
                }
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Mirrors the check in onPause; the flag is cleared here so that later resumes do not seek
        // again.
        if (isJumpEvaluate) {
            if ((classBean != null && (classBean.getType() == 1 || classBean.getType() == 2)) ||
                    (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2))) {
                isJumpEvaluate = false;
                if (course_videoview != null) {
                    if (pausePosition > 0) {
                        // Seeks back to one second after the pause point unless that would pass
                        // the end. For example, paused at 30000 ms in a 120000 ms file, playback
                        // resumes at 31000. Paused at 119500 ms, 120500 is not below 120000, so it
                        // resumes at 119500. The seek-complete listener then restarts playback.
                        isJumpEvaluateSeek = true;
                        //返回后在暂停位置之后1s处继续播放
                        int replayTime = pausePosition;
                        if (pausePosition + 1000 < videoDuration) {
                            replayTime = pausePosition + 1000;
                        }
                        course_videoview.seekTo(replayTime);
                        video_progress.setVisibility(View.VISIBLE);
                        pausePosition = 0;
                    }
                }
            }
        }
        /**
         * 从计划课程详情页面跳转评价页或阅读页后返回
         * */
        if (isJumpToOther) {
            // After returning from the evaluate or reading page inside a plan, a new check-in
            // delay is drawn, because leaving cancelled or skipped the previous one.
            isJumpToOther = false;
            if (planItemBean != null) {
                //在这里生成下一次打卡时间
                generateRandom(planItemBean.getPunchStartDuration(), planItemBean.getPunchEndDuration());
            }
        }
        // super.onResume runs after the seek is queued, not before.
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating progress tick and the pending auto-hide so that neither runs against
        // a destroyed view.
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.removeMessages(PAUSE_AUTO_DISAPPEAR);
        }
        // Pending check-in messages exist only for plan launches, so they are cleared only in that
        // case.
        if ("study_plan".equals(from)) {
            clearDialogMessage();
        }

        // Detaches the player callbacks so that a late prepare, error or completion does not reach
        // the finished activity.
        if (course_videoview != null) {
            course_videoview.setOnPreparedListener(null);
            course_videoview.setOnCompletionListener(null);
            course_videoview.setOnErrorListener(null);
        }
        super.onDestroy();
    }

    /**
     * Builds the tab fragments once the course type is known. The catalogue tab is added only for
     * types 5 and 6, between the brief and the evaluate tabs, and titles gets the same entries in
     * the same order.
     */
    private void initFragement() {
        briefFragment = new CourseBriefFragment();
        evaluateDetailFragment = new EvaluateDetailFragment();
        fragmentList.add(briefFragment);
        if (classBean != null) {
            // The type checks in this method must match those in the title block below, or the
            // title at an index would describe a different fragment.
            if (classBean.getType() == 5 || classBean.getType() == 6) {//专题课专栏课目录
                specialColumnCatalogueFragment = new SpecialColumnCatalogueFragment();
                fragmentList.add(specialColumnCatalogueFragment);//在详情和评价中间
            }
        }
        fragmentList.add(evaluateDetailFragment);
        titles.add("详情");
        if (classBean != null) {
            if (classBean.getType() == 5 || classBean.getType() == 6) {
                titles.add("目录");
            }
        }
        titles.add("评价");
    }

    /**
     * Passes classId to each fragment. It then decides whether membership must be checked on the
     * server or can be assumed for plan courses of type 5/6.
     */
    private void initFragmentArguments() {
        if (briefFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", classId);
            bundle.putString("moduleType", "course");
            briefFragment.setArguments(bundle);
        }
        if (evaluateDetailFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", classId);
            bundle.putString("moduleType", "course");
            evaluateDetailFragment.setArguments(bundle);
        }
        // The catalogue fragment gets "from" as its moduleType, and for plan launches it also gets
        // the course's studyPlanId.
        if (specialColumnCatalogueFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", classId);
            bundle.putString("moduleType", from);
            if (!TextUtils.isEmpty(from) && from.equals("study_plan")) {
                if (classBean != null) {
                    if (classBean.getType() == 5 || classBean.getType() == 6) {
                        bundle.putString("planId", classBean.getStudyPlanId());//每个item的学习计划Id
                    }
                }
            }
            specialColumnCatalogueFragment.setArguments(bundle);
        }
        // For plan courses of type 5/6, joining is implied: the join button is hidden, evaluation
        // is enabled, the play overlay is removed, the first check-in delay is drawn, and the
        // server join check is skipped by the return below.
        if (!TextUtils.isEmpty(from) && from.equals("study_plan")) {
            if (classBean != null) {
                if (classBean.getType() == 5 || classBean.getType() == 6) {
                    //专题课/专栏课隐藏加入学习
                    join_study_tv.setVisibility(View.GONE);
                    evaluate_iv.setVisibility(View.VISIBLE);
                    //专题课/专栏课关闭立即播放按钮
                    course_video_alpha_layout.setVisibility(View.GONE);
                    //设置可以播放
                    isJoinStudy = true;
                    // Without a plan bean, neither the check-in timer nor the seek lock is
                    // installed.
                    if (planItemBean != null) {
                        generateRandom(planItemBean.getPunchStartDuration(), planItemBean.getPunchEndDuration());
                        //planItemBean.getFastEnter() == 2禁止拖动
                        video_seekbar.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                // Returning true consumes every touch, so when getFastEnter() is 2
                                // the user cannot drag the seek bar. Programmatic progress updates
                                // still move it.
                                return planItemBean.getFastEnter() == 2;
                            }
                        });
                    }
                    // Returns early so that findClassJoinLearn is not called for plan courses that
                    // are already treated as joined.
                    return;
                }
            }
        }
        // Every other case asks the server whether the user has joined. The result arrives in
        // onResonseEvent under the findClassJoinLearn code.
        findClassJoinLearn();
    }

    private void initAdapter() {
        coursePagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), this, fragmentList);
        // An offscreen limit of 1 keeps only the pages next to the current one alive.
        course_viewpager.setOffscreenPageLimit(1);
        course_viewpager.setAdapter(coursePagerAdapter);
        course_viewpager.setCurrentItem(0);
        course_tablayout.setViewPager(course_viewpager);
    }

    /**
     * Registered only for types 1, 2, 5 and 6, from the detail response. Both touch listeners
     * return false, so taps still reach child views.
     */
    private void initEvent() {
        video_pause_play_cb.setOnCheckedChangeListener(this);
        video_screen_cb.setOnCheckedChangeListener(this);
        video_seekbar.setOnSeekBarChangeListener(this);
        // A tap on the video area shows the controls and speed button only when they are hidden,
        // the user has joined, and the current content is video or audio. The controls are then
        // hidden again after 5000 ms through PAUSE_AUTO_DISAPPEAR.
        course_video_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The speed list is closed on any press in the video area, whether or not the
                // controls were shown.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (screen_layout.getVisibility() == View.GONE && isJoinStudy && ((classBean != null
                            && (classBean.getType() == 1 || classBean.getType() == 2)) ||
                            (fromCatalogueBean != null
                                    && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)))) {
                        screen_layout.setVisibility(View.VISIBLE);
                        video_speed_layout.setVisibility(View.VISIBLE);//视频下方满足条件可见
                        mHandler.sendEmptyMessageDelayed(PAUSE_AUTO_DISAPPEAR, 5000);
                    }
                    if (speed_layout.getVisibility() == View.VISIBLE) {
                        speed_layout.setVisibility(View.GONE);
                    }
                }
                // Returning false lets the touch continue to the video view and the controls.
                return false;
            }
        });
        // Tapping the open speed list closes it. The press is not consumed, so the speed item
        // click still fires.
        speed_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && speed_layout.getVisibility() == View.VISIBLE) {
                    speed_layout.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * Builds the drag-position popup. onStartTrackingTouch and onProgressChanged only use the
     * popup once this method has run and popupWindow is non-null.
     */
    private void initPopupWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.ppearance_video_seekbar_progress, (ViewGroup) null);
        popCurPositionTv = popView.findViewById(R.id.popupTvCurPosition);
        popTypeIv = popView.findViewById(R.id.popupImgType);
        popDuration = popView.findViewById(R.id.popupTvDuration);
        popPb = popView.findViewById(R.id.popupPbProgress);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Attaches this activity as the prepare, error and completion listener. The flag lets item
     * switches skip re-attaching.
     */
    private void initVideo() {
        course_video_container.setVisibility(View.VISIBLE);
        course_videoview.setVisibility(View.VISIBLE);
        course_videoview.setOnPreparedListener(this);
        course_videoview.setOnErrorListener(this);
        course_videoview.setOnCompletionListener(this);
        isInitVideoListener = true;
    }

    /**
     * Loads the item's material URL. The saved last position is in seconds and is converted to
     * milliseconds, so 90 becomes 90000. VideoView keeps a seek requested before preparation and
     * applies it once prepared. The seek-complete listener set in onPrepared then starts playback.
     */
    private void setVideoData(ClassItemBean bean) {
        course_videoview.setVideoURI(Uri.parse(bean.getMaterialUrl()));
        //使用播放视频首次缓冲加载loading
        video_progress.setVisibility(View.VISIBLE);
        // With a last position of 0, onPrepared starts playback itself through the play checkbox
        // instead of relying on the seek callback.
        course_videoview.seekTo(bean.getLastPosition() * 1000);
    }

    @OnClick(R.id.back_rl)
    public void backLayout() {
        // Ignores a second tap within 1000 ms on the same view id.
        if (ClickUtils.isCustomClickable(R.id.back_rl, 1000)) return;
        back();
    }

    @OnClick(R.id.join_study_tv)
    public void onJoinStudy() {
        joinStudy();
    }

    /**
     * Opens the evaluate page. Setting isJumpEvaluate first means the coming onPause saves and
     * pauses the media position.
     */
    @OnClick(R.id.evaluate_iv)
    public void gotoEvaluate() {
        // classBean must already be loaded here; the button only becomes visible after the detail
        // and join responses have arrived.
        isJumpEvaluate = true;
        Intent intent = new Intent(CourseDetailActivity.this, PublishEvaluateActivity.class);
        intent.putExtra("classId", classBean.getId());
        intent.putExtra("class", classBean);
        intent.putExtra("moduleType", "course");
        startActivity(intent);
        /**
         * 从计划课程详情页面跳转评价页
         * */
        if ("study_plan".equals(from)) {
            isJumpToOther = true;
        }
    }

    /**
     * @desc 立即阅读
     */
    @OnClick(R.id.study_doc_tv)
    public void onStudyDoc() {
        // Reading requires membership. After opening the preview, a one-second study record
        // stamped with the current date string is posted.
        if (!isJoinStudy) {
            ToastUtils.showShort(this, "要加入学习后才能阅读");
            return;
        }
        // The preview activity takes the file link as fast-json text in the "fileName" extra, with
        // operate set to 1.
        FileLink link = new FileLink();
        link.setFileLink(classBean.getMaterialUrl());
        link.setOperate(1);
        Intent intent = new Intent();
        intent.putExtra("fileName", JsonUtils.objectToJsonForFastJson(link));
        intent.setClass(CourseDetailActivity.this, FilePreviewActivity.class);
        startActivity(intent);
        // Effective and this-time values of 1 are enough to pass saveStudyRecord's zero-duration
        // guard.
        saveStudyRecord(1, 1, DateUtils.getCurDateStr());
    }

    /**
     * @desc 隐藏全屏上方的布局，点击放回按钮，恢复竖屏
     */
    @OnClick(R.id.video_back_iv)
    public void onFullScreenBack() {
        // Unchecking the full-screen box runs quitFullScreen through onCheckedChanged.
        if (video_screen_cb != null) {
            video_screen_cb.setChecked(false);
        }
    }

    /**
     * @desc 设置播放速度
     */
    @OnClick(R.id.video_speed_tv)
    public void onSetSpeed() {
        // Plan courses with getPlayMultiple() == 1 refuse speed changes before the list opens.
        if (planItemBean != null) {
            if (planItemBean.getPlayMultiple() == 1) {
                ToastUtils.showShort(CourseDetailActivity.this, "本计划内课程禁止倍速播放");
                return;
            }
        }
        speed_layout.setVisibility(View.VISIBLE);
        video_speed_layout.setVisibility(View.GONE);
        // The divider is rebuilt because full screen and portrait use different divider drawables.
        setSpeedDivider(isFull);
    }

    /**
     * Sends the user and company ids when a profile is loaded, plus the course id. The tagged
     * response is handled in onResonseEvent.
     */
    private void getCourseDetail(String id) {
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("currUserId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        params.put("id", id);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.getCourseDetail, this, params, ConfigUrl.Type.getCourseDetail + RANDOM_FLAG);
    }

    /**
     * Asks whether the current user has joined classId. The response sets isJoinStudy and prepares
     * playback or reading.
     */
    private void findClassJoinLearn() {
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }
        params.put("classId", classId);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.findClassJoinLearn, this, params, ConfigUrl.Type.findClassJoinLearn + RANDOM_FLAG);
    }

    /**
     * Hides the join bar while the request is in flight. Both the success and the error responses
     * show it again.
     */
    public void joinStudy() {
        join_study_layout.setVisibility(View.GONE);
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }
        params.put("classId", classId);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.joinLearnClass, this, params, ConfigUrl.Type.joinLearnClass + RANDOM_FLAG);
    }

    /**
     * Posts one study record; both durations are in seconds. For types 5/6 the classId and
     * columnId come from the chosen catalogue item, and if no item is chosen neither is sent. Plan
     * launches add studyPlanId from the plan bean. Nothing is sent when the start date is empty or
     * the effective time is 0 or less.
     */
    private void saveStudyRecord(int effectiveStudyTime, int thisStudyTime, String studyStartDate) {
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }
        if (classBean != null) {
            if (classBean.getType() == 5 || classBean.getType() == 6) {
                if (fromCatalogueBean != null) {
                    params.put("classId", fromCatalogueBean.getClassId());
                    params.put("columnId", fromCatalogueBean.getColumnId());
                }
            } else {
                params.put("classId", classBean.getId());
            }
            if (!TextUtils.isEmpty(from) && from.equals("study_plan")) {
                params.put("studyPlanId", planItemBean.getId());
            }
        }
        // These guards run after the parameters are built, so an early return discards them
        // without sending anything.
        if (TextUtils.isEmpty(studyStartDate)) {
            LogUtils.printD(TAG, "saveStudyRecord", "startDate null");
            return;
        }
        if (effectiveStudyTime <= 0) {
            LogUtils.printD(TAG, "saveStudyRecord", "duration 0");
            return;
        }
        params.put("device", "Android");
        params.put("effectiveStudyTime", effectiveStudyTime);
        params.put("thisStudyTime", thisStudyTime);
        params.put("startDate", studyStartDate);
        // The end date is taken at send time, so each record covers the span from the player's
        // preparation to this call.
        String endDate = DateUtils.getCurrentTime(DateUtils.FORMAT_YMDHMS);
        params.put("endDate", endDate);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.saveStudyRecord, this, params, ConfigUrl.Type.saveStudyRecord + RANDOM_FLAG);
    }

    /**
     * Records a completed check-in for the plan item, using business type 2. Callers must have a
     * plan bean, because its id is read without a null check.
     */
    private void savePunchRecord() {
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        params.put("businessRecordId", planItemBean.getId());
        params.put("businessType", 2);//业务类型
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.savePunchRecord, this, params, ConfigUrl.Type.savePunchRecord + RANDOM_FLAG);
    }

    /**
     * Handles every network result for this screen. The type codes are offset by RANDOM_FLAG, so
     * only this instance's requests match. A status of -1 is ignored where it is listed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResonseEvent(ResponseEvent ev) {
        // The membership check result. The join bar is shown again whichever way the request
        // succeeded.
        if (ev.type == ConfigUrl.Type.findClassJoinLearn + RANDOM_FLAG) {
            switch (ev.status) {
                case -1:
                    break;
                case ConfigUrl.Status.onSuccess:
                    join_study_layout.setVisibility(View.VISIBLE);
                    if (ev.success) {
                        if (!TextUtils.isEmpty(ev.data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(ev.data);
                                // signupDatas of 1 means the user has joined. Any other value, or
                                // a missing field read as 0 by optInt, leaves the join button
                                // visible.
                                int signupDatas = jsonObject.optInt("signupDatas");
                                if (signupDatas == 1) {// 0 未加入 1已加入
                                    join_study_tv.setVisibility(View.GONE);
                                    evaluate_iv.setVisibility(View.VISIBLE);
                                    isJoinStudy = true;
                                    // A type 4 course whose material is not deleted shows the read
                                    // button. Types 1 and 2 whose material is not deleted get the
                                    // player: video keeps the full-screen toggle, audio shows the
                                    // audio frame.
                                    if (classBean.getType() == 4 && "0".equals(classBean.getMaterialType())) {//课程：文档
                                        course_video_alpha_layout.setVisibility(View.VISIBLE);//显示“立即阅读”
                                        study_doc_tv.setVisibility(View.VISIBLE);
                                        study_doc_tv.setText("立即阅读");
                                    } else {
                                        course_video_alpha_layout.setVisibility(View.GONE);//不显示“立即阅读”
                                        if ((classBean.getType() == 1 || classBean.getType() == 2) && "0".equals(classBean.getMaterialType())) {
                                            if (classBean.getType() == 1) {//课程：视频
                                                video_screen_cb.setVisibility(View.VISIBLE);
                                                audio_fl.setVisibility(View.GONE);
                                            } else if (classBean.getType() == 2) {//课程：音频
                                                video_screen_cb.setVisibility(View.GONE);
                                                audio_fl.setVisibility(View.VISIBLE);
                                            }
                                            // Listeners must be attached before setVideoData, so
                                            // that the prepare and seek callbacks exist when the
                                            // URI loads.
                                            initVideo();
                                            setVideoData(classBean);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShort(this, ev.msg);
                        }
                    } else {
                        ToastUtils.showShort(this, ev.msg);
                    }
                    break;
                // On network failure the join bar comes back so the user can try again.
                case ConfigUrl.Status.onError:
                    join_study_layout.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        } else if (ev.type == ConfigUrl.Type.joinLearnClass + RANDOM_FLAG) {
            switch (ev.status) {
                case -1:
                    break;
                case ConfigUrl.Status.onSuccess:
                    // The join request result. Success unlocks the same playback or reading path
                    // as an already-joined user.
                    join_study_layout.setVisibility(View.VISIBLE);
                    if (ev.success) {
                        isJoinStudy = true;
                        join_study_tv.setVisibility(View.GONE);
                        evaluate_iv.setVisibility(View.VISIBLE);

                        if (classBean.getType() == 4 && "0".equals(classBean.getMaterialType())) {//课程：文档
                            course_video_alpha_layout.setVisibility(View.VISIBLE);//显示“立即阅读”
                            study_doc_tv.setVisibility(View.VISIBLE);
                            study_doc_tv.setText("立即阅读");
                        } else {
                            course_video_alpha_layout.setVisibility(View.GONE);//不显示“立即阅读”
                            study_doc_tv.setVisibility(View.GONE);
                            if ((classBean.getType() == 1 || classBean.getType() == 2) && "0".equals(classBean.getMaterialType())) {//课程：视频和音频
                                if (classBean.getType() == 1) {//课程：视频
                                    video_screen_cb.setVisibility(View.VISIBLE);
                                    audio_fl.setVisibility(View.GONE);
                                } else if (classBean.getType() == 2) {//课程：音频
                                    video_screen_cb.setVisibility(View.GONE);
                                    audio_fl.setVisibility(View.VISIBLE);
                                }
                                initVideo();
                                setVideoData(classBean);
                            }
                        }
                    } else {
                        ToastUtils.showShort(this, ev.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    join_study_layout.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        } else if (ev.type == ConfigUrl.Type.saveStudyRecord + RANDOM_FLAG) {
            switch (ev.status) {
                case ConfigUrl.Status.onSuccess:
                    // Clearing isBackSave lets a later back press report again. onFinish also
                    // clears it, so a failed request does not block the next save.
                    isBackSave = false;
                    if (ev.success) {
                        LogUtils.printD(TAG, "saveStudyRecord", "上报记录成功");
                    } else {
                        LogUtils.printD(TAG, "saveStudyRecord", ev.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    isBackSave = false;
                    break;
            }
        } else if (ev.type == ConfigUrl.Type.getCourseDetail + RANDOM_FLAG) {
            switch (ev.status) {
                case ConfigUrl.Status.onSuccess:
                    if (ev.success) {
                        // The body is parsed with fast-json. A null result leaves the screen
                        // unbuilt with no message shown.
                        classBean = JsonUtils.jsonToObjectForFastJson(ev.data, ClassItemBean.class);
                        if (classBean != null) {
                            setLiveBg(classBean.getFiles());
                            if (classBean.getType() == 1 || classBean.getType() == 2 || classBean.getType() == 5 || classBean.getType() == 6) {//课程，音频和专栏课，专题课
                                //音视频需要显示播放状态布局，同时底部倍速布局也显示
                                study_video_iv.setVisibility(View.GONE);
                                // The handler, speed list and touch listeners are created only for
                                // media-capable types (1, 2, 5 and 6). Type 4 instead hides the
                                // read button until the join check decides.
                                if (mHandler == null) {
                                    mHandler = new Handler(this);
                                }
                                // The adapter is created before the data, so that initSpeedDatas
                                // can hand the list to it.
                                initSpeedAdapter();
                                initSpeedDatas();
                                initEvent();
                            } else if (classBean.getType() == 4) {//课程，文档
                                study_doc_tv.setVisibility(View.GONE);
                            }
                            //materialType：0正常，1已删除
                            if ("1".equals(classBean.getMaterialType())) {
                                ToastUtils.showShort(CourseDetailActivity.this, "内容已删除，如有疑问请联系管理员");
                            }
                            // The order matters: the fragment list must be complete before its
                            // arguments are set, and both before the pager adapter reads the list.
                            initFragement();
                            initFragmentArguments();
                            initAdapter();
                        }
                    } else {
                        ToastUtils.showShort(this, ev.msg);
                        LogUtils.printD(TAG, "getCourseDetail", ev.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        }
    }

    /**
     * Loads the "files" string as an image through Glide into the video area's background. The
     * same image also backs the audio frame for types 2, 5 and 6. Nothing loads when the string is
     * empty.
     */
    private void setLiveBg(String files) {
        if (!TextUtils.isEmpty(files)) {
            Glide.with(this).load(files)
                    .into(new ViewTarget<View, Drawable>(course_video_layout) {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            course_video_layout.setBackground(drawable);
                            // The callback reads classBean when the image arrives; by then it has
                            // been set by the detail response.
                            if (classBean.getType() == 2 || classBean.getType() == 5 || classBean.getType() == 6) {
                                audio_fl.setBackground(drawable);
                            }
                        }
                    });
        }
    }

    /**
     * The play box is the single switch for playback: checking it starts the view and a one-second
     * progress tick, and unchecking it pauses and cancels the tick. The full-screen box toggles
     * the landscape layout.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.video_pause_play_cb:
                if (isChecked) {
                    // Already playing means a tick is already scheduled, so returning avoids
                    // stacking a second repeating loop.
                    if (course_videoview.isPlaying()) {
                        return;
                    }
                    course_videoview.start();
                    // mHandler is non-null here only because the box is used for types 1, 2, 5 and
                    // 6, whose detail response created the handler.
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

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. Progress set by the one-second tick has fromUser false and is
        // ignored. The popup's arrow compares the new progress with the position where the drag
        // began.
        if (fromUser) {
            course_videoview.seekTo(progress);
            if (popupWindow != null) {
                // Progress values are milliseconds, since the bar's max is the duration. The popup
                // text therefore shows raw millisecond counts.
                if ((progress - mCurrentPosition) > 0) {
                    popTypeIv.setBackgroundResource(R.mipmap.icon_up);
                } else {
                    popTypeIv.setBackgroundResource(R.mipmap.icon_down);
                }
                popPb.setProgress(progress);
                popCurPositionTv.setText(progress + "/");
            }
        }
    }

    /**
     * Saves the starting progress for the direction arrow and shows the popup. Its x and y offsets
     * are computed from the measured video area minus or plus fixed dp amounts, halved.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (popupWindow != null) {
            mCurrentPosition = seekBar.getProgress();
            popPb.setProgress(mCurrentPosition);
            popCurPositionTv.setText(mCurrentPosition + "/");
            popDuration.setText("100");
            // Positions the popup at (layout width − 150dp) / 2 across and (layout height + 70dp)
            // / 2 down; for a 360dp-wide area this is 105dp from the left.
            popupWindow.showAtLocation(course_video_layout, Gravity.NO_GRAVITY, (course_video_layout.getMeasuredWidth() - ScreenUtils.dp2px(CourseDetailActivity.this, 150)) / 2, ((course_video_layout.getMeasuredHeight() + ScreenUtils.dp2px(CourseDetailActivity.this, 70)) / 2));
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
     * The first back press in full screen only leaves full screen; the next one reports progress
     * and finishes.
     */
    private void back() {
        if (video_screen_cb.isChecked()) {
            video_screen_cb.setChecked(false);
        } else {
            backSaveData();
        }
    }

    /**
     * For video or audio that has not played to the end, one study record is posted before the
     * screen closes. The player's callbacks are not detached here; that happens in onDestroy.
     */
    private void backSaveData() {
        if ((classBean != null && (classBean.getType() == 1 || classBean.getType() == 2)) ||
                (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2))) {
            // A finished file was already reported with its full duration in onCompletion, so it
            // is not reported again.
            if (!isComplete) {//不是播放完成情况，直接上报记录
                if (!isBackSave) {
                    isBackSave = true;
                    // After an evaluate jump, the player is unprepared, so the view's current
                    // position may be unreliable. The position saved in onPause is used instead.
                    if (!isPrepared && tempPosition > 0) {//还未加载完，使用暂停时记录的位置
                        // Durations are converted from milliseconds to whole seconds. For example,
                        // 125400 ms and 60900 ms become 125 and 60. If videoDuration is still 0,
                        // saveStudyRecord sends nothing.
                        saveStudyRecord(videoDuration / 1000, tempPosition / 1000, startDate);
                    } else {//当前时间是播放所在时间
                        saveStudyRecord(videoDuration / 1000, course_videoview.getCurrentPosition() / 1000, startDate);
                    }
                }
            }
        }
        // Pending check-in messages are dropped so that no dialog is shown while the activity
        // finishes.
        clearDialogMessage();
        finish();
    }

    /**
     * @desc 全屏操作
     */
    private void fullScreen() {
        // Hides the tabs and title, forces landscape, stretches the video area, moves the control
        // and speed margins for the wider layout, and sets the full-screen window flags.
        tab_container_layout.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        if (speed_layout.getVisibility() == View.VISIBLE) {
            speed_layout.setVisibility(View.GONE);
        }
        video_back_iv.setVisibility(View.VISIBLE);
        // Landscape is requested while the layout is also changed in place, so the same views stay
        // in use.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup.LayoutParams wlp = course_video_layout.getLayoutParams();
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        course_video_layout.setLayoutParams(wlp);
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) screen_bottom_layout.getLayoutParams();
        // Full-screen margins are 39dp on the left, 42dp on the right and 9dp at the bottom.
        // quitFullScreen restores 16dp, 16dp and 3dp.
        centerParams.setMargins(ScreenUtils.dp2px(this, 39), 0, ScreenUtils.dp2px(this, 42), ScreenUtils.dp2px(this, 9));
        screen_bottom_layout.setLayoutParams(centerParams);
        RelativeLayout.LayoutParams speedParams = (RelativeLayout.LayoutParams) video_speed_layout.getLayoutParams();
        speedParams.setMargins(ScreenUtils.dp2px(this, 0), ScreenUtils.dp2px(this, 30), ScreenUtils.dp2px(this, 102), 0);
        video_speed_layout.setLayoutParams(speedParams);
        RelativeLayout.LayoutParams speedRyParams = (RelativeLayout.LayoutParams) speed_ry.getLayoutParams();
        speedRyParams.setMargins(ScreenUtils.dp2px(this, 0), 0, ScreenUtils.dp2px(this, 102), 0);
        speed_ry.setLayoutParams(speedRyParams);
        // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window extend
        // past the screen insets. quitFullScreen clears both.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Undoes fullScreen: portrait orientation, a video area 210dp high, the tabs and title shown,
     * the portrait margins, and the full-screen window flags removed.
     */
    private void quitFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup.LayoutParams wlp = course_video_layout.getLayoutParams();
        // 210dp is the fixed portrait height of the video area; dp2px scales it for the device
        // density.
        wlp.height = ScreenUtils.dp2px(this, 210);
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        course_video_layout.setLayoutParams(wlp);
        tab_container_layout.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        video_back_iv.setVisibility(View.GONE);
        if (speed_layout.getVisibility() == View.VISIBLE) {
            speed_layout.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) screen_bottom_layout.getLayoutParams();
        centerParams.setMargins(ScreenUtils.dp2px(this, 16), 0, ScreenUtils.dp2px(this, 16), ScreenUtils.dp2px(this, 3));
        screen_bottom_layout.setLayoutParams(centerParams);
        RelativeLayout.LayoutParams speedParams = (RelativeLayout.LayoutParams) video_speed_layout.getLayoutParams();
        speedParams.setMargins(ScreenUtils.dp2px(this, 0), ScreenUtils.dp2px(this, 10), ScreenUtils.dp2px(this, 15), 0);
        video_speed_layout.setLayoutParams(speedParams);
        RelativeLayout.LayoutParams speedRyParams = (RelativeLayout.LayoutParams) speed_ry.getLayoutParams();
        speedRyParams.setMargins(ScreenUtils.dp2px(this, 0), 0, ScreenUtils.dp2px(this, 38), 0);
        speed_ry.setLayoutParams(speedRyParams);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_PROGRESS:
                // Each tick re-reads the duration, because it may still be unknown when playback
                // first starts.
                videoDuration = course_videoview.getDuration();
                video_seekbar.setMax(videoDuration);
                // Millisecond values are formatted as times of day in GMT, so 3725000 ms shows as
                // 01:02:05 with no local time-zone shift.
                SimpleDateFormat durationSdf = new SimpleDateFormat("HH:mm:ss");
                durationSdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String durationStr = durationSdf.format(videoDuration);
                video_duration.setText(durationStr);
                int currentPosition = course_videoview.getCurrentPosition();
                // A position of 0 leaves the previous elapsed text and bar unchanged.
                if (currentPosition > 0) {
                    String currentPositionStr = durationSdf.format(currentPosition);
                    video_played_time.setText(currentPositionStr + "/");
                    video_seekbar.setProgress(currentPosition);
                }
                // The tick re-posts itself every 1000 ms until the play box is unchecked or the
                // activity is destroyed.
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                break;
            case PAUSE_AUTO_DISAPPEAR:
                if (screen_layout != null && screen_layout.getVisibility() == View.VISIBLE) {
                    screen_layout.setVisibility(View.GONE);
                    video_speed_layout.setVisibility(View.GONE);
                }
                break;
            case SHOW_PUNCH_MSG:
                showPunch();
                break;
            case SHOW_PUNCH_RECORD_DIALOG_MSG:
                showPunchRecordDialog();
                break;
        }
        // Every message is treated as handled, including unknown codes.
        return true;
    }

    /**
     * Runs each time a URI finishes loading. It captures the player, resets speeds to 1.0 and
     * stamps the study start time. It also installs a seek-complete listener that starts playback
     * after the seek from setVideoData or onResume.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.printD(TAG, "onPrepared", "onPrepared");
        // isPrepared and startDate are set together here; both are later read by backSaveData and
        // catalogue switching.
        isPrepared = true;
        mediaPlayer = mp;//记录一下该播放器
        //1、在这个地方初始化速度
        initSpeedDatas();
        // The duration is read once the media is prepared, so the seek bar max and the total time
        // text are correct before the first tick.
        videoDuration = course_videoview.getDuration();
        String formatYmdhms = DateUtils.FORMAT_YMDHMS;
        // Every record for this load uses this preparation time as its start, not the moment the
        // user pressed play.
        startDate = DateUtils.getCurrentTime(formatYmdhms);
        video_seekbar.setMax(videoDuration);
        SimpleDateFormat durationSdf = new SimpleDateFormat("HH:mm:ss");
        //时长按UTC格式化，避免本地时区偏移
        durationSdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String durationStr = durationSdf.format(videoDuration);
        video_duration.setText(durationStr);
        // Hides the loading spinner that setVideoData shows when it loads a URI.
        video_progress.setVisibility(View.GONE);
        //可见和播放都在回调中
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // If the box is unchecked, checking it starts playback through onCheckedChanged.
                // If it is already checked, the view is restarted and the tick is rescheduled,
                // after first removing any pending tick so only one loop runs.
                if (!video_pause_play_cb.isChecked()) {
                    video_pause_play_cb.setChecked(true);
                } else {
                    // A seek made while the box is already checked may leave the view paused, so
                    // start is called and the progress loop is reset.
                    course_videoview.start();
                    mHandler.removeMessages(UPDATE_PROGRESS);
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                }
                video_progress.setVisibility(View.GONE);
                screen_layout.setVisibility(View.VISIBLE);
                video_speed_layout.setVisibility(View.VISIBLE);//视频下方满足条件可见
                // After every completed seek, the controls are shown and then hidden 5000 ms
                // later.
                mHandler.sendEmptyMessageDelayed(PAUSE_AUTO_DISAPPEAR, 5000);
                LogUtils.printD(TAG, "onPrepared", "onSeekComplete");
            }
        });
        // Files with no saved position get no seek in setVideoData, so no seek-complete callback
        // would fire. Playback is therefore started here instead.
        if (classBean != null && classBean.getLastPosition() == 0 && (classBean.getType() == 1 || classBean.getType() == 2)) {
            if (!video_pause_play_cb.isChecked()) {
                video_pause_play_cb.setChecked(true);
                mHandler.sendEmptyMessageDelayed(PAUSE_AUTO_DISAPPEAR, 5000);
                screen_layout.setVisibility(View.VISIBLE);
                video_speed_layout.setVisibility(View.VISIBLE);//视频下方满足条件可见
            }
        } else if (fromCatalogueBean != null && fromCatalogueBean.getLastPosition() == 0 &&
                (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)) {
            // After returning from an evaluate jump, the seek in onResume starts playback, so the
            // catalogue auto-start is skipped to avoid a second start.
            if (!isJumpEvaluateSeek) {
                if (!video_pause_play_cb.isChecked()) {
                    video_pause_play_cb.setChecked(true);
                    mHandler.sendEmptyMessageDelayed(PAUSE_AUTO_DISAPPEAR, 5000);
                    screen_layout.setVisibility(View.VISIBLE);
                    video_speed_layout.setVisibility(View.VISIBLE);//视频下方满足条件可见
                }
            }
        }
        // The flag covers only the first preparation after returning and is cleared here.
        if (isJumpEvaluateSeek) {
            isJumpEvaluateSeek = false;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.showShort(CourseDetailActivity.this, "视频无法播放");
        video_pause_play_cb.setChecked(false);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion and no completion record is posted.
        return true;
    }

    /**
     * 列表选择某一个
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSpecialColumnCatalogueEvent(CatalogueCourseEvent event) {
        // Handles a catalogue tap. It ignores nulls, taps before joining and re-taps of the
        // current item, and rejects deleted material. It reports progress on the previous video or
        // audio, then plays the new media item in place, or opens a document item in the preview.
        ClassItemBean bean = event.getBean();
        if (bean == null) {
            return;
        }
        // Blocks selection before the user has joined, with a toast.
        if (!isJoinStudy) {
            ToastUtils.show("请先加入学习");
            return;
        }
        //相同
        if (fromCatalogueBean != null && bean.getId().equals(fromCatalogueBean.getId())) {
            return;
        }
        //内容未删除
        if (!TextUtils.isEmpty(bean.getMaterialType()) && !"1".equals(bean.getMaterialType())) {
            //判断上次是否是视频或音频
            if (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)) {
                // Only a prepared, unfinished previous item is reported. Its seconds are also
                // broadcast in a VideoProgrossEvent with a third value of 1.
                if (!isComplete && isPrepared) {//上报上一个
                    //上报完成率
                    saveStudyRecord(videoDuration / 1000, course_videoview.getCurrentPosition() / 1000, startDate);
                    // This uses the position before stopPlayback runs below, so it reflects where
                    // the previous item stopped.
                    EventBus.getDefault().post(new VideoProgrossEvent(fromCatalogueBean, course_videoview.getCurrentPosition() / 1000, 1));
                }
            }
            // Media items replace the current source in the shared video view; video keeps the
            // full-screen toggle and audio shows the audio frame.
            if (bean.getType() == 1 || bean.getType() == 2) {//视频或音频
                course_videoview.setVisibility(View.VISIBLE);
                if (bean.getType() == 1) {//课程：视频
                    video_screen_cb.setVisibility(View.VISIBLE);
                    audio_fl.setVisibility(View.GONE);
                } else {//课程：音频
                    video_screen_cb.setVisibility(View.GONE);
                    audio_fl.setVisibility(View.VISIBLE);
                }
                // The first media selection must attach the listeners before loading. Later
                // selections stop the old player first.
                if (fromCatalogueBean == null) {//上一次没有选择
                    initVideo();
                    setVideoData(bean);
                } else {
                    // Always true here, because equal ids returned earlier in this method.
                    if (!bean.getId().equals(fromCatalogueBean.getId())) {
                        // Resetting these flags keeps the next back press or switch from reporting
                        // the old item. mediaPlayer becomes null so that speed changes wait for
                        // the new onPrepared.
                        isPrepared = false;
                        isComplete = false;
                        mediaPlayer = null;
                        course_videoview.stopPlayback();
                        video_pause_play_cb.setChecked(false);
                        // A course that has already played has its listeners attached, so only the
                        // source is replaced.
                        if (!isInitVideoListener) {
                            initVideo();
                        }
                        setVideoData(bean);
                    }
                }
                // The new item becomes current only after its source is set, so the checks above
                // still see the previous item.
                fromCatalogueBean = bean;
            } else if (bean.getType() == 4) {//课程：文本/图文
                // A document item becomes current and clears the prepared and complete flags, so
                // no media record is posted for it on back. The controls are then hidden after 500
                // ms.
                fromCatalogueBean = bean;
                audio_fl.setVisibility(View.VISIBLE);
                isPrepared = false;
                isComplete = false;
                // mHandler exists here because the catalogue tab appears only for types 5 and 6,
                // whose detail response creates it.
                mHandler.sendEmptyMessageDelayed(PAUSE_AUTO_DISAPPEAR, 500);
                FileLink link = new FileLink();
                link.setFileLink(bean.getMaterialUrl());
                link.setOperate(1);
                Intent intent = new Intent();
                intent.putExtra("fileName", JsonUtils.objectToJsonForFastJson(link));
                intent.setClass(CourseDetailActivity.this, FilePreviewActivity.class);
                startActivity(intent);
                // Opening a document is logged as one second of study, stamped with the current
                // date string, as in onStudyDoc.
                saveStudyRecord(1, 1, DateUtils.getCurDateStr());
                /**
                 * 从计划课程详情页面跳转阅读页
                 * */
                if ("study_plan".equals(from)) {
                    // For plan launches, pending check-ins are cancelled while the preview is
                    // open, and onResume draws a new delay when the user returns.
                    isJumpToOther = true;
                    clearDialogMessage();
                }
            }
        } else {
            ToastUtils.show("内容已删除，如有疑问请联系管理员");
        }
    }

    /**
     * Reports the whole file, with both times equal to the duration in seconds; for example,
     * 300000 ms gives 300 and 300. Setting isComplete stops backSaveData from reporting it again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        isComplete = true;
        saveStudyRecord(videoDuration / 1000, videoDuration / 1000, startDate);
    }

    /**
     * 在打卡时间区间内随机生成下一次打卡时间
     */
    private void generateRandom(int start, int end) {
        // Schedules the next check-in only when the handler exists, a plan bean is present and its
        // openPunch is 1.
        if (mHandler != null && planItemBean != null && planItemBean.getOpenPunch() == 1) {
            //打开打卡功能
            int punchTime = CommonUtil.getRandomInt(start, end);
            // The picked value is taken as seconds; for example, 45 gives a delay of 45000 ms
            // before SHOW_PUNCH_MSG.
            mHandler.sendEmptyMessageDelayed(SHOW_PUNCH_MSG, punchTime * 1000);
        }
    }

    /**
     * First step of the check-in: it clears any other pending check-in messages, then posts the
     * dialog 500 ms later unless the activity is finishing.
     */
    private void showPunch() {
        // Clearing first leaves at most one dialog message pending.
        clearDialogMessage();
        if (CommonUtil.isActivityFinished(this)) {
            LogUtils.printE(TAG, "showPunch", "activity finish");
            return;
        }
        // The dialog is shown in a second message, which checks again whether the activity has
        // finished before showing.
        mHandler.sendEmptyMessageDelayed(SHOW_PUNCH_RECORD_DIALOG_MSG, 500);
    }

    /**
     * The current check-in dialog; kept so that a second prompt is not shown while one is open.
     */
    DialogHelper.PunchDialog punchDialog;

    /**
     * Pauses playing media, then shows the check-in dialog with the plan's text, using the
     * horizontal layout in full screen. Confirming either starts face collection or posts the
     * check-in and resumes playback.
     */
    private void showPunchRecordDialog() {
        if (CommonUtil.isActivityFinished(this)) {
            LogUtils.printE(TAG, "showPunchRecordDialog", "activity finish");
            return;
        }
        // Returns without doing anything while a dialog is already showing, so no new delay is
        // drawn either.
        if (punchDialog != null && punchDialog.isShowing()) return;
        //正在播放的音视频先暂停
        if (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)) {
            // Only media that was playing is paused. When the plan needs a face check,
            // isJumpEvaluate is also set so the trip to face collection saves and restores the
            // position.
            if (video_pause_play_cb.isChecked()) {
                video_pause_play_cb.setChecked(false);
                isPunchPause = true;
                if (planItemBean != null && planItemBean.getNeedFace() == 1) {
                    isJumpEvaluate = true;
                    isFaceVerifyPause = true;
                }
            }
        }
        // The full-screen box decides the layout: the horizontal dialog is used in landscape, the
        // vertical one otherwise.
        int useVerticalLayout = R.layout.dialog_layout_punch_record;
        if (video_screen_cb != null && video_screen_cb.isChecked()) {
            useVerticalLayout = R.layout.dialog_layout_punch_record_horizontal;
        }
        // isFull and the dialog_ok id are passed to the dialog; OK is the only click handled
        // below.
        punchDialog = new DialogHelper.PunchDialog(this, useVerticalLayout, isFull, new int[]{R.id.dialog_ok});
        punchDialog.show();
        TextView tvContent = punchDialog.findViewById(R.id.punch_record_content);
        if (tvContent != null && planItemBean != null) {
            tvContent.setText(planItemBean.getPunchCopy());
        }
        punchDialog.setOnCenterItemClickListener(new DialogHelper.PunchDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(DialogHelper.PunchDialog dialog, View view) {
                if (view.getId() == R.id.dialog_ok) {
                    // With a face check required, the OK button opens face collection, and the
                    // record is posted later from onFaceAuthEvent. Otherwise the check-in is
                    // posted now and the media resumes through the play box.
                    if (planItemBean.getNeedFace() == 1) {
                        isJumpEvaluate = true;
                        Intent intent = new Intent(CourseDetailActivity.this, FaceCollectGuideActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("learnType", 2);
                        startActivity(intent);
                    } else {
                        // Re-checking the play box starts playback through onCheckedChanged.
                        savePunchRecord();//需要人脸比较的在eventbus中处理
                        if (fromCatalogueBean != null && (fromCatalogueBean.getType() == 1 || fromCatalogueBean.getType() == 2)) {
                            video_pause_play_cb.setChecked(true);
                            isPunchPause = false;
                            if (video_progress.getVisibility() == View.VISIBLE) {
                                video_progress.setVisibility(View.GONE);
                            }
                        }
                    }
                    dialog.dismiss();
                }
            }
        });
        //监听dismiss事件，生成下一次打卡时间
        punchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal draws a new check-in delay unless the plan needs a face check.
                // In that case onFaceAuthEvent draws it, when the user chooses to continue.
                isFaceVerifyPause = false;
                if (planItemBean != null && planItemBean.getNeedFace() != 1) {
                    //生成下一次时间
                    generateRandom(planItemBean.getPunchStartDuration(), planItemBean.getPunchEndDuration());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFaceAuthEvent(FaceAuthEvent event) {
        // Only face results with type 2 and learnType 3 are handled; any other event is ignored.
        // The result is stored and the check-in is posted whatever it is.
        if (event != null && event.getType() == 2 && event.getLearnType() == 3) {
            compareResult = event.getResult();
            //上报记录
            savePunchRecord();
            // Operation 2 continues studying and draws the next check-in delay. Operation 1 leaves
            // full screen, reports progress and finishes.
            if (event.getOperation() == 2) {//继续学习(2)或返回(1)
                generateRandom(planItemBean.getPunchStartDuration(), planItemBean.getPunchEndDuration());
            } else if (event.getOperation() == 1) {//返回
                if (video_screen_cb.isChecked()) {
                    video_screen_cb.setChecked(false);
                }
                // It goes through backSaveData so that the media position is reported before the
                // screen closes.
                backSaveData();
            }
        }
    }

    /**
     * Removes both pending check-in message kinds; the progress tick and auto-hide messages are
     * left in place.
     */
    private void clearDialogMessage() {
        if (mHandler != null) {
            mHandler.removeMessages(SHOW_PUNCH_MSG);
            mHandler.removeMessages(SHOW_PUNCH_RECORD_DIALOG_MSG);
        }
    }

    //初始化rv
    private void initSpeedAdapter() {
        // A tap on a speed row applies that speed through setMediaPlaybackParams; the list is
        // vertical.
        speedAdapter = new PlaybackSpeedAdapter(this, new PlaybackSpeedAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PlaybackSpeedBean bean) {
                setMediaPlaybackParams(bean);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        speed_ry.setLayoutManager(manager);
        speed_ry.setAdapter(speedAdapter);
    }

    /**
     * @desc 设置播放速度数据
     */
    private void initSpeedDatas() {
        // Builds the four speed rows with 1.0X selected. It runs at setup and again on each
        // onPrepared, because a newly prepared player starts at normal speed.
        PlaybackSpeedBean bean0 = new PlaybackSpeedBean("0.75X", 0.75f, false);
        PlaybackSpeedBean bean = new PlaybackSpeedBean("1.0X", 1.0f, true);
        PlaybackSpeedBean bean1 = new PlaybackSpeedBean("1.5X", 1.5f, false);
        PlaybackSpeedBean bean2 = new PlaybackSpeedBean("2.0X", 2.0f, false);
        if (speedBeans == null) {
            speedBeans = new ArrayList<>();
        }
        // The list is refilled in place rather than replaced, so the adapter and
        // setMediaPlaybackParams keep sharing the same instance.
        speedBeans.clear();
        speedBeans.add(bean0);
        speedBeans.add(bean);//默认正常速度
        speedBeans.add(bean1);
        speedBeans.add(bean2);
        if (speedAdapter != null) {
            speedAdapter.setSpeedBeans(speedBeans);
        }
    }

    /**
     * @desc 设置播放器的倍速
     */
    private void setMediaPlaybackParams(PlaybackSpeedBean bean) {
        // Tapping the selected speed does nothing. A speed is applied only when a prepared player
        // exists and the platform is at Android 6.0 (API 23) or newer, which is where
        // MediaPlayer.setPlaybackParams exists.
        if (bean.isSelected()) return;
        if (mediaPlayer != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The selection is matched by display name, so exactly one row, the tapped one,
                // ends up selected.
                for (int i = 0; i < speedBeans.size(); i++) {
                    if (bean.getSpeedName().equals(speedBeans.get(i).getSpeedName())) {
                        speedBeans.get(i).setSelected(true);
                    } else {
                        speedBeans.get(i).setSelected(false);
                    }
                }
                speedAdapter.setSpeedBeans(speedBeans);
                // Applies the new speed to the player's current playback params, so a tap on 1.5X
                // makes playback 1.5 times normal speed.
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(bean.getSpeed()));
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
     * @desc 设置分割线颜色
     */
    private void setSpeedDivider(boolean isFullScreen) {
        // Replaces the speed list's divider: white in full screen, the normal drawable otherwise.
        // Removing index 0 first keeps at most one divider even when the list is opened again.
        LinearDividerDecoration decoration = new LinearDividerDecoration(this, 1);
        if (isFullScreen) {
            //添加分割线
            if (speed_ry.getItemDecorationCount() > 0) {
                // Only index 0 is removed, which is enough because this method never adds more
                // than one divider.
                speed_ry.removeItemDecorationAt(0);
            }
            decoration.setDrawable(getResources().getDrawable(R.drawable.course_speed_divider_white_drawable));
            if (speed_ry.getItemDecorationCount() < 1) {
                speed_ry.addItemDecoration(decoration);
            }
        } else {
            //添加分割线
            if (speed_ry.getItemDecorationCount() > 0) {
                speed_ry.removeItemDecorationAt(0);
            }
            decoration.setDrawable(getResources().getDrawable(R.drawable.course_speed_divider_drawable));
            if (speed_ry.getItemDecorationCount() < 1) {
                speed_ry.addItemDecoration(decoration);
            }
        }
    }

    /**
     * Pager adapter over the activity's fragment list. Titles come from the outer titles field by
     * position, so both lists must have the same length.
     */
    class CoursePagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private List<BaseFragment> fragments;

        public CoursePagerAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the shared instance at that index, so fragments must be created before the
            // adapter is attached.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer activity's titles, which initFragement fills in the same order as
            // the fragments.
            return titles.get(position);
        }
    }

}

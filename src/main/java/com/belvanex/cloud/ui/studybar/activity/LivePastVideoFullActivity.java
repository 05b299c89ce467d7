/*
 * Plays a recorded live broadcast full screen in a VideoView, with an overlay of play/pause box,
 * seek bar and time labels that hides itself 5 s after it is shown. One Handler runs the 1 s
 * progress loop, the overlay auto-hide and a punch (check-in) prompt shown after a random delay.
 * The prompt's button either posts a punch record at once or starts face collection, whose
 * FaceAuthEvent result posts it. A begin-watch request at start returns the record id in
 * liveRecordId, which the end-watch and punch requests then carry. onPause stores the position and
 * onResume seeks back to it.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.studybar.FaceAuthEvent;
import com.belvanex.cloud.models.studybar.LiveItemBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.mine.activity.FaceCollectGuideActivity;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper.PunchLandDialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;

/**
 * 直播回看全屏播放
 */
public class LivePastVideoFullActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, Handler.Callback, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.video)
    VideoView mVideoView;
    @BindView(R.id.video_progress)
    ProgressBar video_progress;
    @BindView(R.id.screen_layout)
    LinearLayout screen_layout;
    @BindView(R.id.screen_bottom_layout)
    LinearLayout screen_bottom_layout;
    @BindView(R.id.video_pause_play_cb)
    CheckBox video_pause_play_cb;
    @BindView(R.id.video_played_time)
    TextView video_played_time;
    @BindView(R.id.video_duration)
    TextView video_duration;
    @BindView(R.id.video_seekbar)
    SeekBar video_seekbar;
    @BindView(R.id.video_screen_cb)
    CheckBox video_screen_cb;
    @BindView(R.id.video_back_iv)
    ImageView video_back_iv;

    @BindView(R.id.main_layout)
    RelativeLayout main_layout;
    /**
     * Set true on the first prepare; until then a touch does not bring the overlay back.
     */
    private boolean isPrepare;
    /**
     * Length in milliseconds, read on the first prepare; onResume uses it to keep the resume seek
     * inside the video.
     */
    private int videoDuration;
    private Handler mHandler;
    private static final String TAG = LivePastVideoFullActivity.class.getSimpleName();
    /**
     * The four message codes below are all handled in handleMessage on mHandler.
     */
    public static final int UPDATE_PROGRESS = 7;
    public static final int PAUSE_AUTO_DISAPPEAR = 8;
    public static final int MSG_SHOW_PUNCH = 9;
    public static final int MSG_SHOW_PUNCH_RECORD_DIALOG = 10;
    private LiveItemBean liveItemBean;
    private String liveRecordId;
    /**
     * Drawn once per instance in 0..9999 and added to each request type, so onResonseEvent can
     * pick this screen's responses out of events on the shared bus.
     */
    private int RANDOM_FLAG;
    /**
     * Milliseconds captured in onPause; onResume seeks to it and resets it to 0, so a value of 0
     * means nothing to restore.
     */
    private int pausePosition;
    private PunchLandDialog punchDialog;
    /**
     * Face comparison result from the last FaceAuthEvent, sent by savePunchRecord as faceIsSuccess
     * 1 (true) or 2 (false).
     */
    private boolean compareResult;
    /**
     * Set by onCompletion, which already sends end-watch, so back() does not send it a second
     * time.
     */
    private boolean isComplete;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_land_past;
    }

    /**
     * The Handler is created before initEvent and initVideo because the touch listener and the
     * prepare callbacks post to it. beginWatch(2) runs before any punch is scheduled so the record
     * id can arrive before a punch record needs it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String url = intent.getStringExtra("videoUrl");
        liveItemBean = (LiveItemBean) intent.getSerializableExtra("live_bean");
        if (null == mHandler) {
            mHandler = new Handler(this);
        }
        Random random = new Random();
        RANDOM_FLAG = random.nextInt(10000);
        initView();
        initEvent();
        initVideo(url);
        beginWatch(2);
        if (null != liveItemBean) {
            generateRandom(liveItemBean.getPunchStartDuration(), liveItemBean.getPunchEndDuration());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    private void initView() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) screen_bottom_layout.getLayoutParams();
        linearLayoutParams.setMargins(ScreenUtils.dp2px(this, 39), 0, ScreenUtils.dp2px(this, 42), ScreenUtils.dp2px(this, 9));
        screen_bottom_layout.setLayoutParams(linearLayoutParams);
    }

    private void initEvent() {
        video_pause_play_cb.setOnCheckedChangeListener(this);
        video_screen_cb.setOnCheckedChangeListener(this);
        video_seekbar.setOnSeekBarChangeListener(this);
        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The overlay is only brought back before it has been shown once the video is
                    // prepared; any pending hide is replaced so it stays 5 s from the latest
                    // touch.
                    if (screen_layout.getVisibility() == View.GONE && isPrepare) {
                        screen_layout.setVisibility(View.VISIBLE);
                        mHandler.removeMessages(PAUSE_AUTO_DISAPPEAR);
                        mHandler.sendEmptyMessageDelayed(PAUSE_AUTO_DISAPPEAR, 5000);
                    }

                }
                // Returning false leaves the touch unconsumed for other handlers.
                return false;
            }
        });
    }

    private void initVideo(String url) {
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        setVideoData(url);
    }

    //设置数据，并开始播放
    private void setVideoData(String videoUrl) {
        mVideoView.setVideoURI(Uri.parse(videoUrl));
        video_progress.setVisibility(View.VISIBLE);
    }

    /**
     * On the first resume pausePosition is 0 and nothing happens. Example: paused at 30000 ms of
     * 600000 gives a seek to 31000; paused at 599500 the extra second would pass the end, so it
     * seeks to 599500. The spinner shown here is hidden by onSeekComplete, which also restarts
     * playback when the play box is checked.
     */
    @Override
    protected void onResume() {
        if (null != mVideoView) {
            if (pausePosition > 0) {
                if (pausePosition + 1000 < videoDuration) {
                    //恢复时追加1s
                    mVideoView.seekTo(pausePosition + 1000);
                } else {
                    mVideoView.seekTo(pausePosition);
                }

                video_progress.setVisibility(View.VISIBLE);
                pausePosition = 0;
            }
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        if (null != mVideoView) {
            //记录当前的播放位置
            pausePosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            // Stops the progress loop while in the background; onSeekComplete restarts it after
            // resume.
            mHandler.removeMessages(UPDATE_PROGRESS);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearDialogMessage();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @OnClick(R.id.video_back_iv)
    public void backLayout() {
        back();
    }

    /**
     * Sends end-watch only if playback did not reach the end, then closes; on API 27 and later it
     * also asks for portrait orientation.
     */
    private void back() {
        if (!isComplete) {
            endWatch();
        }
        finish();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepare = true;
        // Every seek, whether it comes from the user or from onResume, ends here. Completion
        // hides the spinner and, unless paused through the checkbox, resumes playback and
        // restarts the progress loop.
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                if (video_pause_play_cb.isChecked()) {
                    mVideoView.start();
                    mHandler.removeMessages(UPDATE_PROGRESS);
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                }
                video_progress.setVisibility(View.GONE);
            }
        });

        // Runs when the play box is unchecked: on the first prepare, or after onError unchecked
        // it. Checking the box fires onCheckedChanged, which starts playback and the progress
        // loop.
        if (!video_pause_play_cb.isChecked()) {
            video_pause_play_cb.setChecked(true);
            screen_layout.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(PAUSE_AUTO_DISAPPEAR, 5000);
            videoDuration = mVideoView.getDuration();
            video_seekbar.setMax(videoDuration);
            // The duration in milliseconds is formatted as a UTC clock time, so 3725000 ms shows
            // as "01:02:05".
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            String timeDuration = timeFormat.format(videoDuration);
            video_duration.setText(timeDuration);
            video_progress.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.showShort(this, "视频无法播放");
        video_pause_play_cb.setChecked(false);
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        isComplete = true;
        endWatch();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_PROGRESS:

                // The duration is read again on each tick rather than taken from videoDuration.
                int duration = mVideoView.getDuration();
                video_seekbar.setMax(duration);
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String timeDuration = timeFormat.format(duration);
                video_duration.setText(timeDuration);
                int position = mVideoView.getCurrentPosition();
                // Position 0 is skipped so the labels and bar are not reset while playback has not
                // really moved.
                if (position > 0) {
                    String timePosition = timeFormat.format(position);
                    // The trailing slash makes this label read as "00:01:05/" next to the duration
                    // label.
                    video_played_time.setText(timePosition + "/");
                    video_seekbar.setProgress(position);
                }
                // Reschedules itself, so the loop runs until UPDATE_PROGRESS is removed in
                // onPause, on unchecking the play box or in onSeekComplete.
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                break;
            case PAUSE_AUTO_DISAPPEAR:
                if (null != screen_layout && screen_layout.getVisibility() == View.VISIBLE) {
                    screen_layout.setVisibility(View.GONE);
                }
                break;
            case MSG_SHOW_PUNCH:
                showPunch();
                break;
            case MSG_SHOW_PUNCH_RECORD_DIALOG:
                showPunchRecordDialog();
                break;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // video_screen_cb is also registered, but only the play/pause box is acted on here.
        if (buttonView.getId() == R.id.video_pause_play_cb) {
            if (isChecked) {
                // Checking while already playing returns early, so a second progress loop is not
                // queued.
                if (mVideoView.isPlaying()) {
                    //非暂停状态，返回
                    return;
                }
                mVideoView.start();
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
            } else {
                mVideoView.pause();
                mHandler.removeMessages(UPDATE_PROGRESS);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; the progress loop's own setProgress calls arrive with
        // fromUser false, which keeps the bar from seeking itself every second.
        if (fromUser) {
            mVideoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * watchType is passed in (2 from initData); userDevice is always 1. The request tag is
     * RANDOM_FLAG plus the begin-watch type, matched in onResonseEvent.
     */
    private void beginWatch(int type) {
        HashMap<String, Object> map = new HashMap<>();
        if (null != JJApp.getInstance().getPersonaInfoBean()) {
            map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }

        if (liveItemBean != null) {
            map.put("liveId", liveItemBean.getId());
        }

        map.put("userDevice", 1);
        map.put("userIp", AppUtils.getIPAddress(this));
        map.put("watchType", type);
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.updateBeginWatch, this, map, RANDOM_FLAG + ConfigUrl.Type.updateBeginWatch);

    }

    private void endWatch() {
        HashMap<String, Object> map = new HashMap<>();
        if (null != JJApp.getInstance().getPersonaInfoBean()) {
            map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        // The id is put before the check, but the request is dropped when it is empty, e.g. when
        // the begin-watch response has not arrived or failed.
        map.put("id", liveRecordId);
        if (TextUtils.isEmpty(liveRecordId)) {
            LogUtils.printE(TAG, "endWatch", "liveRecordId null");
            return;
        }

        OkGoManager.INSTANCE.doPostV5(HttpRequestUrl.updateEndWatch, this, map, RANDOM_FLAG + ConfigUrl.Type.updateEndWatch);
    }

    private void savePunchRecord() {
        HashMap<String, Object> map = new HashMap<>();
        if (null != JJApp.getInstance().getPersonaInfoBean()) {
            map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }

        // Uses the record id from begin-watch; it is sent as is even if that response never
        // arrived.
        map.put("businessRecordId", liveRecordId);
        if (null != liveItemBean) {
            map.put("liveId", liveItemBean.getId());
        }

        map.put("businessType", 1);

        // faceIsSuccess is only sent for lives that need face collection.
        if (null != liveItemBean && liveItemBean.getNeedFace() == 1) {
            map.put("faceIsSuccess", compareResult ? 1 : 2);
        }
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.savePunchRecord, this, map, RANDOM_FLAG + ConfigUrl.Type.savePunchRecord);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResonseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.updateBeginWatch) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        if (!TextUtils.isEmpty(event.data)) {
                            // This id is what endWatch and savePunchRecord send; an empty reply
                            // leaves the previous value in place.
                            liveRecordId = event.data;
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net_connect1));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.updateEndWatch) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (!event.success) {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net_connect1));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.savePunchRecord) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (!event.success) {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net_connect1));
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFaceAuthEvent(FaceAuthEvent event) {
        // Type 2 and learnType 3 match the extras this screen puts on the face collection intent,
        // so only results for its own punch are taken.
        if (event != null && event.getType() == 2 && event.getLearnType() == 3) {
            compareResult = event.getResult();
            savePunchRecord();
            // Operation 1 leaves the screen through back() (end-watch and finish); operation 2
            // schedules the next punch.
            if (event.getOperation() == 1) {
                back();
            } else if (event.getOperation() == 2) {
                generateRandom(liveItemBean.getPunchStartDuration(), liveItemBean.getPunchEndDuration());
            }
        }
    }

    /**
     * 产生随机数
     */
    private void generateRandom(int min, int max) {
        // Only when openPunch is 1. Example: min 60 and max 300 give a random whole number n from
        // CommonUtil, and the prompt is posted n*1000 ms later.
        if (liveItemBean.getOpenPunch() == 1) {
            int number = CommonUtil.getRandomInt(min, max);
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_PUNCH, number * 1000);
        }


    }

    /**
     * 展示打卡弹框
     */
    private void showPunch() {
        // Drops any other pending punch messages first, so only one prompt is queued at a time.
        mHandler.removeMessages(MSG_SHOW_PUNCH);
        mHandler.removeMessages(MSG_SHOW_PUNCH_RECORD_DIALOG);

        if (CommonUtil.isActivityFinished(this)) {
            LogUtils.printE(TAG, "showPunch", "activity finish");
            return;
        }

        // The dialog itself is shown 200 ms later through MSG_SHOW_PUNCH_RECORD_DIALOG.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_PUNCH_RECORD_DIALOG, 200);

    }


    /**
     * 展示打卡记录弹框
     */
    private void showPunchRecordDialog() {
        if (CommonUtil.isActivityFinished(this)) {
            LogUtils.printE(TAG, "showPunchRecordDialog", "activity finish");
            return;
        }
        // A second prompt is not stacked on one that is still showing.
        if (punchDialog != null && punchDialog.isShowing()) {
            return;
        }
        punchDialog = new PunchLandDialog(this, R.layout.dialog_punch_live_past, new int[]{R.id.punch_btn});
        punchDialog.show();
        TextView textView = punchDialog.findViewById(R.id.tv_punch_result);
        if (null != textView) {
            if (null != liveItemBean) {
                textView.setText(liveItemBean.getPunchCopy());
            }
        }
        punchDialog.setOnCenterItemClickListener(new PunchLandDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(PunchLandDialog dialog, View v) {
                if (v.getId() == R.id.punch_btn) {
                    // With face collection the record is saved later from onFaceAuthEvent;
                    // otherwise it is saved right away.
                    if (liveItemBean.getNeedFace() == 1) {
                        Intent intent = new Intent(LivePastVideoFullActivity.this, FaceCollectGuideActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("learnType", 3);
                        startActivity(intent);
                    } else {
                        savePunchRecord();
                    }
                    dialog.dismiss();
                }
            }
        });

        punchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The next punch is scheduled here only when no face check is needed; with a face
                // check, onFaceAuthEvent schedules it on operation 2.
                if (null != liveItemBean && liveItemBean.getNeedFace() != 1) {
                    generateRandom(liveItemBean.getPunchStartDuration(), liveItemBean.getPunchEndDuration());
                }

            }
        });
    }


    /**
     * Called from onDestroy so a delayed punch prompt does not fire after the screen is gone; the
     * progress loop is stopped separately in onPause.
     */
    private void clearDialogMessage() {
        if (null != mHandler) {
            mHandler.removeMessages(MSG_SHOW_PUNCH);
            mHandler.removeMessages(MSG_SHOW_PUNCH_RECORD_DIALOG);
        }
    }
}

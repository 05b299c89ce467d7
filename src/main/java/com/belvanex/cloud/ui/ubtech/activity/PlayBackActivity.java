/*
 * Plays back recorded video for one channel passed in through the launching intent. The user picks
 * a day in a calendar dialog: a month change fetches a per-day "has recording" bitmap, and a day
 * with recordings fetches that day's record list, converts it to playback files, sizes the seek
 * bar and starts a playback camera in the selected window. Player status and time callbacks are
 * forwarded as Handler messages, so the UI reacts on the main thread by opening audio, stopping,
 * or moving the seek bar. Screenshot and recording first go through a permission request. onPause,
 * onStop and onDestroy stop and then release the player in that order.
 */
package com.belvanex.cloud.ui.ubtech.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;
import com.android.dahua.dhplaycomponent.IMediaPlayListener;
import com.android.dahua.dhplaycomponent.IOperationListener;
import com.android.dahua.dhplaycomponent.IPTZListener;
import com.android.dahua.dhplaycomponent.ITalkListener;
import com.android.dahua.dhplaycomponent.PlayManagerProxy;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DPSPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DPSPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.camera.inner.DPSRecordFile;
import com.android.dahua.dhplaycomponent.camera.inner.PlayBackInfo;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.velvara.permission.PermissionUtil;
import com.velvara.permission.constant.PermissionConstant;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.ubtech.calendardialog.CalendarDialog;
import com.belvanex.cloud.ui.ubtech.calendardialog.DateBean;
import com.belvanex.cloud.ui.ubtech.network.AsyncBuilder;
import com.belvanex.cloud.ui.ubtech.utils.FileStorageUtil;
import com.belvanex.cloud.ui.ubtech.utils.TimeUtils;
import com.belvanex.cloud.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen for picking a day and watching that day's recordings, with seeking, full screen, snapshot
 * and local recording; also receives the calendar dialog's month and date callbacks and the
 * permission result.
 */
public class PlayBackActivity extends BaseActivity implements CalendarDialog.OnClickListener, PermissionUtil.OnPermissionRequestListener {

    public static final String KEY_PlayBack_ChannelInfo = "channelInfo";
    /**
     * Message codes sent to mPlayBackHander. They count up from 0 to 9, then jump, so Play_Time is
     * 12, Play_UnKnown is 15 and Play_Over is 17; every code must stay distinct because
     * handleMessage switches on them.
     */
    public static final int KEY_Handler_Stream_Start_Request = 0;
    public static final int KEY_Handler_Stream_Played = KEY_Handler_Stream_Start_Request + 1;
    public static final int KEY_Handler_First_Frame = KEY_Handler_Stream_Played + 1;
    public static final int KEY_Handler_Net_Error = KEY_Handler_First_Frame + 1;
    public static final int KEY_Handler_Play_Failed = KEY_Handler_Net_Error + 1;
    public static final int KEY_Handler_Play_End = KEY_Handler_Play_Failed + 1;
    public static final int KEY_Handler_Bad_File = KEY_Handler_Play_End + 1;
    public static final int KEY_Handler_Seek_Success = KEY_Handler_Bad_File + 1;
    public static final int KEY_Handler_Seek_Cross_Border = KEY_Handler_Seek_Success + 1;
    public static final int KEY_Handler_Seek_failed = KEY_Handler_Seek_Cross_Border + 1;

    public static final int KEY_Handler_Play_Time = KEY_Handler_Seek_failed + 3;
    public static final int KEY_Handler_Play_UnKnown = KEY_Handler_Play_Time + 3;
    public static final int KEY_Handler_Play_Over = KEY_Handler_Play_UnKnown + 2;

    @BindView(R.id.cl_title)
    ConstraintLayout mClTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.play_window)
    PlayWindow mPlayWindow;
    @BindView(R.id.iv_fullScreen)
    ImageView mIvFullScreen;
    @BindView(R.id.sb_progress)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.tv_screenshots)
    TextView mTvScreenshots;
    @BindView(R.id.tv_videotape)
    TextView mTvVideotape;
    @BindView(R.id.tv_date)
    TextView mTvDate;

    private DataAdapterInterface dataAdapterInterface;
    /**
     * 当前选中播放窗口的通道信息
     */
    private ChannelInfo mChannelInfo;
    private CalendarDialog mCalendarDialog;
    private Calendar mCalendar;
    private PlayManagerProxy mPlayManager;
    private PermissionUtil permissionUtil;
    /**
     * Output paths of the recording in progress. They are kept here so that stopping the recording
     * can pass the same paths to the media scanner.
     */
    protected String[] recordPath;
    /**
     * Which action to run once permissions are granted: 1 is snapshot, 2 is recording. It is set
     * by checkPermission and read by onPermissionGranted.
     */
    private int mPermission;

    /**
     * Chooses how createCamera describes playback: Device plays by a time range, and any other
     * source plays from the dpsRecordFiles list.
     */
    private RecordInfo.RecordResource recordResource = RecordInfo.RecordResource.Device;
    private List<DPSRecordFile> dpsRecordFiles = new ArrayList<>();
    private List<RecordInfo> mRecordInfos = new ArrayList<>();
    /**
     * Start of the first loaded record and end of the last one, used as the time range for device
     * playback. They stay -1 until a record query returns data.
     */
    private long mRecordStartTime = -1;
    private long mRecordEndTime = -1;
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean isFull = false;
    /**
     * True while the user drags the seek bar, so that player time updates do not pull the thumb
     * away from the finger.
     */
    private boolean mIsSeekBarTouching = false;

    /**
     * Created on the activity's thread, so messages sent from player callbacks are handled on that
     * thread and may touch views.
     */
    protected Handler mPlayBackHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case KEY_Handler_Stream_Played:
                    openAudio(mPlayManager.getSelectedWindowIndex());
                    break;
                // Any terminal or error status stops the selected window and returns the bar to
                // the start.
                case KEY_Handler_Play_Failed:
                case KEY_Handler_Play_Over:
                case KEY_Handler_Net_Error:
                case KEY_Handler_Play_UnKnown:
                case KEY_Handler_Bad_File:
                    stopPlay(mPlayManager.getSelectedWindowIndex());
                    mSeekBar.setProgress(0);
                    break;
                // Also sent directly by onDateSelect when the chosen day has no recording, so the
                // toast covers both a seek past the data and an empty day.
                case KEY_Handler_Seek_Cross_Border:
                    ToastUtils.showShort(PlayBackActivity.this, getString(R.string.channel_playback_not_online));
                    stopPlay(mPlayManager.getSelectedWindowIndex());
                    break;
                // msg.obj is the boxed offset from onPlayerTimeAndStamp. The seek bar's zero is
                // the first record's start time. If the player reports a time below that start,
                // the gap is measured once and added from then on. Example: first start 1000 and
                // first report 10 give mTimeOffset 990 and progress 0; a later report of 70
                // becomes 1060, which gives progress 60.
                case KEY_Handler_Play_Time:
                    long time = (long) msg.obj;
                    if (time < mRecordInfos.get(0).getStartTime()) {
                        if (mTimeOffset == 0) {
                            mTimeOffset = (int) Math.abs(mRecordInfos.get(0).getStartTime() - time);
                        }
                        time += mTimeOffset;
                    }
                    // Skipped while dragging; onStopTrackingTouch then seeks to wherever the user
                    // let go.
                    if (!mIsSeekBarTouching) {
                        mSeekBar.setProgress((int) (time - mRecordInfos.get(0).getStartTime()));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private IMediaPlayListener iMediaPlayListener = new IMediaPlayListener() {

        // Turns the player's timestamp callback into a Play_Time message carrying the offset. The
        // null check matters once the activity is torn down.
        @Override
        public void onPlayerTimeAndStamp(int index, long offset, long timestamp) {
            super.onPlayerTimeAndStamp(index, offset, timestamp);
            Message msg = new Message();
            msg.what = KEY_Handler_Play_Time;
            msg.obj = offset;
            if (null != mPlayBackHander) {
                mPlayBackHander.sendMessage(msg);
            }
        }

        // Maps each player status to its message code. Start request, first frame, play end, seek
        // success and seek failed are sent, but handleMessage only reaches its default branch for
        // them.
        @Override
        public void onPlayeStatusCallback(int iPlayID, PlayStatusType iMsg,
                                          int error_id) {
            if (PlayStatusType.eStreamStartRequest == iMsg) {
                if (null != mPlayBackHander) {
                    mPlayBackHander.sendEmptyMessage(KEY_Handler_Stream_Start_Request);
                }
            } else if (PlayStatusType.eStreamPlayed == iMsg) {
                if (null != mPlayBackHander) {
                    mPlayBackHander.sendEmptyMessage(KEY_Handler_Stream_Played);
                }
            } else if (PlayStatusType.ePlayFirstFrame == iMsg) {
                if (null != mPlayBackHander) {
                    mPlayBackHander.sendEmptyMessage(KEY_Handler_First_Frame);
                }
            } else if (PlayStatusType.ePlayEnd == iMsg) {

                if (null != mPlayBackHander) {
                    mPlayBackHander.sendEmptyMessage(KEY_Handler_Play_End);
                }
            } else if (PlayStatusType.eNetworkaAbort == iMsg) {
                if (null != mPlayBackHander) {
                    mPlayBackHander.sendEmptyMessage(KEY_Handler_Net_Error);
                }
            } else if (PlayStatusType.ePlayFailed == iMsg) {
                if (null != mPlayBackHander) {
                    mPlayBackHander.sendEmptyMessage(KEY_Handler_Play_Failed);
                }
            } else if (PlayStatusType.eBadFile == iMsg) {
                if (null != mPlayBackHander) {
                    mPlayBackHander.sendEmptyMessage(KEY_Handler_Bad_File);
                }
            } else if (PlayStatusType.eStatusUnknow == iMsg) {
                if (null != mPlayBackHander) {
                    mPlayBackHander.sendEmptyMessage(KEY_Handler_Play_UnKnown);
                }
            } else if (PlayStatusType.ePlayOver == iMsg) {
                if (null != mPlayBackHander) {
                    mPlayBackHander.sendEmptyMessage(KEY_Handler_Play_Over);
                }
            } else if (PlayStatusType.eSeekSuccess == iMsg) {
                if (null != mPlayBackHander) {
                    mPlayBackHander.sendEmptyMessage(KEY_Handler_Seek_Success);
                }
            } else if (PlayStatusType.eSeekFailed == iMsg) {
                if (null != mPlayBackHander) {
                    mPlayBackHander.sendEmptyMessage(KEY_Handler_Seek_failed);
                }
            } else if (PlayStatusType.eSeekCrossBorder == iMsg) {
                if (null != mPlayBackHander) {
                    mPlayBackHander.sendEmptyMessage(KEY_Handler_Seek_Cross_Border);
                }
            }
        }

    };

    private IOperationListener iOperationListener = new IOperationListener() {

    };

    /**
     * 打开播放页面
     */
    public static void open(Context context, ChannelInfo channelInfo) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        intent.putExtra(KEY_PlayBack_ChannelInfo, channelInfo);
        // NEW_TASK lets a non-activity context start this screen. The ChannelInfo travels as a
        // Serializable extra and is read back in initData.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Order matters here. Screen size must be known before initCommonWindow sizes the player, and
     * the player manager must be created and given its listeners before anything plays.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        // Measured once here. Full-screen mode swaps width and height, which fits dimensions
        // measured in portrait.
        mScreenHeight = dm.heightPixels;
        mTvDate.setText(TimeUtils.getDateYMD(System.currentTimeMillis()));
        permissionUtil = new PermissionUtil(this);
        mChannelInfo = (ChannelInfo) getIntent().getSerializableExtra(KEY_PlayBack_ChannelInfo);
        dataAdapterInterface = DataAdapterImpl.getInstance();
        mCalendar = Calendar.getInstance();
        mCalendarDialog = new CalendarDialog();
        mCalendarDialog.setOnClickListener(this);

        mPlayManager = new PlayManagerProxy();
        mPlayManager.init(PlayBackActivity.this, mPlayWindow);
        mPlayManager.setOnMediaPlayListener(iMediaPlayListener);
        mPlayManager.setOnOperationListener(iOperationListener);
        mPlayManager.setOnTalkListener(new ITalkListener());
        mPlayManager.setOnPTZListener(new IPTZListener());

        // The seek bar listener is set last, because onStopTrackingTouch uses mPlayManager.
        initCommonWindow();
        initEvent();
    }

    /**
     * 按全屏状态设置播放窗口尺寸。
     */
    public void initCommonWindow() {
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mPlayWindow.getLayoutParams();
        // Portrait uses the full width and a third of the height. Full screen uses the stored
        // height as the width and the stored width as the height. Example: on a 1080x1920 screen,
        // portrait gives 1080x640 and full screen gives 1920x1080.
        lp.width = isFull ? mScreenHeight : mScreenWidth;
        lp.height = isFull ? mScreenWidth : mScreenHeight / 3;
        mPlayWindow.setLayoutParams(lp);
        // Pushes the new size into the play window directly as well as through the layout params.
        mPlayWindow.forceLayout(lp.width, lp.height);
    }

    private void initEvent() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsSeekBarTouching = true;
            }

            // Seeking happens only when the finger lifts and only if the selected window is
            // playing. The bar value is turned back into a record time by adding the first
            // record's start. Example: progress 60 with a start of 1000 seeks to 1060, and the
            // player's progress is set to the same value.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsSeekBarTouching = false;
                if (mPlayManager != null && mPlayManager.isPlaying(mPlayManager.getSelectedWindowIndex())) {
                    int progress = (int) (seekBar.getProgress() + mRecordInfos.get(0).getStartTime());
                    mPlayManager.seekByTime(mPlayManager.getSelectedWindowIndex(), progress);
                    mPlayManager.setCurrentProgress(mPlayManager.getSelectedWindowIndex(), progress);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_back;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the current page each time the screen returns to the foreground, pairing with
        // the stops in onPause and onStop.
        replay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlay(mPlayManager.getSelectedWindowIndex());

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops every window, not only the selected one stopped in onPause.
        stopAll();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayManager != null) {
            mPlayManager.unitPlayManager();
            // Drops queued status messages after the player is released, so that none of them
            // reach stopPlay or openAudio on the released manager.
            mPlayBackHander.removeCallbacksAndMessages(null);
            mPlayManager = null;
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_fullScreen, R.id.tv_screenshots, R.id.tv_videotape, R.id.tv_date})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_fullScreen:
                switchScreen();
                break;
            case R.id.tv_screenshots:
                checkPermission(1);
                break;
            case R.id.tv_videotape:
                checkPermission(2);
                break;
            case R.id.tv_date:
                mCalendarDialog.setCalendar(mCalendar);
                mCalendarDialog.show(getSupportFragmentManager(), getClass().getName());
                // Runs the show transaction at once so that the dialog exists before
                // refreshMonthInfo is called on it.
                getSupportFragmentManager().executePendingTransactions();
                mCalendarDialog.refreshMonthInfo();
                break;
        }
    }

    /**
     * 申请权限
     *
     * @param permission 1-截屏权限 2-截屏和录屏权限
     */
    private void checkPermission(int permission) {
        // Remembered so that the asynchronous grant callback knows which action to run. Any value
        // other than 1 or 2 requests an empty permission list.
        this.mPermission = permission;
        List<String> permissionItems = new ArrayList<>();
        switch (permission) {
            case 1:
                permissionItems.addAll(Arrays.asList(PermissionConstant.STORAGE));
                break;
            case 2:
                permissionItems.addAll(Arrays.asList(PermissionConstant.STORAGE));
                permissionItems.addAll(Arrays.asList(PermissionConstant.MICROPHONE));
                break;
        }
        permissionUtil.requestPermissions(this, permissionItems.toArray(new String[]{}));
    }

    /**
     * Runs the pending action only on grant; denial and the settings callback do nothing.
     */
    @Override
    public void onPermissionGranted() {
        switch (mPermission) {
            case 1:
                onClickCapture();
                break;
            case 2:
                onClickVideotape();
                break;
        }
    }

    @Override
    public void onPermissionDenied() {

    }

    @Override
    public void onPermissionSetting(boolean allow) {

    }

    protected void onClickCapture() {
        // A snapshot needs a playing stream in the selected window; otherwise the click does
        // nothing.
        if(!mPlayManager.isStreamPlayed(mPlayManager.getSelectedWindowIndex())){
            return;
        }

        //获取所选的播放窗口
        int selectedWindowIndex = mPlayManager.getSelectedWindowIndex();

        String fileName = FileStorageUtil.createSnapPath();
        int errorCode = mPlayManager.snapShot(selectedWindowIndex, fileName, true);

        if (errorCode == 0) {
            ToastUtils.showShort(this, getResources().getString(R.string.txt_play_snap_sucess) + fileName);
            // On success (code 0) the new file is handed to the media scanner so that it shows up
            // in the gallery.
            MediaScannerConnection.scanFile(this, new String[]{fileName}, null, null);
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.txt_play_snap_failed));
        }
    }

    protected void onClickVideotape() {

        // The button toggles recording. While recording, a press stops it; the toast, the media
        // scan and the button state change only when stopRecord returns 0.
        if (mPlayManager.isRecording(mPlayManager.getSelectedWindowIndex())) {
            //如果正在录制则停止录制
            if (mPlayManager.stopRecord(mPlayManager.getSelectedWindowIndex()) == 0) {
                ToastUtils.showShort(this, getString(R.string.txt_play_video_sucess));
                MediaScannerConnection.scanFile(this, recordPath, null, null);
                mTvVideotape.setSelected(false);
            }
        } else {

            // A recording can start only while the stream is played and not paused.
            if (!mPlayManager.isStreamPlayed(mPlayManager.getSelectedWindowIndex())
                    || mPlayManager.isPause(mPlayManager.getSelectedWindowIndex())) {
                return;
            }

            //获取所选的播放窗口
            int selectedWindowIndex = mPlayManager.getSelectedWindowIndex();

            //录像文件以mp4为后缀保存
            recordPath = FileStorageUtil.createRecordPath();
            // replaceAll changes every "dav" in the first path, not only the file extension.
            recordPath[0] = recordPath[0].replaceAll("dav", "mp4");
            int errorCode = mPlayManager.startRecord(selectedWindowIndex, recordPath, 1);

            if (errorCode == 0) {
                ToastUtils.showShort(this, getString(R.string.txt_play_video_begin));
                MediaScannerConnection.scanFile(getApplicationContext(), recordPath, null, null);
                mTvVideotape.setSelected(true);
            }
        }
    }

    /**
     * month is taken as 1-based, since it is reduced by one for Calendar. The query asks for one
     * flag per day from midnight on the 1st, in epoch seconds, over as many days as the month has.
     * onSuccess then marks the dialog's day cells.
     */
    private void queryRecordDate(int year, int month, List<DateBean> dateBeans) {
        AsyncBuilder.createTask(new AsyncBuilder.BusinessTask<String>() {
            @Override
            public String doInBackground() throws Exception {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month - 1, 1, 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                int days_MonthMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                Date date = calendar.getTime();
                return dataAdapterInterface.queryRecordDate(mChannelInfo.getChnSncode(), recordResource,
                        RecordInfo.RecordEventType.All, date.getTime() / 1000, days_MonthMax);
            }
        }).resultInMain(this, new AsyncBuilder.ResultListener<String>() {
            @Override
            public void onSuccess(String bitMapRecord) {
                // The reply is a comma-separated list with one "1" or "0" per day, in day order.
                String[] aryBit = bitMapRecord.split(",");
                boolean[] hasVideo = new boolean[aryBit.length];
                for (int i = 0; i < aryBit.length; i++) {
                    hasVideo[i] = aryBit[i].equals("1");
                }
                int bitIndex = 0;
                for (int j = 0; j < dateBeans.size(); j++) {
                    // Cells with no shown day are padding and get false without using a bit. Real
                    // days take the bits in order, and days past the end of the bitmap get false.
                    // Example: 2 padding cells and "0,1" leave both padding cells false, day 1
                    // false and day 2 true.
                    if (!TextUtils.isEmpty(dateBeans.get(j).getShownDay()) && bitIndex < hasVideo.length) {
                        dateBeans.get(j).setHadRecord(hasVideo[bitIndex]);
                        bitIndex++;
                    } else {
                        dateBeans.get(j).setHadRecord(false);
                    }
                }
                mCalendarDialog.notifyDataChanged();
            }

            @Override
            public void onError(BusinessException e) {
                ToastUtils.showShort(PlayBackActivity.this, getString(R.string.failtoget));
            }
        });
    }

    /**
     * 查询指定通道号的监控点录像
     */
    protected void queryRecord() {
        AsyncBuilder.createTask(new AsyncBuilder.BusinessTask<List<RecordInfo>>() {
            @Override
            public List<RecordInfo> doInBackground() throws Exception {
                return dataAdapterInterface.queryRecord(mChannelInfo.getChnSncode(),
                        recordResource, RecordInfo.RecordEventType.All, TimeUtils.getStartTimeByDay(mCalendar) / 1000, TimeUtils.getEndTimeByDay(mCalendar) / 1000, RecordInfo.StreamType.All_Type);
            }
        }).resultInMain(this, new AsyncBuilder.ResultListener<List<RecordInfo>>() {
            @Override
            public void onSuccess(List<RecordInfo> records) {
                //重置进度
                if (mPlayManager.isPlaying(mPlayManager.getSelectedWindowIndex())) {
                    // Clears the old progress so that createCamera, which reads the current
                    // progress as the start point, does not begin the new day partway through.
                    mPlayManager.setCurrentProgress(mPlayManager.getSelectedWindowIndex(), 0);
                }
                // An empty or null result stops playback and keeps the previous record list.
                if (records != null && records.size() > 0) {
                    mRecordInfos.clear();
                    mRecordInfos.addAll(records);
                    // The player time offset is measured again against the new first record.
                    mTimeOffset = 0;
                    // The playback range runs from the first entry's start to the last entry's
                    // end.
                    mRecordStartTime = mRecordInfos.get(0).getStartTime();
                    mRecordEndTime = mRecordInfos.get(mRecordInfos.size() - 1).getEndTime();
                    recordToDpsRecord();
                    startPlayBack();
                } else {
                    stopPlay(mPlayManager.getSelectedWindowIndex());
                }
            }

            @Override
            public void onError(BusinessException e) {
                ToastUtils.showShort(PlayBackActivity.this, getString(R.string.failtoget));
            }
        });
    }

    /**
     * Replaces whatever camera the selected window holds with one built from the records just
     * loaded, then plays that window alone.
     */
    private void startPlayBack() {
        if (mPlayManager != null) {
            mPlayManager.addCamera(mPlayManager.getSelectedWindowIndex(), createCamera());
            mPlayManager.playSingle(mPlayManager.getSelectedWindowIndex());
        }
    }

    /**
     * Rebuilds dpsRecordFiles from mRecordInfos and sets the seek bar maximum to the summed record
     * lengths. Gaps between records are not counted. Example: records 1000–1100 and 1200–1300 give
     * a maximum of 200. Times are narrowed to int for DPSRecordFile.
     */
    private void recordToDpsRecord() {
        dpsRecordFiles.clear();
        DPSRecordFile dpsRecordFile;
        long totalTime = 0;
        for (RecordInfo recordInfo : mRecordInfos) {
            totalTime += (recordInfo.getEndTime() - recordInfo.getStartTime());
            dpsRecordFile = new DPSRecordFile();
            dpsRecordFile.setSsId(recordInfo.getSsId());
            dpsRecordFile.setFileHandler(recordInfo.getFileHandle());
            dpsRecordFile.setDiskId(recordInfo.getDiskId() == null ? "" : recordInfo.getDiskId());
            dpsRecordFile.setFileName(recordInfo.getFileName());
            dpsRecordFile.setRecordSource(3);
            dpsRecordFile.setBeginTime((int) recordInfo.getStartTime());
            dpsRecordFile.setEndTime((int) recordInfo.getEndTime());
            dpsRecordFiles.add(dpsRecordFile);
        }
        mSeekBar.setMax((int) totalTime);
    }

    /**
     * 创建DPSPBCamera
     */
    private Camera createCamera() {
        DPSPBCameraParam dpsPBCameraParam;
        dpsPBCameraParam = new DPSPBCameraParam();
        // The camera ID is the channel's code, and is null only when no player manager exists.
        dpsPBCameraParam.setCameraID(mPlayManager != null ? mChannelInfo.getChnSncode() : null);
        try {
            // If the handle lookup throws, the trace is printed and the handle stays unset; the
            // camera is still built.
            dpsPBCameraParam.setDpHandle(String.valueOf(dataAdapterInterface.getDPSDKEntityHandle()));
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        PlayBackInfo pbInfo = new PlayBackInfo();
        pbInfo.setIsBack(false);
        if (mPlayManager != null) {
            // The start point is the player's current progress, which queryRecord resets to 0 for
            // a freshly loaded day.
            pbInfo.setNeedBeginTime((int) mPlayManager.getCurrentProgress(mPlayManager.getSelectedWindowIndex()));
        }
        // Device playback is described by the overall time range; other sources by the converted
        // file list.
        if (recordResource == RecordInfo.RecordResource.Device) {
            pbInfo.setPlayBackByTime(true);
            pbInfo.setBeginTime((int) mRecordStartTime);
            pbInfo.setEndTime((int) mRecordEndTime);
        } else {
            pbInfo.setPlayBackByTime(false);
            pbInfo.setRecordFileList(dpsRecordFiles);
        }
        dpsPBCameraParam.setPlayBackInfo(pbInfo);
        return new DPSPBCamera(dpsPBCameraParam);
    }


    private void openAudio(int select) {
        mPlayManager.openAudio(select);
    }

    private void closeAudio(int select) {
        mPlayManager.closeAudio(select);
    }

    /**
     * Audio is closed for the selected window, whatever index was passed in.
     */
    private void stopPlay(int select) {
        mPlayManager.stopSingle(select);
        closeAudio(mPlayManager.getSelectedWindowIndex());
    }

    private void replay() {
        mPlayManager.playCurpage();
    }

    private void stopAll() {
        mPlayManager.stopAll();
    }

    /**
     * Toggles between portrait with the title bar and landscape full screen. It swaps the two
     * window fullscreen flags so that only one is set at a time, then resizes the player for the
     * new mode.
     */
    public void switchScreen() {
        if (isFull) {
            isFull = false;
            mClTitle.setVisibility(View.VISIBLE);
            mIvFullScreen.setImageResource(R.drawable.icon_orientation_landscape);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            isFull = true;
            mClTitle.setVisibility(View.GONE);
            mIvFullScreen.setImageResource(R.drawable.icon_orientation_portrait);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        initCommonWindow();
    }

    /**
     * In full screen, back returns to portrait instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (isFull) {
            switchScreen();
        } else {
            finish();
        }
    }

    /**
     * 0 means no offset measured yet. Once set, it is kept until a query loads new records.
     */
    private int mTimeOffset;

    /**
     * Fired by the calendar dialog when it shows a month; the dialog's day cells are filled in
     * asynchronously.
     */
    @Override
    public void onMonthChanged(int year, int month, List<DateBean> dateBeans) {
        queryRecordDate(year, month, dateBeans);
    }

    @Override
    public void onDateSelect(DateBean dateBean) {
        // A fresh Calendar is built rather than changing the one the dialog was given in
        // onViewClick.
        mCalendar = (Calendar) Calendar.getInstance().clone();
        // DateBean's month is 0-based here, as the +1 in the date text below shows, and the time
        // of day is kept from now.
        mCalendar.set(dateBean.getYear(), dateBean.getMonth(), dateBean.getDay());
        mCalendarDialog.dismiss();

        String selectedDate = String.format(getString(R.string.txt_VideoQuerySortActivity_choice_date),
                dateBean.getYear(), dateBean.getMonth() + 1, dateBean.getDay());
        mTvDate.setText(selectedDate);

        // Days the bitmap marked as empty skip the network query and go straight to the "not
        // online" toast and stop.
        if (dateBean.isHadRecord()) {
            queryRecord();
        } else {
            mPlayBackHander.sendEmptyMessage(KEY_Handler_Seek_Cross_Border);
        }
    }
}

/*
 * Plays back a time range of one camera channel through the Dahua play component. initData reads
 * the device, channel, source and start/end times from the launching bundle. It sets up the
 * player, the seek bar and a seven-column day grid, then plays that range. Player callbacks are
 * forwarded to mPlayBackHandler on the main looper, which moves the seek bar or stops playback.
 * Tapping a day queries that day's records from the selected source, replaces mBeginTime and
 * mEndTime, and restarts playback. Capture and record write under DCIM and ask the media scanner
 * to index the files. onDestroy releases and nulls mPlayManager, which both handlers check.
 */
package com.belvanex.cloud.ui.dahua.activity;

import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dahua.dhplaycomponent.IMediaPlayListener;
import com.android.dahua.dhplaycomponent.PlayManagerProxy;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DPSPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DPSPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.PlayBackInfo;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.dahua.RecordListResponse;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.dahua.presenter.BaseHandler;
import com.belvanex.cloud.ui.dahua.presenter.CloudMethod;
import com.belvanex.cloud.ui.dahua.presenter.CloudModuleProxy;
import com.belvanex.cloud.ui.ubtech.utils.FileStorageUtil;
import com.belvanex.cloud.utils.ToastUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Plays back one recording of a cloud camera channel. A month calendar below the player lets the
 * user pick another day; that day's recordings from the chosen source (cloud or device) are then
 * played from the first start to the last end.
 */
public class PlayBackActivity extends BaseActivity {
    /**
     * Message codes passed from the player listener to mPlayBackHandler.
     */
    private static final int KEY_Handler_Play_Failed = 1;
    private static final int KEY_Handler_Play_Time = 2;
    private static final int KEY_Handler_Play_Over = 3;

    @BindView(R.id.live_play_window)
    PlayWindow mPlayWin;
    @BindView(R.id.sb_video_play)
    SeekBar mSeekBar;
    @BindView(R.id.tv_capture)
    TextView tvCapture;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_sound)
    TextView tvSound;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_mutiple_add)
    TextView tvMutipleAdd;
    @BindView(R.id.tv_mutiple_reduce)
    TextView tvMutipleReduce;
    @BindView(R.id.tv_pre_month)
    TextView tvPreMonth;
    @BindView(R.id.tv_next_month)
    TextView tvNextMonth;
    @BindView(R.id.dataTime)
    TextView tvDataTime;
    @BindView(R.id.center)
    TextView tvCenter;
    @BindView(R.id.device)
    TextView tvDevice;
    @BindView(R.id.dataList)
    RecyclerView rvDataList;
    @BindView(R.id.left)
    ImageView iv_back;

    /**
     * Set to null in onDestroy. The handlers return early when it is null.
     */
    private PlayManagerProxy mPlayManager;
    private String deviceId;
    private int channelId;
    private boolean isCloud;
    /**
     * Range being played, in seconds.
     */
    private long mBeginTime;
    private long mEndTime;
    /**
     * Pair of paths for a running recording: the .dav file and a .jpg. Both are scanned when
     * recording stops.
     */
    private String[] recordPath;
    /**
     * Month shown in the day grid. queryDay also takes its year and month from it.
     */
    private final Calendar mMonth = Calendar.getInstance();
    /**
     * Highlighted day of the shown month. 0 highlights nothing, which is the state after a month
     * change.
     */
    private int mSelectedDay;
    /**
     * While the user drags, player time updates don't move the thumb.
     */
    private boolean mIsSeekBarTouching;
    private DayAdapter mDayAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dahua_play_back;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra(RecordListActivity.PLAYBACKINFO);
        if (bundle == null) {
            finish();
            return;
        }
        // String.valueOf turns a missing device id into the text "null".
        deviceId = String.valueOf(bundle.getCharSequence(RecordListActivity.DEVICEID));
        channelId = bundle.getInt(RecordListActivity.CHANNELID);
        isCloud = bundle.getBoolean(RecordListActivity.ISCLOUD);
        // A missing start falls back to now, and a missing end falls back to the start, which
        // gives a zero-length range.
        long start = bundle.getLong(RecordListActivity.STARTTIME, System.currentTimeMillis());
        // Milliseconds become seconds. For example, 1700000000123 ms becomes 1700000000 s.
        mBeginTime = start / 1000;
        mEndTime = bundle.getLong(RecordListActivity.ENDTIME, start) / 1000;
        mMonth.setTimeInMillis(start);
        mSelectedDay = mMonth.get(Calendar.DAY_OF_MONTH);

        mPlayManager = new PlayManagerProxy();
        mPlayManager.init(this, mPlayWin);
        mPlayManager.setOnMediaPlayListener(iMediaPlayListener);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsSeekBarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsSeekBarTouching = false;
                // Progress counts seconds from mBeginTime, so the seek target is absolute. For
                // example, begin 1000 and progress 90 seek to 1090. Nothing happens unless the
                // window is playing.
                int index = mPlayManager.getSelectedWindowIndex();
                if (mPlayManager.isPlaying(index)) {
                    int time = (int) (mBeginTime + seekBar.getProgress());
                    mPlayManager.seekByTime(index, time);
                    mPlayManager.setCurrentProgress(index, seekBar.getProgress());
                }
            }
        });
        // Seven columns give one week per row, starting on Sunday to match leadingBlanks.
        rvDataList.setLayoutManager(new GridLayoutManager(this, 7));
        mDayAdapter = new DayAdapter();
        rvDataList.setAdapter(mDayAdapter);
        // The tabs and month grid are drawn before the initial range starts playing.
        refreshSource();
        refreshMonth();
        startPlayBack();
    }

    private final IMediaPlayListener iMediaPlayListener = new IMediaPlayListener() {
        @Override
        public void onPlayeStatusCallback(int winIndex, PlayStatusType status, int errorId) {
            // Play failure, network abort and a bad file are all handled as one failure.
            if (status == PlayStatusType.ePlayFailed || status == PlayStatusType.eNetworkaAbort
                    || status == PlayStatusType.eBadFile) {
                mPlayBackHandler.sendEmptyMessage(KEY_Handler_Play_Failed);
            } else if (status == PlayStatusType.ePlayOver) {
                mPlayBackHandler.sendEmptyMessage(KEY_Handler_Play_Over);
            }
        }

        @Override
        public void onPlayerTimeAndStamp(int winIndex, long offset, long timestamp) {
            super.onPlayerTimeAndStamp(winIndex, offset, timestamp);
            // The offset is boxed into msg.obj as a Long and cast back in handleMessage.
            mPlayBackHandler.sendMessage(Message.obtain(mPlayBackHandler, KEY_Handler_Play_Time, offset));
        }
    };

    private final Handler mPlayBackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after onDestroy nulled the manager are dropped.
            if (mPlayManager == null) {
                return;
            }
            switch (msg.what) {
                case KEY_Handler_Play_Failed:
                    ToastUtils.showShort(PlayBackActivity.this, R.string.play_exception);
                    // Falls through: the end of the recording stops and rewinds without the toast.
                case KEY_Handler_Play_Over:
                    mPlayManager.stopSingle(mPlayManager.getSelectedWindowIndex());
                    mSeekBar.setProgress(0);
                    break;
                case KEY_Handler_Play_Time:
                    long offset = (long) msg.obj;
                    if (!mIsSeekBarTouching) {
                        // Offsets at or past mBeginTime are made relative to it, and smaller ones
                        // are used as they are. For example, with begin 1000, an offset of 1030 or
                        // of 30 both show 30.
                        mSeekBar.setProgress((int) (offset >= mBeginTime ? offset - mBeginTime : offset));
                    }
                    break;
            }
        }
    };

    /**
     * The window is stopped first so the new camera replaces the old one. The seek bar max is the
     * range length in seconds, never below 0.
     */
    private void startPlayBack() {
        int index = mPlayManager.getSelectedWindowIndex();
        mPlayManager.stopSingle(index);
        mSeekBar.setMax((int) Math.max(0, mEndTime - mBeginTime));
        mSeekBar.setProgress(0);
        DPSPBCameraParam param = new DPSPBCameraParam();
        // The camera id joins deviceId and channelId around the fixed "$1$0$" segment.
        param.setCameraID(deviceId + "$1$0$" + channelId);
        param.setDpHandle(JJApp.getCameraToken());
        PlayBackInfo info = new PlayBackInfo();
        info.setIsBack(false);
        info.setNeedBeginTime(0);
        // Playback is by time, from mBeginTime to mEndTime in seconds, each cast to int.
        info.setPlayBackByTime(true);
        info.setBeginTime((int) mBeginTime);
        info.setEndTime((int) mEndTime);
        param.setPlayBackInfo(info);
        mPlayManager.addCamera(index, new DPSPBCamera(param));
        mPlayManager.playSingle(index);
    }

    private void refreshSource() {
        // Exactly one of the two source tabs is selected.
        tvCenter.setSelected(isCloud);
        tvDevice.setSelected(!isCloud);
    }

    private void refreshMonth() {
        tvDataTime.setText(new SimpleDateFormat("yyyy-MM").format(mMonth.getTime()));
        mDayAdapter.notifyDataSetChanged();
    }

    /**
     * Queries the chosen day's recordings of the current source, then plays them.
     */
    private void queryDay(int day) {
        // The tapped day is highlighted before the query returns.
        mSelectedDay = day;
        mDayAdapter.notifyDataSetChanged();
        // Cloning keeps mMonth unchanged while the day's midnight is built.
        Calendar begin = (Calendar) mMonth.clone();
        begin.set(Calendar.DAY_OF_MONTH, day);
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        long beginMillis = begin.getTimeInMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", 1);
            // Only the first page of up to 30 records is requested.
            jsonObject.put("pageSize", 30);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("channelId", channelId);
            jsonObject.put("beginTime", beginMillis);
            // The end is the day's last millisecond: begin plus 86,400,000 minus 1.
            jsonObject.put("endTime", beginMillis + 24 * 60 * 60 * 1000L - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseHandler handler = new BaseHandler() {
            @Override
            public void handleBusiness(Message message) {
                if (mPlayManager == null) {
                    return;
                }
                try {
                    // The reply arrives as a String in message.obj. If parsing throws, that same
                    // string is shown as a toast.
                    RecordListResponse response = new Gson().fromJson((String) message.obj, RecordListResponse.class);
                    List<RecordListResponse.DataBean.PageDataBean> records = response == null || response.getData() == null
                            ? null : response.getData().getPageData();
                    if (records == null || records.isEmpty()) {
                        ToastUtils.showShort(PlayBackActivity.this, "data_is_empty");
                        mPlayManager.stopSingle(mPlayManager.getSelectedWindowIndex());
                        return;
                    }
                    // The range runs from the earliest begin to the latest end, gaps included. For
                    // example, records from 08:00 to 09:00 and from 13:00 to 14:00 play 08:00 to
                    // 14:00. Record times are in milliseconds, hence the division by 1000.
                    long first = Long.MAX_VALUE;
                    long last = 0;
                    for (RecordListResponse.DataBean.PageDataBean record : records) {
                        first = Math.min(first, record.getBeginTime());
                        last = Math.max(last, record.getEndTime());
                    }
                    mBeginTime = first / 1000;
                    mEndTime = last / 1000;
                    startPlayBack();
                } catch (Exception e) {
                    ToastUtils.showShort(PlayBackActivity.this, (String) message.obj);
                }
            }
        };
        // isCloud at the moment of the tap picks the source. Switching tabs alone does not query
        // again.
        if (isCloud) {
            CloudModuleProxy.instance().getCloudRecord(jsonObject.toString(), CloudMethod.getCloudRecord(), handler);
        } else {
            CloudModuleProxy.instance().getLocalRecord(jsonObject.toString(), CloudMethod.getLocalRecord(), handler);
        }
    }

    @OnClick({R.id.tv_capture, R.id.tv_record, R.id.tv_sound, R.id.tv_play, R.id.tv_pause, R.id.tv_mutiple_add,
            R.id.tv_mutiple_reduce, R.id.tv_pre_month, R.id.tv_next_month, R.id.center, R.id.device, R.id.left})
    public void onViewClick(View v) {
        int index = mPlayManager.getSelectedWindowIndex();
        switch (v.getId()) {
            case R.id.tv_capture:
                onClickCapture(index);
                break;
            case R.id.tv_record:
                onClickRecord(index);
                break;
            case R.id.tv_sound:
                // The audio state toggles only when the call returns 0. Audio is opened only while
                // the window is playing.
                if (mPlayManager.isOpenAudio(index)) {
                    if (mPlayManager.closeAudio(index) == 0) {
                        tvSound.setSelected(false);
                    }
                } else if (mPlayManager.isPlaying(index) && mPlayManager.openAudio(index) == 0) {
                    tvSound.setSelected(true);
                }
                break;
            case R.id.tv_play:
                // Play always restarts the whole range from mBeginTime.
                if (!mPlayManager.isPlaying(index)) {
                    startPlayBack();
                }
                break;
            case R.id.tv_pause:
                // Pause stops the stream entirely, so the next play starts over from the
                // beginning.
                mPlayManager.stopSingle(index);
                break;
            case R.id.tv_mutiple_add:
            case R.id.tv_mutiple_reduce:
                ToastUtils.showShort(this, R.string.dahua_speed_unsupported);
                break;
            case R.id.tv_pre_month:
                // A month change only redraws the grid and clears the highlight. Playback and
                // records stay as they were until a day is tapped.
                mMonth.add(Calendar.MONTH, -1);
                mSelectedDay = 0;
                refreshMonth();
                break;
            case R.id.tv_next_month:
                mMonth.add(Calendar.MONTH, 1);
                mSelectedDay = 0;
                refreshMonth();
                break;
            case R.id.center:
                // Source changes affect only the next day query.
                isCloud = true;
                refreshSource();
                break;
            case R.id.device:
                isCloud = false;
                refreshSource();
                break;
            case R.id.left:
                finish();
                break;
        }
    }

    private void onClickCapture(int index) {
        // Capture needs a stream that has already played.
        if (!mPlayManager.isStreamPlayed(index)) {
            return;
        }
        // The file name is a timestamp to the second, so two captures in the same second get the
        // same path.
        String picPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()
                + "/Pictures/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        FileStorageUtil.createFilePath(null, picPath);
        if (mPlayManager.snapShot(index, picPath, true) == 0) {
            ToastUtils.showShort(this, getText(R.string.capture_os) + picPath);
            // Scanning makes the picture visible to gallery apps.
            MediaScannerConnection.scanFile(this, new String[]{picPath}, null, null);
        } else {
            ToastUtils.showShort(this, R.string.capture_failed_str);
        }
    }

    private void onClickRecord(int index) {
        // A tap while recording stops the recording. A file is reported only when stopRecord
        // returns 0.
        if (mPlayManager.isRecording(index)) {
            if (mPlayManager.stopRecord(index) == 0) {
                ToastUtils.showShort(this, getText(R.string.stop_record_os) + recordPath[0]);
                MediaScannerConnection.scanFile(this, recordPath, null, null);
                tvRecord.setSelected(false);
            }
            return;
        }
        if (!mPlayManager.isStreamPlayed(index)) {
            return;
        }
        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        // recordPath is set before startRecord, so a later stop can report and scan these paths.
        recordPath = new String[]{dcim + "/Records/" + name + ".dav", dcim + "/Pictures/" + name + ".jpg"};
        FileStorageUtil.createFilePath(null, recordPath[0]);
        FileStorageUtil.createFilePath(null, recordPath[1]);
        // The record button is shown as active only if the start succeeded.
        if (mPlayManager.startRecord(index, recordPath, 0) == 0) {
            ToastUtils.showShort(this, R.string.start_record_toast);
            tvRecord.setSelected(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayManager != null) {
            // Leaving the screen stops every window.
            mPlayManager.stopAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending player messages are dropped before the manager is released.
        mPlayBackHandler.removeCallbacksAndMessages(null);
        if (mPlayManager != null) {
            mPlayManager.unitPlayManager();
            mPlayManager = null;
        }
    }

    /**
     * Day cells of the shown month, led by blanks up to the month's first weekday.
     */
    private class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Blank cells before day 1, with Sunday counted as 0. For example, a month starting on
         * Wednesday gives 4 − 1 = 3 blanks.
         */
        private int leadingBlanks() {
            Calendar first = (Calendar) mMonth.clone();
            first.set(Calendar.DAY_OF_MONTH, 1);
            return first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 24, 0, 24);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            // Converts a position to a day number. With 3 blanks, position 3 is day 1, and
            // positions 0 to 2 are blank.
            final int day = position - leadingBlanks() + 1;
            if (day < 1) {
                textView.setText("");
                textView.setBackgroundColor(Color.TRANSPARENT);
                // Holders are recycled, so blank cells must drop any listener left from a day
                // cell.
                textView.setOnClickListener(null);
                return;
            }
            textView.setText(String.valueOf(day));
            // The selected day gets white text on blue; other days get dark grey text on no
            // background.
            textView.setTextColor(day == mSelectedDay ? Color.WHITE : Color.DKGRAY);
            textView.setBackgroundColor(day == mSelectedDay ? Color.parseColor("#1E88E5") : Color.TRANSPARENT);
            textView.setOnClickListener(v -> queryDay(day));
        }

        @Override
        public int getItemCount() {
            // Blanks plus days in the month. For example, 3 blanks and 30 days give 33 cells.
            return leadingBlanks() + mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
    }
}

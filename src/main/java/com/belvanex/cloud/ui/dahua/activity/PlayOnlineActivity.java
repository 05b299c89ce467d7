/*
 * Shows the live stream of one camera channel in a single play window, with buttons to capture,
 * record, toggle listening audio and talk, switch PTZ control and enter full screen.
 * initPlayManager builds a PlayManagerProxy, wires four listeners to it, sizes the window, reads
 * the channel and device ids from the intent and starts playback of a one-camera list. onResume
 * plays the current page again, onPause stops all windows, and onDestroy releases the manager.
 * Listener callbacks turn player events into Message codes posted to mPlayOnlineHander, whose
 * handleMessage updates the buttons, mostly through refreshBtnState. Every button action works on
 * the window that the manager reports as selected.
 */
package com.belvanex.cloud.ui.dahua.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvanex.cloud.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dahua.dhplaycomponent.IMediaPlayListener;
import com.android.dahua.dhplaycomponent.IOperationListener;
import com.android.dahua.dhplaycomponent.IPTZListener;
import com.android.dahua.dhplaycomponent.ITalkListener;
import com.android.dahua.dhplaycomponent.PlayManagerProxy;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudBaseRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ExpressRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.PtzOperation;
import com.android.dahua.dhplaycomponent.common.PtzZoomState;
import com.android.dahua.dhplaycomponent.common.TalkResultType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.dahua.utils.MicHelper;
import com.belvanex.cloud.ui.ubtech.utils.Base64Utils;
import com.belvanex.cloud.ui.ubtech.utils.FileStorageUtil;
import com.belvanex.cloud.utils.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlayOnlineActivity extends BaseActivity {
    private static final String TAG = "PlayOnlineActivity";

    @BindView(R.id.rl_play)
    PlayWindow mPlayWin;
    @BindView(R.id.tv_stream_main)
    TextView tvStreamMain;
    @BindView(R.id.tv_stream_assist)
    TextView tvStreamAssist;
    @BindView(R.id.tv_stream_third)
    TextView tvStreamThird;
    @BindView(R.id.tv_capture)
    TextView tvCapture;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_talk)
    TextView tvTalk;
    @BindView(R.id.tv_sound)
    TextView tvSound;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.tv_cloud)
    TextView tvCloud;
    @BindView(R.id.tv_remove)
    TextView tvRemove;
    @BindView(R.id.tv_full)
    TextView tvFull;

    @BindView(R.id.iv_back)
    ImageView iv_back;


    /**
     * Owns the player. It is created in initPlayManager and released and nulled in onDestroy; the
     * handler checks it for null so messages that arrive after destroy are dropped.
     */
    private PlayManagerProxy mPlayManager;


    /**
     * Set from intent extras in initPlayManager and copied into the camera parameters by
     * getLCRTCamera.
     */
    private int channelId;
    private String deviceId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_online;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initPlayManager();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayManager != null) {
            mPlayManager.unitPlayManager();
            mPlayManager = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        replay();
    }


    @Override
    protected void onPause() {
        super.onPause();
        stopAll();
    }


    /**
     * True while the landscape full-screen mode chosen by tv_full is active; initCommonWindow
     * reads it to pick the window height, and onBackPressed reads it to leave full screen instead
     * of finishing.
     */
    private boolean isFull = false;
    private String encryptKey = "";

    /**
     * Order matters: the manager is initialized with mPlayWin and all listeners are set before
     * playBatch, so status callbacks from the first play reach the handler.
     */
    private void initPlayManager() {
        mPlayManager = new PlayManagerProxy();
        mPlayManager.init(this, 16, 1, mPlayWin);
        mPlayManager.setOnTalkListener(iTalkListener);
        mPlayManager.setOnMediaPlayListener(iMediaPlayListener);
        mPlayManager.setOnPTZListener(iptzListener);
        mPlayManager.setOnOperationListener(iOperationListener);
        initCommonWindow();
        // The ids are read before playBatch because getLCRTCamera copies them; a missing or
        // non-numeric channel_id extra makes Integer.parseInt throw.
        channelId = Integer.parseInt(getIntent().getStringExtra("channel_id"));
        deviceId = getIntent().getStringExtra("device_id");
        playBatch();
    }

    /**
     * Sizes the play window from the display metrics read at call time. Outside full screen the
     * height is width * 3 / 4, a 4:3 box: a 1080-pixel-wide display gives 810. In full screen the
     * whole display height is used.
     */
    public void initCommonWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        if (!isFull) {
            height = width * 3 / 4;

        }

        // The cast requires mPlayWin's parent to be a LinearLayout; forceLayout then passes the
        // same size to the play window itself.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPlayWin
                .getLayoutParams();
        lp.width = width;
        lp.height = height;
        mPlayWin.setLayoutParams(lp);
        mPlayWin.forceLayout(width, height);


    }

    /**
     * Builds a Base64 key by decoding both inputs, joining them after a leading byte of 1, and
     * encoding the result. For a 16-byte key and a 10-byte serial the buffer is 27 bytes: the 1 at
     * index 0, the key at 1-16, the serial at 17-26. If either input is null or empty it returns
     * an empty string.
     */
    public static String coverEncryptKey(String sourceKey, String deviceSerialNumber) {
        if (!TextUtils.isEmpty(sourceKey) && !TextUtils.isEmpty(deviceSerialNumber)) {
            byte[] sourceKeyNative = Base64Utils.decode(sourceKey);
            byte[] sourceDeviceSerialNumberNative = Base64Utils.decode(deviceSerialNumber);
            byte[] mergeBtye = new byte[sourceKeyNative.length + sourceDeviceSerialNumberNative.length + 1];
            mergeBtye[0] = 1;

            for (int i = 0; i < sourceKeyNative.length; i++) {
                mergeBtye[i + 1] = sourceKeyNative[i];
            }

            for (int i = 0; i < sourceDeviceSerialNumberNative.length; i++) {
                mergeBtye[sourceKeyNative.length + i + 1] = sourceDeviceSerialNumberNative[i];
            }

            String mergeString = Base64Utils.encode(mergeBtye);
            // Newlines in the encoded text are removed so the key is returned as a single line.
            mergeString = mergeString.replaceAll("\n", "");
            return mergeString;
        } else {
            return "";
        }
    }
    /**
     * The cameras are added before playCurpage so the page already holds them when playing starts.
     */
    private void playBatch() {
        mPlayManager.addCameras(getCameras());
        mPlayManager.playCurpage();
    }
    /**
     * Returns a list with exactly one camera.
     */
    private List<Camera> getCameras() {
        ArrayList<Camera> cameras = new ArrayList<Camera>();
        cameras.add(getLCRTCamera());
        return cameras;
    }

    /**
     * Builds the live camera using the app-wide token from JJApp, the main stream mode
     * (Stream_Main_Type, 1) and the channel and device ids read from the intent.
     */
    private Camera getLCRTCamera() {
        LCRTCameraParam lcRTCameraParam = new LCRTCameraParam();
        lcRTCameraParam.setToken(JJApp.getCameraToken());
        lcRTCameraParam.setBateMode(Stream_Main_Type);
        lcRTCameraParam.setChannelID(channelId);
        lcRTCameraParam.setDeviceID(deviceId);
        lcRTCameraParam.setEncryptKey(deviceId);

        return new LCRTCamera(lcRTCameraParam);
    }

    private void startPlay(int index) {
        mPlayManager.playSingle(index);
    }

    private void replay() {
        mPlayManager.playCurpage();
    }

    /**
     * Stops one window and resets the play button label, so the button offers to start again.
     */
    private void stopPlay(int index) {
        mPlayManager.stopSingle(index);
        tvPlay.setText(R.string.play_str);
    }

    private void removePlay(int index) {
    }

    private void stopAll() {
        mPlayManager.stopAll();
    }

    /**
     * A single ButterKnife handler for all control buttons, dispatched by view id.
     */
    @OnClick({R.id.tv_capture, R.id.tv_record, R.id.tv_talk, R.id.tv_sound, R.id.tv_play, R.id.tv_cloud, R.id.tv_stream_main, R.id.tv_stream_assist, R.id.tv_stream_third, R.id.tv_remove, R.id.tv_full,R.id.iv_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_capture://截屏
                onClickCapture();
                break;
            case R.id.tv_record:
                onClickRecord();
                break;
            case R.id.tv_talk:
                onClickTalk();
                break;
            case R.id.tv_sound:
                onClickSound();
                break;
            case R.id.tv_play:
                // tv_play toggles the selected window: a playing window is stopped; otherwise play
                // starts only if the window has channel info, so an empty window is left alone.
                int selIndex = mPlayManager.getSelectedWindowIndex();
                boolean playFlag = mPlayManager.isPlaying(selIndex);
                if (playFlag) {
                    stopPlay(selIndex);
                } else {
                    if (mPlayManager.getWindowChannelInfo(selIndex) != null) {
                        startPlay(selIndex);
                    }
                }
                break;
            case R.id.tv_cloud:
                onClickCloud();
                break;
            case R.id.tv_stream_main:
                changeModeStream(Stream_Main_Type);
                break;
            case R.id.tv_stream_assist:
                changeModeStream(Stream_Assist_Type);
                break;
            case R.id.tv_stream_third:
                changeModeStream(Stream_Third_Type);
                break;
            case R.id.tv_remove:
                removePlay(mPlayManager.getSelectedWindowIndex());
                break;
            case R.id.tv_full:
                // The flag is set before initCommonWindow so the window takes the whole display
                // height; the control bar is hidden and the window flags are switched.
                // onBackPressed reverses these steps.
                isFull = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                llControlLayout.setVisibility(View.GONE);
                initCommonWindow();
                setFullScreen(this);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Snapshots the selected window only after its stream has played. The file goes under
     * DCIM/Pictures with a yyyyMMddHHmmss name; a result of 0 means success, after which a toast
     * shows the path and the media scanner is told about the file so galleries list it.
     */
    private void onClickCapture() {
        if (!mPlayManager.isStreamPlayed(mPlayManager.getSelectedWindowIndex())) {
            return;
        }

        int windowIndex = mPlayManager.getSelectedWindowIndex();
        String picPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()
                + "/Pictures/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        int result = mPlayManager.snapShot(windowIndex, picPath, true);
        if (result == 0) {
            ToastUtils.showShort(this, getText(R.string.capture_os) + picPath);
            MediaScannerConnection.scanFile(this, new String[]{picPath}, null, null);
        } else {
            ToastUtils.showShort(this, R.string.capture_failed_str);
        }
    }


    private void onClickRecord() {
        // Toggles recording on the selected window. If another window is already recording, a
        // toast warns, but recording is still started.
        if (mPlayManager.isRecording(mPlayManager.getSelectedWindowIndex())) {
            stopRecord();
        } else {
            if (mPlayManager.hasRecording()) {
                ToastUtils.showShort(this, R.string.another_record_toast);
            }
            startRecord();
        }
    }

    /**
     * Paths of the last started recording: index 0 is the .dav video and index 1 a .jpg picture.
     * stopRecord reads index 0 for its toast, so it depends on startRecord having filled this
     * array.
     */
    private String[] recordPath;

    /**
     * 开启录像，单窗口支持同时拍照和录像
     */
    private void startRecord() {
        // Recording needs a played stream on the selected window; without one nothing happens and
        // no toast appears.
        if (!mPlayManager.isStreamPlayed(mPlayManager.getSelectedWindowIndex())) {
            return;
        }
        int windowIndex = mPlayManager.getSelectedWindowIndex();
        recordPath = new String[2];
        recordPath[0] = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()
                + "/Records/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".dav";
        recordPath[1] = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()
                + "/Pictures/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        // Parent folders of both paths are created before the manager is asked to write into them.
        FileStorageUtil.createFilePath(null, recordPath[0]);
        FileStorageUtil.createFilePath(null, recordPath[1]);
        int result = mPlayManager.startRecord(windowIndex, recordPath, 0);
        // Only when the manager returns 0 is the toast shown, the files scanned and the button
        // marked selected; on any other result the UI is unchanged.
        if (result == 0) {
            ToastUtils.showShort(this, R.string.start_record_toast);
            MediaScannerConnection.scanFile(this, recordPath, null, null);
            tvRecord.setSelected(true);
        }
    }

    /**
     * Stops recording on the window selected now, which may differ from the one recording started
     * on if the selection changed since. On success both paths are scanned again so the finished
     * files appear in media listings.
     */
    protected void stopRecord() {
        int windowIndex = mPlayManager.getSelectedWindowIndex();
        int result = mPlayManager.stopRecord(windowIndex);
        if (result == 0) {
            ToastUtils.showShort(this, getText(R.string.stop_record_os) + recordPath[0]);
            MediaScannerConnection.scanFile(this, recordPath, null, null);
            tvRecord.setSelected(false);
        }
    }


    /**
     * Toggles listening audio on the selected playing window, clearing the talk button first. If
     * audio is open and closing succeeds, the sound button is cleared; otherwise, including when
     * closing fails, it tries to open audio and selects the button on success.
     */
    private void onClickSound() {
        int windowIndex = mPlayManager.getSelectedWindowIndex();
        if (!mPlayManager.isPlaying(windowIndex)) {
            return;
        }
        tvTalk.setSelected(false);
        if (mPlayManager.isOpenAudio(windowIndex) && closeAudio(windowIndex)) {
            tvSound.setSelected(false);
        } else {
            // A toast is shown while a talk session exists, and audio is still opened after it.
            if (mPlayManager.hasTalking()) {
                ToastUtils.showShort(this, R.string.stop_talk_toast);
            }

            if (openAudio(windowIndex)) {
                tvSound.setSelected(true);
            }
        }
    }


    /**
     * The manager returns 0 on success; openAudio and closeAudio turn that into a boolean.
     */
    public boolean openAudio(int windowIndex) {
        return mPlayManager.openAudio(windowIndex) == 0;
    }


    public boolean closeAudio(int windowIndex) {
        return mPlayManager.closeAudio(windowIndex) == 0;
    }


    /**
     * Toggles talk on the selected playing window, clearing the sound button first. Starting talk
     * requires microphone permission from MicHelper; without it only a toast is shown.
     */
    private void onClickTalk() {
        int windowIndex = mPlayManager.getSelectedWindowIndex();
        if (!mPlayManager.isPlaying(windowIndex)) {
            return;
        }
        tvSound.setSelected(false);
        if (mPlayManager.isTalking(windowIndex)) {
            closeTalk(windowIndex);
        } else {
            if (!MicHelper.isVoicePermission()) {
                ToastUtils.showShort(this, R.string.no_micro_mission);
            } else {
                openTalk(windowIndex);
            }
        }
    }

    /**
     * Proceeds only once the selected window's stream has played, then starts the loading
     * animation, which handleMessage stops as soon as any message arrives.
     */
    private void openTalk(int windowIndex) {
        if (!mPlayManager.isStreamPlayed(mPlayManager.getSelectedWindowIndex())) {
            return;
        }
        loadingViewStartAnimation();
    }

    /**
     * The toast and button change happen only when the manager returns 0.
     */
    private void closeTalk(int windowIndex) {
        int result = mPlayManager.stopTalk(windowIndex);
        if (result == 0) {
            ToastUtils.showShort(this, R.string.stop_talk_toast);
            tvTalk.setSelected(false);
        }
    }

    /**
     * Toggles PTZ control on the selected window, but only when its stream has played and it is
     * playing.
     */
    private void onClickCloud() {
        if (!mPlayManager.isStreamPlayed(mPlayManager.getSelectedWindowIndex())) {
            return;
        }
        int windowIndex = mPlayManager.getSelectedWindowIndex();
        boolean isPlaying = mPlayManager.isPlaying(windowIndex);
        if (!isPlaying) {
            return;
        }

        boolean isConnectPTZ = mPlayManager.isOpenPTZ(windowIndex);
        //云台控制
        if (isConnectPTZ) {
            //关闭云台
            int result = mPlayManager.setPTZEnable(windowIndex, false);
            if (result == 0) {
                tvCloud.setSelected(false);
                //关闭云台时恢复之前被最大化的窗口
                if (mPlayManager.isResumeFlag(windowIndex)) {
                    mPlayManager.setResumeFlag(windowIndex, false);
                    mPlayManager.resumeWindow(windowIndex);
                }
            }
        } else {
            // When PTZ is turned on, a window that is not already maximized is maximized and
            // marked with the resume flag so that turning PTZ off can restore it.
            int result = mPlayManager.setPTZEnable(windowIndex, true);
            if (result == 0) {
                tvCloud.setSelected(true);
                boolean isWindowMax = mPlayManager.isWindowMax(windowIndex);
                if (!isWindowMax) {
                    mPlayManager.setResumeFlag(windowIndex, true);
                    mPlayManager.maximizeWindow(windowIndex);
                }
            }
        }
    }


    /**
     * Clears the PTZ button if PTZ is open and the record button if any window is recording, then
     * stops the selected window.
     */
    private void changeModeStream(int streamModeOther) {
        if (mPlayManager.isOpenPTZ(mPlayManager.getSelectedWindowIndex())) {
            tvCloud.setSelected(false);
        }
        if (mPlayManager.hasRecording()) {
            ToastUtils.showShort(this, R.string.close_record_toast);
            tvRecord.setSelected(false);
        }
        int selectedIndex = mPlayManager.getSelectedWindowIndex();
        mPlayManager.stopSingle(selectedIndex);
        mPlayManager.getWindowChannelInfo(selectedIndex);
    }


    /**
     * Rebuilds every button's state from the manager for the selected window: record, talk, PTZ,
     * play label and sound.
     */
    private void refreshBtnState() {
        int selectedIndex = mPlayManager.getSelectedWindowIndex();


        boolean isRecording = mPlayManager.isRecording(selectedIndex);
        tvRecord.setSelected(isRecording);
        boolean isTalking = mPlayManager.isTalking(selectedIndex);
        tvTalk.setSelected(isTalking);
        boolean isOpenPTZ = mPlayManager.isOpenPTZ(selectedIndex);
        tvCloud.setSelected(isOpenPTZ);

        boolean isPlaying = mPlayManager.isPlaying(selectedIndex);
        tvPlay.setText(isPlaying ? R.string.pause_str : R.string.play_str);

        boolean isOpenAudio = mPlayManager.isOpenAudio(selectedIndex);
        tvSound.setSelected(isOpenAudio);
        // -1 disables all three stream buttons; only their selected state is set below.
        setSupportStreamTag(-1);
        // The stream buttons are all deselected when the window has no channel info or camera
        // param, or when a CloudRTCamera, ExpressRTCamera or DPSRTCamera carries no inner param.
        if (mPlayManager.getWindowChannelInfo(selectedIndex) == null || mPlayManager.getWindowChannelInfo(selectedIndex).getCameraParam() == null
                || (mPlayManager.getWindowChannelInfo(selectedIndex).getCameraParam() instanceof CloudRTCamera && ((CloudBaseRTCamera)mPlayManager.getWindowChannelInfo(selectedIndex).getCameraParam()).getCameraParam()==null)
                || (mPlayManager.getWindowChannelInfo(selectedIndex).getCameraParam() instanceof ExpressRTCamera && ((ExpressRTCamera)mPlayManager.getWindowChannelInfo(selectedIndex).getCameraParam()).getCameraParam()==null)
                || (mPlayManager.getWindowChannelInfo(selectedIndex).getCameraParam() instanceof DPSRTCamera && ((DPSRTCamera)mPlayManager.getWindowChannelInfo(selectedIndex).getCameraParam()).getCameraParam()==null)) {
            tvStreamMain.setSelected(false);
            tvStreamAssist.setSelected(false);
            tvStreamThird.setSelected(false);
        } else {
            // The cast requires an LCRTCamera here. getLCRTCamera builds one with mode 1, which
            // selects only the main-stream button; a mode other than 1, 2 or 3 leaves the selected
            // states as they were.
            int supportmode = ((LCRTCamera) mPlayManager.getWindowChannelInfo(selectedIndex).getCameraParam()).getCameraParam().getBateMode();
            switch (supportmode) {
                case Stream_Main_Type:

                    tvStreamMain.setSelected(true);
                    tvStreamAssist.setSelected(false);
                    tvStreamThird.setSelected(false);
                    break;
                case Stream_Assist_Type:
                    tvStreamMain.setSelected(false);
                    tvStreamAssist.setSelected(true);
                    tvStreamThird.setSelected(false);
                    break;
                case Stream_Third_Type:

                    tvStreamMain.setSelected(false);
                    tvStreamAssist.setSelected(false);
                    tvStreamThird.setSelected(true);
                    break;
            }
        }


    }

    /**
     * Stream mode codes stored in the camera param's bate mode and matched in refreshBtnState and
     * setSupportStreamTag.
     */
    public static final int Stream_Main_Type = 1;
    public static final int Stream_Assist_Type = 2;
    public static final int Stream_Third_Type = 3;

    /**
     * Enables stream buttons cumulatively: 1 enables main only, 2 enables main and assist, and 3
     * enables all three. Any other value, such as the -1 from refreshBtnState, disables all of
     * them.
     */
    public void setSupportStreamTag(int supportStreamTag) {
        switch (supportStreamTag) {
            case Stream_Main_Type:
                tvStreamMain.setEnabled(true);
                tvStreamAssist.setEnabled(false);
                tvStreamThird.setEnabled(false);
                break;
            case Stream_Assist_Type:
                tvStreamMain.setEnabled(true);
                tvStreamAssist.setEnabled(true);
                tvStreamThird.setEnabled(false);
                break;
            case Stream_Third_Type:
                tvStreamMain.setEnabled(true);
                tvStreamAssist.setEnabled(true);
                tvStreamThird.setEnabled(true);
                break;
            default:
                tvStreamMain.setEnabled(false);
                tvStreamAssist.setEnabled(false);
                tvStreamThird.setEnabled(false);
                break;
        }
    }


    /**
     * Forwards talk results to the handler as codes 7 or 8; other result types are ignored.
     * Posting moves the UI work onto the thread the handler was created on, which is the
     * activity's main thread.
     */
    private ITalkListener iTalkListener = new ITalkListener() {
        @Override
        public void onTalkResult(int i, TalkResultType talkResultType, String s, int i1) {
            if (talkResultType == TalkResultType.eTalkSuccess) {
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendEmptyMessage(KEY_Handler_Talk_Success);
                }
            } else if (talkResultType == TalkResultType.eTalkFailed) {
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendEmptyMessage(KEY_Handler_Talk_failed);
                }
            }
        }
    };


    /**
     * Maps player status to handler codes 1 to 4 and carries the window index in msg.obj as a
     * boxed Integer. Any other status is only logged, and the obtained Message is not sent.
     */
    private IMediaPlayListener iMediaPlayListener = new IMediaPlayListener() {
        @Override
        public void onPlayeStatusCallback(int index, PlayStatusType playStatusType, int errorCode) {
            Log.d(TAG, "onPlayeStatusCallback:" + playStatusType + " winIndex: " + index);
            Message m = Message.obtain();
            m.obj = index;

            if (playStatusType == PlayStatusType.eStreamPlayed) {
                m.what = KEY_Handler_Stream_Played;
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendMessage(m);
                }
            } else if (playStatusType == PlayStatusType.ePlayFirstFrame) {
                m.what = KEY_Handler_First_Frame;
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendMessage(m);
                }
            } else if (playStatusType == PlayStatusType.eNetworkaAbort) {
                m.what = KEY_Handler_Net_Error;
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendMessage(m);
                }
            } else if (playStatusType == PlayStatusType.ePlayFailed) {
                m.what = KEY_Handler_Play_Failed;
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendMessage(m);
                }
            }
        }
    };

    /**
     * The what codes for mPlayOnlineHander; they must stay distinct from each other.
     * KEY_Recover_Cloud is private and is handled by adding the cameras again and playing the
     * page.
     */
    public static final int KEY_Handler_Stream_Played = 1;
    public static final int KEY_Handler_First_Frame = 2;
    public static final int KEY_Handler_Net_Error = 3;
    public static final int KEY_Handler_Play_Failed = 4;
    private static final int KEY_Recover_Cloud = 10086;
    public static final int KEY_Handler_Talk_Success = 7;
    public static final int KEY_Handler_Talk_failed = 8;


    /**
     * Every message first stops the loading animation, and all messages are dropped once
     * mPlayManager has been nulled in onDestroy.
     */
    protected Handler mPlayOnlineHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (mPlayManager == null) {
                return;
            }
            loadingViewStopAnimation();
            switch (msg.what) {
                case KEY_Handler_Stream_Played: {
                    // Stream played updates the UI only for the selected window. It reopens audio
                    // if that window was marked to reopen it, for example by
                    // onSelectWinIndexChange.
                    int index = (int) (msg.obj);
                    if (index != mPlayManager.getSelectedWindowIndex()) {
                        return;
                    }
                    tvPlay.setText(R.string.pause_str);
                    if (mPlayManager.isNeedOpenAudio(index)) {
                        openAudio(index);
                    }
                    refreshBtnState();
                    return;
                }
                case KEY_Recover_Cloud: {
                    mPlayManager.addCameras(getCameras());
                    mPlayManager.playCurpage();
                    break;
                }

                // Network abort shows a toast and stops that window, while play failure stops it
                // without a toast. KEY_Handler_First_Frame has no case, so it only ends the
                // animation.
                case KEY_Handler_Net_Error: {
                    ToastUtils.showShort(PlayOnlineActivity.this, R.string.play_exception);
                    int index = (int) (msg.obj);
                    stopPlay(index);
                    break;
                }
                case KEY_Handler_Play_Failed: {
                    int index = (int) (msg.obj);
                    stopPlay(index);
                    break;
                }
                case KEY_Handler_Talk_Success: {
                    loadingViewStopAnimation();
                    ToastUtils.showShort(PlayOnlineActivity.this, R.string.start_talk_toast);
                    tvTalk.setSelected(true);
                    break;
                }
                // On talk failure closeTalk is still called on the selected window, and the button
                // is cleared whatever its result.
                case KEY_Handler_Talk_failed: {
                    loadingViewStopAnimation();
                    closeTalk(mPlayManager.getSelectedWindowIndex());
                    ToastUtils.showShort(PlayOnlineActivity.this, R.string.start_talk_failed_toast);
                    tvTalk.setSelected(false);
                    break;
                }

            }

        }
    };

    private IOperationListener iOperationListener = new IOperationListener() {

        @Override
        public void onWindowSelected(int index) {
            Log.d(TAG, "onWindowSelected" + index);
            refreshBtnState();

        }

        @Override
        public void onPageChange(int newPageIndex, int oldPageIndex, int result) {
            Log.d(TAG, "onPageChange" + newPageIndex + oldPageIndex + result);
            // After a successful page change with one cell per page, electronic zoom is turned off
            // for the old index and on for the new one.
            if (result == 0) {
                if (mPlayManager.getPageCellNumber() == 1) {
                    mPlayManager.setEZoomEnable(oldPageIndex, false);
                    mPlayManager.setEZoomEnable(newPageIndex, true);
                }
                refreshBtnState();
            }
        }

        @Override
        public void onSplitNumber(int num, int code, int percent, int mode) {
            Log.d(TAG, "onSplitNumber" + num);

        }


        @Override
        public void onControlClick(int index, ControlType controlType) {
            Log.d(TAG, "onControlClick" + controlType);
            // The refresh control on a window restarts play of that window.
            if (controlType == ControlType.Control_Reflash) {
                startPlay(index);
            }
        }

        @Override
        public void onSelectWinIndexChange(final int newWinIndex, final int oldWindowIndex) {
            Log.d(TAG, "onSelectWinIndexChange:" + newWinIndex + ":" + oldWindowIndex);
            // Audio follows the selection unless a talk session exists: open audio on the old
            // window is closed and marked to reopen, and the new window reopens audio if it is
            // playing and was marked.
            if (mPlayManager.hasTalking()) {
                return;
            }
            if (mPlayManager.isOpenAudio(oldWindowIndex)) {
                mPlayManager.closeAudio(oldWindowIndex);
                mPlayManager.setNeedOpenAudio(oldWindowIndex, true);
            }
            if (mPlayManager.isPlaying(newWinIndex)) {
                if (mPlayManager.isNeedOpenAudio(newWinIndex)) {
                    mPlayManager.openAudio(newWinIndex);
                }
            }
            refreshBtnState();
        }

        @Override
        public void onWindowDBClick(int index, int mode) {
            // A double click turns PTZ off when it is open and clears the resume flag, so
            // onClickCloud will not restore the window later; electronic zoom is enabled only when
            // mode is 0.
            Log.d(TAG, "onWindowDBClick" + mode + " winIndex:" + index + " isWindowMax:" + mPlayManager.isWindowMax(index));
            //关闭云台
            if (mPlayManager.isOpenPTZ(index)) {
                int code = mPlayManager.setPTZEnable(index, false);
                if (code == 0) {
                    tvCloud.setSelected(false);
                    mPlayManager.setResumeFlag(index, false);
                }
            }
            mPlayManager.setEZoomEnable(index, mode == 0);

        }

        @Override
        public void onMoveWindowBegin(int index) {
            Log.d(TAG, "onMoveWindowBegin");
        }

        @Override
        public void onMovingWindow(int index, float x, float y) {
            Log.d(TAG, "onMovingWindow x:" + x + " y:" + y);
        }

        @Override
        public boolean onMoveWindowEnd(int index, float x, float y) {
            Log.d(TAG, "onMoveWindowEnd x:" + x + " y:" + y);
            return false;

        }

    };
    /**
     * PTZ zoom and control events are logged only.
     */
    private IPTZListener iptzListener = new IPTZListener() {
        @Override
        public void onPTZZooming(int index, float scale, PtzOperation ptzOperation, PtzZoomState ptzZoomState) {
            Log.d(TAG, "onPTZZooming oprType:" + ptzOperation.toString() + " state:" + ptzZoomState.toString() + " scale:" + scale);
        }

        @Override
        public void onPTZControl(int index, PtzOperation oprType, boolean open, boolean auto) {
            Log.d(TAG, "onPTZControl oprType:" + oprType.toString());
        }
    };


    @Override
    public void onBackPressed() {
        if (isFull) {
            isFull = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            llControlLayout.setVisibility(View.VISIBLE);
            initCommonWindow();
            quitFullScreen(this);
        } else {

            this.finish();

        }

    }

    @BindView(R.id.ll_control_layout)
    LinearLayout llControlLayout;

    /**
     * Adds FLAG_FULLSCREEN and clears FLAG_FORCE_NOT_FULLSCREEN; quitFullScreen does the reverse,
     * so after either call only one of the two flags is set.
     */
    public static void setFullScreen(Activity activity) {
        Window myWindow = activity.getWindow();
        myWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        myWindow.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public static void quitFullScreen(Activity activity) {
        Window myWindow = activity.getWindow();
        myWindow.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        myWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void getEncryptKey() {
    }
}

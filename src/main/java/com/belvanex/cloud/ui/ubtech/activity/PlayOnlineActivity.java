/*
 * Plays one camera channel's live stream in a PlayWindow through PlayManagerProxy, and adds
 * snapshot, recording, two-way talk, PTZ control and full-screen switching around it. initData
 * reads the ChannelInfo extra, builds a real-time camera from it and registers the player
 * listeners; onResume plays the current page and onStop stops every window. Player status
 * callbacks are turned into Handler messages, so isPlaying and the selected window's audio are
 * updated on the main thread. Capture, record and intercom first go through a permission request,
 * whose granted callback acts on a stored action code. PTZ presses and gestures send start and
 * stop commands through a background task.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.VictoryKey;
import com.android.business.exception.BusinessException;
import com.android.dahua.dhplaycomponent.IMediaPlayListener;
import com.android.dahua.dhplaycomponent.IOperationListener;
import com.android.dahua.dhplaycomponent.IPTZListener;
import com.android.dahua.dhplaycomponent.ITalkListener;
import com.android.dahua.dhplaycomponent.PlayManagerProxy;
import com.android.dahua.dhplaycomponent.audiotalk.param.DPSTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.DPSTalkParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.camera.inner.RealInfo;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.PtzOperation;
import com.android.dahua.dhplaycomponent.common.PtzZoomState;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.velvara.permission.PermissionUtil;
import com.velvara.permission.constant.PermissionConstant;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.ubtech.fragment.PresetPositionDialogFragment;
import com.belvanex.cloud.ui.ubtech.network.AsyncBuilder;
import com.belvanex.cloud.ui.ubtech.utils.Base64Utils;
import com.belvanex.cloud.ui.ubtech.utils.FileStorageUtil;
import com.belvanex.cloud.utils.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the permission listener for capture, record and talk, and the touch listener for the
 * press-and-hold lens buttons.
 */
public class PlayOnlineActivity extends BaseActivity implements PermissionUtil.OnPermissionRequestListener, View.OnTouchListener {

    private static final String TAG = "PlayOnlineActivity";
    /**
     * Highest stream type passed to the player; getCamera clamps larger channel stream types down
     * to this value.
     */
    public static final int Stream_Assist_Type = 2;
    /**
     * Key for the serialized ChannelInfo, used both for the intent extra and for the preset
     * dialog's bundle.
     */
    public static final String KEY_PlayOnline_ChannelInfo = "channelInfo";
    /**
     * Message codes sent from iMediaPlayListener to mPlayOnlineHander, one for each PlayStatusType
     * the handler reacts to.
     */
    public static final int KEY_Handler_Stream_Played = 1;
    public static final int KEY_Handler_Net_Error = 3;
    public static final int KEY_Handler_Play_Failed = 4;
    public static final int KEY_Handler_First_Frame = 2;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_full_screen)
    ImageView mIvFullScreen;
    @BindView(R.id.cl_title)
    ConstraintLayout mClTitle;
    @BindView(R.id.play_window)
    PlayWindow mPlayWindow;
    @BindView(R.id.tv_channel_name)
    TextView mTvChannelName;
    @BindView(R.id.tv_presetPosition)
    TextView mTvPresetPosition;
    @BindView(R.id.tv_ptz)
    TextView mTvPtz;
    @BindView(R.id.tv_screenshots)
    TextView mTvScreenshots;
    @BindView(R.id.tv_videotape)
    TextView mTvVideotape;
    @BindView(R.id.tv_intercom)
    TextView mTvIntercom;
    @BindView(R.id.multiple_subtract)
    ImageView mMultipleSubtract;
    @BindView(R.id.multiple_add)
    ImageView mMultipleAdd;
    @BindView(R.id.focal_length_subtract)
    ImageView mFocalLengthSubtract;
    @BindView(R.id.focal_length_add)
    ImageView mFocalLengthAdd;
    @BindView(R.id.aperture_subtract)
    ImageView mApertureSubtract;
    @BindView(R.id.aperture_add)
    ImageView mApertureAdd;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    /**
     * Starts the activity with the channel as a Serializable extra; FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity Context start it.
     */
    public static void open(Context context, ChannelInfo channelInfo) {
        Intent intent = new Intent(context, PlayOnlineActivity.class);
        intent.putExtra(KEY_PlayOnline_ChannelInfo, channelInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private PermissionUtil permissionUtil;
    private ChannelInfo mChannelInfo;
    protected PlayManagerProxy mPlayManager;
    /**
     * Source list for getCameras; initData adds the opened channel to it, and the stream-played
     * handler maximizes the window when it holds exactly one entry.
     */
    private List<ChannelInfo> channelInfoList = new ArrayList<>();
    private DataAdapterInterface dataAdapterInterface;
    /**
     * Set by getEncryptKey's background task from the channel's media key; it stays empty when no
     * key is returned.
     */
    private String encryptKey = "";
    /**
     * True while in landscape full screen; read by initCommonWindow for sizing, by switchScreen
     * for the toggle and by onBackPressed.
     */
    private boolean isFull = false;
    /**
     * Display size measured once in initData; initCommonWindow swaps the two values for full
     * screen.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Pending action code set by checkPermission and read in onPermissionGranted: 1 capture, 2
     * record, 3 intercom.
     */
    private int mPermission;
    /**
     * Tracks whether talk was started on window 0, so the intercom button toggles between start
     * and stop.
     */
    private boolean isStartTalk = false;
    /**
     * Set true when a window reports a played stream and false on a network abort or play failure;
     * onClickIntercom refuses to start talk while it is false.
     */
    private boolean isPlaying = false;
    /**
     * Paths of the recording in progress, kept so the stop branch of onClickVideotape can pass the
     * same files to the media scanner.
     */
    protected String[] recordPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_online;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The screen size is read first because initCommonWindow, called below, sizes the play
        // window from it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        permissionUtil = new PermissionUtil(this);
        // The channel extra must be present, because its fields are dereferenced below without a
        // null check.
        mChannelInfo = (ChannelInfo) getIntent().getSerializableExtra(KEY_PlayOnline_ChannelInfo);
        dataAdapterInterface = DataAdapterImpl.getInstance();

        // Creates the player bound to mPlayWindow and wires its status, window-operation, talk and
        // PTZ callbacks to the listeners defined further down.
        mPlayManager = new PlayManagerProxy();
        mPlayManager.init(this, mPlayWindow);
        mPlayManager.setOnMediaPlayListener(iMediaPlayListener);
        mPlayManager.setOnOperationListener(iOperationListener);
        mPlayManager.setOnTalkListener(new ITalkListener());
        mPlayManager.setOnPTZListener(iptzListener);

        initCommonWindow();

        // One channel becomes one camera; addCameras hands the list to the player, and playback
        // starts when onResume calls playCurpage.
        channelInfoList.add(mChannelInfo);
        mPlayManager.addCameras(getCameras());

        // The PTZ toggle is shown only when the channel's input info reports a PTZ camera type;
        // otherwise it is invisible but still takes up its layout space.
        mTvPtz.setVisibility((mChannelInfo.getCameraInputInfo() != null &&
                mChannelInfo.getCameraInputInfo().getCameraType() == ChannelInfo.CameraType.CameraPtz) ? View
                .VISIBLE : View
                .INVISIBLE);

        // All six lens buttons route to onTouch, which starts an operation on press and stops it
        // on release.
        mMultipleSubtract.setOnTouchListener(this);
        mMultipleAdd.setOnTouchListener(this);
        mFocalLengthSubtract.setOnTouchListener(this);
        mFocalLengthAdd.setOnTouchListener(this);
        mApertureSubtract.setOnTouchListener(this);
        mApertureAdd.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback of the current page each time the activity returns to the foreground,
        // the counterpart of stopAll in onStop.
        replay();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops every window when the activity is hidden, so streams do not keep running in the
        // background.
        stopAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player and nulls the field; mPlayOnlineHander checks for null, so messages
        // that arrive afterwards are dropped.
        if (mPlayManager != null) {
            mPlayManager.unitPlayManager();
            mPlayManager = null;
        }
    }

    /**
     * Builds one Camera per entry of channelInfoList, in list order; an empty list yields an empty
     * camera list.
     */
    private List<Camera> getCameras() {
        List<Camera> cameras = new ArrayList<>();
        if (channelInfoList != null) {
            for (ChannelInfo channelInfo : channelInfoList) {
                cameras.add(getCamera(channelInfo));
            }
        }

        return cameras;
    }

    /**
     * Returns true only when the player reports 0 for opening audio on that window.
     */
    public boolean openAudio(int newWindowIndex) {
        return mPlayManager.openAudio(newWindowIndex) == 0;
    }

    /**
     * Builds a real-time camera from the channel, using the full channel code as the camera id and
     * the SDK handle taken from the data adapter.
     */
    private Camera getCamera(ChannelInfo channelInfo) {
        DPSRTCameraParam param = new DPSRTCameraParam();
        param.setCameraID(channelInfo.getChnSncode());
        try {
            param.setDpHandle(String.valueOf(dataAdapterInterface.getDPSDKEntityHandle()));
        } catch (BusinessException e) {
            e.printStackTrace();
        }

        RealInfo realInfo = new RealInfo();
        // Stream types above Stream_Assist_Type are clamped to it: a channel value of 3 becomes 2,
        // while 1 or 2 pass through unchanged.
        int streamTypeInt = ChannelInfo.ChannelStreamType.getValue(channelInfo.getStreamType());
        realInfo.setStreamType(streamTypeInt > Stream_Assist_Type ? Stream_Assist_Type : streamTypeInt);
        realInfo.setMediaType(3);
        realInfo.setStartChannelIndex(0);
        realInfo.setSeparateNum("1");
        realInfo.setCheckPermission(true);
        param.setRealInfo(realInfo);

        return new DPSRTCamera(param);
    }

    /**
     * Fetches the channel's current media key on a background thread and stores the combined key
     * string in encryptKey; both main-thread result callbacks are empty.
     */
    private void getEncryptKey() {
        AsyncBuilder.createTask(new AsyncBuilder.BusinessTask<VictoryKey>() {
            @Override
            public VictoryKey doInBackground() throws Exception {
                // The channel code must contain '$', and only the part before the first '$' is
                // sent; for example "1000$1$0$0" becomes "1000".
                String chnCode = mChannelInfo.getChnSncode().substring(0, mChannelInfo.getChnSncode().indexOf("$"));
                VictoryKey victoryKey = dataAdapterInterface.getCurrentMediaVK(chnCode);
                if (victoryKey != null) {
                    encryptKey = coverEncryptKey(victoryKey.getVkId(), victoryKey.getVkValue());
                }
                return victoryKey;
            }
        }).resultInMain(this, new AsyncBuilder.ResultListener<VictoryKey>() {
            @Override
            public void onSuccess(VictoryKey result) {

            }

            @Override
            public void onError(BusinessException e) {

            }
        });
    }

    /**
     * Joins a Base64 key id and a Base64 key into one Base64 string, and returns an empty string
     * if either input is empty.
     */
    public static String coverEncryptKey(String keyId, String encryptKey) {
        if (TextUtils.isEmpty(keyId) || TextUtils.isEmpty(encryptKey)) {
            return "";
        }

        byte[] base64KeyIdData = Base64Utils.decode(keyId);
        byte[] base64KeyData = Base64Utils.decode(encryptKey);
        // One extra byte holds the leading marker: a 4-byte id and a 16-byte key give a 21-byte
        // array, with the id at indices 1 to 4 and the key at 5 to 20.
        byte[] combine = new byte[base64KeyIdData.length + base64KeyData.length + 1];
        // leading byte marks the algorithm, followed by key id and key
        combine[0] = 0x01;
        for (int i = 0; i < base64KeyIdData.length; i++) {
            combine[i + 1] = base64KeyIdData[i];
        }
        for (int i = 0; i < base64KeyData.length; i++) {
            combine[i + base64KeyIdData.length + 1] = base64KeyData[i];
        }

        // Any line breaks the encoder inserts are removed, so the result is a single line.
        return Base64Utils.encode(combine).replaceAll("\n", "");
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so
     * messages posted from the player callbacks are handled in order on the main thread.
     */
    protected Handler mPlayOnlineHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPlayManager == null) {
                return;
            }
            switch (msg.what) {
                case KEY_Handler_Stream_Played:
                    // isPlaying is set even for a window that is not selected, before the
                    // selection check returns.
                    isPlaying = true;
                    int winIndex = (int) msg.obj;
                    if (winIndex != mPlayManager.getSelectedWindowIndex()) {
                        return;
                    }
                    // With a single channel, the window is maximized to fill the play area and
                    // e-zoom is enabled on it.
                    if (channelInfoList != null && channelInfoList.size() == 1) {
                        mPlayManager.maximizeWindow(winIndex);
                        mPlayManager.setEZoomEnable(winIndex, true);
                    }

                    // Audio is reopened only for a window that is flagged for it, for example
                    // after onSelectWinIndexChange closed its audio.
                    if (mPlayManager.isNeedOpenAudio(winIndex)) {
                        openAudio(winIndex);
                    }
                    break;
                case KEY_Handler_First_Frame:
                    // On the first frame, the whole current page is played again.
                    mPlayManager.playCurpage();
                    break;
                case KEY_Handler_Net_Error:
                case KEY_Handler_Play_Failed:
                    // Both failure codes share one path: the flag is cleared and only the reported
                    // window is stopped.
                    isPlaying = false;
                    winIndex = (int) msg.obj;
                    stopPlay(winIndex);
                    break;
                default:
                    break;
            }

        }
    };

    private void startPlay(int winIndex) {
        mPlayManager.playSingle(winIndex);
    }

    /**
     * replay and stopAll call mPlayManager directly, so they must not run after onDestroy has
     * nulled it.
     */
    private void replay() {
        mPlayManager.playCurpage();
    }

    private void stopPlay(int winIndex) {
        mPlayManager.stopSingle(winIndex);
    }

    private void stopAll() {
        mPlayManager.stopAll();
    }

    @OnClick({R.id.iv_back, R.id.tv_playback, R.id.iv_full_screen, R.id.tv_screenshots, R.id.tv_videotape, R.id.tv_intercom, R.id.tv_presetPosition,
            R.id.tv_ptz})
    public void onViewClick(View view) {
        // Screenshot, record and intercom go through checkPermission with codes 1, 2 and 3; the
        // action itself runs later in onPermissionGranted.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_playback:
                // Opens the playback screen for the same channel.
                PlayBackActivity.open(this, mChannelInfo);
                break;
            case R.id.iv_full_screen:
                switchScreen();
                break;
            case R.id.tv_screenshots:
                checkPermission(1);
                break;
            case R.id.tv_videotape:
                checkPermission(2);
                break;
            case R.id.tv_intercom:
                checkPermission(3);
                break;
            case R.id.tv_presetPosition:
                showPresetPositionDialog();
                break;
            case R.id.tv_ptz:
                onClickPTZ();
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A press sends the lens operation with isStop false and the matching release sends it
        // with isStop true, so the camera moves only while the button is held.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (view.getId()) {
                    case R.id.multiple_subtract:
                        sendPTZOperation(ChannelInfo.PtzOperation.zoomReduce, false);
                        break;
                    case R.id.multiple_add:
                        sendPTZOperation(ChannelInfo.PtzOperation.zoomAdd, false);
                        break;
                    case R.id.focal_length_subtract:
                        sendPTZOperation(ChannelInfo.PtzOperation.focusReduce, false);
                        break;
                    case R.id.focal_length_add:
                        sendPTZOperation(ChannelInfo.PtzOperation.focusAdd, false);
                        break;
                    case R.id.aperture_subtract:
                        sendPTZOperation(ChannelInfo.PtzOperation.apertureReduce, false);
                        break;
                    case R.id.aperture_add:
                        sendPTZOperation(ChannelInfo.PtzOperation.apertureAdd, false);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                switch (view.getId()) {
                    case R.id.multiple_subtract:
                        sendPTZOperation(ChannelInfo.PtzOperation.zoomReduce, true);
                        break;
                    case R.id.multiple_add:
                        sendPTZOperation(ChannelInfo.PtzOperation.zoomAdd, true);
                        break;
                    case R.id.focal_length_subtract:
                        sendPTZOperation(ChannelInfo.PtzOperation.focusReduce, true);
                        break;
                    case R.id.focal_length_add:
                        sendPTZOperation(ChannelInfo.PtzOperation.focusAdd, true);
                        break;
                    case R.id.aperture_subtract:
                        sendPTZOperation(ChannelInfo.PtzOperation.apertureReduce, true);
                        break;
                    case R.id.aperture_add:
                        sendPTZOperation(ChannelInfo.PtzOperation.apertureAdd, true);
                        break;
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the view receiving the rest of the gesture, including
        // ACTION_UP.
        return true;
    }

    /**
     * Forwards four status types to mPlayOnlineHander, with the window index as obj; for any other
     * status the message is never sent.
     */
    private IMediaPlayListener iMediaPlayListener = new IMediaPlayListener() {
        @Override
        public void onPlayeStatusCallback(int winIndex, PlayStatusType status, int iErrorID) {
            Message msg = Message.obtain();
            msg.obj = winIndex;
            if (status == PlayStatusType.eStreamPlayed) {
                msg.what = KEY_Handler_Stream_Played;
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendMessage(msg);
                }
            } else if (status == PlayStatusType.ePlayFirstFrame) {
                msg.what = KEY_Handler_First_Frame;
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendMessage(msg);
                }
            } else if (status == PlayStatusType.eNetworkaAbort) {
                msg.what = KEY_Handler_Net_Error;
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendMessage(msg);
                }
            } else if (status == PlayStatusType.ePlayFailed) {
                msg.what = KEY_Handler_Play_Failed;
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendMessage(msg);
                }
            }
        }
    };

    private IOperationListener iOperationListener = new IOperationListener() {

        @Override
        public void onWindowSelected(int winIndex) {
            Log.d(TAG, "onWindowSelected" + winIndex);
        }

        @Override
        public void onPageChange(int pre, int now, int type) {
            Log.d(TAG, "onPageChange" + pre + now + type);
            // When a page change of type 0 happens with one cell per page, e-zoom moves from the
            // previous window to the new one.
            if (0 == type && 1 == mPlayManager.getPageCellNumber()) {
                mPlayManager.setEZoomEnable(pre, false);
                mPlayManager.setEZoomEnable(now, true);
            }
        }

        @Override
        public void onSplitNumber(int row, int column, int number, int type) {
            Log.d(TAG, "onSplitNumber" + row);
        }

        @Override
        public void onControlClick(int winIndex, ControlType controlType) {
            Log.d(TAG, "onControlClick" + controlType);
            // A refresh control click replays only that window.
            if (controlType == ControlType.Control_Reflash) {
                startPlay(winIndex);
            }
        }

        @Override
        public void onSelectWinIndexChange(int newIndex, int oldIndex) {
            Log.d(TAG, "onSelectWinIndexChange:" + newIndex + ":" + oldIndex);

            // While talk is active, audio is left as it is on both windows.
            if (mPlayManager.hasTalking()) {
                return;
            }

            // Closing the old window's audio also flags it, so the audio reopens when that window
            // is selected again or reports a played stream.
            if (mPlayManager.isOpenAudio(oldIndex)) {
                mPlayManager.closeAudio(oldIndex);
                mPlayManager.setNeedOpenAudio(oldIndex, true);
            }

            // The new window's audio opens only if that window is playing and was flagged earlier.
            if (mPlayManager.isPlaying(newIndex)) {
                if (mPlayManager.isNeedOpenAudio(newIndex)) {
                    mPlayManager.openAudio(newIndex);
                }
            }
        }

        @Override
        public void onWindowDBClick(int winIndex, int type) {


            Log.d(TAG, "onWindowDBClick" + type + " winIndex:" + winIndex + " isWindowMax:"
                    + mPlayManager.isWindowMax(winIndex));
            // A double click first turns PTZ mode off; the resume flag is cleared only when
            // disabling succeeds.
            if (mPlayManager.isOpenPTZ(winIndex)) {
                int ret = mPlayManager.setPTZEnable(winIndex, false);
                if (ret == 0) {
                    mPlayManager.setResumeFlag(winIndex, false);
                }
            }
            // E-zoom is turned on for type 0 and off for any other type.
            mPlayManager.setEZoomEnable(winIndex, (0 == type) ? true : false);
        }

        @Override
        public void onMoveWindowBegin(int winIndex) {
            Log.d(TAG, "onMoveWindowBegin");
        }

        @Override
        public void onMovingWindow(int winIndex, float x, float y) {
            Log.d(TAG, "onMovingWindow x:" + x + " y:" + y);
        }

        @Override
        public boolean onMoveWindowEnd(int winIndex, float x, float y) {
            Log.d(TAG, "onMoveWindowEnd x:" + x + " y:" + y);
            return false;
        }
    };

    private IPTZListener iptzListener = new IPTZListener() {
        @Override
        public void onPTZControl(int index, PtzOperation operation, boolean stop, boolean needAdjustSpeed) {
            // On-screen PTZ gestures are translated to the channel's operation enum and sent with
            // the same stop flag that the button presses use.
            sendPTZOperation(getPtzOperation(operation), stop);
        }

        @Override
        public void onPTZZooming(int index, float x, PtzOperation operation, PtzZoomState status) {

        }
    };


    /**
     * Records the action code and requests the permissions it needs: storage for capture, storage
     * and microphone for recording, microphone for talk; any other code requests an empty list.
     */
    private void checkPermission(int permission) {
        this.mPermission = permission;
        List<String> permissionList = new ArrayList<>();
        switch (permission) {
            case 1:
                // 获取存储卡权限
                permissionList.addAll(Arrays.asList(PermissionConstant.STORAGE));
                break;
            case 2:
                // 获取存储卡权限
                permissionList.addAll(Arrays.asList(PermissionConstant.STORAGE));
                // 获取麦克风权限
                permissionList.addAll(Arrays.asList(PermissionConstant.MICROPHONE));
                // 获取麦克风权限
                permissionList.addAll(Arrays.asList(PermissionConstant.MICROPHONE));
                break;
            case 3:
                // 获取麦克风权限
                permissionList.addAll(Arrays.asList(PermissionConstant.MICROPHONE));
                break;
            default:
                break;
        }
        String[] permissions = permissionList.toArray(new String[]{});
        permissionUtil.requestPermissions(this, permissions);
    }

    @Override
    public void onPermissionGranted() {
        // Runs the action saved by checkPermission; both denial callbacks are empty, so a denial
        // triggers nothing.
        switch (mPermission) {
            case 1:
                // 抓拍
                onClickCapture();
                break;
            case 2:
                // 录像
                onClickVideotape();
                break;
            case 3:
                // 对讲
                onClickIntercom();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied() {

    }

    @Override
    public void onPermissionSetting(boolean isDenied) {

    }

    protected void onClickCapture() {
        // A snapshot is attempted only after the selected window has reported a played stream.
        if (!mPlayManager.isStreamPlayed(mPlayManager.getSelectedWindowIndex())) {
            return;
        }
        int selectedWindowIndex = mPlayManager.getSelectedWindowIndex();
        String path = FileStorageUtil.createSnapPath();
        // A return of 0 means success; the path is shown in the toast and then scanned so the
        // gallery lists the new image.
        if (mPlayManager.snapShot(selectedWindowIndex, path, true) == 0) {
            ToastUtils.showShort(this, getResources().getString(R.string.screenshots_success) + path);
            // 通知图库刷新
            MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.screenshots_fail));
        }
    }

    protected void onClickVideotape() {
        // Acts as a toggle on the selected window: an active recording is stopped, otherwise a new
        // one is started.
        if (mPlayManager.isRecording(mPlayManager.getSelectedWindowIndex())) {
            if (mPlayManager.stopRecord(mPlayManager.getSelectedWindowIndex()) == 0) {
                ToastUtils.showShort(this, getString(R.string.video_complete));
                // 通知图库刷新
                MediaScannerConnection.scanFile(this, recordPath, null, null);
                mTvVideotape.setSelected(false);
            }
        } else {
            // Recording starts only on a stream that has played and is not paused.
            if (!mPlayManager.isStreamPlayed(mPlayManager.getSelectedWindowIndex()) || mPlayManager.isPause(mPlayManager.getSelectedWindowIndex())) {
                return;
            }
            int selectedWindowIndex = mPlayManager.getSelectedWindowIndex();


            recordPath = FileStorageUtil.createRecordPath();

            // Every occurrence of "dav" in the first path becomes "mp4", so "clip.dav" becomes
            // "clip.mp4"; the other array entries stay as returned.
            recordPath[0] = recordPath[0].replaceAll("dav", "mp4");

            // The button is marked as selected only on a return of 0; any other return leaves the
            // UI unchanged.
            if (mPlayManager.startRecord(selectedWindowIndex, recordPath, 1) == 0) {
                ToastUtils.showShort(this, getString(R.string.video_success));
                // 通知图库刷新
                MediaScannerConnection.scanFile(getApplicationContext(), recordPath, null, null);
                mTvVideotape.setSelected(true);
            }
        }
    }

    protected void onClickIntercom() {
        // Talk requires isPlaying, which the handler sets on a played stream and clears on
        // failure.
        if (!isPlaying) {
            ToastUtils.showShort(this, getString(R.string.ibv_camera_offline));
            return;
        }

        // Stopping targets window 0, the same index that startTalk uses below.
        if (isStartTalk) {
            isStartTalk = false;
            mTvIntercom.setSelected(false);
            if (mPlayManager != null) {
                mPlayManager.stopTalk(0);
            }
        } else {
            DPSTalkParam param = new DPSTalkParam();
            // As in getEncryptKey, the camera id is the channel code up to the first '$'.
            param.setCameraID(mChannelInfo.getChnSncode().substring(0, mChannelInfo.getChnSncode().indexOf("$")));
            try {
                param.setDpHandle(String.valueOf(dataAdapterInterface.getDPSDKEntityHandle()));
            } catch (BusinessException e) {
                e.printStackTrace();
            }
            // Audio is set to 16-bit samples at 8000 Hz; the encode, talk and transport types are
            // passed as fixed codes.
            param.setEncodeType(14);
            param.setSampleDepth(16);

            param.setSampleRate(8000);
            param.setTalkType(1);

            param.setTransMode(1);

            DPSTalk talk = new DPSTalk(param);
            // A return of 0 means success; on any other value the state and the button are reset
            // and a failure toast is shown.
            if (mPlayManager.startTalk(0, talk) == 0) {
                isStartTalk = true;
                mTvIntercom.setSelected(true);
            } else {
                isStartTalk = false;
                mTvIntercom.setSelected(false);
                ToastUtils.showShort(this, getString(R.string.intercom_failed));
            }
        }
    }

    protected void onClickPTZ() {
        // PTZ can be toggled only when the selected window has a played stream and is currently
        // playing.
        if (mPlayManager == null || !mPlayManager.isStreamPlayed(mPlayManager.getSelectedWindowIndex())) {
            return;
        }
        int selectedWindowIndex = mPlayManager.getSelectedWindowIndex();
        if (!mPlayManager.isPlaying(selectedWindowIndex)) {
            return;
        }
        //ptz操作
        boolean isOpenPTZ = mPlayManager.isOpenPTZ(selectedWindowIndex);
        // The button state and the lens panel in mNestedScrollView change only when setPTZEnable
        // returns 0, so a failed toggle leaves the UI as it was.
        if (isOpenPTZ) {
            if (mPlayManager.setPTZEnable(selectedWindowIndex, false) == 0) {
                mTvPtz.setSelected(false);
                mNestedScrollView.setVisibility(View.GONE);
            }
        } else {
            if (mPlayManager.setPTZEnable(selectedWindowIndex, true) == 0) {
                mTvPtz.setSelected(true);
                mNestedScrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends one PTZ command for the channel's uuid on a background thread, with a fixed 4 as the
     * third argument; both result callbacks are empty, so the outcome is not shown to the user.
     */
    protected void sendPTZOperation(ChannelInfo.PtzOperation operation, boolean isStop) {
        AsyncBuilder.createTask(new AsyncBuilder.BusinessTask<Integer>() {
            @Override
            public Integer doInBackground() throws Exception {
                return DataAdapterImpl.getInstance().operatePTZ(operation, mChannelInfo.getUuid(), 4, isStop);
            }
        }).resultInMain(this, new AsyncBuilder.ResultListener<Integer>() {
            @Override
            public void onSuccess(Integer result) {

            }

            @Override
            public void onError(BusinessException e) {

            }
        });
    }


    /**
     * Maps the player's PTZ direction to the channel's enum through a chain of conditionals that
     * starts from stop; leftUp maps to leftUp, and any value not listed falls back to stop.
     */
    public ChannelInfo.PtzOperation getPtzOperation(PtzOperation sdkOperation) {
        ChannelInfo.PtzOperation operation = ChannelInfo.PtzOperation.stop;
        operation = (sdkOperation == PtzOperation.up ? ChannelInfo.PtzOperation.up : operation);
        operation = (sdkOperation == PtzOperation.down ? ChannelInfo.PtzOperation.down : operation);
        operation = (sdkOperation == PtzOperation.left ? ChannelInfo.PtzOperation.left : operation);
        operation = (sdkOperation == PtzOperation.right ? ChannelInfo.PtzOperation.right : operation);
        operation = (sdkOperation == PtzOperation.leftUp ? ChannelInfo.PtzOperation.leftUp : operation);
        operation = (sdkOperation == PtzOperation.leftDown ? ChannelInfo.PtzOperation.leftDown : operation);
        operation = (sdkOperation == PtzOperation.rightUp ? ChannelInfo.PtzOperation.rightUp : operation);
        operation = (sdkOperation == PtzOperation.rightDown ? ChannelInfo.PtzOperation.rightDown : operation);
        return operation;
    }

    /**
     * Passes the channel to the preset dialog under the same key that the intent extra uses.
     */
    private void showPresetPositionDialog() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PlayOnline_ChannelInfo, mChannelInfo);
        PresetPositionDialogFragment dialogFragment = PresetPositionDialogFragment.getInstance(bundle);
        dialogFragment.show(getSupportFragmentManager(), "presetPosition");
    }

    /**
     * Sizes the play window from the stored screen size: portrait uses the full width and a third
     * of the height, so 1080 by 2340 gives 1080 by 780, while full screen swaps the stored values
     * to give 2340 by 1080.
     */
    public void initCommonWindow() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPlayWindow.getLayoutParams();
        layoutParams.width = isFull ? mScreenHeight : mScreenWidth;
        layoutParams.height = isFull ? mScreenWidth : mScreenHeight / 3;
        mPlayWindow.setLayoutParams(layoutParams);
        mPlayWindow.forceLayout(layoutParams.width, layoutParams.height);
    }

    /**
     * Toggles between portrait with the title bar and landscape full screen, switching the window
     * flags in both directions before resizing the player.
     */
    public void switchScreen() {
        if (isFull) {
            isFull = false;
            mClTitle.setVisibility(View.VISIBLE);
            mIvFullScreen.setImageResource(R.mipmap.ic_full_screen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            isFull = true;
            mClTitle.setVisibility(View.GONE);
            mIvFullScreen.setImageResource(R.mipmap.ic_smallscreen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        initCommonWindow();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, and finishes the activity only from portrait.
        if (isFull) {
            switchScreen();
        } else {
            finish();
        }
    }
}

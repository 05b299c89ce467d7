/*
 * Records a short video with the camera, lets the user play it back or re-record it, and returns
 * its file path to the calling screen. On start it opens camera 0, registers for surface callbacks
 * and posts a request whose EventBus reply puts the allowed seconds in time. A record tap runs
 * startRecVideo, which hands the unlocked camera to a MediaRecorder writing an MP4 under the app
 * directory. recCutDown then ticks a Timer once a second until stopRecVideo releases recorder and
 * camera and swaps the buttons to send, re-record and play. The flags isStartRec, startRecFlag,
 * isPlayVideo and mIsPlay carry the state between taps.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

//视频录制界面
public class RecVideoActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.rel_light)
    RelativeLayout rel_light;
    @BindView(R.id.mSurfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_startRec)
    ImageView iv_startRec;
    @BindView(R.id.iv_changeCamera)
    ImageView iv_changeCamera;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_resetRec)
    TextView tv_resetRec;
    @BindView(R.id.iv_startPlay)
    ImageView iv_startPlay;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_recTime)
    TextView tv_recTime;

    /**
     * True while the flash is off; light() flips it together with the torch mode and the icon.
     */
    private boolean isLight = true;//是否关闭灯光
    private MediaRecorder mMediaRecorder;//录音器
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private Camera.Parameters params;//灯光
    /**
     * True when the next tap on the record button should start recording; startRecVideo clears it,
     * and stopRecVideo or a failed start sets it back.
     */
    private boolean isStartRec = true;//是否开始录制
    private boolean isPlayVideo = true;//是否开始播放
    private MediaPlayer mMediaPlayer;//播放
    private int cameraCount;//摄像头数量
    private Camera.CameraInfo cameraInfo;//摄像头参数信息
    private int cameraPosition = 1;//前置或者后置摄像头 0代表前置摄像头 1代表后置摄像头
    private String path;//录制视频保存的路径
    /**
     * Set only after MediaRecorder.start succeeds; it blocks a second start and lets stopRecVideo
     * skip stopping a recorder that never started.
     */
    private boolean startRecFlag = false;//是否开始录制
    private boolean mIsPlay = false;//是否在播放
    private Timer getValidateTimer;//定时器
    /**
     * Reloaded from time at each start and lowered by one on every countdown tick.
     */
    private int recMaxTime = 10;//录制剩余秒数
    /**
     * Allowed recording length in seconds, parsed from the getVideoCount reply; it is 0 until that
     * reply arrives.
     */
    private int time;

    @OnClick(R.id.rel_light)
    void light() {
        if (mCamera != null) {
            params = mCamera.getParameters();
        } else {
            return;
        }

        if (isLight) {
            isLight = false;
            iv_right.setBackgroundResource(R.drawable.flash_on);
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            isLight = true;
            iv_right.setBackgroundResource(R.drawable.icon_video_ic_flash_off);
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        mCamera.setParameters(params);
    }

    @OnClick(R.id.tv_cancel)
    void finishCurrentView() {
        finish();
    }

    //录制
    @OnClick(R.id.iv_startRec)
    void startRec() {
        if (isStartRec) {
            startRecVideo();
            // The countdown starts only when startRecVideo really began recording, so a failed
            // prepare or start leaves no timer running.
            if (startRecFlag) {
                recCutDown();
            }
        } else {
            stopRecVideo();
        }

    }

    //前后摄像头切换
    @OnClick(R.id.iv_changeCamera)
    void changeCamera() {
        changeCameraFontOrBack();
    }

    //重新录制
    @OnClick(R.id.tv_resetRec)
    void resetRec() {
        // The play toggle and the buttons are reset to the recording layout before a new take
        // starts. That take reopens the camera that stopRecVideo released.
        stopPlayVideo();
        isPlayVideo = true;
        iv_startPlay.setBackgroundResource(R.drawable.icon_video_ic_play);
        changeButton(false);
        startRecVideo();
        if (startRecFlag) {
            recCutDown();
        }
    }

    //开始和停止播放
    @OnClick(R.id.iv_startPlay)
    void startPlay() {
        if (isPlayVideo) {
            isPlayVideo = false;
            iv_startPlay.setBackgroundResource(R.drawable.icon_video_ic_play_disable);
            startPlayVideo();
        } else {
            isPlayVideo = true;
            iv_startPlay.setBackgroundResource(R.drawable.icon_video_ic_play);
            stopPlayVideo();
        }
    }

    //发送
    @OnClick(R.id.tv_send)
    void send() {
        Intent intent = getIntent();
        // Hands back the intent that launched this screen, with the recorded file path under
        // videoPath and result code 3.
        intent.putExtra("videoPath", path);
        setResult(3, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rec_video;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ToastUtils.showShort(this,"请点击录制按钮");
        // No preview is started here: the holder is stored only in surfaceCreated, and the camera
        // is attached to it when recording begins.
        initCameraInfo();
        SurfaceHolder holder = mSurfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        getRecVideoTime();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    //获取可录制的最大时长
    private void getRecVideoTime(){
        // companyId is sent only when a company is loaded, while userId is always sent. The
        // session id is appended to the URL as a ;JSESSIONID= path parameter, and the reply
        // arrives in onResponseEvent tagged getVideoCount.
        HashMap<String,String> params =new HashMap<>();
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            params.put("companyId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        }
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getVideoCount+";JSESSIONID="+JJApp .getInstance().getJESSIONID(), this, params, ConfigUrl.Type.getVideoCount);
    }

    /**
     * The task first runs after one second and then every second, and each tick hops to the UI
     * thread because it touches the label and the recorder. With time 10 the label shows 9S after
     * one second and 0S at ten seconds, which calls stopRecVideo. With time still 0, the first
     * tick shows -1S and stops.
     */
    private void recCutDown(){
        //录制倒计时，每秒刷新一次
        cancleTimer();
        getValidateTimer = new Timer();
        getValidateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recMaxTime --;
                        tv_recTime.setText(recMaxTime +"S");
                        if(recMaxTime <= 0){
                            stopRecVideo();
                        }
                    }
                });
            }
        }, 1000, 1000);
    }
    
    //取消计时器
    private void cancleTimer(){
        if (getValidateTimer != null) {
            getValidateTimer.cancel();
            getValidateTimer = null;
        }
    }
    
    //初始化摄像头
    private void initCameraInfo() {
        // Opens camera id 0 only if none is open yet, and counts the cameras for later switching;
        // cameraInfo is filled later by Camera.getCameraInfo.
        if (mCamera == null) {
            mCamera = Camera.open(0);
            cameraInfo = new Camera.CameraInfo();
            cameraCount = Camera.getNumberOfCameras();
        }
    }

    //切换前后摄像头
    private void changeCameraFontOrBack() {
        //遍历摄像头ID
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            //当前为后置摄像头时切换到前置
            if (cameraPosition == 1) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (mCamera != null) {
                        mCamera.stopPreview();
                        mCamera.release();
                    }
                    mCamera = null;
                    mCamera = Camera.open(i);
                    mCamera.setDisplayOrientation(90);
                    try {
                        mCamera.setPreviewDisplay(mSurfaceHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mCamera.startPreview();
                    cameraPosition = 0;
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    if (mCamera != null) {
                        mCamera.stopPreview();
                        mCamera.release();
                    }
                    mCamera = null;
                    mCamera = Camera.open(i);
                    mCamera.setDisplayOrientation(90);
                    try {
                        mCamera.setPreviewDisplay(mSurfaceHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mCamera.startPreview();
                    cameraPosition = 1;
                    break;
                }
            }
        }
    }

    //开始录制
    private void startRecVideo() {
        // Returns at once while a recording is running, so repeated taps cannot restart the
        // recorder.
        if(startRecFlag){
            return;
        }
        recMaxTime = time;
        isStartRec = false;
        iv_startRec.setBackgroundResource(R.drawable.icon_video_ic_stop_blue);
        if (mMediaRecorder == null) {
            //录音
            mMediaRecorder = new MediaRecorder();
        }
        //如果没打开摄像头 用0打开
        if (mCamera == null) {
            mCamera = Camera.open(0);
            // Id 0 is taken as the back camera, as at start.
            cameraInfo.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            cameraPosition = 1;
        }
        //预览旋转 90 度
        mCamera.setDisplayOrientation(90);
        mCamera.unlock();//解锁 用于预览和录制
        mMediaRecorder.setCamera(mCamera);
        try {
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // sizes, then output file, prepare and start. Calls made out of order throw, and the
            // catch below handles that.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//视频源
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//视频mp4格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//音频编码格式
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);//视频编码格式
            mMediaRecorder.setVideoSize(640, 480);//视频尺寸
            mMediaRecorder.setVideoFrameRate(30);//视频帧频率
            mMediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);//视频比特率
            //根据摄像头朝向设置保存视频的旋转角度
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mMediaRecorder.setOrientationHint(270);
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mMediaRecorder.setOrientationHint(90);
            }
            // This 30-second cap is enforced by the recorder itself, apart from the countdown
            // driven by the server value.
            mMediaRecorder.setMaxDuration(30 * 1000);//视频录制最大长度
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            // The file goes in a video folder under the app directory, named by getDate with an
            // .mp4 extension; path is overwritten on each take.
            File absolutePath = FileUtils.getCurrentAppDir(this);
            path = absolutePath.getAbsolutePath();
            if (path != null) {
                File dir = new File(path + "/video");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                path =  dir + "/" + getDate() + ".mp4";
                mMediaRecorder.setOutputFile(path);
                mMediaRecorder.prepare();//准备录制
                mMediaRecorder.start();//开始录制
                startRecFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isStartRec = true;
            iv_startRec.setBackgroundResource(R.drawable.icon_video_ic_rec);
        }
    }

    //停止录制
    private void stopRecVideo() {
        // Only a started recording is stopped: the timer is cancelled, then stop, reset and
        // release run in that order, and the camera is freed, so the next take must reopen it. The
        // button swap runs in every case.
        if(startRecFlag){
            cancleTimer();
            tv_recTime.setText("录制结束");
            isStartRec = true;
            iv_startRec.setBackgroundResource(R.drawable.icon_video_ic_rec);
            try {
                mMediaRecorder.stop();
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
                if (mCamera != null) {
                    mCamera.release();
                    mCamera = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startRecFlag = false;
        changeButton(true);
    }

    //播放视频
    private void startPlayVideo() {
        // A tap while playback is already running is ignored. Otherwise any earlier player is
        // released and a new one is built from the saved path and drawn on the preview surface.
        if (mIsPlay) {
            return;
        }
        mIsPlay = true;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.release();
        Uri uri = Uri.parse(path);
        // MediaPlayer.create builds a new player for the saved file and replaces the one released
        // above.
        mMediaPlayer = MediaPlayer.create(this, uri);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setDisplay(mSurfaceHolder);
        try {
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaPlayer.start();
    }

    //停止播放
    private void stopPlayVideo() {
        // Does nothing if playback never started; otherwise it stops, resets and releases the
        // player and clears mIsPlay.
        if (!mIsPlay) {
            return;
        }
        if (mMediaPlayer != null) {
            mIsPlay = false;
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    //按钮状态切换
    private void changeButton(boolean showSendControls) {
        // true shows the send, re-record and play controls and hides the recording controls; false
        // does the reverse.
        if (showSendControls) {
            tv_send.setVisibility(View.VISIBLE);
            tv_resetRec.setVisibility(View.VISIBLE);
            iv_startPlay.setVisibility(View.VISIBLE);
            iv_startRec.setVisibility(View.GONE);
            iv_changeCamera.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        } else {
            tv_cancel.setVisibility(View.VISIBLE);
            iv_startRec.setVisibility(View.VISIBLE);
            iv_changeCamera.setVisibility(View.VISIBLE);
            tv_resetRec.setVisibility(View.GONE);
            iv_startPlay.setVisibility(View.GONE);
            tv_send.setVisibility(View.GONE);
        }
    }

    //获取文件名
    public static String getDate() {
        // Joins year, month, day, hour on the twelve-hour clock, minute and second with no
        // separators or padding. Month is raised by one because Calendar months start at zero.
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);           //获取年份
        int month = ca.get(Calendar.MONTH);         //获取月份
        int day = ca.get(Calendar.DATE);            //获取日
        int minute = ca.get(Calendar.MINUTE);       //分
        int hour = ca.get(Calendar.HOUR);           //小时
        int second = ca.get(Calendar.SECOND);       //秒
        return "" + year + (month + 1) + day + hour + minute + second;
    }

    //surface创建
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Recording and playback both read mSurfaceHolder, so both depend on this callback having
        // run.
        mSurfaceHolder = holder;
    }

    //surface改变
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceHolder = holder;
    }

    //surface销毁
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the recorder and the camera whenever the surface goes away; startRecVideo reopens
        // camera 0 if it is needed again.
        mSurfaceHolder = null;
        mSurfaceView = null;
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    // 在主线程中接收网络请求结果
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        String msg;
        // Only getVideoCount replies are handled. A successful body is parsed as whole seconds
        // into time and recMaxTime, and an error status shows a toast.
        if(event.type == ConfigUrl.Type.getVideoCount){
            switch (event.status){
                case ConfigUrl.Status.onSuccess:
                    if(event.success){
                        time =  Integer.parseInt(event.body);
                        recMaxTime = time;
                    }
                    break;
                case ConfigUrl.Status.onError:
                    msg  = getResources().getString(R.string.do_some_error);
                    ToastUtils.showShort(getApplicationContext(),msg);
                    break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first, so no tick calls stopRecVideo during teardown; then
        // playback, the recorder and the camera are released if still held.
        cancleTimer();
        stopPlayVideo();
        if (mMediaRecorder != null) {
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }
}

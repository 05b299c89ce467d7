/*
 * Connects each subclass screen to the engine, config and stats that JJApp owns. onCreate
 * registers the screen as an event handler and applies encoder settings, subclasses then join a
 * channel and attach video surfaces through the helpers, and onDestroy unregisters and leaves the
 * channel. Subclasses get one onGlobalLayoutCompleted call after the first layout, when view sizes
 * are known.
 */
package com.belvanex.cloud.ui.studybar;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.studybar.rtc.EngineConfig;
import com.belvanex.cloud.ui.studybar.rtc.EventHandler;
import com.belvanex.cloud.ui.studybar.stats.StatsManager;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Base for screens that join an Agora channel: it registers the screen for engine events, applies
 * the encoder settings from the global config, and offers channel join and video view helpers.
 */
public abstract class RtcBaseActivity extends AppCompatActivity implements EventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so onGlobalLayoutCompleted runs
                // once and not after every layout pass.
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onGlobalLayoutCompleted();
            }
        });
        JJApp.getInstance().registerEventHandler(this);
        configVideo();
    }

    protected abstract void onGlobalLayoutCompleted();

    private void configVideo() {
        // Without an engine the encoder settings are skipped and the screen still starts.
        if (rtcEngine() == null) {
            return;
        }
        // Example: index 4 gives 960 x 540, encoded at 15 fps with the standard bitrate in fixed
        // portrait orientation.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                Constants.VIDEO_DIMENSIONS[config().getVideoDimenIndex()],
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        rtcEngine().setVideoEncoderConfiguration(configuration);
    }

    protected void joinChannel(String token) {
        rtcEngine().joinChannel(token, config().getChannelName(), "", config().getUid());
    }

    protected SurfaceView prepareRtcVideo(int uid, boolean local) {
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        if (local) {
            // The local canvas uses uid 0; hidden render mode fills the view and crops whatever
            // does not fit.
            rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return surface;
    }

    protected void removeRtcVideo(int uid, boolean local) {
        if (local) {
            rtcEngine().setupLocalVideo(null);
        } else {
            // A remote view is detached with a canvas holding a null view for that uid, the local
            // one by passing null.
            rtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    protected RtcEngine rtcEngine() {
        return JJApp.getInstance().rtcEngine();
    }

    protected EngineConfig config() {
        return JJApp.getInstance().engineConfig();
    }

    protected StatsManager statsManager() {
        return JJApp.getInstance().statsManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; the channel is then left only when an engine
        // exists.
        JJApp.getInstance().removeEventHandler(this);
        if (rtcEngine() != null) {
            rtcEngine().leaveChannel();
        }
    }
}

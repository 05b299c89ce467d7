/*
 * Plays the video named by the "videoUrl" intent extra in a VideoView, keeping a progress bar
 * visible until the player reports it is prepared and then starting playback; tapping the ll_main
 * view closes the activity.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.mVideoView)
    VideoView mVideoView;
    @BindView(R.id.video_progress)
    ProgressBar video_progress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binding must happen first, since the next lines use mVideoView and the prepared callback
        // uses video_progress.
        ButterKnife.bind(this);
        String videoUrl = getIntent().getStringExtra("videoUrl");
        mVideoView.setVideoURI(Uri.parse(videoUrl));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Only this callback hides the bar, so it stays on screen if preparation never
                // completes.
                video_progress.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
    }
    @OnClick(R.id.ll_main)
    void finishCurrentView(){
        finish();
    }
}

/*
 * Connects the activity's annotated view fields to views under a given root and routes clicks on
 * the back image to backLayout. unbind reverses this: it nulls the fields and removes the click
 * listener, and it may be called only once.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class LivePastVideoFullActivity_ViewBinding implements Unbinder {
    private LivePastVideoFullActivity target;

    private View videoBackView;

    /**
     * Uses the window's decor view as the root, so every id is searched in the whole activity
     * layout.
     */
    public LivePastVideoFullActivity_ViewBinding(LivePastVideoFullActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required, and the field name in the message identifies which id was missing
     * or had the wrong type.
     */
    public LivePastVideoFullActivity_ViewBinding(final LivePastVideoFullActivity target, View source) {
        this.target = target;

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", VideoView.class);
        target.video_progress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'video_progress'", ProgressBar.class);
        target.screen_layout = Utils.findRequiredViewAsType(source, R.id.screen_layout, "field 'screen_layout'", LinearLayout.class);
        target.screen_bottom_layout = Utils.findRequiredViewAsType(source, R.id.screen_bottom_layout, "field 'screen_bottom_layout'", LinearLayout.class);
        target.video_pause_play_cb = Utils.findRequiredViewAsType(source, R.id.video_pause_play_cb, "field 'video_pause_play_cb'", CheckBox.class);
        target.video_played_time = Utils.findRequiredViewAsType(source, R.id.video_played_time, "field 'video_played_time'", TextView.class);
        target.video_duration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'video_duration'", TextView.class);
        target.video_seekbar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'video_seekbar'", SeekBar.class);
        target.video_screen_cb = Utils.findRequiredViewAsType(source, R.id.video_screen_cb, "field 'video_screen_cb'", CheckBox.class);
        View view;
        // The back view is kept in videoBackView so unbind can later remove its listener.
        view = Utils.findRequiredView(source, R.id.video_back_iv, "field 'video_back_iv' and method 'backLayout'");
        target.video_back_iv = Utils.castView(view, R.id.video_back_iv, "field 'video_back_iv'", ImageView.class);
        videoBackView = view;
        // The debouncing listener ignores rapid repeat taps, so one burst of taps calls backLayout
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backLayout();
            }
        });
        target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", RelativeLayout.class);
    }

    /**
     * target is cleared first, so a second call throws instead of clearing the fields again.
     */
    @Override
    public void unbind() {
        LivePastVideoFullActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.video_progress = null;
        target.screen_layout = null;
        target.screen_bottom_layout = null;
        target.video_pause_play_cb = null;
        target.video_played_time = null;
        target.video_duration = null;
        target.video_seekbar = null;
        target.video_screen_cb = null;
        target.video_back_iv = null;
        target.main_layout = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        videoBackView.setOnClickListener(null);
        videoBackView = null;
    }
}

/*
 * Connects a CourseDetailActivity to its layout. The two-argument constructor looks up each
 * required view in the source hierarchy, casts it to the declared widget type and stores it in the
 * matching activity field. For six of those views it also installs a debouncing click listener
 * that calls an activity method, and it keeps each of those views in a member field so unbind can
 * detach the listener later. Construction must happen after the activity's content view is set,
 * because every lookup is required and throws if the id is absent or the type is wrong. unbind
 * reverses everything and works only once.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.CustomVideoView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CourseDetailActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled. unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private CourseDetailActivity target;

    /**
     * Each of these six fields holds one view that received a click listener in the constructor,
     * so unbind can remove exactly those listeners.
     */
    private View view2131298782;
    private View view2131296444;
    private View view2131297309;
    private View view2131296839;
    private View view2131299223;
    private View view2131299235;

    /**
     * Binds against the window's decor view, so the whole activity hierarchy is searched. The
     * content view must already be set, or the first required lookup throws.
     */
    public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each description string is used only in the error message of a failed lookup; for example, a
     * missing R.id.title_tv produces a message naming field 'title_tv'.
     */
    public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // Clickable views follow a fixed pattern: find once, cast into the field, remember in a
        // member field, then attach the listener. The description names both the field and the
        // method, so a failure points at either binding.
        view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'backLayout'");
        target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
        view2131296444 = view;
        // The debouncing listener ignores repeat clicks that arrive before its pending re-enable
        // runs on the main thread, so a quick double tap calls backLayout once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backLayout();
            }
        });
        target.course_video_layout = Utils.findRequiredViewAsType(source, R.id.course_video_layout, "field 'course_video_layout'", RelativeLayout.class);
        target.course_video_container = Utils.findRequiredViewAsType(source, R.id.course_video_container, "field 'course_video_container'", RelativeLayout.class);
        // castView and findRequiredViewAsType throw if the layout element is not a
        // CustomVideoView, rather than leaving a wrongly typed field.
        target.course_videoview = Utils.findRequiredViewAsType(source, R.id.course_videoview, "field 'course_videoview'", CustomVideoView.class);
        target.course_video_alpha_layout = Utils.findRequiredViewAsType(source, R.id.course_video_alpha_layout, "field 'course_video_alpha_layout'", FrameLayout.class);
        target.study_video_iv = Utils.findRequiredViewAsType(source, R.id.study_video_iv, "field 'study_video_iv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.study_doc_tv, "field 'study_doc_tv' and method 'onStudyDoc'");
        target.study_doc_tv = Utils.castView(view, R.id.study_doc_tv, "field 'study_doc_tv'", TextView.class);
        view2131298782 = view;
        // Same pattern as back_rl; a click on study_doc_tv calls onStudyDoc.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStudyDoc();
            }
        });
        target.tab_container_layout = Utils.findRequiredViewAsType(source, R.id.tab_container_layout, "field 'tab_container_layout'", RelativeLayout.class);
        target.course_tablayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'course_tablayout'", SmartTabLayout.class);
        target.course_viewpager = Utils.findRequiredViewAsType(source, R.id.course_viewpager, "field 'course_viewpager'", ViewPager.class);
        target.join_study_layout = Utils.findRequiredViewAsType(source, R.id.join_study_layout, "field 'join_study_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.join_study_tv, "field 'join_study_tv' and method 'onJoinStudy'");
        target.join_study_tv = Utils.castView(view, R.id.join_study_tv, "field 'join_study_tv'", TextView.class);
        view2131297309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onJoinStudy();
            }
        });
        // evaluate_iv is both stored as a field and wired to gotoEvaluate.
        view = Utils.findRequiredView(source, R.id.evaluate_iv, "field 'evaluate_iv' and method 'gotoEvaluate'");
        target.evaluate_iv = Utils.castView(view, R.id.evaluate_iv, "field 'evaluate_iv'", ImageView.class);
        view2131296839 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoEvaluate();
            }
        });
        target.screen_layout = Utils.findRequiredViewAsType(source, R.id.screen_layout, "field 'screen_layout'", LinearLayout.class);
        target.screen_bottom_layout = Utils.findRequiredViewAsType(source, R.id.screen_bottom_layout, "field 'screen_bottom_layout'", LinearLayout.class);
        // The playback checkboxes and seekbar are only bound here; no listeners are attached to
        // them, so any change handling for them has to be set up by the activity.
        target.video_pause_play_cb = Utils.findRequiredViewAsType(source, R.id.video_pause_play_cb, "field 'video_pause_play_cb'", CheckBox.class);
        target.video_played_time = Utils.findRequiredViewAsType(source, R.id.video_played_time, "field 'video_played_time'", TextView.class);
        target.video_duration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'video_duration'", TextView.class);
        target.video_seekbar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'video_seekbar'", SeekBar.class);
        target.video_screen_cb = Utils.findRequiredViewAsType(source, R.id.video_screen_cb, "field 'video_screen_cb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.video_back_iv, "field 'video_back_iv' and method 'onFullScreenBack'");
        target.video_back_iv = Utils.castView(view, R.id.video_back_iv, "field 'video_back_iv'", ImageView.class);
        view2131299223 = view;
        // A click on the full-screen back image calls onFullScreenBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFullScreenBack();
            }
        });
        target.video_progress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'video_progress'", ProgressBar.class);
        target.audio_fl = Utils.findRequiredViewAsType(source, R.id.audio_fl, "field 'audio_fl'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.video_speed_tv, "field 'video_speed_tv' and method 'onSetSpeed'");
        target.video_speed_tv = Utils.castView(view, R.id.video_speed_tv, "field 'video_speed_tv'", TextView.class);
        view2131299235 = view;
        // A click on video_speed_tv calls onSetSpeed; speed_ry, bound below, is only stored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetSpeed();
            }
        });
        target.video_speed_layout = Utils.findRequiredViewAsType(source, R.id.video_speed_layout, "field 'video_speed_layout'", LinearLayout.class);
        target.speed_layout = Utils.findRequiredViewAsType(source, R.id.speed_layout, "field 'speed_layout'", RelativeLayout.class);
        target.speed_ry = Utils.findRequiredViewAsType(source, R.id.speed_ry, "field 'speed_ry'", RecyclerView.class);
    }

    /**
     * Clears every field the constructor set and detaches the six listeners. A second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        CourseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing means any later unbind fails at the check above instead
        // of running again.
        this.target = null;

        // Activity code that reads these fields after unbind gets null, so view access must stop
        // once unbind has run.
        target.titleBar = null;
        target.title_tv = null;
        target.back_rl = null;
        target.course_video_layout = null;
        target.course_video_container = null;
        target.course_videoview = null;
        target.course_video_alpha_layout = null;
        target.study_video_iv = null;
        target.study_doc_tv = null;
        target.tab_container_layout = null;
        target.course_tablayout = null;
        target.course_viewpager = null;
        target.join_study_layout = null;
        target.join_study_tv = null;
        target.evaluate_iv = null;
        target.screen_layout = null;
        target.screen_bottom_layout = null;
        target.video_pause_play_cb = null;
        target.video_played_time = null;
        target.video_duration = null;
        target.video_seekbar = null;
        target.video_screen_cb = null;
        target.video_back_iv = null;
        target.video_progress = null;
        target.audio_fl = null;
        target.video_speed_tv = null;
        target.video_speed_layout = null;
        target.speed_layout = null;
        target.speed_ry = null;

        // Each anonymous listener captured target, so removing it drops the view's reference back
        // to the activity.
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
        view2131298782.setOnClickListener(null);
        view2131298782 = null;
        view2131297309.setOnClickListener(null);
        view2131297309 = null;
        view2131296839.setOnClickListener(null);
        view2131296839 = null;
        view2131299223.setOnClickListener(null);
        view2131299223 = null;
        view2131299235.setOnClickListener(null);
        view2131299235 = null;
    }
}

/*
 * Connects StudyPlanDetailActivity's view fields and click handlers to its layout through
 * ButterKnife, covering the title bar, the video player and its controls, the tab pager, the join
 * and evaluate actions, the speed picker and the after-tips notice. The constructor finds each
 * view by id under the given root and casts it to the field type; a missing id or a wrong type
 * raises an error naming the field. Seven views get DebouncingOnClickListener wrappers that
 * forward to backLayout, onStudyDoc, onJoinStudy, gotoEvaluate, onFullScreenBack, onSetSpeed and
 * afterVerify, and each of those views is kept in its own field here. unbind nulls every activity
 * field, removes the seven listeners and can run only once.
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

public class StudyPlanDetailActivity_ViewBinding implements Unbinder {
  private StudyPlanDetailActivity target;

  /**
   * Each of these seven View fields keeps one clicked view so unbind can remove its listener; they
   * are separate from the activity's own fields.
   */
  private View view2131296444;

  private View view2131298782;

  private View view2131297309;

  private View view2131296839;

  private View view2131299223;

  private View view2131299235;

  private View view2131296364;

  public StudyPlanDetailActivity_ViewBinding(StudyPlanDetailActivity target) {
    // Binds against the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StudyPlanDetailActivity_ViewBinding(final StudyPlanDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // back_rl is both a field and a click target: it is found once, cast into the field, and given
    // the listener that calls backLayout.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'backLayout'");
    target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLayout();
      }
    });
    // The video area: outer layout, player container, CustomVideoView, overlay frame and image,
    // each cast to the type its field declares.
    target.course_video_layout = Utils.findRequiredViewAsType(source, R.id.course_video_layout, "field 'course_video_layout'", RelativeLayout.class);
    target.course_video_container = Utils.findRequiredViewAsType(source, R.id.course_video_container, "field 'course_video_container'", RelativeLayout.class);
    target.course_videoview = Utils.findRequiredViewAsType(source, R.id.course_videoview, "field 'course_videoview'", CustomVideoView.class);
    target.course_video_alpha_layout = Utils.findRequiredViewAsType(source, R.id.course_video_alpha_layout, "field 'course_video_alpha_layout'", FrameLayout.class);
    target.study_video_iv = Utils.findRequiredViewAsType(source, R.id.study_video_iv, "field 'study_video_iv'", ImageView.class);
    // study_doc_tv is found, cast and wired to onStudyDoc in the same way as back_rl.
    view = Utils.findRequiredView(source, R.id.study_doc_tv, "field 'study_doc_tv' and method 'onStudyDoc'");
    target.study_doc_tv = Utils.castView(view, R.id.study_doc_tv, "field 'study_doc_tv'", TextView.class);
    view2131298782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudyDoc();
      }
    });
    target.tab_container_layout = Utils.findRequiredViewAsType(source, R.id.tab_container_layout, "field 'tab_container_layout'", RelativeLayout.class);
    // The tab strip is a SmartTabLayout from the smarttablayout library, bound alongside the
    // ViewPager and its container.
    target.course_tablayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'course_tablayout'", SmartTabLayout.class);
    target.course_viewpager = Utils.findRequiredViewAsType(source, R.id.course_viewpager, "field 'course_viewpager'", ViewPager.class);
    target.join_study_layout = Utils.findRequiredViewAsType(source, R.id.join_study_layout, "field 'join_study_layout'", LinearLayout.class);
    // join_study_tv taps go to onJoinStudy; its parent join_study_layout is bound just above
    // without a listener.
    view = Utils.findRequiredView(source, R.id.join_study_tv, "field 'join_study_tv' and method 'onJoinStudy'");
    target.join_study_tv = Utils.castView(view, R.id.join_study_tv, "field 'join_study_tv'", TextView.class);
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinStudy();
      }
    });
    // evaluate_iv taps go to gotoEvaluate through the same debounced wrapper.
    view = Utils.findRequiredView(source, R.id.evaluate_iv, "field 'evaluate_iv' and method 'gotoEvaluate'");
    target.evaluate_iv = Utils.castView(view, R.id.evaluate_iv, "field 'evaluate_iv'", ImageView.class);
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoEvaluate();
      }
    });
    // Player controls: the screen layouts, the play/pause and full-screen CheckBoxes, the time
    // labels and the SeekBar; none of them get a click listener here.
    target.screen_layout = Utils.findRequiredViewAsType(source, R.id.screen_layout, "field 'screen_layout'", LinearLayout.class);
    target.screen_bottom_layout = Utils.findRequiredViewAsType(source, R.id.screen_bottom_layout, "field 'screen_bottom_layout'", LinearLayout.class);
    target.video_pause_play_cb = Utils.findRequiredViewAsType(source, R.id.video_pause_play_cb, "field 'video_pause_play_cb'", CheckBox.class);
    target.video_played_time = Utils.findRequiredViewAsType(source, R.id.video_played_time, "field 'video_played_time'", TextView.class);
    target.video_duration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'video_duration'", TextView.class);
    target.video_seekbar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'video_seekbar'", SeekBar.class);
    target.video_screen_cb = Utils.findRequiredViewAsType(source, R.id.video_screen_cb, "field 'video_screen_cb'", CheckBox.class);
    // video_back_iv taps go to onFullScreenBack.
    view = Utils.findRequiredView(source, R.id.video_back_iv, "field 'video_back_iv' and method 'onFullScreenBack'");
    target.video_back_iv = Utils.castView(view, R.id.video_back_iv, "field 'video_back_iv'", ImageView.class);
    view2131299223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullScreenBack();
      }
    });
    target.video_progress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'video_progress'", ProgressBar.class);
    target.audio_fl = Utils.findRequiredViewAsType(source, R.id.audio_fl, "field 'audio_fl'", FrameLayout.class);
    // video_speed_tv taps go to onSetSpeed; the speed layouts and the speed_ry RecyclerView that
    // follow are bound without listeners.
    view = Utils.findRequiredView(source, R.id.video_speed_tv, "field 'video_speed_tv' and method 'onSetSpeed'");
    target.video_speed_tv = Utils.castView(view, R.id.video_speed_tv, "field 'video_speed_tv'", TextView.class);
    view2131299235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetSpeed();
      }
    });
    target.video_speed_layout = Utils.findRequiredViewAsType(source, R.id.video_speed_layout, "field 'video_speed_layout'", LinearLayout.class);
    target.speed_layout = Utils.findRequiredViewAsType(source, R.id.speed_layout, "field 'speed_layout'", RelativeLayout.class);
    target.speed_ry = Utils.findRequiredViewAsType(source, R.id.speed_ry, "field 'speed_ry'", RecyclerView.class);
    target.after_tips_layout = Utils.findRequiredViewAsType(source, R.id.after_tips_layout, "field 'after_tips_layout'", RelativeLayout.class);
    // after_verify_tv has only a click handler, afterVerify, and no activity field, so it is found
    // but not cast.
    view = Utils.findRequiredView(source, R.id.after_verify_tv, "method 'afterVerify'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.afterVerify();
      }
    });
  }

  @Override
  public void unbind() {
    StudyPlanDetailActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the activity no longer holds the views
    // after unbinding.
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
    target.after_tips_layout = null;

    // Listeners are removed in the order they were attached, so no tap can reach the unbound
    // activity; the View fields are then cleared.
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
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
  }
}

/*
 * Connects the detail screen's views and three click handlers for ButterKnife. The constructor
 * finds each required view in source, failing at once if one is missing or has the wrong type, and
 * stores it in the activity's field. For the back, join and evaluate views, it also installs a
 * debouncing click listener that calls backLayout, onJoinStudy or gotoEvaluate. unbind reverses
 * this by nulling every field and removing the three listeners, and it may be called only once.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TrainingPlanDetailActivity_ViewBinding implements Unbinder {
    private TrainingPlanDetailActivity target;

    /**
     * Each clickable view is also held here so unbind can detach its listener after the activity's
     * fields are cleared.
     */
    private View view7f0900bc;

    private View view7f09041d;

    private View view7f090247;

    public TrainingPlanDetailActivity_ViewBinding(TrainingPlanDetailActivity target) {
        // Uses the decor view as the lookup root, so the content layout must already be inflated
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public TrainingPlanDetailActivity_ViewBinding(final TrainingPlanDetailActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // One lookup serves both the back_rl field and its click: the view is cast to
        // RelativeLayout for the field, and the same view then gets the listener.
        view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'backLayout'");
        target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
        view7f0900bc = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach backLayout.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backLayout();
            }
        });
        target.course_video_layout = Utils.findRequiredViewAsType(source, R.id.course_video_layout, "field 'course_video_layout'", RelativeLayout.class);
        target.course_tablayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'course_tablayout'", SmartTabLayout.class);
        target.course_viewpager = Utils.findRequiredViewAsType(source, R.id.course_viewpager, "field 'course_viewpager'", ViewPager.class);
        target.join_study_layout = Utils.findRequiredViewAsType(source, R.id.join_study_layout, "field 'join_study_layout'", LinearLayout.class);
        // join_study_tv is found and cast the same way; its listener calls onJoinStudy, which
        // hides the join layout and posts the join request.
        view = Utils.findRequiredView(source, R.id.join_study_tv, "field 'join_study_tv' and method 'onJoinStudy'");
        target.join_study_tv = Utils.castView(view, R.id.join_study_tv, "field 'join_study_tv'", TextView.class);
        view7f09041d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onJoinStudy();
            }
        });
        // evaluate_iv must be an ImageView; its listener opens the evaluation screen through
        // gotoEvaluate.
        view = Utils.findRequiredView(source, R.id.evaluate_iv, "field 'evaluate_iv' and method 'gotoEvaluate'");
        target.evaluate_iv = Utils.castView(view, R.id.evaluate_iv, "field 'evaluate_iv'", ImageView.class);
        view7f090247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoEvaluate();
            }
        });
    }

    @Override
    public void unbind() {
        TrainingPlanDetailActivity target = this.target;
        // Calling unbind twice throws here instead of reaching listener fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.back_rl = null;
        target.course_video_layout = null;
        target.course_tablayout = null;
        target.course_viewpager = null;
        target.join_study_layout = null;
        target.join_study_tv = null;
        target.evaluate_iv = null;

        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
        view7f09041d.setOnClickListener(null);
        view7f09041d = null;
        view7f090247.setOnClickListener(null);
        view7f090247 = null;
    }
}

/*
 * Wires the activity's views and back click for ButterKnife. The constructor looks up each
 * required view in source and throws if one is missing or has the wrong type; unbind later clears
 * those fields and the listener. The one-argument constructor uses the window's decor view as
 * source, so the activity's content must already be set.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class StudyPlanListActivity_ViewBinding implements Unbinder {
    private StudyPlanListActivity target;

    /**
     * Kept so unbind can remove the click listener it installed on the back view.
     */
    private View view7f0900bc;

    public StudyPlanListActivity_ViewBinding(StudyPlanListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StudyPlanListActivity_ViewBinding(final StudyPlanListActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.training_plan_tablayout = Utils.findRequiredViewAsType(source, R.id.training_plan_tablayout, "field 'training_plan_tablayout'", SmartTabLayout.class);
        target.study_plan_viewpager = Utils.findRequiredViewAsType(source, R.id.training_plan_viewpager, "field 'study_plan_viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'back'");
        view7f0900bc = view;
        // A DebouncingOnClickListener collapses rapid repeated taps, so back runs once per burst
        // rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        StudyPlanListActivity target = this.target;
        // A second unbind call fails loudly here instead of touching views that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.training_plan_tablayout = null;
        target.study_plan_viewpager = null;

        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
    }
}

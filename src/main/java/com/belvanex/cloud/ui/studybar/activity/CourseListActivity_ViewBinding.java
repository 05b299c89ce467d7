/*
 * Binds CourseListActivity's annotated fields and its two click handlers to views in the source
 * hierarchy, and unbind reverses this. right_iv serves both as a stored field and as the
 * gotoSearch trigger. back_rl only receives a listener that calls back and is never stored in the
 * activity.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CourseListActivity_ViewBinding implements Unbinder {
    private CourseListActivity target;

    private View view2131298230;
    private View view2131296444;

    /**
     * Searches the window's decor view, so the activity's content view must already be set.
     */
    public CourseListActivity_ViewBinding(CourseListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'gotoSearch'");
        target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
        view2131298230 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoSearch();
            }
        });
        // No cast is needed because bottom_line is declared as a plain View.
        target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
        target.course_list_tablayout = Utils.findRequiredViewAsType(source, R.id.course_list_tablayout, "field 'course_list_tablayout'", SmartTabLayout.class);
        target.course_list_viewpager = Utils.findRequiredViewAsType(source, R.id.course_list_viewpager, "field 'course_list_viewpager'", ViewPager.class);
        target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
        // back_rl has no field in the activity; the view is kept only in view2131296444 so unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'back'");
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Clears the fields, then removes both listeners. A second call throws because target is
     * already null.
     */
    @Override
    public void unbind() {
        CourseListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.right_iv = null;
        target.bottom_line = null;
        target.course_list_tablayout = null;
        target.course_list_viewpager = null;
        target.rl_noData = null;

        // Removing the listeners drops each view's reference to the activity captured by the
        // anonymous listener.
        view2131298230.setOnClickListener(null);
        view2131298230 = null;
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
    }
}

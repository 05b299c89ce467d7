/*
 * Binds the study bar fragment's views into its fields and makes two of them click targets, then
 * undoes all of it on unbind. The constructor looks up each view by id in the given source view
 * and fails if a view is missing or has the wrong type. The two "more" text views also get
 * debounced click listeners that call the fragment's gotoLiveMore and gotoCourseMore. unbind may
 * run only once: it nulls the fragment's fields and detaches both listeners, and a second call
 * throws.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class StudyBarFragment_ViewBinding implements Unbinder {
  private StudyBarFragment target;

  /**
   * Holds the live "more" view so that unbind can remove its click listener.
   */
  private View view2131298784;

  /**
   * Holds the course "more" view for the same reason.
   */
  private View view2131298780;

  public StudyBarFragment_ViewBinding(final StudyBarFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field or method in its error message if the id is absent, so a layout
    // without one of these views fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.study_live_more, "field 'study_live_more' and method 'gotoLiveMore'");
    target.study_live_more = Utils.castView(view, R.id.study_live_more, "field 'study_live_more'", TextView.class);
    view2131298784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLiveMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.study_course_more, "field 'study_course_more' and method 'gotoCourseMore'");
    target.study_course_more = Utils.castView(view, R.id.study_course_more, "field 'study_course_more'", TextView.class);
    view2131298780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCourseMore();
      }
    });
    target.study_live_recyclerview = Utils.findRequiredViewAsType(source, R.id.study_live_recyclerview, "field 'study_live_recyclerview'", RecyclerView.class);
    target.study_course_recyclerview = Utils.findRequiredViewAsType(source, R.id.study_course_recyclerview, "field 'study_course_recyclerview'", RecyclerView.class);
    target.study_main_layout = Utils.findRequiredViewAsType(source, R.id.study_main_layout, "field 'study_main_layout'", LinearLayout.class);
    target.study_live_layout = Utils.findRequiredViewAsType(source, R.id.study_live_layout, "field 'study_live_layout'", LinearLayout.class);
    target.study_course_layout = Utils.findRequiredViewAsType(source, R.id.study_course_layout, "field 'study_course_layout'", LinearLayout.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    target.sv_study = Utils.findRequiredViewAsType(source, R.id.sv_study, "field 'sv_study'", NestedScrollView.class);
    target.center_divider = Utils.findRequiredView(source, R.id.center_divider, "field 'center_divider'");
  }

  @Override
  public void unbind() {
    StudyBarFragment target = this.target;
    // Clearing target first is what makes a repeated unbind fail fast instead of touching a
    // fragment whose views are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.study_live_more = null;
    target.study_course_more = null;
    target.study_live_recyclerview = null;
    target.study_course_recyclerview = null;
    target.study_main_layout = null;
    target.study_live_layout = null;
    target.study_course_layout = null;
    target.iv_noData = null;
    target.sv_study = null;
    target.center_divider = null;

    // Removing the listeners drops their references to the fragment, whose view fields have just
    // been nulled.
    view2131298784.setOnClickListener(null);
    view2131298784 = null;
    view2131298780.setOnClickListener(null);
    view2131298780 = null;
  }
}

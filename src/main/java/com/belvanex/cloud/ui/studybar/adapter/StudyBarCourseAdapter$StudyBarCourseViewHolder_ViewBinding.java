/*
 * Finds the icon, name, rating and rating-count views of one course card and stores them in the
 * holder, and nulls them again on unbind. Binding has to happen in the holder's constructor before
 * initData runs.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

public class StudyBarCourseAdapter$StudyBarCourseViewHolder_ViewBinding implements Unbinder {
  private StudyBarCourseAdapter.StudyBarCourseViewHolder target;

  public StudyBarCourseAdapter$StudyBarCourseViewHolder_ViewBinding(
      StudyBarCourseAdapter.StudyBarCourseViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view's class does not match.
    target.courseIcon = Utils.findRequiredViewAsType(source, R.id.course_icon, "field 'courseIcon'", RoundRectImageView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.courseEvaluateTv = Utils.findRequiredViewAsType(source, R.id.course_evaluate_tv, "field 'courseEvaluateTv'", TextView.class);
    target.courseEvaluateNumberTv = Utils.findRequiredViewAsType(source, R.id.course_evaluate_number_tv, "field 'courseEvaluateNumberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyBarCourseAdapter.StudyBarCourseViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseIcon = null;
    target.courseNameTv = null;
    target.courseEvaluateTv = null;
    target.courseEvaluateNumberTv = null;
  }
}

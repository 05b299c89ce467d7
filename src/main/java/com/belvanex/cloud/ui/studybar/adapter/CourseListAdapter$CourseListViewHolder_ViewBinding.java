/*
 * Finds the course row holder's icon, status badge, name, rating and head-count views in its item
 * layout and assigns them to the holder's fields; unbind clears them. A missing id or a view of
 * the wrong class makes the lookup throw with the field name in the message. unbind throws if
 * called a second time.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

public class CourseListAdapter$CourseListViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind.
   */
  private CourseListAdapter.CourseListViewHolder target;

  @UiThread
  public CourseListAdapter$CourseListViewHolder_ViewBinding(CourseListAdapter.CourseListViewHolder target,
      View source) {
    this.target = target;

    // courseIcon must be a RoundRectImageView; the holder loads the course image into it with
    // Glide.
    target.courseIcon = Utils.findRequiredViewAsType(source, R.id.course_icon, "field 'courseIcon'", RoundRectImageView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.courseEvaluateTv = Utils.findRequiredViewAsType(source, R.id.course_evaluate_tv, "field 'courseEvaluateTv'", TextView.class);
    target.courseEvaluateNumberTv = Utils.findRequiredViewAsType(source, R.id.course_evaluate_number_tv, "field 'courseEvaluateNumberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseListAdapter.CourseListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets a repeated unbind be caught by the check above.
    this.target = null;

    target.courseIcon = null;
    target.statusIv = null;
    target.courseNameTv = null;
    target.courseEvaluateTv = null;
    target.courseEvaluateNumberTv = null;
  }
}

/*
 * Binds the five views of one study-plan catalogue row into the fields of a
 * StudyPlanCatalogueItemAdapter.PlanCatalogueViewHolder and later releases them. The constructor
 * looks up each view by id under the source view and casts it to the field's widget type. unbind
 * then clears the fields and may run only once.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class StudyPlanCatalogueItemAdapter$PlanCatalogueViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, and that null also marks the bindings as
   * cleared.
   */
  private StudyPlanCatalogueItemAdapter.PlanCatalogueViewHolder target;

  @UiThread
  public StudyPlanCatalogueItemAdapter$PlanCatalogueViewHolder_ViewBinding(StudyPlanCatalogueItemAdapter.PlanCatalogueViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent under source or the
    // view is of another class, so every id must stay in the row layout.
    target.courseTypeTv = Utils.findRequiredViewAsType(source, R.id.course_type_tv, "field 'courseTypeTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.coursePlayStatusCb = Utils.findRequiredViewAsType(source, R.id.course_play_status_cb, "field 'coursePlayStatusCb'", CheckBox.class);
    target.courseStatusTv = Utils.findRequiredViewAsType(source, R.id.course_status_tv, "field 'courseStatusTv'", TextView.class);
    target.courseStatusTwoTv = Utils.findRequiredViewAsType(source, R.id.course_status_two_tv, "field 'courseStatusTwoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanCatalogueItemAdapter.PlanCatalogueViewHolder target = this.target;
    // A second unbind call throws instead of doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the holder with no references to the row's views.
    target.courseTypeTv = null;
    target.courseNameTv = null;
    target.coursePlayStatusCb = null;
    target.courseStatusTv = null;
    target.courseStatusTwoTv = null;
  }
}

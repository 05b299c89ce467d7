/*
 * Binds the six text views of an offline course row into the fields of a
 * TrainingPlanCatalogueItemAdapter.PlanCatalogueViewHolder and clears them in unbind. The views
 * hold the name, status, lecturer, location, start and end. Each id must be found under the source
 * view, and unbind may run only once.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class TrainingPlanCatalogueItemAdapter$PlanCatalogueViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set back to null on unbind, and that null is checked to reject a
   * second call.
   */
  private TrainingPlanCatalogueItemAdapter.PlanCatalogueViewHolder target;

  @UiThread
  public TrainingPlanCatalogueItemAdapter$PlanCatalogueViewHolder_ViewBinding(TrainingPlanCatalogueItemAdapter.PlanCatalogueViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or the view is not a TextView.
    // The item_training_plan_catalogue_item layout that the adapter inflates must therefore keep
    // all six ids.
    target.offline_course_name = Utils.findRequiredViewAsType(source, R.id.offline_course_name, "field 'offline_course_name'", TextView.class);
    target.offline_course_status = Utils.findRequiredViewAsType(source, R.id.offline_course_status, "field 'offline_course_status'", TextView.class);
    target.offline_course_lecture = Utils.findRequiredViewAsType(source, R.id.offline_course_lecture, "field 'offline_course_lecture'", TextView.class);
    target.offline_course_location = Utils.findRequiredViewAsType(source, R.id.offline_course_location, "field 'offline_course_location'", TextView.class);
    target.offline_course_start_date = Utils.findRequiredViewAsType(source, R.id.offline_course_start_date, "field 'offline_course_start_date'", TextView.class);
    target.offline_course_end_date = Utils.findRequiredViewAsType(source, R.id.offline_course_end_date, "field 'offline_course_end_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingPlanCatalogueItemAdapter.PlanCatalogueViewHolder target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder keeps no references to the row's views.
    target.offline_course_name = null;
    target.offline_course_status = null;
    target.offline_course_lecture = null;
    target.offline_course_location = null;
    target.offline_course_start_date = null;
    target.offline_course_end_date = null;
  }
}

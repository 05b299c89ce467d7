/*
 * Connects a training-plan list row's views to its view holder and releases them again. The
 * constructor finds the icon, name and date views by id in the row view and assigns them to the
 * holder's fields. Call unbind() at most once; after it, the holder's fields are null.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

public class TrainingPlanListAdapter$StudyPlanListViewHolder_ViewBinding implements Unbinder {
  private TrainingPlanListAdapter.StudyPlanListViewHolder target;

  @UiThread
  public TrainingPlanListAdapter$StudyPlanListViewHolder_ViewBinding(
      TrainingPlanListAdapter.StudyPlanListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row layout lacks the id or the view is not of the given
    // class, so the layout must contain all three ids.
    target.item_plan_icon = Utils.findRequiredViewAsType(source, R.id.item_plan_icon, "field 'item_plan_icon'", RoundRectImageView.class);
    target.item_plan_name = Utils.findRequiredViewAsType(source, R.id.item_plan_name, "field 'item_plan_name'", TextView.class);
    target.item_plan_date = Utils.findRequiredViewAsType(source, R.id.item_plan_date, "field 'item_plan_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingPlanListAdapter.StudyPlanListViewHolder target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_plan_icon = null;
    target.item_plan_name = null;
    target.item_plan_date = null;
  }
}

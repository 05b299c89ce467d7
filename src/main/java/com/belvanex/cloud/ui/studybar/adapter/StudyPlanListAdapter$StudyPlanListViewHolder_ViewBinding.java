/*
 * Binds the four views of a study-plan list row into the fields of a
 * StudyPlanListAdapter.StudyPlanListViewHolder and clears them in unbind. The views are a
 * RoundRectImageView and three text views. The source view must contain all four ids, and unbind
 * may be called only once.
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

public class StudyPlanListAdapter$StudyPlanListViewHolder_ViewBinding implements Unbinder {
  private StudyPlanListAdapter.StudyPlanListViewHolder target;

  @UiThread
  public StudyPlanListAdapter$StudyPlanListViewHolder_ViewBinding(StudyPlanListAdapter.StudyPlanListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another class.
    // For example, the icon must be a RoundRectImageView or a subclass of it.
    target.item_plan_icon = Utils.findRequiredViewAsType(source, R.id.item_plan_icon, "field 'item_plan_icon'", RoundRectImageView.class);
    target.item_plan_name = Utils.findRequiredViewAsType(source, R.id.item_plan_name, "field 'item_plan_name'", TextView.class);
    target.item_plan_date = Utils.findRequiredViewAsType(source, R.id.item_plan_date, "field 'item_plan_date'", TextView.class);
    target.item_plan_progress = Utils.findRequiredViewAsType(source, R.id.item_plan_progress, "field 'item_plan_progress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanListAdapter.StudyPlanListViewHolder target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_plan_icon = null;
    target.item_plan_name = null;
    target.item_plan_date = null;
    target.item_plan_progress = null;
  }
}

/*
 * Binds a training-plan group row's title text view and nested RecyclerView into a
 * TrainingPlanCatalogueAdapter.PlanCatalogueViewHolder, and releases both in unbind. Both ids must
 * exist under the source view, and a second unbind call throws.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class TrainingPlanCatalogueAdapter$PlanCatalogueViewHolder_ViewBinding implements Unbinder {
  private TrainingPlanCatalogueAdapter.PlanCatalogueViewHolder target;

  @UiThread
  public TrainingPlanCatalogueAdapter$PlanCatalogueViewHolder_ViewBinding(TrainingPlanCatalogueAdapter.PlanCatalogueViewHolder target,
      View source) {
    this.target = target;

    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'groupNameTv'", TextView.class);
    // Cast to RecyclerView, so the group_rv view must be a RecyclerView or a subclass, or the
    // constructor throws.
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_rv, "field 'groupRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingPlanCatalogueAdapter.PlanCatalogueViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so any later unbind call reaches the exception above.
    this.target = null;

    target.groupNameTv = null;
    target.groupRecyclerView = null;
  }
}

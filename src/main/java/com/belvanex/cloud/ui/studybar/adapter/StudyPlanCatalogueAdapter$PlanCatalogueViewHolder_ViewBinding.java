/*
 * Looks up the divider line, the group name text and the nested RecyclerView of one study-plan
 * group row and stores them in the holder. Unbind nulls them and throws if it is called a second
 * time.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class StudyPlanCatalogueAdapter$PlanCatalogueViewHolder_ViewBinding implements Unbinder {
  private StudyPlanCatalogueAdapter.PlanCatalogueViewHolder target;

  public StudyPlanCatalogueAdapter$PlanCatalogueViewHolder_ViewBinding(
      StudyPlanCatalogueAdapter.PlanCatalogueViewHolder target, View source) {
    this.target = target;

    // Fetched as a plain View because only its visibility is changed, so any view class at this id
    // passes the lookup.
    target.planLine = Utils.findRequiredView(source, R.id.plan_line, "field 'planLine'");
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.item_plan_catalogue_name_tv, "field 'groupNameTv'", TextView.class);
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_plan_catalogue_rv, "field 'groupRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyPlanCatalogueAdapter.PlanCatalogueViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planLine = null;
    target.groupNameTv = null;
    target.groupRecyclerView = null;
  }
}

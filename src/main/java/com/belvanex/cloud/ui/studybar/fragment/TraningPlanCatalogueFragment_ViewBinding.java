/*
 * Connects the catalogue fragment's annotated fields to its views: the constructor looks up each
 * required view by id in the given root and casts it into its field, and unbind clears the fields
 * again.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class TraningPlanCatalogueFragment_ViewBinding implements Unbinder {
  private TraningPlanCatalogueFragment target;

  public TraningPlanCatalogueFragment_ViewBinding(TraningPlanCatalogueFragment target,
      View source) {
    this.target = target;

    target.plan_catalogue_recyclerview = Utils.findRequiredViewAsType(source, R.id.plan_catalogue_recyclerview, "field 'plan_catalogue_recyclerview'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    TraningPlanCatalogueFragment target = this.target;
    // A second unbind fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plan_catalogue_recyclerview = null;
    target.iv_noData = null;
  }
}

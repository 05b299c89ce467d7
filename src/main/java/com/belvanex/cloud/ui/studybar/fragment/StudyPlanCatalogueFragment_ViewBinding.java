/*
 * Binds the catalogue fragment's recycler view and no-data image by id, failing if either is
 * missing or has another type, and nulls both fields on unbind, which may run only once before it
 * throws.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class StudyPlanCatalogueFragment_ViewBinding implements Unbinder {
  private StudyPlanCatalogueFragment target;

  public StudyPlanCatalogueFragment_ViewBinding(StudyPlanCatalogueFragment target, View source) {
    this.target = target;

    target.plan_catalogue_recyclerview = Utils.findRequiredViewAsType(source, R.id.plan_catalogue_recyclerview, "field 'plan_catalogue_recyclerview'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudyPlanCatalogueFragment target = this.target;
    // Clearing target first is what makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plan_catalogue_recyclerview = null;
    target.iv_noData = null;
  }
}

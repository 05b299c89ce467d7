/*
 * Binds the completed-plans fragment's swipe list and no-data image by id, failing if either is
 * absent or has another type. On unbind it nulls both fields, and a second unbind throws because
 * target is cleared first.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

public class StudyPlanCompletedFragment_ViewBinding implements Unbinder {
  private StudyPlanCompletedFragment target;

  public StudyPlanCompletedFragment_ViewBinding(StudyPlanCompletedFragment target, View source) {
    this.target = target;

    target.plan_recyclerview = Utils.findRequiredViewAsType(source, R.id.plan_recyclerview, "field 'plan_recyclerview'", SwipeRecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudyPlanCompletedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plan_recyclerview = null;
    target.iv_noData = null;
  }
}

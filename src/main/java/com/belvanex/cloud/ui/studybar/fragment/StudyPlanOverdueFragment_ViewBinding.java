package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

/**
 * Fills the fragment's two view fields from the inflated layout. A missing id or wrong view type
 * makes findRequiredViewAsType throw.
 */
public class StudyPlanOverdueFragment_ViewBinding implements Unbinder {
  private StudyPlanOverdueFragment target;

  @UiThread
  public StudyPlanOverdueFragment_ViewBinding(StudyPlanOverdueFragment target, View source) {
    this.target = target;

    target.plan_recyclerview = Utils.findRequiredViewAsType(source, R.id.plan_recyclerview, "field 'plan_recyclerview'", SwipeRecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Afterwards both view fields are null, so code using them must run
    // only while bound.
    StudyPlanOverdueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plan_recyclerview = null;
    target.iv_noData = null;
  }
}

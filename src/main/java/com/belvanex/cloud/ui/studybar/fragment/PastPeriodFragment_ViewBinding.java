/*
 * Binds the past-record list view and the no-data image of a PastPeriodFragment from its root
 * view. Both views are required lookups, and unbind clears both fields and the stored fragment.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PastPeriodFragment_ViewBinding implements Unbinder {
  private PastPeriodFragment target;

  public PastPeriodFragment_ViewBinding(PastPeriodFragment target, View source) {
    this.target = target;

    target.past_recyclerview = Utils.findRequiredViewAsType(source, R.id.past_recyclerview, "field 'past_recyclerview'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    PastPeriodFragment target = this.target;
    // Calling unbind twice fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.past_recyclerview = null;
    target.iv_noData = null;
  }
}

/*
 * Binds DepartmentDynamicFragment's recycler list and its no-data image to views found under a
 * given root view, and later releases them. The constructor looks both up once. unbind must then
 * run exactly once, because a second call throws.
 */
package com.belvanex.cloud.ui.colleague.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

public class DepartmentDynamicFragment_ViewBinding implements Unbinder {
  private DepartmentDynamicFragment target;

  public DepartmentDynamicFragment_ViewBinding(DepartmentDynamicFragment target, View source) {
    this.target = target;

    target.my_department_dynamic_recyclerview = Utils.findRequiredViewAsType(source, R.id.my_department_dynamic_recyclerview, "field 'my_department_dynamic_recyclerview'", SwipeRecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    DepartmentDynamicFragment target = this.target;
    // Because target is kept only until unbind, a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_department_dynamic_recyclerview = null;
    target.iv_noData = null;
  }
}

/*
 * Binds MyDynamicFragment's recycler list and its no-data image to views under a root view. unbind
 * drops those references and refuses a second call.
 */
package com.belvanex.cloud.ui.colleague.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

public class MyDynamicFragment_ViewBinding implements Unbinder {
  private MyDynamicFragment target;

  public MyDynamicFragment_ViewBinding(MyDynamicFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if its view is of another type, and
    // the error names the field it was filling.
    target.my_dynamic_recyclerview = Utils.findRequiredViewAsType(source, R.id.my_dynamic_recyclerview, "field 'my_dynamic_recyclerview'", SwipeRecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_dynamic_recyclerview = null;
    target.iv_noData = null;
  }
}

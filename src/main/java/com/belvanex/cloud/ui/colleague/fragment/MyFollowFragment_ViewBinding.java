/*
 * Binds MyFollowFragment's recycler list and its no-data image to views under a root view. unbind
 * nulls both fields and throws if called again.
 */
package com.belvanex.cloud.ui.colleague.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

public class MyFollowFragment_ViewBinding implements Unbinder {
  private MyFollowFragment target;

  public MyFollowFragment_ViewBinding(MyFollowFragment target, View source) {
    this.target = target;

    target.my_follow_recyclerview = Utils.findRequiredViewAsType(source, R.id.my_follow_recyclerview, "field 'my_follow_recyclerview'", SwipeRecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields, so the fragment is no longer held
    // from here even if it lives on.
    this.target = null;

    target.my_follow_recyclerview = null;
    target.iv_noData = null;
  }
}

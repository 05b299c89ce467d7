/*
 * Binds ForwardListActivity's views with Butter Knife. It finds the title text and the list
 * container in a root view and stores them in the activity's fields. It also routes clicks on the
 * title back icon to onViewClicked. unbind() undoes all of this once.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ForwardListActivity_ViewBinding implements Unbinder {
  private ForwardListActivity target;

  /**
   * Keeps the back icon so unbind can detach its click listener.
   */
  private View view7f0900bc;

  public ForwardListActivity_ViewBinding(ForwardListActivity target) {
    // This form uses the window's decor view as the root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ForwardListActivity_ViewBinding(final ForwardListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.flMessageList = Utils.findRequiredViewAsType(source, R.id.fl_messageList, "field 'flMessageList'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_common_title_back, "method 'onViewClicked'");
    view7f0900bc = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForwardListActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of acting on null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.flMessageList = null;

    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

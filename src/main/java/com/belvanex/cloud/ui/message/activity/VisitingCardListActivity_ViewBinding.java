/*
 * ButterKnife binder for the card picker. It binds the title view to titleTv and passes debounced
 * clicks on the back view to onViewClicked with the clicked view, which the activity matches by
 * id. unbind clears the field and the listener and throws if called twice.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class VisitingCardListActivity_ViewBinding implements Unbinder {
  private VisitingCardListActivity target;

  private View view7f0900bc;

  public VisitingCardListActivity_ViewBinding(VisitingCardListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public VisitingCardListActivity_ViewBinding(VisitingCardListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The string names the bound method for the error thrown when back_tv is missing.
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'onViewClicked'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VisitingCardListActivity target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

/*
 * Connects DissolveCompanyConfirmActivity to its layout. It binds title_tv and attaches debouncing
 * click listeners, so iv_back calls finishCurrentView() and dissolve_tv calls dissolveCompany().
 * unbind() may run only once; it clears the field and detaches both listeners.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class DissolveCompanyConfirmActivity_ViewBinding implements Unbinder {
  private DissolveCompanyConfirmActivity target;

  /**
   * The iv_back view, held only so unbind can remove its listener.
   */
  private View view7f0900bc;

  /**
   * The dissolve_tv view, held for the same reason.
   */
  private View view7f0900fb;

  /**
   * Uses the activity's window decor view as the root for the lookups.
   */
  public DissolveCompanyConfirmActivity_ViewBinding(DissolveCompanyConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DissolveCompanyConfirmActivity_ViewBinding(final DissolveCompanyConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishCurrentView'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.dissolve_tv, "method 'dissolveCompany'");
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dissolveCompany();
      }
    });
  }

  @Override
  public void unbind() {
    DissolveCompanyConfirmActivity target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;

    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
  }
}

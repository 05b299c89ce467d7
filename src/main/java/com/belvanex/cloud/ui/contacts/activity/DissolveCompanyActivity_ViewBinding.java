/*
 * Connects DissolveCompanyActivity to its layout. It finds the activity's five view fields under
 * the source view and attaches click listeners, so right_tv calls save() and iv_back calls
 * finishCurrentView(). The one-argument constructor uses the activity's window decor view as the
 * source. unbind() reverses this once by nulling the fields and detaching the listeners.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class DissolveCompanyActivity_ViewBinding implements Unbinder {
  private DissolveCompanyActivity target;

  /**
   * The right_tv view, kept so unbind can detach its listener.
   */
  private View view7f0907b8;

  /**
   * The iv_back view, kept for the same reason; the activity has no field for it.
   */
  private View view7f0900bc;

  public DissolveCompanyActivity_ViewBinding(DissolveCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DissolveCompanyActivity_ViewBinding(final DissolveCompanyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.recycle_dissolve_reason = Utils.findRequiredViewAsType(source, R.id.recycle_dissolve_reason, "field 'recycle_dissolve_reason'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'save'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view7f0907b8 = view;
    // The debouncing listener drops taps that arrive too close together, guarding against a double
    // save().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.et_supplement_reason = Utils.findRequiredViewAsType(source, R.id.et_supplement_reason, "field 'et_supplement_reason'", EditText.class);
    target.tv_select_dissolve_reason = Utils.findRequiredViewAsType(source, R.id.tv_select_dissolve_reason, "field 'tv_select_dissolve_reason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishCurrentView'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    DissolveCompanyActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.recycle_dissolve_reason = null;
    target.right_tv = null;
    target.et_supplement_reason = null;
    target.tv_select_dissolve_reason = null;

    view7f0907b8.setOnClickListener(null);
    view7f0907b8 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

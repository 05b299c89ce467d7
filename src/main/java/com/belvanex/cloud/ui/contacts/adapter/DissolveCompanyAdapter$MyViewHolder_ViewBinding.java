/*
 * Links the reason check box and reason text fields of DissolveCompanyAdapter.MyViewHolder to
 * views found in a row. It throws at construction if either view is absent or of the wrong type,
 * and sets both fields to null on unbind.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class DissolveCompanyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DissolveCompanyAdapter.MyViewHolder target;

  public DissolveCompanyAdapter$MyViewHolder_ViewBinding(
      DissolveCompanyAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.cb_dissolve_reason = Utils.findRequiredViewAsType(source, R.id.cb_dissolve_reason, "field 'cb_dissolve_reason'", CheckBox.class);
    target.tv_dissolve_reason = Utils.findRequiredViewAsType(source, R.id.tv_dissolve_reason, "field 'tv_dissolve_reason'", TextView.class);
  }

  @Override
  public void unbind() {
    DissolveCompanyAdapter.MyViewHolder target = this.target;
    // Calling unbind() a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_dissolve_reason = null;
    target.tv_dissolve_reason = null;
  }
}

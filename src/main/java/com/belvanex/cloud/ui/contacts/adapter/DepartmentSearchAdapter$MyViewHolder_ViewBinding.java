/*
 * Fills the check box and office name fields of DepartmentSearchAdapter.MyViewHolder from a row
 * view, and sets them to null on unbind. A view that is missing from the layout or of another
 * class makes the constructor fail.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class DepartmentSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DepartmentSearchAdapter.MyViewHolder target;

  public DepartmentSearchAdapter$MyViewHolder_ViewBinding(
      DepartmentSearchAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.item_check_box = Utils.findRequiredViewAsType(source, R.id.item_check_box, "field 'item_check_box'", CheckBox.class);
    target.item_office_name = Utils.findRequiredViewAsType(source, R.id.item_office_name, "field 'item_office_name'", TextView.class);
  }

  @Override
  public void unbind() {
    DepartmentSearchAdapter.MyViewHolder target = this.target;
    // A second unbind() throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_check_box = null;
    target.item_office_name = null;
  }
}

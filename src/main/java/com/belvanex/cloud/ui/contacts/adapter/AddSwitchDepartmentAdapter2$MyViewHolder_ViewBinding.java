/*
 * Looks up the department-name TextView of an AddSwitchDepartmentAdapter2 row holder by id when
 * the binding is created, and clears it in unbind.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddSwitchDepartmentAdapter2$MyViewHolder_ViewBinding implements Unbinder {
  private AddSwitchDepartmentAdapter2.MyViewHolder target;

  @UiThread
  public AddSwitchDepartmentAdapter2$MyViewHolder_ViewBinding(
      AddSwitchDepartmentAdapter2.MyViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view is not a TextView.
    target.tv_departmentName = Utils.findRequiredViewAsType(source, R.id.tv_departmentName, "field 'tv_departmentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSwitchDepartmentAdapter2.MyViewHolder target = this.target;
    // A second unbind throws; target is cleared first so the holder can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_departmentName = null;
  }
}

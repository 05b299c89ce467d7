/*
 * Binds the department-name and tv_more views of DepartmentNameAdapter.MyViewHolder from a row
 * view, and releases them on unbind. A view that is missing or of the wrong class fails in the
 * constructor.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class DepartmentNameAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DepartmentNameAdapter.MyViewHolder target;

  public DepartmentNameAdapter$MyViewHolder_ViewBinding(
      DepartmentNameAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tv_department_name = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tv_department_name'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  @Override
  public void unbind() {
    DepartmentNameAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_department_name = null;
    target.tv_more = null;
  }
}

/*
 * Binds the single position-name text view of an AddDepartmentPositionItemAdapter row holder and
 * nulls it on unbind. Repeating unbind throws, because the target reference is cleared the first
 * time.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddDepartmentPositionItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AddDepartmentPositionItemAdapter.MyViewHolder target;

  @UiThread
  public AddDepartmentPositionItemAdapter$MyViewHolder_ViewBinding(
      AddDepartmentPositionItemAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no such id or the view is not a TextView.
    target.tv_position_name = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'tv_position_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDepartmentPositionItemAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_position_name = null;
  }
}

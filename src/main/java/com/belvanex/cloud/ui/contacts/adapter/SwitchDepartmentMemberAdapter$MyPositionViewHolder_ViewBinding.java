/*
 * Connects a MyPositionViewHolder to its row view: the constructor looks up the checkbox and the
 * position text by id and stores them in the holder's fields, and unbind nulls those fields and
 * drops its reference to the holder.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SwitchDepartmentMemberAdapter$MyPositionViewHolder_ViewBinding implements Unbinder {
  private SwitchDepartmentMemberAdapter.MyPositionViewHolder target;

  public SwitchDepartmentMemberAdapter$MyPositionViewHolder_ViewBinding(
      SwitchDepartmentMemberAdapter.MyPositionViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when the view is missing or
    // has another type.
    target.cb_addFriend = Utils.findRequiredViewAsType(source, R.id.cb_addFriend, "field 'cb_addFriend'", CheckBox.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchDepartmentMemberAdapter.MyPositionViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_addFriend = null;
    target.tv_position = null;
  }
}

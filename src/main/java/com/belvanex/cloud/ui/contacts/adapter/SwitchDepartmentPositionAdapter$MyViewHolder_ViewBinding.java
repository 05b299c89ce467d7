/*
 * Wires the checkbox and position label of a SwitchDepartmentPositionAdapter.MyViewHolder to the
 * views with those ids in its row, and clears them later. The constructor fails if either id is
 * absent or holds another type. unbind empties target before the fields, so it works only once.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SwitchDepartmentPositionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SwitchDepartmentPositionAdapter.MyViewHolder target;

  public SwitchDepartmentPositionAdapter$MyViewHolder_ViewBinding(
      SwitchDepartmentPositionAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup passes the field's name so that a failed lookup's error message says which field
    // it was.
    target.cb_addFriend = Utils.findRequiredViewAsType(source, R.id.cb_addFriend, "field 'cb_addFriend'", CheckBox.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchDepartmentPositionAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_addFriend = null;
    target.tv_position = null;
  }
}

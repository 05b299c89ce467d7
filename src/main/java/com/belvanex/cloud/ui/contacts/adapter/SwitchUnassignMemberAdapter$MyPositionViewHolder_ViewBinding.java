/*
 * Points the checkbox and position label fields of a
 * SwitchUnassignMemberAdapter.MyPositionViewHolder at the views with those ids in its row, failing
 * at once if either is missing or of another type. unbind nulls both fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SwitchUnassignMemberAdapter$MyPositionViewHolder_ViewBinding implements Unbinder {
  private SwitchUnassignMemberAdapter.MyPositionViewHolder target;

  public SwitchUnassignMemberAdapter$MyPositionViewHolder_ViewBinding(
      SwitchUnassignMemberAdapter.MyPositionViewHolder target, View source) {
    this.target = target;

    target.cb_addFriend = Utils.findRequiredViewAsType(source, R.id.cb_addFriend, "field 'cb_addFriend'", CheckBox.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchUnassignMemberAdapter.MyPositionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_addFriend = null;
    target.tv_position = null;
  }
}

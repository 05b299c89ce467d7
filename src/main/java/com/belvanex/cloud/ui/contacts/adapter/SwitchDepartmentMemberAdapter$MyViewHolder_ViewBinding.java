/*
 * Connects a MyViewHolder to the row view of one person. The constructor finds eight child views
 * by id and assigns them into the holder's fields: the avatar image, the row layout, the checkbox
 * and five text views. findRequiredViewAsType throws if a view is absent or is not of the asked
 * type, and names the field in its message. unbind takes the held target, clears this binding's
 * reference before touching the fields, and then nulls each view field in turn.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SwitchDepartmentMemberAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SwitchDepartmentMemberAdapter.MyViewHolder target;

  public SwitchDepartmentMemberAdapter$MyViewHolder_ViewBinding(
      SwitchDepartmentMemberAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", ImageView.class);
    target.rel_main = Utils.findRequiredViewAsType(source, R.id.rel_main, "field 'rel_main'", RelativeLayout.class);
    target.cb_addFriend = Utils.findRequiredViewAsType(source, R.id.cb_addFriend, "field 'cb_addFriend'", CheckBox.class);
    target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_headName, "field 'tv_headName'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_manager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tv_manager'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_part_time_jod = Utils.findRequiredViewAsType(source, R.id.tv_part_time_jod, "field 'tv_part_time_jod'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchDepartmentMemberAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the null check above and throws instead of nulling
    // the fields twice.
    this.target = null;

    target.iv_headImage = null;
    target.rel_main = null;
    target.cb_addFriend = null;
    target.tv_headName = null;
    target.tv_name = null;
    target.tv_manager = null;
    target.tv_position = null;
    target.tv_part_time_jod = null;
  }
}

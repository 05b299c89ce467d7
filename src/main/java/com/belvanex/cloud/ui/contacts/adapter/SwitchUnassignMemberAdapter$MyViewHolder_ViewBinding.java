/*
 * Points the six view fields of a SwitchUnassignMemberAdapter.MyViewHolder at the views with
 * matching ids in a member row, and clears them on unbind. Each lookup throws if its id is missing
 * or holds another view type, so the layout inflated for member rows must carry all six.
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

public class SwitchUnassignMemberAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SwitchUnassignMemberAdapter.MyViewHolder target;

  public SwitchUnassignMemberAdapter$MyViewHolder_ViewBinding(
      SwitchUnassignMemberAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order, and the first one that fails stops the rest.
    target.rel_main = Utils.findRequiredViewAsType(source, R.id.rel_main, "field 'rel_main'", RelativeLayout.class);
    target.cb_addFriend = Utils.findRequiredViewAsType(source, R.id.cb_addFriend, "field 'cb_addFriend'", CheckBox.class);
    target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_headName, "field 'tv_headName'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_manager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tv_manager'", TextView.class);
    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SwitchUnassignMemberAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so unbind works once and a later call throws rather
    // than silently clearing nothing.
    this.target = null;

    target.rel_main = null;
    target.cb_addFriend = null;
    target.tv_headName = null;
    target.tv_name = null;
    target.tv_manager = null;
    target.iv_headImage = null;
  }
}

/*
 * Connects the avatar and name fields of a GroupSettingMemberHeadImageAdapter.MyViewHolder to
 * views in an inflated tile by resource id and type. unbind clears both fields and throws if it is
 * called a second time.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class GroupSettingMemberHeadImageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private GroupSettingMemberHeadImageAdapter.MyViewHolder target;

  public GroupSettingMemberHeadImageAdapter$MyViewHolder_ViewBinding(
      GroupSettingMemberHeadImageAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup throw an exception naming the
    // quoted field.
    target.iv_memberHead = Utils.findRequiredViewAsType(source, R.id.iv_member_head, "field 'iv_memberHead'", ImageView.class);
    target.tv_memberName = Utils.findRequiredViewAsType(source, R.id.tv_memberName, "field 'tv_memberName'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupSettingMemberHeadImageAdapter.MyViewHolder target = this.target;
    // A repeated unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_memberHead = null;
    target.tv_memberName = null;
  }
}

/*
 * Connects the checkbox, avatar and name fields of a GroupMemberListDelAdapter.ViewHolder to views
 * in an inflated row, found by resource id and type. unbind nulls them later and can be called
 * only once.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class GroupMemberListDelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupMemberListDelAdapter.ViewHolder target;

  public GroupMemberListDelAdapter$ViewHolder_ViewBinding(GroupMemberListDelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field if the view is missing
    // or has another type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.member_checkBox, "field 'checkBox'", CheckBox.class);
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.member_headImageView, "field 'headImageView'", CircularImage.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.member_memberName, "field 'memberName'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupMemberListDelAdapter.ViewHolder target = this.target;
    // The target is dropped before the fields are cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.headImageView = null;
    target.memberName = null;
  }
}

/*
 * Connects the five view fields of a GroupMemberListAdapter.MemberHolder to the child views of an
 * inflated row, looking each one up by resource id and expected type. The constructor fills them
 * at once, and unbind nulls them again. unbind can run only once, because it drops its reference
 * to the holder first.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class GroupMemberListAdapter$MemberHolder_ViewBinding implements Unbinder {
  private GroupMemberListAdapter.MemberHolder target;

  public GroupMemberListAdapter$MemberHolder_ViewBinding(GroupMemberListAdapter.MemberHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent from the row
    // or the view has another type, so a layout mismatch shows up when the holder is built.
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.contact_headImageView, "field 'headImageView'", CircularImage.class);
    target.shortName = Utils.findRequiredViewAsType(source, R.id.contact_shortName, "field 'shortName'", TextView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.contact_memberName, "field 'memberName'", TextView.class);
    target.memberRemaks = Utils.findRequiredViewAsType(source, R.id.member_remark, "field 'memberRemaks'", TextView.class);
    target.memberPosition = Utils.findRequiredViewAsType(source, R.id.member_position, "field 'memberPosition'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupMemberListAdapter.MemberHolder target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImageView = null;
    target.shortName = null;
    target.memberName = null;
    target.memberRemaks = null;
    target.memberPosition = null;
  }
}

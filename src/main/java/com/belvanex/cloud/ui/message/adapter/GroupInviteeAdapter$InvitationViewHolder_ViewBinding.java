/*
 * Binds GroupInviteeAdapter's row holder to its head image and name views by id, and unbind clears
 * both fields. A second unbind throws because target is already null.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class GroupInviteeAdapter$InvitationViewHolder_ViewBinding implements Unbinder {
  private GroupInviteeAdapter.InvitationViewHolder target;

  public GroupInviteeAdapter$InvitationViewHolder_ViewBinding(
      GroupInviteeAdapter.InvitationViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw with the quoted description.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", CircularImage.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupInviteeAdapter.InvitationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.nameTv = null;
  }
}

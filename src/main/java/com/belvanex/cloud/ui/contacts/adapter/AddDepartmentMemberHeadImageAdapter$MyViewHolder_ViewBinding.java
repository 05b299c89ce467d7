/*
 * Binds the head image and name views of an AddDepartmentMemberHeadImageAdapter row holder and
 * clears them on unbind. A second unbind throws, because the target is already null.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddDepartmentMemberHeadImageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AddDepartmentMemberHeadImageAdapter.MyViewHolder target;

  @UiThread
  public AddDepartmentMemberHeadImageAdapter$MyViewHolder_ViewBinding(
      AddDepartmentMemberHeadImageAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks these ids or they are of other view classes.
    target.iv_memberHead = Utils.findRequiredViewAsType(source, R.id.iv_member_head, "field 'iv_memberHead'", ImageView.class);
    target.tv_memberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tv_memberName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDepartmentMemberHeadImageAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.iv_memberHead = null;
    target.tv_memberName = null;
  }
}

/*
 * Connects a NewFriendAdapter.MyViewHolder to the seven views of a new-friend row: the constructor
 * looks up each one by id and stores it in the holder's matching field, and unbind sets all seven
 * fields back to null.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class NewFriendAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NewFriendAdapter.MyViewHolder target;

  @UiThread
  public NewFriendAdapter$MyViewHolder_ViewBinding(NewFriendAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field from the description string when
    // the id is missing from the row or the view is not of the given class.
    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", ImageView.class);
    target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_headName, "field 'tv_headName'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_acceptStatus = Utils.findRequiredViewAsType(source, R.id.tv_acceptStatus, "field 'tv_acceptStatus'", TextView.class);
    target.btn_accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btn_accept'", Button.class);
    target.ll_item_new_friend = Utils.findRequiredViewAsType(source, R.id.ll_item_new_friend, "field 'll_item_new_friend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendAdapter.MyViewHolder target = this.target;
    // Clearing the stored target before the fields makes any later unbind call stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_headImage = null;
    target.tv_headName = null;
    target.tv_name = null;
    target.tv_remark = null;
    target.tv_acceptStatus = null;
    target.btn_accept = null;
    target.ll_item_new_friend = null;
  }
}

/*
 * Points the five view fields of an UnassignedMemberAdapter.MyViewHolder at the views with those
 * ids in a member row, and nulls them again on unbind. Each lookup throws if its id is absent or
 * holds another view type, so the member layout must carry all five, and the first failure stops
 * the rest.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class UnassignedMemberAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private UnassignedMemberAdapter.MyViewHolder target;

  public UnassignedMemberAdapter$MyViewHolder_ViewBinding(
      UnassignedMemberAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_headName, "field 'tv_headName'", TextView.class);
    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_manager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tv_manager'", TextView.class);
  }

  @Override
  public void unbind() {
    UnassignedMemberAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so unbind works once and a second call throws.
    this.target = null;

    target.ll_main = null;
    target.tv_headName = null;
    target.iv_headImage = null;
    target.tv_name = null;
    target.tv_manager = null;
  }
}

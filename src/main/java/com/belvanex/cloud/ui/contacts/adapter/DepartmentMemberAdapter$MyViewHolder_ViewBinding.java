/*
 * Looks up each view the member row layout must hold and stores it in the matching field of
 * DepartmentMemberAdapter.MyViewHolder, then clears those fields again on unbind. All lookups
 * happen in the constructor, so a missing id or a view of another class fails right there rather
 * than at first use. It implements Butter Knife's Unbinder, and the held target also records
 * whether unbind may still run.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class DepartmentMemberAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DepartmentMemberAdapter.MyViewHolder target;

  public DepartmentMemberAdapter$MyViewHolder_ViewBinding(
      DepartmentMemberAdapter.MyViewHolder target, View source) {
    // Kept only so unbind() can reach the holder; it becomes null after the first unbind.
    this.target = target;

    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", ImageView.class);
    target.tv_headNoActive = Utils.findRequiredViewAsType(source, R.id.tv_headNoActive, "field 'tv_headNoActive'", TextView.class);
    target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_headName, "field 'tv_headName'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_manager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tv_manager'", TextView.class);
    target.tv_part_time_jod = Utils.findRequiredViewAsType(source, R.id.tv_part_time_jod, "field 'tv_part_time_jod'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
  }

  @Override
  public void unbind() {
    DepartmentMemberAdapter.MyViewHolder target = this.target;
    // A second unbind() lands here and throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main = null;
    target.iv_headImage = null;
    target.tv_headNoActive = null;
    target.tv_headName = null;
    target.tv_name = null;
    target.tv_manager = null;
    target.tv_part_time_jod = null;
    target.tv_position = null;
  }
}

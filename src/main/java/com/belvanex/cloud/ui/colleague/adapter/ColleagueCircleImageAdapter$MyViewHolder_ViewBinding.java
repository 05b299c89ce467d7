/*
 * Assigns an image row holder's picture and delete-icon fields from its item view and nulls them
 * on unbind; both lookups are required, so the row layout must contain each id as an ImageView.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ColleagueCircleImageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ColleagueCircleImageAdapter.MyViewHolder target;

  public ColleagueCircleImageAdapter$MyViewHolder_ViewBinding(
      ColleagueCircleImageAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColleagueCircleImageAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target already null and throws.
    this.target = null;

    target.iv_image = null;
    target.iv_delete = null;
  }
}

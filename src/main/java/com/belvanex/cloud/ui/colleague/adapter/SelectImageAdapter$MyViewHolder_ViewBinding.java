/*
 * Looks up the image and delete views of a picked-image row for SelectImageAdapter.MyViewHolder,
 * failing fast if either id is missing or of another type. Both fields are cleared on unbind,
 * which throws if called twice.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SelectImageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectImageAdapter.MyViewHolder target;

  public SelectImageAdapter$MyViewHolder_ViewBinding(SelectImageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectImageAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.iv_delete = null;
  }
}

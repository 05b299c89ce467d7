/*
 * Looks up, by id, the name TextView and the delete and edit ImageViews of an AddPositionAdapter
 * row holder when the binding is created, and clears them in unbind; ButterKnife.bind in
 * MyViewHolder reaches this class by its name.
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

public class AddPositionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AddPositionAdapter.MyViewHolder target;

  @UiThread
  public AddPositionAdapter$MyViewHolder_ViewBinding(AddPositionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view has another type.
    target.tv_positionName = Utils.findRequiredViewAsType(source, R.id.tv_positionName, "field 'tv_positionName'", TextView.class);
    target.iv_deletePosition = Utils.findRequiredViewAsType(source, R.id.iv_deletePosition, "field 'iv_deletePosition'", ImageView.class);
    target.iv_editPosition = Utils.findRequiredViewAsType(source, R.id.iv_editPosition, "field 'iv_editPosition'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPositionAdapter.MyViewHolder target = this.target;
    // A second unbind throws; target is cleared first so the holder is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_positionName = null;
    target.iv_deletePosition = null;
    target.iv_editPosition = null;
  }
}

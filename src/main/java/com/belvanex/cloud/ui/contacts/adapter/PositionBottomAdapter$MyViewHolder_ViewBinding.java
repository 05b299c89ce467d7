/*
 * Finds the single text view of a position row and stores it in tv_switch_child, then clears it on
 * unbind. The layout id is tv_switch_department_child, which differs from the field name.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PositionBottomAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PositionBottomAdapter.MyViewHolder target;

  public PositionBottomAdapter$MyViewHolder_ViewBinding(PositionBottomAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv_switch_child = Utils.findRequiredViewAsType(source, R.id.tv_switch_department_child, "field 'tv_switch_child'", TextView.class);
  }

  @Override
  public void unbind() {
    PositionBottomAdapter.MyViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_switch_child = null;
  }
}

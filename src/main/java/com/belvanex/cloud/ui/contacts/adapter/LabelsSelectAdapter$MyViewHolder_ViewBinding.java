/*
 * Looks up the group title, the nested grid and the more icon in a LabelsSelectAdapter row and
 * stores them on the holder. unbind clears all three fields and drops the target, and it throws
 * IllegalStateException if it is called twice. A missing view id makes the required lookup throw
 * during construction rather than leave a field null.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.MyGridView;

public class LabelsSelectAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LabelsSelectAdapter.MyViewHolder target;

  public LabelsSelectAdapter$MyViewHolder_ViewBinding(LabelsSelectAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv_select_labels_type = Utils.findRequiredViewAsType(source, R.id.tv_select_labels_type, "field 'tv_select_labels_type'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  public void unbind() {
    LabelsSelectAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_labels_type = null;
    target.gridView = null;
    target.iv_more = null;
  }
}

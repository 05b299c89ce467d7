/*
 * Binds and releases the two views of a LabelsGroupAdapter row holder. The constructor looks up
 * the icon and the text view in the row layout and stores them on the holder, and unbind clears
 * both. A second call to unbind throws because the target reference is already null.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class LabelsGroupAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LabelsGroupAdapter.MyViewHolder target;

  public LabelsGroupAdapter$MyViewHolder_ViewBinding(LabelsGroupAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.iv_sub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
  }

  @Override
  public void unbind() {
    LabelsGroupAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_sub = null;
    target.tv_label = null;
  }
}

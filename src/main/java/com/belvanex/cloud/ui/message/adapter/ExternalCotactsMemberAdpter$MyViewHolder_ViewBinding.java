/*
 * Binds the row holder of ExternalCotactsMemberAdpter to its item layout. The constructor finds
 * six views under the source view by id, casts each to its expected type and stores it in the
 * holder's field. unbind nulls those fields again, so the holder no longer references the views.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class ExternalCotactsMemberAdpter$MyViewHolder_ViewBinding implements Unbinder {
  private ExternalCotactsMemberAdpter.MyViewHolder target;

  public ExternalCotactsMemberAdpter$MyViewHolder_ViewBinding(
      ExternalCotactsMemberAdpter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // description goes into that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvPrimaryMan = Utils.findRequiredViewAsType(source, R.id.tv_prinmanager, "field 'tvPrimaryMan'", TextView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircularImage.class);
    target.cb_addMember = Utils.findRequiredViewAsType(source, R.id.cb_addMember, "field 'cb_addMember'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ExternalCotactsMemberAdpter.MyViewHolder target = this.target;
    // Clearing target first makes unbind one-shot: a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCompany = null;
    target.tvPrimaryMan = null;
    target.labelsView = null;
    target.ivHead = null;
    target.cb_addMember = null;
  }
}

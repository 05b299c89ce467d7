/*
 * Attaches an external-contact row's name, company, principal, label strip and circular avatar
 * views to its view holder. The constructor looks each one up by id under the row's root.
 * ButterKnife.bind in the holder's constructor finds this class by its name, and unbind clears the
 * fields again.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class ExternalCotactsAdpter$MyViewHolder_ViewBinding implements Unbinder {
  private ExternalCotactsAdpter.MyViewHolder target;

  @UiThread
  public ExternalCotactsAdpter$MyViewHolder_ViewBinding(ExternalCotactsAdpter.MyViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvPrimaryMan = Utils.findRequiredViewAsType(source, R.id.tvPrimaryMan, "field 'tvPrimaryMan'", TextView.class);
    // The layout id labels fills the labelsView field. A missing or mistyped view makes
    // findRequiredViewAsType throw while the holder is being created.
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircularImage.class);
  }

  @Override
  public void unbind() {
    ExternalCotactsAdpter.MyViewHolder target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCompany = null;
    target.tvPrimaryMan = null;
    target.labelsView = null;
    target.ivHead = null;
  }
}

/*
 * Binds the thumbnail, name and duration views of a past-session row to the fields of a
 * PastPeriodAdapter.PastPeriodViewHolder, and nulls them on unbind. A lookup throws if its id is
 * missing under the source view or has the wrong type.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

public class PastPeriodAdapter$PastPeriodViewHolder_ViewBinding implements Unbinder {
  private PastPeriodAdapter.PastPeriodViewHolder target;

  public PastPeriodAdapter$PastPeriodViewHolder_ViewBinding(PastPeriodAdapter.PastPeriodViewHolder target,
      View source) {
    this.target = target;

    target.pastIcon = Utils.findRequiredViewAsType(source, R.id.past_icon, "field 'pastIcon'", RoundRectImageView.class);
    target.pastNameTv = Utils.findRequiredViewAsType(source, R.id.past_name_tv, "field 'pastNameTv'", TextView.class);
    target.pastDurationTv = Utils.findRequiredViewAsType(source, R.id.past_duration_tv, "field 'pastDurationTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PastPeriodAdapter.PastPeriodViewHolder target = this.target;
    // this.target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pastIcon = null;
    target.pastNameTv = null;
    target.pastDurationTv = null;
  }
}

/*
 * Finds the six views of one live-stream row and stores them in the holder, including the
 * ImageView kept in the field named statusTv. Unbind nulls them all and clears its own target, so
 * a second call throws.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

public class StudyBarLiveAdapter$StudyBarLiveViewHolder_ViewBinding implements Unbinder {
  private StudyBarLiveAdapter.StudyBarLiveViewHolder target;

  public StudyBarLiveAdapter$StudyBarLiveViewHolder_ViewBinding(StudyBarLiveAdapter.StudyBarLiveViewHolder target,
      View source) {
    this.target = target;

    target.liveIcon = Utils.findRequiredViewAsType(source, R.id.live_icon, "field 'liveIcon'", RoundRectImageView.class);
    // Requested as ImageView, so the view at this id must be an ImageView or a subclass, or the
    // lookup throws.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_live_name_tv, "field 'nameTv'", TextView.class);
    target.lecturerTv = Utils.findRequiredViewAsType(source, R.id.item_live_lecturer_tv, "field 'lecturerTv'", TextView.class);
    target.statusTwoTv = Utils.findRequiredViewAsType(source, R.id.item_live_status_two_tv, "field 'statusTwoTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.item_live_date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyBarLiveAdapter.StudyBarLiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveIcon = null;
    target.statusTv = null;
    target.nameTv = null;
    target.lecturerTv = null;
    target.statusTwoTv = null;
    target.dateTv = null;
  }
}

/*
 * Binds the six views of a live-list row to the fields of a LiveListAdapter.LiveListViewHolder by
 * resource id, and nulls them again on unbind. A lookup throws if its id is missing under the
 * source view.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

public class LiveListAdapter$LiveListViewHolder_ViewBinding implements Unbinder {
  private LiveListAdapter.LiveListViewHolder target;

  public LiveListAdapter$LiveListViewHolder_ViewBinding(LiveListAdapter.LiveListViewHolder target, View source) {
    this.target = target;

    target.listIcon = Utils.findRequiredViewAsType(source, R.id.list_icon, "field 'listIcon'", RoundRectImageView.class);
    // statusTv is looked up as an ImageView. LiveListAdapter only sets its background to a status
    // icon.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.lecturerTv = Utils.findRequiredViewAsType(source, R.id.lecturer_tv, "field 'lecturerTv'", TextView.class);
    target.statusTwoTv = Utils.findRequiredViewAsType(source, R.id.status_two_tv, "field 'statusTwoTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveListAdapter.LiveListViewHolder target = this.target;
    // Nulling this.target first means a repeated unbind throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listIcon = null;
    target.statusTv = null;
    target.nameTv = null;
    target.lecturerTv = null;
    target.statusTwoTv = null;
    target.dateTv = null;
  }
}

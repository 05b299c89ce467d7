/*
 * Fills the view holder's six view fields from its item view by id and clears them on unbind. Each
 * lookup throws if its id is missing from the layout, and the quoted name appears in the error. No
 * listeners are attached here, so unbind only nulls fields.
 */
package com.belvanex.cloud.ui.workcloud;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class WorkCloudNewUiViewHolder_ViewBinding implements Unbinder {
  private WorkCloudNewUiViewHolder target;

  public WorkCloudNewUiViewHolder_ViewBinding(WorkCloudNewUiViewHolder target, View source) {
    this.target = target;

    target.item_work_cloud_line = Utils.findRequiredView(source, R.id.item_work_cloud_line, "field 'item_work_cloud_line'");
    target.item_work_cloud_title = Utils.findRequiredViewAsType(source, R.id.item_work_cloud_title, "field 'item_work_cloud_title'", TextView.class);
    target.item_work_cloud_gridview = Utils.findRequiredViewAsType(source, R.id.item_work_cloud_gridview, "field 'item_work_cloud_gridview'", GridView.class);
    target.ll_expand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'll_expand'", LinearLayout.class);
    target.tv_retract = Utils.findRequiredViewAsType(source, R.id.tv_retract, "field 'tv_retract'", TextView.class);
    target.iv_retract = Utils.findRequiredViewAsType(source, R.id.iv_retract, "field 'iv_retract'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkCloudNewUiViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_work_cloud_line = null;
    target.item_work_cloud_title = null;
    target.item_work_cloud_gridview = null;
    target.ll_expand = null;
    target.tv_retract = null;
    target.iv_retract = null;
  }
}

/*
 * Assigns the view holder's three view fields by id from its item view, and unbind nulls them
 * again. A missing id throws at bind time.
 */
package com.belvanex.cloud.ui.workcloud;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class WorkCloudUiViewHolder_ViewBinding implements Unbinder {
  private WorkCloudUiViewHolder target;

  public WorkCloudUiViewHolder_ViewBinding(WorkCloudUiViewHolder target, View source) {
    this.target = target;

    target.item_work_cloud_line = Utils.findRequiredView(source, R.id.item_work_cloud_line, "field 'item_work_cloud_line'");
    target.item_work_cloud_title = Utils.findRequiredViewAsType(source, R.id.item_work_cloud_title, "field 'item_work_cloud_title'", TextView.class);
    target.item_work_cloud_gridview = Utils.findRequiredViewAsType(source, R.id.item_work_cloud_gridview, "field 'item_work_cloud_gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    WorkCloudUiViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_work_cloud_line = null;
    target.item_work_cloud_title = null;
    target.item_work_cloud_gridview = null;
  }
}

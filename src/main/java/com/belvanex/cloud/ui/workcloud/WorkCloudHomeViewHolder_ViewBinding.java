/*
 * Finds the holder's required grid view in the item view, casts it to GridView and stores it on
 * the holder; unbind clears that field again. The target reference is nulled first, so a second
 * unbind throws IllegalStateException instead of running twice.
 */
package com.belvanex.cloud.ui.workcloud;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class WorkCloudHomeViewHolder_ViewBinding implements Unbinder {
    private WorkCloudHomeViewHolder target;

    public WorkCloudHomeViewHolder_ViewBinding(WorkCloudHomeViewHolder target, View source) {
        this.target = target;

        target.item_work_cloud_gridview = Utils.findRequiredViewAsType(source, R.id.item_work_cloud_gridview, "field 'item_work_cloud_gridview'", GridView.class);
    }

    @Override
    public void unbind() {
        WorkCloudHomeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_work_cloud_gridview = null;
    }
}

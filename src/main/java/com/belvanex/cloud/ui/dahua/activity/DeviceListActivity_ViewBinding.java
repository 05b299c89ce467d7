/*
 * Binds the ListView and the back ImageView of DeviceListActivity by id from a root view, and
 * unbind clears them again. The one-argument constructor searches the activity window's decor
 * view; a missing view or a wrong type makes findRequiredViewAsType throw with the quoted field
 * name.
 */
package com.belvanex.cloud.ui.dahua.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.legacy.v4.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeviceListActivity_ViewBinding implements Unbinder {
    private DeviceListActivity target;

    public DeviceListActivity_ViewBinding(DeviceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
        this.target = target;
        target.lv_device = Utils.findRequiredViewAsType(source, com.belvanex.cloud.R.id.lv_device, "field 'lv_device'", ListView.class);
        target.left_img = Utils.findRequiredViewAsType(source, R.id.left, "field 'left_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        DeviceListActivity target = this.target;
        // A second unbind call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lv_device = null;
        target.left_img = null;
    }
}

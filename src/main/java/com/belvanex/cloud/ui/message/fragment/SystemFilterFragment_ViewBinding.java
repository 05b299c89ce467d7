/*
 * Finds the three views by ID in the inflated layout and assigns them to the fragment's fields,
 * failing if one is missing or has the wrong type. unbind clears them again and throws if it is
 * called a second time.
 */
package com.belvanex.cloud.ui.message.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

public class SystemFilterFragment_ViewBinding implements Unbinder {
    private SystemFilterFragment target;

    public SystemFilterFragment_ViewBinding(SystemFilterFragment target, View source) {
        this.target = target;

        target.filterRecyclerview = Utils.findRequiredViewAsType(source, R.id.filter_recyclerview, "field 'filterRecyclerview'", SwipeRecyclerView.class);
        target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
        target.watermark_layout = Utils.findRequiredViewAsType(source, R.id.watermark_layout, "field 'watermark_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SystemFilterFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes any later unbind call fail at the null check.
        this.target = null;

        target.filterRecyclerview = null;
        target.iv_noData = null;
        target.watermark_layout = null;
    }
}

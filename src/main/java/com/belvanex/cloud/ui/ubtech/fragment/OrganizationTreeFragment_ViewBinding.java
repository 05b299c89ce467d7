/*
 * Looks up the view with id recycle_view in the given source and stores it in the fragment's
 * recyclerView field. unbind clears that field again.
 */
package com.belvanex.cloud.ui.ubtech.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

/**
 * Binds OrganizationTreeFragment's views and click handlers, as the other committed binders do.
 */
public class OrganizationTreeFragment_ViewBinding implements Unbinder {
    private OrganizationTreeFragment target;

    public OrganizationTreeFragment_ViewBinding(final OrganizationTreeFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView, naming the quoted field in the
        // message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrganizationTreeFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}

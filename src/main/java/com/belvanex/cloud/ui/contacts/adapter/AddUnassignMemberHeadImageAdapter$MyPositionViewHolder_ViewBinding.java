/*
 * Binds the position-name text view of a position row holder to its view in the inflated row, and
 * later releases it. The constructor must run before the holder's field is read, and unbind may be
 * called only once.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddUnassignMemberHeadImageAdapter$MyPositionViewHolder_ViewBinding implements Unbinder {
    private AddUnassignMemberHeadImageAdapter.MyPositionViewHolder target;

    @UiThread
    public AddUnassignMemberHeadImageAdapter$MyPositionViewHolder_ViewBinding(AddUnassignMemberHeadImageAdapter.MyPositionViewHolder target, View source) {
        this.target = target;

        target.tv_position_name = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'tv_position_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddUnassignMemberHeadImageAdapter.MyPositionViewHolder target = this.target;
        // Because the target is read and cleared first, a second unbind throws instead of silently
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_position_name = null;
    }
}

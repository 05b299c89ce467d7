/*
 * Attaches the single text view of a bottom-list row to its holder field when the holder is built,
 * and drops that reference on unbind so the holder stops pointing at the row's view.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class BottomAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private BottomAdapter.MyViewHolder target;

    @UiThread
    public BottomAdapter$MyViewHolder_ViewBinding(BottomAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tv_switch_child = Utils.findRequiredViewAsType(source, R.id.tv_switch_child, "field 'tv_switch_child'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomAdapter.MyViewHolder target = this.target;
        // Guards against unbinding twice; the target is cleared before the field is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_switch_child = null;
    }
}

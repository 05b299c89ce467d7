/*
 * Looks up the member-name text view in a member row, assigns it to the holder's field and
 * releases that reference on unbind. The lookup fails at construction if the layout lacks a
 * TextView with that id.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddUnassignMemberHeadImageAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AddUnassignMemberHeadImageAdapter.MyViewHolder target;

    @UiThread
    public AddUnassignMemberHeadImageAdapter$MyViewHolder_ViewBinding(AddUnassignMemberHeadImageAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tv_memberName = Utils.findRequiredViewAsType(source, R.id.tv_memberName, "field 'tv_memberName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddUnassignMemberHeadImageAdapter.MyViewHolder target = this.target;
        // A null target means unbind already ran, so throwing here reports a double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_memberName = null;
    }
}

/*
 * Connects the head image and name label of GroupMemberHeadImageAdapter.MyViewHolder to their
 * views when the holder is bound, and clears both on unbind.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class GroupMemberHeadImageAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private GroupMemberHeadImageAdapter.MyViewHolder target;

    public GroupMemberHeadImageAdapter$MyViewHolder_ViewBinding(GroupMemberHeadImageAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Throws, naming the field, when the id is missing or the view has another type.
        target.iv_memberHead = Utils.findRequiredViewAsType(source, R.id.iv_memberHead, "field 'iv_memberHead'", ImageView.class);
        target.tv_memberName = Utils.findRequiredViewAsType(source, R.id.tv_memberName, "field 'tv_memberName'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupMemberHeadImageAdapter.MyViewHolder target = this.target;
        // A repeated unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_memberHead = null;
        target.tv_memberName = null;
    }
}

/*
 * Fills the three widget fields of a GroupManagerAddAdapter.ViewHolder from one row view, and
 * clears them again on unbind. The ButterKnife.bind call in the holder's constructor creates this
 * binding.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class GroupManagerAddAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GroupManagerAddAdapter.ViewHolder target;

    public GroupManagerAddAdapter$ViewHolder_ViewBinding(GroupManagerAddAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws at once, naming the field, when the id is absent from the row layout
        // or the view has another type. A layout edit therefore fails when the holder is built,
        // not later through a null field.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.icon_select_member, "field 'checkBox'", CheckBox.class);
        target.headImageView = Utils.findRequiredViewAsType(source, R.id.member_headimg, "field 'headImageView'", CircularImage.class);
        target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupManagerAddAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;
        target.headImageView = null;
        target.memberName = null;
    }
}

/*
 * Connects the four views of a manager row holder in GroupManagerListAdapter to their fields: head
 * image, short name, full name and delete label. unbind nulls them again.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class GroupManagerListAdapter$GroupAddManagerViewHolder_ViewBinding implements Unbinder {
    private GroupManagerListAdapter.GroupAddManagerViewHolder target;

    public GroupManagerListAdapter$GroupAddManagerViewHolder_ViewBinding(GroupManagerListAdapter.GroupAddManagerViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the row layout or the
        // view is not of the given type. A layout change that drops one of these views therefore
        // fails as soon as the holder is built.
        target.headImageView = Utils.findRequiredViewAsType(source, R.id.group_addmanager_headimg, "field 'headImageView'", CircularImage.class);
        target.shortNameTextView = Utils.findRequiredViewAsType(source, R.id.group_addmanager_shortname, "field 'shortNameTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.group_addmanager_name, "field 'nameTextView'", TextView.class);
        target.delTextView = Utils.findRequiredViewAsType(source, R.id.group_addmanager_del, "field 'delTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupManagerListAdapter.GroupAddManagerViewHolder target = this.target;
        // Unbinding twice throws, because the first call already dropped target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headImageView = null;
        target.shortNameTextView = null;
        target.nameTextView = null;
        target.delTextView = null;
    }
}

/*
 * Connects the title row holder of GroupManagerListAdapter to its one TextView, looked up by id
 * when ButterKnife.bind runs in the holder's constructor, and releases it on unbind.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class GroupManagerListAdapter$GroupAddManagerTitleViewHolder_ViewBinding implements Unbinder {
    private GroupManagerListAdapter.GroupAddManagerTitleViewHolder target;

    public GroupManagerListAdapter$GroupAddManagerTitleViewHolder_ViewBinding(GroupManagerListAdapter.GroupAddManagerTitleViewHolder target, View source) {
        this.target = target;

        // Throws, naming the field, if the layout lacks the id or holds another view type there.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.group_manager_title, "field 'titleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupManagerListAdapter.GroupAddManagerTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
    }
}

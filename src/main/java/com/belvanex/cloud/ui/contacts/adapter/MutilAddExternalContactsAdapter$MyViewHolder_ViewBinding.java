/*
 * Connects a MutilAddExternalContactsAdapter.MyViewHolder to one contact row. The constructor
 * finds the delete icon, edit icon and name text by id and stores them in the holder, and unbind
 * nulls them again.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MutilAddExternalContactsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MutilAddExternalContactsAdapter.MyViewHolder target;

    public MutilAddExternalContactsAdapter$MyViewHolder_ViewBinding(MutilAddExternalContactsAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type.
        target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        MutilAddExternalContactsAdapter.MyViewHolder target = this.target;
        // A second unbind throws, since the first has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDel = null;
        target.ivEdit = null;
        target.tvName = null;
    }
}

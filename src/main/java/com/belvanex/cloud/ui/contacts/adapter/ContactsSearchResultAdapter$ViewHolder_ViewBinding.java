/*
 * Wires six views of a contact search result row into the holder's fields by id: the round avatar
 * image, the initial text over it, their container, the name, the job-line container and the
 * selection checkbox. Each lookup fails at construction if the row layout lacks that id or has a
 * view of another type. unbind releases all six references once.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.CircleImageView;

public class ContactsSearchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ContactsSearchResultAdapter.ViewHolder target;

    @UiThread
    public ContactsSearchResultAdapter$ViewHolder_ViewBinding(ContactsSearchResultAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivItemHead = Utils.findRequiredViewAsType(source, R.id.iv_item_head, "field 'ivItemHead'", CircleImageView.class);
        target.tvItemHead = Utils.findRequiredViewAsType(source, R.id.tv_item_head, "field 'tvItemHead'", TextView.class);
        target.rlItemHead = Utils.findRequiredViewAsType(source, R.id.rl_item_head, "field 'rlItemHead'", RelativeLayout.class);
        target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
        target.llItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_container, "field 'llItemContainer'", LinearLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsSearchResultAdapter.ViewHolder target = this.target;
        // Throwing on a null target means a second unbind is reported rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means the holder no longer holds the row's views after release.
        target.ivItemHead = null;
        target.tvItemHead = null;
        target.rlItemHead = null;
        target.tvItemName = null;
        target.llItemContainer = null;
        target.checkBox = null;
    }
}

/*
 * Connects a MyCompaniesAdapter.MyGroupsHolder to one company row by finding the name text and the
 * logo image by id and storing them in the holder. unbind nulls both fields and the target.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MyCompaniesAdapter$MyGroupsHolder_ViewBinding implements Unbinder {
    private MyCompaniesAdapter.MyGroupsHolder target;

    public MyCompaniesAdapter$MyGroupsHolder_ViewBinding(MyCompaniesAdapter.MyGroupsHolder target, View source) {
        this.target = target;

        target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
        // The logo comes from the view with id iv_logo, though the field is named logoImageView.
        target.logoImageView = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyCompaniesAdapter.MyGroupsHolder target = this.target;
        // Calling unbind again after the target is cleared throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_companyName = null;
        target.logoImageView = null;
    }
}

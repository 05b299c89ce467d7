/*
 * Binds a department row's clickable container, department name and member count views to the
 * holder's fields by id, failing at construction if any is missing or of another type. unbind may
 * run once and then clears all three fields.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class DepartmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private DepartmentAdapter.MyViewHolder target;

    @UiThread
    public DepartmentAdapter$MyViewHolder_ViewBinding(DepartmentAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
        target.tv_departmentName = Utils.findRequiredViewAsType(source, R.id.tv_departmentName, "field 'tv_departmentName'", TextView.class);
        target.tv_departmentCount = Utils.findRequiredViewAsType(source, R.id.tv_departmentCount, "field 'tv_departmentCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DepartmentAdapter.MyViewHolder target = this.target;
        // The target is read and cleared before the fields, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_main = null;
        target.tv_departmentName = null;
        target.tv_departmentCount = null;
    }
}

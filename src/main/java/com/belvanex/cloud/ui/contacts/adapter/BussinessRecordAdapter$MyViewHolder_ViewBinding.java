/*
 * Fills a business-record row holder with its divider view and its description, date and time text
 * views, found by id in the row view. unbind clears all four references after marking the binding
 * as released.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class BussinessRecordAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private BussinessRecordAdapter.MyViewHolder target;

    @UiThread
    public BussinessRecordAdapter$MyViewHolder_ViewBinding(BussinessRecordAdapter.MyViewHolder target, View source) {
        this.target = target;

        // The divider is bound as a plain View because only its visibility is changed.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tv_bussiness_desc = Utils.findRequiredViewAsType(source, R.id.tv_bussiness_desc, "field 'tv_bussiness_desc'", TextView.class);
        target.tv_bussiness_date = Utils.findRequiredViewAsType(source, R.id.tv_bussiness_date, "field 'tv_bussiness_date'", TextView.class);
        target.tv_bussiness_time = Utils.findRequiredViewAsType(source, R.id.tv_bussiness_time, "field 'tv_bussiness_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BussinessRecordAdapter.MyViewHolder target = this.target;
        // A second call finds no target and throws, so the four fields are nulled just once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.line = null;
        target.tv_bussiness_desc = null;
        target.tv_bussiness_date = null;
        target.tv_bussiness_time = null;
    }
}

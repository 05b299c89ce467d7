/*
 * Binds BussinessRecordsActivity's title, primary-contact, name and company text views, its record
 * list, label view and round avatar from a view tree, and wires the back view to the activity's
 * back method. The one-argument constructor uses the window's decor view as that tree. unbind
 * undoes each assignment and may be called only once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class BussinessRecordsActivity_ViewBinding implements Unbinder {
    private BussinessRecordsActivity target;
    private View view7f0900bc;

    public BussinessRecordsActivity_ViewBinding(BussinessRecordsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of another class throws, so the layout must
     * define all eight ids, counting back.
     */
    public BussinessRecordsActivity_ViewBinding(final BussinessRecordsActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.tvPrimaryMan = Utils.findRequiredViewAsType(source, R.id.tv_primary_man, "field 'tvPrimaryMan'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_business, "field 'mRecycleView'", RecyclerView.class);
        target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircularImage.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f0900bc = view;
        // Debounced, so a quick double tap on back runs back() and finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        BussinessRecordsActivity target = this.target;
        // Clearing target first means a repeated unbind fails at this check rather than touching
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.tvPrimaryMan = null;
        target.tvName = null;
        target.tvCompanyName = null;
        target.mRecycleView = null;
        target.labelsView = null;
        target.civHead = null;

        // Detaching the listener stops the back view from keeping a reference to the activity
        // through the anonymous class.
        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
    }
}

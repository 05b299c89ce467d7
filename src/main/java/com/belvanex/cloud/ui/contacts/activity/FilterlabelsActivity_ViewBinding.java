/*
 * Connects FilterlabelsActivity's view fields and click handlers to the views in its layout, and
 * undoes that in unbind. The single-argument constructor uses the window's decor view as the
 * lookup root. Each view is found by id and cast to the field's type. The three clickable views
 * are kept in fields so that unbind can detach their listeners.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class FilterlabelsActivity_ViewBinding implements Unbinder {
    private FilterlabelsActivity target;

    /**
     * Clickable views kept so that unbind can remove their listeners.
     */
    private View view;
    private View view2;
    private View view3;

    public FilterlabelsActivity_ViewBinding(FilterlabelsActivity target) {
        // Searches the whole window, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public FilterlabelsActivity_ViewBinding(final FilterlabelsActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type throws an exception that names the field in the quoted
        // description.
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SHSwipeRefreshLayout.class);
        target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.iv_left, "method 'back'");
        // The debouncing listener drops repeated taps that arrive in quick succession, so back,
        // reset and confirm run once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view2 = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reset();
            }
        });
        view3 = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    public void unbind() {
        FilterlabelsActivity target = this.target;
        // target is nulled first, so a second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSave = null;
        target.tvTitle = null;
        target.swipeRefreshLayout = null;
        target.myRecycleView = null;

        // Removing the listeners stops the views from holding references to the activity after
        // unbinding.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}

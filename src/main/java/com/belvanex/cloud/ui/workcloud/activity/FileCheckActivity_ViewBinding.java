/*
 * Connects FileCheckActivity to its layout: the constructor looks up the list and two text views
 * by id into the activity's fields and attaches debounced click listeners that call Confirm and
 * back, and unbind undoes all of it. The one-argument constructor searches the window's decor
 * view, so the content view must already be set or the required lookups throw.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class FileCheckActivity_ViewBinding implements Unbinder {
    private FileCheckActivity target;

    /**
     * Kept only so unbind can detach the click listeners from the same views.
     */
    private View view2131296444;
    private View view2131296630;

    public FileCheckActivity_ViewBinding(FileCheckActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FileCheckActivity_ViewBinding(final FileCheckActivity target, View source) {
        this.target = target;

        View view;
        target.recyFileSelect = Utils.findRequiredViewAsType(source, R.id.recyFileSelect, "field 'recyFileSelect'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.tvFileSelect = Utils.findRequiredViewAsType(source, R.id.tvFileSelect, "field 'tvFileSelect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llConfirm, "method 'Confirm'");
        view2131296630 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'back'");
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        FileCheckActivity target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyFileSelect = null;
        target.tvTitle = null;
        target.tvFileSelect = null;

        // Each listener captures the activity, so it is removed before the view reference is
        // dropped.
        view2131296630.setOnClickListener(null);
        view2131296630 = null;
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
    }
}

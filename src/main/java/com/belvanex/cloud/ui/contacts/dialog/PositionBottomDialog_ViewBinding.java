/*
 * Binds PositionBottomDialog for ButterKnife. It fills myRecycleView and attaches debouncing click
 * listeners to two views, the cancel button and the background, and both call switchCancel. Each
 * view is kept in its own field so unbind can detach both listeners and release the dialog.
 */
package com.belvanex.cloud.ui.contacts.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PositionBottomDialog_ViewBinding implements Unbinder {
    private PositionBottomDialog target;

    private View switchCancelFirstView;
    private View switchCancelSecondView;

    @UiThread
    public PositionBottomDialog_ViewBinding(PositionBottomDialog target) {
        // Uses the window's decor view, so the layout must already be set or the required lookups
        // below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PositionBottomDialog_ViewBinding(final PositionBottomDialog target, View view) {
        this.target = target;

        target.myRecycleView = Utils.findRequiredViewAsType(view, R.id.du_myContactBean, "field 'myRecycleView'", RecyclerView.class);
        View view1 = Utils.findRequiredView(view, R.id.gz_cancle, "method 'switchCancel'");
        switchCancelFirstView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchCancel();
            }
        });
        // The background view gets its own listener object but runs the same method as the cancel
        // view.
        View view2 = Utils.findRequiredView(view, R.id.view_bg, "method 'switchCancel'");
        switchCancelSecondView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PositionBottomDialog target = this.target;
        // A second unbind fails here instead of clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myRecycleView = null;

        switchCancelFirstView.setOnClickListener(null);
        switchCancelFirstView = null;
        switchCancelSecondView.setOnClickListener(null);
        switchCancelSecondView = null;
    }
}

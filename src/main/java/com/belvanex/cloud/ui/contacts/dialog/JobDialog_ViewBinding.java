/*
 * Binds a JobDialog's views for ButterKnife. It looks up the required RecyclerView into
 * target.myRecycleView and makes the cancel view call dismissDialog through a debouncing click
 * listener. The one-argument constructor searches the dialog window's decor view, so the required
 * lookups throw unless the dialog's layout is already set. unbind undoes this once, and a second
 * call throws.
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

public class JobDialog_ViewBinding implements Unbinder {
    private JobDialog target;

    private View dismissDialogView;

    @UiThread
    public JobDialog_ViewBinding(JobDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JobDialog_ViewBinding(final JobDialog target, View view) {
        this.target = target;

        target.myRecycleView = Utils.findRequiredViewAsType(view, R.id.du_myContactBean, "field 'myRecycleView'", RecyclerView.class);
        View view1 = Utils.findRequiredView(view, R.id.gz_cancle, "method 'dismissDialog'");
        dismissDialogView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JobDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myRecycleView = null;

        // Removing the listener also drops the anonymous class's hold on the dialog.
        dismissDialogView.setOnClickListener(null);
        dismissDialogView = null;
    }
}

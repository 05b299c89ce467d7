/*
 * Connects CommonAppNewActivity to its layout. The constructor looks up each required view by id,
 * stores it on the activity's field, and routes clicks on the edit and back views to edit() and
 * back(). unbind() clears those fields and detaches both listeners, and it succeeds only once.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.drag.DragForScrollView;
import com.belvanex.cloud.view.drag.DragGridView;

public class CommonAppNewActivity_ViewBinding implements Unbinder {
    private CommonAppNewActivity target;

    private View editClickView;
    private View backClickView;

    public CommonAppNewActivity_ViewBinding(CommonAppNewActivity target) {
        // Uses the window's decor view, so the activity's layout must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public CommonAppNewActivity_ViewBinding(final CommonAppNewActivity target, View source) {
        this.target = target;

        target.tv_modeOne = Utils.findRequiredViewAsType(source,
                R.id.tv_modeOne, "field 'tv_modeOne'", TextView.class);
        target.gridViewOne = Utils.findRequiredViewAsType(source,
                R.id.gridViewOne, "field 'gridViewOne'", DragGridView.class);

        target.iv_noData = Utils.findRequiredViewAsType(source,
                R.id.iv_noData, "field 'iv_noData'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source,
                R.id.scrollView, "field 'scrollView'", DragForScrollView.class);

        // Looked up once for both the tvEdit field and the click listener; the description names
        // both uses for the lookup's error message.
        View edit = Utils.findRequiredView(source, R.id.editTv, "field 'tvEdit' and method 'edit'");
        target.tvEdit = Utils.castView(edit, R.id.editTv, "field 'tvEdit'", TextView.class);
        editClickView = edit;
        edit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.edit();
            }
        });

        // The recycler view that the activity fills in initAdapter; like every view here, it must
        // exist in the layout or the constructor throws.
        target.common_app_recyclerview = Utils.findRequiredViewAsType(source,
                R.id.common_app_recyclerview, "field 'common_app_recyclerview'", RecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.backTv, "method 'back'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        CommonAppNewActivity target = this.target;
        // target doubles as the bound marker: it is cleared below, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_modeOne = null;
        target.gridViewOne = null;
        target.iv_noData = null;
        target.scrollView = null;
        target.tvEdit = null;
        target.common_app_recyclerview = null;

        // Detaching the listeners stops the views from keeping the activity reachable through the
        // anonymous listener classes.
        editClickView.setOnClickListener(null);
        editClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}

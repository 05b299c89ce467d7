/*
 * Connects CommonAppActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the activity. It also attaches click listeners
 * that call the activity's edit() and back(). The binding keeps the activity and the two clicked
 * views so that unbind() can later clear every bound field and detach both listeners, and unbind()
 * can succeed only once per binding.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.MyGridView;
import com.belvanex.cloud.view.drag.DragForScrollView;
import com.belvanex.cloud.view.drag.DragGridView;

public class CommonAppActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind() call is detected.
     */
    private CommonAppActivity target;

    /**
     * Kept only so unbind() can remove the listeners; the back view has no field on the activity,
     * so this is its only reference here.
     */
    private View editClickView;
    private View backClickView;

    public CommonAppActivity_ViewBinding(CommonAppActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set, otherwise each required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public CommonAppActivity_ViewBinding(final CommonAppActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class; the quoted text names the field in that error message.
        target.tv_companyName = Utils.findRequiredViewAsType(source,
                R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
        target.tv_modeOne = Utils.findRequiredViewAsType(source,
                R.id.tv_modeOne, "field 'tv_modeOne'", TextView.class);
        target.gridViewOne = Utils.findRequiredViewAsType(source,
                R.id.gridViewOne, "field 'gridViewOne'", DragGridView.class);
        target.tv_modeTwo = Utils.findRequiredViewAsType(source,
                R.id.tv_modeTwo, "field 'tv_modeTwo'", TextView.class);
        target.gridViewTwo = Utils.findRequiredViewAsType(source,
                R.id.gridViewTwo, "field 'gridViewTwo'", MyGridView.class);
        target.tv_modeThree = Utils.findRequiredViewAsType(source,
                R.id.tv_modeThree, "field 'tv_modeThree'", TextView.class);
        target.gridViewThree = Utils.findRequiredViewAsType(source,
                R.id.gridViewThree, "field 'gridViewThree'", MyGridView.class);
        target.tv_modeFour = Utils.findRequiredViewAsType(source,
                R.id.tv_modeFour, "field 'tv_modeFour'", TextView.class);
        target.gridViewFour = Utils.findRequiredViewAsType(source,
                R.id.gridViewFour, "field 'gridViewFour'", MyGridView.class);
        target.tv_modeFive = Utils.findRequiredViewAsType(source,
                R.id.tv_modeFive, "field 'tv_modeFive'", TextView.class);
        target.gridViewFive = Utils.findRequiredViewAsType(source,
                R.id.gridViewFive, "field 'gridViewFive'", MyGridView.class);
        target.tv_modeSix = Utils.findRequiredViewAsType(source,
                R.id.tv_modeSix, "field 'tv_modeSix'", TextView.class);
        target.gridViewSix = Utils.findRequiredViewAsType(source,
                R.id.gridViewSix, "field 'gridViewSix'", MyGridView.class);
        target.tv_modeSeven = Utils.findRequiredViewAsType(source,
                R.id.tv_modeSeven, "field 'tv_modeSeven'", TextView.class);
        target.gridViewSeven = Utils.findRequiredViewAsType(source,
                R.id.gridViewSeven, "field 'gridViewSeven'", MyGridView.class);
        target.tv_modeEight = Utils.findRequiredViewAsType(source,
                R.id.tv_modeEight, "field 'tv_modeEight'", TextView.class);
        target.gridViewEight = Utils.findRequiredViewAsType(source,
                R.id.gridViewEight, "field 'gridViewEight'", MyGridView.class);
        target.mSpinner = Utils.findRequiredViewAsType(source,
                R.id.mSpinner, "field 'mSpinner'", Spinner.class);
        target.ll_serviceMode = Utils.findRequiredViewAsType(source,
                R.id.ll_serviceMode, "field 'll_serviceMode'", LinearLayout.class);
        target.iv_noData = Utils.findRequiredViewAsType(source,
                R.id.iv_noData, "field 'iv_noData'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source,
                R.id.scrollView, "field 'scrollView'", DragForScrollView.class);

        // The edit view serves both a field and a click method, so it is found once untyped, then
        // cast for the field and reused for the listener; the description mentions both uses for
        // the error message.
        View edit = Utils.findRequiredView(source, R.id.editTv, "field 'tvEdit' and method 'edit'");
        target.tvEdit = Utils.castView(edit, R.id.editTv, "field 'tvEdit'", TextView.class);
        editClickView = edit;
        // ButterKnife's debouncing listener drops clicks that arrive while a previous click is
        // still being dispatched, so a fast double tap reaches edit() only once.
        edit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.edit();
            }
        });

        target.common_report_ll = Utils.findRequiredViewAsType(source,
                R.id.common_report_ll, "field 'common_report_ll'", LinearLayout.class);
        target.common_sales_ll = Utils.findRequiredViewAsType(source,
                R.id.common_sales_ll, "field 'common_sales_ll'", LinearLayout.class);

        // Bound only for its click handler, since the activity has no field for the back view.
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
        CommonAppActivity target = this.target;
        // Guards against a second call: target is cleared just below, so any later unbind() fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to views of a layout that may be
        // torn down.
        target.tv_companyName = null;
        target.tv_modeOne = null;
        target.gridViewOne = null;
        target.tv_modeTwo = null;
        target.gridViewTwo = null;
        target.tv_modeThree = null;
        target.gridViewThree = null;
        target.tv_modeFour = null;
        target.gridViewFour = null;
        target.tv_modeFive = null;
        target.gridViewFive = null;
        target.tv_modeSix = null;
        target.gridViewSix = null;
        target.tv_modeSeven = null;
        target.gridViewSeven = null;
        target.tv_modeEight = null;
        target.gridViewEight = null;
        target.mSpinner = null;
        target.ll_serviceMode = null;
        target.iv_noData = null;
        target.scrollView = null;
        target.tvEdit = null;
        target.common_report_ll = null;
        target.common_sales_ll = null;

        // Removing the listeners breaks the link from the views back to the activity held by the
        // anonymous listener classes.
        editClickView.setOnClickListener(null);
        editClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}

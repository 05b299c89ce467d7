/*
 * Wires MessageFragment's annotated fields and handlers to the inflated layout. The constructor
 * looks up each required view by id, stores it in the fragment's field, and attaches listeners
 * that forward to gotoSearch, menu and customerServer. The two click listeners are debounced; the
 * touch listener passes gotoSearch's return value straight through. The found views are kept so
 * that unbind can detach their listeners later.
 */
package com.belvanex.cloud.ui.message;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    private View view2131296833;
    private View view2131297263;
    private View view2131298977;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and its message names both
        // the field and the method bound to it.
        target.et_search = Utils.castView(view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'gotoSearch'"), R.id.et_search, "field 'et_search'", EditText.class);
        view2131296833 = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.gotoSearch(p0,p1);
            }
        });
        target.iv_menu = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'menu'"), R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        view2131297263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menu();
            }
        });

        // This view has only a click handler and no field, so it is looked up but not cast.
        view = Utils.findRequiredView(source, R.id.cl_customer_server, "method 'customerServer'");
        view2131298977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.customerServer();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // A second unbind throws, because the target is cleared to null before the fields and
        // listeners are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search = null;
        target.iv_menu = null;

        view2131296833.setOnTouchListener(null);
        view2131296833 = null;
        view2131297263.setOnClickListener(null);
        view2131297263 = null;
        view2131298977.setOnClickListener(null);
        view2131298977 = null;
    }
}

/*
 * Binds AuthenticationResultActivity's title text, result image and three result text views from a
 * view tree, and wires the back view to the activity's back method. The one-argument constructor
 * uses the window's decor view as that tree. unbind reverses every assignment and may run only
 * once per binding.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AuthenticationResultActivity_ViewBinding implements Unbinder {
    private AuthenticationResultActivity target;
    private View view7f0900bc;

    public AuthenticationResultActivity_ViewBinding(AuthenticationResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws when its id is missing or the view is not of the requested
     * class, so the layout must define all six ids before the activity can be bound.
     */
    public AuthenticationResultActivity_ViewBinding(final AuthenticationResultActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.iv_authen_result = Utils.findRequiredViewAsType(source, R.id.iv_authen_result, "field 'iv_authen_result'", ImageView.class);
        target.tv_authen_result = Utils.findRequiredViewAsType(source, R.id.tv_authen_result, "field 'tv_authen_result'", TextView.class);
        target.tv_authen_result_right_top = Utils.findRequiredViewAsType(source, R.id.tv_authen_result_right_top, "field 'tv_authen_result_right_top'", TextView.class);
        target.tv_authen_result_right_bottom = Utils.findRequiredViewAsType(source, R.id.tv_authen_result_right_bottom, "field 'tv_authen_result_right_bottom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f0900bc = view;
        // The debouncing listener ignores clicks that follow right after one it has handled, so a
        // quick double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        AuthenticationResultActivity target = this.target;
        // target is cleared before the fields, so a second call to unbind reaches this check and
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.iv_authen_result = null;
        target.tv_authen_result = null;
        target.tv_authen_result_right_top = null;
        target.tv_authen_result_right_bottom = null;

        // Removing the listener drops the anonymous listener's reference to the activity, which
        // the back view would otherwise keep holding.
        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
    }
}

/*
 * Binds MainFragment to its layout. The constructor fills the radio group, both tab buttons and
 * the menu icon, and routes debounced clicks on the menu icon and the customer service layout to
 * menu and customerServer. unbind clears those fields and listeners, and throws if called a second
 * time.
 */
package com.belvanex.cloud.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    private View view7f0903ef;
    private View view7f09045e;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        target.rg_main = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rg_main'", RadioGroup.class);
        target.rb_message = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'rb_message'", RadioButton.class);
        target.rb_colleague = Utils.findRequiredViewAsType(source, R.id.rb_colleague, "field 'rb_colleague'", RadioButton.class);

        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'menu'");
        target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        view7f0903ef = view;
        // DebouncingOnClickListener drops further clicks until the main thread runs its posted
        // re-enable, so a rapid double tap calls menu only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menu();
            }
        });

        view = Utils.findRequiredView(source, R.id.customer_service_layout, "method 'customerServer'");
        view7f09045e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.customerServer();
            }
        });
    }

    @Override
    public void unbind() {
        MainFragment t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated unbind fails at the null check
        // instead of touching the views again.
        target = null;

        t.rg_main = null;
        t.rb_message = null;
        t.rb_colleague = null;
        t.iv_menu = null;

        view7f0903ef.setOnClickListener(null);
        view7f0903ef = null;

        view7f09045e.setOnClickListener(null);
        view7f09045e = null;
    }
}

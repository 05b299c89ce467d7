/*
 * Connects SettingPasswordActivity's title text, password field and password-visibility icon to
 * their views, and sends clicks on the icon, the back image and the complete text to lookPasswrod,
 * finishCurrentView and finishSettingPassword. The constructor looks up every view under a root
 * view and keeps the three clickable views so that unbind can detach their listeners later. unbind
 * then sets the activity's bound fields back to null. The layout must already be in place when
 * binding, because every lookup is required.
 */
package com.belvanex.cloud.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SettingPasswordActivity_ViewBinding implements Unbinder {
    private SettingPasswordActivity target;

    private View view2131296444;
    private View view2131296508;
    private View view2131297260;

    /**
     * Searches the window's decor view, so it only finds the views once the activity's content
     * view has been set.
     */
    public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingPasswordActivity_ViewBinding(final SettingPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        // One lookup serves both the iv_lookPassword field and its click handler. The view is cast
        // to ImageView and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_lookPassword, "field 'iv_lookPassword' and method 'lookPasswrod'");
        target.iv_lookPassword = Utils.castView(view, R.id.iv_lookPassword, "field 'iv_lookPassword'", ImageView.class);
        view2131297260 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before they reach
        // lookPasswrod.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lookPasswrod();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_imgv, "method 'finishCurrentView'");
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishCurrentView();
            }
        });
        view = Utils.findRequiredView(source, R.id.complete_tv_clickable, "method 'finishSettingPassword'");
        view2131296508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishSettingPassword();
            }
        });
    }

    @Override
    public void unbind() {
        SettingPasswordActivity target = this.target;
        // Calling unbind a second time throws instead of running again, because this.target is
        // already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.et_password = null;
        target.iv_lookPassword = null;

        // Each kept view loses its listener as well as its reference, so it no longer points back
        // to the activity.
        view2131297260.setOnClickListener(null);
        view2131297260 = null;
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
        view2131296508.setOnClickListener(null);
        view2131296508 = null;
    }
}

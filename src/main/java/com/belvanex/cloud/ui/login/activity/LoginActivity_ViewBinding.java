/*
 * Wires LoginActivity's input fields, checkboxes, layouts and buttons into its fields, and routes
 * clicks on six views to register, onExperience, changeIpInfo, login, forgetPassword and
 * gotoVerificationLogin. Eight fields are assigned: six are looked up by type, and tvIpDesc and
 * btn_login are cast from views that also get a click listener. unbind reverses this once by
 * nulling the eight fields and removing the six listeners. It must not run twice, and the activity
 * fields are null after it.
 */
package com.belvanex.cloud.ui.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.ClearEditText;

/**
 * Binds LoginActivity's views and click handlers, as the other committed binders do.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks bindings as already
     * cleared.
     */
    private LoginActivity target;

    /**
     * Each clickable view is kept so unbind can remove its listener, including views that are not
     * stored in an activity field.
     */
    private View view_register;
    private View view_tv_experience;
    private View view_tv_ip_desc;
    private View view_btn_login;
    private View view_tv_forget;
    private View view_tv_verification_login;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws when the id is missing from the layout or the view has the
        // wrong type.
        target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", ClearEditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.root_ll = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'root_ll'", LinearLayout.class);
        target.cb_accept_agreement = Utils.findRequiredViewAsType(source, R.id.cb_accept_agreement, "field 'cb_accept_agreement'", CheckBox.class);
        target.password_proclaime_cb = Utils.findRequiredViewAsType(source, R.id.password_proclaime_cb, "field 'password_proclaime_cb'", CheckBox.class);
        target.ip_layout = Utils.findRequiredViewAsType(source, R.id.ip_layout, "field 'ip_layout'", RelativeLayout.class);
        // register, tv_experience, tv_forget and tv_verification_login only get a click handler;
        // the activity has no field for them.
        view = Utils.findRequiredView(source, R.id.register, "method 'register'");
        view_register = view;
        // Debounced listeners, so a quick double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_experience, "method 'onExperience'");
        view_tv_experience = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExperience();
            }
        });
        // tv_ip_desc is both stored as tvIpDesc and clicked to call changeIpInfo.
        view = Utils.findRequiredView(source, R.id.tv_ip_desc, "field 'tvIpDesc' and method 'changeIpInfo'");
        target.tvIpDesc = Utils.castView(view, R.id.tv_ip_desc, "field 'tvIpDesc'", TextView.class);
        view_tv_ip_desc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeIpInfo();
            }
        });
        // The login button is stored as btn_login and its click calls login().
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
        view_btn_login = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget, "method 'forgetPassword'");
        view_tv_forget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verification_login, "method 'gotoVerificationLogin'");
        view_tv_verification_login = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoVerificationLogin();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phone_number = null;
        target.et_password = null;
        target.btn_login = null;
        target.root_ll = null;
        target.tvIpDesc = null;
        target.cb_accept_agreement = null;
        target.password_proclaime_cb = null;
        target.ip_layout = null;

        // Listeners are removed so the views no longer hold references to the activity through the
        // click handlers.
        view_register.setOnClickListener(null);
        view_register = null;
        view_tv_experience.setOnClickListener(null);
        view_tv_experience = null;
        view_tv_ip_desc.setOnClickListener(null);
        view_tv_ip_desc = null;
        view_btn_login.setOnClickListener(null);
        view_btn_login = null;
        view_tv_forget.setOnClickListener(null);
        view_tv_forget = null;
        view_tv_verification_login.setOnClickListener(null);
        view_tv_verification_login = null;
    }
}

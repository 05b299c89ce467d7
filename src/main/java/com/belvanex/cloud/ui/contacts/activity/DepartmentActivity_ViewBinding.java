/*
 * Butter Knife binder for DepartmentActivity: the constructor looks up each required view in the
 * given root, stores it in the activity's fields, and hooks click handlers that call the
 * activity's methods, while unbind undoes both. Clickable views are also kept here, because unbind
 * must detach their listeners after the activity's fields are already nulled. An instance is meant
 * to be bound once and unbound once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

/**
 * Binds DepartmentActivity's views and click handlers, as the other committed binders do.
 */
public class DepartmentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private DepartmentActivity target;

    /**
     * Each clickable view is held only so unbind can remove its listener.
     */
    private View view_iv_finish;
    private View view_iv_home;
    private View view_tvAddMember;
    private View view_tvAddDepartment;
    private View view_tv_settings;
    private View view_et_search;

    /**
     * Uses the window's decor view as the root, so it must run after the activity's content view
     * is set, or the lookups fail.
     */
    public DepartmentActivity_ViewBinding(DepartmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DepartmentActivity_ViewBinding(final DepartmentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent from the layout
        // or the view is of another type; the quoted text names the field in that message.
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.myRecycleViewName = Utils.findRequiredViewAsType(source, R.id.myRecycleViewName, "field 'myRecycleViewName'", RecyclerView.class);
        target.myMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.myMemberRecycleView, "field 'myMemberRecycleView'", RecyclerView.class);
        target.myGroupRecycleView = Utils.findRequiredViewAsType(source, R.id.myGroupRecycleView, "field 'myGroupRecycleView'", RecyclerView.class);
        target.nestedSV = Utils.findRequiredViewAsType(source, R.id.nestedSV, "field 'nestedSV'", NestedScrollView.class);
        target.watermark_layout = Utils.findRequiredViewAsType(source, R.id.watermark_layout, "field 'watermark_layout'", RelativeLayout.class);
        target.iv_noData_member = Utils.findRequiredViewAsType(source, R.id.iv_noData_member, "field 'iv_noData_member'", ImageView.class);
        target.iv_noData_department = Utils.findRequiredViewAsType(source, R.id.iv_noData_department, "field 'iv_noData_department'", ImageView.class);
        // iv_finish is looked up only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_finish, "method 'finishCurrentView'");
        view_iv_finish = view;
        // DebouncingOnClickListener lets one click through and drops further ones until its
        // re-enable runs on the main thread, so a double tap closes the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishCurrentView();
            }
        });
        // For views that are both fields and click targets, one lookup serves both: castView
        // checks the type, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.iv_home, "field 'iv_home' and method 'backHome'");
        target.iv_home = Utils.castView(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
        view_iv_home = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddMember, "field 'tvAddMember' and method 'addMember'");
        target.tvAddMember = Utils.castView(view, R.id.tvAddMember, "field 'tvAddMember'", TextView.class);
        view_tvAddMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMember();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddDepartment, "field 'tvAddDepartment' and method 'addDepartment'");
        target.tvAddDepartment = Utils.castView(view, R.id.tvAddDepartment, "field 'tvAddDepartment'", TextView.class);
        view_tvAddDepartment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addDepartment();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settings, "field 'tv_settings' and method 'settings'");
        target.tv_settings = Utils.castView(view, R.id.tv_settings, "field 'tv_settings'", TextView.class);
        view_tv_settings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settings();
            }
        });
        // The search box gets a click listener rather than text handling, so tapping it calls
        // search().
        view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'search'");
        target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
        view_et_search = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        DepartmentActivity target = this.target;
        // target is read and cleared before anything else, so a second call throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the activity no longer holds these views after unbinding.
        target.ll_bottom = null;
        target.iv_home = null;
        target.title_tv = null;
        target.myRecycleViewName = null;
        target.myMemberRecycleView = null;
        target.myGroupRecycleView = null;
        target.tv_settings = null;
        target.tvAddDepartment = null;
        target.tvAddMember = null;
        target.nestedSV = null;
        target.watermark_layout = null;
        target.et_search = null;
        target.iv_noData_member = null;
        target.iv_noData_department = null;

        // Listeners are removed because each one holds target, which would keep the activity
        // reachable from its views.
        view_iv_finish.setOnClickListener(null);
        view_iv_finish = null;
        view_iv_home.setOnClickListener(null);
        view_iv_home = null;
        view_tvAddMember.setOnClickListener(null);
        view_tvAddMember = null;
        view_tvAddDepartment.setOnClickListener(null);
        view_tvAddDepartment = null;
        view_tv_settings.setOnClickListener(null);
        view_tv_settings = null;
        view_et_search.setOnClickListener(null);
        view_et_search = null;
    }
}

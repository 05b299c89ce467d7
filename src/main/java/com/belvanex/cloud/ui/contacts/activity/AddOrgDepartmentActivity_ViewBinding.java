/*
 * Connects an AddOrgDepartmentActivity to its layout. The constructor finds five text and edit
 * views by resource id and stores them in the activity's fields. It then gives four clickable
 * views debounced listeners that call finishCurrentView, save, addDepartmentManager and
 * selectSuperDepartment. Those four views are kept so unbind can remove their listeners. unbind
 * may run only once, and afterwards the activity's bound fields are null.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddOrgDepartmentActivity_ViewBinding implements Unbinder {
    private AddOrgDepartmentActivity target;

    /**
     * Each of these holds one clicked view so that unbind can later detach its listener; they are
     * set only in the second constructor.
     */
    private View view7f0900bc;

    private View view7f090769;

    private View view7f090764;

    private View view7f090796;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be in place or the required lookups below fail.
     */
    public AddOrgDepartmentActivity_ViewBinding(AddOrgDepartmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddOrgDepartmentActivity_ViewBinding(final AddOrgDepartmentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, naming the field in the message.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
        target.et_departmentName = Utils.findRequiredViewAsType(source, R.id.et_departmentName, "field 'et_departmentName'", EditText.class);
        target.tv_departmentManager = Utils.findRequiredViewAsType(source, R.id.tv_departmentManager, "field 'tv_departmentManager'", TextView.class);
        target.et_super_department = Utils.findRequiredViewAsType(source, R.id.et_super_department, "field 'et_super_department'", EditText.class);
        view = Utils.findRequiredView(source, R.id.close_current_view_iv, "method 'finishCurrentView'");
        view7f0900bc = view;
        // A debouncing listener ignores extra taps that arrive before the first has been handled,
        // so a quick double tap triggers the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishCurrentView();
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        view7f090769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_departmentManager, "method 'addDepartmentManager'");
        view7f090764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addDepartmentManager();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_super, "method 'selectSuperDepartment'");
        view7f090796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSuperDepartment();
            }
        });
    }

    @Override
    public void unbind() {
        AddOrgDepartmentActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind throws instead of clearing
        // already-cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.right_tv = null;
        target.et_departmentName = null;
        target.tv_departmentManager = null;
        target.et_super_department = null;

        // Removing each listener drops the anonymous class that holds a reference to the activity.
        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
        view7f090769.setOnClickListener(null);
        view7f090769 = null;
        view7f090764.setOnClickListener(null);
        view7f090764 = null;
        view7f090796.setOnClickListener(null);
        view7f090796 = null;
    }
}

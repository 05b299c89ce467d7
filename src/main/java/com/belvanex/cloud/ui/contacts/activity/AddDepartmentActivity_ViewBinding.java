/*
 * Binds AddDepartmentActivity's five view fields and four click handlers to its layout, and
 * unbinds them. The constructor finds each view by id, casts and stores the fields, and gives the
 * clickable views debounced listeners that call save, selectSuperDepartment, finishCurrentView and
 * addDepartmentManager. The four clickable views are also kept here so unbind can clear their
 * listeners.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddDepartmentActivity_ViewBinding implements Unbinder {
  private AddDepartmentActivity target;

  private View view7f080226;

  private View view7f080096;

  private View view7f0800ba;

  private View view7f080046;

  public AddDepartmentActivity_ViewBinding(AddDepartmentActivity target) {
    // Searches the whole activity window, through its decor view, for each required id.
    this(target, target.getWindow().getDecorView());
  }

  public AddDepartmentActivity_ViewBinding(final AddDepartmentActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_tv serves as both a field and the save button, so one lookup feeds both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'save'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view7f080226 = view;
    // Debounced so a quick double tap on save sends only one create request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    // A missing id or a wrong view type throws here at bind time rather than later when the field
    // is used.
    target.et_departmentName = Utils.findRequiredViewAsType(source, R.id.et_departmentName, "field 'et_departmentName'", EditText.class);
    target.tv_departmentManager = Utils.findRequiredViewAsType(source, R.id.tv_departmentManager, "field 'tv_departmentManager'", TextView.class);
    target.tv_super_department = Utils.findRequiredViewAsType(source, R.id.tv_super_department, "field 'tv_super_department'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectSuperDepartment, "method 'selectSuperDepartment'");
    view7f080096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSuperDepartment();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'finishCurrentView'");
    view7f0800ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.addDepartmentManager, "method 'addDepartmentManager'");
    view7f080046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDepartmentManager();
      }
    });
  }

  @Override
  public void unbind() {
    AddDepartmentActivity target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    // Clearing the activity's view references lets the layout be released independently of the
    // activity.
    target.et_departmentName = null;
    target.tv_departmentManager = null;
    target.tv_super_department = null;

    // Detaching each listener removes the views' references to the activity held by the anonymous
    // listeners.
    view7f080226.setOnClickListener(null);
    view7f080226 = null;
    view7f080096.setOnClickListener(null);
    view7f080096 = null;
    view7f0800ba.setOnClickListener(null);
    view7f0800ba = null;
    view7f080046.setOnClickListener(null);
    view7f080046 = null;
  }
}

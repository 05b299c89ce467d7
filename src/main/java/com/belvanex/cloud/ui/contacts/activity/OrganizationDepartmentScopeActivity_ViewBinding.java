/*
 * Binds OrganizationDepartmentScopeActivity to its layout: each required view is found by id and
 * assigned to the matching activity field, and five views get click listeners that forward to the
 * activity's handlers. The clicked views are kept in fields so unbind can later detach their
 * listeners and clear every field it set. Construction must happen after the content view exists,
 * and unbind may run only once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class OrganizationDepartmentScopeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and doubles as the marker that bindings were already cleared.
   */
  private OrganizationDepartmentScopeActivity target;

  /**
   * Kept only so unbind can remove the listener from the view it was set on; the four fields below
   * serve the same role.
   */
  private View view2131298232;

  private View view2131298274;

  private View view2131296444;

  private View view2131296373;

  private View view2131297681;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set or the
   * required lookups fail.
   */
  public OrganizationDepartmentScopeActivity_ViewBinding(OrganizationDepartmentScopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrganizationDepartmentScopeActivity_ViewBinding(final OrganizationDepartmentScopeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of another type; the quoted text names
    // the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_tv is both a field and a click source, so it is looked up once and then cast, rather
    // than found twice.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'save'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131298232 = view;
    // The debouncing listener filters rapid repeat taps, so one quick double tap on Done calls
    // save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.all_department_iv = Utils.findRequiredViewAsType(source, R.id.all_department_iv, "field 'all_department_iv'", ImageView.class);
    target.part_department_iv = Utils.findRequiredViewAsType(source, R.id.part_department_iv, "field 'part_department_iv'", ImageView.class);
    target.current_scope_tv = Utils.findRequiredViewAsType(source, R.id.current_scope_tv, "field 'current_scope_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scope_layout, "field 'scope_layout' and method 'gotoSeletPartDepartment'");
    target.scope_layout = Utils.castView(view, R.id.scope_layout, "field 'scope_layout'", RelativeLayout.class);
    view2131298274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSeletPartDepartment();
      }
    });
    // back is bound only to a method, so the view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_department, "method 'selectAllDepartment'");
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllDepartment();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_part_department, "method 'selectPartDepartment'");
    view2131297681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPartDepartment();
      }
    });
  }

  @Override
  public void unbind() {
    OrganizationDepartmentScopeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.all_department_iv = null;
    target.part_department_iv = null;
    target.current_scope_tv = null;
    target.scope_layout = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
    view2131298274.setOnClickListener(null);
    view2131298274 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131297681.setOnClickListener(null);
    view2131297681 = null;
  }
}

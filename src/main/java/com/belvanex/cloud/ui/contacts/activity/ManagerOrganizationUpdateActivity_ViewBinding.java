/*
 * Binds the views and click handlers of ManagerOrganizationUpdateActivity. The constructor looks
 * up each required view under a root view, stores it in the activity's fields, and attaches
 * debouncing click listeners that call the activity's handler methods. Views that only carry a
 * listener are kept in this object so that unbind can detach them later. unbind nulls every bound
 * field and listener, and a second call throws IllegalStateException.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ManagerOrganizationUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, so a null value also marks the bindings as
   * already released.
   */
  private ManagerOrganizationUpdateActivity target;

  /**
   * Each clickable view is held only so that unbind can remove its listener; these fields are set
   * in the constructor and nulled in unbind.
   */
  private View view2131298210;

  private View view2131296444;

  private View view2131298919;

  private View view2131299142;

  private View view2131298921;

  public ManagerOrganizationUpdateActivity_ViewBinding(ManagerOrganizationUpdateActivity target) {
    // Searches the whole window's decor view, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ManagerOrganizationUpdateActivity_ViewBinding(
      final ManagerOrganizationUpdateActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls fail when the id is absent or the view has a different type, and the
    // quoted field name appears in that failure message.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.myRecycleViewName = Utils.findRequiredViewAsType(source, R.id.myRecycleView_name, "field 'myRecycleViewName'", RecyclerView.class);
    target.myMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView_member, "field 'myMemberRecycleView'", RecyclerView.class);
    target.iv_noData_member = Utils.findRequiredViewAsType(source, R.id.iv_noData_member, "field 'iv_noData_member'", ImageView.class);
    target.myGroupRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView_group, "field 'myGroupRecycleView'", RecyclerView.class);
    target.iv_noData_department = Utils.findRequiredViewAsType(source, R.id.iv_noData_department, "field 'iv_noData_department'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // This view is both a field and a click target, so it is looked up once, cast into the field,
    // and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.rel_unassignedMember, "field 'rel_unassignedMember' and method 'unassignedMember'");
    target.rel_unassignedMember = Utils.castView(view, R.id.rel_unassignedMember, "field 'rel_unassignedMember'", RelativeLayout.class);
    view2131298210 = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unassignedMember();
      }
    });
    // The back, add-department, settings and add-member views only get a listener; no activity
    // field is assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishCurrentView'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_departmentMessage, "method 'addDepartment'");
    view2131298919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDepartment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings_right_title, "method 'settings'");
    view2131299142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_memberMessage, "method 'addMember'");
    view2131298921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMember();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the shared field be cleared first while the activity's view fields are
    // still reachable for nulling.
    ManagerOrganizationUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.myRecycleViewName = null;
    target.myMemberRecycleView = null;
    target.iv_noData_member = null;
    target.myGroupRecycleView = null;
    target.iv_noData_department = null;
    target.ll_bottom = null;
    target.rel_unassignedMember = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from the views.
    view2131298210.setOnClickListener(null);
    view2131298210 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131298919.setOnClickListener(null);
    view2131298919 = null;
    view2131299142.setOnClickListener(null);
    view2131299142 = null;
    view2131298921.setOnClickListener(null);
    view2131298921 = null;
  }
}

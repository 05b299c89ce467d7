/*
 * Connects a SelectManagerOfDepartmentActivity to its layout. The constructor looks up fourteen
 * views by id and stores them in the activity's fields. It also wires the back and confirm views
 * to finishCurrentView and confirmAdd through debouncing click listeners. The binding keeps the
 * activity and both clickable views, so unbind can later null the activity's view fields and
 * detach the two listeners. unbind works once per binding; a second call throws.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SelectManagerOfDepartmentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private SelectManagerOfDepartmentActivity target;

  /**
   * Holds the back view so unbind can remove the click listener that points at the activity.
   */
  private View view7f0900bc;

  /**
   * Holds the confirm view so unbind can detach its listener as well.
   */
  private View view7f090459;

  public SelectManagerOfDepartmentActivity_ViewBinding(
      SelectManagerOfDepartmentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SelectManagerOfDepartmentActivity_ViewBinding(
      final SelectManagerOfDepartmentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source view or the view is not of
    // the given class; the quoted text names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.myRecycleViewName = Utils.findRequiredViewAsType(source, R.id.my_recycleview_name, "field 'myRecycleViewName'", RecyclerView.class);
    target.myMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.my_member_recycleView, "field 'myMemberRecycleView'", RecyclerView.class);
    target.iv_noData_member = Utils.findRequiredViewAsType(source, R.id.iv_noData_member, "field 'iv_noData_member'", ImageView.class);
    target.myGroupRecycleView = Utils.findRequiredViewAsType(source, R.id.my_group_recycleView, "field 'myGroupRecycleView'", RecyclerView.class);
    target.ll_bottom_addMember = Utils.findRequiredViewAsType(source, R.id.ll_bottom_addMember, "field 'll_bottom_addMember'", LinearLayout.class);
    target.iv_noData_department = Utils.findRequiredViewAsType(source, R.id.iv_noData_department, "field 'iv_noData_department'", ImageView.class);
    target.addMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.addMemberRecycleView, "field 'addMemberRecycleView'", RecyclerView.class);
    target.tv_addMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_addMemberCount, "field 'tv_addMemberCount'", TextView.class);
    target.ll_switchAll = Utils.findRequiredViewAsType(source, R.id.ll_switchAll, "field 'll_switchAll'", LinearLayout.class);
    target.cb_switchAll = Utils.findRequiredViewAsType(source, R.id.cb_switchAll, "field 'cb_switchAll'", CheckBox.class);
    target.tv_unassignedMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_unassignedMemberCount, "field 'tv_unassignedMemberCount'", TextView.class);
    target.rel_unassignedMember = Utils.findRequiredViewAsType(source, R.id.rel_unassignedMember, "field 'rel_unassignedMember'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'finishCurrentView'");
    view7f0900bc = view;
    // A debouncing listener ignores a second click delivered before clicks are re-enabled, so a
    // quick double tap calls finishCurrentView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_addMember, "method 'confirmAdd'");
    view7f090459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAdd();
      }
    });
  }

  @Override
  public void unbind() {
    SelectManagerOfDepartmentActivity target = this.target;
    // Reading the target into a local and then nulling the field makes any later call to unbind
    // fail here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.myRecycleViewName = null;
    target.myMemberRecycleView = null;
    target.iv_noData_member = null;
    target.myGroupRecycleView = null;
    target.ll_bottom_addMember = null;
    target.iv_noData_department = null;
    target.addMemberRecycleView = null;
    target.tv_addMemberCount = null;
    target.ll_switchAll = null;
    target.cb_switchAll = null;
    target.tv_unassignedMemberCount = null;
    target.rel_unassignedMember = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it once the binding is cleared.
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f090459.setOnClickListener(null);
    view7f090459 = null;
  }
}

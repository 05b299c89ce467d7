/*
 * Binds the add-member-by-department screen's views into an AddMemberByDepartmentActivity and
 * connects four of them to click handlers on that activity. The constructor fills the target's
 * view fields from a root view, and each required lookup throws if its id or type is wrong. Only
 * the four clickable views are also kept in this binding. unbind() may run once; it clears the
 * target's fields and removes those four listeners.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddMemberByDepartmentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); unbind() uses a null here to reject a second
   * call.
   */
  private AddMemberByDepartmentActivity target;

  /**
   * This and the next three fields hold the four views given click listeners, kept only so
   * unbind() can detach them.
   */
  private View view2131298210;

  private View view2131296833;

  private View view2131296444;

  private View view2131297369;

  /**
   * Looks views up under the decor view, so the activity's content must already be set or the
   * required lookups throw.
   */
  public AddMemberByDepartmentActivity_ViewBinding(AddMemberByDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMemberByDepartmentActivity_ViewBinding(final AddMemberByDepartmentActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Unlike in AddMemberActivity, right_tv is bound here as a plain field with no click handler.
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.myRecycleViewName = Utils.findRequiredViewAsType(source, R.id.myRecycleViewName, "field 'myRecycleViewName'", RecyclerView.class);
    target.myMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.myMemberRecycleView, "field 'myMemberRecycleView'", RecyclerView.class);
    target.iv_noData_member = Utils.findRequiredViewAsType(source, R.id.iv_noData_member, "field 'iv_noData_member'", ImageView.class);
    target.myGroupRecycleView = Utils.findRequiredViewAsType(source, R.id.myGroupRecycleView, "field 'myGroupRecycleView'", RecyclerView.class);
    target.ll_bottom_addMember = Utils.findRequiredViewAsType(source, R.id.ll_bottom_addMember, "field 'll_bottom_addMember'", LinearLayout.class);
    target.iv_noData_department = Utils.findRequiredViewAsType(source, R.id.iv_noData_department, "field 'iv_noData_department'", ImageView.class);
    target.addMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.addMemberRecycleView, "field 'addMemberRecycleView'", RecyclerView.class);
    target.tv_addMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_addMemberCount, "field 'tv_addMemberCount'", TextView.class);
    target.ll_switchAll = Utils.findRequiredViewAsType(source, R.id.ll_switchAll, "field 'll_switchAll'", LinearLayout.class);
    target.cb_switchAll = Utils.findRequiredViewAsType(source, R.id.cb_switchAll, "field 'cb_switchAll'", CheckBox.class);
    target.tv_unassignedMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_unassignedMemberCount, "field 'tv_unassignedMemberCount'", TextView.class);
    // The untyped view is kept for the listener while castView checks it is a RelativeLayout,
    // throwing otherwise.
    view = Utils.findRequiredView(source, R.id.rel_unassignedMember, "field 'rel_unassignedMember' and method 'unassignedMember'");
    target.rel_unassignedMember = Utils.castView(view, R.id.rel_unassignedMember, "field 'rel_unassignedMember'", RelativeLayout.class);
    view2131298210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unassignedMember();
      }
    });
    // search() is wired to a click on the text field, not to text changes, so typing alone never
    // calls it.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'search'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.scroll_sv = Utils.findRequiredViewAsType(source, R.id.scroll_sv, "field 'scroll_sv'", ScrollView.class);
    target.forward_desc = Utils.findRequiredViewAsType(source, R.id.forward_desc, "field 'forward_desc'", TextView.class);
    // Method-only bindings follow: the activity has no field for these views, so this binding
    // holds the only references needed to detach their listeners.
    view = Utils.findRequiredView(source, R.id.fail_back_iv, "method 'finishCurrentView'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_confirmAdd, "method 'confirmAdd'");
    view2131297369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAdd();
      }
    });
  }

  @Override
  public void unbind() {
    AddMemberByDepartmentActivity target = this.target;
    // A second unbind() call throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these nulls, any activity code that touches these views throws NullPointerException.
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
    target.et_search = null;
    target.scroll_sv = null;
    target.forward_desc = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped;
    // this keeps the activity from staying reachable through a view that outlives it.
    view2131298210.setOnClickListener(null);
    view2131298210 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131297369.setOnClickListener(null);
    view2131297369 = null;
  }
}

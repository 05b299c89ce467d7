/*
 * Connects SwitchReceiveMemberActivity to its layout. The constructor finds the title and both
 * count TextViews and assigns them to the activity's fields. It also attaches click listeners that
 * forward the back, department, member and add views to the activity's handler methods. unbind
 * clears those fields and listeners again, and the single-argument constructor uses the window's
 * decor view as the lookup root.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SwitchReceiveMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws instead of running twice.
   */
  private SwitchReceiveMemberActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners without looking them up
   * again.
   */
  private View view2131296444;

  private View view2131298199;

  private View view2131298203;

  private View view2131296506;

  public SwitchReceiveMemberActivity_ViewBinding(SwitchReceiveMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchReceiveMemberActivity_ViewBinding(final SwitchReceiveMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // A required view that is absent or of the wrong type makes the lookup throw at bind time,
    // naming the field.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tv_switch_department_count = Utils.findRequiredViewAsType(source, R.id.tv_switch_department_count, "field 'tv_switch_department_count'", TextView.class);
    target.tv_switch_member_count = Utils.findRequiredViewAsType(source, R.id.tv_switch_member_count, "field 'tv_switch_member_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back_view, "method 'finishCurrentView'");
    view2131296444 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being dispatched, so quick double taps do not start two handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_department, "method 'switchDepartment'");
    view2131298199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchDepartment();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_member, "method 'switchMember'");
    view2131298203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'comfirmAdd'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comfirmAdd();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchReceiveMemberActivity target = this.target;
    // Unbinding twice is an error and is reported with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tv_switch_department_count = null;
    target.tv_switch_member_count = null;

    // Removing the listeners releases their references to the activity held by the inner classes.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131298199.setOnClickListener(null);
    view2131298199 = null;
    view2131298203.setOnClickListener(null);
    view2131298203 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}

/*
 * Connects a SwitchUnassignMemberActivity to its layout. The constructor looks up seven required
 * views by id, writes them into the activity's fields, and attaches click listeners that call
 * finishCurrentView and confirmAdd. unbind undoes this by nulling the activity's fields and
 * detaching both listeners. A binding can be unbound only once, because the first call clears the
 * target reference.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SwitchUnassignMemberActivity_ViewBinding implements Unbinder {
  private SwitchUnassignMemberActivity target;

  /**
   * Kept so unbind can detach the listener that calls finishCurrentView.
   */
  private View view7f0900bc;

  /**
   * Kept so unbind can detach the listener that calls confirmAdd.
   */
  private View view7f090459;

  @UiThread
  public SwitchUnassignMemberActivity_ViewBinding(SwitchUnassignMemberActivity target) {
    // The window's decor view becomes the root for every id lookup, so the activity's layout must
    // already be in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchUnassignMemberActivity_ViewBinding(final SwitchUnassignMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under the source view or the view has a different
    // class. The quoted string names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.my_recycle_view, "field 'myRecycleView'", RecyclerView.class);
    target.addMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.add_member_recycle_view, "field 'addMemberRecycleView'", RecyclerView.class);
    target.tv_addMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_addMemberCount, "field 'tv_addMemberCount'", TextView.class);
    target.tv_unassign_title = Utils.findRequiredViewAsType(source, R.id.tv_unassign_title, "field 'tv_unassign_title'", TextView.class);
    target.forward_desc = Utils.findRequiredViewAsType(source, R.id.forward_desc, "field 'forward_desc'", TextView.class);
    target.iv_noData_member = Utils.findRequiredViewAsType(source, R.id.iv_noData_member, "field 'iv_noData_member'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.finish_view_btn, "method 'finishCurrentView'");
    view7f0900bc = view;
    // The debouncing listener drops clicks that repeat in quick succession, so a double tap does
    // not run finishCurrentView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_confirm_unassigned, "method 'confirmAdd'");
    view7f090459 = view;
    // Same debounced wiring for the confirm button, which calls confirmAdd on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchUnassignMemberActivity target = this.target;
    // A second unbind stops here, before it can reach the listener views that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.myRecycleView = null;
    target.addMemberRecycleView = null;
    target.tv_addMemberCount = null;
    target.tv_unassign_title = null;
    target.forward_desc = null;
    target.iv_noData_member = null;

    // Detaching the listener drops its reference to the activity, which the anonymous listener
    // holds through the captured target.
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f090459.setOnClickListener(null);
    view7f090459 = null;
  }
}

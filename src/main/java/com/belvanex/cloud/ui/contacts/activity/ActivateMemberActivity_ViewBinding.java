/*
 * Connects ActivateMemberActivity's five view fields to views found by id, and attaches click
 * listeners for the auto-invite toggle, the back button and the notify button. The three clicked
 * views are kept in fields so unbind can remove their listeners after nulling the activity's view
 * fields. unbind may run only once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class ActivateMemberActivity_ViewBinding implements Unbinder {
  private ActivateMemberActivity target;

  /**
   * Keeps the auto-invite toggle so unbind can detach its listener.
   */
  private View view2131296387;

  /**
   * Keeps the back button, which has no field in the activity, so unbind can detach its listener.
   */
  private View view2131296444;

  /**
   * Keeps the notify button so unbind can detach its listener.
   */
  private View view2131299087;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public ActivateMemberActivity_ViewBinding(ActivateMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivateMemberActivity_ViewBinding(final ActivateMemberActivity target, View source) {
    this.target = target;

    View view;
    target.recycle_activate_member = Utils.findRequiredViewAsType(source, R.id.recycle_activate_member, "field 'recycle_activate_member'", RecyclerView.class);
    target.shSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shSwipeRefreshLayout, "field 'shSwipeRefreshLayout'", SHSwipeRefreshLayout.class);
    target.tv_active_member_desc = Utils.findRequiredViewAsType(source, R.id.tv_active_member_desc, "field 'tv_active_member_desc'", TextView.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is an ImageButton, and the description string names both uses in the error message.
    view = Utils.findRequiredView(source, R.id.allow_active_invite_auto_ib, "field 'allow_active_invite_auto_ib' and method 'onViewClicked'");
    target.allow_active_invite_auto_ib = Utils.castView(view, R.id.allow_active_invite_auto_ib, "field 'allow_active_invite_auto_ib'", ImageButton.class);
    view2131296387 = view;
    // Butter Knife's debouncing listener drops quick repeated clicks, so a double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, because onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_member, "method 'notifyMember'");
    view2131299087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifyMember();
      }
    });
  }

  @Override
  public void unbind() {
    ActivateMemberActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_activate_member = null;
    target.shSwipeRefreshLayout = null;
    target.tv_active_member_desc = null;
    target.allow_active_invite_auto_ib = null;
    target.title_tv = null;

    // The anonymous listeners capture the activity. Removing them means the views no longer
    // reference it after unbind.
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131299087.setOnClickListener(null);
    view2131299087 = null;
  }
}

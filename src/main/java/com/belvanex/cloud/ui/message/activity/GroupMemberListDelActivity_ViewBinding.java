/*
 * Binds GroupMemberListDelActivity's annotated fields to views found by id under a root view. It
 * also wires the confirm and back views to confirmDelMembers and back through debouncing click
 * listeners. unbind reverses this by clearing the fields and detaching both listeners, and it may
 * be called only once.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class GroupMemberListDelActivity_ViewBinding implements Unbinder {
  private GroupMemberListDelActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view7f0900bc;

  private View view7f0904e5;

  /**
   * Uses the window's decor view as the root, so every id must appear somewhere in the activity's
   * layout.
   */
  public GroupMemberListDelActivity_ViewBinding(GroupMemberListDelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberListDelActivity_ViewBinding(final GroupMemberListDelActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is absent or the view is of
    // another type.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.delCountTv = Utils.findRequiredViewAsType(source, R.id.delCountTv, "field 'delCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'confirmDelMembers'");
    target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
    view7f0904e5 = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first one is handled,
    // so a quick double tap does not call confirmDelMembers twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmDelMembers();
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.delRecyclerView = Utils.findRequiredViewAsType(source, R.id.delRecyclerView, "field 'delRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GroupMemberListDelActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.delCountTv = null;
    target.confirmTv = null;
    target.searchEdit = null;
    target.delRecyclerView = null;

    view7f0904e5.setOnClickListener(null);
    view7f0904e5 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

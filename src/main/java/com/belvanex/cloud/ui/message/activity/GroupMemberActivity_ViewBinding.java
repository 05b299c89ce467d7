/*
 * Connects GroupMemberActivity's annotated views and click handlers. The constructor finds each
 * required view under source, stores it in the activity's fields, and attaches debouncing
 * listeners that call addGroupMember for right_tv and finishCurrentView for back. unbind undoes
 * this and may run once.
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

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  private View view7f0907b8;

  private View view7f0900bc;

  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    // The decor view serves as the search root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_tv is both a field and a click target, so it is fetched once as a plain View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'addGroupMember'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    // Kept so unbind can detach the listener later.
    view7f0907b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGroupMember();
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'finishCurrentView'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    GroupMemberActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.et_search = null;
    target.myRecycleView = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    view7f0907b8.setOnClickListener(null);
    view7f0907b8 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

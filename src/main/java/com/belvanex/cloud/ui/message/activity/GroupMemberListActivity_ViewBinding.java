/*
 * Connects GroupMemberListActivity's six annotated views to its fields and sends clicks on the
 * back view to back(). unbind clears the fields, detaches that listener, and may run once.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.LetterView;

public class GroupMemberListActivity_ViewBinding implements Unbinder {
  private GroupMemberListActivity target;

  private View view7f0900bc;

  public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target) {
    // Searches the decor view, so the activity's layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberListActivity_ViewBinding(final GroupMemberListActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.letterView, "field 'mLetterView'", LetterView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_date_iv, "field 'noDataIv'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_date_tv, "field 'noDataTv'", TextView.class);
    // back is only a click target, not a field, so the view is kept here solely so unbind can
    // detach it.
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
    GroupMemberListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.searchEditText = null;
    target.memberRecyclerView = null;
    target.mLetterView = null;
    target.noDataIv = null;
    target.noDataTv = null;

    // Dropping the listener stops the back view from keeping the activity reachable through it.
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

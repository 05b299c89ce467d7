/*
 * Connects an UnassignedMemberActivity to its layout. Three required views are looked up by id and
 * written into the activity's fields, and a debounced click on the back button calls
 * finishCurrentView. unbind nulls those fields and removes the listener. Because the target is
 * cleared on the first call, a second unbind throws.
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

public class UnassignedMemberActivity_ViewBinding implements Unbinder {
  private UnassignedMemberActivity target;

  /**
   * Held so unbind can detach the finishCurrentView listener.
   */
  private View view7f0900bc;

  @UiThread
  public UnassignedMemberActivity_ViewBinding(UnassignedMemberActivity target) {
    // The window's decor view is the root for all lookups, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnassignedMemberActivity_ViewBinding(final UnassignedMemberActivity target, View source) {
    this.target = target;

    View view;
    // Throws when an id is missing or its view is of another class. The quoted text names the
    // field in the error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.my_recycle_view, "field 'myRecycleView'", RecyclerView.class);
    target.iv_noData_member = Utils.findRequiredViewAsType(source, R.id.iv_noData_member, "field 'iv_noData_member'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.finish_view_btn, "method 'finishCurrentView'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnassignedMemberActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise touch the listener view after it was
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.myRecycleView = null;
    target.iv_noData_member = null;

    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

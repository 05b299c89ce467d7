/*
 * Connects ApplyMemberListActivity to its layout. The constructor looks up three required views by
 * id, stores them in the activity's fields, and attaches a debounced click listener on iv_back
 * that calls back(). unbind reverses this and throws if called a second time.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class ApplyMemberListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already cleared.
   */
  private ApplyMemberListActivity target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131296444;

  public ApplyMemberListActivity_ViewBinding(ApplyMemberListActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyMemberListActivity_ViewBinding(final ApplyMemberListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted text names the field in that error message.
    target.shSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shSwipeRefreshLayout, "field 'shSwipeRefreshLayout'", SHSwipeRefreshLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296444 = view;
    // ButterKnife's debouncing listener drops a second click arriving before the first is
    // processed, so a double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyMemberListActivity target = this.target;
    // A second unbind fails fast instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shSwipeRefreshLayout = null;
    target.title_tv = null;
    target.myRecycleView = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

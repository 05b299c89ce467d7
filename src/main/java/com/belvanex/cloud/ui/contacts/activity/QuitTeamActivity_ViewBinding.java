/*
 * Binds QuitTeamActivity's swipe layout, RecyclerView and title fields and routes clicks on the
 * cancel view to back. unbind clears the fields and that listener, and throws if called a second
 * time.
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

public class QuitTeamActivity_ViewBinding implements Unbinder {
  private QuitTeamActivity target;

  private View view2131296444;

  public QuitTeamActivity_ViewBinding(QuitTeamActivity target) {
    // Resolves views from the window's decor view, so the activity's layout must be in place
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public QuitTeamActivity_ViewBinding(final QuitTeamActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup fails at bind time if the id is missing or the view has the wrong class,
    // so the activity's fields are never null or mistyped after binding.
    target.shSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'shSwipeRefreshLayout'", SHSwipeRefreshLayout.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_recyclerView, "field 'myRecycleView'", RecyclerView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancle_tv, "method 'back'");
    view2131296444 = view;
    // The debouncing listener drops a second click posted before the first is handled, so rapid
    // taps call back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    QuitTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.shSwipeRefreshLayout = null;
    target.myRecycleView = null;
    target.title_tv = null;

    // Clearing the listener removes the last reference from the view to the activity through the
    // anonymous class.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

/*
 * Connects the search screen's views to the activity's fields and sends taps on the search button
 * and the back row to the activity's search and back methods. The one-argument constructor uses
 * the window's decor view as the root for these lookups. unbind clears the fields and removes both
 * click listeners, and it may only run once per binding.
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
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class SearchExternalMemberActivity_ViewBinding implements Unbinder {
  private SearchExternalMemberActivity target;

  /**
   * Kept so that unbind can remove the search button's click listener.
   */
  private View view2131296517;

  /**
   * Kept so that unbind can remove the back row's click listener.
   */
  private View view2131296444;

  public SearchExternalMemberActivity_ViewBinding(SearchExternalMemberActivity target) {
    // Uses the window's decor view so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchExternalMemberActivity_ViewBinding(final SearchExternalMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has a different type, and the quoted field name appears in
    // the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SHSwipeRefreshLayout.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    view2131296517 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SearchExternalMemberActivity target = this.target;
    // A second call finds target already null and throws, so the listeners are never cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTotal = null;
    target.swipeRefreshLayout = null;
    target.myRecycleView = null;
    target.et_search = null;
    target.iv_noData = null;

    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

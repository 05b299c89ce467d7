/*
 * Connects SearchExternalActivity's annotated fields and click handlers to views in its layout and
 * undoes that connection in unbind. The constructor looks up each required view by id in the given
 * root, which defaults to the window's decor view, stores it in the target's field, and attaches
 * debouncing listeners that call search() and back(). unbind clears the fields and detaches both
 * listeners; a second call throws.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class SearchExternalActivity_ViewBinding implements Unbinder {
  private SearchExternalActivity target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View view7f0b0240;

  private View view7f0b01d3;

  @UiThread
  public SearchExternalActivity_ViewBinding(SearchExternalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchExternalActivity_ViewBinding(final SearchExternalActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here, and the quoted text names the field in
    // that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SHSwipeRefreshLayout.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    view7f0b0240 = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so a fast double
    // tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    view7f0b01d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchExternalActivity target = this.target;
    // Nulling target first makes a repeated unbind fail at once instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTotal = null;
    target.swipeRefreshLayout = null;
    target.myRecycleView = null;
    target.et_search = null;
    target.iv_noData = null;

    view7f0b0240.setOnClickListener(null);
    view7f0b0240 = null;
    view7f0b01d3.setOnClickListener(null);
    view7f0b01d3 = null;
  }
}

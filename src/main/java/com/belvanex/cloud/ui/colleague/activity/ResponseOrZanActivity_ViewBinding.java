/*
 * Connects ResponseOrZanActivity to its layout. The constructor looks up each required view by id,
 * assigns it to the activity's bound fields, and wires the reply tab, like tab, more and back
 * views to their handlers with debounced click listeners. The single-argument constructor searches
 * from the activity window's decor view, so the layout must already be set. unbind clears those
 * fields and listeners and can run only once; a second call throws IllegalStateException.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class ResponseOrZanActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear it; once null, the binding is spent.
   */
  private ResponseOrZanActivity target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View view2131296355;

  private View view2131296356;

  private View view2131299070;

  private View view2131296444;

  public ResponseOrZanActivity_ViewBinding(ResponseOrZanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResponseOrZanActivity_ViewBinding(final ResponseOrZanActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.mSwipeRecyclerView, "field 'mSwipeRecyclerView'", RecyclerView.class);
    target.lineResponse = Utils.findRequiredView(source, R.id.line_response, "field 'lineResponse'");
    target.lineZan = Utils.findRequiredView(source, R.id.line_zan, "field 'lineZan'");
    // tv_response is both a bound field and a click source, so it is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.tv_response, "field 'tvResponse' and method 'responseMsg'");
    target.tvResponse = Utils.castView(view, R.id.tv_response, "field 'tvResponse'", TextView.class);
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'zanMsg'");
    target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", TextView.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zanMsg();
      }
    });
    target.shSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shSwipeRefreshLayout, "field 'shSwipeRefreshLayout'", SHSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'loadMoreMsg'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view2131299070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMoreMsg();
      }
    });
    // img_back has only a click handler and no field on the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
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
    ResponseOrZanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mSwipeRecyclerView = null;
    target.lineResponse = null;
    target.lineZan = null;
    target.tvResponse = null;
    target.tvZan = null;
    target.shSwipeRefreshLayout = null;
    target.tvMore = null;

    // Removing the listeners drops the anonymous classes' captured reference to target.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131299070.setOnClickListener(null);
    view2131299070 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

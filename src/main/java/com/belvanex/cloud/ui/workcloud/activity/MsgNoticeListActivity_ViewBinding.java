/*
 * Connects MsgNoticeListActivity's title, back area, empty-state image, list and refresh views to
 * the layout, and sends a click on backRl to finishCurrentView. The one-argument constructor looks
 * the views up in the activity's decor view. unbind nulls those fields and removes the click
 * listener, and may run only once: a second call throws IllegalStateException.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MsgNoticeListActivity_ViewBinding implements Unbinder {
  private MsgNoticeListActivity target;

  /**
   * Keeps the back area view so unbind can remove its click listener after the activity's field is
   * nulled.
   */
  private View view2131296444;

  @UiThread
  public MsgNoticeListActivity_ViewBinding(MsgNoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgNoticeListActivity_ViewBinding(final MsgNoticeListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The description string names both the field and the method, so the error raised when the
    // view is missing says which ones need it.
    view = Utils.findRequiredView(source, R.id.backRl, "field 'backRl' and method 'finishCurrentView'");
    target.backRl = Utils.castView(view, R.id.backRl, "field 'backRl'", RelativeLayout.class);
    view2131296444 = view;
    // The debouncing listener drops extra taps that come in quick succession, so a double tap does
    // not run finishCurrentView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    target.iv_noMessage = Utils.findRequiredViewAsType(source, R.id.iv_noMessage, "field 'iv_noMessage'", ImageView.class);
    target.myRcycleView = Utils.findRequiredViewAsType(source, R.id.myRcycleView, "field 'myRcycleView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgNoticeListActivity target = this.target;
    // target also serves as the bound flag; it is nulled before the fields, so a repeated call
    // fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backRl = null;
    target.iv_noMessage = null;
    target.myRcycleView = null;
    target.swipeRefreshLayout = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

/*
 * Binds ColleagueCircleFragment's view fields from a given root view and wires two click handlers,
 * then undoes both in unbind. Each lookup is required, so a missing id fails during construction.
 * Views that carry listeners are also kept in fields here so that unbind can detach them.
 */
package com.belvanex.cloud.ui.colleague;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

/**
 * @descri：同事圈Fragment的视图绑定
 */
public class ColleagueCircleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as used up.
   */
  private ColleagueCircleFragment target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View view2131297276;

  private View view2131297284;

  @UiThread
  public ColleagueCircleFragment_ViewBinding(final ColleagueCircleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_own_headImage, "field 'iv_own_headImage' and method 'gotoOwnCircle'");
    target.iv_own_headImage = Utils.castView(view, R.id.iv_own_headImage, "field 'iv_own_headImage'", ImageView.class);
    view2131297276 = view;
    // The debouncing listener filters rapid repeated taps before gotoOwnCircle runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOwnCircle();
      }
    });
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    target.rel_noReadFlag = Utils.findRequiredViewAsType(source, R.id.rel_noReadFlag, "field 'rel_noReadFlag'", RelativeLayout.class);
    target.tv_noReadFlagCount = Utils.findRequiredViewAsType(source, R.id.tv_noReadFlagCount, "field 'tv_noReadFlagCount'", TextView.class);
    // This view is bound for its click only; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_publishColleagueCircle, "method 'publishCircle'");
    view2131297284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishCircle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleagueCircleFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_own_headImage = null;
    target.mSwipeRecyclerView = null;
    target.iv_noData = null;
    target.rel_noReadFlag = null;
    target.tv_noReadFlagCount = null;

    // Listeners are removed as well as fields cleared, so the views no longer call into the
    // fragment.
    view2131297276.setOnClickListener(null);
    view2131297276 = null;
    view2131297284.setOnClickListener(null);
    view2131297284 = null;
  }
}

/*
 * Connects PlayBackActivity's view fields to its layout and sends clicks on five views (back,
 * date, full screen, screenshots, videotape) to the single onViewClick method, which gets the
 * clicked view as its argument. The title bar, play window and seek bar are assigned with no click
 * handling. Each clickable view is also kept in a private field so unbind can remove its listener;
 * unbind then clears every target field and may run only once.
 */
package com.belvanex.cloud.ui.ubtech.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.belvanex.cloud.R;

public class PlayBackActivity_ViewBinding implements Unbinder {
  private PlayBackActivity target;

  private View view2131297209;

  private View view2131298979;

  private View view2131297240;

  private View view2131299133;

  private View view2131299185;

  public PlayBackActivity_ViewBinding(PlayBackActivity target) {
    // Uses the window's decor view as root, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PlayBackActivity_ViewBinding(final PlayBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_back is missing from the layout, naming the field and method
    // from the description string; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131297209 = view;
    // The debouncing listener drops a second tap until the first click's handling has been
    // released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Layout-only views get a typed lookup and no listener.
    target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
    target.mPlayWindow = Utils.findRequiredViewAsType(source, R.id.play_window, "field 'mPlayWindow'", PlayWindow.class);
    // The date view shares the same handler as the other four clickable views.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onViewClick'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view2131298979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fullScreen, "field 'mIvFullScreen' and method 'onViewClick'");
    target.mIvFullScreen = Utils.castView(view, R.id.iv_fullScreen, "field 'mIvFullScreen'", ImageView.class);
    view2131297240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screenshots, "field 'mTvScreenshots' and method 'onViewClick'");
    target.mTvScreenshots = Utils.castView(view, R.id.tv_screenshots, "field 'mTvScreenshots'", TextView.class);
    view2131299133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_videotape, "field 'mTvVideotape' and method 'onViewClick'");
    target.mTvVideotape = Utils.castView(view, R.id.tv_videotape, "field 'mTvVideotape'", TextView.class);
    view2131299185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSeekBar'", AppCompatSeekBar.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is cleared, so its fields can
    // still be nulled.
    PlayBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mClTitle = null;
    target.mPlayWindow = null;
    target.mTvDate = null;
    target.mIvFullScreen = null;
    target.mTvScreenshots = null;
    target.mTvVideotape = null;
    target.mSeekBar = null;

    // Listeners are removed before the fields are dropped, since each one captures the activity
    // and would otherwise keep it referenced from its view.
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
    view2131298979.setOnClickListener(null);
    view2131298979 = null;
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
    view2131299133.setOnClickListener(null);
    view2131299133 = null;
    view2131299185.setOnClickListener(null);
    view2131299185 = null;
  }
}

/*
 * Binds AllLocalImageActivity's five view fields and three click handlers, and detaches them again
 * in unbind. Each lookup is required, so a missing id fails during construction.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AllLocalImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private AllLocalImageActivity target;

  private View view2131297247;

  private View view2131299140;

  private View view2131296444;

  @UiThread
  public AllLocalImageActivity_ViewBinding(AllLocalImageActivity target) {
    // Uses the window's decor view as the root, so this form works once the activity has its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllLocalImageActivity_ViewBinding(final AllLocalImageActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", GridView.class);
    // This view is both a field and a click target, so it is found once and then cast to its type.
    view = Utils.findRequiredView(source, R.id.iv_imageSize, "field 'iv_imageSize' and method 'showImageSize'");
    target.iv_imageSize = Utils.castView(view, R.id.iv_imageSize, "field 'iv_imageSize'", ImageView.class);
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImageSize();
      }
    });
    target.tv_imageSize = Utils.findRequiredViewAsType(source, R.id.tv_imageSize, "field 'tv_imageSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'send'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    view2131299140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // The back button is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishCurrentView'");
    view2131296444 = view;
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
    AllLocalImageActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.myGridView = null;
    target.iv_imageSize = null;
    target.tv_imageSize = null;
    target.tv_send = null;

    // Each kept view loses its listener so that it no longer calls back into the activity.
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131299140.setOnClickListener(null);
    view2131299140 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

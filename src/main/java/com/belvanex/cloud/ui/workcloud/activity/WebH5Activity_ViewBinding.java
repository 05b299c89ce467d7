/*
 * Connects WebH5Activity to its layout. The constructor assigns the title bar layout and the title
 * TextView to the activity's fields and sends clicks on the back view to its back method. unbind
 * clears both fields and that listener, and the single-argument constructor binds against the
 * window's decor view.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class WebH5Activity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a second unbind throw.
   */
  private WebH5Activity target;

  /**
   * Kept only so unbind can detach the back view's listener.
   */
  private View view2131296444;

  public WebH5Activity_ViewBinding(WebH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebH5Activity_ViewBinding(final WebH5Activity target, View source) {
    this.target = target;

    View view;
    // The field title_bar is bound to the view with id ll_title_bar, and mTitleView to title_tv,
    // so field and id names differ.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'title_bar'", LinearLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back_view, "method 'back'");
    view2131296444 = view;
    // The debouncing listener drops repeated clicks that arrive while one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    WebH5Activity target = this.target;
    // Reports a repeated unbind with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.mTitleView = null;

    // Detaching the listener removes its reference to the activity.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

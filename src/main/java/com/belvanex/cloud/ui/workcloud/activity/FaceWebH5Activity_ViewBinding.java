/*
 * Connects FaceWebH5Activity's title_bar field and its back view. A click on back calls
 * target.back() through a debouncing listener, which drops rapid repeat taps. unbind clears the
 * field and the listener, and throws if called twice.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class FaceWebH5Activity_ViewBinding implements Unbinder {
  private FaceWebH5Activity target;

  private View backView;

  public FaceWebH5Activity_ViewBinding(FaceWebH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceWebH5Activity_ViewBinding(final FaceWebH5Activity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", LinearLayout.class);
    // backView is kept so that unbind can remove the click listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FaceWebH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Binds FaceSdkInitActivity's iv_face_show field to its ImageView and clears it again on unbind;
 * the one-argument constructor searches the window's decor view.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class FaceSdkInitActivity_ViewBinding implements Unbinder {
  private FaceSdkInitActivity target;

  public FaceSdkInitActivity_ViewBinding(FaceSdkInitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceSdkInitActivity_ViewBinding(FaceSdkInitActivity target, View source) {
    this.target = target;

    target.iv_face_show = Utils.findRequiredViewAsType(source, R.id.iv_face_show, "field 'iv_face_show'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaceSdkInitActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_face_show = null;
  }
}

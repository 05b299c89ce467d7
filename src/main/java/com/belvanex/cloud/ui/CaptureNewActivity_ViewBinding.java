/*
 * Connects CaptureNewActivity to its layout: finds the torch icon, album text and title views by
 * id, stores them in the activity's fields, and attaches debounced click listeners that call
 * flashlightOnOff, right_tv_openAlbum and back. The clickable views are kept so unbind can detach
 * their listeners and clear every field.
 */
package com.belvanex.cloud.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class CaptureNewActivity_ViewBinding implements Unbinder {
  private CaptureNewActivity target;

  private View flashlightClickView;
  private View rightTvClickView;
  private View backClickView;

  public CaptureNewActivity_ViewBinding(CaptureNewActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureNewActivity_ViewBinding(final CaptureNewActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here, with the given description naming the field and method that need
    // the view.
    view = Utils.findRequiredView(source, R.id.flashlightImageView, "field 'flashlightImageView' and method 'flashlightOnOff'");
    target.flashlightImageView = Utils.castView(view, R.id.flashlightImageView, "field 'flashlightImageView'", ImageView.class);
    flashlightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flashlightOnOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'right_tv_openAlbum'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right_tv_openAlbum();
      }
    });
    // The title view only needs a field; it gets no listener.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureNewActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flashlightImageView = null;
    target.right_tv = null;
    target.title_tv = null;

    // Detaching the listeners drops their references to the activity, so the views no longer hold
    // it after unbinding.
    flashlightClickView.setOnClickListener(null);
    flashlightClickView = null;
    rightTvClickView.setOnClickListener(null);
    rightTvClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}

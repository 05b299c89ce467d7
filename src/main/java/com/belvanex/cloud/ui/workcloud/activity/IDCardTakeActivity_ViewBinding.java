/*
 * Looks up the camera activity's preview surface and shutter button under a root view and stores
 * them in the activity's fields. Click listeners on the shutter and back views both call the
 * activity's single onClick. The one-argument constructor uses the window's decor view as the
 * root. unbind clears the stored views and detaches both listeners, and it may run only once.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class IDCardTakeActivity_ViewBinding implements Unbinder {
  private IDCardTakeActivity target;

  private View view2131296519;

  private View view2131297236;

  public IDCardTakeActivity_ViewBinding(IDCardTakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDCardTakeActivity_ViewBinding(final IDCardTakeActivity target, View source) {
    this.target = target;

    View view;
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sv_camera_surfaceview, "field 'mSurfaceView'", SurfaceView.class);
    // This view serves as both a bound field and a click target, so it is looked up once and then
    // cast to Button with a type check.
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "field 'mBtnTakePhoto' and method 'onClick'");
    target.mBtnTakePhoto = Utils.castView(view, R.id.btn_take_photo, "field 'mBtnTakePhoto'", Button.class);
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view to the same onClick, which tells them apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131297236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IDCardTakeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind throw the exception above instead of detaching
    // listeners again.
    this.target = null;

    target.mSurfaceView = null;
    target.mBtnTakePhoto = null;

    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131297236.setOnClickListener(null);
    view2131297236 = null;
  }
}

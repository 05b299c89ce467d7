/*
 * Binds SwitchPositionByDepartmentActivity's three views and its two click handlers by resource
 * id, and releases them in unbind. A missing view or a wrong view type makes the lookup throw,
 * with a message naming the field or method that needed it. The two clickable views are kept in
 * fields so that unbind can detach their listeners.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SwitchPositionByDepartmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so calling unbind a second time throws.
   */
  private SwitchPositionByDepartmentActivity target;

  /**
   * Holds the back_factor_img view so that unbind can remove its listener.
   */
  private View view2131296444;

  /**
   * Holds the ll_positionAdd view so that unbind can remove its listener.
   */
  private View view2131297369;

  public SwitchPositionByDepartmentActivity_ViewBinding(
      SwitchPositionByDepartmentActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchPositionByDepartmentActivity_ViewBinding(
      final SwitchPositionByDepartmentActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    target.tv_addPosition = Utils.findRequiredViewAsType(source, R.id.tv_addPosition, "field 'tv_addPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_factor_img, "method 'finishCurrentView'");
    view2131296444 = view;
    // The debouncing listener drops rapid repeat taps, so the back action is not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_positionAdd, "method 'comfirmAdd'");
    view2131297369 = view;
    // Routes confirm-row taps to comfirmAdd.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comfirmAdd();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchPositionByDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.myRecycleView = null;
    target.tv_addPosition = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131297369.setOnClickListener(null);
    view2131297369 = null;
  }
}

/*
 * Connects SwitchWifiActivity to its layout. The constructor finds the title and Wi-Fi name
 * TextViews and sends clicks on the back view and the switch view to finishCurrentView and
 * switchWifi. unbind clears those fields and listeners, and the single-argument constructor binds
 * against the activity's decor view.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SwitchWifiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that is how a repeated unbind is detected.
   */
  private SwitchWifiActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View view2131296444;

  /**
   * Kept so unbind can remove the click listener from the switch view.
   */
  private View view2131298207;

  public SwitchWifiActivity_ViewBinding(SwitchWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchWifiActivity_ViewBinding(final SwitchWifiActivity target, View source) {
    this.target = target;

    View view;
    // Binding fails with an exception naming the field if a required view is missing or is not a
    // TextView.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tv_wifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifiName, "field 'tv_wifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back_view, "method 'finishCurrentView'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_wifi, "method 'switchWifi'");
    view2131298207 = view;
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // dispatched, so switchWifi does not set the result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchWifi();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchWifiActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tv_wifiName = null;

    // Detaching the listeners drops their references to the activity.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131298207.setOnClickListener(null);
    view2131298207 = null;
  }
}

/*
 * ButterKnife binder for the settings screen. The constructor looks up the title and both switches
 * in the source view, assigns them to the activity's fields, and routes clicks on the back view to
 * back() through a debouncing listener. unbind clears all of this and may run only once.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SystemNotificationSettingActivity_ViewBinding implements Unbinder {
  private SystemNotificationSettingActivity target;

  private View view7f0900bc;

  public SystemNotificationSettingActivity_ViewBinding(SystemNotificationSettingActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SystemNotificationSettingActivity_ViewBinding(SystemNotificationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type; the string names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.noDisturbingSwitch = Utils.findRequiredViewAsType(source, R.id.no_disturbing_switch, "field 'noDisturbingSwitch'", ImageButton.class);
    target.stickSwitch = Utils.findRequiredViewAsType(source, R.id.stick_switch, "field 'stickSwitch'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'back'");
    // Keeps the back view so unbind can remove its listener.
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SystemNotificationSettingActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.noDisturbingSwitch = null;
    target.stickSwitch = null;

    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

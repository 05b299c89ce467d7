/*
 * Binds the password-check screen's views and click handlers to a FacePasswordAuthActivity, and
 * releases them again. The constructor looks up each view under a root view and fills the
 * activity's fields. It also routes taps on three views to goNext, goToPhone and backLayout. The
 * three View fields keep those clicked views so that unbind can detach their listeners; unbind can
 * succeed only once per binding.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class FacePasswordAuthActivity_ViewBinding implements Unbinder {
  private FacePasswordAuthActivity target;

  private View view2131297630;

  private View view2131296582;

  private View view2131296444;

  public FacePasswordAuthActivity_ViewBinding(FacePasswordAuthActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public FacePasswordAuthActivity_ViewBinding(final FacePasswordAuthActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, and the quoted text names the field in
    // the exception message.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.password_proclaime_cb = Utils.findRequiredViewAsType(source, R.id.password_proclaime_cb, "field 'password_proclaime_cb'", CheckBox.class);
    target.password_error_tv = Utils.findRequiredViewAsType(source, R.id.password_error_tv, "field 'password_error_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'goNext'");
    target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
    view2131297630 = view;
    // The debouncing listener drops rapid repeat taps, so a quick burst of taps calls goNext only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_auth_tv, "field 'change_phone_auth_tv' and method 'goToPhone'");
    target.change_phone_auth_tv = Utils.castView(view, R.id.change_phone_auth_tv, "field 'change_phone_auth_tv'", TextView.class);
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPhone();
      }
    });
    // back_rv is only a click target and fills no field on the activity, so unbind just has the
    // kept view to clear.
    view = Utils.findRequiredView(source, R.id.back_rv, "method 'backLayout'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLayout();
      }
    });
  }

  @Override
  public void unbind() {
    FacePasswordAuthActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds null and throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.password_et = null;
    target.password_proclaime_cb = null;
    target.password_error_tv = null;
    target.next_tv = null;
    target.change_phone_auth_tv = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, each of which
    // references the activity.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

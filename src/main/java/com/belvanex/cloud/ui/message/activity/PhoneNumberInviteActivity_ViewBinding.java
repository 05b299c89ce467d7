/*
 * Binds PhoneNumberInviteActivity's title and two input fields and hooks the back image to
 * finishCurrentView through a debouncing listener. unbind clears these and throws
 * IllegalStateException if it is called a second time.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PhoneNumberInviteActivity_ViewBinding implements Unbinder {
  private PhoneNumberInviteActivity target;

  private View view7f090767;

  @UiThread
  public PhoneNumberInviteActivity_ViewBinding(PhoneNumberInviteActivity target) {
    // The lookup root is the window's decor view, so the layout set by getLayoutId must contain
    // all four ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneNumberInviteActivity_ViewBinding(final PhoneNumberInviteActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type raises an error that names the field.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.et_friendName = Utils.findRequiredViewAsType(source, R.id.et_friendName, "field 'et_friendName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishCurrentView'");
    view7f090767 = view;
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
    PhoneNumberInviteActivity target = this.target;
    // The local copy lets the fields below be cleared after target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.et_phone_number = null;
    target.et_friendName = null;

    // Removing the listener and dropping the view reference releases the activity after unbind.
    view7f090767.setOnClickListener(null);
    view7f090767 = null;
  }
}

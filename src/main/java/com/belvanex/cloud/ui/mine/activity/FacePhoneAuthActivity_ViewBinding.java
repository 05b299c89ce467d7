/*
 * Connects FacePhoneAuthActivity's views and clicks. Five fields are filled from the layout, and
 * taps on send_tv, next_tv, back_rv and go_to_password call sendCode, goToNext, backLayout and
 * goToPassword. Each clicked view is also kept here so that unbind can remove its listener. unbind
 * then clears the five fields and can succeed only once.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class FacePhoneAuthActivity_ViewBinding implements Unbinder {
  private FacePhoneAuthActivity target;

  private View view2131298324;

  private View view2131297630;

  private View view2131296444;

  private View view2131296581;

  public FacePhoneAuthActivity_ViewBinding(FacePhoneAuthActivity target) {
    // Resolves ids across the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FacePhoneAuthActivity_ViewBinding(final FacePhoneAuthActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tips_tv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tips_tv'", TextView.class);
    target.verification_et = Utils.findRequiredViewAsType(source, R.id.verification_et, "field 'verification_et'", EditText.class);
    // send_tv is both a field and a click target, so one lookup serves both, and the cast checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'send_tv' and method 'sendCode'");
    target.send_tv = Utils.castView(view, R.id.send_tv, "field 'send_tv'", TextView.class);
    view2131298324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'goToNext'");
    target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
    view2131297630 = view;
    // Quick repeat taps are debounced, so a double tap does not run goToNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_rv, "method 'backLayout'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLayout();
      }
    });
    // go_to_password is only a click target; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.go_to_password, "method 'goToPassword'");
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPassword();
      }
    });
  }

  @Override
  public void unbind() {
    FacePhoneAuthActivity target = this.target;
    // Clearing target first means a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tips_tv = null;
    target.verification_et = null;
    target.send_tv = null;
    target.next_tv = null;

    // Removing the listeners drops their references to the activity once it is unbound.
    view2131298324.setOnClickListener(null);
    view2131298324 = null;
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
  }
}

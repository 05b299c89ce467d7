/*
 * Binds PhoneAccountActivity's five views from its layout. Clicks on the back row and on the
 * change-phone text go through debouncing listeners to onViewClicked. unbind nulls the activity's
 * fields and removes both listeners, and throws if it is called a second time.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PhoneAccountActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to detect a repeated call.
   */
  private PhoneAccountActivity target;

  /**
   * Only the two views that received a listener are kept, so unbind can detach their listeners.
   */
  private View view2131296444;

  private View view2131296583;

  public PhoneAccountActivity_ViewBinding(PhoneAccountActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneAccountActivity_ViewBinding(final PhoneAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the layout lacks the id, so a missing
    // view fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRv' and method 'onViewClicked'");
    target.backRv = Utils.castView(view, R.id.back_rl, "field 'backRv'", RelativeLayout.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are display-only. rightTv is bound but has no click listener here, unlike
    // in the personal settings binding.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_phone_tv, "field 'changePhoneTv' and method 'onViewClicked'");
    target.changePhoneTv = Utils.castView(view, R.id.change_phone_tv, "field 'changePhoneTv'", TextView.class);
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneAccountActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backRv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.phoneNumberTv = null;
    target.changePhoneTv = null;

    // Detaching each listener drops the activity reference that the anonymous listener captured.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
  }
}

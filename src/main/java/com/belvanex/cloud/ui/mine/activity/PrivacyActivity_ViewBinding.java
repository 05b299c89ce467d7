/*
 * Binds PrivacyActivity's seven views from its layout. It attaches debouncing click listeners to
 * three of them: the back row and the two toggle image buttons, all routed to onViewClicked. The
 * two rows that contain the toggles are bound for display only. unbind nulls all seven activity
 * fields, detaches the three listeners, and refuses a second call.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already removed.
   */
  private PrivacyActivity target;

  /**
   * Kept only for the three views that got a listener, so unbind can detach each one.
   */
  private View view2131296444;

  private View view2131296388;

  private View view2131296362;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // Searches the window's decor view, so the activity layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, so a
    // layout mismatch fails when the binder is created.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRv' and method 'onViewClicked'");
    target.backRv = Utils.castView(view, R.id.back_rl, "field 'backRv'", RelativeLayout.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title and right text are display-only here: no listener is attached and no view field is
    // kept.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.allow_add_me_ib, "field 'allowAddMeIb' and method 'onViewClicked'");
    target.allowAddMeIb = Utils.castView(view, R.id.allow_add_me_ib, "field 'allowAddMeIb'", ImageButton.class);
    view2131296388 = view;
    // The debouncing listener ignores repeated taps on a toggle until the main thread re-enables
    // clicks, so a double tap flips the setting once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row holding the toggle gets no listener, so only the image button itself changes the
    // setting.
    target.allowAddMeToFriendLl = Utils.findRequiredViewAsType(source, R.id.allow_add_me_to_friend_ll, "field 'allowAddMeToFriendLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_me_verify_ib, "field 'addMeVerifyIb' and method 'onViewClicked'");
    target.addMeVerifyIb = Utils.castView(view, R.id.add_me_verify_ib, "field 'addMeVerifyIb'", ImageButton.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addMeToFriendVerifyLl = Utils.findRequiredViewAsType(source, R.id.add_me_to_friend_verify_ll, "field 'addMeToFriendVerifyLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // The first call nulled target, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backRv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.allowAddMeIb = null;
    target.allowAddMeToFriendLl = null;
    target.addMeVerifyIb = null;
    target.addMeToFriendVerifyLl = null;

    // Detaching listeners drops the activity reference that each anonymous listener captured.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}

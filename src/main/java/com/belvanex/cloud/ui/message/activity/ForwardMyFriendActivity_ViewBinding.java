/*
 * Binds ForwardMyFriendActivity's title text with Butter Knife and routes clicks on the title back
 * icon to the activity's no-argument onViewClicked. unbind() clears the field and the listener,
 * and a second call fails.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ForwardMyFriendActivity_ViewBinding implements Unbinder {
  private ForwardMyFriendActivity target;

  /**
   * Kept only so unbind can remove the back icon's listener.
   */
  private View view7f0900bc;

  public ForwardMyFriendActivity_ViewBinding(ForwardMyFriendActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ForwardMyFriendActivity_ViewBinding(final ForwardMyFriendActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_title_back, "method 'onViewClicked'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForwardMyFriendActivity target = this.target;
    // A null target means unbind already ran; Butter Knife signals this with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

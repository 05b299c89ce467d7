/*
 * Connects IndustryActivity's title text and llParent container to its fields by resource id, and
 * sends back-button clicks to back(). unbind clears both fields and the listener, and throws if it
 * is called a second time.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belvanex.cloud.R;

public class IndustryActivity_ViewBinding implements Unbinder {
  private IndustryActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View view2131298874;

  public IndustryActivity_ViewBinding(IndustryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IndustryActivity_ViewBinding(final IndustryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    // The back button has no field on the activity, so its view is held here; a layout without
    // btn_back makes construction throw.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131298874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    IndustryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llParent = null;

    view2131298874.setOnClickListener(null);
    view2131298874 = null;
  }
}

/*
 * Wires OrganizationTreeActivity to its layout: the constructor stores title_tv in the activity's
 * field and makes back_iv call back() through a debouncing click listener. unbind undoes both.
 */
package com.belvanex.cloud.ui.ubtech.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class OrganizationTreeActivity_ViewBinding implements Unbinder {
  private OrganizationTreeActivity target;

  private View view2131296444;

  public OrganizationTreeActivity_ViewBinding(OrganizationTreeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrganizationTreeActivity_ViewBinding(final OrganizationTreeActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    OrganizationTreeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

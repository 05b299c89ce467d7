/*
 * Binds PersonnelScaleActivity's title and list views and routes clicks on the back row to its
 * back method. unbind later clears those fields and the listener.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PersonnelScaleActivity_ViewBinding implements Unbinder {
  private PersonnelScaleActivity target;

  private View view2131298874;

  public PersonnelScaleActivity_ViewBinding(PersonnelScaleActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonnelScaleActivity_ViewBinding(final PersonnelScaleActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_personnel_scale, "field 'listView'", ListView.class);
    // A required lookup fails at bind time if the layout has no ll_back view, instead of failing
    // later on a null view.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131298874 = view;
    // The debouncing listener drops a second click posted before the first one is handled, so a
    // double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PersonnelScaleActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.listView = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    view2131298874.setOnClickListener(null);
    view2131298874 = null;
  }
}

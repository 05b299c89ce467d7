/*
 * Binds AddDepartmentAndJobActivity's title TextViews and wires its save and finish handlers to
 * debounced click listeners. unbind reverses this and throws on a second call.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddDepartmentAndJobActivity_ViewBinding implements Unbinder {
  private AddDepartmentAndJobActivity target;

  private View view7f080226;

  private View view7f0800ba;

  public AddDepartmentAndJobActivity_ViewBinding(AddDepartmentAndJobActivity target) {
    // Looks up views across the activity's whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddDepartmentAndJobActivity_ViewBinding(final AddDepartmentAndJobActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // One lookup serves both the right_tv field and the save click target.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'save'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view7f080226 = view;
    // Debouncing stops rapid repeated taps from calling save more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'finishCurrentView'");
    view7f0800ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    AddDepartmentAndJobActivity target = this.target;
    // Guards against a double unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;

    // Both stored views lose their listeners so they stop holding references to the activity.
    view7f080226.setOnClickListener(null);
    view7f080226 = null;
    view7f0800ba.setOnClickListener(null);
    view7f0800ba = null;
  }
}

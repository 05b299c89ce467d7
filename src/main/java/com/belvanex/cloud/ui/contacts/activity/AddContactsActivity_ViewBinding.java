/*
 * Wires AddContactsActivity's annotated fields and click handlers to views in its layout, and
 * unwires them on unbind. The constructor looks up each view by id, stores three TextViews on the
 * activity, and attaches debounced click listeners that call its six handlers. Each clickable view
 * is kept in a private field so unbind can detach its listener later.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddContactsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call is detected through this field.
   */
  private AddContactsActivity target;

  /**
   * Holds the right_tv view so its click listener can be cleared in unbind.
   */
  private View view7f080226;

  private View view7f0800ba;

  private View view7f0800dd;

  private View view7f0801fd;

  private View view7f0801fc;

  private View view7f0801fb;

  public AddContactsActivity_ViewBinding(AddContactsActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public AddContactsActivity_ViewBinding(final AddContactsActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_tv is both a bound field and a click target, so it is looked up once and the same View
    // is cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'myQRCode'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view7f080226 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not launch
    // MyQRCodeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myQRCode();
      }
    });
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // missing this id fails at bind time.
    target.tv_invite_college = Utils.findRequiredViewAsType(source, R.id.tv_invite_college, "field 'tv_invite_college'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'finshCurrentView'");
    view7f0800ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finshCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.createTeam_btn, "method 'createTeam'");
    view7f0800dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneNumberAdd, "method 'phoneNumberAdd'");
    view7f0801fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneNumberAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.QRCodeAdd, "method 'QRCodeAdd'");
    view7f0801fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.QRCodeAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneContactsAdd, "method 'phoneContactsAdd'");
    view7f0801fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneContactsAdd();
      }
    });
  }

  @Override
  public void unbind() {
    AddContactsActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views.
    target.title_tv = null;
    target.right_tv = null;
    target.tv_invite_college = null;

    // Each listener is removed before its field is cleared, so the views no longer reference the
    // activity through the anonymous listeners.
    view7f080226.setOnClickListener(null);
    view7f080226 = null;
    view7f0800ba.setOnClickListener(null);
    view7f0800ba = null;
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
    view7f0801fd.setOnClickListener(null);
    view7f0801fd = null;
    view7f0801fc.setOnClickListener(null);
    view7f0801fc = null;
    view7f0801fb.setOnClickListener(null);
    view7f0801fb = null;
  }
}

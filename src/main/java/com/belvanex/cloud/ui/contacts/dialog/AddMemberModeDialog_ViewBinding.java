/*
 * Connects the two buttons of AddMemberModeDialog's layout, found by id under a source view, to
 * the dialog's click handlers, and detaches them again in unbind. Clicks pass through
 * DebouncingOnClickListener, which drops a repeat click that arrives in quick succession.
 */
package com.belvanex.cloud.ui.contacts.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * @des 选择添加成员的方式
 */
public class AddMemberModeDialog_ViewBinding implements Unbinder {
  private AddMemberModeDialog target;

  private View addMemberByContactsView;
  private View addMemberByInputView;

  public AddMemberModeDialog_ViewBinding(AddMemberModeDialog target) {
    // This constructor uses the dialog's decor view, so the dialog's content must be set before it
    // is called.
    this(target, target.getWindow().getDecorView());
  }

  public AddMemberModeDialog_ViewBinding(final AddMemberModeDialog target, View source) {
    this.target = target;

    View view;
      // findRequiredView throws if the id is absent, and the quoted text names the handler in that
      // error.
      view = Utils.findRequiredView(source, com.belvanex.cloud.R.id.add_member_by_contacts, "method 'addMemberByContacts'");
      // The view is kept so unbind can remove its listener.
      addMemberByContactsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addMemberByContacts();
        }
      });
      view = Utils.findRequiredView(source, com.belvanex.cloud.R.id.add_member_by_input, "method 'addMemberByInput'");
      addMemberByInputView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addMemberByInput();
        }
      });
  }

  @Override
  public void unbind() {
    // Unbinding works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

      // Clearing the listeners drops the anonymous classes that hold a reference to the dialog.
      addMemberByContactsView.setOnClickListener(null);
      addMemberByContactsView = null;
      addMemberByInputView.setOnClickListener(null);
      addMemberByInputView = null;
  }
}

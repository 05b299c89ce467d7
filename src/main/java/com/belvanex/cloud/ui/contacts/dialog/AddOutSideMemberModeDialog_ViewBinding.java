/*
 * Attaches the two buttons of AddOutSideMemberModeDialog's layout to the dialog's handlers and
 * removes them in unbind. Clicks pass through DebouncingOnClickListener, so a quick repeat click
 * is dropped. unbind may run only once.
 */
package com.belvanex.cloud.ui.contacts.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belvanex.cloud.R;

/**
 * @des 选择添加成员的方式
 */
public class AddOutSideMemberModeDialog_ViewBinding implements Unbinder {
  private AddOutSideMemberModeDialog target;

  private View addMemberByContactsView;
  private View addMemberByInputView;

  public AddOutSideMemberModeDialog_ViewBinding(AddOutSideMemberModeDialog target) {
    // This constructor searches the dialog's decor view, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AddOutSideMemberModeDialog_ViewBinding(final AddOutSideMemberModeDialog target, View source) {
    this.target = target;

    View view;
      // The same id as the @OnClick handler in the dialog. findRequiredView throws if the
      // inflated layout lacks it.
      view = Utils.findRequiredView(source, R.id.btn_addMemberByContacts, "method 'addMemberByContacts'");
      addMemberByContactsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addMemberByContacts();
        }
      });
      // If add_member_by_input is missing from the inflated layout, binding throws, naming
      // addMemberByInput.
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
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

      // The listeners are removed before the fields are nulled, so the views no longer reference
      // the dialog.
      addMemberByContactsView.setOnClickListener(null);
      addMemberByContactsView = null;
      addMemberByInputView.setOnClickListener(null);
      addMemberByInputView = null;
  }
}

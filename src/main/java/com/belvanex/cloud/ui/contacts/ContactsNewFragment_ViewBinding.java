/*
 * Binds ContactsNewFragment's tab layout and view pager from the inflated source view by id,
 * throwing if either is missing or of another type. unbind clears both fields once.
 */
package com.belvanex.cloud.ui.contacts;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belvanex.cloud.R;

public class ContactsNewFragment_ViewBinding implements Unbinder {
  private ContactsNewFragment target;

  public ContactsNewFragment_ViewBinding(ContactsNewFragment target, View source) {
    this.target = target;

    target.contact_tablayout = Utils.findRequiredViewAsType(source, R.id.contact_tablayout, "field 'contact_tablayout'", TabLayout.class);
    target.contact_viewpager = Utils.findRequiredViewAsType(source, R.id.contact_viewpager, "field 'contact_viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ContactsNewFragment target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contact_tablayout = null;
    target.contact_viewpager = null;
  }
}

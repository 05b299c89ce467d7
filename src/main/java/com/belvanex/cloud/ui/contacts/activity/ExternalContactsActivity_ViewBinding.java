/*
 * Connects ExternalContactsActivity's views and click handlers to its layout. The constructor
 * finds the title, add, pager and tab views under the source view and stores them in the
 * activity's fields. It then attaches debounced listeners that call addExternal and back. unbind
 * reverses this once by nulling the fields and removing both listeners, and a second call throws.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belvanex.cloud.R;

public class ExternalContactsActivity_ViewBinding implements Unbinder {
  private ExternalContactsActivity target;

  private View view2131298232;

  private View view2131296444;

  public ExternalContactsActivity_ViewBinding(ExternalContactsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ExternalContactsActivity_ViewBinding(final ExternalContactsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_add is both stored in a field and given a listener, so it is found once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'addExternal'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view2131298232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addExternal();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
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
    ExternalContactsActivity target = this.target;
    // target doubles as the bound flag, and null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAdd = null;
    target.viewPager = null;
    target.tableLayout = null;

    view2131298232.setOnClickListener(null);
    view2131298232 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

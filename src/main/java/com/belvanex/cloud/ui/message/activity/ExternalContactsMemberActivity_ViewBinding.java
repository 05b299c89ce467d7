/*
 * Binds ExternalContactsMemberActivity's views by resource id from a root view. It wires the
 * confirm and back views to debounced click listeners that call confirmAddMember and back. unbind
 * clears every bound field and both listeners, and can run once; a second call throws
 * IllegalStateException.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belvanex.cloud.R;

public class ExternalContactsMemberActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and uses it as the already-cleared check.
   */
  private ExternalContactsMemberActivity target;

  /**
   * Keeps the confirm view so unbind can detach its listener.
   */
  private View view7f090ab7;

  /**
   * Keeps the back view for the same reason.
   */
  private View view7f0900bc;

  @UiThread
  public ExternalContactsMemberActivity_ViewBinding(ExternalContactsMemberActivity target) {
    // Uses the window's decor view as root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExternalContactsMemberActivity_ViewBinding(final ExternalContactsMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id makes ButterKnife throw, with the field named in the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'tableLayout'", TabLayout.class);
    target.tv_external_count = Utils.findRequiredViewAsType(source, R.id.tv_external_count, "field 'tv_external_count'", TextView.class);
    // The confirm view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_external_confirm, "field 'tv_external_confirm' and method 'confirmAddMember'");
    target.tv_external_confirm = Utils.castView(view, R.id.tv_external_confirm, "field 'tv_external_confirm'", TextView.class);
    view7f090ab7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAddMember();
      }
    });
    // The back view has no field and is kept only for its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalContactsMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAdd = null;
    target.viewPager = null;
    target.tableLayout = null;
    target.tv_external_count = null;
    target.tv_external_confirm = null;

    view7f090ab7.setOnClickListener(null);
    view7f090ab7 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

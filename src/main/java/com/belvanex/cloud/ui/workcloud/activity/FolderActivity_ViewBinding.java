/*
 * Looks up FolderActivity's tab layout, view pager and two text views under a root view and stores
 * them in the activity's fields. It also attaches debouncing click listeners that call the
 * activity's back and confirm methods. The one-argument constructor uses the window's decor view
 * as the root. unbind clears the stored views and detaches both listeners, and it may run only
 * once.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belvanex.cloud.R;

public class FolderActivity_ViewBinding implements Unbinder {
  private FolderActivity target;

  /**
   * Kept only so unbind can detach the back listener; the field name comes from the view's
   * resource id value.
   */
  private View view2131296444;

  private View view2131296630;

  public FolderActivity_ViewBinding(FolderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FolderActivity_ViewBinding(final FolderActivity target, View source) {
    this.target = target;

    View view;
    target.tlFile = Utils.findRequiredViewAsType(source, R.id.tl_file, "field 'tlFile'", TabLayout.class);
    target.vpFile = Utils.findRequiredViewAsType(source, R.id.vp_file, "field 'vpFile'", ViewPager.class);
    target.tvFileSelect = Utils.findRequiredViewAsType(source, R.id.tv_file_select, "field 'tvFileSelect'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'tvTitle'", TextView.class);
    // The description string is used in the error that findRequiredView raises when no view with
    // this id exists under the root.
    view = Utils.findRequiredView(source, R.id.RL_backHome, "method 'back'");
    view2131296444 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a double tap runs back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file_complete, "method 'confirm'");
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    FolderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the views makes a second unbind call reach the IllegalStateException
    // above instead of running the cleanup again.
    this.target = null;

    target.tlFile = null;
    target.vpFile = null;
    target.tvFileSelect = null;
    target.tvTitle = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
  }
}

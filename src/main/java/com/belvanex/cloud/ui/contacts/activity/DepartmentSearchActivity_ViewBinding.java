/*
 * Binds DepartmentSearchActivity's search field, cancel text, both recycler views, count label and
 * no-data image to its fields. Taps on search_cancel go to back and taps on confirm_add go to
 * confirmAdd. The two-argument constructor fills the fields from a root view. unbind nulls the
 * fields, removes both click listeners, and throws if run a second time.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class DepartmentSearchActivity_ViewBinding implements Unbinder {
  private DepartmentSearchActivity target;

  private View view2131298293;

  private View view2131297369;

  @UiThread
  public DepartmentSearchActivity_ViewBinding(DepartmentSearchActivity target) {
    // Uses the window decor view as the root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentSearchActivity_ViewBinding(final DepartmentSearchActivity target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // search_cancel is both a field and a click target, so it is looked up once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'search_cancel' and method 'back'");
    target.search_cancel = Utils.castView(view, R.id.search_cancel, "field 'search_cancel'", TextView.class);
    view2131298293 = view;
    // Uses ButterKnife's debouncing listener, so a quick double tap does not run back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.officeRecyclerview = Utils.findRequiredViewAsType(source, R.id.office_recyclerview, "field 'officeRecyclerview'", RecyclerView.class);
    target.officeAddRecyclerview = Utils.findRequiredViewAsType(source, R.id.office_add_recyclerview, "field 'officeAddRecyclerview'", RecyclerView.class);
    target.tv_addDepartmentCount = Utils.findRequiredViewAsType(source, R.id.tv_addDepartmentCount, "field 'tv_addDepartmentCount'", TextView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    // confirm_add has no field, only the click binding, so only the view reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.confirm_add, "method 'confirmAdd'");
    view2131297369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call fails the null check above.
    this.target = null;

    target.et_search = null;
    target.search_cancel = null;
    target.officeRecyclerview = null;
    target.officeAddRecyclerview = null;
    target.tv_addDepartmentCount = null;
    target.iv_noData = null;

    // Both stored views drop their listeners so that no tap reaches the activity after unbinding.
    view2131298293.setOnClickListener(null);
    view2131298293 = null;
    view2131297369.setOnClickListener(null);
    view2131297369 = null;
  }
}

/*
 * Connects the layout of SwitchDepartmentByDepartmentActivity to its fields and click methods, and
 * removes those connections on unbind. Seven view fields plus the search box are filled through
 * required id lookups. The search box, the back area and the confirm label get debounced listeners
 * that call search, finishCurrentView and confirmAdd. The clicked views are stored so unbind can
 * clear their listeners; unbind nulls each field it set, and a second call throws.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SwitchDepartmentByDepartmentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; its null state is how a repeated unbind is detected.
   */
  private SwitchDepartmentByDepartmentActivity target;

  private View etSearchView;

  private View finishView;

  private View confirmAddView;

  @UiThread
  public SwitchDepartmentByDepartmentActivity_ViewBinding(
      SwitchDepartmentByDepartmentActivity target) {
    // Searches from the decor view, so the layout from getLayoutId must already be inflated into
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchDepartmentByDepartmentActivity_ViewBinding(
      final SwitchDepartmentByDepartmentActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw at once, naming the field, instead
    // of leaving the field null.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.mRecycleViewTitle = Utils.findRequiredViewAsType(source, R.id.mRecycleViewTitle, "field 'mRecycleViewTitle'", RecyclerView.class);
    target.ll_switchAll = Utils.findRequiredViewAsType(source, R.id.ll_switchAll, "field 'll_switchAll'", LinearLayout.class);
    target.cb_switchAll = Utils.findRequiredViewAsType(source, R.id.cb_switchAll, "field 'cb_switchAll'", CheckBox.class);
    target.mRecycleViewDepartment = Utils.findRequiredViewAsType(source, R.id.mRecycleViewDepartment, "field 'mRecycleViewDepartment'", RecyclerView.class);
    target.mRecycleViewAddDepartment = Utils.findRequiredViewAsType(source, R.id.mRecycleViewAddDepartment, "field 'mRecycleViewAddDepartment'", RecyclerView.class);
    target.tv_addDepartmentCount = Utils.findRequiredViewAsType(source, R.id.tv_addDepartmentCount, "field 'tv_addDepartmentCount'", TextView.class);
    // One lookup serves both the field and the click listener, and the view is kept so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'search'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_RelativeLayout, "method 'finishCurrentView'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    // confirmAdd is package-private in the activity, and this class can call it because both are
    // in the same package.
    view = Utils.findRequiredView(source, R.id.tv_confirmAdd, "method 'confirmAdd'");
    confirmAddView = view;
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
    SwitchDepartmentByDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is marked as used even if a later step fails.
    this.target = null;

    target.title_tv = null;
    target.mRecycleViewTitle = null;
    target.ll_switchAll = null;
    target.cb_switchAll = null;
    target.mRecycleViewDepartment = null;
    target.mRecycleViewAddDepartment = null;
    target.tv_addDepartmentCount = null;
    target.et_search = null;

    // The anonymous listeners hold the activity, so removing them drops those references after
    // unbind.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    confirmAddView.setOnClickListener(null);
    confirmAddView = null;
  }
}

/*
 * Wires the views and click handlers of SwitchDepartmentByCompanyActivity from its layout, and
 * removes that wiring on unbind. The constructor looks up six view fields plus the search box by
 * id. It attaches debounced click listeners that call the activity's search, finishCurrentView and
 * comfirmAdd methods. The three clickable views are kept in fields so unbind can detach their
 * listeners. unbind clears everything it set and throws if it is called a second time.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SwitchDepartmentByCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value means the bindings are still live.
   */
  private SwitchDepartmentByCompanyActivity target;

  private View etSearchView;

  private View finishView;

  private View confirmAddView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public SwitchDepartmentByCompanyActivity_ViewBinding(SwitchDepartmentByCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchDepartmentByCompanyActivity_ViewBinding(final SwitchDepartmentByCompanyActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws at once if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.ll_switchAll = Utils.findRequiredViewAsType(source, R.id.ll_switchAll, "field 'll_switchAll'", LinearLayout.class);
    target.cb_switchAll = Utils.findRequiredViewAsType(source, R.id.cb_switchAll, "field 'cb_switchAll'", CheckBox.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.mRecycleViewAddDepartment = Utils.findRequiredViewAsType(source, R.id.mRecycleViewAddDepartment, "field 'mRecycleViewAddDepartment'", RecyclerView.class);
    target.tv_addDepartmentCount = Utils.findRequiredViewAsType(source, R.id.tv_addDepartmentCount, "field 'tv_addDepartmentCount'", TextView.class);
    // et_search is both a field and a click target, so it is fetched once as a plain View, cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'search'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has been
    // dispatched, so a quick double tap gives one handler call.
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
    view = Utils.findRequiredView(source, R.id.tv_confirmAdd, "method 'comfirmAdd'");
    confirmAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comfirmAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchDepartmentByCompanyActivity target = this.target;
    // A second unbind finds the target already null and fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.ll_switchAll = null;
    target.cb_switchAll = null;
    target.mListView = null;
    target.mRecycleViewAddDepartment = null;
    target.tv_addDepartmentCount = null;
    target.et_search = null;

    // The anonymous listeners hold the activity, so detaching them drops those references.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    confirmAddView.setOnClickListener(null);
    confirmAddView = null;
  }
}

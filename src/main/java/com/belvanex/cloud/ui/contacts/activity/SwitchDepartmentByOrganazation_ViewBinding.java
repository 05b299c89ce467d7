/*
 * Binds the activity's view fields by id and routes clicks on the four clickable views to its
 * handler methods through debouncing listeners. unbind reverses this and can run only once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SwitchDepartmentByOrganazation_ViewBinding implements Unbinder {
  private SwitchDepartmentByOrganazation target;

  private View tvLabelNameView;
  private View etSearchView;
  private View finishCurrentViewView;
  private View comfirmAddView;

  public SwitchDepartmentByOrganazation_ViewBinding(SwitchDepartmentByOrganazation target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchDepartmentByOrganazation_ViewBinding(final SwitchDepartmentByOrganazation target,
      View source) {
    this.target = target;

    // A required lookup fails at bind time if the layout lacks the id or the view has another
    // type.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.mRecycleViewAddDepartment = Utils.findRequiredViewAsType(source, R.id.mRecycleViewAddDepartment, "field 'mRecycleViewAddDepartment'", RecyclerView.class);
    target.tv_addDepartmentCount = Utils.findRequiredViewAsType(source, R.id.tv_addDepartmentCount, "field 'tv_addDepartmentCount'", TextView.class);
    View view;
    // One lookup gives both the field and the click target, and the view is kept so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_labelName, "field 'tvLabelName' and method 'jumpToNextGrade'");
    target.tvLabelName = Utils.castView(view, R.id.tv_labelName, "field 'tvLabelName'", TextView.class);
    tvLabelNameView = view;
    // Butterknife's debouncing listener ignores a further click that arrives before the previous
    // one has been dispatched, so a double tap cannot open two screens or send two results.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToNextGrade();
      }
    });
    target.cbSwitch = Utils.findRequiredViewAsType(source, R.id.cb_switch, "field 'cbSwitch'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'search'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    // These two views have no field in the activity, so only the reference kept here allows their
    // listeners to be removed.
    view = Utils.findRequiredView(source, R.id.finishCurrentView, "method 'finishCurrentView'");
    finishCurrentViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.comfirmAdd, "method 'comfirmAdd'");
    comfirmAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comfirmAdd();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchDepartmentByOrganazation target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.mRecycleViewAddDepartment = null;
    target.tv_addDepartmentCount = null;
    target.tvLabelName = null;
    target.cbSwitch = null;
    target.et_search = null;

    // Removing the listeners matters because each anonymous listener holds the final target and
    // would keep the activity reachable from its views.
    tvLabelNameView.setOnClickListener(null);
    tvLabelNameView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    finishCurrentViewView.setOnClickListener(null);
    finishCurrentViewView = null;
    comfirmAddView.setOnClickListener(null);
    comfirmAddView = null;
  }
}

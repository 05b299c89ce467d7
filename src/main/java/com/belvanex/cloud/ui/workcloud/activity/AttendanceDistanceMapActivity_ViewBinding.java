/*
 * ButterKnife binding for AttendanceDistanceMapActivity. The constructor looks up each annotated
 * view by id in the source view, stores it in the activity's fields, and attaches debounced click
 * listeners that call searchByKeyword and finishCurrentView. unbind reverses this by nulling the
 * fields and detaching both listeners, and it may run only once.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.cloud.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AttendanceDistanceMapActivity_ViewBinding implements Unbinder {
  private AttendanceDistanceMapActivity target;

  private View etSearchView;
  private View finishView;

  /**
   * Binding against an Activity searches its whole decor view.
   */
  public AttendanceDistanceMapActivity_ViewBinding(AttendanceDistanceMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceDistanceMapActivity_ViewBinding(final AttendanceDistanceMapActivity target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with the given description when an id is missing from the
    // inflated layout, so each bound id must be present there.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'searchByKeyword'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    // The debouncing listener drops clicks that arrive right after one it has just handled, so a
    // double tap does not open the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchByKeyword();
      }
    });
    target.mPoiDetail = Utils.findRequiredViewAsType(source, R.id.rlPoiDetail, "field 'mPoiDetail'", RelativeLayout.class);
    target.tvCurrLocation = Utils.findRequiredViewAsType(source, R.id.tvCurrLocation, "field 'tvCurrLocation'", TextView.class);
    target.llOfficeSites = Utils.findRequiredViewAsType(source, R.id.llOfficeSites, "field 'llOfficeSites'", LinearLayout.class);
    target.llOfficeWifis = Utils.findRequiredViewAsType(source, R.id.llOfficeWifis, "field 'llOfficeWifis'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'finishCurrentView'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    AttendanceDistanceMapActivity target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.et_search = null;
    target.mPoiDetail = null;
    target.tvCurrLocation = null;
    target.llOfficeSites = null;
    target.llOfficeWifis = null;

    // Detaching the listeners stops the views from keeping references to the activity through
    // them.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}

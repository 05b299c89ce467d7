/*
 * Binds MyCompaniesFragment's search box, company list and empty-state image from the inflated
 * source view, and routes debounced clicks on the search box to search. unbind nulls the three
 * fields, detaches the listener kept in view2131296833, and throws if run twice.
 */
package com.belvanex.cloud.ui.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MyCompaniesFragment_ViewBinding implements Unbinder {
  private MyCompaniesFragment target;

  /**
   * Kept only so unbind can remove the click listener, which captures the fragment.
   */
  private View view2131296833;

  public MyCompaniesFragment_ViewBinding(final MyCompaniesFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so castView narrows the shared view
    // for the field.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'search'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.companiesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_companies, "field 'companiesRecyclerView'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCompaniesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.companiesRecyclerView = null;
    target.iv_noData = null;

    view2131296833.setOnClickListener(null);
    view2131296833 = null;
  }
}

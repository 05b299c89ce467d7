/*
 * Binds OutSideContactsListActivity's search box, refresh layout, list and back button by id, and
 * wires clicks through DebouncingOnClickListener to search() and finishCurrentView(). The two
 * clicked views are stored so unbind can remove their listeners after nulling the target's fields.
 * unbind throws IllegalStateException once the bindings have already been cleared.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class OutSideContactsListActivity_ViewBinding implements Unbinder {
  private OutSideContactsListActivity target;

  private View view7F0A00F1;
  private View view7F0A00A1;

  public OutSideContactsListActivity_ViewBinding(OutSideContactsListActivity target) {
    // Uses the activity's decor view as root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public OutSideContactsListActivity_ViewBinding(final OutSideContactsListActivity target, View source) {
    this.target = target;

    View view;
    // The search box is both a field and a click target, so it is looked up once and cast; its
    // click opens search because the activity makes it non-focusable.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'search'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    view7F0A00F1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    // Fails with the quoted field name if the id is missing or the view is not an
    // SHSwipeRefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.out_side_refresh, "field 'swipeRefreshLayout'", SHSwipeRefreshLayout.class);
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mSwipeRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'finishCurrentView'");
    view7F0A00A1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    OutSideContactsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.swipeRefreshLayout = null;
    target.mSwipeRecyclerView = null;

    // Removing the listeners stops these views from holding the activity through the click
    // callbacks.
    view7F0A00F1.setOnClickListener(null);
    view7F0A00F1 = null;
    view7F0A00A1.setOnClickListener(null);
    view7F0A00A1 = null;
  }
}

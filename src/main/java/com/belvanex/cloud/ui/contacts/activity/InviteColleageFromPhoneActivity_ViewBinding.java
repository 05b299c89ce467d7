/*
 * Wires the activity's annotated fields to views found by id under a root view, and connects the
 * back button to finishCurrentView. unbind clears them all. Each lookup goes through butterknife's
 * required-view helpers, which throw if an id is missing or has the wrong type.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.LetterView;

public class InviteColleageFromPhoneActivity_ViewBinding implements Unbinder {
  private InviteColleageFromPhoneActivity target;

  private View view7f0900bc;

  public InviteColleageFromPhoneActivity_ViewBinding(InviteColleageFromPhoneActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InviteColleageFromPhoneActivity_ViewBinding(final InviteColleageFromPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.mLetterView, "field 'mLetterView'", LetterView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'finishCurrentView'");
    view7f0900bc = view;
    // The debouncing listener drops rapid repeat clicks, so finishCurrentView runs once per burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    InviteColleageFromPhoneActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.et_search = null;
    target.myRecycleView = null;
    target.mLetterView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

/*
 * Wires AddMemberFromPhoneActivity's views to their fields by resource id and routes clicks on
 * leftImg to finishCurrentView. unbind reverses this by clearing the fields and the click
 * listener.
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

public class AddMemberFromPhoneActivity_ViewBinding implements Unbinder {
  private AddMemberFromPhoneActivity target;

  private View view7f0900bc;

  public AddMemberFromPhoneActivity_ViewBinding(AddMemberFromPhoneActivity target) {
    // Without an explicit root, the whole decor view of the activity's window is searched for the
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  public AddMemberFromPhoneActivity_ViewBinding(final AddMemberFromPhoneActivity target,
                                                View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.recyclerview_letter, "field 'mLetterView'", LetterView.class);
    view = Utils.findRequiredView(source, R.id.leftImg, "method 'finishCurrentView'");
    view7f0900bc = view;
    // The debouncing listener drops rapid repeat clicks, so finishCurrentView is not run twice for
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    AddMemberFromPhoneActivity target = this.target;
    // A second call fails with an exception because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.et_search = null;
    target.myRecycleView = null;
    target.mLetterView = null;

    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

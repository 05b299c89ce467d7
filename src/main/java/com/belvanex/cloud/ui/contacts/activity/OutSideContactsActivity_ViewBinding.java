/*
 * Binds OutSideContactsActivity's views and click handlers by id, then releases them on unbind.
 * The constructor looks up each view in source, stores it in the target's fields, and wires clicks
 * through DebouncingOnClickListener to target.add() or target.finishCurrentView(). The two clicked
 * views are kept so unbind can detach their listeners. unbind clears the fields and works only
 * once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.LetterView;

public class OutSideContactsActivity_ViewBinding implements Unbinder {
  private OutSideContactsActivity target;

  private View view2131297200;
  private View view2131298151;

  public OutSideContactsActivity_ViewBinding(OutSideContactsActivity target) {
    // Uses the activity's decor view as root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public OutSideContactsActivity_ViewBinding(final OutSideContactsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'myRecycleView'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.mLetterView, "field 'mLetterView'", LetterView.class);
    // This view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_outside_contacts, "field 'ivAddOutContacts' and method 'add'");
    target.ivAddOutContacts = Utils.castView(view, R.id.iv_outside_contacts, "field 'ivAddOutContacts'", ImageView.class);
    view2131297200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'finishCurrentView'");
    view2131298151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    OutSideContactsActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.myRecycleView = null;
    target.iv_noData = null;
    target.mLetterView = null;
    target.ivAddOutContacts = null;

    // Detaching the listeners stops these views from keeping the activity reachable through the
    // click callbacks.
    view2131297200.setOnClickListener(null);
    view2131297200 = null;
    view2131298151.setOnClickListener(null);
    view2131298151 = null;
  }
}

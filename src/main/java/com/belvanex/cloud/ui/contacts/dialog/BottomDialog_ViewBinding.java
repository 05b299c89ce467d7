/*
 * Fills BottomDialog's title and list fields from the inflated layout and wires its cancel button,
 * then reverses both in unbind. Each lookup is required, so a layout lacking any of the three ids
 * throws at bind time.
 */
package com.belvanex.cloud.ui.contacts.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

/**
 * @des BottomDialog
 */
public class BottomDialog_ViewBinding implements Unbinder {
  private BottomDialog target;

  private View switchCancelView;

  public BottomDialog_ViewBinding(BottomDialog target) {
    // This constructor uses the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BottomDialog_ViewBinding(final BottomDialog target, View source) {
    this.target = target;

    View view;
    // The fields are assigned directly, so they must not be private in BottomDialog.
    target.tv_switch_type = Utils.findRequiredViewAsType(source, R.id.tv_switch_type, "field 'tv_switch_type'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_switchCancel, "method 'switchCancel'");
    switchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the dialog reachable for clearing its fields after this.target has been
    // nulled.
    BottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields makes later use of them in the dialog fail instead of touching
    // stale views.
    target.tv_switch_type = null;
    target.recyclerView = null;

    switchCancelView.setOnClickListener(null);
    switchCancelView = null;
  }
}

/*
 * Connects LabelsSelectActivity to its layout by finding tvSave, tvTitle and recyclerView in the
 * given root view and assigning them to the activity's fields. It also routes clicks on tvSave,
 * confirm and back to edit, confirm and back through debounced listeners. unbind reverses this and
 * may be called once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class LabelsSelectActivity_ViewBinding implements Unbinder {
  private LabelsSelectActivity target;

  private View view7f0907b8;

  private View view7f090176;

  private View view7f0900bc;

  public LabelsSelectActivity_ViewBinding(LabelsSelectActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LabelsSelectActivity_ViewBinding(final LabelsSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'edit'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    view7f0907b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view7f090176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LabelsSelectActivity target = this.target;
    // target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.tvTitle = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the activity.
    view7f0907b8.setOnClickListener(null);
    view7f0907b8 = null;
    view7f090176.setOnClickListener(null);
    view7f090176 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}

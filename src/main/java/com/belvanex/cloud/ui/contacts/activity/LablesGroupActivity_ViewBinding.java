/*
 * Connects LablesGroupActivity's annotated fields and click methods to the views of its layout.
 * The constructor finds each required view by id and stores it in the target's field. It also
 * attaches debouncing click listeners that call save, delLabels and back. unbind reverses all of
 * this once by clearing the fields and removing the listeners.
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

public class LablesGroupActivity_ViewBinding implements Unbinder {
  private LablesGroupActivity target;

  private View rightTvView;

  private View tvDelLabelsView;

  private View backView;

  /**
   * Uses the window's decor view as the root, so the whole activity layout is searched.
   */
  public LablesGroupActivity_ViewBinding(LablesGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing; the quoted description names the field or
   * method in that error.
   */
  public LablesGroupActivity_ViewBinding(final LablesGroupActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'save'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on save does not send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.et_labels_type = Utils.findRequiredViewAsType(source, R.id.et_labels_type, "field 'et_labels_type'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_del_labels, "field 'tvDelLabels' and method 'delLabels'");
    target.tvDelLabels = Utils.castView(view, R.id.tv_del_labels, "field 'tvDelLabels'", TextView.class);
    tvDelLabelsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delLabels();
      }
    });
    // The back view only has a click binding and no field, so it is held just for unbinding.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LablesGroupActivity target = this.target;
    // Unbinding a second time throws IllegalStateException because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.mRecycleview = null;
    target.et_labels_type = null;
    target.tvDelLabels = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    tvDelLabelsView.setOnClickListener(null);
    tvDelLabelsView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

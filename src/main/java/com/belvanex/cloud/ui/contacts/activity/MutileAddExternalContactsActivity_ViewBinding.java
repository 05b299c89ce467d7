/*
 * Binds the views and click handlers of MutileAddExternalContactsActivity. The constructor looks
 * up required views under a root, fills the activity's fields, and attaches debouncing listeners
 * that call save, shareArea, addOuterContancts, labesSelect and back. unbind clears the fields and
 * listeners; it may run once, and a second call throws IllegalStateException.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.belvanex.cloud.R;

public class MutileAddExternalContactsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, so a null value also marks the bindings as already released.
   */
  private MutileAddExternalContactsActivity target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners.
   */
  private View view2131298232;

  private View view2131299147;

  private View view2131298927;

  private View view2131297315;

  private View view2131296444;

  public MutileAddExternalContactsActivity_ViewBinding(
      MutileAddExternalContactsActivity target) {
    // Uses the window's decor view as the search root, so each bound id must exist in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public MutileAddExternalContactsActivity_ViewBinding(
      final MutileAddExternalContactsActivity target, View source) {
    this.target = target;

    View view;
    // tv_save is both a field and a click target, so it is found once, cast into tvSave, and kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131298232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_area, "field 'tv_share_area' and method 'shareArea'");
    target.tv_share_area = Utils.castView(view, R.id.tv_share_area, "field 'tv_share_area'", TextView.class);
    view2131299147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareArea();
      }
    });
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
    // The add-contact, tag-select and back views get a listener only; no field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_addOuterContancts, "method 'addOuterContancts'");
    view2131298927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOuterContancts();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tag_select, "method 'labesSelect'");
    view2131297315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labesSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy allows the shared field to be cleared before the activity's fields are nulled.
    MutileAddExternalContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.tvTitle = null;
    target.mRecycleView = null;
    target.tv_share_area = null;
    target.labelsView = null;

    // Listeners are removed because they capture target and would otherwise keep the activity
    // reachable from the views.
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
    view2131299147.setOnClickListener(null);
    view2131299147 = null;
    view2131298927.setOnClickListener(null);
    view2131298927 = null;
    view2131297315.setOnClickListener(null);
    view2131297315 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

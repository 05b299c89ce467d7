/*
 * ButterKnife binding for FolderDataFragment. The constructor finds the RecyclerView with id
 * rv_document under the given root view and assigns it to rvDoc. unbind clears that field and may
 * run only once: a second call throws IllegalStateException because the target is already gone.
 */
package com.belvanex.cloud.ui.workcloud.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class FolderDataFragment_ViewBinding implements Unbinder {
  private FolderDataFragment target;

  public FolderDataFragment_ViewBinding(FolderDataFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a RecyclerView.
    target.rvDoc = Utils.findRequiredViewAsType(source, R.id.rv_document, "field 'rvDoc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FolderDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDoc = null;
  }
}

/*
 * Binds the progress label, the catalogue list and the no-data image of a
 * SpecialColumnCatalogueFragment from its root view. All three lookups are required, and unbind
 * clears these fields and the stored fragment.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SpecialColumnCatalogueFragment_ViewBinding implements Unbinder {
  private SpecialColumnCatalogueFragment target;

  public SpecialColumnCatalogueFragment_ViewBinding(SpecialColumnCatalogueFragment target,
      View source) {
    this.target = target;

    target.catalogue_progress = Utils.findRequiredViewAsType(source, R.id.catalogue_progress, "field 'catalogue_progress'", TextView.class);
    target.catalogue_recyclerview = Utils.findRequiredViewAsType(source, R.id.catalogue_recyclerview, "field 'catalogue_recyclerview'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpecialColumnCatalogueFragment target = this.target;
    // Calling unbind twice fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment stop holding views from a released layout.
    target.catalogue_progress = null;
    target.catalogue_recyclerview = null;
    target.iv_noData = null;
  }
}

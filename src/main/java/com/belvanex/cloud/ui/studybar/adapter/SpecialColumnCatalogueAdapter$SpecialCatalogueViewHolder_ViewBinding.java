/*
 * Looks up the five views of one catalogue row and stores them in the holder's fields, then clears
 * them again on unbind. The constructor has to run once per holder before initData touches any
 * field, and unbind may be called only once after that.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SpecialColumnCatalogueAdapter$SpecialCatalogueViewHolder_ViewBinding implements Unbinder {
  private SpecialColumnCatalogueAdapter.SpecialCatalogueViewHolder target;

  public SpecialColumnCatalogueAdapter$SpecialCatalogueViewHolder_ViewBinding(
      SpecialColumnCatalogueAdapter.SpecialCatalogueViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view found is not of the
    // requested class; the quoted field name is what appears in that error.
    target.courseTypeTv = Utils.findRequiredViewAsType(source, R.id.course_type_tv, "field 'courseTypeTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.coursePlayStatusCb = Utils.findRequiredViewAsType(source, R.id.course_play_status_cb, "field 'coursePlayStatusCb'", CheckBox.class);
    target.courseStatusTv = Utils.findRequiredViewAsType(source, R.id.course_status_tv, "field 'courseStatusTv'", TextView.class);
    target.courseStatusTwoTv = Utils.findRequiredViewAsType(source, R.id.course_status_two_tv, "field 'courseStatusTwoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialColumnCatalogueAdapter.SpecialCatalogueViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTypeTv = null;
    target.courseNameTv = null;
    target.coursePlayStatusCb = null;
    target.courseStatusTv = null;
    target.courseStatusTwoTv = null;
  }
}

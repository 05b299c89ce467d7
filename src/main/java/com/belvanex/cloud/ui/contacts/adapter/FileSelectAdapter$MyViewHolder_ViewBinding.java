/*
 * Attaches a file row's image, delete icon and name text to its view holder by id.
 * ButterKnife.bind in the holder's constructor finds this class by its name, and unbind nulls the
 * fields again.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class FileSelectAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FileSelectAdapter.MyViewHolder target;

  @UiThread
  public FileSelectAdapter$MyViewHolder_ViewBinding(FileSelectAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if any of these ids is missing from the row layout or has
    // another type.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    FileSelectAdapter.MyViewHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.iv_delete = null;
    target.tv_name = null;
  }
}

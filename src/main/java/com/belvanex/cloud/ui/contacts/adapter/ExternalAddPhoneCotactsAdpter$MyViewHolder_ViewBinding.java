/*
 * Attaches a phone-contact row's name text, number text and checkbox to its view holder. The
 * constructor looks up each view under the row's root view and stores it in the matching holder
 * field. ButterKnife.bind in the holder's constructor locates this class by its name. unbind drops
 * the references again.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ExternalAddPhoneCotactsAdpter$MyViewHolder_ViewBinding implements Unbinder {
  private ExternalAddPhoneCotactsAdpter.MyViewHolder target;

  @UiThread
  public ExternalAddPhoneCotactsAdpter$MyViewHolder_ViewBinding(ExternalAddPhoneCotactsAdpter.MyViewHolder target,
      View source) {
    this.target = target;

    // The layout id tvName_2 fills the field tvName. findRequiredViewAsType throws if a view is
    // absent or of the wrong type, so a layout without any of these ids fails as soon as the
    // holder is built.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName_2, "field 'tvName'", TextView.class);
    target.tvContactsNumber = Utils.findRequiredViewAsType(source, R.id.tvContactsNumber, "field 'tvContactsNumber'", TextView.class);
    target.cb_box = Utils.findRequiredViewAsType(source, R.id.cb_box, "field 'cb_box'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ExternalAddPhoneCotactsAdpter.MyViewHolder target = this.target;
    // Unbinding works only once: target is nulled first, so a second call throws instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContactsNumber = null;
    target.cb_box = null;
  }
}

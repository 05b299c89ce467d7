/*
 * Binds the four view fields of a department row holder by looking each id up in the row view, and
 * nulls them again on unbind so the holder stops referring to those views.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.belvanex.cloud.R;

public class SwitchDepartmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
   private SwitchDepartmentAdapter.MyViewHolder target;

   /**
    * Each lookup throws, naming the field, when the id is absent from the row layout or the view
    * found is not of the given type.
    */
   public SwitchDepartmentAdapter$MyViewHolder_ViewBinding(SwitchDepartmentAdapter.MyViewHolder target, View view) {
      this.target = target;
      target.ll_main = Utils.findRequiredViewAsType(view, R.id.ll_main, "field 'll_main'", RelativeLayout.class);
      target.cb_switch = Utils.findRequiredViewAsType(view, R.id.cb_switch, "field 'cb_switch'", CheckBox.class);
      target.tv_departmentName = Utils.findRequiredViewAsType(view, R.id.tv_departmentName, "field 'tv_departmentName'", TextView.class);
      target.iv_more = Utils.findRequiredViewAsType(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
   }

   @Override
   public void unbind() {
      // The target is nulled on the first unbind, so a second call throws instead of clearing
      // again.
      SwitchDepartmentAdapter.MyViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.ll_main = null;
         target.cb_switch = null;
         target.tv_departmentName = null;
         target.iv_more = null;
      }
   }
}

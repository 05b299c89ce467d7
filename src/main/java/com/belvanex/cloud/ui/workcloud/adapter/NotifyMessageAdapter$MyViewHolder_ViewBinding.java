/*
 * Fills the seven view fields of a notify-message row holder from a source view by resource id and
 * nulls them all on unbind. A view that is missing or of the wrong type stops the lookup with that
 * field's name, leaving later fields unset.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class NotifyMessageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NotifyMessageAdapter.MyViewHolder target;

  public NotifyMessageAdapter$MyViewHolder_ViewBinding(NotifyMessageAdapter.MyViewHolder target,
      View source) {
    // The holder stays referenced as target until unbind, which uses it to find the fields to
    // clear.
    this.target = target;

    target.message_time_tve = Utils.findRequiredViewAsType(source, R.id.message_time_tve, "field 'message_time_tve'", TextView.class);
    target.msg_icon = Utils.findRequiredViewAsType(source, R.id.msg_icon, "field 'msg_icon'", ImageView.class);
    target.message_task_name_tv = Utils.findRequiredViewAsType(source, R.id.message_task_name_tv, "field 'message_task_name_tv'", TextView.class);
    target.message_task_name_two_tv = Utils.findRequiredViewAsType(source, R.id.message_task_name_two_tv, "field 'message_task_name_two_tv'", TextView.class);
    target.message_title_tv = Utils.findRequiredViewAsType(source, R.id.message_title_tv, "field 'message_title_tv'", TextView.class);
    target.message_describe_tv = Utils.findRequiredViewAsType(source, R.id.message_describe_tv, "field 'message_describe_tv'", TextView.class);
    target.rel_lookDetail = Utils.findRequiredViewAsType(source, R.id.rel_lookDetail, "field 'rel_lookDetail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotifyMessageAdapter.MyViewHolder target = this.target;
    // Unbind may run only once: target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.message_time_tve = null;
    target.msg_icon = null;
    target.message_task_name_tv = null;
    target.message_task_name_two_tv = null;
    target.message_title_tv = null;
    target.message_describe_tv = null;
    target.rel_lookDetail = null;
  }
}

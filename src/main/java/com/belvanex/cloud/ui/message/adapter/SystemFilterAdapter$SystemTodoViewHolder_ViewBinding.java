/*
 * Binds a SystemTodoViewHolder's seven view fields to the views in one row layout, and clears them
 * again on unbind. The constructor looks up each view by id under source and casts it.
 * findRequiredViewAsType fails with the quoted field name when a view is missing or is of another
 * type. unbind nulls the holder reference first, so a second call throws instead of clearing
 * twice.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SystemFilterAdapter$SystemTodoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it becomes null once unbind has run, which marks the
   * bindings as cleared.
   */
  private SystemFilterAdapter.SystemTodoViewHolder target;

  @UiThread
  public SystemFilterAdapter$SystemTodoViewHolder_ViewBinding(SystemFilterAdapter.SystemTodoViewHolder target,
      View source) {
    this.target = target;

    target.msg_icon = Utils.findRequiredViewAsType(source, R.id.msg_icon, "field 'msg_icon'", ImageView.class);
    target.message_time_tve = Utils.findRequiredViewAsType(source, R.id.message_time_tve, "field 'message_time_tve'", TextView.class);
    target.message_task_name_tv = Utils.findRequiredViewAsType(source, R.id.message_task_name_tv, "field 'message_task_name_tv'", TextView.class);
    target.message_task_name_two_tv = Utils.findRequiredViewAsType(source, R.id.message_task_name_two_tv, "field 'message_task_name_two_tv'", TextView.class);
    target.message_title_tv = Utils.findRequiredViewAsType(source, R.id.message_title_tv, "field 'message_title_tv'", TextView.class);
    target.message_describe_tv = Utils.findRequiredViewAsType(source, R.id.message_describe_tv, "field 'message_describe_tv'", TextView.class);
    target.rel_lookDetail = Utils.findRequiredViewAsType(source, R.id.rel_lookDetail, "field 'rel_lookDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the holder into a local before nulling the field, so its views can still be cleared
    // after the guard.
    SystemFilterAdapter.SystemTodoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msg_icon = null;
    target.message_time_tve = null;
    target.message_task_name_tv = null;
    target.message_task_name_two_tv = null;
    target.message_title_tv = null;
    target.message_describe_tv = null;
    target.rel_lookDetail = null;
  }
}

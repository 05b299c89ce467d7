/*
 * Connects QuestionnaireAdapter's holder to its six views. The constructor finds each required id
 * under source, checks its class and stores it in the matching holder field. unbind clears those
 * fields and the target, so it may run only once per binding.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class QuestionnaireAdapter$JijimiViewHolder_ViewBinding implements Unbinder {
  private QuestionnaireAdapter.JijimiViewHolder target;

  @UiThread
  public QuestionnaireAdapter$JijimiViewHolder_ViewBinding(QuestionnaireAdapter.JijimiViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the quoted field in the message.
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
    QuestionnaireAdapter.JijimiViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_time_tve = null;
    target.message_task_name_tv = null;
    target.message_task_name_two_tv = null;
    target.message_title_tv = null;
    target.message_describe_tv = null;
    target.rel_lookDetail = null;
  }
}

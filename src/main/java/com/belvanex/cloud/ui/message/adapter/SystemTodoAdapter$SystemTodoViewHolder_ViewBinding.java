/*
 * Fills the view fields of a SystemTodoViewHolder from its inflated row, then clears them again on
 * unbind. The constructor looks up each view by id in source and casts it to the field's type, and
 * unbind nulls the same fields. Both lists must match the @BindView fields declared in the holder.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SystemTodoAdapter$SystemTodoViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It is set to null by the first unbind, which is how a second unbind
     * call is caught.
     */
    private SystemTodoAdapter.SystemTodoViewHolder target;

    public SystemTodoAdapter$SystemTodoViewHolder_ViewBinding(SystemTodoAdapter.SystemTodoViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.msg_icon = Utils.findRequiredViewAsType(source, R.id.msg_icon, "field 'msg_icon'", ImageView.class);
        target.message_time_tve = Utils.findRequiredViewAsType(source, R.id.message_time_tve, "field 'message_time_tve'", TextView.class);
        target.message_task_name_tv = Utils.findRequiredViewAsType(source, R.id.message_task_name_tv, "field 'message_task_name_tv'", TextView.class);
        target.message_task_name_two_tv = Utils.findRequiredViewAsType(source, R.id.message_task_name_two_tv, "field 'message_task_name_two_tv'", TextView.class);
        target.message_title_tv = Utils.findRequiredViewAsType(source, R.id.message_title_tv, "field 'message_title_tv'", TextView.class);
        target.message_describe_tv = Utils.findRequiredViewAsType(source, R.id.message_describe_tv, "field 'message_describe_tv'", TextView.class);
        target.rel_lookDetail = Utils.findRequiredViewAsType(source, R.id.rel_lookDetail, "field 'rel_lookDetail'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read and cleared before any field is touched, so a repeated unbind throws
        // IllegalStateException instead of nulling the fields twice.
        SystemTodoAdapter.SystemTodoViewHolder target = this.target;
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

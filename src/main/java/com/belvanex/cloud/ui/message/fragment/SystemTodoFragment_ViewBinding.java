/*
 * Connects SystemTodoFragment's three @BindView fields to views in the inflated layout, then sets
 * them back to null on unbind. unbind clears target first, so a second call throws instead of
 * running twice.
 */
package com.belvanex.cloud.ui.message.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

public class SystemTodoFragment_ViewBinding implements Unbinder {
    private SystemTodoFragment target;

    public SystemTodoFragment_ViewBinding(SystemTodoFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
        // type; the string names the field in that error.
        target.todoRecyclerview = Utils.findRequiredViewAsType(source, R.id.todo_recyclerview, "field 'todoRecyclerview'", SwipeRecyclerView.class);
        target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_noData'", ImageView.class);
        target.watermark_layout = Utils.findRequiredViewAsType(source, R.id.watermark_layout, "field 'watermark_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SystemTodoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.todoRecyclerview = null;
        target.iv_noData = null;
        target.watermark_layout = null;
    }
}

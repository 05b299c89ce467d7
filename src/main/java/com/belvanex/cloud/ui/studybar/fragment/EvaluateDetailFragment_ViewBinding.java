/*
 * Binds EvaluateDetailFragment's comment list (a SwipeRecyclerView) and its empty-state image from
 * the source view into the fragment's fields, and unbind sets those fields and the stored target
 * back to null.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

public class EvaluateDetailFragment_ViewBinding implements Unbinder {
    private EvaluateDetailFragment target;

    public EvaluateDetailFragment_ViewBinding(EvaluateDetailFragment target, View source) {
        this.target = target;

        target.comment_recyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'comment_recyclerview'", SwipeRecyclerView.class);
        target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    }

    @Override
    public void unbind() {
        EvaluateDetailFragment target = this.target;
        // A second unbind call finds the target already cleared and throws, so each binding can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.comment_recyclerview = null;
        target.iv_noData = null;
    }
}

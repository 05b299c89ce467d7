/*
 * Binds FaceCollectResultActivity's title, two image views and two layouts, and attaches click
 * handlers for back, commit and collect-again. The constructor has to run before initData reads
 * these fields, since the result activity toggles the layouts and draws into the image views.
 * unbind clears each field and listener once, and a second call throws.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

public class FaceCollectResultActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private FaceCollectResultActivity target;

    /**
     * These three views are kept only so unbind can remove their listeners; none is assigned to an
     * activity field.
     */
    private View view2131296444;
    private View view2131296620;
    private View view2131298222;

    public FaceCollectResultActivity_ViewBinding(FaceCollectResultActivity target) {
        // The window's decor view is used as the search root when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    public FaceCollectResultActivity_ViewBinding(final FaceCollectResultActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.result_iv = Utils.findRequiredViewAsType(source, R.id.result_iv, "field 'result_iv'", RoundRectImageView.class);
        target.result_commit_layout = Utils.findRequiredViewAsType(source, R.id.result_commit_layout, "field 'result_commit_layout'", RelativeLayout.class);
        target.result_authed_layout = Utils.findRequiredViewAsType(source, R.id.result_authed_layout, "field 'result_authed_layout'", LinearLayout.class);
        target.authed_iv = Utils.findRequiredViewAsType(source, R.id.authed_iv, "field 'authed_iv'", RoundRectImageView.class);
        // The back area needs only a click handler, so the message mentions the method alone.
        view = Utils.findRequiredView(source, R.id.back_layout, "method 'backLayout'");
        view2131296444 = view;
        // Each debouncing listener forwards to one activity method and filters rapid repeated
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backLayout();
            }
        });
        // A tap here starts the commit chain in commitResult.
        view = Utils.findRequiredView(source, R.id.commit_result_tv, "method 'commitResult'");
        view2131296620 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitResult();
            }
        });
        // A tap here calls collectAgain, which reopens the guide and finishes the result page.
        view = Utils.findRequiredView(source, R.id.collect_again_tv, "method 'collectAgain'");
        view2131298222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectAgain();
            }
        });
    }

    @Override
    public void unbind() {
        FaceCollectResultActivity target = this.target;
        // Fails fast if unbind is called twice, instead of calling setOnClickListener on views
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.result_iv = null;
        target.result_commit_layout = null;
        target.result_authed_layout = null;
        target.authed_iv = null;

        // Detaching the listeners drops the last references from the views to the activity.
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
        view2131296620.setOnClickListener(null);
        view2131296620 = null;
        view2131298222.setOnClickListener(null);
        view2131298222 = null;
    }
}

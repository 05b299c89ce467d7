/*
 * Binds FaceCollectGuideActivity's title, user-name, hint and confirm text views and wires two
 * click targets, the confirm text and the back area, to the activity's gotoCollect and backLayout
 * methods. The constructor must run before the activity touches those fields. unbind reverses
 * every assignment and may be called only once.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class FaceCollectGuideActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private FaceCollectGuideActivity target;

    /**
     * Keeps the back-area view so unbind can detach its listener.
     */
    private View view2131296444;
    /**
     * Keeps the confirm view, which serves both as a field and as a click target, so unbind can
     * detach its listener.
     */
    private View view2131296632;

    public FaceCollectGuideActivity_ViewBinding(FaceCollectGuideActivity target) {
        // With no explicit root, lookups search the window's decor view, so every id must exist
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public FaceCollectGuideActivity_ViewBinding(final FaceCollectGuideActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.userName_tv = Utils.findRequiredViewAsType(source, R.id.userName_tv, "field 'userName_tv'", TextView.class);
        // One lookup serves both the field and the click handler, so the message names both in
        // case the view is missing.
        view = Utils.findRequiredView(source, R.id.confirm_collect_tv, "field 'confirm_collect_tv' and method 'gotoCollect'");
        target.confirm_collect_tv = Utils.castView(view, R.id.confirm_collect_tv, "field 'confirm_collect_tv'", TextView.class);
        view2131296632 = view;
        // The debouncing listener filters rapid repeated taps before gotoCollect is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoCollect();
            }
        });
        target.text_hint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'text_hint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_layout, "method 'backLayout'");
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backLayout();
            }
        });
    }

    @Override
    public void unbind() {
        FaceCollectGuideActivity target = this.target;
        // A second call fails fast instead of calling setOnClickListener on views that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.userName_tv = null;
        target.confirm_collect_tv = null;
        target.text_hint = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reference it.
        view2131296632.setOnClickListener(null);
        view2131296632 = null;
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
    }
}

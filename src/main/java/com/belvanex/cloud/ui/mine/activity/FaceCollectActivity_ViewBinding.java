/*
 * Binds FaceCollectActivity's title text view and sends clicks on back_rv to backLayout. back_rv
 * is not stored on the activity; it is kept only in this object so unbind can clear its listener.
 * unbind nulls the title field and throws IllegalStateException if it runs twice.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class FaceCollectActivity_ViewBinding implements Unbinder {
    private FaceCollectActivity target;

    private View view2131296444;

    public FaceCollectActivity_ViewBinding(FaceCollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FaceCollectActivity_ViewBinding(final FaceCollectActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // Found without a cast, since only its click is bound and no activity field receives it.
        view = Utils.findRequiredView(source, R.id.back_rv, "method 'backLayout'");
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
        FaceCollectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;

        view2131296444.setOnClickListener(null);
        view2131296444 = null;
    }
}

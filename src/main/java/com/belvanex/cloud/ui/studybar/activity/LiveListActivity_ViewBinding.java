/*
 * Connects LiveListActivity to its layout. It finds the title text, live list and no-data image by
 * id, stores them in the activity's fields, and sends clicks on the back view to back(). unbind
 * clears those fields and the listener, and it throws if called a second time.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

public class LiveListActivity_ViewBinding implements Unbinder {

    private LiveListActivity target;
    private View backView;

    public LiveListActivity_ViewBinding(LiveListActivity target) {

        // The activity window's decor view is the root searched for each id, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LiveListActivity_ViewBinding(final LiveListActivity target, View source) {

        this.target = target;
        // Each lookup fails at once if the view is missing or of another type; the quoted text
        // names the field in the error.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.live_recyclerview = Utils.findRequiredViewAsType(source, R.id.live_recyclerview, "field 'live_recyclerview'", SwipeRecyclerView.class);
        target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.backLl, "method 'back'");
        backView = view;
        // Debounced, so repeated clicks in quick succession are dropped instead of each calling
        // back().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.back();
            }
        });
    }

    @Override
    public void unbind() {

        LiveListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;
        target.title_tv = null;
        target.live_recyclerview = null;
        target.iv_noData = null;
        // Detaching the listener drops the view's reference to this object and, through it, to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}

/*
 * Connects MapViewActivity's annotated fields and click handlers to views found under a root view,
 * in the form ButterKnife.bind uses. The constructor fills title_tv, et_search and mPoiDetail,
 * then attaches debouncing click listeners that call searchByKeyword from et_search and
 * finishCurrentView from llBack. It keeps both clickable views so that unbind can detach them.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belvanex.cloud.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MapViewActivity_ViewBinding implements Unbinder {
    private MapViewActivity target;
    private View view7f090241;
    private View view7f0900bc;

    /**
     * Searches the window's decor view, so the content layout must already be set.
     */
    @UiThread
    public MapViewActivity_ViewBinding(MapViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws if the id is missing or the view has the wrong type.
     */
    @UiThread
    public MapViewActivity_ViewBinding(final MapViewActivity target, View source) {
        this.target = target;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'searchByKeyword'");
        target.et_search = Utils.castView(view2, R.id.et_search, "field 'et_search'", EditText.class);
        this.view7f090241 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.searchByKeyword();
            }
        });
        target.mPoiDetail = Utils.findRequiredViewAsType(source, R.id.poi_detail, "field 'mPoiDetail'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.llBack, "method 'finishCurrentView'");
        this.view7f0900bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.finishCurrentView();
            }
        });
    }

    /**
     * A second call throws; otherwise it nulls the target's fields and removes both click
     * listeners, so the views no longer reference the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        MapViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title_tv = null;
            target.et_search = null;
            target.mPoiDetail = null;
            this.view7f090241.setOnClickListener(null);
            this.view7f090241 = null;
            this.view7f0900bc.setOnClickListener(null);
            this.view7f0900bc = null;
        }
    }
}

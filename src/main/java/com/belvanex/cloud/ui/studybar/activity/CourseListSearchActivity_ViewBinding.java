/*
 * Connects CourseListSearchActivity to its layout. It finds the search field, result list and
 * no-data image by id, stores them in the activity's fields, and routes clicks on the cancel view
 * to back(). unbind reverses this by clearing those fields and the click listener, and it may be
 * called only once.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.ClearEditText;
import com.belvanex.cloud.view.SwipeRecyclerView;

public class CourseListSearchActivity_ViewBinding implements Unbinder {

    private CourseListSearchActivity target;
    private View backView;

    public CourseListSearchActivity_ViewBinding(CourseListSearchActivity target) {

        // Without an explicit root, ids are looked up in the activity window's decor view, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CourseListSearchActivity_ViewBinding(final CourseListSearchActivity target, View source) {

        this.target = target;
        // Each lookup fails at once if the id is missing or the view has another type; the quoted
        // text names the field in that error.
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
        target.course_search_recyclerview = Utils.findRequiredViewAsType(source, R.id.course_search_recyclerview, "field 'course_search_recyclerview'", SwipeRecyclerView.class);
        target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'back'");
        backView = view;
        // A debouncing listener, so repeated clicks in quick succession are dropped instead of
        // each calling back().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.back();
            }
        });
    }

    @Override
    public void unbind() {

        CourseListSearchActivity target = this.target;
        // A second unbind throws, because target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.et_search = null;
        target.course_search_recyclerview = null;
        target.iv_noData = null;
        // Removing the listener drops the view's reference to this object and, through it, to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}

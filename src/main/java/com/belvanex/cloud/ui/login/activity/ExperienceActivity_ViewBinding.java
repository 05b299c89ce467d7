/*
 * Wires ExperienceActivity's tab layout, view pager, title and back layout into its fields, and
 * routes back-layout clicks to back(). unbind must follow construction exactly once, because it
 * drops the listener and nulls the activity fields.
 */
package com.belvanex.cloud.ui.login.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds ExperienceActivity's views and click handlers, as the other committed binders do.
 */
public class ExperienceActivity_ViewBinding implements Unbinder {
    private ExperienceActivity target;

    private View view_backLayout;

    /**
     * Uses the window's decor view as the root to search for the bound views.
     */
    public ExperienceActivity_ViewBinding(ExperienceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExperienceActivity_ViewBinding(final ExperienceActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw when an id is missing from the layout or has another type.
        target.experience_tablayout = Utils.findRequiredViewAsType(source, R.id.experience_tablayout, "field 'experience_tablayout'", SmartTabLayout.class);
        target.experience_viewpager = Utils.findRequiredViewAsType(source, R.id.experience_viewpager, "field 'experience_viewpager'", ViewPager.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'back'");
        target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", RelativeLayout.class);
        // Kept so unbind can remove the click listener from the same view.
        view_backLayout = view;
        // A debounced listener, so rapid repeat taps do not call back() several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        ExperienceActivity target = this.target;
        // A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.experience_tablayout = null;
        target.experience_viewpager = null;
        target.backLayout = null;
        target.title_tv = null;

        view_backLayout.setOnClickListener(null);
        view_backLayout = null;
    }
}

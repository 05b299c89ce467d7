/*
 * Wires SplashActivity's guide pager, guide container and start and skip text views, and sends
 * clicks on both text views to the same startExperience method with the clicked view. Each text
 * view is kept so that unbind can remove its listener. unbind also clears the four activity
 * fields, and a second call throws IllegalStateException. The splash layout must already be set,
 * since every lookup is required and fails when an id is absent.
 */
package com.belvanex.cloud.ui.login.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.jude.rollviewpager.RollPagerView;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View view2131298768;
    private View view2131297312;

    /**
     * Uses the window's decor view as the root for every lookup.
     */
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.mRollPagerView = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mRollPagerView'", RollPagerView.class);
        target.rel_guide = Utils.findRequiredViewAsType(source, R.id.rel_guide, "field 'rel_guide'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.startExperience, "field 'start_experience_tv' and method 'startExperience'");
        target.start_experience_tv = Utils.castView(view, R.id.startExperience, "field 'start_experience_tv'", TextView.class);
        view2131298768 = view;
        // The listener passes the clicked view on, so startExperience can base its click throttle
        // on that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startExperience(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.jump_tv, "field 'jump_tv' and method 'startExperience'");
        target.jump_tv = Utils.castView(view, R.id.jump_tv, "field 'jump_tv'", TextView.class);
        view2131297312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startExperience(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRollPagerView = null;
        target.rel_guide = null;
        target.start_experience_tv = null;
        target.jump_tv = null;

        // Removing both listeners drops the listeners' references back to the unbound activity.
        view2131298768.setOnClickListener(null);
        view2131298768 = null;
        view2131297312.setOnClickListener(null);
        view2131297312 = null;
    }
}

/*
 * Sets PublishColleagueCircleActivity's view fields from a root view and sends five view clicks to
 * its handler methods through debouncing listeners. The one-argument constructor searches the
 * window's decor view, so the content view must already be set when it runs. unbind clears every
 * bound field and listener and may be called only once. The five stored click views are kept only
 * so their listeners can be removed at that point.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

/**
 * Binds PublishColleagueCircleActivity's views and click handlers, as the other committed binders do.
 */
public class PublishColleagueCircleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null and uses that to reject a second call.
     */
    private PublishColleagueCircleActivity target;

    /**
     * Each clicked view is held here only so unbind can detach its listener.
     */
    private View view_iv_delVideo;
    private View view_linear_back;
    private View view_right_tv;
    private View view_ll_current_location;
    private View view_iv_playVideo;

    public PublishColleagueCircleActivity_ViewBinding(PublishColleagueCircleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PublishColleagueCircleActivity_ViewBinding(final PublishColleagueCircleActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws, naming the quoted field or method, when the id is missing
        // from the layout. A layout change that drops one of these ids therefore fails at bind
        // time rather than later.
        target.et_publishText = Utils.findRequiredViewAsType(source, R.id.et_publish_text, "field 'et_publishText'", EditText.class);
        target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rc_colleague_imgs, "field 'mRecycleView'", RecyclerView.class);
        target.rel_video = Utils.findRequiredViewAsType(source, R.id.rel_video, "field 'rel_video'", RelativeLayout.class);
        target.iv_videoThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_videoThumbnail, "field 'iv_videoThumbnail'", ImageView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.tv_current_location = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'tv_current_location'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_delVideo, "method 'delVideo'");
        view_iv_delVideo = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted after the first
        // click has run on the main thread, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_back, "method 'finshCurrentView'");
        view_linear_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finshCurrentView();
            }
        });
        // right_tv is both a field and a click target, so it is looked up once, cast for the field
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'publish'");
        target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
        view_right_tv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publish();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_current_location, "method 'currentLocation'");
        view_ll_current_location = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.currentLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_playVideo, "field 'iv_playVideo' and method 'playVideo'");
        target.iv_playVideo = Utils.castView(view, R.id.iv_playVideo, "field 'iv_playVideo'", ImageView.class);
        view_iv_playVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playVideo();
            }
        });
    }

    @Override
    public void unbind() {
        PublishColleagueCircleActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.right_tv = null;
        target.et_publishText = null;
        target.count_tv = null;
        target.mRecycleView = null;
        target.rel_video = null;
        target.iv_videoThumbnail = null;
        target.iv_playVideo = null;
        target.title_tv = null;
        target.tv_current_location = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // hold the activity through the anonymous listeners.
        view_iv_delVideo.setOnClickListener(null);
        view_iv_delVideo = null;
        view_linear_back.setOnClickListener(null);
        view_linear_back = null;
        view_right_tv.setOnClickListener(null);
        view_right_tv = null;
        view_ll_current_location.setOnClickListener(null);
        view_ll_current_location = null;
        view_iv_playVideo.setOnClickListener(null);
        view_iv_playVideo = null;
    }
}

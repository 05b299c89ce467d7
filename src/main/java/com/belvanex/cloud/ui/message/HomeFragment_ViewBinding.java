/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields, and attaches click handlers that forward to the
 * fragment's menu and layout_notice_Click methods; unbind undoes all of it. The layout must
 * already be inflated when the binding is built. unbind may run only once, because a second call
 * finds target null and throws.
 */
package com.belvanex.cloud.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View view7f0903ef;
    private View view7f09042a;

    /**
     * Each lookup throws an exception whose message names the field or method if the id is missing
     * from source or the view has another type, so a changed layout fails here at bind time.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.iv_noData = Utils.findRequiredViewAsType(source, R.id.app_iv_nodata, "field 'iv_noData'", ImageView.class);
        target.iv_notice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
        target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
        target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tv_notice_content'", TextView.class);
        target.tv_notice_time = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tv_notice_time'", TextView.class);
        target.tv_notice_unread = Utils.findRequiredViewAsType(source, R.id.tv_notice_unread, "field 'tv_notice_unread'", TextView.class);
        target.work_cloud_recyclerview = Utils.findRequiredViewAsType(source, R.id.work_cloud_recyclerview, "field 'work_cloud_recyclerview'", RecyclerView.class);

        // iv_menu is both a field and a click target, so it is fetched once untyped, cast for the
        // field, and kept in view7f0903ef so that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'menu'");
        target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        view7f0903ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menu();
            }
        });

        // layout_notice backs only a click method, so it is never cast or stored on the fragment.
        view = Utils.findRequiredView(source, R.id.layout_notice, "method 'layout_notice_Click'");
        view7f09042a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layout_notice_Click();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.iv_noData = null;
        t.iv_notice = null;
        t.tv_notice_title = null;
        t.tv_notice_content = null;
        t.tv_notice_time = null;
        t.tv_notice_unread = null;
        t.work_cloud_recyclerview = null;
        t.iv_menu = null;

        view7f0903ef.setOnClickListener(null);
        view7f0903ef = null;

        view7f09042a.setOnClickListener(null);
        view7f09042a = null;
    }
}

/*
 * Binds the views of SecurityWatermarkActivity's layout to its fields, routes their clicks to its
 * handler methods, and undoes both in unbind. The constructor looks up each id in the source view
 * through ButterKnife's Utils, which throws if a required view is absent or of the wrong type. It
 * keeps the clicked views so that unbind can detach their listeners. Every listener is a
 * DebouncingOnClickListener, which ignores clicks that follow another too closely, so rapid
 * repeated taps reach the activity once.
 */
package com.belvanex.cloud.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SecurityWatermarkActivity_ViewBinding implements Unbinder {
    private SecurityWatermarkActivity target;

    /**
     * Kept only so unbind can clear their listeners. The title and description TextViews get no
     * listener and are not kept.
     */
    private View contactWatermarkIbView;//联系人水印
    private View chatWatermarkIbView;
    private View importantWatermarkIbView;
    private View saveWatermarkView;
    private View contactTypeView;
    private View chatTypeView;
    private View importantTypeView;

    public SecurityWatermarkActivity_ViewBinding(SecurityWatermarkActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public SecurityWatermarkActivity_ViewBinding(final SecurityWatermarkActivity target, View source) {
        this.target = target;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        View view;
        // The description string names the field and method for the exception message if the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.contact_watermark_ib, "field 'contact_watermark_ib' and method 'onImageButtonClick'");
        target.contact_watermark_ib = Utils.castView(view, R.id.contact_watermark_ib, "field 'contact_watermark_ib'", ImageButton.class);
        contactWatermarkIbView = view;
        // All three switches share onImageButtonClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageButtonClick(p0);
            }
        });
        target.contact_water_mark_desc = Utils.findRequiredViewAsType(source, R.id.contact_water_mark_desc, "field 'contact_water_mark_desc'", TextView.class);

        view = Utils.findRequiredView(source, R.id.chat_watermark_ib, "field 'chat_watermark_ib' and method 'onImageButtonClick'");
        target.chat_watermark_ib = Utils.castView(view, R.id.chat_watermark_ib, "field 'chat_watermark_ib'", ImageButton.class);
        chatWatermarkIbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageButtonClick(p0);
            }
        });
        target.chat_watermark_desc = Utils.findRequiredViewAsType(source, R.id.chat_watermark_desc, "field 'chat_watermark_desc'", TextView.class);

        view = Utils.findRequiredView(source, R.id.important_watermark_ib, "field 'important_watermark_ib' and method 'onImageButtonClick'");
        target.important_watermark_ib = Utils.castView(view, R.id.important_watermark_ib, "field 'important_watermark_ib'", ImageButton.class);
        importantWatermarkIbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageButtonClick(p0);
            }
        });
        target.important_watermark_desc = Utils.findRequiredViewAsType(source, R.id.important_watermark_desc, "field 'important_watermark_desc'", TextView.class);

        // The save button is bound only to a method, so no activity field is assigned.
        saveWatermarkView = Utils.findRequiredView(source,R.id.save_tv,"method 'saveWatermark'");
        saveWatermarkView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.saveWatermark();
            }
        });

        // The three row labels share onViewClick, which sets currentWaterType from the id before
        // opening the dialog.
        contactTypeView = Utils.findRequiredView(source,R.id.contact_watermark_tv,"method 'onViewClick'");
        contactTypeView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        chatTypeView = Utils.findRequiredView(source,R.id.chat_watermark_tv,"method 'onViewClick'");
        chatTypeView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        importantTypeView = Utils.findRequiredView(source,R.id.important_watermark_tv,"method 'onViewClick'");
        importantTypeView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SecurityWatermarkActivity target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields and listeners releases the views and the anonymous listeners, which
        // hold the activity through the final target.
        target.title_tv = null;
        target.contact_watermark_ib = null;
        target.contact_water_mark_desc = null;
        target.chat_watermark_ib = null;
        target.chat_watermark_desc = null;
        target.important_watermark_ib = null;
        target.important_watermark_desc = null;
        contactWatermarkIbView.setOnClickListener(null);
        contactWatermarkIbView = null;
        chatWatermarkIbView.setOnClickListener(null);
        chatWatermarkIbView = null;
        importantWatermarkIbView.setOnClickListener(null);
        importantWatermarkIbView = null;
        saveWatermarkView.setOnClickListener(null);
        saveWatermarkView = null;
        contactTypeView.setOnClickListener(null);
        contactTypeView = null;
        chatTypeView.setOnClickListener(null);
        chatTypeView = null;
        importantTypeView.setOnClickListener(null);
        importantTypeView = null;
    }
}

/*
 * Connects FilePreviewActivity to its layout: the constructor looks up the title, container,
 * progress bar, download hint, photo view and share icon by id into the activity's fields, and
 * attaches debounced click listeners that call share and finishCurrentView. unbind clears those
 * fields and listeners, and a second call throws. The one-argument constructor searches the
 * window's decor view, so the content view must be set first.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

import uk.co.senab.photoview.PhotoView;

public class FilePreviewActivity_ViewBinding implements Unbinder {
    private FilePreviewActivity target;

    /**
     * Held only so unbind can detach the click listeners from the same views.
     */
    private View view2131298230;
    private View view2131296444;

    public FilePreviewActivity_ViewBinding(FilePreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FilePreviewActivity_ViewBinding(final FilePreviewActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
        target.pbPre = Utils.findRequiredViewAsType(source, R.id.pb_pre, "field 'pbPre'", ProgressBar.class);
        target.llDownloadHint = Utils.findRequiredViewAsType(source, R.id.ll_download_hint, "field 'llDownloadHint'", LinearLayout.class);
        target.ivPrevie = Utils.findRequiredViewAsType(source, R.id.iv_previe, "field 'ivPrevie'", PhotoView.class);
        // iv_share is both a field and a click target, so the view is found once, cast to
        // ImageView for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'share'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        view2131298230 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'finishCurrentView'");
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishCurrentView();
            }
        });
    }

    @Override
    public void unbind() {
        FilePreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.fl_root = null;
        target.pbPre = null;
        target.llDownloadHint = null;
        target.ivPrevie = null;
        target.ivShare = null;

        // Each listener captures the activity, so it is removed before the view reference is
        // dropped.
        view2131298230.setOnClickListener(null);
        view2131298230 = null;
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
    }
}

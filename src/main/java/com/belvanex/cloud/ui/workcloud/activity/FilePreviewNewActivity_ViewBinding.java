/*
 * Butter Knife binding for FilePreviewNewActivity. The constructor finds each annotated view in
 * the source view and assigns it to the activity's fields. It also wires the share and back views
 * to share and finishCurrentView through debouncing click listeners. unbind reverses this exactly
 * once, nulling the fields and detaching both listeners.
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

public class FilePreviewNewActivity_ViewBinding implements Unbinder {
  private FilePreviewNewActivity target;

  private View shareView;
  private View finishView;
  /**
   * The window's decor view is the search root, so the required views must already be in the
   * window or the lookups fail.
   */
  public FilePreviewNewActivity_ViewBinding(FilePreviewNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilePreviewNewActivity_ViewBinding(final FilePreviewNewActivity target, View source) {
    this.target = target;

    // A missing view or a view of another type makes the lookup throw, and the description string
    // names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
    target.pbPre = Utils.findRequiredViewAsType(source, R.id.pb_pre, "field 'pbPre'", ProgressBar.class);
    target.llDownloadHint = Utils.findRequiredViewAsType(source, R.id.ll_download_hint, "field 'llDownloadHint'", LinearLayout.class);
    target.ivPrevie = Utils.findRequiredViewAsType(source, R.id.iv_previe, "field 'ivPrevie'", PhotoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'share'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // Both click views are kept so that unbind can detach their listeners.
    shareView  = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    finishView =Utils.findRequiredView(source, R.id.back, "method 'finishCurrentView'");
      finishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    FilePreviewNewActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.fl_root = null;
    target.pbPre = null;
    target.llDownloadHint = null;
    target.ivPrevie = null;
    target.ivShare = null;

    shareView.setOnClickListener(null);
    shareView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}

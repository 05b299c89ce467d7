/*
 * Connects TrainningPlatformApkDownloadActivity to its layout. The constructor assigns the logo,
 * slogan, description and download views to the activity's fields. It sends clicks on the download
 * image to downLoadApk and clicks on the back button to back. unbind clears the fields and both
 * listeners, and the single-argument constructor uses the decor view as the root.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class TrainningPlatformApkDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind so that a repeated call can be detected.
   */
  private TrainningPlatformApkDownloadActivity target;

  /**
   * The download view is kept so its listener can be removed in unbind.
   */
  private View view2131296739;

  /**
   * The back button is kept so its listener can be removed in unbind.
   */
  private View view2131297209;

  public TrainningPlatformApkDownloadActivity_ViewBinding(TrainningPlatformApkDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainningPlatformApkDownloadActivity_ViewBinding(
      final TrainningPlatformApkDownloadActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time, naming the field, if a required view is missing or of the wrong type.
    target.app_logo_iv = Utils.findRequiredViewAsType(source, R.id.app_logo_iv, "field 'app_logo_iv'", ImageView.class);
    target.slogan_tv = Utils.findRequiredViewAsType(source, R.id.slogan_tv, "field 'slogan_tv'", TextView.class);
    target.app_download_desc_tv = Utils.findRequiredViewAsType(source, R.id.app_download_desc_tv, "field 'app_download_desc_tv'", TextView.class);
    // The download image is both a bound field and a click source, so it is found once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.download_iv, "field 'download_iv' and method 'downLoadApk'");
    target.download_iv = Utils.castView(view, R.id.download_iv, "field 'download_iv'", ImageView.class);
    view2131296739 = view;
    // The debouncing listener ignores repeated clicks while one is still being dispatched, so one
    // tap starts one viewer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downLoadApk();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    view2131297209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TrainningPlatformApkDownloadActivity target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_logo_iv = null;
    target.slogan_tv = null;
    target.app_download_desc_tv = null;
    target.download_iv = null;

    // Removing the listeners drops their hold on the activity.
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
  }
}

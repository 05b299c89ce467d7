/*
 * Binds CourseBriefFragment's WebView field to the brief_webview view in the fragment's layout and
 * clears that field on unbind. The lookup fails if the id is missing or the view is not a WebView,
 * and a second call to unbind() throws IllegalStateException.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class CourseBriefFragment_ViewBinding implements Unbinder {
  private CourseBriefFragment target;

  @UiThread
  public CourseBriefFragment_ViewBinding(CourseBriefFragment target, View source) {
    this.target = target;

    target.brief_webview = Utils.findRequiredViewAsType(source, R.id.brief_webview, "field 'brief_webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseBriefFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brief_webview = null;
  }
}

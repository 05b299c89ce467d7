/*
 * Binds the brief web view of a LiveBriefFragment from its root view, and unbind releases it along
 * with the stored fragment.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class LiveBriefFragment_ViewBinding implements Unbinder {
  private LiveBriefFragment target;

  public LiveBriefFragment_ViewBinding(LiveBriefFragment target, View source) {
    this.target = target;

    target.brief_webview = Utils.findRequiredViewAsType(source, R.id.brief_webview, "field 'brief_webview'", WebView.class);
  }

  @Override
  public void unbind() {
    LiveBriefFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brief_webview = null;
  }
}

/*
 * Connects the whiteboard fragment's white_broad field to its view by id on construction, and
 * clears it on unbind.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.herewhite.sdk.WhiteBroadView;
import com.belvanex.cloud.R;

public class WhiteboardDocumentFragment_ViewBinding implements Unbinder {
  private WhiteboardDocumentFragment target;

  public WhiteboardDocumentFragment_ViewBinding(WhiteboardDocumentFragment target, View source) {
    this.target = target;

    target.white_broad = Utils.findRequiredViewAsType(source, R.id.white_broad, "field 'white_broad'", WhiteBroadView.class);
  }

  @Override
  public void unbind() {
    WhiteboardDocumentFragment target = this.target;
    // Unbinding twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.white_broad = null;
  }
}

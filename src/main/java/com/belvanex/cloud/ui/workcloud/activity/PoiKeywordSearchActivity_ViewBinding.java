/*
 * Connects a PoiKeywordSearchActivity to its layout. It finds the title, the keyword field, the
 * list and the empty-state image by id and stores them in the activity's fields, and it makes a
 * click on the back container call finishCurrentView. Every lookup is required, so the layout must
 * already be set when the constructor runs. unbind reverses all of this and may be called only
 * once.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PoiKeywordSearchActivity_ViewBinding implements Unbinder {
  private PoiKeywordSearchActivity target;

  /**
   * Holds the back view so that unbind can remove its click listener.
   */
  private View view2131296444;

  @UiThread
  public PoiKeywordSearchActivity_ViewBinding(PoiKeywordSearchActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiKeywordSearchActivity_ViewBinding(final PoiKeywordSearchActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'finishCurrentView'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiKeywordSearchActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.et_keyword = null;
    target.myRecycleView = null;
    target.iv_noData = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

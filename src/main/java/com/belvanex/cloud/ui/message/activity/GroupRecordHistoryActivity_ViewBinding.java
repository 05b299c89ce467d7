/*
 * Binds GroupRecordHistoryActivity's views and click handlers through ButterKnife and undoes that
 * binding. The constructor looks up four fields in the given root view and attaches debouncing
 * click listeners that call cancelSearch, gotoHistoryImage, getRecordHistory and back. The four
 * clicked views are kept so unbind can detach them. unbind can run only once: it clears the target
 * and every reference it set.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class GroupRecordHistoryActivity_ViewBinding implements Unbinder {
  private GroupRecordHistoryActivity target;

  private View cancelTvView;

  private View gotoHistoryImageView;

  private View getRecordHistoryView;

  private View backView;

  @UiThread
  public GroupRecordHistoryActivity_ViewBinding(GroupRecordHistoryActivity target) {
    // With no root given, binds against the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupRecordHistoryActivity_ViewBinding(final GroupRecordHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class; the quoted text names the field in that error.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.act_title_search_et, "field 'searchEditText'", EditText.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.search_type_ll, "field 'typeLayout'", LinearLayout.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRecyclerView'", RecyclerView.class);
    // cancel_tv is both a field and a click target, so it is found once, cast to TextView and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'cancelSearch'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_image, "method 'gotoHistoryImage'");
    gotoHistoryImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoHistoryImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_record_history, "method 'getRecordHistory'");
    getRecordHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getRecordHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRecordHistoryActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.typeLayout = null;
    target.historyRecyclerView = null;
    target.cancelTv = null;

    // Listeners are removed so the views no longer hold references to the activity.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    gotoHistoryImageView.setOnClickListener(null);
    gotoHistoryImageView = null;
    getRecordHistoryView.setOnClickListener(null);
    getRecordHistoryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Binds the record list view into RecordListActivity and routes taps on the left view to its back
 * method, which closes the screen; unbind reverses both and may run only once.
 */
package com.belvanex.cloud.ui.dahua.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class RecordListActivity_ViewBinding implements Unbinder {
  private RecordListActivity target;

  private View view2131297329;

  public RecordListActivity_ViewBinding(RecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordListActivity_ViewBinding(final RecordListActivity target, View source) {
    this.target = target;

    View view;
    target.lv_record = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'lv_record'", ListView.class);
    // The left view gets no field on the activity; it is kept here only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.left, "method 'back'");
    view2131297329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Throws if called twice, because target is nulled on the first call.
   */
  @Override
  public void unbind() {
    RecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_record = null;

    view2131297329.setOnClickListener(null);
    view2131297329 = null;
  }
}

/*
 * Binds ResponseZanDetailActivity to its layout. The constructor finds eight views by id and
 * stores them in the activity's fields, then attaches debounced click listeners that call edit,
 * myMessage, sendComment, cancel and responseOrZan. Those five clickable views are kept only so
 * unbind can detach their listeners. The list is looked up as the project's SwipeRecyclerView
 * rather than a plain RecyclerView. unbind nulls every field and listener once and throws
 * IllegalStateException if called again.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

public class ResponseZanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the bindings are already gone.
   */
  private ResponseZanDetailActivity target;

  private View view2131297234;

  private View view2131298179;

  private View view2131299140;

  private View view2131298950;

  private View view2131298151;

  /**
   * Searches from the window's decor view, so the content view must already be set when this runs.
   */
  public ResponseZanDetailActivity_ViewBinding(ResponseZanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResponseZanDetailActivity_ViewBinding(final ResponseZanDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so the layout and these fields must stay in step.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.mSwipeRecyclerView, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    target.rel_noReadFlag = Utils.findRequiredViewAsType(source, R.id.rel_noReadFlag, "field 'rel_noReadFlag'", RelativeLayout.class);
    target.tv_noReadFlagCount = Utils.findRequiredViewAsType(source, R.id.tv_noReadFlagCount, "field 'tv_noReadFlagCount'", TextView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.et_commentContent = Utils.findRequiredViewAsType(source, R.id.et_commentContent, "field 'et_commentContent'", EditText.class);
    target.tv_replayName = Utils.findRequiredViewAsType(source, R.id.tv_replayName, "field 'tv_replayName'", TextView.class);
    // Views that have only a click method get no activity field, and the local view variable is
    // reused for each lookup.
    view = Utils.findRequiredView(source, R.id.iv_compose, "method 'edit'");
    view2131297234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_myMsg, "method 'myMessage'");
    view2131298179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'sendComment'");
    view2131299140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view2131298950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_flagResponseOrZan, "method 'responseOrZan'");
    view2131298151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseOrZan();
      }
    });
  }

  @Override
  public void unbind() {
    ResponseZanDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.mSwipeRecyclerView = null;
    target.iv_noData = null;
    target.rel_noReadFlag = null;
    target.tv_noReadFlagCount = null;
    target.ll_comment = null;
    target.et_commentContent = null;
    target.tv_replayName = null;

    // Detaching each listener releases its captured target reference, so the views no longer point
    // at the activity.
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131298179.setOnClickListener(null);
    view2131298179 = null;
    view2131299140.setOnClickListener(null);
    view2131299140 = null;
    view2131298950.setOnClickListener(null);
    view2131298950 = null;
    view2131298151.setOnClickListener(null);
    view2131298151 = null;
  }
}

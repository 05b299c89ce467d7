/*
 * Binds AuthenticationFailedActivity's title, right-hand text, refusal-reason text and both
 * recycler lists to layout views by id. It sends clicks on back to back and clicks on next to
 * reAuthentication. The two click views are kept so that unbind can clear their listeners. unbind
 * nulls the activity's bound fields and throws if it is called a second time.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AuthenticationFailedActivity_ViewBinding implements Unbinder {
  private AuthenticationFailedActivity target;

  private View view2131296444;

  private View view2131296510;

  public AuthenticationFailedActivity_ViewBinding(AuthenticationFailedActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationFailedActivity_ViewBinding(final AuthenticationFailedActivity target,
      View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.mImgRecycleView = Utils.findRequiredViewAsType(source, R.id.mImgRecycleView, "field 'mImgRecycleView'", RecyclerView.class);
    target.tv_refuse_reason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tv_refuse_reason'", TextView.class);
    target.mFileRecycleView = Utils.findRequiredViewAsType(source, R.id.mFileRecycleView, "field 'mFileRecycleView'", RecyclerView.class);
    View view;
    // back and next are only click targets, so these fields are the only references unbind can use
    // to remove their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The next view is routed to reAuthentication, so the handler name differs from the view id.
    view = Utils.findRequiredView(source, R.id.next, "method 'reAuthentication'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reAuthentication();
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationFailedActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.mImgRecycleView = null;
    target.tv_refuse_reason = null;
    target.mFileRecycleView = null;

    // Detaching the listeners keeps later taps from reaching an activity whose bindings were
    // released.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
  }
}

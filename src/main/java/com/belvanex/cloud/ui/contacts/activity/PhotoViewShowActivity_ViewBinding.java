/*
 * Binds PhotoViewShowActivity's PhotoView and title fields and routes clicks on the cancel view to
 * back. unbind reverses this.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewShowActivity_ViewBinding implements Unbinder {
  private PhotoViewShowActivity target;

  private View view2131296444;

  public PhotoViewShowActivity_ViewBinding(PhotoViewShowActivity target) {
    // Looks views up from the window's decor view, so this must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewShowActivity_ViewBinding(final PhotoViewShowActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is typed, so a photoView that is not a PhotoView fails at bind time instead of
    // later with a cast error.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancle_tv, "method 'back'");
    view2131296444 = view;
    // The debouncing listener ignores a repeat click posted before the first is handled, so back
    // runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewShowActivity target = this.target;
    // Unbinding twice throws, which marks a second call as a lifecycle error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.tvTitle = null;

    // The listener is cleared so the view stops holding the activity through the anonymous class.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

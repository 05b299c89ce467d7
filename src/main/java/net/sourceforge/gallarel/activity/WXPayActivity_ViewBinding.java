/*
 * Wires the layout's pay button to WXPayActivity.pay() through a debouncing click listener, and
 * keeps the target and the view so that unbind can release them. The one-argument constructor
 * looks the button up in the activity window's decor view. A second call to unbind throws
 * IllegalStateException.
 */
package net.sourceforge.gallarel.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belvanex.cloud.R;

public class WXPayActivity_ViewBinding implements Unbinder {
  private WXPayActivity target;

  private View view2131296511;

  public WXPayActivity_ViewBinding(WXPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WXPayActivity_ViewBinding(final WXPayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'pay'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296511.setOnClickListener(null);
    view2131296511 = null;
  }
}

/*
 * Connects ConversationActivity to its views. The constructor finds the friend-name TextView and
 * two clickable views under the given root, and sends debounced clicks to finishCurrentView and
 * chatSettings. unbind clears the field and both listeners, and it may run only once.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  private View view2131298151;

  private View view2131297216;

  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Uses the activity window's decor view as the search root, so the activity's content view
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    target.tv_chatFriendName = Utils.findRequiredViewAsType(source, R.id.tv_chatFriendName, "field 'tv_chatFriendName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finishCurrentView, "method 'finishCurrentView'");
    view2131298151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatSettings, "method 'chatSettings'");
    view2131297216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatSettings();
      }
    });
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // The target field also records whether binding is live: null means unbind already ran, so a
    // second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_chatFriendName = null;

    // Listeners are removed through the views kept in these fields, because the activity keeps no
    // reference to these two views.
    view2131298151.setOnClickListener(null);
    view2131298151 = null;
    view2131297216.setOnClickListener(null);
    view2131297216 = null;
  }
}

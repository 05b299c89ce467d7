/*
 * Connects ConversationBgActivity's fields and click handlers to the views under a root view. The
 * constructor finds eight views and stores seven in the activity's fields. Four of them get
 * debounced click listeners that call showPhotoDialog, setDefaultBg, setAllBg and backActivity,
 * and each of those four is also kept here. unbind nulls the activity's view fields and removes
 * the four listeners, and a second call throws.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

public class ConversationBgActivity_ViewBinding implements Unbinder {
  private ConversationBgActivity target;

  private View view2131296650;

  private View view2131296679;

  private View view2131296678;

  private View view2131296444;

  public ConversationBgActivity_ViewBinding(ConversationBgActivity target) {
    // Searches the window's decor view, so the activity's layout must already be inflated for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public ConversationBgActivity_ViewBinding(final ConversationBgActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.btn_title, "field 'titleView'", TextView.class);
    // Looked up once as a plain View so that the same instance fills the field after a checked
    // cast and also gets the click listener.
    view = Utils.findRequiredView(source, R.id.customImageView, "field 'customImageView' and method 'showPhotoDialog'");
    target.customImageView = Utils.castView(view, R.id.customImageView, "field 'customImageView'", RoundRectImageView.class);
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhotoDialog();
      }
    });
    target.recommendGridView = Utils.findRequiredViewAsType(source, R.id.recommend_gridView, "field 'recommendGridView'", GridView.class);
    target.conversation_default_selected_layout = Utils.findRequiredViewAsType(source, R.id.conversation_default_selected_layout, "field 'conversation_default_selected_layout'", LinearLayout.class);
    target.conversation_custom_selected_layout = Utils.findRequiredViewAsType(source, R.id.conversation_custom_selected_layout, "field 'conversation_custom_selected_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.custom_default_bg_layout, "field 'custom_default_bg_layout' and method 'setDefaultBg'");
    target.custom_default_bg_layout = Utils.castView(view, R.id.custom_default_bg_layout, "field 'custom_default_bg_layout'", RelativeLayout.class);
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDefaultBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_all_bg_layout, "field 'setAllBgLayout' and method 'setAllBg'");
    target.setAllBgLayout = Utils.castView(view, R.id.set_all_bg_layout, "field 'setAllBgLayout'", RelativeLayout.class);
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAllBg();
      }
    });
    // The back view only gets a listener; the activity has no field for it, so only this class
    // keeps a reference.
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'backActivity'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backActivity();
      }
    });
  }

  @Override
  public void unbind() {
    ConversationBgActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here
    // instead of going on with null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.customImageView = null;
    target.recommendGridView = null;
    target.conversation_default_selected_layout = null;
    target.conversation_custom_selected_layout = null;
    target.custom_default_bg_layout = null;
    target.setAllBgLayout = null;

    // Listeners are removed through the views kept here, because the activity's fields were set to
    // null just above.
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}

/*
 * Wires CustomEmojiManagerActivity to its layout: the constructor looks up required views in the
 * given root, stores four in the activity's fields and attaches debounced click handlers calling
 * back, moveEmoji and delEmoji. The clicked views are kept so unbind can detach their listeners
 * and null out both them and the activity's view fields. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class CustomEmojiManagerActivity_ViewBinding implements Unbinder {
  private CustomEmojiManagerActivity target;

  private View backLayoutClickView;

  private View rightTextClickView;

  private View moveEmojiClickView;

  private View delEmojiClickView;

  public CustomEmojiManagerActivity_ViewBinding(CustomEmojiManagerActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CustomEmojiManagerActivity_ViewBinding(final CustomEmojiManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredView throw, with the description naming the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'back'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    backLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.centerTextView = Utils.findRequiredViewAsType(source, R.id.centerTextView, "field 'centerTextView'", TextView.class);
    // The right-hand label is bound to back() too, so tapping it also closes the screen.
    view = Utils.findRequiredView(source, R.id.rightTextView, "field 'rightTextView' and method 'back'");
    target.rightTextView = Utils.castView(view, R.id.rightTextView, "field 'rightTextView'", TextView.class);
    rightTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.managerGridView = Utils.findRequiredViewAsType(source, R.id.manager_gv, "field 'managerGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.pop_move_emoji, "method 'moveEmoji'");
    moveEmojiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveEmoji();
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_del_emoji, "method 'delEmoji'");
    delEmojiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delEmoji();
      }
    });
  }

  @Override
  public void unbind() {
    CustomEmojiManagerActivity target = this.target;
    // target doubles as the bound flag: cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.centerTextView = null;
    target.rightTextView = null;
    target.managerGridView = null;

    backLayoutClickView.setOnClickListener(null);
    backLayoutClickView = null;
    rightTextClickView.setOnClickListener(null);
    rightTextClickView = null;
    moveEmojiClickView.setOnClickListener(null);
    moveEmojiClickView = null;
    delEmojiClickView.setOnClickListener(null);
    delEmojiClickView = null;
  }
}

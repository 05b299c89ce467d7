/*
 * Connects CustomEmojiAddActivity's annotated fields and click handlers to views in its layout.
 * The constructor looks up each view by id, failing if it is missing or of the wrong type, and
 * wires debounced click listeners to back and gotoManagerActivity. unbind clears those fields and
 * listeners and may be called only once.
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

public class CustomEmojiAddActivity_ViewBinding implements Unbinder {
  private CustomEmojiAddActivity target;

  private View backLayoutClickView;

  private View rightTextViewClickView;

  public CustomEmojiAddActivity_ViewBinding(CustomEmojiAddActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CustomEmojiAddActivity_ViewBinding(CustomEmojiAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'back'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", RelativeLayout.class);
    backLayoutClickView = view;
    // Clicks go through a debouncing listener so rapid repeated taps trigger the handler only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.centerTextView = Utils.findRequiredViewAsType(source, R.id.centerTextView, "field 'centerTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightTextView, "field 'rightTextView' and method 'gotoManagerActivity'");
    target.rightTextView = Utils.castView(view, R.id.rightTextView, "field 'rightTextView'", TextView.class);
    rightTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoManagerActivity();
      }
    });
    target.addGridView = Utils.findRequiredViewAsType(source, R.id.addGridView, "field 'addGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    CustomEmojiAddActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.centerTextView = null;
    target.rightTextView = null;
    target.addGridView = null;

    // Listeners are removed from the kept view references so the views no longer call into the
    // activity.
    backLayoutClickView.setOnClickListener(null);
    backLayoutClickView = null;
    rightTextViewClickView.setOnClickListener(null);
    rightTextViewClickView = null;
  }
}

/*
 * Connects the four clickable views of GroupChatCreateActivity to its handler methods and later
 * detaches them. The constructor finds each view by id under the source view, keeps it in a field
 * and gives it a debouncing listener that calls the matching activity method. unbind clears the
 * target and then removes every listener. It must run at most once per binding.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class GroupChatCreateActivity_ViewBinding implements Unbinder {
  private GroupChatCreateActivity target;

  private View view2131296444;

  private View view2131296948;

  private View view2131296949;

  private View view2131296945;

  public GroupChatCreateActivity_ViewBinding(GroupChatCreateActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupChatCreateActivity_ViewBinding(final GroupChatCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout; the description string names the
    // bound method for that error.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_group_chat, "method 'selectGroupChat'");
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGroupChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_ordinary_group, "method 'createOrdinaryGroup'");
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrdinaryGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_internal_group, "method 'createInternalGroup'");
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createInternalGroup();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails fast here; setting target to null is what marks the binding as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listeners, which hold the activity, from views
    // that may outlive it.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
  }
}

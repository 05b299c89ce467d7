/*
 * Connects PhoneContactsActivity to its layout. The constructor fills the title, search box, count
 * label and both RecyclerView fields, and attaches debouncing listeners: the back image calls
 * finishCurrentView and the add button calls confirmAdd. unbind clears those fields and listeners,
 * and a second call throws IllegalStateException because target is already null.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PhoneContactsActivity_ViewBinding implements Unbinder {
  private PhoneContactsActivity target;

  private View view7f090767;

  private View view7f090459;

  @UiThread
  public PhoneContactsActivity_ViewBinding(PhoneContactsActivity target) {
    // The search root is the window's decor view, so these ids must be in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneContactsActivity_ViewBinding(final PhoneContactsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType raises an error naming the field when the id is missing or the view
    // has another type, so the layout and field types must match.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.myPhoneFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_phoneFriend, "field 'myPhoneFriendRecycleView'", RecyclerView.class);
    target.addMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_addMembers, "field 'addMemberRecycleView'", RecyclerView.class);
    target.tv_addMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_addMemberCount, "field 'tv_addMemberCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'finishCurrentView'");
    view7f090767 = view;
    // Debouncing keeps a fast double tap on the back image from running finishCurrentView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addMember, "method 'confirmAdd'");
    view7f090459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactsActivity target = this.target;
    // target is read into a local and nulled first, so a repeated unbind fails here while the
    // lines below still reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.et_search = null;
    target.myPhoneFriendRecycleView = null;
    target.addMemberRecycleView = null;
    target.tv_addMemberCount = null;

    // Removing each listener and dropping the view reference leaves nothing from this binding
    // holding the activity.
    view7f090767.setOnClickListener(null);
    view7f090767 = null;
    view7f090459.setOnClickListener(null);
    view7f090459 = null;
  }
}

/*
 * Connects AddPhoneContactsActivity to its views. Four views are found by id and stored in the
 * activity's fields, and the close icon gets a debounced listener that calls finishCurrentView.
 * unbind clears those fields and that listener, and may be called only once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.LetterView;

public class AddPhoneContactsActivity_ViewBinding implements Unbinder {
    private AddPhoneContactsActivity target;

    private View view7f0900bc;

    public AddPhoneContactsActivity_ViewBinding(AddPhoneContactsActivity target) {
        // Lookups start from the window's decor view, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddPhoneContactsActivity_ViewBinding(final AddPhoneContactsActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
        target.mLetterView = Utils.findRequiredViewAsType(source, R.id.mLetterView, "field 'mLetterView'", LetterView.class);
        view = Utils.findRequiredView(source, R.id.close_current_view_iv, "method 'finishCurrentView'");
        view7f0900bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishCurrentView();
            }
        });
    }

    @Override
    public void unbind() {
        AddPhoneContactsActivity target = this.target;
        // The first call nulls target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.et_search = null;
        target.myRecycleView = null;
        target.mLetterView = null;

        // Detaching the listener releases the anonymous class that references the activity.
        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
    }
}

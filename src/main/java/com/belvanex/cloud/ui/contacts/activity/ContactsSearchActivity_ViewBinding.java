/*
 * Binds ContactsSearchActivity's search field, no-data image, results container, bottom bar and
 * selection text from a view tree. It also wires two clickable views, one to finishCurrentView and
 * one to confirmAdd. The one-argument constructor uses the window's decor view as that tree.
 * unbind clears the five fields and both listeners, and may be called only once per binding.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ContactsSearchActivity_ViewBinding implements Unbinder {
    private ContactsSearchActivity target;
    private View view7f0907f5;
    private View view7f090459;

    public ContactsSearchActivity_ViewBinding(ContactsSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All seven lookups are required, counting the two clickable views; a missing id or a view of
     * another class throws, so binding fails unless the layout defines each one.
     */
    public ContactsSearchActivity_ViewBinding(final ContactsSearchActivity target, View source) {
        this.target = target;

        View view;
        target.et_search = Utils.findRequiredViewAsType(source, R.id.contacts_search_et, "field 'et_search'", EditText.class);
        target.iv_noData = Utils.findRequiredViewAsType(source, R.id.contacts_search_result_n_data, "field 'iv_noData'", ImageView.class);
        target.llContactsSearchContainer = Utils.findRequiredViewAsType(source, R.id.contacts_search_result_container, "field 'llContactsSearchContainer'", LinearLayout.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        target.forward_desc = Utils.findRequiredViewAsType(source, R.id.forward_desc, "field 'forward_desc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.finish_current_view, "method 'finishCurrentView'");
        view7f0907f5 = view;
        // Debouncing means a quick double tap on the close view calls finishCurrentView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishCurrentView();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_confirm, "method 'confirmAdd'");
        view7f090459 = view;
        // The same debouncing keeps a fast double tap on confirm from running confirmAdd, and its
        // event posting and finish, twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmAdd();
            }
        });
    }

    @Override
    public void unbind() {
        ContactsSearchActivity target = this.target;
        // Because target is nulled right after this check, any second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search = null;
        target.iv_noData = null;
        target.llContactsSearchContainer = null;
        target.bottom_layout = null;
        target.forward_desc = null;

        // Both listeners are removed so neither view keeps the activity reachable through its
        // anonymous listener.
        view7f0907f5.setOnClickListener(null);
        view7f0907f5 = null;
        view7f090459.setOnClickListener(null);
        view7f090459 = null;
    }
}

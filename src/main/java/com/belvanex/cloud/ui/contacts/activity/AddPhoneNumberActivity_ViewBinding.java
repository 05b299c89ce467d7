/*
 * Connects AddPhoneNumberActivity to its layout. Three fields are found by id, and the confirm
 * view is both stored in tv_confirmAddPhone and given a debounced listener that calls
 * confirmAddPhone. The close icon's listener calls finishCurrentView. Both clicked views are kept
 * so that unbind, after clearing the four fields, can detach their listeners; a second unbind
 * throws.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddPhoneNumberActivity_ViewBinding implements Unbinder {
    private AddPhoneNumberActivity target;

    private View view7f090a95;

    private View view7f0900bc;

    public AddPhoneNumberActivity_ViewBinding(AddPhoneNumberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddPhoneNumberActivity_ViewBinding(final AddPhoneNumberActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.et_addPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_addPhoneNumber, "field 'et_addPhoneNumber'", EditText.class);
        target.et_addName = Utils.findRequiredViewAsType(source, R.id.et_addName, "field 'et_addName'", EditText.class);
        // A single lookup serves both the field and the click handler. castView then checks that
        // the view is a TextView and fails with the quoted field description if it is not.
        view = Utils.findRequiredView(source, R.id.tv_confirmAddPhone, "field 'tv_confirmAddPhone' and method 'confirmAddPhone'");
        target.tv_confirmAddPhone = Utils.castView(view, R.id.tv_confirmAddPhone, "field 'tv_confirmAddPhone'", TextView.class);
        view7f090a95 = view;
        // Debouncing ignores a second tap that lands before the first has been handled, so a quick
        // double tap calls confirmAddPhone once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmAddPhone();
            }
        });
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
        AddPhoneNumberActivity target = this.target;
        // target is nulled just below, so only the first unbind gets past this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.et_addPhoneNumber = null;
        target.et_addName = null;
        target.tv_confirmAddPhone = null;

        // Each listener is cleared before its view reference is dropped; both views were assigned
        // in the constructor, so they are non-null on the first unbind.
        view7f090a95.setOnClickListener(null);
        view7f090a95 = null;
        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
    }
}

/*
 * Wires the contact-picker screen's views to its fields and click methods. The constructor finds
 * four views by id and casts them to their field types. It also puts debounced click listeners on
 * the confirm and back views, which call confim and back. Those two views are kept in fields so
 * that unbind can detach their listeners. unbind nulls the target's fields; calling it a second
 * time throws.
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

public class AddExterMemberFromContactsActivity_ViewBinding implements Unbinder {
    private AddExterMemberFromContactsActivity target;

    private View view7f090176;
    private View view7f0900bc;

    public AddExterMemberFromContactsActivity_ViewBinding(AddExterMemberFromContactsActivity target) {
        // With no root given, the window's decor view is searched, so any view in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public AddExterMemberFromContactsActivity_ViewBinding(final AddExterMemberFromContactsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails when the id is not in the layout or the view is not of the
        // stated class. The quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tvSelect, "field 'tvSelect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btndonfirm, "method 'confim'");
        view7f090176 = view;
        // The debouncing listener drops repeat clicks that come too fast, so a double tap on
        // confirm starts the next screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confim();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
        view7f0900bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        AddExterMemberFromContactsActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.myRecycleView = null;
        target.et_search = null;
        target.tvSelect = null;

        view7f090176.setOnClickListener(null);
        view7f090176 = null;
        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
    }
}

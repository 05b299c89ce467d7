/*
 * Binds AddTeamMemberByInputActivity's five view fields to its layout. Clicks on the back icon go
 * to finishCurrentView and clicks on the position row go to switchPosition. The two clicked views
 * are kept so unbind can detach their listeners after nulling the fields; unbind works once and
 * throws after that.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddTeamMemberByInputActivity_ViewBinding implements Unbinder {
    private AddTeamMemberByInputActivity target;

    private View view7f0900bc;
    private View view7f09079d;

    public AddTeamMemberByInputActivity_ViewBinding(AddTeamMemberByInputActivity target) {
        // The single-argument form searches the activity window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddTeamMemberByInputActivity_ViewBinding(final AddTeamMemberByInputActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw, naming the field, if the id is missing or the view has another
        // class.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'et_phoneNumber'", EditText.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        // Neither the back icon nor the position row needs a field; each is kept only so its
        // listener can be removed.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'finishCurrentView'");
        view7f0900bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishCurrentView();
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_switchPosition, "method 'switchPosition'");
        view7f09079d = view;
        // Debouncing ignores a click that comes right after another, so a double tap opens one
        // position dialog, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchPosition();
            }
        });
    }

    @Override
    public void unbind() {
        AddTeamMemberByInputActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.right_tv = null;
        target.et_name = null;
        target.et_phoneNumber = null;
        target.tv_position = null;

        // Clearing the listeners stops the views from holding on to the activity.
        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
        view7f09079d.setOnClickListener(null);
        view7f09079d = null;
    }
}

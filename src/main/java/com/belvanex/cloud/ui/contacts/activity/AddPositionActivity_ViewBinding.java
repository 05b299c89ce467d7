/*
 * Connects AddPositionActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that in unbind. The constructor looks up each view by id and stores it in the
 * activity's field. It then attaches debouncing click listeners that call addMorePosition,
 * finishCurrentView and save. Views that carry listeners are also kept here so unbind can detach
 * them, and unbind may run only once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class AddPositionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; its null value afterwards marks the binding as cleared.
     */
    private AddPositionActivity target;

    /**
     * There is one field per view with a click handler, kept so its listener can be removed in
     * unbind.
     */
    private View view7f0903b4;
    private View view7f0900bc;
    private View view7f090103;

    public AddPositionActivity_ViewBinding(AddPositionActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddPositionActivity_ViewBinding(final AddPositionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has another type, rather than leaving a null field.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.et_position1 = Utils.findRequiredViewAsType(source, R.id.et_position1, "field 'et_position1'", EditText.class);
        target.et_position2 = Utils.findRequiredViewAsType(source, R.id.et_position2, "field 'et_position2'", EditText.class);
        target.et_position3 = Utils.findRequiredViewAsType(source, R.id.et_position3, "field 'et_position3'", EditText.class);
        target.et_position4 = Utils.findRequiredViewAsType(source, R.id.et_position4, "field 'et_position4'", EditText.class);
        target.et_position5 = Utils.findRequiredViewAsType(source, R.id.et_position5, "field 'et_position5'", EditText.class);
        target.et_position6 = Utils.findRequiredViewAsType(source, R.id.et_position6, "field 'et_position6'", EditText.class);
        // One lookup serves both the iv_addMorePosition field and its click handler.
        view = Utils.findRequiredView(source, R.id.iv_addMorePosition, "field 'iv_addMorePosition' and method 'addMorePosition'");
        target.iv_addMorePosition = Utils.castView(view, R.id.iv_addMorePosition, "field 'iv_addMorePosition'", ImageView.class);
        view7f0903b4 = view;
        // The debouncing listener ignores a click that follows another in quick succession, so a
        // double tap does not reveal two boxes at once or send save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMorePosition();
            }
        });
        // left_iv has no field, only the click that finishes the activity.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'finishCurrentView'");
        view7f0900bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishCurrentView();
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        view7f090103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        AddPositionActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.et_position1 = null;
        target.et_position2 = null;
        target.et_position3 = null;
        target.et_position4 = null;
        target.et_position5 = null;
        target.et_position6 = null;
        target.iv_addMorePosition = null;

        // Removing the listeners drops their references to the activity after its fields have been
        // cleared.
        view7f0903b4.setOnClickListener(null);
        view7f0903b4 = null;
        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
        view7f090103.setOnClickListener(null);
        view7f090103 = null;
    }
}

/*
 * Connects a ChangePhoneActivity to its views. The constructor looks up each view by resource id
 * under a root view, stores it in the activity's fields, and attaches click listeners that forward
 * to the activity's finishCurrentView, tvGetIdentifyCode and confirmBtn methods. The three
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind should run once after construction: it nulls the activity's view fields
 * and this object's references, and a second call throws IllegalStateException.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    private View view2131296444;

    private View view2131299013;

    private View view2131296633;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs, or the required views will not be found.
     */
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception that quotes this description when the id is absent,
        // so a layout without back_rv stops binding here instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.back_rv, "field 'backRv' and method 'finishCurrentView'");
        target.backRv = Utils.castView(view, R.id.back_rv, "field 'backRv'", RelativeLayout.class);
        view2131296444 = view;
        // DebouncingOnClickListener drops taps that arrive in a quick burst after the first, so a
        // double tap on back calls finishCurrentView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishCurrentView();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.etIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'etIdentifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_identify_code, "field 'tvGetIdentifyCode' and method 'tvGetIdentifyCode'");
        target.tvGetIdentifyCode = Utils.castView(view, R.id.tv_get_identify_code, "field 'tvGetIdentifyCode'", TextView.class);
        view2131299013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGetIdentifyCode();
            }
        });
        // The confirm view is both stored as a field and wired to confirmBtn, the same pattern as
        // the two views above.
        view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'confirmBtn'");
        target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
        view2131296633 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmBtn();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the nulling below still reaches
        // the activity while this.target == null marks the binding as spent.
        ChangePhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backRv = null;
        target.titleTv = null;
        target.etPhoneNumber = null;
        target.etIdentifyCode = null;
        target.tvGetIdentifyCode = null;
        target.confirmTv = null;

        // Removing the listeners drops the anonymous listeners' hold on the activity, so the views
        // no longer keep it reachable.
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
        view2131299013.setOnClickListener(null);
        view2131299013 = null;
        view2131296633.setOnClickListener(null);
        view2131296633 = null;
    }
}

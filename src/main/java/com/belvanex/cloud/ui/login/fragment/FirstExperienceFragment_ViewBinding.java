/*
 * Connects a FirstExperienceFragment to its inflated layout: looks up seven views by id, casts
 * them into the fragment's fields, and attaches click listeners that call onSendCode and
 * onExperience. unbind reverses this by nulling the fields and detaching both listeners, and it
 * may be called only once per binding.
 */
package com.belvanex.cloud.ui.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class FirstExperienceFragment_ViewBinding implements Unbinder {

    private FirstExperienceFragment target;
    private View view2131299023;
    private View view2131299006;

    /**
     * findRequiredView fails with the given description when an id is missing, and castView fails
     * when the view is not the stated class, so the layout and these fields must stay in step.
     */
    public FirstExperienceFragment_ViewBinding(final FirstExperienceFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onSendCode'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        // The clickable view is kept so unbind can remove its listener.
        view2131299023 = view;
        // Butter Knife's debouncing listener drops a click that arrives before the previous click
        // has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_company, "field 'etCompany'");
        target.etCompany = Utils.castView(view, R.id.et_company, "field 'etCompany'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_email, "field 'etEmail'");
        target.etEmail = Utils.castView(view, R.id.et_email, "field 'etEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_first_experience, "field 'tvFirstExperience' and method 'onExperience'");
        target.tvFirstExperience = Utils.castView(view, R.id.tv_first_experience, "field 'tvFirstExperience'", TextView.class);
        view2131299006 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExperience();
            }
        });
    }

    @Override
    public void unbind() {
        FirstExperienceFragment target = this.target;
        // A second unbind throws. After unbind, the fragment's view fields are null, which its
        // timer and cancelTimer code check for.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etCode = null;
        target.tvSendCode = null;
        target.etName = null;
        target.etCompany = null;
        target.etEmail = null;
        target.tvFirstExperience = null;

        view2131299023.setOnClickListener(null);
        view2131299023 = null;
        view2131299006.setOnClickListener(null);
        view2131299006 = null;

    }


}

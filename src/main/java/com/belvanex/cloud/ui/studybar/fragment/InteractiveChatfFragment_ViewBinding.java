/*
 * Binds InteractiveChatfFragment's list, send button, input field and viewer-count text from the
 * source view, and routes send-button clicks to sendMessage through a debouncing listener. unbind
 * nulls the fields, removes that listener and drops the stored view.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class InteractiveChatfFragment_ViewBinding implements Unbinder {
    private InteractiveChatfFragment target;

    /**
     * Holds the send button so that unbind can detach its click listener.
     */
    private View view7f0904f8;

    public InteractiveChatfFragment_ViewBinding(final InteractiveChatfFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'sendMessage'");
        target.sendTv = Utils.castView(view, R.id.send_tv, "field 'sendTv'", TextView.class);
        view7f0904f8 = view;
        // DebouncingOnClickListener calls doClick, which forwards the click to the fragment's
        // sendMessage.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMessage();
            }
        });
        target.msgEditText = Utils.findRequiredViewAsType(source, R.id.message_edittext, "field 'msgEditText'", EditText.class);
        target.message_person_num = Utils.findRequiredViewAsType(source, R.id.message_person_num, "field 'message_person_num'", TextView.class);
    }

    @Override
    public void unbind() {
        InteractiveChatfFragment target = this.target;
        // A second unbind throws because the target is already null, so the listener is removed
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.sendTv = null;
        target.msgEditText = null;
        target.message_person_num = null;

        view7f0904f8.setOnClickListener(null);
        view7f0904f8 = null;
    }
}

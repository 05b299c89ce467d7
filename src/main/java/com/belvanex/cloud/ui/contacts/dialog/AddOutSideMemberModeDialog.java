/*
 * Shows a centered, cancelable dialog offering to add members from phone contacts or by typed
 * input. Unlike AddMemberModeDialog, it starts nothing itself and forwards each click to an
 * optional listener set by the caller. The listeners are read at click time, so they can be set
 * before or after the dialog is shown. Button wiring runs through
 * AddOutSideMemberModeDialog_ViewBinding when onCreate calls ButterKnife.bind.
 */
package com.belvanex.cloud.ui.contacts.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import com.belvanex.cloud.R;

/**
 * @des 选择添加成员的方式
 */
public class AddOutSideMemberModeDialog extends Dialog {
    private Context mConext;
    /**
     * Both listeners stay null until their setters are called, and a click then does nothing.
     */
    private OnAddContractByPhoneListenerListener onAddContractByPhoneListenerListener;
    private OnAddContractsByInputListener onAddContractsByInputListener;
    public AddOutSideMemberModeDialog(Context context) {
        super(context, R.style.BottomModeDialog);
        this.mConext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(com.belvanex.cloud.R.style.Animation_DialogWindowAnim);

        this.setCancelable(true);
        this.setContentView(com.belvanex.cloud.R.layout.select_add_outside_member_mode_dialog);
        // Binding must follow setContentView, because both button lookups search the decor view.
        ButterKnife.bind(this);
    }

    /**
     * This id must equal the one looked up in AddOutSideMemberModeDialog_ViewBinding, or the
     * binding throws when the dialog is created.
     */
    @OnClick(R.id.btn_addMemberByContacts)
    void addMemberByContacts(){
        // Without a listener the click is ignored, and the dialog stays open in either case.
        if (onAddContractByPhoneListenerListener !=null)
            onAddContractByPhoneListenerListener.addMemberByPhoneContract();
    }

    @OnClick(com.belvanex.cloud.R.id.add_member_by_input)
    void addMemberByInput(){
        // Like the contacts button, this handler does not dismiss the dialog.
        if (onAddContractsByInputListener!=null)
            onAddContractsByInputListener.addContractByInput();
    }

    /**
     * 手机通讯录添加
     */
    public  interface OnAddContractByPhoneListenerListener{
        void addMemberByPhoneContract();
    }

    /**
     * 输入手机号码添加
     */
    public interface OnAddContractsByInputListener{
        void addContractByInput();
    }

    /**
     * A null argument clears the listener, which turns the button into a no-op.
     */
    public void setOnAddContractByPhoneListenerListener(OnAddContractByPhoneListenerListener onAddContractByPhoneListenerListener) {
        this.onAddContractByPhoneListenerListener = onAddContractByPhoneListenerListener;
    }

    public void setOnAddContractsByInputListener(OnAddContractsByInputListener onAddContractsByInputListener) {
        this.onAddContractsByInputListener = onAddContractsByInputListener;
    }
}

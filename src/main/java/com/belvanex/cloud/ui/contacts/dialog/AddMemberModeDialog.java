/*
 * Shows a centered, cancelable dialog offering two ways to add members, each of which starts an
 * activity from the context passed in at construction. ButterKnife.bind wires the two buttons to
 * the handlers below through AddMemberModeDialog_ViewBinding. Neither handler dismisses the
 * dialog.
 */
package com.belvanex.cloud.ui.contacts.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.activity.AddGroupMemberActivity;
import com.belvanex.cloud.ui.contacts.activity.AddTeamMemberByInputActivity;

/**
 * @des 选择添加成员的方式
 */
public class AddMemberModeDialog extends Dialog {
    private Context mConext;
    public AddMemberModeDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mConext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(com.belvanex.cloud.R.style.Animation_DialogWindowAnim);

        this.setCancelable(true);
        this.setContentView(com.belvanex.cloud.R.layout.select_add_member_mode_dialog);
        // Binding must follow setContentView, because the button lookups search the window's decor
        // view, which holds the buttons only once the content is set.
        ButterKnife.bind(this);
    }

    @OnClick(com.belvanex.cloud.R.id.add_member_by_contacts)
    void addMemberByContacts(){
        Intent intent = new Intent();
        // The opened activity receives the extra "className" with the value "CreateTeamActivity".
        intent.putExtra("className", "CreateTeamActivity");
        intent.setClass(mConext, AddGroupMemberActivity.class);
        mConext.startActivity(intent);
    }

    @OnClick(com.belvanex.cloud.R.id.add_member_by_input)
    void addMemberByInput(){
        // Unlike the contacts path, this activity is started with no extras.
        mConext.startActivity(new Intent(mConext, AddTeamMemberByInputActivity.class));
    }
}

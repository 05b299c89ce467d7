/*
 * Face collection screen whose shown behaviour is limited to leaving it. Both a tap on the back
 * area and the system back key go through back, which opens a confirmation dialog instead of
 * closing at once. The dialog's cancel button only dismisses it, while its confirm button
 * dismisses it and finishes the activity. initData only sets the title text.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.view.DialogHelper;

/**
 * 人脸采集界面
 */
public class FaceCollectActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;


    /**
     * Called by the binding class's click listener on back_rv.
     */
    @OnClick(R.id.back_rv)
    public void backLayout () {
        back();
    }

    //申请静默采集相机权限码
    private static final int CAMERA_REQUEST_CODE = 101;

    private DialogHelper.CenterTipsDialog cameraDialog;
    private DialogHelper.CenterTipsDialog quitDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText(getString(R.string.face_collect_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_collect;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Overrides the default back behaviour, so the activity closes only through the dialog's
     * confirm button.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 点击返回，弹出弹框选择退出刷脸采集
     */
    private void back () {
        showQuitDialog();
    }

    /**
     * 显示退出框
     */
    private void showQuitDialog() {
        // Returns early while the dialog is on screen, so repeated back presses do not stack
        // dialogs; a dismissed dialog is replaced by a new one.
        if (quitDialog != null && quitDialog.isShowing()) {
            return;
        }

        // The id array names the two buttons whose clicks reach the listener set below.
        quitDialog  = new DialogHelper.CenterTipsDialog(this, R.layout.dialog_center_tips_2, new int[]{
                R.id.tv_btn_okay, R.id.tv_btn_content
        }, false);
        quitDialog.show();

        TextView title = quitDialog.findViewById(R.id.tv_tip_title);
        TextView bt_cancel = quitDialog.findViewById(R.id.tv_btn_okay);
        TextView bt_ok = quitDialog.findViewById(R.id.tv_btn_content);

        title.setText(getString(R.string.face_quit_collect));
        // In this layout tv_btn_okay carries the cancel label and tv_btn_content the confirm
        // label, which the switch below follows.
        bt_cancel.setText(getString(R.string.dialog_cancel));
        bt_ok.setText(getString(R.string.dialog_confirm));

        quitDialog.setOnCenterItemClickListener(new DialogHelper.CenterTipsDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View contentView) {
                switch (contentView.getId()) {
                    case R.id.tv_btn_okay:
                        dialog.dismiss();
                        break;
                    case R.id.tv_btn_content:
                        dialog.dismiss();
                        finish();
                        break;
                }
            }
        });

    }
}

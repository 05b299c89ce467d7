/*
 * Start screen shown before face collection or face verification. The "type" extra picks the
 * wording (1 for collection, 2 or 3 for verification), the user's name from JJApp is highlighted
 * in a greeting, and the start button asks for the camera permission before opening
 * SilentLivenessActivity and closing itself. When opened with type 2 and isVerifyResult set, it
 * shows a result dialog at once, whose buttons post a FaceAuthEvent on EventBus and then close or
 * retry. Quitting a verification also posts a failure event. Values read in initData are shared by
 * every dialog and by the permission callback.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.FaceAuthEvent;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.face.SilentLivenessActivity;
import com.belvanex.cloud.ui.login.activity.SplashActivity;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FaceCollectGuideActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.text_hint)
    TextView text_hint;
    @BindView(R.id.confirm_collect_tv)
    TextView confirm_collect_tv;
    //显示用户名
    @BindView(R.id.userName_tv)
    TextView userName_tv;

    private static final String TAG = FaceCollectGuideActivity.class.getSimpleName();

    /**
     * Bound to back_rv; like the system back key, it leads to the quit dialog.
     */
    @OnClick(R.id.back_rv)
    public void backLayout () {
        back();
    }

    /**
     * Also called by the result dialog's retry button, so a failed result goes back through the
     * same permission request and liveness screen.
     */
    @OnClick(R.id.confirm_collect_tv)
    public void gotoCollect(){
        XXPermissions.with(this)
                .permission("android.permission.CAMERA")
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_camera_reason)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission, here just the camera,
                        // was granted; otherwise this callback does nothing.
                        if (all) {//权限都申请通过了
                            // Passes the intent values on unchanged so the liveness screen gets
                            // the same flow settings; finishing afterwards keeps this guide from
                            // staying beneath it.
                            Intent intent = new Intent(FaceCollectGuideActivity.this, SilentLivenessActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("learnType", learnType);
                            intent.putExtra("punchClockType", punchClockType);
                            intent.putExtra("isChangeFace", isChangeFace);
                            startActivity(intent);
                            finish();
                        }
                    }

                });
    }

    //申请静默采集相机权限码
    private static final int CAMERA_PERMISSION_CODE = 115;

    /**
     * Each dialog field keeps the last dialog shown, so its show method can return early while
     * that dialog is still on screen.
     */
    private DialogHelper.CenterTipsDialog resultDialog;
    private DialogHelper.CenterTipsDialog cameraPermissionDialog;

    private DialogHelper.CenterTipsDialog quitDialog;
    /**
     * Flow kind from the intent, default 1: 1 selects collection wording, 2 and 3 select
     * verification wording and the events posted on quit.
     */
    private int type;
    /**
     * Chooses the success wording in the result dialog (1 or 2) and is copied into every
     * FaceAuthEvent; the default is 0.
     */
    private int learnType;
    private int punchClockType;
    /**
     * Set when this screen is reopened to show a verification outcome; isVerifySuccess comes from
     * the "verifyResult" extra.
     */
    private boolean isVerifyResult;
    private boolean isVerifySuccess;
    private boolean isChangeFace;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A non-null state means the system recreated this activity, so the app restarts at
        // SplashActivity in a fresh task that clears the back stack; initData still goes on below.
        if (savedInstanceState != null){
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if (getIntent() != null){
            type = getIntent().getIntExtra("type", 1);
            learnType = getIntent().getIntExtra("learnType",0);
            isVerifyResult = getIntent().getBooleanExtra("isVerifyResult",false);
            isVerifySuccess = getIntent().getBooleanExtra("verifyResult",false);
            punchClockType = getIntent().getIntExtra("punchClockType",0);
            isChangeFace = getIntent().getBooleanExtra("isChangeFace",false);
            // Types other than 1, 2 or 3 keep the layout's default title and button text.
            if (type == 2 || type == 3){//改变标题文字
                title_tv.setText(getString(R.string.face_verify_title));
                confirm_collect_tv.setText(getString(R.string.face_verify_start));
            } else if (type == 1){
                title_tv.setText(getString(R.string.face_collect_title));
                confirm_collect_tv.setText(getString(R.string.face_collect_start));
            }
            // Without the personal info object, the name line keeps its layout text.
            if (JJApp.getInstance().getPersonaInfoBean() != null){
                String name = JJApp.getInstance().getPersonaInfoBean().getName();
                String s = String.format(getString(R.string.face_collect_user), name);
                if (type == 2 || type == 3){
                    s = String.format(getString(R.string.face_verify_user), name);
                }
                // The span runs from the character after the first 是 up to the start of 本人, which
                // brackets the name in both greeting formats; both markers must appear in that
                // order for setSpan to get a valid range.
                SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
                //高亮
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_highlight)),
                        spannableString.toString().indexOf("是") + 1,
                        spannableString.toString().indexOf("本人"),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                userName_tv.setText(spannableString);
            }
        }

        //刷脸结果回调执行的是下面页面
        if (type == 2 && isVerifyResult){
            showFaceAuthResultDialog(isVerifySuccess,type,learnType);
        }

        //打卡页面提示语显示
        text_hint.setText(Html.fromHtml("打卡须知：公司禁止使用<font color='#FF0000'>虚拟定位软件打卡/照片打卡</font>，否则打卡记录将被判为无效，且公司将会对您的不当行为进行处罚!"));
        // The notice is parsed as HTML so its middle phrase renders in red, and it is shown for
        // every type.
        text_hint.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_collect_guide;
    }

    /**
     * 点击返回，弹出弹框选择退出刷脸采集
     */
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so leaving always passes through the quit dialog.
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 点击返回，弹出弹框选择退出刷脸采集
     */
    private void back () {
        showQuitDialog();
    }

    /**
     * 显示静默采集相机权限窗口
     */
    private void showCameraPermissionDialog() {
        // Same guard as the other dialogs: a second call while this one is showing does nothing.
        if (cameraPermissionDialog != null && cameraPermissionDialog.isShowing()) {
            return;
        }

        cameraPermissionDialog  = new DialogHelper.CenterTipsDialog(this, R.layout.dialog_center_tips_2, new int[]{
                R.id.tv_btn_okay, R.id.tv_btn_content
        }, false);
        cameraPermissionDialog.show();

        TextView title = cameraPermissionDialog.findViewById(R.id.tv_tip_title);
        TextView bt_cancel = cameraPermissionDialog.findViewById(R.id.tv_btn_okay);
        TextView bt_ok = cameraPermissionDialog.findViewById(R.id.tv_btn_content);

        // The second button reads as a settings link here, and the listener below opens app
        // settings for it.
        title.setText(getString(R.string.camera_permission_title));
        bt_cancel.setText(getString(R.string.dialog_cancel));
        bt_ok.setText(getString(R.string.go_setting));

        cameraPermissionDialog.setOnCenterItemClickListener(new DialogHelper.CenterTipsDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View contentView) {
                switch (contentView.getId()) {
                    case R.id.tv_btn_okay:
                        dialog.dismiss();
                        // Reports a failure with the current type and learnType and last argument
                        // 1, the same event the result dialog's back button sends on failure.
                        FaceAuthEvent event = new FaceAuthEvent(false, type, learnType,1);
                        EventBus.getDefault().post(event);
                        // Checked after posting, so finish runs only if the activity is not
                        // already finishing.
                        if (!isFinishing()) //如果页面已经关闭不执行
                        {
                            finish();
                        }
                        break;
                    case R.id.tv_btn_content:
                        dialog.dismiss();
                        // Leaves this screen open, so the user can return from settings and tap
                        // start again.
                        AppUtils.gotoAppSettingDetail(FaceCollectGuideActivity.this);
                        break;
                }
            }
        });

    }

    /**
     * 显示退出框
     */
    private void showQuitDialog() {
        if (quitDialog != null && quitDialog.isShowing()) {
            return;
        }

        quitDialog  = new DialogHelper.CenterTipsDialog(this, R.layout.dialog_center_tips_2, new int[]{
                R.id.tv_btn_okay, R.id.tv_btn_content
        }, false);
        quitDialog.show();

        TextView title = quitDialog.findViewById(R.id.tv_tip_title);
        TextView bt_cancel = quitDialog.findViewById(R.id.tv_btn_okay);
        TextView bt_ok = quitDialog.findViewById(R.id.tv_btn_content);

        // Type 1 shows the quit-collection text; every other type shows the quit-verify text.
        if (type == 1){
            title.setText(getString(R.string.face_quit_collect));
        } else {
            title.setText(getString(R.string.face_quit_verify));
        }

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
                        // Only verification types report a failure when quitting, with the punch
                        // type attached; quitting collection just closes the screen.
                        if (type==2||type==3){
                            FaceAuthEvent event = new FaceAuthEvent(false, type, learnType, 1);
                            event.setPunchType(punchClockType);
                            EventBus.getDefault().post(event);
                        }
                        dialog.dismiss();
                        finish();
                        break;
                }
            }
        });

    }

    /**
     * 判定结果弹框
     */
    private void showFaceAuthResultDialog(boolean isSuccess,int type,int learnType) {
        // A second result dialog is never stacked on one still showing.
        if (resultDialog != null && resultDialog.isShowing()) {
            return;
        }

        resultDialog = new DialogHelper.CenterTipsDialog(this, R.layout.dialog_center_tips_2, new int[]{
                R.id.tv_btn_okay, R.id.tv_btn_content
        }, false);
        resultDialog.show();

        TextView title = resultDialog.findViewById(R.id.tv_tip_title);
        TextView bt_cancel = resultDialog.findViewById(R.id.tv_btn_okay);
        TextView bt_ok = resultDialog.findViewById(R.id.tv_btn_content);
        // The divider between the two buttons, hidden together with the back button when only one
        // action remains.
        View row_view = resultDialog.findViewById(R.id.tv_row_view);

        // On success, learnType 1 hides the back button and divider and leaves a single done
        // button, while learnType 2 keeps both buttons and offers to continue studying. Any other
        // learnType leaves the layout's texts. On failure, the retry label depends on type: retry
        // collection for 1, retry verification otherwise.
        if (isSuccess){
            if (learnType == 1){
                bt_cancel.setVisibility(View.GONE);
                row_view.setVisibility(View.GONE);
                title.setText(getString(R.string.face_verify_success));
                bt_cancel.setText(getString(R.string.face_back));
                bt_ok.setText(getString(R.string.face_done));
            }else if (learnType == 2){
                title.setText(getString(R.string.face_verify_success_study));
                bt_cancel.setText(getString(R.string.face_back));
                bt_ok.setText(getString(R.string.face_continue_study));
            }
        }else{
            if (type==1){
                title.setText(getString(R.string.face_verify_failed));
                bt_cancel.setText(getString(R.string.face_back));
                bt_ok.setText(getString(R.string.face_retry_collect));
            }else{
                title.setText(getString(R.string.face_verify_failed));
                bt_cancel.setText(getString(R.string.face_back));
                bt_ok.setText(getString(R.string.face_retry_verify));
            }
        }

        resultDialog.setOnCenterItemClickListener(new DialogHelper.CenterTipsDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View contentView) {
                switch (contentView.getId()) {
                    case R.id.tv_btn_okay:
                        dialog.dismiss();
                        // Uses this method's parameters, which hide the fields of the same names;
                        // isSuccess is the value this dialog was opened with.
                        FaceAuthEvent event = new FaceAuthEvent(isSuccess,type,learnType,1);
                        EventBus.getDefault().post(event);
                        // Skips finish if the activity is already finishing after the post.
                        if(!isFinishing()) //如果页面已经关闭不执行
                        {
                            finish();
                        }
                        break;
                    case R.id.tv_btn_content:
                        dialog.dismiss();
                        if (isSuccess){
                            // Differs from the back button's event only in the last argument, 2
                            // instead of 1, with success fixed to true.
                            FaceAuthEvent event2 = new FaceAuthEvent(true,type,learnType,2);
                            EventBus.getDefault().post(event2);
                            finish();
                        }else{
                            // A failure restarts the permission request, which opens the liveness
                            // screen and finishes this activity once the camera is granted.
                            gotoCollect();
                        }
                        break;
                }
            }
        });

    }
}

/*
 * Asks the signed-in user for their password before face collection starts. A text watcher enables
 * the next button only while the field has text, and a checkbox switches the field between hidden
 * and visible input. goNext sends the profile's login name and the encoded password.
 * onResponseEvent, matched by RANDOM_FLAG, either opens the collection guide or shows an inline
 * error. Leaving by back or the back control always goes through a confirmation dialog.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Random;

/**
 * 用户密码认证。提交通过后，进入人脸采集页
 */
public class FacePasswordAuthActivity extends BaseActivity {
    private static final String TAG = FacePasswordAuthActivity.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.next_tv)
    TextView next_tv;
    @BindView(R.id.change_phone_auth_tv)
    TextView change_phone_auth_tv;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.password_error_tv)
    TextView password_error_tv;
    /**
     * A checked box shows the password; an unchecked box masks it again.
     */
    @BindView(R.id.password_proclaime_cb)
    CheckBox password_proclaime_cb;
    private DialogHelper.CenterTipsDialog quitDialog;  //退出弹窗

    /**
     * A random value from 0 to 9999, added to the request type so that only this instance's
     * validation responses are handled.
     */
    private int RANDOM_FLAG;

    @OnClick(R.id.back_layout)
    public void backLayout() {
        back();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_password;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText(getString(R.string.input_phone));
        // Must be set before any request, because verifyPassWord and onResponseEvent both add it.
        RANDOM_FLAG = new Random().nextInt(10000);

        initEvent();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void initEvent() {
        password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Editing the field clears a previous rejection message right away.
                password_error_tv.setVisibility(View.GONE);
                // The next button stays disabled until at least one character is entered.
                if (TextUtils.isEmpty(charSequence)) {
                    next_tv.setEnabled(false);
                } else {
                    next_tv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        password_proclaime_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Changing the input type is what shows or hides the characters; both variants
                    // keep the text class.
                    password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @OnClick(R.id.next_tv)
    public void goNext() {
        // Hides an old error before the new request so that only the latest result is shown.
        password_error_tv.setVisibility(View.GONE);
        verifyPassWord();
    }

    @OnClick(R.id.change_phone_auth_tv)
    public void goToPhone() {
        // Switches to phone verification. finish means back from there does not return to this
        // page.
        startActivity(new Intent(this, FacePhoneAuthActivity.class));
        finish();
    }


    private void verifyPassWord() {
        // The variable phone holds the typed password text.
        String phone = password_et.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "密码不能为空");
            return;
        }

        // Without a loaded profile there is no login name, so nothing is sent and no message
        // appears.
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        String loginName = JJApp.getInstance().getPersonaInfoBean().getLoginName();

        HashMap<String, Object> params = new HashMap<>();
        // The server field mobile receives the profile's login name.
        params.put("mobile", loginName);
        // The password is encoded with CommonUtil.getBase64Password, passing 4, before it is sent.
        params.put("password", CommonUtil.getBase64Password(phone, 4));

        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.validatePassword, this, params, RANDOM_FLAG + ConfigUrl.Type.validatePassword);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.validatePassword) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    // Success opens the guide with type 1 and no isChangeFace extra, then closes
                    // this page.
                    if (event.success) {
                        Intent intent = new Intent(this, FaceCollectGuideActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        // A rejected password is shown inline under the field instead of as a
                        // toast.
                        password_error_tv.setVisibility(View.VISIBLE);
                        password_error_tv.setText(getResources().getString(R.string.password_check_fail));
                    }
                    break;
                case ConfigUrl.Status.onError:
                    // Network failure stops the loading view and shows a generic toast while
                    // staying on the page.
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.request_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        }
    }

    private void back() {
        // Prevents stacking a second confirmation dialog on repeated back presses.
        if (quitDialog != null && quitDialog.isShowing()) {
            return;
        }
        // Unlike the result page, this dialog appears on every exit attempt, whatever the face
        // status.
        quitDialog = new DialogHelper.CenterTipsDialog(this, R.layout.layout_quit_dialog, new int[]{R.id.cancle_tv, R.id.confirm_tv}, false);
        quitDialog.show();
        TextView title_tv = quitDialog.findViewById(R.id.title);
        TextView cancle = quitDialog.findViewById(R.id.cancle_tv);
        TextView enter = quitDialog.findViewById(R.id.confirm_tv);
        title_tv.setText(getString(R.string.cancel_collect_hint));
        cancle.setText(getString(R.string.cancel));
        enter.setText(getString(R.string.confirm));
        quitDialog.setOnCenterItemClickListener(new DialogHelper.CenterTipsDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View view) {
                // Cancel keeps the user here; confirm closes the dialog and the activity.
                switch (view.getId()) {
                    case R.id.cancle_tv:
                        dialog.dismiss();
                        break;
                    case R.id.confirm_tv:
                        dialog.dismiss();
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Returning true lets validation responses arrive through the event bus at onResponseEvent.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }
}

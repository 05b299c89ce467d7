/*
 * Lets the user view and save their salary bank card number and bank for one company. The
 * "companyInfo" extra holds the company id and name joined by "#"; initData splits it, shows the
 * name and user, and asks the server for the stored card. Both the lookup and the save are posted
 * and answered through the event bus in onResponseEvent. That handler toggles the loading view,
 * then either fills the two input fields or closes the screen after a successful save.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.mine.SalaryBankInfo;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class PersonBankInfoActivity extends BaseActivity {
    private static final String TAG = "PersonBankInfoActivity";
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.back_rl)
    RelativeLayout back_rl;

    @BindView(R.id.tv_companyName)
    TextView tv_companyName;
    @BindView(R.id.et_bank_no)
    EditText et_bank_no;
    @BindView(R.id.et_bank_name)
    EditText et_bank_name;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    /**
     * Both values are parsed from companyInfo and stay null when the extra is missing or empty.
     */
    private String companyId;
    private String companyName;
    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("银行卡号设置");
        right_tv.setText("保存");
        right_tv.setVisibility(View.VISIBLE);
        if(getIntent()!=null){
            String companyInfo = getIntent().getStringExtra("companyInfo");
            if(!TextUtils.isEmpty(companyInfo)){
                // Example: "12#Sales" gives companyId "12" and companyName "Sales"; "12" alone
                // sets only the id and leaves the name null.
                String ids[] = companyInfo.split("#");
                companyId = ids[0];
                if(ids.length>1){
                    companyName = ids[1];
                }
            }
        }
        // The user name is skipped when personal info isn't loaded, and in that case both requests
        // go out without userInfoId.
        if(JJApp.getInstance().getPersonaInfoBean()!=null){
            tv_user_name.setText(JJApp.getInstance().getPersonaInfoBean().getName());
        }
        tv_companyName.setText(companyName);

        // Called after companyId is parsed, because the request sends it.
        findSalaryCardNum();
    }



    @OnClick(R.id.back_rl)
    public void back(){
        finish();
    }

    @OnClick(R.id.right_tv)
    public void updateBankInfo(){
        // Both fields must be non-empty before anything is sent; the card number is checked first,
        // and each empty field stops the save with its own toast.
        String salaryCardNum = et_bank_no.getText().toString();
        String salaryCardBank = et_bank_name.getText().toString();
        if(TextUtils.isEmpty(salaryCardNum)){
            ToastUtils.showShort(this,"银行卡号不能为空");
            return;
        }
        if(TextUtils.isEmpty(salaryCardBank)){
            ToastUtils.showShort(this,"开户行不能为空");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        if(JJApp.getInstance().getPersonaInfoBean()!=null){
            params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        }

        params.put("companyId", companyId);
        params.put("salaryCardNum", salaryCardNum);
        params.put("salaryCardBank", salaryCardBank);

        // The session id from the app instance is appended to the URL path after a semicolon.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.saveSalaryCardNum+";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.saveSalaryCardNum);
    }
    private void findSalaryCardNum(){
        HashMap<String, Object> params = new HashMap<>();
        if(JJApp.getInstance().getPersonaInfoBean()!=null){
            params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        }

        params.put("companyId", companyId);

        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findSalaryCardNum+";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.findSalaryCardNum);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_bank_info_layout;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
    /**
     * Handles replies to both requests. The loading view starts on onStart and is stopped at every
     * later stage, so it stops whichever of onSuccess, onError or onFinish arrives.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        if (responseEvent.type == ConfigUrl.Type.saveSalaryCardNum) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.network_not_connected));
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if(responseEvent.success){
                        // A successful save closes the screen; a rejected one shows the server
                        // message and keeps what the user typed.
                        finish();
                    }else{
                        ToastUtils.showShort(this, responseEvent.msg);
                    }
                    break;
            }
        }else  if (responseEvent.type == ConfigUrl.Type.findSalaryCardNum) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.network_not_connected));
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if(responseEvent.success){
                        SalaryBankInfo salaryBankInfo = JsonUtils.jsonToObjectForGson(responseEvent.body,SalaryBankInfo.class);
                        // When parsing yields null, both fields keep their current text.
                        if(salaryBankInfo!=null) {
                            et_bank_no.setText(salaryBankInfo.getSalaryCardNum());
                            // Puts the cursor at the end of the loaded text, which is empty when
                            // a value is missing.
                            et_bank_no.setSelection(et_bank_no.getText().length());
                            et_bank_name.setText(salaryBankInfo.getSalaryCardBank());
                            et_bank_name.setSelection(et_bank_name.getText().length());
                        }
                    }else{
                        ToastUtils.showShort(this, responseEvent.msg);
                    }
                    break;
            }
        }
    }
}

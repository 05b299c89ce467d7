/*
 * Lets a user request a quick experience account by entering a phone number. The button is enabled
 * only while the field has text, and a click validates the number and posts it. The reply arrives
 * as EventBus ResponseEvents. A random tag chosen in initData is added to the request type, so
 * onResponseEvent handles only replies to this instance's request, driving the loading animation
 * and toasts. Parsed results are rebroadcast as an ExperienceChangeEvent for other listeners.
 */
package com.belvanex.cloud.ui.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.login.ExperienceAccountBean;
import com.belvanex.cloud.models.login.ExperienceChangeEvent;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.RegexUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Random;

public class FastExperienceFragment extends BaseFragment{

    private static final String TAG = "FastExperienceFragment";

    @BindView(R.id.et_fast_phone)
    EditText etFastPhone;

    @BindView(R.id.tv_fast_experience)
    TextView tvFastExperience;

    /**
     * Random offset in 0 to 9999, set in initData. The request in quickExperience and the filter
     * in onResponseEvent both add it to the same request type, so it must be set before any
     * request is sent.
     */
    private int RANDOM_FLAG;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fast_experience;
    }

    @Override
    public boolean useEventBus(){
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Random random = new Random();
        RANDOM_FLAG = random.nextInt(10000);
        initEvent();
    }

    private void initEvent(){
        etFastPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the button for any non-empty text. The phone format is checked only in
                // quickExperience, so an enabled button can still be rejected there.
                if(TextUtils.isEmpty(s)){
                    tvFastExperience.setEnabled(false);
                }else{
                    tvFastExperience.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.tv_fast_experience)
    public void onExperience(){
        quickExperience();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event){

        // For example, with a flag of 42 only events whose type equals quickExperience plus 42 get
        // through. Replies tagged for another instance or another request type return here.
        if(event.type!=ConfigUrl.Type.quickExperience+RANDOM_FLAG){
            return;
        }
        switch (event.status){
            case ConfigUrl.Status.onStart:
                loadingViewStartAnimation();
                break;
            case ConfigUrl.Status.onFinish:
                loadingViewStopAnimation();
                break;
            case ConfigUrl.Status.onError:
                loadingViewStopAnimation();
                ToastUtils.showShort(getContext(), getResources().getString(R.string.socket_time_out));
                break;
            case ConfigUrl.Status.onSuccess:
                // On success with a body, the body is parsed. An isUse of 1 posts
                // ExperienceChangeEvent(1), and any other value posts ExperienceChangeEvent(2)
                // carrying the account. If parsing yields null, nothing is posted. A null body
                // only shows event.msg.
                if(event.success){
                    loadingViewStopAnimation();
                    if(event.body!=null){
                        ExperienceAccountBean accountBean = JsonUtils.jsonToObjectForGson(event.body, ExperienceAccountBean.class);
                        if(accountBean!=null){
                            if(accountBean.getIsUse()==1){
                                EventBus.getDefault().post(new ExperienceChangeEvent(1));
                            }else{
                                EventBus.getDefault().post(new ExperienceChangeEvent(2,accountBean));
                            }

                        }

                    }else{
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                }else{
                    // A failed result posts the same ExperienceChangeEvent(1) as isUse 1, then
                    // stops the loader and shows the server message.
                    EventBus.getDefault().post(new ExperienceChangeEvent(1));
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(), event.msg);
                }
                break;
        }
    }

    /**
     * 一键申请体验账号
     */
    private void quickExperience(){
        String phone = etFastPhone.getText().toString();
        // Empty input, and numbers rejected by RegexUtils.isPhoneNumber, stop here with a toast
        // before any request is sent.
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort(getContext(),"请输入手机号码");
            return;
        }
        if(!RegexUtils.isPhoneNumber(phone)){
            ToastUtils.showShort(getContext(),"请输入正确的手机号");
            return;
        }
        // accessType is always 1. The session id is appended to the URL after a semicolon, and the
        // tagged type lets the matching ResponseEvents reach onResponseEvent.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("accessType", 1);
        params.put("mobile",phone);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.quickExperience+";JSESSIONID="+JJApp.getInstance().getJESSIONID(),
                getContext(), params, ConfigUrl.Type.quickExperience+RANDOM_FLAG);
    }
}

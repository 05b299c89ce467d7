/*
 * Shows four notification switches (new-message alerts, sound, vibration, do-not-disturb) and
 * stores each one as a boolean through SPUtils. initData loads the four stored values, defaulting
 * to false, into the selected state of the image buttons. onViewClicked flips a button's selected
 * state and writes the new value under the same key, or closes the screen for back. The on-screen
 * selected state and the stored value are kept equal, so the keys used in the two methods must
 * match exactly.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;

/**
 * 消息通知
 */
public class MsgSettingActivity extends BaseActivity {

    @BindView(R.id.back_rv)
    RelativeLayout backRv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.accept_new_msg_inform_ib)
    ImageButton acceptNewMsgInformIb;
    @BindView(R.id.accept_new_msg_inform_ll)
    LinearLayout acceptNewMsgInformLl;
    @BindView(R.id.voice_setting_ib)
    ImageButton voiceSettingIb;
    @BindView(R.id.voice_setting_ll)
    LinearLayout voiceSettingLl;
    @BindView(R.id.shake_setting_ib)
    ImageButton shakeSettingIb;
    @BindView(R.id.shake_setting_ll)
    LinearLayout shakeSettingLl;
    @BindView(R.id.no_disturbing_model_ib)
    ImageButton noDisturbingModelIb;
    @BindView(R.id.no_disturbing_model_ll)
    LinearLayout noDisturbingModelLl;
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = JJApp.getInstance().getPersonaInfoBean().getId();
        titleTv.setText("消息通知");

        noDisturbingModelIb.setSelected(false);

        // Missing keys read as false, so on a first visit all four switches show as off.
        boolean isAcceptNewMsgInform = SPUtils.getInstance().getBoolean("is_accept_new_msg_inform",false);
        boolean isVoiceSetting = SPUtils.getInstance().getBoolean("is_voice_setting",false);
        boolean isShakeSetting = SPUtils.getInstance().getBoolean("is_shake_setting",false);
        boolean isNoDisturbingModel = SPUtils.getInstance().getBoolean("is_no_disturbing_model",false);

        // Selected stands for on; the button's look follows its selected state.
        if(isAcceptNewMsgInform){
            acceptNewMsgInformIb.setSelected(true);
        }else {
            acceptNewMsgInformIb.setSelected(false);
        }
        if(isVoiceSetting){
            voiceSettingIb.setSelected(true);
        }else {
            voiceSettingIb.setSelected(false);
        }

        if(isShakeSetting){
            shakeSettingIb.setSelected(true);
        }else {
            shakeSettingIb.setSelected(false);
        }

        if(isNoDisturbingModel){
            noDisturbingModelIb.setSelected(true);
        }else {
            noDisturbingModelIb.setSelected(false);
        }
    }

    /**
     * Only back and the four image buttons are listed. The row layouts are bound, but tapping a
     * row outside its button does nothing here.
     */
    @OnClick({R.id.back_rv, R.id.accept_new_msg_inform_ib, R.id.voice_setting_ib, R.id.shake_setting_ib, R.id.no_disturbing_model_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rv:
                finish();
                break;
            case R.id.accept_new_msg_inform_ib:// 1. 是否接收新消息通知
                // The current selected state stands in for the stored value, so the new value is
                // its inverse. For example, a selected button writes false and then unselects.
                if(acceptNewMsgInformIb.isSelected()){
                    SPUtils.getInstance().putBoolean("is_accept_new_msg_inform",false);
                    acceptNewMsgInformIb.setSelected(false);
                }else{
                    SPUtils.getInstance().putBoolean("is_accept_new_msg_inform",true);
                    acceptNewMsgInformIb.setSelected(true);
                }
                break;
            case R.id.voice_setting_ib:// 2. 声音
                if(voiceSettingIb.isSelected()){
                    SPUtils.getInstance().putBoolean("is_voice_setting",false);
                    voiceSettingIb.setSelected(false);
                }else{
                    SPUtils.getInstance().putBoolean("is_voice_setting",true);
                    voiceSettingIb.setSelected(true);
                }
                break;
            case R.id.shake_setting_ib:// 3. 震动
                if(shakeSettingIb.isSelected()){
                    SPUtils.getInstance().putBoolean("is_shake_setting",false);
                    shakeSettingIb.setSelected(false);
                }else{
                    SPUtils.getInstance().putBoolean("is_shake_setting",true);
                    shakeSettingIb.setSelected(true);
                }
                break;
            case R.id.no_disturbing_model_ib:// 4. 勿扰模式
                if(noDisturbingModelIb.isSelected()){
                    SPUtils.getInstance().putBoolean("is_no_disturbing_model",false);
                    noDisturbingModelIb.setSelected(false);
                }else{
                    SPUtils.getInstance().putBoolean("is_no_disturbing_model",true);
                    noDisturbingModelIb.setSelected(true);
                }
                break;
        }
    }

    // 自定义广播
    public static final String MESSAGE_RECEIVED_ACTION = "com.belvanex.cloud.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Logs the message under this class and method name, then shows it as a toast through the
     * imported com.hjq ToastUtils rather than the app's own.
     */
    private void setCostomMsg(String msg) {
        LogUtils.printD("MsgSettingActivity","setCostomMsg","msg: "+msg);
        ToastUtils.show(msg);
    }
}

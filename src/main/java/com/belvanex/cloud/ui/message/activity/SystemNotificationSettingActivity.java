/*
 * Settings screen for a system conversation with two image-button switches, pin to top and
 * do-not-disturb, whose selected state mirrors a string stored per target id. initData reads the
 * target id from the intent and then wires both switches. Each click flips the selected state at
 * once and asks the RongIM client to apply the change. On success the handler stores "<id>_true"
 * or "<id>_false" under that switch's key. On error it flips the state back and shows a toast.
 */
package com.belvanex.cloud.ui.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemNotificationSettingActivity extends BaseActivity {
    /**
     * Log tag used by the pin callbacks.
     */
    public static final String TAG = SystemNotificationSettingActivity.class.getSimpleName();
    @BindView(R.id.no_disturbing_switch)
    ImageButton noDisturbingSwitch;
    @BindView(R.id.stick_switch)
    ImageButton stickSwitch;
    /**
     * Conversation id taken from the intent and used in every preference key and Rong call; if the
     * extra is absent it stays null, and the keys then end in the text "null".
     */
    private String targetId;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @Override
    public void initData(Bundle SavedInstanceState) {
        title_tv.setText("设置");
        if (getIntent() != null) {
           targetId = getIntent().getStringExtra("targetId");
        }
        // Runs only after targetId is read, because both the stored keys and the listeners built
        // here depend on it.
        initEvent();
    }

    /**
     * Restores each switch from its stored string, then attaches its click listener; the two
     * switches share only targetId.
     */
    private void initEvent() {
        //获取消置顶sp 设置状态
        String getValue = SPUtils.getInstance().getString("key_message_to_top" + targetId, "");
        String[] stickNotify  = new String[0];
        if (!TextUtils.isEmpty(getValue)) {
            // The stored value has the form id, underscore, flag; for example "abc_true" splits
            // into ["abc", "true"], so element 1 holds the flag.
            stickNotify = getValue.split("_");
        }

        // With nothing stored, the switch keeps its current selected state and no split result is
        // read.
        if (!TextUtils.isEmpty(getValue)) {
            if ("true".equals(stickNotify[1])) {
                stickSwitch.setSelected(true);
            }else {
                stickSwitch.setSelected(false);
            }
        }
        stickSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means pinned. The state flips before the asynchronous call so the
                // button responds at once, and onError puts it back.
                if (stickSwitch.isSelected()) {
                    stickSwitch.setSelected(false);
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, targetId, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            LogUtils.printE(TAG, "onCheckedChanged", "消息取消置顶");
                            // The pin flag is written only after Rong reports success, so a failed
                            // call leaves the stored value unchanged.
                            SPUtils.getInstance().putString("key_message_to_top" + targetId, targetId + "_" + "false");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // Restores the pinned look because unpinning failed.
                            stickSwitch.setSelected(true);
                            ToastUtils.showShort(getBaseContext(), "取消置顶失败!");
                        }
                    });

                }else {
                    stickSwitch.setSelected(true);
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, targetId, true, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            LogUtils.printE(TAG, "onCheckedChanged", "消息已经置顶");
                            SPUtils.getInstance().putString("key_message_to_top" + targetId, targetId + "_" + "true");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // Restores the unpinned look because pinning failed.
                            stickSwitch.setSelected(false);
                            ToastUtils.showShort(getBaseContext(), "置顶失败!");
                        }
                    });

                }
            }
        });


        //获取免打扰sp 设置状态
        String noDisturb = SPUtils.getInstance().getString("key_message_no_disturbing" + targetId, "");
        String[] noDisturbNotify = new String[0];
        // Same id_flag format as the pin setting, read from the do-not-disturb key.
        if (!TextUtils.isEmpty(noDisturb)) {
            noDisturbNotify = noDisturb.split("_");
        }

        if (!TextUtils.isEmpty(noDisturb)) {
            if ("true".equals(noDisturbNotify[1])) {
                noDisturbingSwitch.setSelected(true);
            }else {
                noDisturbingSwitch.setSelected(false);
            }
        }
        noDisturbingSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Selected means do-not-disturb is on. Turning it off first reads the current
                    // status and only then sets the new one, so the two Rong calls are chained
                    // callbacks.
                    if (noDisturbingSwitch.isSelected()) {
                        noDisturbingSwitch.setSelected(false);
                        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.SYSTEM, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                                int code = conversationNotificationStatus.getValue();

                                // The status built from value 1 is the one sent when switching
                                // do-not-disturb off; the branch below sends value 0 to switch it
                                // on.
                                Conversation.ConversationNotificationStatus nStatus = Conversation.ConversationNotificationStatus.setValue(1);

                                // Saved only after the set call reports success.
                                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.SYSTEM, targetId, nStatus, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                    @Override
                                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                        SPUtils.getInstance().putString("key_message_no_disturbing" + targetId,targetId + "_" + "false");
                                        ToastUtils.showShort(getBaseContext(), "关闭免打扰成功");
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        // A failure while setting the status restores the selected
                                        // state, just as a failure while reading it does below.
                                        noDisturbingSwitch.setSelected(true);
                                        ToastUtils.showShort(getBaseContext(), "关闭免打扰失败!");
                                    }
                                });

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                noDisturbingSwitch.setSelected(true);
                                ToastUtils.showShort(getBaseContext(), "关闭免打扰失败!");
                            }
                        });
                    }else {
                        // Turning do-not-disturb on follows the same read-then-set chain, ending
                        // with the flag "true".
                        noDisturbingSwitch.setSelected(true);
                        //格式化设置
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();

                        simpleDateFormat.applyPattern("HH:mm:ss");
                        String s = simpleDateFormat.format(new Date());

                        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.SYSTEM, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                                int code = conversationNotificationStatus.getValue();

                                // The status built from value 0 is the one sent when switching
                                // do-not-disturb on.
                                Conversation.ConversationNotificationStatus nStatus = Conversation.ConversationNotificationStatus.setValue(0);

                                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.SYSTEM, targetId, nStatus, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                    @Override
                                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                        // Stored only after the set call succeeds, so the saved
                                        // flag follows what Rong accepted.
                                        SPUtils.getInstance().putString("key_message_no_disturbing" + targetId,targetId + "_" + "true");
                                        ToastUtils.showShort(getBaseContext(), "开启免打扰成功");
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        noDisturbingSwitch.setSelected(false);
                                        ToastUtils.showShort(getBaseContext(), "开启免打扰失败!");
                                    }
                                });
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                // Either failing step, reading or setting, leaves the switch
                                // unselected.
                                noDisturbingSwitch.setSelected(false);
                                ToastUtils.showShort(getBaseContext(), "开启免打扰失败!");
                            }
                        });
                    }
            }
        });
    }
    /**
     * The back view closes this screen.
     */
    @OnClick(R.id.back_tv)
    public void back(){
        finish();
    }
    @Override
    public int getLayoutId() {
        // Layout providing title_tv, back_tv and both switch buttons looked up by the binder.
        return R.layout.activity_system_notification_setting;
    }

}

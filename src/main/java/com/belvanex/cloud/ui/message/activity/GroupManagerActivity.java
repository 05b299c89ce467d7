/*
 * Lets the user edit a group's permission switches and post a dismiss request. When isMaster is
 * set, it also opens the manager screens. initData reads targetId and the role flags from the
 * intent, fills eight int flags from the settings JSON cached under key_group_setting, and selects
 * the switches to match. Each switch tap flips its selection and recomputes its flag. Leaving by
 * the back button or the back key posts every flag to updateGroupSetting. The reply arrives
 * through EventBus, rewrites the cache, posts a GroupSettingEvent and closes the screen. A
 * successful dismiss wipes the local conversation before closing.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.message.GroupSettingBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.GroupSettingEvent;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;

public class GroupManagerActivity extends BaseActivity {
    public static final String TAG = GroupManagerActivity.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    RelativeLayout back_rl;

    //设置管理员
    @BindView(R.id.set_manager_layout)
    RelativeLayout setManagerLayout;
    @BindView(R.id.managers_count_tv)
    TextView managersCountTv;
    //转让管理员
    @BindView(R.id.change_manager_layout)
    RelativeLayout changeManagerLayout;

    //群禁言
    @BindView(R.id.prohibition_switch)
    ImageButton prohibitionSwitch;
    //只允许管理员加人
    @BindView(R.id.only_addmember_switch)
    ImageButton onlyAddmemberSwitch;
    //只允许管理员审批
    @BindView(R.id.only_agree_switch)
    ImageButton onlyAgreeSwitch;
    //只允许管理员改群名
    @BindView(R.id.only_change_name_switch)
    ImageButton onlyChangeNameSwitch;
    //只允许管理员@所有人
    @BindView(R.id.only_at_switch)
    ImageButton onlyAtSwitch;
    //新成员有权限查看历史消息
    @BindView(R.id.history_switch)
    ImageButton historySwitch;
    //群安全模式
    @BindView(R.id.safe_mode_switch)
    ImageButton safeModeSwitch;

    /**
     * Group id used in every request and passed to the manager and member screens.
     */
    private String targetId;

    /**
     * Flags that saveSettings sends as they are: 1 means on, and any other value means off. They
     * all stay 0 when no cached settings are found.
     */
    private int masterAdd;
    private int requestMaster;
    private int masterUpdateGroupName;
    private int masterCallAll;
    private int enableNewmemberQhistory;
    private int securityModel;
    private int groupBlock;
    /**
     * msgDenie has no switch on this screen. It is loaded from the cache and sent back unchanged.
     */
    private int msgDenie;

    /**
     * Decides whether the set-manager and change-manager rows are shown.
     */
    private boolean isMaster;
    private boolean isSalve;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("群组管理");
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("targetId");
            isMaster = getIntent().getBooleanExtra("isMaster", false);
            isSalve = getIntent().getBooleanExtra("isSalve", false);
        }
        // Views marked GONE take no clicks, so gotoManagerList and gotoMemberList run only when
        // isMaster is true.
        if (isMaster) {
            setManagerLayout.setVisibility(View.VISIBLE);
            changeManagerLayout.setVisibility(View.VISIBLE);
        } else {
            setManagerLayout.setVisibility(View.GONE);
            changeManagerLayout.setVisibility(View.GONE);
        }
        // An empty string means there is no cache. The flags then stay 0 and the switches keep
        // their layout state until tapped.
        String groupSettingStr = SPUtils.getInstance().getString("key_group_setting", "");
        if (!TextUtils.isEmpty(groupSettingStr)) {
            GroupSettingBean groupSettingBean = JsonUtils.jsonToObjectForFastJson(groupSettingStr, GroupSettingBean.class);
            if (groupSettingBean != null && groupSettingBean.getGroupSetting() != null) {
                GroupSettingBean.GroupSetting groupSetting = groupSettingBean.getGroupSetting();
                masterAdd = groupSetting.getMasterAdd();
                requestMaster = groupSetting.getRequestMaster();
                masterUpdateGroupName = groupSetting.getMasterUpdateGroupName();
                masterCallAll = groupSetting.getMasterCallAll();
                enableNewmemberQhistory = groupSetting.getEnableNewmemberQhistory();
                securityModel = groupSetting.getSecurityModel();
                groupBlock = groupSetting.getGroupBlock();
                msgDenie = groupSetting.getMsgDenie();

                // A cached masterAdd of 1 selects onlyAddmemberSwitch, and 0 or any other value
                // leaves it unselected.
                onlyAddmemberSwitch.setSelected(masterAdd == 1);
                onlyAgreeSwitch.setSelected(requestMaster == 1);
                onlyChangeNameSwitch.setSelected(masterUpdateGroupName == 1);
                onlyAtSwitch.setSelected(masterCallAll == 1);
                historySwitch.setSelected(enableNewmemberQhistory == 1);
                safeModeSwitch.setSelected(securityModel == 1);
                prohibitionSwitch.setSelected(groupBlock == 1);
            }
        }
        initEvent();
    }

    /**
     * Each listener derives its flag from the new selection instead of flipping the int. A switch
     * and its flag therefore agree after the first tap, even if they started out of step.
     */
    private void initEvent() {
        //只允许管理员加人
        onlyAddmemberSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlyAddmemberSwitch.setSelected(!onlyAddmemberSwitch.isSelected());
                masterAdd = onlyAddmemberSwitch.isSelected() ? 1 : 0;
            }
        });
        //只允许管理员审批
        onlyAgreeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlyAgreeSwitch.setSelected(!onlyAgreeSwitch.isSelected());
                requestMaster = onlyAgreeSwitch.isSelected() ? 1 : 0;
            }
        });
        //只允许管理员改群名
        onlyChangeNameSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlyChangeNameSwitch.setSelected(!onlyChangeNameSwitch.isSelected());
                masterUpdateGroupName = onlyChangeNameSwitch.isSelected() ? 1 : 0;
            }
        });
        //只允许管理员@所有人
        onlyAtSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlyAtSwitch.setSelected(!onlyAtSwitch.isSelected());
                masterCallAll = onlyAtSwitch.isSelected() ? 1 : 0;
            }
        });
        //新成员有权限查看历史消息
        historySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historySwitch.setSelected(!historySwitch.isSelected());
                enableNewmemberQhistory = historySwitch.isSelected() ? 1 : 0;
            }
        });
        //群安全模式
        safeModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeModeSwitch.setSelected(!safeModeSwitch.isSelected());
                securityModel = safeModeSwitch.isSelected() ? 1 : 0;
            }
        });
        //群禁言
        prohibitionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prohibitionSwitch.setSelected(!prohibitionSwitch.isSelected());
                groupBlock = prohibitionSwitch.isSelected() ? 1 : 0;
            }
        });
    }

    @OnClick(R.id.back_iv)
    public void back() {
        // Leaving the screen saves instead of finishing. The activity closes when the 913 reply
        // comes back with status 2, or when the request fails with status 3.
        saveSettings();
    }

    @OnClick(R.id.set_manager_layout)
    public void gotoManagerList() {
        Intent intent = new Intent(this, GroupManagerListActivity.class);
        intent.putExtra("targetId", targetId);
        startActivity(intent);
    }

    /**
     * Passes the group id plus fixed extras that GroupMemberListActivity receives.
     */
    @OnClick(R.id.change_manager_layout)
    public void gotoMemberList() {
        Intent intent = new Intent(this, GroupMemberListActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("containMaster", 0);
        intent.putExtra("containSalve", 1);
        intent.putExtra("isFromTransferManager", true);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not close the screen by itself; the save reply
        // or its failure does.
        saveSettings();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the dismiss request at once, with no confirmation step. Its reply is handled in
     * onResponseEvent.
     */
    @OnClick(R.id.groups_dismiss)
    public void groupDismiss() {
        HashMap params = new HashMap();
        params.put("groupId", targetId);
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.dismissGroup + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.dismissGroup);
    }

    /**
     * Handles only two request types. A dismiss reply acts only when the request succeeded and the
     * server accepted it. Every other outcome is ignored and leaves the screen open.
     */
    @Subscribe
    public void onResponseEvent(ResponseEvent responseEvent) {
        if (responseEvent.type == ConfigUrl.Type.dismissGroup) {
            //成功
            if (responseEvent.status == ConfigUrl.Status.onSuccess) {
                if (responseEvent.success) {
                    ToastUtils.show(responseEvent.msg);
                    clearHistoryMessages(targetId);
                }
            }
        } else if (responseEvent.type == ConfigUrl.Type.updateGroupSetting) {
            //成功
            if (responseEvent.status == ConfigUrl.Status.onSuccess) {
                if (responseEvent.success) {
                    // The server's returned settings replace the cache, so the next opening of
                    // this screen starts from them. The GroupSettingEvent with value 1 tells other
                    // subscribers that the settings changed.
                    GroupSettingBean groupSettingBean = JsonUtils.jsonToObjectForGson(responseEvent.body, GroupSettingBean.class);
                    SPUtils.getInstance().putString("key_group_setting", JsonUtils.objectToJsonForFastJson(groupSettingBean));
                    ToastUtils.showShort(this, responseEvent.msg);
                    EventBus.getDefault().post(new GroupSettingEvent(1));
                } else {
                    ToastUtils.showShort(this, responseEvent.msg);
                }
                // Status 2 closes the screen whether or not the save succeeded; so does status 3,
                // a request that failed (e.g. offline), after saying so. Other statuses leave it
                // open.
                finish();
            } else if (responseEvent.status == ConfigUrl.Status.onError) {
                ToastUtils.showShort(this, getResources().getString(R.string.request_failed));
                finish();
            }
        }
    }

    /**
     * Sends all eight flags plus the user and group ids, whether or not anything changed. With
     * only onlyAddmemberSwitch selected and a cached msgDenie of 0, every flag is 0 except
     * masterAdd, which is 1. The reply returns as an updateGroupSetting event.
     */
    private void saveSettings() {
        HashMap params = new HashMap();
        params.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("groupsId", targetId);
        params.put("msgDenie", msgDenie);
        params.put("groupBlock", groupBlock);
        params.put("masterAdd", masterAdd);
        params.put("requestMaster", requestMaster);
        params.put("masterUpdateGroupName", masterUpdateGroupName);
        params.put("masterCallAll", masterCallAll);
        params.put("enableNewmemberQhistory", enableNewmemberQhistory);
        params.put("securityModel", securityModel);
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.updateGroupSetting + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.updateGroupSetting);
    }

    private void clearHistoryMessages(final String targetId) {
        // Starts two SDK calls without chaining them. History cleanup only logs its outcome. The
        // screen closes only when removeConversation succeeds, whether or not the cleanup has
        // finished.
        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.GROUP, targetId, 0L, true, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "clearHistoryMessages complete.");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d(TAG, "clearHistoryMessages fail.");
            }
        });
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Log.d(TAG, "从本地移除一条会话：" + targetId);
                // Posts the plain string QUIT_GROUP, so EventBus subscribers that take String
                // events can react to leaving this group.
                EventBus.getDefault().post("QUIT_GROUP");
                finish();
            }

            // A removal failure is ignored, and this screen stays open.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

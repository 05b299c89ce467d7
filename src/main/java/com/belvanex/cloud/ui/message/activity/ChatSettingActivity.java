/*
 * Shows and edits the settings of one chat, either private or group, whose id, type, title and
 * group data arrive as intent extras. initData reads those extras, shows or hides rows by chat
 * type, restores the pin and do-not-disturb switches from SPUtils, builds the member adapter and
 * then asks the server for members through queryFriendMessage. Server replies come back as
 * EventBus ResponseEvent objects, matched by type in onResponseEvent. That handler fills
 * groupMemberBeanList and sets isMaster and isSalve, which the click handlers read later. Many
 * click handlers first call checkInQuitGroup, so they do nothing until a member reply has put the
 * current user in that list.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.GroupBean;
import com.belvanex.cloud.models.message.GroupSettingBean;
import com.belvanex.cloud.models.message.GroupUserDetailBean;
import com.belvanex.cloud.models.message.UpdateGroupInfoBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.activity.AddGroupMemberActivity;
import com.belvanex.cloud.ui.message.GroupMemberAddEvent;
import com.belvanex.cloud.ui.message.GroupNoticeEvent;
import com.belvanex.cloud.ui.message.GroupTransferMasterEvent;
import com.belvanex.cloud.ui.message.adapter.GroupSettingMemberHeadImageAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.TipDialog;
import com.belvanex.cloud.view.circleimage.CircularImage;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ChatSettingActivity extends BaseActivity {

    private static final String TAG = "ChatSettingActivity";
    /**
     * Conversation id taken from the "Target_Id" extra. It is sent as the group or user id in
     * requests and is appended to the SPUtils keys for pin and do-not-disturb, so each chat keeps
     * its own flags.
     */
    private String targetId;
    /**
     * Must hold a Conversation.ConversationType name, because several handlers pass it to
     * ConversationType.valueOf. Only queryFriendMessage checks it for empty first; the two
     * branches of initData treat any other value by leaving the layout defaults.
     */
    private String chatType;
    /**
     * Group name from the intent. It prefills the rename dialog and goes to the history search
     * screen. A successful rename finishes this activity, so the field is never updated here.
     */
    private String title;
    /**
     * Group data from the "groupInfo" extra; may be null. When null, the QR code, notice and type
     * rows keep their layout defaults, and addGroupMember does nothing for a group chat.
     */
    private GroupBean groupBean;
    /**
     * Rename dialog, created anew on each showTipDialog call. The local TipDialog variables in
     * cleanChatRecord and quitGroupChat use the same name and shadow this field inside those
     * methods.
     */
    private DialogHelper.CenterDialog tipDialog;
    private TextView dialogTitileTv;

    /**
     * Its visibility is set only after a group member reply, from the masterAdd setting and the
     * user's role.
     */
    @BindView(R.id.iv_addGroupMember)
    ImageView iv_addGroupMember;

    /**
     * Hidden for private chats in initData. For groups it is shown only when the member reply
     * marks the user as master or salve.
     */
    @BindView(R.id.iv_delGroupMember)
    ImageView iv_delGroupMember;

    @BindView(R.id.tv_quitGroupChat)
    TextView tv_quitGroupChat;

    @OnClick(R.id.img_back)
    void finishCurrentView(){
        finish();
    }
    @OnClick(R.id.tv_filemanager)
    void clickFile(){
        Intent intent = new Intent();
        intent.putExtra("isFile",true);
        intent.setClass(this,ChatGroupFileActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.tv_picturemanager)
    void clickPicture(){
        Intent intent = new Intent();
        intent.putExtra("isFile",false);
        intent.setClass(this,ChatGroupFileActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.tv_addGroupMember)
    void clickApply(){
    }
    @OnClick(R.id.iv_search)
    void clickSearch(){
    }

    @OnClick(R.id.iv_addGroupMember)
    void addGroupMember(){
        if(!checkInQuitGroup()){
            ToastUtils.show("\u60a8\u5df2\u7ecf\u88ab\u79fb\u51fa\u4e86\u7fa4\u804a\uff0c\u4e0d\u80fd\u6dfb\u52a0\u7fa4\u7ec4\u6210\u5458\uff01");
            return;
        }
        // For a private chat the picker gets the fixed type "3". The group branch passes
        // groupBean's own type as text, so type 0 becomes "0".
        if(Conversation.ConversationType.PRIVATE.name().equals(chatType)){
            gotoAddGroupChatMember("3");
        }else{
            if(groupBean != null){
                // Only type 0 groups with both an organization id and name set are checked against
                // the current company. Other groups go straight to the picker.
                if(groupBean.getType() == 0 && !TextUtils.isEmpty(groupBean.getOrganaztionId()) && !TextUtils.isEmpty(groupBean.getOrganaztionName())){
                    PersonaInfoBean.CompanyBean current = JJApp.getInstance().getPersonaInfoBean().getCompany();
                    // A user with no current company gets the same toast as a user whose company
                    // has a different id, and the picker is not opened.
                    if(current == null){
                        ToastUtils.show("\u8bf7\u628a\u5f53\u524d\u516c\u53f8\u5207\u6362\u6210"+groupBean.getOrganaztionName()+"\u540e\uff0c\u518d\u8fdb\u884c\u6dfb\u52a0\u6210\u5458\u64cd\u4f5c");
                        return;
                    }
                    if(!groupBean.getOrganaztionId().equals(current.getId())){
                        ToastUtils.show("\u8bf7\u628a\u5f53\u524d\u516c\u53f8\u5207\u6362\u6210"+groupBean.getOrganaztionName()+"\u540e\uff0c\u518d\u8fdb\u884c\u6dfb\u52a0\u6210\u5458\u64cd\u4f5c");
                        return;
                    }
                }
                gotoAddGroupChatMember(groupBean.getType()+"");
            }
        }
    }

    private void gotoAddGroupChatMember(String groupType) {
        // Starts AddGroupMemberActivity for a group in every case, since the chatType extra is
        // always GROUP. The caller name "ChatSettingActivity" is passed as an extra.
        List<PersonaInfoBean> themePersonaBeans = new ArrayList<>();
        themePersonaBeans.add(JJApp.getInstance().getPersonaInfoBean());
        Intent intent = new Intent(ChatSettingActivity.this, AddGroupMemberActivity.class);
        intent.putExtra("groupType",groupType);
        intent.putExtra("className","ChatSettingActivity");
        intent.putExtra("chatType", Conversation.ConversationType.GROUP.name());
        intent.putExtra("isGroupChat", true);
        Bundle bundle = new Bundle();
        // A private chat passes isCompleteAdd false plus the current members, which after a
        // queryUser reply are the current user and the other user. The cast works because
        // initGroupMemberAdapter always creates the list as an ArrayList. A group chat passes true
        // and an empty list.
        if(Conversation.ConversationType.PRIVATE.name().equals(chatType)){
            intent.putExtra("isCompleteAdd", false);
            bundle.putSerializable("GroupMemberList",(Serializable) groupMemberBeanList);
        }else{
            intent.putExtra("isCompleteAdd", true);
            bundle.putSerializable("GroupMemberList", new ArrayList<>());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.iv_delGroupMember)
    public void gotoDelMember() {
        if(!isMaster && !isSalve){
            ToastUtils.showShort(this,"\u60a8\u6ca1\u6709\u6743\u9650");
            return;
        }
        // After the role check it also needs the user to be in the member list, but unlike
        // addGroupMember it returns with no toast.
        if(!checkInQuitGroup()){
            return;
        }
        Intent intent = new Intent(this, GroupMemberListDelActivity.class);
        intent.putExtra("targetId", targetId);
        startActivity(intent);
    }

    /**
     * Returns true when the current user's id is in groupMemberBeanList. For example, with members
     * [A, B], user A gives true and user C gives false. Before any member reply the list is empty,
     * so the result is false.
     */
    private boolean checkInQuitGroup() {
       String id = JJApp.getInstance().getPersonaInfoBean() != null ? JJApp.getInstance().getPersonaInfoBean().getId() : "";
       if(groupMemberBeanList != null){
           for (int i = 0; i < groupMemberBeanList.size(); i++) {
               if(groupMemberBeanList.get(i).getId().equals(id)){
                   return true;
               }
           }
       }
        return false;
    }

    /**
     * The pin row, shown for both chat types. In a private chat its title is replaced in initData.
     */
    @BindView(R.id.rel_stick)
    RelativeLayout rel_stick;

    @BindView(R.id.rel_stick_title)
    TextView rel_stick_title;

    @OnClick(R.id.tv_cleanChatRecord)
    void cleanChatRecord() {
        if(!checkInQuitGroup()){
            return;
        }
        TipDialog tipDialog = new TipDialog(this, R.layout.dialog_tip_clean_history,new int[]{R.id.tv_tip_confirm,R.id.tv_tip_cancel});
        tipDialog.show();
        tipDialog.setDialogItemClickListener(new TipDialog.OnDialogItemClickListener() {
            @Override
            public void OnCenterItemClick(TipDialog dialog, View view) {
                // Any other view id is ignored, so the dialog stays open.
                switch (view.getId()){
                    case R.id.tv_tip_cancel://取消
                        tipDialog.dismiss();
                        break;
                    case R.id.tv_tip_confirm://确定
                        // Local messages are cleared first. The remote history clear reports
                        // success and failure by toast.
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.valueOf(chatType), targetId, null);
                        // The remote clear runs right after the local one is started. It reports
                        // only by toast and does not roll back the local clear if it fails.
                        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.valueOf(chatType),
                                targetId, 0, new RongIMClient.OperationCallback() {
                                    @Override
                                    public void onSuccess() {
                                        //清除聊天记录成功
                                        ToastUtils.show("\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55\u6210\u529f");
                                    }
                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtils.show(getResources().getString(R.string.initerror));
                                    }
                                });
                        // The dialog closes as soon as both calls are made. The success or error
                        // toast arrives later from the callback.
                        tipDialog.dismiss();
                        break;
                }
            }
        });
    }

    @OnClick(R.id.tv_updateGroupName)
    void updateGroupName(){
        if(!checkInQuitGroup()){
            ToastUtils.show("\u60a8\u5df2\u7ecf\u88ab\u79fb\u51fa\u4e86\u7fa4\u804a\uff0c\u4e0d\u80fd\u4fee\u6539\u7fa4\u540d\u79f0");
            return;
        }
        showTipDialog(title);
    }

    @OnClick(R.id.tv_quitGroupChat)
    void quitGroupChat(){
        TipDialog tipDialog = new TipDialog(this, R.layout.dialog_tip_quit_group,new int[]{R.id.tv_tip_confirm,R.id.tv_tip_cancel});
        tipDialog.show();
        tipDialog.setDialogItemClickListener(new TipDialog.OnDialogItemClickListener() {
            @Override
            public void OnCenterItemClick(TipDialog dialog, View view) {
                switch (view.getId()){
                    case R.id.tv_tip_cancel://取消
                        tipDialog.dismiss();
                        break;
                    case R.id.tv_tip_confirm://确定
                        // The current user's id goes in both userArray and currentUserId, with
                        // quitGroup set to "yes", so the request removes only that user.
                        HashMap<String,String> paramsMap = new HashMap<>();
                        paramsMap.put("userArray",JJApp.getInstance().getPersonaInfoBean().getId());
                        paramsMap.put("id", targetId);
                        paramsMap.put("currentUserId",JJApp.getInstance().getPersonaInfoBean().getId());
                        paramsMap.put("quitGroup", "yes");
                        // The confirm case does not close the dialog. On success the activity
                        // finishes once the conversation has been removed from the device.
                        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.groupQuitUsers + ";JSESSIONID="+JJApp.getInstance().getJESSIONID(),getApplicationContext(),paramsMap,ConfigUrl.Type.groupQuitUsers);
                        break;
                }
            }
        });
    }

    /**
     * Do-not-disturb switch. Its selected state is restored from "key_message_no_disturbing" plus
     * targetId.
     */
    @BindView(R.id.sc_noDisturbing)
    ImageButton sc_noDisturbing;

    /**
     * Switch for group exit notices. It is stored under one fixed key, so its value is shared by
     * all chats.
     */
    @BindView(R.id.sc_quit)
    ImageButton sc_quit;

    /**
     * Pin switch. Its selected state is restored from "key_message_to_top" plus targetId.
     */
    @BindView(R.id.sc_stick)
    ImageButton sc_stick;

    /**
     * Row and gap for the exit-notice switch. Both are shown only for group chats.
     */
    @BindView(R.id.rel_quit)
    RelativeLayout rel_quit;

    @BindView(R.id.gap_quit)
    View gap_quit;

    @BindView(R.id.rel_nodisturbing)
    RelativeLayout relNoDistubing;

    @BindView(R.id.rel_updateGroupName)
    RelativeLayout rel_updateGroupName;

    @BindView(R.id.tv_groupName)
    TextView tv_groupName;

    /**
     * Member row. It is hidden for private chats, and tapping it opens the full member list.
     */
    @BindView(R.id.group_rel_member )
    RelativeLayout rel_groupMember;

    /**
     * Shows the member count plus a suffix, written after each queryGroupUsers reply.
     */
    @BindView(R.id.tv_groupNum)
    TextView tv_groupMemberCount;

    @BindView(R.id.iv_headImage)
    CircularImage iv_headImage;

    @BindView(R.id.tv_headName)
    TextView tv_headName;

    @BindView(R.id.tv_userName)
    TextView tv_userName;

    @BindView(R.id.tv_title)
    TextView title_tv;

    /**
     * Horizontal strip of member avatars, fed by memberGroupAdapter.
     */
    @BindView(R.id.recycler_memberHeadImage)
    RecyclerView myRecycleView;

    @BindView(R.id.group_rel_group_qrcode)
    RelativeLayout groupQrcodeLayout;

    @BindView(R.id.group_rel_group_type)
    RelativeLayout groupTypeLayout;

    @BindView(R.id.ll_group_type_desc)
    LinearLayout groupTypeDescLayout;

    @BindView(R.id.iv_group_qrcode)
    ImageView groupQrcodeImageView;

    @BindView(R.id.tv_group_type)
    TextView groupTypeTv;

    @BindView(R.id.tv_group_type_desc)
    TextView groupTypeDescTv;

    /**
     * Group manager row. initData hides it for private chats; for groups, the member reply shows
     * it only to a master or salve.
     */
    @BindView(R.id.group_rel_group_manager)
    RelativeLayout groupManagerLayout;

    @BindView(R.id.group_rel_group_notice)
    RelativeLayout groupNoticeLayout;

    @BindView(R.id.tv_group_notice_content)
    TextView groupNoticeContentTv;

    /**
     * Group setting parsed from the JSON under "key_group_setting". It stays null when that key is
     * empty, and then the add button is shown to everyone.
     */
    private GroupSettingBean settingBean;

    /**
     * Role flags. Only a successful queryGroupUsers reply with a non-empty member list sets them.
     * They decide the delete and manager rows, the add button and the permission check in
     * gotoDelMember.
     */
    private boolean isMaster;
    private boolean isSalve;

    @BindView(R.id.rel_search_history)
    RelativeLayout searchHitoryLayout;

    @OnClick(R.id.rel_search_history)
    void searchHistory(){
        if(!checkInQuitGroup()){
            return;
        }
        Intent intent = new Intent(ChatSettingActivity.this, GroupRecordHistoryActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("conversationType",chatType);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @OnClick(R.id.rel_setConversationBackgroud)
    void setConversationBg(){
        if(!checkInQuitGroup()){
            return;
        }
        Intent intent = new Intent(ChatSettingActivity.this, ConversationBgActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("chatType",chatType);
        startActivity(intent);
    }

    @OnClick(R.id.group_rel_group_notice)
    void gotoNotice(){
        if(!checkInQuitGroup()){
            return;
        }
        Intent intent = new Intent(ChatSettingActivity.this, GroupNoticeDetailActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("conversationType",chatType);
        intent.putExtra("masterOrSalve", isMaster || isSalve);
        intent.putExtra("groupBean", groupBean);
        startActivity(intent);
    }

    @OnClick(R.id.group_rel_group_qrcode)
    void gotoGroupQrcode(){
        if(!checkInQuitGroup()){
            return;
        }
        Intent intent = new Intent(ChatSettingActivity.this, GroupChatQrcodeActivity.class);
        intent.putExtra("groupMemberList", (Serializable) groupMemberBeanList);
        intent.putExtra("groupBean", groupBean);
        startActivity(intent);
    }

    @OnClick(R.id.group_rel_group_manager)
    void gotoGroupManager(){
        if(!checkInQuitGroup()){
            return;
        }
        Intent intent = new Intent(ChatSettingActivity.this, GroupManagerActivity.class);
        intent.putExtra("targetId",targetId);
        intent.putExtra("isMaster",isMaster);
        intent.putExtra("isSalve",isSalve);
        startActivity(intent);
    }

    @OnClick(R.id.group_rel_member)
    void gotoMemberList(){
        if(!checkInQuitGroup()){
            return;
        }
        Intent intent = new Intent(ChatSettingActivity.this, GroupMemberListActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("containMaster",1);
        intent.putExtra("containSalve",1);
        intent.putExtra("isFromTransferManager",false);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatsetting;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        title_tv.setText("\u804a\u5929\u8bbe\u7f6e");
        targetId = getIntent().getStringExtra("Target_Id");
        chatType = getIntent().getStringExtra("chatType");
        title = getIntent().getStringExtra("title");
        groupBean = (GroupBean) getIntent().getSerializableExtra("groupInfo");
        tv_groupName.setText(title);
        // The group branch does not change iv_delGroupMember or groupManagerLayout. Their
        // visibility is set only when the member reply gives the role.
        if(Conversation.ConversationType.GROUP.name().equals(chatType)){
            title_tv.setText("\u7fa4\u7ec4\u8be6\u60c5");
            tv_quitGroupChat.setVisibility(View.VISIBLE);
            rel_updateGroupName.setVisibility(View.VISIBLE);
            rel_groupMember.setVisibility(View.VISIBLE);
            rel_stick.setVisibility(View.VISIBLE);
            relNoDistubing.setVisibility(View.VISIBLE);
            rel_quit.setVisibility(View.VISIBLE);
            gap_quit.setVisibility(View.VISIBLE);
            searchHitoryLayout.setVisibility(View.VISIBLE);
            groupNoticeLayout.setVisibility(View.VISIBLE);
            groupQrcodeLayout.setVisibility(View.VISIBLE);
            groupTypeLayout.setVisibility(View.VISIBLE);
            groupTypeDescLayout.setVisibility(View.VISIBLE);
        }else if(Conversation.ConversationType.PRIVATE.name().equals(chatType)){
            iv_delGroupMember.setVisibility(View.GONE);
            tv_quitGroupChat.setVisibility(View.GONE);
            rel_updateGroupName.setVisibility(View.GONE);
            rel_groupMember.setVisibility(View.GONE);
            rel_stick.setVisibility(View.VISIBLE);
            rel_stick_title.setText("\u804a\u5929\u7f6e\u9876");
            relNoDistubing.setVisibility(View.VISIBLE);
            rel_quit.setVisibility(View.GONE);
            gap_quit.setVisibility(View.GONE);
            searchHitoryLayout.setVisibility(View.VISIBLE);
            groupNoticeLayout.setVisibility(View.GONE);
            groupQrcodeLayout.setVisibility(View.GONE);
            groupTypeLayout.setVisibility(View.GONE);
            groupTypeDescLayout.setVisibility(View.GONE);
            groupManagerLayout.setVisibility(View.GONE);
        }
        if(groupBean != null){
            if(!TextUtils.isEmpty(groupBean.getGroupQrcode())){
                Glide.with(this).load(groupBean.getGroupQrcode()).into(groupQrcodeImageView);
            }

            // With no notice object the notice text keeps its layout default. A notice with empty
            // content shows placeholder text instead.
            if(groupBean.getGroupNotice() != null){
                GroupBean.GroupNotice groupNotice = groupBean.getGroupNotice();
                groupNoticeContentTv.setText(groupNotice.getNoticeContent());
                if(TextUtils.isEmpty(groupNotice.getNoticeContent())){
                    groupNoticeContentTv.setText("\u6682\u65e0\u7fa4\u516c\u544a");
                }
            }

            // Type 0 shows its label and description. Type 3 shows another label and hides the
            // description. Any other type keeps the layout defaults.
            if(groupBean.getType() == 0 ){
                groupTypeDescLayout.setVisibility(View.VISIBLE);
                groupTypeTv.setText("\u5185\u90e8\u7fa4");
                groupTypeDescTv.setText("\u5185\u90e8\u7fa4\u4ec5\u9650\u5185\u90e8\u4eba\u5458\u8fdb\u5165\uff0c\u4eba\u5458\u79bb\u804c\u81ea\u52a8\u9000\u7fa4\uff0c\u5b89\u5168\u653e\u5fc3");
            }else if(groupBean.getType() == 3){
                groupTypeTv.setText("\u666e\u901a\u7fa4");
                groupTypeDescLayout.setVisibility(View.GONE);
            }
        }
        // Stored as "<targetId>_<true|false>". For example, "g1_true" splits into ["g1", "true"],
        // so index 1 gives "true" and the switch is selected. With no stored value the switch
        // keeps its layout state.
        final String conversation_Top = SPUtils.getInstance().getString("key_message_to_top"+targetId,"");
        if(!TextUtils.isEmpty(conversation_Top)){
            String[] split = conversation_Top.split("_");
            String topStr = split[1];
            if("true".equals(topStr)){
                //聊天置顶
                sc_stick.setSelected(true);
            }else{
                sc_stick.setSelected(false);
            }
        }
        sc_stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button flips right away. The new state is saved to SPUtils only in the
                // success callback. If the call fails, the button is turned back and an error is
                // shown.
                if(sc_stick.isSelected()){
                    sc_stick.setSelected(false);
                    // When unpinning succeeds, the value targetId + "_false" is written. The same
                    // format is read back at startup.
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.valueOf(chatType),targetId, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            LogUtils.printE(TAG, "onCheckedChanged","\u6d88\u606f\u53d6\u6d88\u7f6e\u9876");
                            SPUtils.getInstance().putString("key_message_to_top"+targetId,targetId+"_false");
                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // Puts the switch back to pinned, because the flip a few lines up
                            // happened before the call.
                            sc_stick.setSelected(true);
                            ToastUtils.show(getResources().getString(R.string.initerror));
                        }
                    });
                }else{
                    sc_stick.setSelected(true);
                    // Pinning stores targetId + "_true" on success; on error the switch is put
                    // back to unpinned.
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.valueOf(chatType),targetId, true, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            LogUtils.printE(TAG, "onCheckedChanged","\u6d88\u606f\u5df2\u7ecf\u7f6e\u9876");
                            SPUtils.getInstance().putString("key_message_to_top"+targetId,targetId+"_true");
                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            sc_stick.setSelected(false);
                            ToastUtils.show(getResources().getString(R.string.initerror));
                        }
                    });
                }
            }
        });
        // Same "<targetId>_<flag>" format as the pin value. Index 1 after splitting on "_" gives
        // the flag.
        final String message_noDisturb = SPUtils.getInstance().getString("key_message_no_disturbing"+targetId,"");

        if(!TextUtils.isEmpty(message_noDisturb)){
            String[] split = message_noDisturb.split("_");
            String noDistubStr = split[1];
            if("true".equals(noDistubStr)){
                //免打扰
                sc_noDisturbing.setSelected(true);
            }else{
                sc_noDisturbing.setSelected(false);
            }
        }
        sc_noDisturbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the switch off builds the status from value 1 and stores "_false".
                // Turning it on builds it from value 0 and stores "_true". In both cases the
                // switch flips first and is put back if either call fails.
                if(sc_noDisturbing.isSelected()){
                    sc_noDisturbing.setSelected(false);
                    // The current status is read first, and the new one is set only inside that
                    // success callback. The value that was read does not change which status is
                    // set.
                    RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.valueOf(chatType),
                            targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    int value = conversationNotificationStatus.getValue();
                                    Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.setValue(1);
                                    // The flag is saved only after the status is set. If reading
                                    // or setting the status fails, nothing is saved and the
                                    // button is turned back.
                                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.valueOf(chatType), targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                        @Override
                                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                            SPUtils.getInstance().putString("key_message_no_disturbing"+targetId,targetId+"_false");
                                            ToastUtils.show("\u5173\u95ed\u514d\u6253\u6270\u6210\u529f");
                                        }
                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            sc_noDisturbing.setSelected(true);
                                            ToastUtils.show("\u5173\u95ed\u514d\u6253\u6270\u5931\u8d25");
                                            //消息免打扰设置失败
                                        }
                                    });
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    sc_noDisturbing.setSelected(true);
                                    ToastUtils.show("\u5173\u95ed\u514d\u6253\u6270\u5931\u8d25");
                                }
                            });

                }else{
                    // Mirror of the branch above. The switch is selected at once, and on any
                    // failure it is set back to unselected with a failure toast.
                    sc_noDisturbing.setSelected(true);
                    SimpleDateFormat sdf = new SimpleDateFormat();
                    String formatStr = "HH:mm:ss";
                    sdf.applyPattern(formatStr);
                    RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.valueOf(chatType),
                            targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    int value = conversationNotificationStatus.getValue();
                                    Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.setValue(0);
                                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.valueOf(chatType), targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                        @Override
                                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                            SPUtils.getInstance().putString("key_message_no_disturbing"+targetId,targetId+"_true");
                                            ToastUtils.show("\u5f00\u542f\u514d\u6253\u6270\u6210\u529f");
                                        }
                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            sc_noDisturbing.setSelected(false);
                                            ToastUtils.show("\u5f00\u542f\u514d\u6253\u6270\u5931\u8d25");
                                        }
                                    });
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    sc_noDisturbing.setSelected(false);
                                    ToastUtils.show("\u5f00\u542f\u514d\u6253\u6270\u5931\u8d25");
                                }
                            });
                }
            }
        });
        // Restores the exit-notice switch from its shared key, defaulting to off. Each tap flips
        // it and stores the new state at once, with no server call.
        sc_quit.setSelected(SPUtils.getInstance().getBoolean("key_group_exit_notice",false));
        sc_quit.setOnClickListener(view -> {
            view.setSelected(!view.isSelected());
            boolean isSelected = view.isSelected();
            SPUtils.getInstance().putBoolean("key_group_exit_notice",isSelected);
        });
        // Parsed here, before the member query is sent, so the queryGroupUsers reply can read
        // masterAdd from it.
        String groupSettingStr = SPUtils.getInstance().getString("key_group_setting","");
        if(!TextUtils.isEmpty(groupSettingStr)){
            settingBean = JsonUtils.jsonToObjectForFastJson(groupSettingStr, GroupSettingBean.class);
        }
        // Creates the list and adapter before the query. Otherwise the reply handler would meet a
        // null list or adapter.
        initGroupMemberAdapter();
        queryFriendMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(JJApp.getInstance().getPersonaInfoBean() != null){
            String name = JJApp.getInstance().getPersonaInfoBean().getName();
            if(name == null){
                name = "";
            }
            tv_userName.setText(name);
            if(JJApp.getInstance().getPersonaInfoBean().getPhoto() != null){
                Glide.with(this).load(JJApp.getInstance().getPersonaInfoBean().getPhoto()).into(iv_headImage);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String msg){
        if (msg.equals("DELETE_GROUP_MEMBER")){
            if(groupMemberBeanList != null){
                groupMemberBeanList.clear();
            }
            if(memberGroupAdapter != null){
                memberGroupAdapter = null;
            }
            // initGroupMemberAdapter makes a new list and adapter whatever the old ones were. The
            // clear and the null assignment just before it only affect the old objects.
            initGroupMemberAdapter();
            queryFriendMessage();
        }else if (msg.equals("QUIT_GROUP")){
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        // Private chat reply. The current user and the other user are added to the member list
        // only if contains finds no equal entry, so a repeat reply adds no duplicates. The avatar
        // strip shows only the other user.
        if (responseEvent.type == ConfigUrl.Type.queryUser){
            switch (responseEvent.status){
                case ConfigUrl.Status.onSuccess://成功
                    if(responseEvent.success){
                       PersonaInfoBean personaInfoBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, PersonaInfoBean.class);
                        if(personaInfoBean != null){
                            if(!groupMemberBeanList.contains(JJApp.getInstance().getPersonaInfoBean())){
                                groupMemberBeanList.add(JJApp.getInstance().getPersonaInfoBean());
                            }
                            if(!groupMemberBeanList.contains(personaInfoBean)){
                                groupMemberBeanList.add(personaInfoBean);
                            }
                            List<PersonaInfoBean> themePersonaBeans = new ArrayList<>();
                            themePersonaBeans.add(personaInfoBean);
                            memberGroupAdapter.setDatas(themePersonaBeans);
                        }
                    }else{
                        ToastUtils.show(responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError://网络或服务器错误
                    ToastUtils.show(getResources().getString(R.string.initerror));
                    break;
            }
        }else if (responseEvent.type == ConfigUrl.Type.queryGroupUsers){
            switch (responseEvent.status){
                case ConfigUrl.Status.onSuccess://成功
                    if(responseEvent.success){
                        GroupUserDetailBean bean = JsonUtils.jsonToObjectForGson(responseEvent.body, GroupUserDetailBean.class);
                        if(bean != null && bean.getGroupUserDetailList() != null && bean.getGroupUserDetailList().size() > 0){
                            groupMemberBeanList.clear();
                            for (int i = 0; i < bean.getGroupUserDetailList().size(); i++) {
                                // Each member keeps only the name, id, photo and remarks of its
                                // user info. No other fields of the reply are copied.
                                PersonaInfoBean itemBean = new PersonaInfoBean();
                                itemBean.setName(bean.getGroupUserDetailList().get(i).getUserInfo().getName());
                                itemBean.setId(bean.getGroupUserDetailList().get(i).getUserInfo().getId());
                                itemBean.setPhoto(bean.getGroupUserDetailList().get(i).getUserInfo().getPhoto());
                                itemBean.setRemarks(bean.getGroupUserDetailList().get(i).getUserInfo().getRemarks());
                                groupMemberBeanList.add(itemBean);
                            }
                            this.isMaster = bean.isMaster();
                            this.isSalve = bean.isSalve();
                            if(this.isMaster || this.isSalve){
                                groupManagerLayout.setVisibility(View.VISIBLE);
                                iv_delGroupMember.setVisibility(View.VISIBLE);
                            }else{
                                groupManagerLayout.setVisibility(View.GONE);
                                iv_delGroupMember.setVisibility(View.GONE);
                            }
                            // Add button rule. With masterAdd equal to 1, only a master or salve
                            // sees it. With any other value, or with no saved setting, everyone
                            // sees it.
                            if(settingBean != null){
                                if(settingBean.getGroupSetting().getMasterAdd() == 1){//如果只有群主或管理员可以邀请好友
                                    if(this.isMaster || this.isSalve){
                                        iv_addGroupMember.setVisibility(View.VISIBLE);
                                    }else{
                                        iv_addGroupMember.setVisibility(View.GONE);
                                    }
                                }else{
                                    iv_addGroupMember.setVisibility(View.VISIBLE);
                                }

                            }else{
                                iv_addGroupMember.setVisibility(View.VISIBLE);
                            }
                        }
                        // Written even when the reply had no users. For example, a reply with 5
                        // users shows 5 followed by the suffix.
                        tv_groupMemberCount.setText(groupMemberBeanList.size()+"\u4eba");
                        memberGroupAdapter.setDatas(groupMemberBeanList);

                    }else{
                        ToastUtils.showShort(this,responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError://网络或服务器错误
                    ToastUtils.show(getResources().getString(R.string.initerror));
                    break;
            }
        }else if(responseEvent.type == ConfigUrl.Type.updateGroupsInfo ){
            switch (responseEvent.status){
                case ConfigUrl.Status.onSuccess://成功
                    ToastUtils.show(responseEvent.msg);
                    if(responseEvent.success){
                        UpdateGroupInfoBean groupInfoBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, UpdateGroupInfoBean.class);
                        if(groupInfoBean != null){
                            Group group = new Group(groupInfoBean.getId(), groupInfoBean.getGroupName(), null);
                            RongIM.setGroupInfoProvider(grounpId -> group, true);
                            RongIM.getInstance().refreshGroupInfoCache(group);
                            tv_groupName.setText(groupInfoBean.getGroupName());
                            Intent intent = new Intent();
                            intent.putExtra("updateGroupMessage", groupInfoBean.getGroupName());
                            // Result code 715 carries the new name under "updateGroupMessage" back
                            // to the screen that opened this one, which then closes.
                            setResult(715, intent);
                            finish();
                        }
                    }
                    break;
                case ConfigUrl.Status.onError://网络或服务器错误
                    ToastUtils.show(getResources().getString(R.string.initerror));
                    break;
            }
        }else if(ConfigUrl.Type.groupQuitUsers == responseEvent.type ){
            switch (responseEvent.status){
                case ConfigUrl.Status.onSuccess://成功
                    ToastUtils.show(responseEvent.msg);
                    if(responseEvent.success){
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                //成功从本地移除一条会话
                                LogUtils.printE(TAG, "removeConversation","\u4ece\u672c\u5730\u79fb\u9664\u4e00\u6761\u4f1a\u8bdd\uff1a"+targetId);
                                Intent intent = new Intent();
                                intent.putExtra("updateGroupMessage", "QUIT_GROUP");
                                setResult(715, intent);
                                finish();
                            }
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                ToastUtils.show("\u79fb\u9664\u4f1a\u8bdd\u5931\u8d25");
                            }
                        });
                    }
                    break;
                case ConfigUrl.Status.onError://网络或服务器错误
                    ToastUtils.show(getResources().getString(R.string.initerror));
                    break;
            }
        }else if(RANDOM_FLAG + ConfigUrl.Type.joinGroups == responseEvent.type ){
            switch (responseEvent.status){
                case ConfigUrl.Status.onSuccess://成功
                    if(responseEvent.success){
                        queryFriendMessage();
                    }else{
                        ToastUtils.show(responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError://网络或服务器错误
                    ToastUtils.show(getResources().getString(R.string.initerror));
                    break;
            }
        }
    }

    /**
     * Sends the member request that fits the chat type. A private chat looks up the other user by
     * targetId, which leads to a queryUser reply. A group chat asks for the group's members
     * together with the current user's id, which leads to a queryGroupUsers reply. Any other chat
     * type sends nothing.
     */
    private void queryFriendMessage() {
        if(TextUtils.isEmpty(chatType)){
            return;
        }
        if (Conversation.ConversationType.valueOf(chatType).equals(Conversation.ConversationType.PRIVATE)){
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("userId", targetId);
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user + ";JSESSIONID="+JJApp.getInstance().getJESSIONID(),this,paramsMap,ConfigUrl.Type.queryUser);
        }else if (Conversation.ConversationType.valueOf(chatType).equals(Conversation.ConversationType.GROUP)){
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("groupId", targetId);
            paramsMap.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.queryGroupUsers + ";JSESSIONID="+JJApp.getInstance().getJESSIONID(),this,paramsMap,ConfigUrl.Type.queryGroupUsers);
        }
    }
    /**
     * Random offset added to ConfigUrl.Type.joinGroups to tag join requests. It is 0 until
     * filterDatas first runs, so until then the join branch matches joinGroups itself.
     */
    private int RANDOM_FLAG;

    /**
     * Members shown in the strip. initGroupMemberAdapter replaces it with a new ArrayList. The
     * membership check, the member replies and the intents for the picker and QR code screen all
     * read this same list.
     */
    private List<PersonaInfoBean> groupMemberBeanList;
    private GroupSettingMemberHeadImageAdapter memberGroupAdapter;
    /**
     * Builds an empty member list and a new adapter, then attaches the adapter to the strip with a
     * horizontal layout. Any earlier list or adapter is dropped.
     */
    private void initGroupMemberAdapter() {
        groupMemberBeanList = new ArrayList<>();
        memberGroupAdapter = new GroupSettingMemberHeadImageAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRecycleView.setLayoutManager(manager);
        myRecycleView.setAdapter(memberGroupAdapter);
    }
    /**
     * Name field of the current rename dialog, read when OK is tapped.
     */
    private EditText inputEt;
    /**
     * Shows the rename dialog with the field prefilled and visible. A valid OK posts groupsId,
     * groupsName and currentUserId, and the updateGroupsInfo branch of onResponseEvent handles the
     * reply.
     */
    public void showTipDialog(String title) {
        tipDialog = new DialogHelper.CenterDialog(this, R.layout.dialog_center_confirm,new int[]{R.id.btn_cancel,R.id.btn_ok});
        tipDialog.show();
        dialogTitileTv = tipDialog.findViewById(R.id.textview_title_dialog);
        inputEt = tipDialog.findViewById(R.id.et_inputGroup);
        inputEt.setVisibility(View.VISIBLE);
        inputEt.setText(title);
        dialogTitileTv.setText("\u8bf7\u8f93\u5165\u7fa4\u7ec4\u540d\u79f0");
        tipDialog.setOnCenterItemClickListener(new DialogHelper.CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(DialogHelper.CenterDialog dialog, View view) {
                switch (view.getId()){
                    case R.id.btn_cancel://取消
                        dialog.dismiss();
                        break;
                    case R.id.btn_ok://确定
                        // Counts UTF-16 chars. A 10-char name is sent, while an 11-char name only
                        // gets a toast. Because of the return, the dialog stays open so the name
                        // can be edited.
                        if(inputEt.getText().toString().length() > 10){
                            ToastUtils.show("\u7fa4\u540d\u79f0\u4e0d\u80fd\u8d85\u8fc710\u4e2a\u5b57");
                            return;
                        }
                        HashMap<String,String> map = new HashMap<>();
                        map.put("groupsId", targetId);
                        map.put("groupsName", inputEt.getText().toString());
                        map.put("currentUserId",JJApp.getInstance().getPersonaInfoBean().getId());
                        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.updateGroupsInfo + ";JSESSIONID="+JJApp.getInstance().getJESSIONID(),getApplicationContext(),map,ConfigUrl.Type.updateGroupsInfo);
                        break;
                }
                // Reached after cancel and after a valid OK. The dialog closes before the server
                // replies.
                dialog.dismiss();
            }
        });
    }

    @Subscribe
    public void onGroupNoticeEvent(GroupNoticeEvent groupNoticeEvent){
        groupNoticeContentTv.setText(groupNoticeEvent.getBean().getNoticeContent());
        if(TextUtils.isEmpty(groupNoticeEvent.getBean().getNoticeContent())){
            groupNoticeContentTv.setText("\u6682\u65e0\u7fa4\u516c\u544a");
        }
        if(groupBean != null){
            groupBean.setGroupNotice(groupNoticeEvent.getBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGroupTransferMastEvent(GroupTransferMasterEvent groupTransferMasterEvent){
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGroupMemberAddEvent(GroupMemberAddEvent groupMemberAddEvent){
        if(groupMemberAddEvent != null && groupMemberAddEvent.getPersonaInfoBeans() != null){
            if(groupMemberAddEvent.getType() == 1){
                filterDatas(groupMemberAddEvent.getPersonaInfoBeans());
            }
        }
    }

    private void filterDatas(List<PersonaInfoBean> personaInfoBeans) {
        // Removes from the given list, which belongs to the event, anyone whose id is already in
        // the members. For example, members [A, B] and new users [B, C] leave [C].
        for (int i = 0; i < groupMemberBeanList.size(); i++) {
            Iterator<PersonaInfoBean> iterator = personaInfoBeans.iterator();
            while (iterator.hasNext()){
                if(iterator.next().getId().equals(groupMemberBeanList.get(i).getId())){
                    iterator.remove();
                }
            }
        }
        // When nothing is left after filtering, no request is sent.
        if(personaInfoBeans != null && personaInfoBeans.size() > 0){
            // The offset is 0 to 999, so the request type falls between 202 and 1201, skipping the
            // types 203, 420, 422 and 500. It is stored
            // in a field so the response handler can match it. A newer join overwrites it, and the
            // older response is then ignored.
            do {
                // A new Random picks the offset again while the resulting type would equal one of
                // the four other types that onResponseEvent handles.
                RANDOM_FLAG = new Random().nextInt(1000);
            } while (RANDOM_FLAG + ConfigUrl.Type.joinGroups == ConfigUrl.Type.queryGroupUsers || RANDOM_FLAG + ConfigUrl.Type.joinGroups == ConfigUrl.Type.updateGroupsInfo || RANDOM_FLAG + ConfigUrl.Type.joinGroups == ConfigUrl.Type.groupQuitUsers || RANDOM_FLAG + ConfigUrl.Type.joinGroups == ConfigUrl.Type.queryUser);
            HashMap<String,String> map = new HashMap<>();
            String totalIds = "";
            // Joins the ids with a trailing comma, and the substring then drops it. For example,
            // [C, D] gives "C,D," and then "C,D". The list cannot be empty here, so the string
            // always has a comma to cut.
            for (PersonaInfoBean personaInfoBean : personaInfoBeans) {
                totalIds += (personaInfoBean.getId() + ",");
            }
            map.put("userArray", totalIds.substring(0, totalIds.length() - 1));
            map.put("id", targetId);
            map.put("currentUserId",JJApp.getInstance().getPersonaInfoBean().getId());
            // Uses doPost, unlike the other requests here. The type passed is the offset type, so
            // only the join branch of onResponseEvent picks up the reply.
            OkGoManager.INSTANCE.doPost(HttpRequestUrl.joinGroups + ";JSESSIONID="+ JJApp.getInstance().getJESSIONID(),getApplicationContext(),map,RANDOM_FLAG + ConfigUrl.Type.joinGroups);
        }
    }
}

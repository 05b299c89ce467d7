/*
 * Shows the start of group-chat creation, with three actions: pick an existing group, or create an
 * ordinary or an internal group by opening the member picker. Both create actions go through
 * gotoAddGroupChatMember and differ only in the group type string, "3" or "0". An internal group
 * also needs the current user's profile to have a company.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.activity.AddGroupMemberActivity;
import com.belvanex.cloud.ui.contacts.activity.MyGroupActivity;
import com.belvanex.cloud.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupChatCreateActivity extends BaseActivity {

    public static final String TAG = "GroupChatCreateActivity";


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat_create;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.select_group_chat)
    public void selectGroupChat(){
        //选择群聊
        Intent intent = new Intent(this,MyGroupActivity.class);
        intent.putExtra("joinGroup",true);
        startActivity(intent);
    }


    @OnClick(R.id.create_ordinary_group)
    public void createOrdinaryGroup(){
        //创建普通群
        gotoAddGroupChatMember("3");
    }

    @OnClick(R.id.create_internal_group)
    public void createInternalGroup(){
        //创建内部群
        if(JJApp.getInstance().getPersonaInfoBean().getCompany() == null){
            ToastUtils.showShort(this,"您还没有加入公司");
            return;
        }
        gotoAddGroupChatMember("0");
    }


    private void gotoAddGroupChatMember(String groupType){
        // The member list starts with the current user's own profile, which is sent to the picker
        // as a serializable list under GroupMemberList.
        List<PersonaInfoBean> mList = new ArrayList<>();
        mList.add(JJApp.getInstance().getPersonaInfoBean());
        Intent addIntent = new Intent(this,AddGroupMemberActivity.class);
        addIntent.putExtra("groupType",groupType);
        // This activity's TAG goes out as className, along with chatType GROUP and isGroupChat
        // true, so the picker gets the launching screen's name and the conversation kind.
        addIntent.putExtra("className", GroupChatCreateActivity.TAG);
        addIntent.putExtra("chatType","GROUP");
        addIntent.putExtra("isGroupChat",true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupMemberList", (Serializable) mList);
        addIntent.putExtras(bundle);
        // The picker is started for a result with REQUEST_CREATE_GROUP, so the reply comes back
        // through onActivityResult with that request code.
        startActivityForResult(addIntent,ConfigUrl.RequestCode.REQUEST_CREATE_GROUP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

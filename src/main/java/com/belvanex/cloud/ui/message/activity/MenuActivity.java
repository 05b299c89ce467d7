/*
 * Shows the "add" menu, whose rows start a QR scan, open the outside-contacts page or open the
 * group-member picker. Each onResume clears the app-wide selected members and then re-reads the
 * cached permission JSON; the add-outside-friends row is made visible when an entry with menu id
 * "100" and function id "3" exists. A click on that row runs the same check again and hides the
 * row with a toast when the check fails. A successful scan is sent as a friend request through
 * OkGoManager, and its ResponseEvent comes back to onResponseEvent through the event bus.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.CaptureNewActivity;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.activity.AddGroupMemberActivity;
import com.belvanex.cloud.ui.contacts.activity.OutSideContactsActivity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.ll_addOutsideFriends)
    LinearLayout ll_addOutsideFriends;
    private List<PersonaInfoBean> groupMemberList;
    /**
     * Request code for the scanner; onActivityResult only handles results whose requestCode equals
     * this value.
     */
    private static final int RESULT_CODE=0;
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // tvTitle is used on the next line, so the binding has to come first or the field would
        // still be null.
        ButterKnife.bind(this);
        tvTitle.setText("添加");

    }

    @Override
    public boolean useEventBus() {
        // Returns true because onResponseEvent is a @Subscribe handler for the responses to
        // requests sent by addFriend.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_menu;
    }

    @OnClick(R.id.btn_close)
    void closeMenu(){
        finish();
    }
    @OnClick(R.id.back)
    void closePage(){
        finish();
    }

    @OnClick(R.id.ll_scan)
    void scan(){
        // Storage read/write and camera are requested together. The scanner starts only when
        // onGranted reports all of them granted, so a partial grant does nothing here, and no
        // denial callback is overridden.
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE,  Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_explain_camera)))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent=new Intent(MenuActivity.this, CaptureNewActivity.class);
                            startActivityForResult(intent, RESULT_CODE);
                        }
                    }
                });
    }
    @OnClick(R.id.ll_addOutsideFriends)
    void addOutsideFriends(){
        // The cached permission list is checked again at click time instead of trusting the row's
        // visibility from onResume. When the check fails, the row is hidden and a long toast says
        // the outside-friend permission is gone.
        boolean permision=permisionCtrolCheck();
        if (!permision){
            ll_addOutsideFriends.setVisibility(View.GONE);
            ToastUtils.showLong(getBaseContext(),"您的添加外部朋友的权限已经没有了!");
            return;
        }
        startActivity(new Intent(MenuActivity.this, OutSideContactsActivity.class));
    }

    @OnClick(R.id.ll_addGroupChat)
    void addGroupChat(){
        // A fresh list is built on every click, with the current user as its only entry, so the
        // member picker starts with the user already included.
        groupMemberList=new ArrayList<>();
        //获取自己的信息
        PersonaInfoBean mainPersonaInfoBean=JJApp.getInstance().getPersonaInfoBean();
        groupMemberList.add(mainPersonaInfoBean);
        Intent groupChatIntent = new Intent();
//        组聊类型默认为私聊
        groupChatIntent.putExtra("chatType", "PRIVATE");
        groupChatIntent.putExtra("Target_Id", "");
        groupChatIntent.putExtra("title", "");
        //组聊标记
        groupChatIntent.putExtra("isGroupChat", true);
        groupChatIntent.putExtra("className", "MenuActivity");
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the cast succeeds. Marshalling the Bundle also needs the
        // PersonaInfoBean entries to be serializable.
        bundle.putSerializable("GroupMemberList", (Serializable) groupMemberList);
        groupChatIntent.putExtras(bundle);
        groupChatIntent.setClass(this, AddGroupMemberActivity.class);
        this.startActivity(groupChatIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing runs before the permission check on every resume, including a return from the
        // member picker, so earlier selections do not carry into a new pick.
        clearAddMembers();
        permisionCtrol();
    }

    /**
     * Parses the JSON stored under "permisionJson" (default empty string) and stops at the first
     * non-null entry with menuId "100" and functionId "3", making the outside-friends row visible.
     * It only ever sets VISIBLE; a null list or no match leaves the row as the layout or an
     * earlier click left it.
     */
    private void permisionCtrol(){
        List<PermisionsBean> list=JsonUtils.jsonToListForFastJson(SPUtils.getInstance().getString("permisionJson",""), PermisionsBean.class);
        if (list==null){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PermisionsBean bean=list.get(i);
            if (bean==null){
                continue;
            }
            if (bean.getMenuId().equals("100")){
                if (bean.getFunctionId().equals("3")){
                    LogUtils.printE("permission","permission","存在添加外部联系人的权限");
                    ll_addOutsideFriends.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

    /**
     * Runs the same scan as permisionCtrol but returns the outcome: true at the first match, which
     * also shows the row, and false for a null list or no match. Example: [{menuId "100",
     * functionId "2"}, {menuId "100", functionId "3"}] returns true at the second entry.
     */
    private boolean permisionCtrolCheck(){
        List<PermisionsBean> list=JsonUtils.jsonToListForFastJson(SPUtils.getInstance().getString("permisionJson",""), PermisionsBean.class);
        if (list==null){
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            PermisionsBean bean=list.get(i);
            if (bean==null){
                continue;
            }
            if (bean.getMenuId().equals("100")){
                if (bean.getFunctionId().equals("3")){
                    LogUtils.printE("permission","permission","存在添加外部联系人的权限");
                    ll_addOutsideFriends.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 清空已选择的联系人
     */
    private void clearAddMembers(){
        JJApp.getInstance().clearAllSwitchMember();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results that carry data are handled, so a cancelled scan with null data is
        // ignored. result_type 1 passes result_string to addFriend as the phone number,
        // result_type 2 shows a decode-failure toast, and any other value is ignored.
        if (requestCode==RESULT_CODE&&data!=null){
            Bundle bundle =data.getExtras();
            if(bundle == null){
                return;
            }
            if(bundle.getInt("result_type") == 1){
                String result = bundle.getString("result_string");
                addFriend(result);
            }else if(bundle.getInt("result_type") == 2){
                ToastUtils.showShort(this, "解析二维码失败");
            }
        }
    }

    /**
     *添加好友的方法
     * @param phone
     */
    private void addFriend(String phone){
        // The body carries the scanned mobile, requestStatus 1, the current user's id as
        // userInfoId and isAgree "1".
        HashMap<String,Object> map=new HashMap<>();
        map.put("mobile", phone);
        map.put("requestStatus", 1);
        map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("isAgree", "1");
        // The session id is appended as ";JSESSIONID=" after the "/2" path segment. The request is
        // tagged requestFriends so that onResponseEvent can pick out its reply.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.requestFriends+"/2"+";JSESSIONID="+ JJApp.getInstance().getJESSIONID(),MenuActivity.this,map,ConfigUrl.Type.requestFriends);
    }

    /**
     * APP添加手机联系人接口
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events of other types are ignored. Success shows the server's msg, and error shows the
        // connection_error string.
        if (event.type==ConfigUrl.Type.requestFriends){
            switch (event.status){
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(this,event.msg);
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this,getResources().getString(R.string.connection_error));
                    break;
                default:break;
            }
        }
    }

}

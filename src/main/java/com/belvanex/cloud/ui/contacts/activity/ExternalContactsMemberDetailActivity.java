/*
 * Shows the details of one external contact. initData reads the contact id, the edit-permission
 * flag and the tab type from the intent, then posts a detail request. Its reply arrives on the
 * event bus, is parsed into bean, and setExterDatas fills the views from it. The edit, add-friend,
 * business-records, chat and call actions all use that loaded bean, and calling also posts a call
 * record. Replies are told apart by their type code: a random per-instance code for the detail,
 * 444 for the call record and ConfigUrl.Type.requestFriends for the friend request. String events
 * either close the screen or clear the tags and reload.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.external.ExternalMemberDetailBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.view.circleimage.CircularImage;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 外部联系人的员工信息
 */

public class ExternalContactsMemberDetailActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;   // 姓名 的资料

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_companyName)
    TextView tvCompanyName;

    @BindView(R.id.tv_nameTitle)
    TextView tvNameDesc;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_mail)
    TextView tv_mail;

    @BindView(R.id.tv_primary)
    TextView tv_primary;

    @BindView(R.id.tv_share_area)
    TextView tv_share_area;
    @BindView(R.id.tvEdit)
    TextView tvEdit;

    @BindView(R.id.lv_values)
    LabelsView labelsView;

    @BindView(R.id.tv_log_list)
    TextView tv_log_list;

    @BindView(R.id.tv_address)
    TextView tv_Address;

    @BindView(R.id.iv_head_image)
    CircularImage iv_headImage;

    /* ************************************** 成员变量  ****************************************** */
    private int RANDOM_FLAG;
    /**
     * Contact id from the intent. It is sent as ofId in the detail and call-record requests, used
     * as the chat target, and compared with the current user's id.
     */
    private String mExternalId;
    private LoadingView mLoadingView;
    /**
     * Not read here, only handed on to the edit screen.
     */
    private String tabType;
    /**
     * Intent key under which callers pass the contact id.
     */
    public static final String TRANS_EXTERNAL_ID = "TRANS_EXTERNAL_ID";
    /**
     * Tag names shown in labelsView. setExterDatas only appends to it, so it must be cleared
     * before any reload or the tags would repeat.
     */
    private ArrayList<String> mLabels = new ArrayList<>();
    /**
     * Tag list of the last parsed bean, kept after setExterDatas copies its names into mLabels.
     */
    List<ExternalMemberDetailBean.OfTagListBean> ofTagLists;
    /* 是否没有编辑和删除权限 */
    private boolean mIsNoEditAndDelPermission = false;
    /**
     * Intent key for a boolean; true hides the edit button in initViews.
     */
    public static final String TRANS_EXTERNAL_IS_NO_EDIT_PERMISSION = "TRANS_EXTERNAL_IS_NO_EDIT_PERMISSION";

    /* ************************************** 点击事件  ****************************************** */
    @OnClick(R.id.tvEdit)
    void edit(){
        // Passes the last parsed detail. Until the first detail response has been parsed, bean is
        // null and the tap does nothing.
        if (bean == null) return;
        // Opens the editor in mode "2" with the loaded bean as an extra, so the bean type must be
        // Serializable or Parcelable, and passes tabType through unchanged.
        Intent intent = new Intent(ExternalContactsMemberDetailActivity.this, EditExternalContactsActivity.class);
        intent.putExtra("editType","2");
        intent.putExtra("TRANS_EXTERNAL_PEO",bean);
        intent.putExtra("tabType",tabType);
        startActivity(intent);
    }
    @OnClick(R.id.tv_addFriend)
    void addFriend(){
        // toAddFriend reads bean's mobile, so the confirm dialog is only offered once the detail
        // has loaded.
        if (bean == null) return;
        showDelAlertDialog();
    }

  private void showDelAlertDialog(){
        final View dialogView = View.inflate(getBaseContext(), R.layout.alert_dialog_content, null);
      final AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setView(dialogView);
      final AlertDialog dialog = builder.create();
      // 得到对话框界面控件对象
      dialog.show();
      TextView tvDialogContent = dialogView.findViewById(R.id.tv_dialog_content);
      TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvConfim = dialogView.findViewById(R.id.tv_confim);
        tvDialogContent.setText("是否添加该联系人为好友?");
        tvConfim.setText("确定");
      // 取消 确定按钮
      tvCancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              dialog.dismiss();
          }
      });
      tvConfim.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
               // Posts the friend request and then closes the dialog; the reply is handled in the
               // requestFriends branch of onResponseEvent.
               toAddFriend();
              dialog.dismiss();
          }
      });
    }

    private void toAddFriend(){
          // Request body: the contact's mobile, requestStatus 1, the current user's id as
          // userInfoId, and isAgree "1".
          HashMap<String,Object> params = new HashMap<>();
          params.put("mobile",bean.getMobile());
          params.put("requestStatus",1);
          params.put("userInfoId",JJApp.getInstance().getPersonaInfoBean().getId());
          params.put("isAgree","1");
          // The session id is appended to the URL as a ";JSESSIONID=" path parameter after "/1",
          // and the reply comes back tagged with ConfigUrl.Type.requestFriends.
          OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.requestFriends+"/1;JSESSIONID="+ JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.requestFriends);
    }

    @OnClick(R.id.ll_office_rows)
    void OfficeRows(){
        // Hands the current bean to the business-records screen under the key
        // TRANS_BUSSINESS_RECORDS.
        Intent intent = new Intent(ExternalContactsMemberDetailActivity.this,BussinessRecordsActivity.class);
        intent.putExtra("TRANS_BUSSINESS_RECORDS",bean);
        startActivity(intent);
    }

    @OnClick(R.id.ll_send_message)
    void sendMessage(){
        if (bean == null) return;
        // The self-chat check only runs when a login bean exists; it compares the contact id with
        // the current user's id.
        if (JJApp.getInstance().getLoginSuccessBean() != null &&
                mExternalId.equals(JJApp.getInstance().getPersonaInfoBean().getId())){
            ToastUtils.showShort(ExternalContactsMemberDetailActivity.this,"自己无法给自己发送消息");
            return;
        }
        // Opens a private chat that uses the contact id as the target and the contact name as the
        // title.
        RongIM.getInstance().startPrivateChat(this,mExternalId,bean.getName());
    }

    @OnClick(R.id.ll_call)
    void call(){
        if (bean == null) return;
        // Asks for CALL_PHONE through the interceptor. Only when every requested permission is
        // granted does it post the call record and then dial, and the dialer does not wait for the
        // post to finish. Nothing in this callback runs on denial.
        XXPermissions.with(this)
                .permission(Manifest.permission.CALL_PHONE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_denied_camera)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all){
                            savePhoneRecordsToService();
                            AppUtils.callDial(ExternalContactsMemberDetailActivity.this,bean.getMobile());
                        }
                    }
                });
    }
    @OnClick(R.id.tvBack)
    void back(){
        finish();
    }
    private void savePhoneRecordsToService(){
        // 444 must equal the constant declared again in onResponseEvent, or the reply to this post
        // is not recognised.
        final   int SAVE_PHONE_RECORDS_FLAG = 444;
        HashMap<String,Object> params = new HashMap<>();
        // Without a company the call record is not posted, so no 444 event follows.
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null){
            params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            params.put("ofId",mExternalId);
            params.put("handlerId",JJApp.getInstance().getPersonaInfoBean().getId());
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.bussinessRecords, this, params, SAVE_PHONE_RECORDS_FLAG);
        }
    }
    @Override
    public void initData(Bundle bundle) {
         // nextInt(1000) gives 0 to 999. The value tags this instance's detail request so its
         // reply can be matched on the shared bus, and it must be set before requestExternals
         // reads it.
         RANDOM_FLAG = new Random().nextInt(1000);
        // The loading view is created only once per activity instance.
        if (mLoadingView == null){
            mLoadingView = new LoadingView(this);
        }
        // initViews has to run first, because it sets mExternalId from the intent and
        // requestExternals sends it.
        initViews();
        requestExternals();
    }

    /* 加载网络数据 */
    private void requestExternals() {
        // The request's type equals RANDOM_FLAG, which is how onResponseEvent picks out its reply.
        final int GET_EXTERNAL_FLAG = RANDOM_FLAG;
        HashMap<String,Object> params = new HashMap<>();
        // If the user has no company, nothing is posted, so no loading animation starts and the
        // fields keep their layout defaults.
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null){
            params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            params.put("ofId",mExternalId);
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getOutfriendsById, this, params, GET_EXTERNAL_FLAG);
        }
    }

    /* 初始化组件 */
    private void initViews() {
        tvEdit.setText("编辑");
        tvEdit.getPaint().setFakeBoldText(true);
         tvTitle.getPaint().setFakeBoldText(true);
        Intent intent = getIntent();
        if (intent != null){
            // A missing extra leaves mExternalId null.
            mExternalId = intent.getStringExtra(TRANS_EXTERNAL_ID);
            mIsNoEditAndDelPermission = intent.getBooleanExtra(TRANS_EXTERNAL_IS_NO_EDIT_PERMISSION,false);
            tabType = intent.getStringExtra("tabType");
        }
        // INVISIBLE keeps the button's space in the title bar while hiding it.
        if (mIsNoEditAndDelPermission){
            tvEdit.setVisibility(View.INVISIBLE);
        }
    }

   /**
    * Last parsed detail; it is replaced on each successful reload.
    */
   ExternalMemberDetailBean bean ;
    // 事件处理
    @Override
    public boolean useEventBus() {
        // Registers the activity on the event bus, which both onResponseEvent overloads need.
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent){
        // Compared against the same RANDOM_FLAG used when the detail request was posted.
        final int GET_EXTERNAL_FLAG = RANDOM_FLAG;

        final   int SAVE_PHONE_RECORDS_FLAG = 444;
        if (responseEvent.type == GET_EXTERNAL_FLAG){
            switch (responseEvent.status){
                case ConfigUrl.Status.onStart:
                    // The start and stop helpers check isShowing, so repeated status events do not
                    // stack or double-stop the animation.
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (responseEvent.success){
                        if (responseEvent.body != null){
                             // The body is parsed with fastjson; the title becomes the name plus
                             // "的资料", for example "Li" gives "Li的资料".
                             bean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, ExternalMemberDetailBean.class);
                            tvTitle.setText(bean.getName()+"的资料");
                            setExterDatas(bean);
                        }
                    }else {
                        // A reply that arrives but reports failure shows the server's message.
                        ToastUtils.showLong(getBaseContext(), responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.network_timeout_hint));
                    loadingViewStopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        }else if (responseEvent.type == ConfigUrl.Type.requestFriends){
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    // The server message is shown whatever the success flag says.
                    ToastUtils.showShort(getBaseContext(),responseEvent.msg);
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.network_timeout_hint));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        }else if (responseEvent.type == SAVE_PHONE_RECORDS_FLAG){
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    LogUtils.printE("save_phone_records","save_phone_records",responseEvent.msg);
                    if (responseEvent.success){
                        // call() has already opened the dialer, so a successful save opens
                        // nothing more.
                    }else {
                        ToastUtils.showLong(getBaseContext(), responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.network_timeout_hint));
                    break;
            }
        }
    }
    /**
     * 启动拨号页面
     */
    private void startCallPhone(){
        XXPermissions.with(this)
                .permission(Manifest.permission.CALL_PHONE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_denied_camera)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all){
                            AppUtils.callDial(ExternalContactsMemberDetailActivity.this,bean.getMobile());
                        }
                    }
                });
    }

    @Override
    public void loadingViewStartAnimation() {
        // Only starts when the view exists and is not already showing.
        if (this.mLoadingView != null && !this.mLoadingView.isShowing()) {
            this.mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        // Only stops when the view exists and is currently showing.
        if (this.mLoadingView != null && this.mLoadingView.isShowing()) {
            this.mLoadingView.stopAnimation();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_detail;
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String updateType){
        if (updateType.equals("DELETE_EXTERNAL_LIST")) {
            finish();
        } else  if (updateType.equals("UPDATE_EXTERNAL_LIST")){
            // Cleared before the reload because setExterDatas appends the new tags.
            mLabels.clear();
            requestExternals();
        }
    }

    /**
     * Copies the bean into the views; a null bean leaves them unchanged.
     */
    private void setExterDatas(ExternalMemberDetailBean bean) {
        if (bean == null){
            return;
        }
        tvName.setText(bean.getName());
        tvCompanyName.setText(bean.getCompanyName());
        List<?> ofLogList = bean.getOfLogList();
        if (ofLogList != null){
            // For example, a list of 3 entries gives "3条记录"; a null list leaves the text as it
            // was.
            String number = ofLogList.size()+"条记录";
            tv_log_list.setText(number);
        }
        ofTagLists = bean.getOfTagList();
        if (ofTagLists != null){
            for (int i = 0; i < ofTagLists.size(); i++) {
                ExternalMemberDetailBean.OfTagListBean tagListBean = ofTagLists.get(i);
                mLabels.add(tagListBean.getName());
            }
        }
        labelsView.setLabels(mLabels);
        tvNameDesc.setText(bean.getName());
        tvPhone.setText(bean.getMobile());
        tvPosition.setText(bean.getPositionName());
        tv_mail.setText(bean.getEmail());
        tv_primary.setText(bean.getPrincipalName());
        tv_Address.setText(bean.getAddress());
        // The avatar is only loaded for a non-empty URL; otherwise the layout's image stays.
        if (!TextUtils.isEmpty(bean.getHeadSculpture())){
            Glide.with(getBaseContext()).load(bean.getHeadSculpture()).into(iv_headImage);
        }
        String shareScopeCount = bean.getShareScopeCount();
        // An empty share count leaves tv_share_area untouched; all other fields are already filled
        // by this point.
        if (TextUtils.isEmpty(shareScopeCount)){
            return;
        }
        // 格式为 "userIdCount:N_orgIdCount:M"
        String[] split = shareScopeCount.split("_");
        // Any other part count, for example a string with no "_", skips the share text entirely.
        if (split.length == 2){
            String userCount = split[0];
            String orgCount = split[1];
            int orgIdCount;
            int userIdCount;
            // A bare "userIdCount:" counts as 0. Otherwise the text after the first colon is
            // parsed, so "userIdCount:3" gives 3 and non-numeric text throws
            // NumberFormatException.
            if (userCount.trim().equals("userIdCount:")){
                userIdCount = 0;
            }else {
                userIdCount = Integer.parseInt(userCount.substring(userCount.indexOf(":") + 1,userCount.length()));
            }
            if (orgCount.trim().equals("orgIdCount:")){
                orgIdCount = 0;
            }else {
                orgIdCount = Integer.parseInt(orgCount.substring(orgCount.indexOf(":") + 1,orgCount.length()));
            }
            String shareText = "共享给";
            // Zero counts are left out. "userIdCount:3_orgIdCount:2" gives "共享给3个同事,2个部门", and
            // user 0 with org 2 gives "共享给2个部门".
            if (userIdCount != 0){
                shareText += userIdCount+"个同事,";
            }
            if (orgIdCount != 0){
                shareText += orgIdCount+"个部门";
            }
            // When both counts are 0 the text stays "共享给", and the label keeps its previous
            // content.
            if (!shareText.equals("共享给")){
                tv_share_area.setText(shareText);
            }
        }
    }
}

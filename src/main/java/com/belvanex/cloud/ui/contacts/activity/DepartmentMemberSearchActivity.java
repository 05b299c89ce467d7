/*
 * Lets the user search company members by keyword and then acts on the member they tap. Each edit
 * of the search box posts a search request through OkGoManager. The reply comes back as a
 * ResponseEvent on the EventBus, and it fills the shared member list only if its keyWords still
 * match the box. A tap runs one branch of onMemberClick, chosen by state that initTransData read
 * from the intent: confirm and forward the pending RongMessageHelper content, send it directly,
 * send a rich share message, send a visiting card, or open the member's detail page. initData's
 * order matters, because the text listener from initEvent clears the list that initAdapter
 * creates.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.message.CustomVisitingCardMessage;
import com.belvanex.cloud.models.share.TaskShareBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentMemberAdapter;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.ui.share.ShareModel;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepartmentMemberSearchActivity extends BaseActivity {

    @BindView(R.id.member_recyclerview)
    RecyclerView member_recyclerview;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_noData_member)
    ImageView iv_noData_member;

    private DepartmentMemberAdapter departmentMemberAdapter;
    /**
     * The same list object is handed to the adapter and indexed by item clicks, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<DepartmentMessageBean.UserListBean> departmentMemberList;
    private DepartmentMessageBean departmentMessageBean;
    /**
     * Sent as functionId, and only for "user" searches; initTransData turns a missing value or the
     * text "null" into "".
     */
    private String type = "";
    /**
     * Sent as searchType in every request; defaults to "user" unless the intent carries a
     * searchType extra.
     */
    private String searchType = "user";
    private boolean isVisitingCard = false;
    public LoadingView mLoadingView;
    private static final String TAG = DepartmentMemberSearchActivity.class.getSimpleName();
    private ShareModel shareModel;
    /**
     * Compared, after trimming, with "SEND_TO_CONTACTS" in onMemberClick and with "isTaskShare" in
     * SendMessages.
     */
    private String shareType = "";
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 关闭当前页面
     */
    @OnClick(R.id.btn_finishCurrentView)
    void finishCurrentView(){
        // Posts the plain string "updateMembers" to EventBus subscribers before closing.
        EventBus.getDefault().post("updateMembers");
        finish();
    }

    /**
     * Sends one search request for the trimmed box text. A blank or whitespace-only box shows a
     * toast and sends nothing. Missing company or user info is sent as "" rather than stopping the
     * request.
     */
    private void searchContacts() {
        String key = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showShort(this, "请先输入搜索词");
            return;
        }
        String companyId = "";
        if (JJApp.getInstance().getCompanyMessageBean()!=null && JJApp.getInstance().getCompanyMessageBean().getCompany()!=null){
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }

        HashMap<String,Object> objectHashMap = new HashMap<>();
        objectHashMap.put("companyId",companyId);
        objectHashMap.put("searchType",searchType);
        objectHashMap.put("keyWords",key);
        objectHashMap.put("userInfoId",userId);
        // Example: searchType "user" with type "" sends five keys, including functionId ""; any
        // other searchType sends only the first four.
        if(searchType.equals("user")){
            objectHashMap.put("functionId",type);
        }

        // The session id is appended to the URL as a ";JSESSIONID=" path parameter.
        String requestUrl = HttpRequestUrl.searchOfficeUserPosition + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID();
        // The reply is not returned here; it arrives later as a ResponseEvent tagged
        // searchOfficeUserPosition and is handled by onResponseEvent.
        OkGoManager.INSTANCE.doPostV2(requestUrl, this, objectHashMap, ConfigUrl.Type.searchOfficeUserPosition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_department_member_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        initTransData();
        initAdapter();
        initEvent();
    }

    private void initTransData() {
        Intent intent = getIntent();
        if (intent != null){
            // The check keeps the default "user" when the extra is absent.
            if (intent.getStringExtra("searchType") != null) {
                searchType = intent.getStringExtra("searchType");
            }
            type = intent.getStringExtra("type");
            // Example: an intent carrying type "null" (the text) ends with type "", so functionId
            // is sent empty.
            if(TextUtils.isEmpty(type) || "null".equals(type)){
                type = "";
            }
            // Stays null when the extra is absent, and then the rich-share branch of onMemberClick
            // is skipped.
            shareModel = (ShareModel) intent.getSerializableExtra("share_common_data");
            shareType = intent.getStringExtra("");
            isVisitingCard = intent.getBooleanExtra("isVisitingCard", false);
        }
    }

    private void initAdapter() {
        departmentMemberList = new ArrayList<>();
        departmentMemberAdapter = new DepartmentMemberAdapter(this, departmentMemberList);
        member_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is disabled, so the list's scrolling is not passed to a scrolling
        // parent.
        member_recyclerview.setNestedScrollingEnabled(false);
        member_recyclerview.setAdapter(departmentMemberAdapter);
        departmentMemberAdapter.setOnItemClickListener(new DepartmentMemberAdapter.OnItemClickListener()  {
            @Override
            public void itemClick(int position) {
                // The position indexes departmentMemberList, the list the adapter shows.
                onMemberClick(departmentMemberList.get(position));
            }
        });
    }

    private void initViews() {
        //默认定位到搜索框
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        // Focus is requested so the search box is active as soon as the page opens.
        et_search.requestFocus();
        mLoadingView = new LoadingView(this);
    }

    private void initEvent() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every keystroke, so typing "ab" sends a request for "a" and then
                // one for "ab". Emptying the box hides the list and the no-data image and empties
                // the list without sending a request.
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    member_recyclerview.setVisibility(View.GONE);
                    departmentMemberList.clear();
                    iv_noData_member.setVisibility(View.GONE);
                } else {
                    searchContacts();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Runs on the main thread because it changes views. Status 2 updates the list only when
     * success is set, a body exists and the reply's keyWords is the box's current text, so late
     * replies to older keystrokes are dropped. Status 3 shows an error toast, and other statuses
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
     public void onResponseEvent(ResponseEvent responseEvent) {
        if (responseEvent.type == ConfigUrl.Type.searchOfficeUserPosition) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    // The keyWords sent by searchContacts were trimmed, so they equal the box's
                    // current trimmed text only when the reply belongs to the latest query.
                    if (responseEvent.success && responseEvent.body != null && et_search.getText().toString().trim().equals(responseEvent.params.get("keyWords"))) {
                        // The body is parsed with fastjson into DepartmentMessageBean.
                        departmentMessageBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, DepartmentMessageBean.class);
                        setDepartmentMembers(departmentMessageBean);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.request_failed));
                    break;
            }
        }
    }

    /**
     * A non-empty user list replaces the shown members and reveals the list. A null or empty list
     * shows the no-data image and hides the list, leaving the old entries in departmentMemberList.
     */
    private void setDepartmentMembers(DepartmentMessageBean messages) {
        List<DepartmentMessageBean.UserListBean> userListBean = messages.getUserList();
        if (userListBean != null && userListBean.size() > 0) {
            iv_noData_member.setVisibility(View.GONE);
            member_recyclerview.setVisibility(View.VISIBLE);
            departmentMemberList.clear();
            departmentMemberList.addAll(userListBean);
            departmentMemberAdapter.setDepartmentMemberList(departmentMemberList);
        } else {
            iv_noData_member.setVisibility(View.VISIBLE);
            member_recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * The branches are tried in a fixed order, and only the first that matches runs:
     * SEND_TO_CONTACTS confirmation, pending message content, shareModel, visiting card, and
     * finally the detail page. A null bean does nothing.
     */
    private void onMemberClick(DepartmentMessageBean.UserListBean bean) {
        if(bean == null){
            return;
        }
        String userId = bean.getId();
        String userName = bean.getName();
        if (!TextUtils.isEmpty(shareType) && shareType.trim().equals("SEND_TO_CONTACTS")) {
            showAlertDialog(userId, 1, userName);
        } else {
            // messageContent is a static pending message on RongMessageHelper. Clearing it on
            // success keeps it from being sent again from another page.
            if (RongMessageHelper.messageContent != null) {
                RongMessageHelper.sendFileMessage(userId, Conversation.ConversationType.PRIVATE, RongMessageHelper.messageContent, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                                LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");
                            }

                            @Override
                            public void onSuccess(Message message) {
                                LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");
                                RongMessageHelper.messageContent = null;
                                ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                                // The result is set before finish, so the caller receives
                                // RESULT_OK.
                                DepartmentMemberSearchActivity.this.setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                // On failure the pending content and this page are kept, so the
                                // user can tap a member again.
                                LogUtils.printE(TAG, "ISendMessageCallback", "发送失败");
                            }
                        }
                );
            } else if (shareModel != null) {
                SendMessages(userId);
            } else if (isVisitingCard) {
                sendVisitingCardMessage(bean);
            } else {
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                String parentDepartmentId = "";
                if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
                    parentDepartmentId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
                }
                // parentDepartmentId is filled with the company id, or "" when no company info is
                // loaded.
                intent.putExtra("parentDepartmentId", parentDepartmentId);
                intent.setClass(getBaseContext(), DepartmentMemberDetailActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows a confirmation dialog titled with the member's name. Cancel only dismisses it, while
     * confirm dismisses it and sends the pending content to that member.
     */
    private  void showAlertDialog(String id,int flag,String name){

        View view = View.inflate(getBaseContext(), R.layout.dialog_send_confirm,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // The dialog's view is already inflated, so its child views can be looked up after show.
        dialog.show();
        TextView sendTitle = view.findViewById(R.id.sendTitle);
        TextView sendCancel = view.findViewById(R.id.sendCancel);
        TextView sendEnter = view.findViewById(R.id.sendEnter);
        String middleStr = "是否分享给:";
        sendTitle.setText(middleStr + name);

        sendCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sendEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Passing 1 makes sendFileMsg use a PRIVATE conversation.
                sendFileMsg(id,1);
            }
        });

    }

    /**
     * A flag of 0 sends to a GROUP conversation; any other value sends to PRIVATE. On success it
     * clears the pending content, posts a SEND_TO_CONTACTS TaskShareBean for the user and closes
     * this page. On failure it only shows a toast.
     */
    private void sendFileMsg(String user, int flag){
        RongMessageHelper.sendFileMessage(
                user,
                (flag == 0) ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE,
                RongMessageHelper.messageContent, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onSuccess(Message message) {
                        RongMessageHelper.messageContent = null;
                        ToastUtils.showShort(JJApp.getInstance(),"发送成功");

                        TaskShareBean taskShareBean=new TaskShareBean();
                        taskShareBean.setType("SEND_TO_CONTACTS");
                        taskShareBean.setUserId(user);
                        taskShareBean.setIsGroup("PRIVATE");

                        EventBus.getDefault().post(taskShareBean);
                        finish();
                    }

                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        LogUtils.printE("message", "ISendMessageCallback", "发送失败");
                        ToastUtils.showShort(JJApp.getInstance(),"发送失败!");
                    }
                });
    }

    /**
     * Builds a RichContentMessage from shareModel's title, text, image URL and URL, and sends it
     * privately to userId. The extra is set only when it is non-empty. A toast is shown either
     * way, but the page posts an event and closes only when shareType is "isTaskShare".
     */
    private void SendMessages(String userId) {
        if (shareModel == null) return;
        RichContentMessage richContentMessage = RichContentMessage.obtain(shareModel.getTitle(), shareModel.getText(), shareModel.getImageUrl());
        richContentMessage.setUrl(shareModel.getUrl());
        if (!TextUtils.isEmpty(shareModel.getExtras())) {
            richContentMessage.setExtra(shareModel.getExtras());
        }

        Message message = Message.obtain(userId, Conversation.ConversationType.PRIVATE, richContentMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }
            @Override
            public void onSuccess(Message message) {
                ToastUtils.showLong(getBaseContext(), "发送成功!");
                if (!TextUtils.isEmpty(shareType) && shareType.trim().equals("isTaskShare")) {
                    TaskShareBean taskShareBean=new TaskShareBean();
                    taskShareBean.setType("IS_TASK_SHARE");
                    taskShareBean.setUserId(userId);
                    taskShareBean.setIsGroup("PRIVATE");
                    EventBus.getDefault().post(taskShareBean);
                    finish();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showLong(getBaseContext(), "发送失败!");
                if (!TextUtils.isEmpty(shareType) && shareType.trim().equals("isTaskShare")) {
                    TaskShareBean taskShareBean=new TaskShareBean();
                    taskShareBean.setType("IS_TASK_SHARE");
                    // On failure the posted event carries an empty userId, which sets it apart
                    // from the success event carrying the member's id.
                    taskShareBean.setUserId("");
                    taskShareBean.setIsGroup("PRIVATE");
                    EventBus.getDefault().post(taskShareBean);
                    finish();
                }
            }
        });
    }

    /**
     * Sends the tapped member as a card to JJApp's stored target id and conversation, not to the
     * member. The title is the member's name followed by "的名片", and loginName goes in as the
     * phone. The page stays open after sending.
     */
    private void sendVisitingCardMessage(DepartmentMessageBean.UserListBean bean) {
        String name = bean.getName() + "的名片";
        String content = "";
        String imageUrl = bean.getPhoto();
        String phone = bean.getLoginName();
        String userId = bean.getId();
        CustomVisitingCardMessage customVisitingCardMessage = CustomVisitingCardMessage.obain(name, content, imageUrl, phone, userId);
        RongMessageHelper.sendFileMessage(
                JJApp.getInstance().getTargetId(),
                JJApp.getInstance().getmConversation(),
                customVisitingCardMessage, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");
                    }

                    @Override
                    public void onSuccess(Message message) {
                        LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");
                        ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        LogUtils.printE(TAG, "ISendMessageCallback", "发送失败");
                    }
                }
        );
    }

    @Override
    public void loadingViewStartAnimation() {
        // The isShowing guards make repeated start or stop calls do nothing when the loading view
        // is already in that state.
        if (mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

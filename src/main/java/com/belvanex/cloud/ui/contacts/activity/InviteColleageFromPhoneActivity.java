/*
 * Lists the device's phone contacts in a searchable, letter-indexed list and lets the user invite
 * a chosen contact into the company or add them to a department. initData reads the intent extras,
 * builds the adapter, loads contacts from the contacts provider and hooks the search box to the
 * adapter's filter. Tapping a contact's button stores that contact's number and name in fields and
 * posts an invite request. Every server reply comes back through onResponseEvent, keyed by
 * event.type; it drives the loading view, toasts, an SMS composer, or the check, confirm and
 * add-to-department chain. That chain reads the fields set by the most recent tap.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.AddUserInfo;
import com.belvanex.cloud.models.contacts.MobileCheckInCompanyBean;
import com.belvanex.cloud.models.message.ContactsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.AddPhoneContactstAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.FullyLinearLayoutManager;
import com.belvanex.cloud.view.LetterView;
import com.belvanex.cloud.view.LoadingView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机号 获取通讯录
 */
public class InviteColleageFromPhoneActivity extends BaseActivity {
    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("手机联系人");
        Intent intent = getIntent();
        // getStringExtra returns null when an extra is absent, which replaces the "" default of
        // officeId; saveempFromMobile then sends that null as toOfficeId.
        className = intent.getStringExtra("className");
        officeId=intent.getStringExtra("officeId");

        // initAdapter has to run first, because it creates phoneContactBeanList, which
        // getPhoneContacts appends to; in the other order the append throws NullPointerException.
        initAdapter();
        getPhoneContacts();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters the adapter with the whole current text, not just the
                // changed characters.
                addPhoneContacstAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Responses that arrive before this point skip the loading animation, because both
        // animation helpers check mLoadingView for null.
        mLoadingView = new LoadingView(this);
        mLoadingView.setAddMember(true);
    }

    /**
     * 返回键
     */
    @OnClick(R.id.toolbar_back)
    void finishCurrentView() {
        // Posts the plain string "ADD_MEMBER" on the default bus before closing, so any subscriber
        // for String events is told this screen is leaving.
        EventBus.getDefault().post("ADD_MEMBER");
        finish();
    }

    public LoadingView mLoadingView;

    private void initAdapter() {
        phoneContactBeanList = new ArrayList<>();
        // The adapter gets the same list instance that getPhoneContacts and dealThePhoneStatues
        // later fill, clear and refill.
        addPhoneContacstAdapter = new AddPhoneContactstAdapter(this, phoneContactBeanList);

        //设置 邀请成员加入公司 显示内容为 邀请
        addPhoneContacstAdapter.setInviteColleageJoinCompany(true);
        // Declared final because the letter-bar listener below captures it to scroll the list.
        final FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        myRecycleView.setLayoutManager(linearLayoutManager);
        myRecycleView.setNestedScrollingEnabled(false);
        myRecycleView.setAdapter(addPhoneContacstAdapter);
        addPhoneContacstAdapter.setOnAddContactListener(new AddPhoneContactstAdapter.OnAddContactListener() {
            @Override
            public void addContact(int position, List<ContactsBean> contactsBeanList, TextView tvAddFriend) {
                //判断是否已被检测
                if (contactsBeanList.get(position).getRandomFlag() == -1) {
                    return;
                }
                // Spaces are removed only here, not when loading, so "138 0000 1111" becomes
                // "13800001111". This field, and contactsName below, are later read by the SMS
                // intents and by saveempFromMobile.
                phoneNumber = contactsBeanList.get(position).getContactsPhoneNumber();
                phoneNumber =  phoneNumber.replace(" ", "");
                contactsName = contactsBeanList.get(position).getContactsName().trim();

                //邀请成员加入公司
                RequestInviteMemberParams(phoneNumber);

                //设置点击后背景为 灰色
                tvAddFriend.setBackgroundColor(Color.GRAY);
            }
        });

        mLetterView.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character) {
                ToastUtils.showShort(InviteColleageFromPhoneActivity.this, character);
                // getScrollPosition maps the letter to an adapter index; an offset of 0 puts that
                // row at the top of the list.
                int position = addPhoneContacstAdapter.getScrollPosition(character);
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void clickArrow() {
                // The arrow button always jumps back to the first row.
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        });
    }

    private TextView tvAddFriend;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Shared with the adapter; see initAdapter.
     */
    private List<ContactsBean> phoneContactBeanList;
    private AddPhoneContactstAdapter addPhoneContacstAdapter;
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;
    @BindView(R.id.mLetterView)
    LetterView mLetterView;

    /**
     * 判断指定号码是否 可添加
     *
     * @param phoneNumbers 传入多个逗号分割的 电话号码
     * @param type         检查类型
     */
    private void getContactsStatuesFromServer(String phoneNumbers, int type) {
        // A null or empty number list returns before any request is sent.
        if (TextUtils.isEmpty(phoneNumbers)) {
            return;
        }
        //记载公司Id
        String companyId = (JJApp.getInstance().getCompanyMessageBean() == null || JJApp.getInstance().getCompanyMessageBean().getCompany() == null) ? "" : JJApp.getInstance().getCompanyMessageBean().getCompany().getId();

        Map<String, String> map = new HashMap<>();
        map.put("mobiles", phoneNumbers);
        // map.put keeps one value per key, so the request always carries exactly these four
        // fields.
        map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("type", type + "");
        map.put("companyId", companyId);

        // The session id goes into the URL as a ";JSESSIONID=" path parameter. The reply comes
        // back as a MobilesCheckInCompany event, and dealThePhoneStatues handles it.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.MobilesCheckInCompany + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), InviteColleageFromPhoneActivity.this, map, ConfigUrl.Type.MobilesCheckInCompany);
    }


    private void addFriend(String phoneNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        // Unlike getContactsStatuesFromServer, this reads the company id without null checks on
        // the company message bean or its company.
        map.put("targetCompanyId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());

        // The reply is handled in the checkTargetUserStatues branch of onResponseEvent, which may
        // go on to dealTheCheckResult.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.checkTargetUserStatues + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), InviteColleageFromPhoneActivity.this, map, ConfigUrl.Type.checkTargetUserStatues);
    }

    //将手机联系人加入本部门
    private void saveempFromMobile(String userInfoId) {
        Map<String, String> map = new HashMap<>();
        // Number and name come from the fields set by the last tap, not from parameters.
        // userInfoId is "" when the number is not registered.
        map.put("mobile", phoneNumber);
        map.put("name", contactsName);
        map.put("toCompanyId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        map.put("toOfficeId", officeId);
        map.put("userInfoId", userInfoId);
        map.put("handlerId", JJApp.getInstance().getPersonaInfoBean().getId());

        // The reply only shows a toast, in the addDepartmentMemberFromContacts branch.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.addDepartmentMemberFromContacts + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), InviteColleageFromPhoneActivity.this, map, ConfigUrl.Type.addDepartmentMemberFromContacts);
    }

    /**
     * Set on each tap and read later by response handling. A slow reply therefore acts on
     * whichever contact was tapped last.
     */
    private String phoneNumber;
    private String contactsName = "";
    private String className;
    //对应的部门ID；如：人力资源部
    String officeId = "";

    /**
     * 邀请成员接口
     *
     * @param phoneNumber 被邀请人的手机号码
     */
    private void RequestInviteMemberParams(String phoneNumber) {
        Map<String, Object> map = new HashMap<>();
        // Here the company comes from the personal info bean, while the other requests read the
        // company message bean. A missing company sends an empty toCompanyId.
        String companyId = JJApp.getInstance().getPersonaInfoBean().getCompany() != null ? JJApp.getInstance().getPersonaInfoBean().getCompany().getId() : "";

        map.put("handlerId", JJApp.getInstance().getPersonaInfoBean() != null ? JJApp.getInstance().getPersonaInfoBean().getId() : "");
        map.put("inviteType", "mobile");
        map.put("mobile", phoneNumber);
        map.put("toCompanyId", companyId);

        // This is the only request in the file sent without the JSESSIONID suffix. Its reply is
        // handled in the inviteUserIntoCompany branch.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.inviteUserIntoCompany, InviteColleageFromPhoneActivity.this, map, ConfigUrl.Type.inviteUserIntoCompany);
    }

    /**
     * Delivered on the main thread, so the toasts, dialog and startActivity calls below run on the
     * UI thread. Each branch picks its handling by matching event.type to the request type that
     * was posted.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        //点击 tvAddFriend 返回
        if (event.type == ConfigUrl.Type.inviteUserIntoCompany) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    ToastUtils.showLong(getBaseContext(),event.msg);
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(InviteColleageFromPhoneActivity.this, getResources().getString(R.string.tips_network));
                    break;
            }
        } else if (event.type == 401) {
            // This branch and the 409 branch have no onStart case, so they never show or hide the
            // loading view.
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(InviteColleageFromPhoneActivity.this, event.msg);

                    // errorCode is compared with equals below, so a null errorCode would throw
                    // NullPointerException here in this branch.
                    LogUtils.printE(TAG, "onResponseEvent", "errorCode: " + event.errorCode);
                    //此状态下弹短信界面，进行邀请
                    if (event.errorCode.equals("5")) {
                        // errorCode "5" opens the system SMS composer addressed to the last tapped
                        // number through a smsto: URI, with a prefilled body.
                        Uri phoneUri = Uri.parse("smsto:" + phoneNumber);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, phoneUri);
                        intent.putExtra("sms_body", "测试数据，应该放入济济云App下载地址");
                        startActivity(intent);
                    }

                    // errorCode "-1" closes the screen after the toast.
                    if (event.errorCode.equals("-1")) {
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(InviteColleageFromPhoneActivity.this, getResources().getString(R.string.tips_network));
                    break;
            }
        } else if (event.type == 409) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(InviteColleageFromPhoneActivity.this, event.msg);
                    //此状态下使用短信 邀请
                    if (event.errorCode.equals("3")) {
                        // Same as the 401 branch, but the SMS composer opens for errorCode "3".
                        Uri phoneUri = Uri.parse("smsto:" + phoneNumber);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, phoneUri);
                        intent.putExtra("sms_body", "测试数据，应该放入济济云App下载地址");
                        startActivity(intent);
                    }

                    if (event.errorCode.equals("-1")) {
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(InviteColleageFromPhoneActivity.this, getResources().getString(R.string.tips_network));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.checkTargetUserStatues) {//判断是否可以添加好友返回 请求
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(InviteColleageFromPhoneActivity.this, event.msg);
                    // Only this exact success message continues. Any other message ends the
                    // handling after the toast.
                    if (!event.msg.equals("手机号码正确")) {
                        return;
                    }
                    // If fastjson cannot parse the body, the result is null and only the toast is
                    // shown again.
                    AddUserInfo addUserInfo = JsonUtils.jsonToObjectForFastJson(event.body, AddUserInfo.class);
                    //解析失败时为null
                    if (addUserInfo == null) {
                        ToastUtils.showShort(InviteColleageFromPhoneActivity.this, event.msg);
                        return;
                    }

                    dealTheCheckResult(addUserInfo);
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(InviteColleageFromPhoneActivity.this, getResources().getString(R.string.tips_network));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.addDepartmentMemberFromContacts) {//加入部门 返回
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();

                    ToastUtils.showShort(InviteColleageFromPhoneActivity.this, event.msg);
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(InviteColleageFromPhoneActivity.this, getResources().getString(R.string.tips_network));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.MobilesCheckInCompany) {//判断 好友 可否添加 返回
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    // A null list from parsing is tolerated; dealThePhoneStatues returns early on
                    // null.
                    List<MobileCheckInCompanyBean> mobileCheckInCompanyList = JsonUtils.jsonToListForFastJson(event.body, MobileCheckInCompanyBean.class);
                    dealThePhoneStatues(mobileCheckInCompanyList);
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(InviteColleageFromPhoneActivity.this, getResources().getString(R.string.tips_network));
                    break;
            }
        }
    }

    /**
     * 根据服务器返回的 randomFlag 更新联系人列表
     */
    private void dealThePhoneStatues(List<MobileCheckInCompanyBean> mobileCheckInCompanyList) {
        List<ContactsBean> reslutPhoneContactBeanList = new ArrayList<>();

        if (mobileCheckInCompanyList == null) {
            return;
        }
        // Server entries are matched to contacts by position, so the flag at index 2 goes to the
        // contact at index 2. This relies on the server keeping the order of the submitted
        // numbers.
        for (int i = 0; i < mobileCheckInCompanyList.size() - 1; i++) {
            MobileCheckInCompanyBean mobileCheckInCompanyBean = mobileCheckInCompanyList.get(i);
            ContactsBean contactsBean = phoneContactBeanList.get(i);
            contactsBean.setRandomFlag(mobileCheckInCompanyBean.getRandomFlag());

            reslutPhoneContactBeanList.add(contactsBean);
        }

        // Clearing first is harmless because the result list holds the same ContactsBean objects.
        // The adapter then gets the refilled shared list.
        phoneContactBeanList.clear();
        phoneContactBeanList.addAll(reslutPhoneContactBeanList);
        addPhoneContacstAdapter.setContactsBeanList(phoneContactBeanList);

    }

    /**
     * 好友请求前，判断添加好友的类型
     */
    private void dealTheCheckResult(AddUserInfo addUserInfo) {
        // register "1" takes the registered path and "0" the unregistered path. Any other value,
        // or a sameCompany other than "1" or "0", sends no request.
        String register = addUserInfo.getRegister();
        if (register.equals("1")) {
            String userInfoId = addUserInfo.getUserInfo().getId();
            String sameCompany = addUserInfo.getSameCompany();
            //根据 sameCompany 状态，判断添加时应该进行的操作
            if (sameCompany.equals("1")) {// "1", "相同公司";
                // A user already in the company is only added after confirmation. The dialog
                // passes the id on to saveempFromMobile.
                showAlertDialog(addUserInfo.getUserInfo().getName() + "已经在本公司,是否移动到本部门?", userInfoId);
            } else if (sameCompany.equals("0")) {//"0","不同公司"
                // A registered user from a different company is added straight away with their
                // userInfoId.
                saveempFromMobile(userInfoId);
            }

        } else if (register.equals("0")) {//该手机号未 注册
            // An unregistered number is added with an empty userInfoId, so the server gets only
            // mobile and name.
            saveempFromMobile("");
        }
    }

    /**
     * 确认后将成员加入本部门
     *
     * @param msg 对话框内容
     */
    private void showAlertDialog(String msg, String userInfoId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The confirm button sends the add request with the captured userInfoId.
                        // The cancel button just closes the dialog, and nothing is sent.
                        saveempFromMobile(userInfoId);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // Create the AlertDialog object and show it
        builder.create().show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_invite_colleague_phone;
    }

    @Override
    public boolean useEventBus() {
        // Answers true; onResponseEvent depends on this activity receiving EventBus posts.
        return true;
    }

    //获取通讯录联系人
    private void getPhoneContacts() {
        // Queries the phone data table with no selection or sort order. A contact with several
        // numbers yields one row per number, and a null cursor leaves the list empty.
        Cursor phoneCursor = getContentResolver().query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);

        if (phoneCursor != null) {
            String numbers = "";
            while (phoneCursor.moveToNext()) {
                // Column indices follow the order of PHONES_PROJECTION.
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                String contactsName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

                //得到手机_号码
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(contactsName)) {
                    continue;
                }

                ContactsBean contactsBean = new ContactsBean();
                contactsBean.setContactsName(contactsName);
                // The number is stored with its spaces; they are removed only when the contact is
                // tapped.
                contactsBean.setContactsPhoneNumber(phoneNumber);

                phoneContactBeanList.add(contactsBean);

                //将所有联系人手机号码 拼接保存
                //去除电话号码中的空格
                phoneNumber = phoneNumber.replaceAll(" ", "");
                // Builds a comma-terminated string, e.g. "13800001111,13900002222,".
                numbers += phoneNumber + ",";
            }

            // The cursor is closed before the list goes to the adapter, so the adapter holds only
            // copied strings.
            phoneCursor.close();
            addPhoneContacstAdapter.setContactsBeanList(phoneContactBeanList);
        }
    }

    @Override
    public void loadingViewStartAnimation() {
        // Only starts when the view is not already showing, so overlapping onStart events do not
        // restart it.
        if (mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        // Only stops a view that is showing, so repeated success or error events are harmless.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }

    private static final String TAG = "InviteColleageFromPhoneActivity";

    /**
     * The index constants below depend on this column order, so reordering it means updating them.
     */
    private static final String[] PHONES_PROJECTION = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID};

    /**
     * 联系人显示名称
     **/
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    /**
     * 电话号码
     **/
    private static final int PHONES_NUMBER_INDEX = 1;
}

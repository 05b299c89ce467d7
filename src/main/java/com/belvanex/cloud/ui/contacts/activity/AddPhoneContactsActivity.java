/*
 * Lists the device's phone contacts so the user can add them as friends or as outside contacts.
 * After READ_CONTACTS is granted, getPhoneContacts reads name and number rows into
 * phoneContactBeanList and posts every number, comma-joined, to the MobilesCheckInCompany
 * endpoint. The reply arrives on the main thread through onResponseEvent, and dealThePhoneStatues
 * copies each returned randomFlag onto the contact at the same position before refreshing the
 * adapter. Tapping a row's add button sends a friend request to the endpoint chosen by the
 * className extra. Replies to that request show the server message and may close the screen or
 * open an SMS to the tapped number.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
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
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class AddPhoneContactsActivity extends BaseActivity {

    private static final String TAG = AddPhoneContactsActivity.class.getSimpleName();

    /**
     * Shares its instance with the adapter: getPhoneContacts appends to it, and
     * dealThePhoneStatues clears and refills it in place rather than creating a new list.
     */
    private List<ContactsBean> phoneContactBeanList;

    private AddPhoneContactstAdapter addPhoneContacstAdapter;
    //联系人显示名称
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    //电话号码
    private static final int PHONES_NUMBER_INDEX = 1;

    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;

    @BindView(R.id.mLetterView)
    LetterView mLetterView;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * The order of these columns matters: PHONES_DISPLAY_NAME_INDEX (0) and PHONES_NUMBER_INDEX
     * (1) read positions in this array, so reordering it would swap names and numbers.
     */
    private final static String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER
    };

    /**
     * Holds the name of the calling screen, taken from the intent. "AddContactsActivity" selects
     * the requestFriends endpoint and check type 2, while other values select type 3. equals is
     * called on this value, so the extra must be present.
     */
    private String className;


    @OnClick(R.id.close_current_view_iv)
    void finishCurrentView() {
        this.finish();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("手机联系人");
        className = getIntent().getStringExtra("className");
        initAdapter();
        // Loading the contacts depends on the permission grant; until then the list stays empty
        // and the search has nothing to filter.
        getPhoneContactsPermission();

        /**
         * 监听edittext变化 实时刷新
         */
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text to the adapter's own filter, so
                // clearing the field filters with an empty string.
                addPhoneContacstAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 强制隐藏键盘
     */
    public void closeInputSoft() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard without requiring that it was shown implicitly. The token
        // comes from the search field's window.
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
    }


    /**
     * 查询通讯录列表接口
     *
     * @param mobiles 逗号分隔的通讯录电话
     */
    private void getContactsStatuesFromServer(String mobiles, int type) {
        // Returns early when no number was collected, so no request is sent and the loading view
        // never starts.
        if (TextUtils.isEmpty(mobiles)) return;
        String companyId = "";
        // companyId stays an empty string when no company is loaded, and the request is still sent
        // with that value.
        if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobiles", mobiles);
        map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        //好友类型 2新建通讯录 3新建外部通讯录
        map.put("type", type + "");
        map.put("companyId", companyId);
        // The session id goes in the URL as a ;JSESSIONID= segment. The reply is posted back as a
        // ResponseEvent tagged MobilesCheckInCompany, which onResponseEvent handles.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.MobilesCheckInCompany + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                this,
                map,
                ConfigUrl.Type.MobilesCheckInCompany);
    }

    private void initAdapter() {
        phoneContactBeanList = new ArrayList<>();
        addPhoneContacstAdapter = new AddPhoneContactstAdapter(this, phoneContactBeanList);
        // The same manager is captured by the letter-index listener below, so scrolling by letter
        // moves this list.
        LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        myRecycleView.setLayoutManager(linearLayoutManager);
        myRecycleView.setNestedScrollingEnabled(false);
        myRecycleView.setAdapter(addPhoneContacstAdapter);
        addPhoneContacstAdapter.setOnAddContactListener(new AddPhoneContactstAdapter.OnAddContactListener() {
            @Override
            public void addContact(int pos, List<ContactsBean> contactsList, TextView tv_addContactFriend) {
                // A randomFlag of -1, copied from the server check in dealThePhoneStatues, makes
                // the add button do nothing for that row.
                if (contactsList.get(pos).getRandomFlag() == -1) {
                    return;
                }
                // The tapped number is stored in the field so that a later addOutFriends reply
                // with errorCode "3" can open an SMS to it. Spaces are stripped only for the
                // request; for example, "1 23 45" is sent as "12345".
                phoneNumber = contactsList.get(pos).getContactsPhoneNumber();
                String phone = phoneNumber.replace(" ", "");
                addFriend(phone);
                // The button is disabled as soon as the request is sent, before any reply arrives,
                // so the row cannot send twice even if the request later fails.
                tv_addContactFriend.setEnabled(false);
                tv_addContactFriend.setBackgroundColor(Color.GRAY);
            }
        });

        mLetterView.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character) {
                ToastUtils.showShort(AddPhoneContactsActivity.this, character);
                // The adapter maps the letter to a list position, and offset 0 puts that row at
                // the top of the view.
                int scrollPosition = addPhoneContacstAdapter.getScrollPosition(character);
                linearLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
            }

            @Override
            public void clickArrow() {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        });
    }

    private String phoneNumber;

    /**
     * 服务端通讯录中添加好友
     */
    private void addFriend(String phoneNumber) {
        // Only these two caller names send a request. For any other className a tap sends nothing,
        // though the button is still greyed out by the caller.
        if (className.equals("AddContactsActivity")) {
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", phoneNumber);
            map.put("requestStatus", 1);
            map.put("isAgree", "1");
            map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
            // This sends a friend request with requestStatus 1 and isAgree "1" to the
            // requestFriends path with "/1" appended.
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.requestFriends + "/" + 1 + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, ConfigUrl.Type.requestFriends);
        } else if (className.equals("OutSideContactsActivity")) {
            Map<String, Object> map = new HashMap<>();
            map.put("friendsPhone", phoneNumber);
            map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.addOutFriends + "/" + 1 + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, ConfigUrl.Type.addOutFriends);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events are routed by type. onStart is handled only for the contact check, so the two
        // friend requests show no loading view.
        if (event.type == ConfigUrl.Type.requestFriends) {
            switch (event.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_error));
                    break;
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(this, event.msg);
                    LogUtils.printE(TAG, "onResponseEvent", "errorCode: " + event.errorCode);
                    // Of the successful replies, only errorCode "-1" closes the screen; other
                    // codes just show the server message.
                    if (!event.errorCode.equals("5") && event.errorCode.equals("-1")) {
                        AddPhoneContactsActivity.this.finish();
                    }
                    break;
            }
        } else if (event.type == ConfigUrl.Type.addOutFriends) {
            switch (event.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_error));
                    break;
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(this, event.msg);
                    // errorCode "3" opens the SMS app addressed to the number most recently
                    // tapped, which is held in the phoneNumber field.
                    if (event.errorCode.equals("3")) {
                        //跳转发送短信界面
                        Uri uri = Uri.parse("smsto:" + phoneNumber);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra("sms_body", "测试数据，应该放入济济云App下载地址");
                        startActivity(intent);
                    } else if (event.errorCode.equals("-1")) {
                        AddPhoneContactsActivity.this.finish();
                    }
                    break;
            }
        } else if (event.type == ConfigUrl.Type.MobilesCheckInCompany) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.network_error));
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    // The body is parsed as a JSON array whose entries are matched to contacts by
                    // position, not by number.
                    List<MobileCheckInCompanyBean> mobileCheckInCompanyBeans = JsonUtils.jsonToListForFastJson(event.body, MobileCheckInCompanyBean.class);
                    dealThePhoneStatues(mobileCheckInCompanyBeans);
                    break;
            }
        }
    }

    /**
     * Entry i of the reply gives its randomFlag to contact i, which relies on the reply keeping
     * the order in which getPhoneContacts sent the numbers. Only contacts the loop reaches are
     * kept. The LinkedHashSet then drops duplicates by ContactsBean equality while keeping
     * first-seen order.
     */
    private void dealThePhoneStatues(List<MobileCheckInCompanyBean> mobileCheckInCompanyBeans) {

        List<ContactsBean> contactsBeans = new ArrayList<>();
        // A null parse result leaves the displayed list unchanged.
        if (mobileCheckInCompanyBeans == null) return;
        for (int i = 0; i < mobileCheckInCompanyBeans.size() - 1; i++) {
            MobileCheckInCompanyBean mobileCheckInCompanyBean = mobileCheckInCompanyBeans.get(i);
            if (i < phoneContactBeanList.size()) {
                ContactsBean contactsBean = phoneContactBeanList.get(i);
                contactsBean.setRandomFlag(mobileCheckInCompanyBean.getRandomFlag());
                contactsBeans.add(contactsBean);
            }
        }
        //去重
        LinkedHashSet set = new LinkedHashSet(contactsBeans);
        List<ContactsBean> wgIdList = new ArrayList<>(set);

        // The list is refilled in place because the adapter was built with this same instance.
        phoneContactBeanList.clear();
        phoneContactBeanList.addAll(wgIdList);
        addPhoneContacstAdapter.setContactsBeanList(phoneContactBeanList);

    }


    private void getPhoneContactsPermission() {
        // The interceptor shows the need_contact_list_permission text with the request. Only
        // onGranted is handled, so after a denial the list stays empty.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_CONTACTS)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.need_contact_list_permission)))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; since only
                        // READ_CONTACTS is requested, that single grant is enough.
                        if (all) {
                            getPhoneContacts();
                        }
                    }

                });
    }

    /**
     * 得到手机通讯录联系人信息
     */
    private void getPhoneContacts() {
        List<String> strings = new ArrayList<>();
        ContentResolver resolver = getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

        // A null cursor means the query gave nothing, so no contacts load and no check request is
        // sent.
        if (phoneCursor != null) {
            String numbers = "";
            while (phoneCursor.moveToNext()) {

                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }

                //得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

                //联系人名称为空 跳过当前循环
                if (TextUtils.isEmpty(contactName)) {
                    continue;
                }

                ContactsBean contactsBean = new ContactsBean();
                contactsBean.setContactsName(contactName);
                contactsBean.setContactsPhoneNumber(phoneNumber);
                phoneContactBeanList.add(contactsBean);
                strings.add(phoneNumber);

                // Builds the request list with spaces removed and a trailing comma, while the
                // stored contact keeps its spacing; for example, "1 23" then "456" gives
                // "123,456,".
                numbers = numbers + phoneNumber.replaceAll(" ", "") + ",";

                LogUtils.printE("getContacts", "getPhoneContacts", contactsBean.getContactsName() + "--" + contactsBean.getContactsPhoneNumber());
            }
            phoneCursor.close();
            // Callers other than AddContactsActivity get type 3, including when className names
            // some third screen.
            if (className.equals("AddContactsActivity")) {
                getContactsStatuesFromServer(numbers, 2);
            } else {
                getContactsStatuesFromServer(numbers, 3);
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_phone_contacts;
    }
}

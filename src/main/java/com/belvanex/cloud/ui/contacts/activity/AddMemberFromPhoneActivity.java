/*
 * Lists the phone's contacts so that one can be picked and handed on to AddMemberActivity, along
 * with the office id and department name this screen received. initData reads the intent extras
 * and builds the adapter and the letter index. getPhoneContacts then queries the contacts
 * provider, fills phoneContactBeanList and sends every number in one comma-joined request. The
 * reply reaches onResponseEvent on the main thread, and dealThePhoneStatues copies each returned
 * random flag onto the contact at the same index, so the contact order must match the reply order.
 * The fields phoneNumber and contactsName keep the last tapped contact for later requests and for
 * the SMS intents.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class AddMemberFromPhoneActivity extends BaseActivity {

    private static final String TAG = AddMemberFromPhoneActivity.class.getSimpleName();
    /**
     * Contacts in cursor order. The same list instance is given to the adapter in initAdapter and
     * is later cleared and refilled in place, so the adapter's reference stays valid.
     */
    private List<ContactsBean> phoneContactBeanList;
    /**
     * Columns asked for from the phone data table. The two index constants below are positions in
     * this array, so reordering it changes which column each constant reads.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    private AddPhoneContactstAdapter addPhoneContacstAdapter;
    /**
     * Both are replaced by the launching intent's extras in initData and passed on unchanged. They
     * become null if the intent lacks those extras.
     */
    private String officeId = "", deparentName = "";
    /**
     * Number of the last tapped contact with spaces removed. The SMS composer and
     * saveempFromMobile also use it as their target.
     */
    private String phoneNumber;
    private String contactsName = "";
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;
    @BindView(R.id.recyclerview_letter)
    LetterView mLetterView;
    private TextView tvAddFriend;
    /**
     * Created at the end of initData. The start and stop helpers check for null, so a response
     * event that arrives before then does not touch the loading view.
     */
    public LoadingView mLoadingView;

    @OnClick(R.id.leftImg)
    void finishCurrentView() {
        // The "ADD_MEMBER" string is posted on the EventBus before closing, so subscribers
        // elsewhere learn that this screen was left.
        EventBus.getDefault().post("ADD_MEMBER");
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member_from_phone;
    }


    /**
     * initAdapter must run before getPhoneContacts, because the query appends to the list that
     * initAdapter creates.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        title_tv.setText("手机联系人");
        Intent intent = getIntent();
        if (intent != null) {
            officeId = intent.getStringExtra("officeId");
            deparentName = intent.getStringExtra("deparentName");
        }
        initAdapter();
        getPhoneContacts();
        // Every text change re-runs the adapter's filter with the whole current text, not only the
        // changed characters.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                addPhoneContacstAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mLoadingView = new LoadingView(this);
        mLoadingView.setAddMember(true);
    }

    private void initAdapter() {
        phoneContactBeanList = new ArrayList<>();
        addPhoneContacstAdapter = new AddPhoneContactstAdapter(this, phoneContactBeanList);
        final LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        myRecycleView.setLayoutManager(linearLayoutManager);
        myRecycleView.setNestedScrollingEnabled(false);
        myRecycleView.setAdapter(addPhoneContacstAdapter);

        // The callback gets the filtered list currently shown, so position indexes that list and
        // not phoneContactBeanList.
        addPhoneContacstAdapter.setOnAddContactListener(new AddPhoneContactstAdapter.OnAddContactListener() {
            @Override
            public void addContact(int position, List<ContactsBean> contactsBeanListFilter, TextView tvChooseContacts) {
                ContactsBean contactsBean = contactsBeanListFilter.get(position);
                // A contact whose server flag is -1 ignores taps and opens nothing.
                if (contactsBean.getRandomFlag() == -1) return;
                phoneNumber = contactsBeanListFilter.get(position).getContactsPhoneNumber();
                // Spaces are stripped so the number matches the form sent to the server, for
                // example "12 34 56" becomes "123456".
                phoneNumber = phoneNumber.toString().replace(" ", "");
                contactsName = contactsBeanListFilter.get(position).getContactsName().trim();
                Intent intent1 = new Intent();
                intent1.putExtra("officeId", officeId);
                intent1.putExtra("deparentName", deparentName);
                intent1.putExtra("userPhone", phoneNumber);
                intent1.putExtra("userName", contactsName);
                intent1.setClass(getBaseContext(), AddMemberActivity.class);
                startActivity(intent1);
            }
        });

        // A letter tap scrolls so that the adapter's first position for that letter sits at the
        // top. The arrow returns to position 0.
        mLetterView.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character) {
                ToastUtils.showShort(AddMemberFromPhoneActivity.this, character);
                linearLayoutManager.scrollToPositionWithOffset(addPhoneContacstAdapter.getScrollPosition(character), 0);

            }

            @Override
            public void clickArrow() {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        });


    }

    /**
     * Does nothing when no numbers were collected. companyId stays empty when the app holds no
     * company message or company. The reply comes back as a ResponseEvent of type
     * MobilesCheckInCompany, and type is sent as a decimal string.
     */
    private void getContactsStatuesFromServer(String mobiles, int type) {
        if (TextUtils.isEmpty(mobiles)) return;
        String companyId = "";
        if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobiles", mobiles);
        params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("type", type + "");
        params.put("companyId", companyId);
        // The session id is appended to the URL path as a ";JSESSIONID=" segment rather than being
        // sent as a form parameter.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.MobilesCheckInCompany + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.MobilesCheckInCompany);

    }

    /**
     * Sends one mobile with the current company id. The reply is handled under the
     * checkTargetUserStatues branch of onResponseEvent.
     */
    private void addFriend(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("targetCompanyId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.checkTargetUserStatues + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.checkTargetUserStatues);
    }

    /**
     * Takes the mobile and the name from the fields set by the last tap, not from parameters.
     * userInfoId is an empty string when the person is not registered.
     */
    private void saveempFromMobile(String userInfoId) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("name", contactsName);
        params.put("toCompanyId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        params.put("toOfficeId", officeId);
        params.put("userInfoId", userInfoId);
        params.put("handlerId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.addDepartmentMemberFromContacts + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.addDepartmentMemberFromContacts);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    // status: 1 = request running, 2 = response received, 3 = request failed
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Dispatches first on the request type, then on the status. For the three named request
        // types, start shows the loading view, and success or error hides it.
        if (event.type == ConfigUrl.Type.checkTargetUserStatues) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();

                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, event.msg);
                    // The message is toasted either way, but parsing continues only when it equals
                    // this exact text.
                    if (!event.msg.equals("手机号码正确")) return;
                    AddUserInfo addUserInfo = JsonUtils.jsonToObjectForFastJson(event.body, AddUserInfo.class);
                    if (addUserInfo == null) {
                        ToastUtils.showShort(this, event.msg);
                        return;
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.toast_no_net));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.MobilesCheckInCompany) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    // The body is parsed as a list. A null result reaches dealThePhoneStatues,
                    // which returns without changes.
                    dealThePhoneStatues(JsonUtils.jsonToListForFastJson(event.body, MobileCheckInCompanyBean.class));
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.toast_no_net));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.addDepartmentMemberFromContacts) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, event.msg);
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.toast_no_net));
                    break;
            }
        } else if (event.type == 401) {
            if (event.status == ConfigUrl.Status.onSuccess) {
                ToastUtils.showShort(this, event.msg);
                LogUtils.printE(TAG, "onResponseEvent", "errorCode: " + event.errorCode);
                if (event.errorCode.equals("5")) {
                    Uri uri = Uri.parse("smsto:" + phoneNumber);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", "测试数据，应该放入示例应用App下载地址");
                    startActivity(intent);
                } else if (event.errorCode.equals("-1")) {
                    finish();
                }
            } else if (event.status == ConfigUrl.Status.onError) {
                ToastUtils.showShort(this, getResources().getString(R.string.toast_no_net));
            }
        } else if (event.type == 409) {
            if (event.status == ConfigUrl.Status.onSuccess) {
                ToastUtils.showShort(this, event.msg);
                if (event.errorCode.equals("3")) {
                    Uri uri = Uri.parse("smsto:" + phoneNumber);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", "测试数据，应该放入示例应用App下载地址");
                    startActivity(intent);
                } else if (event.errorCode.equals("-1")) {
                    finish();
                }
            } else if (event.status == ConfigUrl.Status.onError) {
                ToastUtils.showShort(this, getResources().getString(R.string.toast_no_net));
            }
        }
    }

    /**
     * Pairs reply entry i with contact i, so it relies on the server returning entries in the same
     * order the numbers were sent. The results are built in a new list and then copied into the
     * shared list before the adapter is refreshed.
     */
    private void dealThePhoneStatues(List<MobileCheckInCompanyBean> mobileCheckInCompanyBeanList) {
        List<ContactsBean> contactsBeanList = new ArrayList<>();
        if (mobileCheckInCompanyBeanList == null) return;
        for (int i = 0; i < mobileCheckInCompanyBeanList.size() - 1; i++) {
            MobileCheckInCompanyBean mobileCheckInCompanyBean = mobileCheckInCompanyBeanList.get(i);
            ContactsBean contactsBean = phoneContactBeanList.get(i);
            contactsBean.setRandomFlag(mobileCheckInCompanyBean.getRandomFlag());
            contactsBeanList.add(contactsBean);
        }
        phoneContactBeanList.clear();
        phoneContactBeanList.addAll(contactsBeanList);
        addPhoneContacstAdapter.setContactsBeanList(phoneContactBeanList);
    }

    /**
     * If registered is "1" and sameCompany is "1", a confirmation is asked before saving with the
     * existing user id. If sameCompany is "0", it saves directly. If registered is "0", it saves
     * with an empty id. Any other value does nothing.
     */
    private void dealTheCheckResult(AddUserInfo addUserInfo) {
        String isRegister = addUserInfo.getRegister();
        if (isRegister.equals("1")) {
            String userInfoId = addUserInfo.getUserInfo().getId();
            if (addUserInfo.getSameCompany().equals("1")) {
                showAlertDialog(addUserInfo.getUserInfo().getName() + "已经在本公司,是否移动到本部门?", userInfoId);
            } else if (addUserInfo.getSameCompany().equals("0")) {
                saveempFromMobile(userInfoId);
            }
        } else if (isRegister.equals("0")) {
            saveempFromMobile("");
        }
    }

    /**
     * Only the positive button triggers saveempFromMobile. The negative button just dismisses the
     * dialog.
     */
    private void showAlertDialog(String msg, String userInfoId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        saveempFromMobile(userInfoId);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reads one row per phone number, so a contact with two numbers appears twice. Numbers are
     * joined with a trailing comma, for example "12 3" and "456" give "123,456,". If the cursor is
     * null, no list is built and no request is sent.
     */
    private void getPhoneContacts() {
        // 得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        if (cursor != null) {
            String contactsStrList = "";
            while (cursor.moveToNext()) {
                // 取得联系人号码和名字
                String phoneNumber = cursor.getString(PHONES_NUMBER_INDEX);
                String contactsName = cursor.getString(PHONES_DISPLAY_NAME_INDEX);
                // A row is kept only when both the number and the name are non-empty.
                if (!(TextUtils.isEmpty(phoneNumber) | TextUtils.isEmpty(contactsName))) {
                    ContactsBean contactsBean = new ContactsBean();
                    contactsBean.setContactsName(contactsName);
                    contactsBean.setContactsPhoneNumber(phoneNumber);
                    phoneContactBeanList.add(contactsBean);
                    contactsStrList += phoneNumber.replaceAll(" ", "") + ",";
                }
            }
            cursor.close();
            getContactsStatuesFromServer(contactsStrList, 1);
        }
    }

    /**
     * Starts the animation only if it is not already showing, so a repeated start event does not
     * restart it.
     */
    @Override
    public void loadingViewStartAnimation() {
        if (mLoadingView != null) {
            if (!mLoadingView.isShowing())
                mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        if (mLoadingView != null) {
            if (mLoadingView.isShowing())
                mLoadingView.stopAnimation();
        }
    }
}

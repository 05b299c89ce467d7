/*
 * Lists the device's phone contacts and lets the user tick entries into a horizontal strip of
 * chosen members with a running count. initData reads the GroupMemberList and parentDepartmentId
 * extras, builds both adapters, and then loads contacts; the adapters must exist before
 * getPhoneContacts fills phoneContactBeanList. Each change in the search box is forwarded to the
 * contact adapter's filter. Check and uncheck callbacks add or remove entries by name in
 * addContactsNameList, which backs the strip.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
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
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.adapter.GroupMemberHeadImageAdapter;
import com.belvanex.cloud.ui.message.adapter.MyFriendAdapter;
import com.belvanex.cloud.ui.message.adapter.PhoneContactAdapter;
import com.belvanex.cloud.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactsActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_addMemberCount)
    TextView tv_addMemberCount;
    @BindView(R.id.rv_phoneFriend)
    RecyclerView myPhoneFriendRecycleView;
    @BindView(R.id.rv_addMembers)
    RecyclerView addMemberRecycleView;
    private List<PersonaInfoBean> phoneContactBeanList;
    private PhoneContactAdapter phoneContactAdapter;
    private final static String TAG = "PhoneContactsActivity";
    private List<PersonaInfoBean> addContactsNameList;
    private GroupMemberHeadImageAdapter groupMemberHeadImageAdapter;
    private List<PersonaInfoBean> groupMemberList;
    private String parentDepartmentId;
    /**
     * 联系人显示名称
     **/
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    /**
     * 电话号码
     **/
    private static final int PHONES_NUMBER_INDEX = 1;

    /**
     * 查询的联系人字段
     **/
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        title_tv.setText("手机联系人");
        Intent bundleGroup = this.getIntent();
        // The cast is unchecked, and the value is null when the caller passed no GroupMemberList
        // extra.
        groupMemberList = (List<PersonaInfoBean>) bundleGroup.getSerializableExtra("GroupMemberList");
        parentDepartmentId = bundleGroup.getStringExtra("parentDepartmentId");
        initAdapter();
        getPhoneContacts();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change refilters with the box's full current text, and clearing the box
                // passes an empty string.
                phoneContactAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initAdapter() {
        phoneContactBeanList = new ArrayList<>();
        phoneContactAdapter = new PhoneContactAdapter(this, phoneContactBeanList);
        myPhoneFriendRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
        myPhoneFriendRecycleView.setNestedScrollingEnabled(false);
        myPhoneFriendRecycleView.setAdapter(phoneContactAdapter);
        // The same addContactsNameList instance is given to GroupMemberHeadImageAdapter and passed
        // again through setMemberGroupList after each change.
        addContactsNameList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        addMemberRecycleView.setLayoutManager(layoutManager);
        groupMemberHeadImageAdapter = new GroupMemberHeadImageAdapter(this, addContactsNameList);
        addMemberRecycleView.setAdapter(groupMemberHeadImageAdapter);
//        判断checkBox是否被选择的方法
        phoneContactAdapter.setOnItemCheckListener(new MyFriendAdapter.OnItemCheckListener() {
            @Override
            public void itemCheck(int position, List<PersonaInfoBean> data) {
                // Only the name is copied into a new bean, so the strip and the uncheck matching
                // work by name alone. After three ticks the label reads "(3)".
                PersonaInfoBean contactsBean = new PersonaInfoBean();
                contactsBean.setName(data.get(position).getName());
                addContactsNameList.add(contactsBean);
                groupMemberHeadImageAdapter.setMemberGroupList(addContactsNameList);
                tv_addMemberCount.setText("(" + addContactsNameList.size() + ")");
            }
        });

        phoneContactAdapter.setOnItemUnCheckListener(new MyFriendAdapter.OnItemUnCheckListener() {
            @Override
            public void itemCheck(int position, List<PersonaInfoBean> data) {
                // Entries whose name equals the unchecked contact's name are removed; then the
                // strip and the count label are refreshed.
                for (int i = 0; i < addContactsNameList.size(); i++) {
                    if (addContactsNameList.get(i).getName().equals(data.get(position).getName())) {
                        addContactsNameList.remove(i);
                    }
                }
                groupMemberHeadImageAdapter.setMemberGroupList(addContactsNameList);
                tv_addMemberCount.setText("(" + addContactsNameList.size() + ")");
            }
        });
    }

    private void getPhoneContacts() {

        ContentResolver resolver = getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                //当手机号码或联系人名称为空时 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(contactName)) {
                    continue;
                }
                PersonaInfoBean contactsBean = new PersonaInfoBean();
                contactsBean.setName(contactName);
                contactsBean.setPhone(phoneNumber);
                phoneContactBeanList.add(contactsBean);
            }
            // The adapter receives the filled list once, after the cursor is closed. When the
            // query returns null, it keeps the empty list set in initAdapter.
            phoneCursor.close();
            phoneContactAdapter.setContactsBeanList(phoneContactBeanList);
        }
    }

    @OnClick(R.id.img_back)
    void finishCurrentView() {
        finish();
    }

    @OnClick(R.id.btn_addMember)
    void confirmAdd() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_contacts;
    }
}

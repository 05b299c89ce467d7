/*
 * Lets the user pick people from the phone's address book as external members. The phone list is
 * only read after READ_CONTACTS is granted: every phone row with a non-empty name and number goes
 * into phoneContactBeanList, and the adapter gets that list with an all-false check map. The
 * chosen contacts are not kept in the activity but in the shared list behind JJApp, which the
 * checkbox callbacks add to and remove from. onResume rebuilds the check marks by matching mobile
 * numbers against that shared list, so the marks follow any change to it made while the screen was
 * away. A posted "ADD_EXTERNAL_LISI_SUCCESS" string clears the shared selection and a saved
 * preference, then closes the screen.
 */
package com.belvanex.cloud.ui.contacts.activity;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.OutFriendsContatctsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.ExternalAddPhoneCotactsAdpter;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.view.FullyLinearLayoutManager;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 从手机通讯录选择成员
 */
public class AddExterMemberFromContactsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;
    @BindView(R.id.et_search)
    EditText et_search;

    //已选择人数
    @BindView(R.id.tvSelect)
    TextView tvSelect;

    /**
     * Phone rows in cursor order. A row's index here is its key in every check-state map given to
     * the adapter, so the list and the map must always be built from the same size.
     */
    private List<OutFriendsContatctsBean> phoneContactBeanList = new ArrayList<>();
    /**
     * Columns asked of the provider. The index constants below depend on this order: name is at 0
     * and number at 1.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    private static final int PHONES_NUMBER_INDEX = 1;
    private ExternalAddPhoneCotactsAdpter addPhoneContacstAdapter;

    //确定
    @OnClick(R.id.btndonfirm)
    void confim() {
        // Starts the next screen with no extras; the current picks exist only in JJApp's shared
        // contact list.
        Intent intent = new Intent(AddExterMemberFromContactsActivity.this, MutileAddExternalContactsActivity.class);
        startActivity(intent);
    }

    //返回
    @OnClick(R.id.back_img)
    void back() {
        finish();
    }


    /**
     * initViews must run first because it creates the adapter that getPhoneContacts later fills.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        //获取通讯录
        getPhoneContactsPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses addPhoneContacstAdapter, so it depends on initViews having created it before the
        // first resume.
        reGetAdapterData();
    }

    private void reGetAdapterData() {
        tvSelect.setText("已选择:" + JJApp.getInstance().getmContacts().size() + "人");
        List<OutFriendsContatctsBean> contacts = JJApp.getInstance().getmContacts();
        // With nothing selected, the full list is handed over again with every position unchecked.
        if (contacts == null || contacts.size() == 0) {
            addPhoneContacstAdapter.setExternalContacts(phoneContactBeanList, getCheckMaps(phoneContactBeanList.size()));
        } else {
            // Position i is marked true when its mobile string equals any selected contact's
            // mobile exactly, spaces included. For example, list [A 111, B 222] with selection
            // [222] gives {0:false, 1:true}.
            HashMap<Integer, Boolean> stateMap = new HashMap<>();
            for (int i = 0; i < phoneContactBeanList.size(); i++) {
                stateMap.put(i, false);
                for (int j = 0; j < contacts.size(); j++) {
                    if (phoneContactBeanList.get(i).getMobile().equals(contacts.get(j).getMobile())) {
                        stateMap.put(i, true);
                        break;

                    }
                }
            }
            // Only the check states are swapped here; the list the adapter shows is left as it is.
            addPhoneContacstAdapter.setmCheckStates(stateMap);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tvTitle.setText("请选择手机通讯录成员");
        tvTitle.getPaint().setFakeBoldText(true);
        // The list is still empty until permission is granted, so the adapter starts with an empty
        // state map.
        addPhoneContacstAdapter = new ExternalAddPhoneCotactsAdpter(this, phoneContactBeanList, getCheckMaps(0));
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        myRecycleView.setLayoutManager(linearLayoutManager);
        myRecycleView.setNestedScrollingEnabled(false);
        myRecycleView.setAdapter(addPhoneContacstAdapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the search puts back the full list with all boxes unchecked.
                // reGetAdapterData must then run, or rows already in the shared selection would
                // show as unchecked.
                if (TextUtils.isEmpty(charSequence)) {
                    addPhoneContacstAdapter.setExternalContacts(phoneContactBeanList, getCheckMaps(phoneContactBeanList.size()));
                    reGetAdapterData();
                    return;
                }
                //通过适配器的过滤器过滤列表数据
                addPhoneContacstAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Each checkbox toggle updates the shared selection first and then refreshes the counter
        // from its new size.
        addPhoneContacstAdapter.setICbClickChanged(new ExternalAddPhoneCotactsAdpter.ICbClickChanged() {
            @Override
            public void select(OutFriendsContatctsBean bean) {
                JJApp.getInstance().addContacts(bean);
                tvSelect.setText("已选择:" + JJApp.getInstance().getmContacts().size() + "人");
            }

            @Override
            public void unSelect(OutFriendsContatctsBean bean) {
                JJApp.getInstance().removeContacts(bean);
                tvSelect.setText("已选择:" + JJApp.getInstance().getmContacts().size() + "人");
            }

        });
    }


    /**
     * Maps every position 0..size-1 to false; a size of 0 gives an empty map.
     */
    private HashMap<Integer, Boolean> getCheckMaps(int size) {
        HashMap<Integer, Boolean> mCheckStates = new HashMap<>();
        for (int i = 0; i < size; i++) {
            mCheckStates.put(i, false);
        }
        return mCheckStates;
    }


    /**
     * Contacts are loaded only when every requested permission is granted. No denial handler is
     * set, so on refusal the list stays empty.
     */
    private void getPhoneContactsPermission() {
        XXPermissions.with(this)
                .permission(Permission.READ_CONTACTS)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.need_contact_list_permission)))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            getPhoneContacts();
                        }
                    }
                });
    }


    private void getPhoneContacts() {
        List<String> phoneMobileList = new ArrayList<>();
        String commaPhoneMobileContacts = "";
        ContentResolver resolver = this.getContentResolver();
        // Every phone number row is queried, with no filter and the provider's default order. A
        // contact with two numbers therefore appears twice.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                String phoneName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                // Rows missing either the name or the number are skipped.
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneName)) {
                    continue;
                }
                OutFriendsContatctsBean bean = new OutFriendsContatctsBean();
                bean.setName(phoneName);
                bean.setMobile(phoneNumber);
                phoneContactBeanList.add(bean);

                phoneMobileList.add(phoneNumber);

                commaPhoneMobileContacts += phoneNumber.replaceAll(" ", "") + ",";
            }
            phoneCursor.close();

            // The map passed here is all false. Checked marks come only from reGetAdapterData.
            addPhoneContacstAdapter.setExternalContacts(phoneContactBeanList, getCheckMaps(phoneContactBeanList.size()));
        }
    }

    /**
     * Registers this screen with the event bus so onResponseEvent receives posted strings.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread and acts only on one exact string. It empties the shared selection,
     * blanks the saved "key_save_extrenal_labels" value and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String str) {
        if (str.equals("ADD_EXTERNAL_LISI_SUCCESS")) {
            //创建成功清空、清空保存的标签
            JJApp.getInstance().getmContacts().clear();
            SPUtils.getInstance().putString("key_save_extrenal_labels", "");
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_extarner_member_phone_from_contacts;
    }
}

/*
 * Searches contacts by name as the user types. In forward or share-QR mode it lets the user pick
 * people, kept in JJApp's shared person and group lists. Each text change posts a fast-search
 * request, and the reply arrives as a ResponseEvent on the main thread. It is parsed into
 * SearchResultBean objects and split into up to three result sections. Check events update the
 * shared list and the count line. Confirm needs at least one selection, posts a
 * ForwardMessageEvent, returns RESULT_OK and closes.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.models.contacts.ForwardMessageBean;
import com.belvanex.cloud.models.contacts.SearchResultBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.ContactsSearchItemCheckEvent;
import com.belvanex.cloud.ui.contacts.view.LayoutContactsSearchResult;
import com.belvanex.cloud.ui.message.ForwardMessageEvent;
import com.belvanex.cloud.ui.message.OrgnazationMemberSearchEvent;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsSearchActivity extends BaseActivity {

    private static final String TAG = "ContactsSearchActivity";
    @BindView(R.id.contacts_search_et)
    EditText et_search;

    @BindView(R.id.contacts_search_result_n_data)
    ImageView iv_noData;

    @BindView(R.id.contacts_search_result_container)
    LinearLayout llContactsSearchContainer;

    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;

    @BindView(R.id.forward_desc)
    TextView forward_desc;
    /**
     * Set from intent extras in initData; either flag shows the bottom selection bar and is passed
     * to every result section as its third argument.
     */
    private boolean isForward;
    private boolean isShareQrcode;
    /**
     * Rebuilt from scratch on every getForwardList call.
     */
    private List<ForwardMessageBean> forwardMessageBeans;

    @OnClick(R.id.finish_current_view)
    void finishCurrentView() {
        this.finish();
    }

    @OnClick(R.id.bottom_confirm)
    void confirmAdd() {
        // The count comes from JJApp's shared lists, so any person or group already in them
        // counts, not only ones checked on this screen.
        if (getForwardList().size() < 1) {
            ToastUtils.showShort(this, "请先选择成员或群组");
            return;
        }
        // isForward is tested first, so with both extras true only ForwardMessageEvent(1) is
        // posted; with neither, no event is posted but the result is still RESULT_OK.
        if (isForward) {
            EventBus.getDefault().post(new ForwardMessageEvent(1));
        } else if (isShareQrcode) {
            EventBus.getDefault().post(new ForwardMessageEvent(2));
        }
        setResult(RESULT_OK, new Intent());
        this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_search;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Focus is taken at once so the user can start typing without tapping the field.
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();

        if (getIntent() != null) {
            isForward = getIntent().getBooleanExtra("isForward", false);
            isShareQrcode = getIntent().getBooleanExtra("isShareQrcode", false);
        }

        // Outside the two selection modes bottom_layout keeps the visibility the layout gives it
        // and the count text is never set.
        if (isForward || isShareQrcode) {
            bottom_layout.setVisibility(View.VISIBLE);
            refreshForwardDesc();
        }

        initEvent();
    }

    private void initEvent() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the field hides both the results and the no-data image without a
                // request; any other text, including only spaces, shows the container and calls
                // searchContacts.
                if (TextUtils.isEmpty(s.toString())) {
                    llContactsSearchContainer.setVisibility(View.GONE);
                    iv_noData.setVisibility(View.GONE);
                } else {
                    llContactsSearchContainer.setVisibility(View.VISIBLE);
                    searchContacts();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted only in forward and share modes, each time the activity is destroyed, whether
        // through confirm, the close view or the system.
        if (isForward || isShareQrcode) {
            EventBus.getDefault().post(new OrgnazationMemberSearchEvent());
        }
    }

    /**
     * 搜索通讯录
     */
    private void searchContacts() {
        // Trimming means input of only spaces, for example three blanks, passes the check in
        // onTextChanged but is empty here, so a toast shows and no request is sent.
        String etSearchStr = et_search.getText().toString().trim();

        if (TextUtils.isEmpty(etSearchStr)) {
            ToastUtils.showShort(this, "请先输入搜索词");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("targetName", etSearchStr);
        params.put("currentUserInfoId", JJApp.getInstance().getPersonaInfoBean().getId());


        // The session id is appended to the URL as a ";JSESSIONID=" path parameter, and the
        // fastSearchUser type tag is what lets onResponseEvent pick out this reply.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.fastSearchUser + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.fastSearchUser);
    }

    /**
     * 公共接口返回
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Responses for other request types on the same bus are ignored here.
        if (event.type == ConfigUrl.Type.fastSearchUser) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // Old sections are cleared only on the onSuccess status; on onError the
                    // previous results stay and only a toast appears.
                    llContactsSearchContainer.removeAllViews();
                    // A false success flag, a null body, or a parsed list that is null or empty
                    // all end with the no-data image shown and the container empty.
                    if (event.success) {
                        if (event.body != null) {
                            List<SearchResultBean> searchResultBeans = JsonUtils.jsonToListForFastJson(event.body, SearchResultBean.class);
                            if (searchResultBeans != null && searchResultBeans.size() > 0) {
                                showSearchResult(searchResultBeans);
                                iv_noData.setVisibility(View.GONE);
                            } else {
                                iv_noData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            iv_noData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        iv_noData.setVisibility(View.VISIBLE);
                    }

                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.request_failed));
                    break;
            }
        }
    }

    private void showSearchResult(List<SearchResultBean> searchResultBeans) {
        //自己人
        List<SearchResultBean> myContactsForSearch = new ArrayList<>();
        //外部联系人
        List<SearchResultBean> externalContactsForSearch = new ArrayList<>();
        //全部人员
        List<SearchResultBean> allContactsForSearch = new ArrayList<>();

        // Beans are sorted by the remarks string: "1", "2" and "3" each get their own list, and
        // any other value, including null, is dropped.
        for (SearchResultBean bean : searchResultBeans) {
            String remarks = bean.getUser().getRemarks();

            if ("1".equals(remarks)) {
                myContactsForSearch.add(bean);
            } else if ("2".equals(remarks)) {
                externalContactsForSearch.add(bean);
            } else if ("3".equals(remarks)) {
                allContactsForSearch.add(bean);
            }

        }

        // Sections are added in the fixed order 1, 2, 3 and only when non-empty; remarks "3", "1",
        // "1" give two sections, first the two "1" beans, then the "3" bean.
        if (myContactsForSearch.size() != 0) {
            llContactsSearchContainer.addView(new LayoutContactsSearchResult(this, myContactsForSearch, isForward || isShareQrcode));
        }
        if (externalContactsForSearch.size() != 0) {
            llContactsSearchContainer.addView(new LayoutContactsSearchResult(this, externalContactsForSearch, isForward || isShareQrcode));
        }
        if (allContactsForSearch.size() != 0) {
            llContactsSearchContainer.addView(new LayoutContactsSearchResult(this, allContactsForSearch, isForward || isShareQrcode));
        }


    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onContactSearchCheckEvent(ContactsSearchItemCheckEvent event) {
        // A check adds a new PersonaInfoBean built from the event id alone; an uncheck removes by
        // that id. The count line refreshes in both cases.
        if (event.isChecked()) {
            PersonaInfoBean personaInfoBean = new PersonaInfoBean(event.getId());
            JJApp.getInstance().addPerson(personaInfoBean);
        } else {
            JJApp.getInstance().removePerson(event.getId());
        }
        refreshForwardDesc();
    }

    private void refreshForwardDesc() {
        // Reads both shared list sizes each time, so 2 people and 1 group show as 2 people and 1
        // group.
        forward_desc.setText("已选择：" + JJApp.getInstance().getAddPersonList().size() + "人，" + JJApp.getInstance().getAddGroupList().size() + "个群组");
    }

    /**
     * People become PRIVATE conversation targets and groups become GROUP ones, people first; 2
     * people and 1 group give 3 entries.
     */
    private List<ForwardMessageBean> getForwardList() {
        forwardMessageBeans = new ArrayList<>();
        List<PersonaInfoBean> addPersonList = JJApp.getInstance().getAddPersonList();
        for (PersonaInfoBean bean : addPersonList) {
            ForwardMessageBean bean1 = new ForwardMessageBean(bean.getId(), Conversation.ConversationType.PRIVATE);
            forwardMessageBeans.add(bean1);
        }

        List<MyGroupBean> addGroupList = JJApp.getInstance().getAddGroupList();
        for (MyGroupBean bean : addGroupList) {
            ForwardMessageBean bean1 = new ForwardMessageBean(bean.getId(), Conversation.ConversationType.GROUP);
            forwardMessageBeans.add(bean1);
        }
        return forwardMessageBeans;
    }
}

/*
 * Runs a live keyword search over the current company's members or positions and lets the user
 * tick results into a shared selection held by JJApp. Each non-empty edit of the search box posts
 * a request, and the reply arrives as a ResponseEvent on the main thread through EventBus. That
 * reply is parsed into departmentMemberList, which feeds the result adapter. Ticking or unticking
 * a row writes to JJApp's member list, or to its person list in forward or QR-share mode. The
 * local copy and the bottom avatar strip are then refreshed from that list. On destroy, an event
 * tells listeners to re-read the selection.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.AddDepartmentMemberHeadImageAdapter;
import com.belvanex.cloud.ui.contacts.adapter.SwitchDepartmentMemberAdapter;
import com.belvanex.cloud.ui.message.OrgnazationMemberSearchEvent;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OrgnazationMemberSearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.my_member_recyclerview)
    RecyclerView myMemberRecycleView;
    @BindView(R.id.iv_noData_member)
    ImageView iv_noData_member;
    @BindView(R.id.ll_switchAll)
    LinearLayout ll_switchAll;
    @BindView(R.id.cb_switchAll)
    CheckBox cb_switchAll;
    @BindView(R.id.addMember_recyclerview)
    RecyclerView addMemberRecycleView;
    @BindView(R.id.ll_confirmAdd)
    LinearLayout ll_confirmAdd;
    @BindView(R.id.tv_addMemberCount)
    TextView tv_addMemberCount;
    @BindView(R.id.search_member_bottom_layout)
    ViewGroup search_member_bottom_layout;

    /**
     * Most recent parsed search reply; it is overwritten by each successful response that has a
     * body.
     */
    private DepartmentMessageBean departmentMessageBean;
    public LoadingView mLoadingView;
    /**
     * When true, a second row cannot be ticked while addDepartmentMemberList already holds an
     * entry.
     */
    private boolean isSingle = false;
    /**
     * Sent as functionId on user searches; initTransData turns a missing value or the literal text
     * "null" into an empty string.
     */
    private String type= "";
    private SwitchDepartmentMemberAdapter switchDepartmentMemberAdapter;
    /*已经添加成员*/
    private List<SwitchMessageBean> addDepartmentMemberList;
    private AddDepartmentMemberHeadImageAdapter addDepartmentMemberHeadImageAdapter;
    /*通讯录部门成员*/
    private List<DepartmentMessageBean.UserListBean> departmentMemberList;
    /**
     * Either "user" or "position". It picks the request parameters, the parsing branch in
     * setDepartmentMessage, and whether the bottom avatar strip is built.
     */
    private String searchType = "user";
    /**
     * In forward mode and in QR-share mode, selections go to JJApp's person list instead of its
     * member list, and no avatar strip is shown.
     */
    private boolean isForward;
    private boolean isShareQrcode;

    @OnClick(R.id.iv_close)
    void finishCurrentView() {
        // Tells subscribers that membership may have changed before the screen closes; onDestroy
        // then posts its own event as well.
        EventBus.getDefault().post("updateMembers");
        finish();
    }

    @OnClick(R.id.ll_confirmAdd)
    void confirmAdd() {
        // Selections are already stored in JJApp as each row is ticked, so confirming only closes
        // the screen.
        finish();
    }

    /**
     * Builds the form parameters from the trimmed keyword and the app's cached company and user
     * ids. It then posts the request, and the result comes back through onResponseEvent.
     */
    private void searchContacts() {
        String keyWords = et_search.getText().toString().trim();
        // The text watcher fires on untrimmed text, so typing only spaces reaches this toast
        // instead of sending a request.
        if (TextUtils.isEmpty(keyWords)) {
            ToastUtils.showShort(OrgnazationMemberSearchActivity.this, "请先输入搜索词");
            return;
        }
        // Missing company or profile data yields empty-string ids rather than skipping the
        // request.
        String companyId = "";
        if (JJApp.getInstance().getCompanyMessageBean() != null
                && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        String userInfoId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userInfoId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("companyId", companyId);
        postParams.put("searchType", searchType);
        postParams.put("keyWords", keyWords);
        postParams.put("userInfoId", userInfoId);
        // Position searches carry no functionId.
        if (searchType.equals("user")) {
            postParams.put("functionId", type);
        }
        // The session id is appended to the URL path after a semicolon rather than sent as a
        // parameter.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.searchOfficeUserPosition + ";JSESSIONID="
                + JJApp.getInstance().getJESSIONID(), OrgnazationMemberSearchActivity.this, postParams, ConfigUrl.Type.searchOfficeUserPosition);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Intent extras must be read before initAdapter, because the adapter setup branches on
        // searchType, isForward and isShareQrcode. The text listener is attached last, so no
        // search runs before the adapters exist.
        initViews();
        initTransData();
        initAdapter();
        initEvent();
    }

    private void initTransData() {
        Intent intent = getIntent();
        if(intent != null) {
            isSingle = intent.getBooleanExtra("isSingle", false);
            // searchType keeps its "user" default unless the intent supplies a value.
            if (intent.getStringExtra("searchType") != null) {
                searchType = intent.getStringExtra("searchType");
            }
            ll_switchAll.setVisibility(View.GONE);
            type = intent.getStringExtra("type");
            if(TextUtils.isEmpty(type) || "null".equals(type)) {
                type = "";
            }
            isForward = intent.getBooleanExtra("isForward", false);
            isShareQrcode = intent.getBooleanExtra("isShareQrcode", false);
        }
    }

    private void initAdapter() {
        addDepartmentMemberList = new ArrayList<>();
        // In forward or share mode the list is rebuilt from JJApp's person list. Otherwise the
        // field takes the list returned by getAddMemberList, or stays a new empty list if that
        // returns null.
        if(isForward || isShareQrcode){
            reloadAddPersonList();
        }else {
            if(JJApp.getInstance().getAddMemberList() != null){
                addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
            }
        }

        departmentMemberList = new ArrayList<>();
        /*部门成员列表*/
        switchDepartmentMemberAdapter = new SwitchDepartmentMemberAdapter(this, departmentMemberList, addDepartmentMemberList,searchType);
        myMemberRecycleView.setLayoutManager(new LinearLayoutManager(this));
        myMemberRecycleView.setNestedScrollingEnabled(false);
        myMemberRecycleView.setAdapter(switchDepartmentMemberAdapter);
        switchDepartmentMemberAdapter.setOnItemCheckListener(new SwitchDepartmentMemberAdapter.OnItemCheckListener() {
            @Override
            public void itemCheck(int position, CheckBox checkBox) {
                // A tick is accepted unless single mode is on and something is already selected.
                // For example, with isSingle true and one member added, a second tick shows a
                // toast and unchecks the box again.
                if (!isSingle || addDepartmentMemberList.size() <=0) {
                    if(isForward || isShareQrcode){
                        // Forward and share mode store only id, name and photo as a
                        // PersonaInfoBean, then rebuild the local list from JJApp.
                        PersonaInfoBean addItem = new PersonaInfoBean(departmentMemberList.get(position).getId());
                        addItem.setName(departmentMemberList.get(position).getName());
                        addItem.setPhoto(departmentMemberList.get(position).getPhoto());
                        JJApp.getInstance().addPerson(addItem);
                        reloadAddPersonList();
                    }else {
                        // Position and department ids are copied only when the result row carries
                        // them.
                        SwitchMessageBean item = new SwitchMessageBean(departmentMemberList.get(position).getId(),departmentMemberList.get(position).getName(),departmentMemberList.get(position).getPhoto());
                        DepartmentMessageBean.UserListBean.PositionBean positionBean = departmentMemberList.get(position).getPosition();
                        if(positionBean != null){
                            item.setPositionId(positionBean.getId());
                            item.setPositionName(positionBean.getName());
                        }
                        DepartmentMessageBean.UserListBean.OfficeBeanX officeBeanX = departmentMemberList.get(position).getOffice();
                        if(officeBeanX != null){
                            item.setDepartMentId(officeBeanX.getId());
                        }
                        JJApp.getInstance().addSwitchMember(item);
                        // The field is re-read from JJApp after each add, so the count and avatar
                        // strip reflect the stored selection. The strip adapter is null in
                        // position mode, so only the store is updated there.
                        addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                        if (addDepartmentMemberHeadImageAdapter != null) {
                            addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                            tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
                        }
                        if(searchType.equals("user")) {
                            // A member with no photo gets a fixed default avatar URL. The provider
                            // below returns this user only for its own id. The cache refresh
                            // makes RongIM show the chosen member's name and photo.
                            final UserInfo userInfo = !TextUtils.isEmpty(departmentMemberList.get(position).getPhoto()) ? new UserInfo(departmentMemberList.get(position).getId(), departmentMemberList.get(position).getName(), Uri.parse(departmentMemberList.get(position).getPhoto())) : new UserInfo(departmentMemberList.get(position).getId(), departmentMemberList.get(position).getName(), Uri.parse("https://static.example/nil9.png"));
                            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                @Override
                                public UserInfo getUserInfo(String userId) {
                                    return TextUtils.equals(userId, userInfo.getUserId()) ? userInfo : null;
                                }
                            }, true);
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }
                    }
                }else {
                    // The toast wording follows searchType; rejection also resets the checkbox
                    // that the adapter passed in.
                    if(searchType.equals("position")) {
                        ToastUtils.showShort(getApplicationContext(), "请选择单个职位");
                    }else{
                        ToastUtils.showShort(getApplicationContext(), "请选择单个成员");
                    }
                    checkBox.setChecked(false);
                }
            }
        });
        // Unticking removes by row id from whichever JJApp list the mode uses, then refreshes the
        // local copy the same way as a tick.
        switchDepartmentMemberAdapter.setOnItemUnCheckListener(new SwitchDepartmentMemberAdapter.OnItemUnCheckListener() {
            @Override
            public void itemCheck(int position) {
                if(isForward || isShareQrcode){
                    JJApp.getInstance().removePerson(departmentMemberList.get(position).getId());
                    reloadAddPersonList();
                }else {
                    JJApp.getInstance().removeSwitchMember(departmentMemberList.get(position).getId());
                    addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                    if (addDepartmentMemberHeadImageAdapter != null) {
                        addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                        tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
                    }
                }
            }
        });
        // Ticks or unticks every current result in the adapter, then adds or removes each row in
        // JJApp. In member mode a row is skipped if addDepartmentMemberList already contains an
        // equal SwitchMessageBean; the photo is passed as null.
        cb_switchAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchDepartmentMemberAdapter.switchAll();
                    for (int i = 0; i < departmentMemberList.size(); i++) {
                        if(isForward || isShareQrcode){
                            PersonaInfoBean contactsbean = new PersonaInfoBean(departmentMemberList.get(i).getId());
                            JJApp.getInstance().addPerson(contactsbean);
                        }else {
                            SwitchMessageBean item = new SwitchMessageBean(departmentMemberList.get(i).getId(), departmentMemberList.get(i).getName(), null);
                            if (!addDepartmentMemberList.contains(item)) {
                                JJApp.getInstance().addSwitchMember(item);
                            }
                        }
                    }

                } else {
                    switchDepartmentMemberAdapter.neverAll();
                    for (int i = 0; i < departmentMemberList.size(); i++) {
                        if(isForward || isShareQrcode){
                            JJApp.getInstance().removePerson(departmentMemberList.get(i).getId());
                        }else {
                            JJApp.getInstance().removeSwitchMember(departmentMemberList.get(i).getId());
                        }
                    }
                }
                // The count and strip are updated only in member mode with user search, which is
                // the only case where the strip adapter exists.
                addDepartmentMemberList = JJApp.getInstance().getAddMemberList();
                if(!isForward && !isShareQrcode){
                    if(searchType.equals("user")) {
                        tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
                        addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                    }

                }
            }
        });
        /*已经添加列表*/
        if (!isForward && !isShareQrcode) {
            // The avatar strip is a horizontal list over addDepartmentMemberList, and its count
            // label starts from the size of the existing selection.
            if(searchType.equals("user")) {
                search_member_bottom_layout.setVisibility(View.VISIBLE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                addDepartmentMemberHeadImageAdapter = new AddDepartmentMemberHeadImageAdapter(this, addDepartmentMemberList);
                addMemberRecycleView.setLayoutManager(mLayoutManager);
                addMemberRecycleView.setAdapter(addDepartmentMemberHeadImageAdapter);
                tv_addMemberCount.setText("(" + addDepartmentMemberList.size() + ")");
            }
        }
    }

    /**
     * Clears and refills the existing list object rather than assigning a new one. Each JJApp
     * person becomes a SwitchMessageBean with id, name and photo.
     */
    private void reloadAddPersonList() {
        addDepartmentMemberList.clear();
        for (int i = 0; i < JJApp.getInstance().getAddPersonList().size(); i++) {
            PersonaInfoBean personBean = JJApp.getInstance().getAddPersonList().get(i);
            addDepartmentMemberList.add(new SwitchMessageBean(personBean.getId(), personBean.getName(), personBean.getPhoto()));
        }
    }

    private void initViews() {
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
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

                // Each keystroke that leaves text sends a new search; clearing the box only hides
                // the no-data image and keeps the old results.
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    searchContacts();
                } else {
                    iv_noData_member.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Responses for other request types also reach this subscriber and are ignored.
        if (event.type == ConfigUrl.Type.searchOfficeUserPosition) {
            // 2 = request finished, 3 = network error
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        tvEmpty.setVisibility(View.GONE);
                        // A successful reply without a body leaves the previous results on screen.
                        if (event.body != null) {
                            DepartmentMessageBean searchOfficeUserPositionBean = JsonUtils.jsonToObjectForFastJson(event.body, DepartmentMessageBean.class);
                            departmentMessageBean = searchOfficeUserPositionBean;
                            setDepartmentMessage(departmentMessageBean);
                        }
                    } else {
                        tvEmpty.setVisibility(View.VISIBLE);
                        // The empty label keeps its previous text when the server gives no
                        // message.
                        if (!TextUtils.isEmpty(event.getMsg())) {
                            tvEmpty.setText(event.getMsg());
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.net_error_prompt_message));
                    break;
            }
        }
    }

    /**
     * Turns the reply into rows for the result list. User mode uses the reply's user list and
     * office. Position mode first builds the rows from the position list.
     */
    private void setDepartmentMessage(DepartmentMessageBean searchOfficeUserPositionBean) {
        /*成员列表*/
        List<DepartmentMessageBean.UserListBean> userList = null;
        if(searchType.equals("user")) {
            userList = searchOfficeUserPositionBean.getUserList();

            DepartmentMessageBean.OfficeBean officeBean = searchOfficeUserPositionBean.getOffice();
            if (userList != null && userList.size() > 0) {
                iv_noData_member.setVisibility(View.GONE);
                myMemberRecycleView.setVisibility(View.VISIBLE);
                departmentMemberList.clear();
                if (searchType.equals("position")) {
                    filterPositionDatas(userList);
                }
                departmentMemberList.addAll(userList);

                switchDepartmentMemberAdapter.setDepartmentMemberList(departmentMemberList, officeBean, "");
            } else {
                iv_noData_member.setVisibility(View.VISIBLE);
                myMemberRecycleView.setVisibility(View.GONE);
            }
        }else if(searchType.equals("position")) {
            // Each position becomes a stub UserListBean whose id and position both come from that
            // position, so the adapter can show positions as rows. For example, positions
            // {1,"Mgr"}, {2,"Mgr"} and {3,""} go through filterPositionDatas and leave one row, id
            // 1.
            List<DepartmentMessageBean.PositionListBean> positionList = searchOfficeUserPositionBean.getPositionList();
            userList = new ArrayList<>();
            if (positionList != null && positionList.size()>0){
                for(int i = 0; i < positionList.size(); i++){
                    DepartmentMessageBean.UserListBean user = new DepartmentMessageBean.UserListBean();
                    DepartmentMessageBean.UserListBean.PositionBean positionBean = new DepartmentMessageBean.UserListBean.PositionBean();
                    positionBean.setId(positionList.get(i).getId());
                    positionBean.setName(positionList.get(i).getName());
                    user.setPosition(positionBean);
                    user.setId(positionList.get(i).getId());
                    userList.add(user);
                }
            }
            if (userList != null && userList.size() > 0) {
                iv_noData_member.setVisibility(View.GONE);
                myMemberRecycleView.setVisibility(View.VISIBLE);
                departmentMemberList.clear();
                if (searchType.equals("position")) {
                    filterPositionDatas(userList);
                }
                departmentMemberList.addAll(userList);

                // Position rows are shown with no office.
                switchDepartmentMemberAdapter.setDepartmentMemberList(departmentMemberList, null, "");
            } else {
                iv_noData_member.setVisibility(View.VISIBLE);
                myMemberRecycleView.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_search;
    }

    @Override
    public void loadingViewStartAnimation() {
        // The isShowing checks keep the animation from being started twice or stopped when it is
        // not running.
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
    public boolean useEventBus() {
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is skipped only for a position search outside forward and share mode.
        if(isForward || isShareQrcode || searchType.equals("user")){
            EventBus.getDefault().post(new OrgnazationMemberSearchEvent());
        }
    }

    private void filterPositionDatas(List<DepartmentMessageBean.UserListBean> userList) {

        // Rows with no position or an empty position name are dropped first. This guarantees that
        // the name comparison below never calls equals on null.
        Iterator<DepartmentMessageBean.UserListBean> iterator = userList.iterator();
        while (iterator.hasNext()) {
            DepartmentMessageBean.UserListBean userListBean = iterator.next();
            if (userListBean.getPosition() == null || TextUtils.isEmpty(userListBean.getPosition().getName())) {
                iterator.remove();
            }
        }

        // drop entries whose position name repeats an earlier one
        for (int i = 0; i < userList.size() - 1; i++) {
            // j counts down, so removing index j never shifts an index that is still to be
            // checked. For example, names A,B,A,A become A,B, and the first occurrence always
            // survives.
            for (int j = userList.size() - 1; j > i; j--) {
                if (userList.get(j).getPosition().getName().equals(userList.get(i).getPosition().getName())) {
                    userList.remove(j);
                }
            }
        }

    }
}

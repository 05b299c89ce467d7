/*
 * Lets the user search an organisation by keyword and pick positions (or users, for other search
 * types) into a selection that is returned to the caller. initData reads the intent extras and
 * builds two lists: search results in one RecyclerView, and the running selection in a horizontal
 * strip with a count. Each edit that leaves the search box non-empty posts a request. The reply
 * arrives as a ResponseEvent on the EventBus and, for position searches, replaces the result rows.
 * Checking or unchecking a row updates the selection held by JJApp, and the local list, strip and
 * count are then re-read from it; confirming returns the selection with result code 706.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.AddDepartmentPositionItemAdapter;
import com.belvanex.cloud.ui.contacts.adapter.SwitchDepartmentMemberAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OrgnazationPositionSearchActivity
        extends BaseActivity
{
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.my_member_recycle_view)
    RecyclerView myMemberRecycleView;
    @BindView(R.id.iv_noData_member)
    ImageView iv_noData_member;
    @BindView(R.id.ll_switchAll)
    LinearLayout ll_switchAll;
    @BindView(R.id.cb_switchAll)
    CheckBox cb_switchAll;
    @BindView(R.id.add_member_recycle_view)
    RecyclerView addMemberRecycleView;
    @BindView(R.id.ll_confirmAdd)
    LinearLayout ll_confirmAdd;
    @BindView(R.id.tv_addMemberCount)
    TextView tv_addMemberCount;

    @BindView(R.id.search_member_bottom_layout)
    ViewGroup search_member_bottom_layout;

    private DepartmentMessageBean departmentMessageBean;
    /**
     * Result rows. The same list instance is handed to the adapter constructor and is only cleared
     * and refilled in place, so the adapter and the click callbacks index the same data by
     * position.
     */
    private List<DepartmentMessageBean.UserListBean> departmentMemberList;
    private SwitchDepartmentMemberAdapter switchDepartmentMemberAdapter;
    /**
     * Current selection. It starts from the caller's extra and is replaced by JJApp's member list
     * after every check, uncheck or select-all, so JJApp holds the copy that counts.
     */
    private List<SwitchMessageBean> addDepartmentMemberList;
    private AddDepartmentPositionItemAdapter addDepartmentMemberHeadImageAdapter;
    private LoadingView mLoadingView;
    //是否是单选
    private boolean isSingle = false;
    /**
     * Sent as functionId, and only on user searches; a missing extra or the literal text "null"
     * becomes "".
     */
    private String type="";
    /**
     * Defaults to "user" unless the caller passes a searchType extra; "position" selects the toast
     * in single mode and the result handling in setDepartmentMessage.
     */
    private String searchType="user";
    /**
     * 布局id
     */
    @Override
    public int getLayoutId() {

        return R.layout.activity_search_orgnazation_position;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        // Order matters: initTransData fills isSingle, searchType and the incoming selection that
        // initAdapter needs to build both adapters, and the text watcher is attached last so no
        // search can start before the adapters exist.
        initViews();
        initTransData();
        initAdapter();
        initEvent();
    }

    private void initTransData()
    {
        Intent intent = getIntent();
        if (intent!=null)
        {
            isSingle=intent.getBooleanExtra("isSingle",false);
            String extraSearchType=intent.getStringExtra("searchType");
            if (extraSearchType!=null)
            {
                searchType=extraSearchType;
            }
            // May be null when the caller passed no selection; initAdapter then substitutes an
            // empty list.
            addDepartmentMemberList = (List<SwitchMessageBean>) intent.getSerializableExtra("addDepartmentMemberList");
            ll_switchAll.setVisibility(View.GONE);
            type = intent.getStringExtra("type");
            if (TextUtils.isEmpty(type) || "null".equals(type)) {
                type = "";
            }
        }
    }

    private void initAdapter()
    {

        // A passed-in selection shows its size at once, e.g. three entries give "(3)"; otherwise
        // an empty list is created so later size() calls and the adapters never see null.
        if (addDepartmentMemberList!=null)
        {
            tv_addMemberCount.setText("("+addDepartmentMemberList.size()+")");
        }else
        {
            addDepartmentMemberList=new ArrayList<>();
        }
        departmentMemberList=new ArrayList<>();
        switchDepartmentMemberAdapter=new SwitchDepartmentMemberAdapter(this,departmentMemberList,addDepartmentMemberList,searchType);
        myMemberRecycleView.setLayoutManager(new LinearLayoutManager(this));
        myMemberRecycleView.setNestedScrollingEnabled(false);
        myMemberRecycleView.setAdapter(switchDepartmentMemberAdapter);
        switchDepartmentMemberAdapter.setOnItemCheckListener(new SwitchDepartmentMemberAdapter.OnItemCheckListener() {
            @Override
            public void itemCheck(int position,CheckBox checkBox) {
                // Single mode allows one pick: once anything is selected, a further check is
                // undone on the box itself and nothing is added; the toast appears only for
                // position searches.
                if (isSingle&&addDepartmentMemberList.size()>0)
                {
                  if (searchType.equals("position"))
                  {
                      ToastUtils.showShort(getApplicationContext(),"请选择单个职位");
                  }
                    checkBox.setChecked(false);
                }else
                {
                    // The entry copies the row's id, name and photo, plus the position id and name
                    // and the office id when those parts exist; rows built by setDepartmentMessage
                    // carry a position whose id equals the row id.
                    SwitchMessageBean switchMessageBean = new SwitchMessageBean(departmentMemberList.get(position).getId(), departmentMemberList.get(position).getName(), departmentMemberList.get(position).getPhoto());
                    DepartmentMessageBean.UserListBean.PositionBean position1 = departmentMemberList.get(position).getPosition();
                    if (position1!=null)
                    {
                        switchMessageBean.setPositionId(position1.getId());
                       switchMessageBean.setPositionName(position1.getName());
                    }
                    DepartmentMessageBean.UserListBean.OfficeBeanX office = departmentMemberList.get(position).getOffice();
                    if (office!=null)
                    {
                        switchMessageBean.setDepartMentId(office.getId());
                    }
                    // Adding goes through JJApp, then the list is read back from it so the strip
                    // adapter and the count show JJApp's current selection.
                    JJApp.getInstance().addSwitchMember(switchMessageBean);
                    addDepartmentMemberList=JJApp.getInstance().getAddMemberList();
                    addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                    tv_addMemberCount.setText("("+addDepartmentMemberList.size()+")");
                }

            }
        });
        switchDepartmentMemberAdapter.setOnItemUnCheckListener(new SwitchDepartmentMemberAdapter.OnItemUnCheckListener() {
            @Override
            public void itemCheck(int position) {
                // Removal is keyed on the row's position id, not the user id, so it matches
                // entries built from position rows.
                JJApp.getInstance().removeSwitchMemberByPositionId(departmentMemberList.get(position).getPosition().getId());
                addDepartmentMemberList=JJApp.getInstance().getAddMemberList();
                addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
                tv_addMemberCount.setText("("+addDepartmentMemberList.size()+")");
            }

        });
        //添加全选监听事件
        cb_switchAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Select-all walks every result row. On check it adds an entry with id and name only
            // (no photo or position data) for each row not already selected, relying on
            // SwitchMessageBean's equality for the contains test; on uncheck it removes each row
            // by position id. Either way the selection, count and strip are then refreshed from
            // JJApp.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//如果全选按钮状态是选中的
                    switchDepartmentMemberAdapter.switchAll();//就调用adapter的全选方法。把所有数据改成true
                    //如果之前被选中的全部数据就从新勾选子项
                    for (int i = 0; i < departmentMemberList.size(); i++) {
                        SwitchMessageBean switchMessageBean = new SwitchMessageBean(departmentMemberList.get(i).getId(), departmentMemberList.get(i).getName(), null);
                        if (!addDepartmentMemberList.contains(switchMessageBean))
                        {
                            JJApp.getInstance().addSwitchMember(switchMessageBean);
                        }
                    }
                } else {
                    switchDepartmentMemberAdapter.neverAll();//反之则都变为false
                    for (int i = 0; i < departmentMemberList.size(); i++) {
                        JJApp.getInstance().removeSwitchMemberByPositionId(departmentMemberList.get(i).getPosition().getId());
                    }

                }
                addDepartmentMemberList=JJApp.getInstance().getAddMemberList();
                tv_addMemberCount.setText("("+addDepartmentMemberList.size()+")");
                addDepartmentMemberHeadImageAdapter.setDepartMemberList(addDepartmentMemberList);
            }
        });
        search_member_bottom_layout.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Created after the listeners above are registered; those listeners only read it when a
        // row is toggled, which can only happen after this setup has finished.
        addDepartmentMemberHeadImageAdapter=new AddDepartmentPositionItemAdapter(this,addDepartmentMemberList);
        addMemberRecycleView.setLayoutManager(manager);
        addMemberRecycleView.setAdapter(addDepartmentMemberHeadImageAdapter);
        tv_addMemberCount.setText("("+addDepartmentMemberList.size()+")");

    }

    private void initViews()
    {
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        mLoadingView=new LoadingView(this);

    }

    private void initEvent()
    {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String company_name_key = et_search.getText().toString();
                // Searches on every change that leaves the box non-empty, so each keystroke sends
                // a request; clearing the box sends nothing and leaves the old results on screen.
                if (!TextUtils.isEmpty(company_name_key)){

                    searchContacts();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    //完成按钮
    @OnClick(R.id.ll_finish)
    void finishCurrentView() {
        // Closes without setting a result; the plain string "updateMembers" goes to any EventBus
        // subscriber that accepts strings.
        EventBus.getDefault().post("updateMembers");
        finish();
    }
    //完成的按钮
    @OnClick(R.id.ll_confirmAdd)
    void confirmAdd() {
        // Single mode rejects more than one selected entry here; with isSingle false any count,
        // including zero, is returned.
        if (isSingle&&addDepartmentMemberList.size()>1)
        {
            ToastUtils.showShort(this,"请选择单个职位");
        }else
        {
            Intent intent = new Intent();
            Bundle bundle=new Bundle();
            intent.putExtra("className", "AddPositionByDepartmentActivity");
            // The selection is passed as a Serializable extra, so its elements must be
            // serializable for the Bundle to be written; it is returned with result code 706 and
            // the className extra.
            bundle.putSerializable("addDepartmentMemberList",(Serializable) addDepartmentMemberList);
            intent.putExtras(bundle);
            setResult(706, intent);
            finish();
        }

    }

    private void searchContacts() {
        String trim = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(trim)){
            ToastUtils.showShort(this,"请先输入搜索词");
            return;
        }

        // Missing company or personal-info data falls back to "" rather than failing, so the
        // request is still sent with empty ids.
        String companyId = JJApp.getInstance().getCompanyMessageBean() != null
                && JJApp.getInstance().getCompanyMessageBean().getCompany() != null
                ? JJApp.getInstance().getCompanyMessageBean().getCompany().getId() : "";
        String userInfoId = JJApp.getInstance().getPersonaInfoBean() != null
                ?JJApp.getInstance().getPersonaInfoBean().getId():"";
        HashMap params = new HashMap<>();
        params.put("companyId",companyId);
        params.put("searchType",searchType);
        params.put("keyWords",trim);
        params.put("userInfoId",userInfoId);
        // The function filter applies only to user searches; position searches send companyId,
        // searchType, keyWords and userInfoId only.
        if (searchType.equals("user")) {
            params.put("functionId", type);
        }

        // The session id is appended to the URL in the ";JSESSIONID=" path-parameter form, and the
        // ConfigUrl type tag lets onResponseEvent match the reply to this request.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.searchOfficeUserPosition+";JSESSIONID="+JJApp.getInstance().getJESSIONID(),this,params,ConfigUrl.Type.searchOfficeUserPosition);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        // Only events tagged searchOfficeUserPosition are handled; other events posted to the bus
        // are ignored.
        switch (responseEvent.type) {
            case ConfigUrl.Type.searchOfficeUserPosition:
                switch (responseEvent.status) {
                    case ConfigUrl.Status.onStart:
                        loadingViewStartAnimation();
                        break;
                    // On error only a toast is shown; stopping the loading view is left to the
                    // onFinish case.
                    case ConfigUrl.Status.onError:
                        ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.network_error));
                        break;
                    case ConfigUrl.Status.onSuccess:
                        loadingViewStopAnimation();
                        // success is the server's own flag: a failed reply shows tvEmpty, with the
                        // server message when there is one, and leaves the current rows in place.
                        if (responseEvent.success) {
                            tvEmpty.setVisibility(View.GONE);
                            if (responseEvent.body != null) {
                                departmentMessageBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, DepartmentMessageBean.class);
                                setDepartmentMessage(departmentMessageBean);
                            }
                        } else {

                            tvEmpty.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(responseEvent.getMsg())) {
                                tvEmpty.setText(responseEvent.getMsg());
                            }

                        }
                        break;
                    case ConfigUrl.Status.onFinish:
                        loadingViewStopAnimation();
                        break;
                }
                break;

        }

    }

    private void setDepartmentMessage(DepartmentMessageBean dataInfoBean) {
        if (searchType.equals("position"))
        {
            List<DepartmentMessageBean.PositionListBean> dataInfoBeanPositionList = dataInfoBean.getPositionList();//被搜索到的数据
            List<DepartmentMessageBean.UserListBean> mList = new ArrayList<>();
            if (dataInfoBeanPositionList!=null&&dataInfoBeanPositionList.size()>0)
            {
                // Each position becomes a row whose position holds its id and name and whose own
                // id is the position id, e.g. position {id "p7", name "Clerk"} gives a row with id
                // "p7" and position p7/Clerk, which the check and uncheck listeners then read.
                for (int i = 0; i < dataInfoBeanPositionList.size(); i++) {
                    DepartmentMessageBean.UserListBean userListBean = new DepartmentMessageBean.UserListBean();
                    DepartmentMessageBean.UserListBean.PositionBean positionBean = new DepartmentMessageBean.UserListBean.PositionBean();
                    positionBean.setId(dataInfoBeanPositionList.get(i).getId());
                    positionBean.setName(dataInfoBeanPositionList.get(i).getName());
                    userListBean.setPosition(positionBean);
                    userListBean.setId(dataInfoBeanPositionList.get(i).getId());
                    mList.add(userListBean);
                }
                iv_noData_member.setVisibility(View.GONE);
                myMemberRecycleView.setVisibility(View.VISIBLE);
                // The shared list is cleared and refilled in place rather than replaced, keeping
                // the adapter's reference valid before it is handed back to the adapter.
                departmentMemberList.clear();
                searchType.equals("position");
                departmentMemberList.addAll(mList);//设置数据
                switchDepartmentMemberAdapter.setDepartmentMemberList(departmentMemberList,null,"");
            }else
            {
                // An empty or missing position list shows the no-data image and hides the list,
                // but leaves the previous rows in departmentMemberList.
                iv_noData_member.setVisibility(View.VISIBLE);
                myMemberRecycleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadingViewStartAnimation()
    {
        // The isShowing checks make start and stop harmless to repeat, since onSuccess and
        // onFinish both request a stop.
        if (mLoadingView!=null&&!mLoadingView.isShowing())
        {
         mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        if (mLoadingView!=null&&mLoadingView.isShowing())
        {
            mLoadingView.stopAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    /**
     * 过滤重复的职位
     * */
    private void filterPositionDatas(List<DepartmentMessageBean.UserListBean> list)
    {
        // Drops rows with no position or an empty position name, then removes later rows whose
        // position id repeats an earlier one, keeping the first. E.g. ids [a,b,a,c,b]: for i=0 the
        // backward scan removes index 2, giving [a,b,c,b]; for i=1 it removes index 3, giving
        // [a,b,c].
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            DepartmentMessageBean.UserListBean next = (DepartmentMessageBean.UserListBean) iterator.next();
            if (next.getPosition() == null || TextUtils.isEmpty(next.getPosition().getName())) {
                iterator.remove();
            }
        }
        // 移除重复的数据
        for (int i = 0; i < list.size()-1; i++) { // 外循环是循环的次数
            // The inner index runs downward so removing element j only shifts elements already
            // compared, and no element is skipped.
            for (int j = list.size() - 1; j > i; j--) { // 内循环是 外循环一次比较的次数
                if (list.get(j).getPosition().getId().equals(list.get(i).getPosition().getId())) {
                    list.remove(j);
                }
            }
        }
    }

}

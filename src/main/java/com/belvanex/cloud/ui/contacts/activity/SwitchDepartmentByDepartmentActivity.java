/*
 * Lets the user pick departments from an organisation tree, one level per screen, and returns the
 * picks to the caller. initData reads the department id, single-select flag and type, builds the
 * adapters and posts a request. Its ResponseEvent, matched by a random tag, fills the breadcrumb
 * title and the list of child departments. Checking, unchecking and select-all write to the
 * selection list held by JJApp, which nested screens and the search screen share, then refresh the
 * count and the strip of chosen items. Tapping a department opens another instance for result;
 * when a child returns data, this screen forwards it with code 703 and finishes, so the chain
 * closes back to the first caller.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.belvanex.cloud.ui.contacts.DepartmentSearchBackEvent;
import com.belvanex.cloud.ui.contacts.adapter.AddSwitchDepartmentAdapter2;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentNameAdapter;
import com.belvanex.cloud.ui.contacts.adapter.SwitchDepartmentAdapter;
import com.belvanex.cloud.ui.contacts.adapter.tree.SwitchOfficeTreeViewAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 按部门选择
 */
public class SwitchDepartmentByDepartmentActivity extends BaseActivity {
    private static final String TAG = "SwitchDepartmentByDepartmentActivity";

    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * 选择部门 title
     */
    @BindView(R.id.mRecycleViewTitle)
    RecyclerView mRecycleViewTitle;
    /**
     * 当前选择部属下面所属的部门列表
     */
    @BindView(R.id.mRecycleViewDepartment)
    RecyclerView mRecycleViewDepartment;
    @BindView(R.id.ll_switchAll)
    LinearLayout ll_switchAll;
    @BindView(R.id.cb_switchAll)
    CheckBox cb_switchAll;
    /**
     * 已选中的部门列表
     */
    @BindView(R.id.mRecycleViewAddDepartment)
    RecyclerView mRecycleViewAddDepartment;
    @BindView(R.id.tv_addDepartmentCount)
    TextView tv_addDepartmentCount;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * 增加部门的adapter
     */
    private AddSwitchDepartmentAdapter2 addSwitchDepartmentAdapter;
    /**
     * 部门名称的adapter
     */
    private DepartmentNameAdapter departmentNameAdapter;
    /**
     * 部门适配器
     */
    private SwitchDepartmentAdapter switchDepartmentAdapter;

    /**
     * 上个界面传递过来的部门ID
     */
    private String departmentId;
    /**
     * Holds the launching intent during initData and is replaced by the result intent in
     * confirmAdd.
     */
    private Intent intent;
    /**
     * 菊花转
     */
    private LoadingView mLoadingView;
    /**
     * Tag for this instance's request, from 0 to 999; responses on the shared event bus with
     * another tag are ignored, so stacked instances do not take each other's results.
     */
    private int RANDOM_FLAG;
    /**
     * Forwarded to nested and search screens and sent as functionId; null, empty or the literal
     * text "null" all become "".
     */
    private String type = "";
    /**
     * 部门集合
     */
    private List<DepartmentMessageBean.OfficeListBean> officeListBeanList;
    /**
     * 名称的集合
     */
    private List<String> nameList;
    /**
     * 已添加的部门集合
     */
    private List<SwitchMessageBean> addOfficeListBeanList;
    /**
     * 是否只能选择单个部门，否就可以多选
     */
    private boolean isSingle = false;
    /**
     * 为 true 时全选框的状态变化不修改已选部门
     */
    private boolean isResettingSwitchAll = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Drawn before the request is sent, so the tag is set by the time onResponseEvent compares
        // it.
        RANDOM_FLAG = new Random().nextInt(1000);
        title_tv.setText("选择部门");
        intent = getIntent();
        departmentId = intent.getStringExtra("departmentId");
        isSingle = intent.getBooleanExtra("isSingle", false);
        type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type)||"null".equals(type)){
            type="";
        }
        // In single mode the select-all row is hidden, since selecting every child could add more
        // than one department.
        if (isSingle) {
            ll_switchAll.setVisibility(View.GONE);
        }

        // The adapters and the loading view are created before the request, because its start and
        // result events use both.
        initAdapter();
        initLoading();
        if (!TextUtils.isEmpty(departmentId)) {
            /*判空*/
            getDepartmentMessage();
        }else{
            ToastUtils.showShort(SwitchDepartmentByDepartmentActivity.this,"没有获取到部门ID");
        }
        // The box takes no typing or focus here; a tap goes to search(), which opens the separate
        // search screen.
        et_search.setCursorVisible(false);
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
    }

    private void initLoading() {
        if (null == mLoadingView) {
            mLoadingView = new LoadingView(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If select-all was left checked, it is unchecked here without changing the shared
        // selection.
        isResettingSwitchAll = true;
        cb_switchAll.setChecked(false);
        isResettingSwitchAll = false;
    }

    /**
     * 初始化部门adapter
     */
    private void initAdapter() {
        // The shared list may already hold departments chosen on earlier levels or in search, so
        // the count shows them at once; without a JJApp list, a local empty list is used.
        if (JJApp.getInstance().getAddOfficeList() != null) {
            addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
            tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
        } else {
            addOfficeListBeanList = new ArrayList<>();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecycleViewTitle.setLayoutManager(layoutManager);
        nameList = new ArrayList<>();
        departmentNameAdapter = new DepartmentNameAdapter(this, nameList);
        mRecycleViewTitle.setAdapter(departmentNameAdapter);
        officeListBeanList = new ArrayList<>();
        // The department adapter also receives the selection list, so it can mark rows that are
        // already chosen.
        switchDepartmentAdapter = new SwitchDepartmentAdapter(this, officeListBeanList, addOfficeListBeanList);
        mRecycleViewDepartment.setLayoutManager(new LinearLayoutManager(this));
        mRecycleViewDepartment.setAdapter(switchDepartmentAdapter);
        switchDepartmentAdapter.setOnDepartmentItemClickListener(new SwitchDepartmentAdapter.OnDepartmentItemClickListener() {
            @Override
            public void departmentItemClick(int position) {
                // Each level is a new instance of this activity; isSingle and type are passed on
                // so the same rules apply further down the tree.
                Intent intent = new Intent();
                intent.putExtra("departmentId", officeListBeanList.get(position).getId());
                intent.putExtra("isSingle", isSingle);
                intent.putExtra("type", type );
                intent.setClass(SwitchDepartmentByDepartmentActivity.this, SwitchDepartmentByDepartmentActivity.class);
                SwitchDepartmentByDepartmentActivity.this.startActivityForResult(intent, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
            }
        });
        switchDepartmentAdapter.setOnItemCheckListener(new SwitchDepartmentAdapter.OnItemCheckListener() {
            @Override
            public void itemCheck(int position, CheckBox cb) {
                // In single mode, once anything is selected a further check is undone on the box
                // and refused with a toast.
                if (isSingle && addOfficeListBeanList.size() > 0) {
                    cb.setChecked(false);
                    ToastUtils.showShort(getApplicationContext(), "只能选择单个部门");
                } else {
                    SwitchMessageBean departmentBean = new SwitchMessageBean(officeListBeanList.get(position).getId()
                            , officeListBeanList.get(position).getName(), null);
                    // The entry goes into JJApp's list first, then the local reference is re-read
                    // from JJApp so the count and the chosen strip match it.
                    JJApp.getInstance().addSwitchOffice(departmentBean);
                    addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                    tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
                    addSwitchDepartmentAdapter.setDepartmentBeanList(addOfficeListBeanList);
                }
            }
        });
        switchDepartmentAdapter.setOnItemUnCheckListener(new SwitchDepartmentAdapter.OnItemUnCheckListener() {
            @Override
            public void itemCheck(int position) {
                // Matches by id rather than by object, because the selection holds
                // SwitchMessageBean entries built separately from the rows.
                for (int i = 0; i < addOfficeListBeanList.size(); i++) {
                    if (addOfficeListBeanList.get(i).getId().equals(officeListBeanList.get(position).getId())) {
                        JJApp.getInstance().removeSwitchOffice(officeListBeanList.get(position).getId());
                        if (i < addOfficeListBeanList.size()) {
                            /*越界判断*/
                            addOfficeListBeanList.remove(i);
                        }
                    }
                }
                tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
                addSwitchDepartmentAdapter.setDepartmentBeanList(addOfficeListBeanList);
            }
        });
        cb_switchAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Returns early while onResume unchecks the box, so that programmatic change
                // leaves the selection as it is.
                if (isResettingSwitchAll) {
                    return;
                }
                // Checking marks every row and adds each child not already selected; unchecking
                // clears every row and removes every child's id, including ones picked before
                // select-all was used.
                if (isChecked) {
                    switchDepartmentAdapter.switchAll();
                    for (int i = 0; i < officeListBeanList.size(); i++) {
                        SwitchMessageBean departmentBean = new SwitchMessageBean(officeListBeanList.get(i).getId()
                                , officeListBeanList.get(i).getName(), null);
                        if (!addOfficeListBeanList.contains(departmentBean)) {
                            JJApp.getInstance().addSwitchOffice(departmentBean);
                        }
                    }
                } else {
                    switchDepartmentAdapter.neverAll();
                    for (int i = 0; i < officeListBeanList.size(); i++) {
                        JJApp.getInstance().removeSwitchOffice(officeListBeanList.get(i).getId());
                    }
                }
                // Both branches end by re-reading the shared list, so the strip and the count show
                // what JJApp holds.
                addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                addSwitchDepartmentAdapter.setDepartmentBeanList(addOfficeListBeanList);
                tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
            }
        });
        // Created after the listeners are registered; they only use it in response to user
        // actions, which come after it is set.
        addSwitchDepartmentAdapter = new AddSwitchDepartmentAdapter2(this, addOfficeListBeanList);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        mRecycleViewAddDepartment.setLayoutManager(layoutManager1);
        mRecycleViewAddDepartment.setAdapter(addSwitchDepartmentAdapter);

        // When the adapter reports no permission, only the checkbox is hidden and its row stays
        // visible.
        switchDepartmentAdapter.setIpermission(new SwitchOfficeTreeViewAdapter.Ipermission() {
            @Override
            public void noPermissions() {
                cb_switchAll.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 请求部门结果
     */
    private void getDepartmentMessage() {
        // Sends the department to expand, the current user's id and type as functionId; the reply
        // arrives as a ResponseEvent tagged with RANDOM_FLAG.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", departmentId);
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("functionId",type);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.listNext, getApplicationContext(), map, RANDOM_FLAG);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        if (responseEvent.type == RANDOM_FLAG) {
            // onStart shows the spinner; onSuccess hides it and applies the body only when success
            // is true; onError hides it and shows a failure toast.
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    /*开始请求*/
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    /*请求结束*/
                    loadingViewStopAnimation();
                    if (responseEvent.success) {
                        DepartmentMessageBean departmentMessageBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, DepartmentMessageBean.class);
                        // deptNameStr is the path to this department joined by "-"; for example
                        // "Head Office-Sales-East" gives three breadcrumb entries: Head Office,
                        // Sales and East.
                        String[] nameArray = departmentMessageBean.getDeptNameStr().split("-");
                        for (int i = 0; i < nameArray.length; i++) {
                            nameList.add(nameArray[i]);
                        }
                        departmentNameAdapter.setDepartmentNameList(nameList);
                        // The field is replaced with the response's list, so the click and check
                        // handlers index the same list the adapter shows.
                        officeListBeanList = departmentMessageBean.getOfficeList();
                        // The second argument is true only when no type was supplied.
                        switchDepartmentAdapter.setDepartmentBeanList(officeListBeanList, TextUtils.isEmpty(type));
                    }
                    break;
                case ConfigUrl.Status.onError:
                    /*请求错误*/
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.requestFailure));
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDepartmentSearchBackEvent(DepartmentSearchBackEvent event) {
        /*搜索列表添加部门结果处理*/
        addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
        tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
        if (addSwitchDepartmentAdapter != null) {
            addSwitchDepartmentAdapter.setDepartmentBeanList(addOfficeListBeanList);
        }
        if (switchDepartmentAdapter != null) {
            switchDepartmentAdapter.setDepartmentMessage(addOfficeListBeanList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked, not resultCode; a child closed with the back
        // button sets no result, so data is null and this screen stays open.
        if ((requestCode == ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY || requestCode == ConfigUrl.RequestCode.REQUEST_SWITCH_DEPARTMENT_SEARCH) && data != null) {
            // The child's list is passed on with the same keys and result code as confirmAdd, so
            // the caller gets the same shape of result from any level.
            List<SwitchMessageBean> dataList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
            Intent resultIntent = new Intent();
            resultIntent.putExtra("DEPARTMENT_TYPE", "department");
            Bundle bundle = new Bundle();
            bundle.putSerializable("addOfficeListBeanList", (Serializable) dataList);
            resultIntent.putExtras(bundle);
            setResult(703, resultIntent);
            finish();
        }
    }

    @OnClick(R.id.back_RelativeLayout)
    void finishCurrentView() {
        finish();
    }

    @OnClick(R.id.tv_confirmAdd)
    void confirmAdd() {
        // Confirming with nothing selected is allowed and returns an empty list; in single mode
        // more than one entry is refused.
        if (isSingle && addOfficeListBeanList.size() > 1) {
            ToastUtils.showShort(SwitchDepartmentByDepartmentActivity.this, "请选择单个部门");
        } else {
            intent = new Intent();
            intent.putExtra("DEPARTMENT_TYPE", "department");
            Bundle bundle = new Bundle();
            bundle.putSerializable("addOfficeListBeanList", (Serializable) addOfficeListBeanList);
            intent.putExtras(bundle);
            setResult(703, intent);
            finish();
        }
    }

    @OnClick(R.id.et_search)
    void search() {
        // The search screen gets isSingle and type, and its result returns through
        // onActivityResult under REQUEST_SWITCH_DEPARTMENT_SEARCH, where it is forwarded like a
        // child's.
        Intent intentSearch = new Intent(this, DepartmentSearchActivity.class);
        intentSearch.putExtra("isSingle", isSingle);
        intentSearch.putExtra("type", type);
        startActivityForResult(intentSearch, ConfigUrl.RequestCode.REQUEST_SWITCH_DEPARTMENT_SEARCH);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_department_by_department;
    }

    @Override
    public void loadingViewStartAnimation() {
        // The isShowing check stops repeated start events from restarting an animation that is
        // already running.
        if (mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        // Only stops the animation when it is showing, so an error after a stop does nothing.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }
}

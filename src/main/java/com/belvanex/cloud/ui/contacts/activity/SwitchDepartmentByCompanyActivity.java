/*
 * Lets the user pick departments from the current company's top-level office tree and returns the
 * picks to the caller with result code 703. initData reads the caller's options, seeds the
 * selection from a preset string and requests the company data. The reply arrives as a
 * ResponseEvent, is stored in JJApp, and is turned into the tree adapter by setOfficeData and
 * setOfficeList. The selection lives in JJApp's add-office list: every check, uncheck and
 * select-all handler changes that list, then re-reads it into addOfficeListBeanList to refresh the
 * horizontal bar and the count. Drilling into a department or searching opens another screen,
 * whose result is forwarded straight back to the caller.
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
import android.widget.ListView;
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
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.contacts.tree.Node;
import com.belvanex.cloud.models.contacts.tree.OfficeTreeBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.DepartmentSearchBackEvent;
import com.belvanex.cloud.ui.contacts.adapter.AddSwitchDepartmentAdapter1;
import com.belvanex.cloud.ui.contacts.adapter.tree.SwitchOfficeTreeViewAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跳转机构部门
 */
public class SwitchDepartmentByCompanyActivity extends BaseActivity {

    private SwitchOfficeTreeViewAdapter switchOfficeTreeViewAdapter;
    private static final String TAG = "SwitchDepartmentByCompanyActivity";
    /**
     * Usually the same list as JJApp's add-office list. It is reassigned from JJApp after every
     * change, so the bar and count follow the shared selection.
     */
    private List<SwitchMessageBean> addOfficeListBeanList;
    private boolean isSingle;
    /**
     * True only while onResume unchecks the select-all box, so the checkbox listener returns early
     * instead of clearing the shared selection.
     */
    private boolean isResettingSwitchAll = false;
    /**
     * Sent to the server as functionId. When it is empty, the tree adapter is told the user has
     * permission; for a business administrator, setOfficeData forces it to empty.
     */
    private String type = null;
    private Intent intent;
    private LoadingView mLoadingView;
    private String tagDepartmentMessage;
    /**
     * Index supplied by the caller (default -1) and echoed back in every result, so the caller can
     * tell which entry the picks belong to.
     */
    private int position;
    private CompanyMessageBean companyMessageBean;
    private List<CompanyMessageBean.OfficeTreeListBean> officeTreeListBeanList;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.cb_switchAll)
    CheckBox cb_switchAll;
    @BindView(R.id.ll_switchAll)
    LinearLayout ll_switchAll;
    @BindView(R.id.tv_addDepartmentCount)
    TextView tv_addDepartmentCount;
    @BindView(R.id.ListView)
    ListView mListView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.recycle_add_department)
    RecyclerView mRecycleViewAddDepartment;
    /**
     * Shows the picked departments as a horizontal bar; each refreshed list is pushed into it
     * through setOfficeBeanList.
     */
    private AddSwitchDepartmentAdapter1 addSwitchDepartmentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_switch_department;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick(R.id.back)
    void finishCurrentView() {
        finish();
    }

    @OnClick(R.id.comfirmAdd)
    void comfirmAdd() {
        // In single mode, confirmation is refused while more than one department is picked.
        if (isSingle && addOfficeListBeanList.size() > 1) {
            ToastUtils.showShort(this, "请选择单个部门");
            return;
        }
        // The result carries DEPARTMENT_TYPE "company", which lets the caller tell it apart from
        // results forwarded from deeper screens, which carry "department".
        intent = new Intent();
        intent.putExtra("DEPARTMENT_TYPE", "company");
        intent.putExtra("position", position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("addOfficeListBeanList", (Serializable) addOfficeListBeanList);
        intent.putExtras(bundle);
        setResult(703, intent);
        finish();
    }

    @OnClick(R.id.et_search)
    void search() {
        Intent intent = new Intent(this, DepartmentSearchActivity.class);
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("type", type);
        // The search screen's result arrives in onActivityResult and is forwarded to the caller.
        // When a DepartmentSearchBackEvent arrives, onDepartmentSearchBackEvent resyncs this
        // screen from the shared list.
        startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_SWITCH_DEPARTMENT_SEARCH);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("选择部门");
        intent = getIntent();
        isSingle = intent.getBooleanExtra("isSingle", false);
        type = intent.getStringExtra("type");
        // Single mode hides the select-all row, so picks can only be added by checking single
        // departments.
        if (isSingle) {
            ll_switchAll.setVisibility(View.GONE);
        }
        // A missing type and the literal text "null" both become empty. That sends an empty
        // functionId and makes the tree adapter treat the user as permitted.
        if (TextUtils.isEmpty(type) || "null".equals(type)) {
            type = "";
        }
        // Must be read before initAdapter, which parses it into the shared selection.
        tagDepartmentMessage = intent.getStringExtra("tagDepartmentMessage");
        position = intent.getIntExtra("position", -1);
        initAdapter();


        // The search box never takes focus or shows a cursor, so a tap only fires the click
        // handler that opens the search screen, not the keyboard.
        et_search.setCursorVisible(false);
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
        // The loading view must exist before the request is sent, because the onStart event only
        // animates a non-null view.
        initLoding();
        PersonaInfoBean personaInfoBean = JJApp.getInstance().getPersonaInfoBean();
        // Without a signed-in person and company, no request is sent and the tree stays empty.
        if (personaInfoBean != null && personaInfoBean.getCompany() != null) {
            getCompanyMessage(JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }

    }

    private void initLoding() {
        if (mLoadingView == null) mLoadingView = new LoadingView(this);
    }

    private void getCompanyMessage(String companyId) {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", companyId);

        // getPersonaInfoBean() is only reached after initData has checked it is non-null.
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("functionId", type);
        // The session id is appended to the URL as a ;JSESSIONID= path parameter. The reply comes
        // back later as a ResponseEvent of type getCompanyMessage.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), params, ConfigUrl.Type.getCompanyMessage);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the box was checked, it is unchecked here without changing the shared selection.
        isResettingSwitchAll = true;
        cb_switchAll.setChecked(false);
        isResettingSwitchAll = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preset string is only parsed during initData, so clearing it here leaves the current
        // selection untouched.
        tagDepartmentMessage = "";
    }

    private void initAdapter() {
        // In single mode, any earlier selection is discarded so that only the preset can be
        // preselected.
        if (JJApp.getInstance().getAddOfficeList() != null && isSingle) {
            JJApp.getInstance().getAddOfficeList().clear();
        }
        // The preset is comma-separated id_name pairs: "12_Sales,34_Ops" adds (12, Sales) and (34,
        // Ops), and an entry with no underscore is skipped. Extra parts are ignored, so "5_A_B"
        // yields id 5 and name A.
        if (!TextUtils.isEmpty(tagDepartmentMessage)) {
            if (tagDepartmentMessage.contains(",")) {
                String[] tagDepartmentMessages = tagDepartmentMessage.split(",");
                for (int i = 0; i < tagDepartmentMessages.length; i++
                        ) {
                    String[] split = tagDepartmentMessages[i].split("_");
                    if (split.length >= 2) {
                        SwitchMessageBean addOfficeListBean = new SwitchMessageBean(split[0], split[1], null);
                        JJApp.getInstance().addSwitchOffice(addOfficeListBean);
                    }
                }
            } else {
                String[] split = tagDepartmentMessage.split("_");
                if (split.length >= 2) {
                    SwitchMessageBean addOfficeListBean = new SwitchMessageBean(split[0], split[1], null);
                    JJApp.getInstance().addSwitchOffice(addOfficeListBean);
                }
            }
        }

        // If JJApp has no list, a local empty list is used without being registered with JJApp,
        // and the count label is left as it was.
        if (JJApp.getInstance().getAddOfficeList() != null) {
            addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
            tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
        } else {
            addOfficeListBeanList = new ArrayList<>();
        }
        addSwitchDepartmentAdapter = new AddSwitchDepartmentAdapter1(this, addOfficeListBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleViewAddDepartment.setLayoutManager(linearLayoutManager);
        mRecycleViewAddDepartment.setAdapter(addSwitchDepartmentAdapter);


    }


    private void setOfficeList() {
        mListView.setVerticalScrollBarEnabled(false);
        // Each office becomes an OfficeTreeBean holding its grade and grade minus one (grade "2"
        // gives 2 and 1), with the user count turned into a string.
        List<OfficeTreeBean> mDatas = new ArrayList<OfficeTreeBean>();
        Log.e("officeTreeListBeanList", officeTreeListBeanList.toString());
        for (int i = 0; i < officeTreeListBeanList.size(); i++) {
            int grade = Integer.parseInt(officeTreeListBeanList.get(i).getGrade());
            String name = officeTreeListBeanList.get(i).getName();
            String officeId = officeTreeListBeanList.get(i).getId();
            String parentId = officeTreeListBeanList.get(i).getParentId();
            String userCount = officeTreeListBeanList.get(i).getUserCount() + "";
            int childDeptNum = officeTreeListBeanList.get(i).getChildDeptNum();
            boolean checked = officeTreeListBeanList.get(i).isChecked();
            mDatas.add(new OfficeTreeBean(grade, grade - 1, name, officeId, parentId, userCount, childDeptNum, checked));
        }
        try {
            switchOfficeTreeViewAdapter = new SwitchOfficeTreeViewAdapter(mListView, getApplicationContext(),
                    mDatas, 10, addOfficeListBeanList);
            // Permission is granted exactly when type is empty, which includes the business
            // administrator case set in setOfficeData.
            boolean isszh = TextUtils.isEmpty(type);
            switchOfficeTreeViewAdapter.setHasPermission(isszh);
            mListView.setAdapter(switchOfficeTreeViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //点击相关的回调
        switchOfficeTreeViewAdapter.setOnItemClickListener(new SwitchOfficeTreeViewAdapter.OnItemClickListener() {
            @Override
            public void itemClick(Node node, int position) {
                // Only departments with children open the next level. That screen's result comes
                // back under SWITCH_DEPARTMENT_BY_COMPANY and is forwarded to the caller.
                if (node.getChildDeptNum() != 0) {

                    Intent intent = new Intent();
                    intent.putExtra("departmentId", node.getOfficeId());
                    intent.putExtra("isSingle", isSingle);
                    intent.putExtra("type", type);
                    intent.setClass(SwitchDepartmentByCompanyActivity.this, SwitchDepartmentByDepartmentActivity.class);
                    startActivityForResult(intent, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);

                } else {
                    ToastUtils.showShort(SwitchDepartmentByCompanyActivity.this, "暂无下级部门");
                }

            }

        });
        //点击相关的回调
        switchOfficeTreeViewAdapter.setOnItemCheckListener(new SwitchOfficeTreeViewAdapter.OnItemCheckListener() {
            @Override
            public void itemCheck(Node node, int position) {
                if (isSingle && addOfficeListBeanList.size() > 0) {
                    ToastUtils.showShort(SwitchDepartmentByCompanyActivity.this, "只能选择单个部门");
                }
                // Reloads the shared list and stops if an entry with the same trimmed id exists,
                // so " 12" and "12" count as one department.
                SwitchMessageBean addOfficeListBean = new SwitchMessageBean(node.getOfficeId(), node.getName(), null);
                addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                for (int i = 0; i < addOfficeListBeanList.size(); i++) {
                    if (addOfficeListBean.getId().trim().equals(addOfficeListBeanList.get(i).getId().trim())) {

                        return;
                    }
                }

                // After adding, the bar and count are refreshed from the shared list.
                JJApp.getInstance().addSwitchOffice(addOfficeListBean);
                addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                addSwitchDepartmentAdapter.setOfficeBeanList(addOfficeListBeanList);
                tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
            }
        });
        switchOfficeTreeViewAdapter.setOnItemUnCheckListener(new SwitchOfficeTreeViewAdapter.OnItemUnCheckListener() {
            @Override
            public void itemCheck(Node node, int position) {
                // Removes the department by office id from the shared list, then refreshes the bar
                // and count from it.
                JJApp.getInstance().removeSwitchOffice(node.getOfficeId());
                addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                addSwitchDepartmentAdapter.setOfficeBeanList(addOfficeListBeanList);
                tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
            }
        });
        cb_switchAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores the programmatic uncheck from onResume, so the selection survives a
                // return to this screen.
                if (isResettingSwitchAll) {
                    return;
                }
                if (isChecked) {
                    // Checks every node in the tree adapter. It then adds each top-level office
                    // that the selection does not already contain, as judged by the list's
                    // contains check on SwitchMessageBean.
                    switchOfficeTreeViewAdapter.switchAll();
                    for (int i = 0; i < officeTreeListBeanList.size(); i++) {
                        SwitchMessageBean addOfficeListBean = new SwitchMessageBean(officeTreeListBeanList.get(i).getId(), officeTreeListBeanList.get(i).getName(), null);
                        if (!addOfficeListBeanList.contains(addOfficeListBean)) {
                            Log.e("OfficeListBeanListName", officeTreeListBeanList.get(i).getName() + "id:" + officeTreeListBeanList.get(i).getId());
                            JJApp.getInstance().addSwitchOffice(addOfficeListBean);
                        }
                    }
                } else {
                    // Unchecks every node and removes every office id of this company's top-level
                    // list, including departments that were picked one by one.
                    switchOfficeTreeViewAdapter.neverAll();
                    for (int i = 0; i < officeTreeListBeanList.size(); i++) {
                        JJApp.getInstance().removeSwitchOffice(officeTreeListBeanList.get(i).getId());
                    }
                }
                // Both branches end by re-reading the shared list, so the bar and count match it.
                addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                addSwitchDepartmentAdapter.setOfficeBeanList(addOfficeListBeanList);
                tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
            }
        });
        switchOfficeTreeViewAdapter.setIpermission(new SwitchOfficeTreeViewAdapter.Ipermission() {
            @Override
            public void noPermissions() {
                // Without permission the select-all box is hidden, leaving only single checks.
                cb_switchAll.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the child level and from search are passed on as received, tagged
        // DEPARTMENT_TYPE "department" with this screen's position. resultCode is not checked;
        // only the presence of data matters.
        if ((requestCode == ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY || requestCode == ConfigUrl.RequestCode.REQUEST_SWITCH_DEPARTMENT_SEARCH) && data != null) {
            List<SwitchMessageBean> addOfficeListBeanList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
            Intent intent2 = new Intent();
            intent2.putExtra("position", position);
            intent2.putExtra("DEPARTMENT_TYPE", "department");
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("addOfficeListBeanList", (Serializable) addOfficeListBeanList);
            intent2.putExtras(bundle2);
            setResult(703, intent2);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDepartmentSearchBackEvent(DepartmentSearchBackEvent event) {
        // Resyncs from the shared list. The adapters are null-checked because they may not exist
        // yet if the company data has not arrived.
        addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
        tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
        if (addSwitchDepartmentAdapter != null)
            addSwitchDepartmentAdapter.setOfficeBeanList(addOfficeListBeanList);
        if (switchOfficeTreeViewAdapter != null) {
            switchOfficeTreeViewAdapter.setDepartmentMessage(addOfficeListBeanList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Only getCompanyMessage events are handled; every other type falls through.
        switch (event.type) {
            case ConfigUrl.Type.getCompanyMessage:
                switch (event.status) {
                    case ConfigUrl.Status.onStart:
                        loadingViewStartAnimation();
                        break;
                    case ConfigUrl.Status.onSuccess:
                        loadingViewStopAnimation();
                        // The parsed bean is stored in JJApp before setOfficeData is called,
                        // because setOfficeData reads it back from there.
                        if (event.success) {
                            CompanyMessageBean companyMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, CompanyMessageBean.class);
                            JJApp.getInstance().setCompanyMessageBean(companyMessageBean);
                            //设置页面的机构部门
                            setOfficeData();

                        }
                        break;
                    case ConfigUrl.Status.onError:
                        // An error only stops the loader, so the tree stays empty.
                        loadingViewStopAnimation();
                        break;
                }
                break;


        }
    }

    private void setOfficeData() {
        companyMessageBean = JJApp.getInstance().getCompanyMessageBean();
        if (companyMessageBean != null) {
            officeTreeListBeanList = companyMessageBean.getOfficeTreeList();
            // A null or empty office list builds no tree, so the list view and select-all remain
            // without an adapter or listener.
            if (officeTreeListBeanList != null && officeTreeListBeanList.size() > 0) {
                // Clearing type before setOfficeList makes the adapter grant permission to
                // business administrators.
                if (companyMessageBean.isBusinessAdministrator()) {
                    type = "";
                }
                setOfficeList();
            }
        }
    }

    @Override
    public void loadingViewStartAnimation() {
        // The isShowing check keeps repeated start or stop events from animating twice.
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


}

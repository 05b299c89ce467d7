/*
 * Lets the user pick the company itself as a department, or hand off to a company-level picker or
 * a search screen, and returns the chosen entries to the caller with result code 703. The
 * selection lives in the app-wide list from JJApp.getAddOfficeList(). initAdapter clears that list
 * and reseeds it from the "tagDepartmentMessage" extra, the checkbox handler adds or removes the
 * company entry, and onResume, the search event and the handler copy the list back into the
 * adapter and the count label. initData then posts a company request, and onResponseEvent stores
 * the reply before setOfficeData sets the checkbox. Confirm returns the shared list tagged
 * "company", while child-screen results are passed on tagged "department".
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.DepartmentSearchBackEvent;
import com.belvanex.cloud.ui.contacts.adapter.AddSwitchDepartmentAdapter1;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwitchDepartmentByOrganazation extends BaseActivity {
    private static final String TAG = "SwitchDepartmentByOrganazation";

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_department_by_organazation;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.mRecycleViewAddDepartment)
    RecyclerView mRecycleViewAddDepartment;
    @BindView(R.id.tv_addDepartmentCount)
    TextView tv_addDepartmentCount;
    @BindView(R.id.tv_labelName)
    TextView tvLabelName;
    @BindView(R.id.cb_switch)
    CheckBox cbSwitch;
    @BindView(R.id.et_search)
    EditText et_search;

    private CompanyMessageBean companyMessageBean;
    private List<SwitchMessageBean> addOfficeListBeanList;
    private List<CompanyMessageBean.OfficeTreeListBean> officeTreeListBeanList;

    private AddSwitchDepartmentAdapter1 addSwitchDepartmentAdapter;
    private Intent intent;
    private StringBuffer fuctionid = new StringBuffer();

    /**
     * Read from the "isSingle" extra, defaulting to false (multi-select); it decides what
     * jumpToNextGrade passes on, whether comfirmAdd accepts several entries and how the checkbox
     * edits the shared list.
     */
    private boolean isSingle;//是否单选 true-单选，false-多选

    /**
     * 进入下一级
     */
    @OnClick(R.id.tv_labelName)
    void jumpToNextGrade() {


        // Multi-select passes the current tag string and the company id so the child can show the
        // existing picks. Single-select clears the tag and sends an empty one with the position
        // instead. Either way the child's answer arrives in onActivityResult under
        // SWITCH_DEPARTMENT_BY_COMPANY.
        if (!isSingle) {
            Intent intent = new Intent();
            intent.putExtra("className", "webH5Activity");
            intent.putExtra("isSingle", isSingle);
            intent.putExtra("type", type);
            intent.putExtra("departmentId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            intent.putExtra("tagDepartmentMessage", tagDepartmentMessage);
            intent.setClass(getBaseContext(), SwitchDepartmentByCompanyActivity.class);
            startActivityForResult(intent, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
        } else {

            tagDepartmentMessage = "";//单选时，进入下级，清空之前的选择元素

            Intent intent = new Intent();
            intent.putExtra("isSingle", true);
            intent.putExtra("type", type);
            intent.putExtra("tagDepartmentMessage", "");
            intent.putExtra("position", position);
            intent.setClass(getBaseContext(), SwitchDepartmentByCompanyActivity.class);
            startActivityForResult(intent, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);

        }
    }

    /**
     * 关闭当前页
     */
    @OnClick(R.id.finishCurrentView)
    void finishCurrentView() {
        finish();
    }

    /**
     * 确定
     */
    @OnClick(R.id.comfirmAdd)
    void comfirmAdd() {

        // In single mode more than one entry blocks confirmation with a toast; an empty selection
        // is still returned, as an empty list.
        if (isSingle) {
            if (addOfficeListBeanList.size() > 1) {
                ToastUtils.showShort(this, "请选择单个部门");
                return;
            }
        }


        // The result reuses the field that initData filled with the launch intent. "company" and
        // code 703 let the caller tell it apart from child results passed on in onActivityResult,
        // which carry "department".
        intent = new Intent();
        intent.putExtra("DEPARTMENT_TYPE", "company");
        intent.putExtra("position", position);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("addOfficeListBeanList", (Serializable) addOfficeListBeanList);
        intent.putExtras(mBundle);
        setResult(703, intent);
        finish();
    }
    /**
     * Function id sent as "functionId" in the company request and passed to both child screens. It
     * is normalised to "" when the extra is missing or the literal text "null", and reset to ""
     * once the reply marks the user as business administrator.
     */
    String type = "";

    /**
     * 部门搜索
     */
    @OnClick(R.id.et_search)
    void search() {
        // The search screen can report back in two ways: through DepartmentSearchBackEvent, which
        // only refreshes this screen from the shared list, or through onActivityResult under
        // REQUEST_SWITCH_DEPARTMENT_SEARCH, which passes its list on and closes this screen.
        Intent intent = new Intent(this, DepartmentSearchActivity.class);
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("type", type);
        startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_SWITCH_DEPARTMENT_SEARCH);
    }

    /**
     * Comma-separated "id_name" pairs from the caller, e.g. "12_Sales,34_HR"; emptied in onPause
     * and when a single-select jump starts.
     */
    String tagDepartmentMessage;
    /**
     * Caller-supplied slot, -1 when the extra is absent, echoed unchanged in every result so the
     * caller knows which field the picks belong to.
     */
    private int position;

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("选择部门");

        intent = getIntent();
        isSingle = intent.getBooleanExtra("isSingle", false);
        type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type) || "null".equals(type)) {
            type = "";
        }
        tagDepartmentMessage = intent.getStringExtra("tagDepartmentMessage");
        position = intent.getIntExtra("position", -1);

        // Must follow the read of tagDepartmentMessage, since initAdapter parses it to seed the
        // shared list, and must precede any checkbox change, whose handler uses the adapter built
        // there.
        initAdapter();

        // Starts from any company data JJApp still holds; setOfficeData replaces it once the
        // request below succeeds.
        companyMessageBean = JJApp.getInstance().getCompanyMessageBean();

        if (companyMessageBean != null) {
            officeTreeListBeanList = companyMessageBean.getOfficeTreeList();
            if (officeTreeListBeanList != null) {
                officeTreeListBeanList.size();

            }
        }
        PersonaInfoBean personaInfoBean = JJApp.getInstance().getPersonaInfoBean();
        if (personaInfoBean != null && personaInfoBean.getCompany() != null) {

            // Sent only when the personal info and its company are present; the reply comes back
            // later through onResponseEvent.
            getCompanyMessage(JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }
        // The search field never takes focus or shows a cursor, so a tap runs search() instead of
        // opening the keyboard.
        et_search.setCursorVisible(false);
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
        // Runs now with cached state and again from setOfficeData after a non-admin reply.
        setOfficeList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the shared list on every resume, so the adapter and count match it after
        // returning from another screen.
        reFreshData();
    }

    private void getCompanyMessage(String companyId) {
        // The session id goes into the URL as a ";JSESSIONID=" path parameter. The request type
        // tag is what lets onResponseEvent pick out this reply.
        HashMap companyParams = new HashMap<>();
        companyParams.put("companyId", companyId);
        companyParams.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        companyParams.put("functionId", type);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                getApplicationContext(), companyParams, ConfigUrl.Type.getCompanyMessage);
    }

    /**
     * 刷新数据
     */
    private void reFreshData() {

        // Relies on initAdapter having built the adapter and on the shared list being non-null.
        addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
        addSwitchDepartmentAdapter.setOfficeBeanList(addOfficeListBeanList);
        tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //这里跳转到新的页面 会将之前的数据清除一次 所以要在返回之前记得刷新一次
        tagDepartmentMessage = "";
    }

    private void initAdapter() {
        // Emptying the shared list first stops picks from an earlier visit carrying over; the tag
        // string then rebuilds it. Example: "12_Sales,34_HR" adds (12, Sales) and (34, HR),
        // "56_Ops" goes through the single-entry branch, and an entry with no "_" is skipped.
        if (JJApp.getInstance().getAddOfficeList() != null) {
            JJApp.getInstance().getAddOfficeList().clear();
        }
        if (!TextUtils.isEmpty(tagDepartmentMessage)) {
            if (tagDepartmentMessage.contains(",")) {
                String[] strings = tagDepartmentMessage.split(",");
                for (int i = 0; i < strings.length; i++) {
                    String[] array = strings[i].split("_");
                    if (array.length > 1) {
                        SwitchMessageBean mSelectMessageBean = new SwitchMessageBean(array[0], array[1], null);
                        JJApp.getInstance().addSwitchOffice(mSelectMessageBean);
                    }
                }
            } else {
                String[] array = tagDepartmentMessage.split("_");
                if (array.length > 1) {
                    SwitchMessageBean mSelectMessageBean = new SwitchMessageBean(array[0], array[1], null);
                    JJApp.getInstance().addSwitchOffice(mSelectMessageBean);
                }

            }
        }
        // If JJApp has no list, the screen works on a local empty list that the shared-list paths
        // never see, and the count label is left as it is.
        if (JJApp.getInstance().getAddOfficeList() != null) {
            addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
            tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
        } else {
            addOfficeListBeanList = new ArrayList<>();
        }

        // Chosen entries are shown as a horizontal strip.
        addSwitchDepartmentAdapter = new AddSwitchDepartmentAdapter1(this, addOfficeListBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleViewAddDepartment.setLayoutManager(linearLayoutManager);
        mRecycleViewAddDepartment.setAdapter(addSwitchDepartmentAdapter);

    }

    private void setOfficeList() {

        // The label shows the company from the personal info, while the checkbox handler takes its
        // id and name from the loaded company data.
        tvLabelName.setText(JJApp.getInstance().getPersonaInfoBean().getCompany().getName());

        // This matches the company id against the id part of each entry in the tag string.
        if (tagDepartmentMessage != null && isIdInTagMessage(JJApp.getInstance().getPersonaInfoBean().getCompany().getId())) {
            // On the first call the listener is not yet attached, so this check adds nothing;
            // initAdapter has already put the company entry into the shared list from the tag
            // string.
            cbSwitch.setChecked(true);
        }

        cbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAdapterDatas(isChecked);
            }
        });
    }

    /**
     * Compares id with the part before the first "_" of each comma entry, ignoring entries without
     * "_". Example: "7_A,9_B" with id "9" gives true, and "9" alone gives false. The caller checks
     * for null before calling.
     */
    private boolean isIdInTagMessage(String id) {
        for (String entry : tagDepartmentMessage.split(",")) {
            String[] array = entry.split("_");
            if (array.length > 1 && array[0].equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If no company data has loaded yet, both values stay "", so checking adds an entry with an
     * empty id and name.
     */
    private void setAdapterDatas(boolean isChecked) {
        String orgId = "";
        String orgName = "";
        if (JJApp.getInstance().getCompanyMessageBean() != null &&
                JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            orgName = JJApp.getInstance().getCompanyMessageBean().getCompany().getName();
            orgId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        if (isChecked) {
            // Single mode clears first, so the list then holds only the company; multi mode
            // appends to what is already chosen.
            if (isSingle) {
                JJApp.getInstance().getAddOfficeList().clear();
                SwitchMessageBean mSelectMessageBean = new SwitchMessageBean(orgId, orgName, null);
                JJApp.getInstance().addSwitchOffice(mSelectMessageBean);

                addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                addSwitchDepartmentAdapter.setOfficeBeanList(addOfficeListBeanList);
                tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
            } else {
                SwitchMessageBean mSelectMessageBean = new SwitchMessageBean(orgId, orgName, null);
                JJApp.getInstance().addSwitchOffice(mSelectMessageBean);
                addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                addSwitchDepartmentAdapter.setOfficeBeanList(addOfficeListBeanList);
                tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
            }
        } else {
            // Unchecking in single mode clears the whole list, other picks included; multi mode
            // removes only the entry whose id is orgId.
            if (isSingle) {
                JJApp.getInstance().getAddOfficeList().clear();
                addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                addSwitchDepartmentAdapter.setOfficeBeanList(addOfficeListBeanList);
                tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
            } else {
                JJApp.getInstance().removeSwitchOffice(orgId);
                addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                addSwitchDepartmentAdapter.setOfficeBeanList(addOfficeListBeanList);
                tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Only replies tagged getCompanyMessage are handled. The spinner runs from start until
        // success or error, and a finished call with success false changes nothing else.
        if (event.type == ConfigUrl.Type.getCompanyMessage) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        // The parsed reply is stored in JJApp before setOfficeData reads it back
                        // from there.
                        CompanyMessageBean companyMessageBeanList = JsonUtils.jsonToObjectForFastJson(event.body, CompanyMessageBean.class);
                        JJApp.getInstance().setCompanyMessageBean(companyMessageBeanList);
                        setOfficeData();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    break;
            }
        }
    }

    /**
     * Set when a reply marks the user as business administrator and never cleared in this class.
     */
    boolean isAdmin = false;

    /**
     * Nothing changes when the office tree is null or empty. For an administrator only type and
     * isAdmin change. For other users the last if/else decides visibility: the checkbox is shown
     * only when the loaded company is flagged checked.
     */
    private void setOfficeData() {
        companyMessageBean = JJApp.getInstance().getCompanyMessageBean();
        if (companyMessageBean != null) {
            officeTreeListBeanList = companyMessageBean.getOfficeTreeList();
            if (officeTreeListBeanList != null && officeTreeListBeanList.size() > 0) {
                if (companyMessageBean.isBusinessAdministrator()) {
                    type = "";
                    isAdmin = true;
                } else {

                    if (!isAdmin) {
                        cbSwitch.setVisibility(View.GONE);
                    }


                    if (TextUtils.isEmpty(type)) {
                        cbSwitch.setVisibility(View.VISIBLE);
                    }

                    if (companyMessageBean.getCompany() != null && companyMessageBean.getCompany().isChecked()) {
                        cbSwitch.setVisibility(View.VISIBLE);
                    } else {
                        cbSwitch.setVisibility(View.GONE);
                    }
                    // Re-applies the label and check state with fresh data and attaches a new
                    // listener in place of the old one.
                    setOfficeList();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDepartmentSearchBackEvent(DepartmentSearchBackEvent event) {
        // The adapter is null-checked here; the count label and list copy are not.
        addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
        tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
        if (addSwitchDepartmentAdapter != null) {
            addSwitchDepartmentAdapter.setOfficeBeanList(addOfficeListBeanList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data from either child is passed on, whatever the resultCode, and this
        // screen closes. If the list extra is absent, a null list is placed in the bundle.
        if (requestCode == ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY
                || requestCode == ConfigUrl.RequestCode.REQUEST_SWITCH_DEPARTMENT_SEARCH) {
            if (data != null) {
                List<SwitchMessageBean> list = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                Intent i = new Intent();
                i.putExtra("position", position);
                i.putExtra("DEPARTMENT_TYPE", "department");
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("addOfficeListBeanList", (Serializable) list);
                i.putExtras(mBundle);
                setResult(703, i);
                finish();

            }
        }
    }
}

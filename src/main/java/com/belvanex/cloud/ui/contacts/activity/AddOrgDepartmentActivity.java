/*
 * Form for creating a child department. initData takes the parent department id and grade from the
 * intent and the company id from the personal info, and shows the company name as the parent. Two
 * pickers report back through onActivityResult: one sets the manager id and name, the other
 * replaces parentId and the parent name. confirm posts the name, company, parent, grade and
 * manager id. A successful createDepartment reply posts "ADD_CHILD_DEPARTMENT" on the EventBus and
 * closes the screen.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOrgDepartmentActivity extends BaseActivity {

    private static final String TAG = AddOrgDepartmentActivity.class.getSimpleName();
    /**
     * departmentManagerId stays null until a manager is picked and is sent as it is. parentId
     * starts from the intent and can be replaced by the department picker.
     */
    private String companyId, departmentManagerId, parentId, grade;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.tv_departmentManager)
    TextView tv_departmentManager;
    @BindView(R.id.et_super_department)
    EditText et_super_department;
    @BindView(R.id.et_departmentName)
    EditText et_departmentName;
    RelativeLayout relConfirms;


    @OnClick(R.id.leftImg)
    void finishCurrentView() {
        finish();
    }

    @OnClick(R.id.btn_save)
    void save() {
        confirm();
    }

    /**
     * Only the trimmed name is checked. An empty name shows a toast and sends nothing. The request
     * is posted with the application context.
     */
    private void confirm() {
        String name = et_departmentName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, "请输入部门名称");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("companyId", companyId);
        params.put("parentId", parentId);
        params.put("grade", grade);
        params.put("primaryId", departmentManagerId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.createDepartment + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), params, ConfigUrl.Type.createDepartment);
    }

    /**
     * Opens the member picker in single-choice mode. Its result is read under ORGANIZATION_MEMBER
     * in onActivityResult.
     */
    @OnClick(R.id.rl_managername)
    void addDepartmentManager() {
        Intent intent = new Intent();
        intent.putExtra("className", "AddDepartmentActivity");
        intent.putExtra("isSingle", true);
        intent.setClass(AddOrgDepartmentActivity.this, ManagerOrganizationActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_org_department;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        title_tv.setText("添加下级部门");
        Intent intent = getIntent();
        companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        parentId = intent.getStringExtra("parentDepartmentId");
        grade = intent.getStringExtra("grade");
        // The parent field displays the company name and is made non-editable and non-focusable,
        // so only the department picker changes it.
        et_super_department.setText(JJApp.getInstance().getCompanyMessageBean().getCompany().getName());
        et_super_department.setCursorVisible(false);
        et_super_department.setFocusable(false);
        et_super_department.setFocusableInTouchMode(false);

    }

    @OnClick(R.id.rl_managername1)
    void selectSuperDepartment() {
        Intent intent1 = new Intent();
        intent1.putExtra("isSingle", true);
        intent1.putExtra("type", "");
        intent1.putExtra("tagDepartmentMessage", "");
        intent1.setClass(getBaseContext(), SwitchDepartmentByCompanyActivity.class);
        startActivityForResult(intent1, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    // status: 1 = request running, 2 = response received, 3 = request failed
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Only createDepartment events are handled, and the start status is ignored. The server
        // message is toasted on every success status, but the screen closes only when
        // event.success is true.
        if (event.type == ConfigUrl.Type.createDepartment) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(getBaseContext(), event.msg);
                    if (event.success) {
                        EventBus.getDefault().post("ADD_CHILD_DEPARTMENT");
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.toast_no_net));
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned className tells which extra holds the picked list. The first entry supplies
        // both the manager id and the displayed name.
        if (requestCode == ConfigUrl.RequestCode.ORGANIZATION_MEMBER && data != null) {
            String className = data.getStringExtra("className");
            if (className.equals("SwitchUnassignMemberActivity")) {
                List<CompanyMessageBean.UserListBean> addUnassignMemberBeanList = (List<CompanyMessageBean.UserListBean>) data.getSerializableExtra("unassignMemberList");
                departmentManagerId = addUnassignMemberBeanList.get(0).getId();
                tv_departmentManager.setText(addUnassignMemberBeanList.get(0).getName());
            } else if (className.equals("AddMemberByDepartmentActivity")) {
                List<SwitchMessageBean> addUnassignMemberBeanList = (List<SwitchMessageBean>) data.getSerializableExtra("addDepartmentMemberList");
                departmentManagerId = addUnassignMemberBeanList.get(0).getId();
                tv_departmentManager.setText(addUnassignMemberBeanList.get(0).getName());
            }
        }
        // DEPARTMENT_TYPE "company" and "department" are handled the same way. An empty list
        // leaves both parentId and the shown name unchanged.
        if (requestCode == ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY && data != null) {
            String company = data.getStringExtra("DEPARTMENT_TYPE");
            final int position = data.getIntExtra("position", -1);

            if (company.equals("company")) {
                List<SwitchMessageBean> addOfficeListBeanList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                if (addOfficeListBeanList.size() > 0) {
                    et_super_department.setText(addOfficeListBeanList.get(0).getName());
                    parentId = addOfficeListBeanList.get(0).getId();
                }

            } else if (company.equals("department")) {
                List<SwitchMessageBean> addOfficeListBeanList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                if (addOfficeListBeanList.size() > 0) {
                    et_super_department.setText(addOfficeListBeanList.get(0).getName());
                    parentId = addOfficeListBeanList.get(0).getId();
                }
            }
        }
    }
}

/*
 * Creates a sub-department: the user types a name, may pick a parent department and a manager, and
 * saves. initData reads the parent id, grade and name from the launch Intent, takes the company id
 * from the logged-in profile, and draws a random tag for this instance. Two pickers report back
 * through onActivityResult and overwrite parentId or departmentManagerId. save sends all four
 * values tagged with RANDOM_FLAG plus ConfigUrl.Type.createDepartment. onResponseEvent reacts only
 * to that tag; on success it broadcasts "ADD_CHILD_DEPARTMENT" and closes the screen.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import java.util.Random;

public class AddDepartmentActivity extends BaseActivity {

    private static final String TAG = AddDepartmentActivity.class.getSimpleName();
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.et_departmentName)
    EditText et_departmentName;


    @BindView(R.id.tv_departmentManager)
    TextView tv_departmentManager;

    @BindView(R.id.tv_super_department)
    TextView tv_super_department;
    /**
     * Stays null until a manager is chosen in onActivityResult; save sends it as primaryId whether
     * or not it was set.
     */
    private String departmentManagerId;
    private String companyId;
    /**
     * Seeded from the launch Intent's parentDepartmentId and replaced when a department is chosen
     * in the SWITCH_DEPARTMENT_BY_COMPANY result.
     */
    private String parentId;
    private String grade;
    /**
     * Random value from 0 to 9999, added to the createDepartment type. For example, with a draw of
     * 1234 the request is tagged 1234 + createDepartment, and only an event carrying that same sum
     * is handled, so other subscribers' createDepartment replies are skipped.
     */
    private int RANDOM_FLAG;//随机数

    @OnClick(R.id.selectSuperDepartment)
    void selectSuperDepartment() {
        Intent intent = new Intent();
        // Asks the picker for a single choice of type "2" with no preselected department; the
        // choice returns under SWITCH_DEPARTMENT_BY_COMPANY.
        intent.putExtra("isSingle", true);
        intent.putExtra("type", "2");
        intent.putExtra("tagDepartmentMessage", "");
        intent.setClass(getBaseContext(), SwitchDepartmentByCompanyActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
    }

    @OnClick(R.id.finish_tv)
    void finishCurrentView() {
        finish();
    }

    //保存
    @OnClick(R.id.right_tv)
    void save() {
        // Validation runs on the trimmed name, so input of only spaces counts as empty and is
        // rejected.
        String departmentName = et_departmentName.getText().toString().trim();
        if (TextUtils.isEmpty(departmentName)) {
            ToastUtils.showShort(this, "请输入部门名称");
            return;
        } else if (departmentName.contains(",")) {
            ToastUtils.showShort(this, "部门名称不能含有非法字符逗号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", departmentName);
        map.put("companyId", companyId);
        map.put("parentId", parentId);
        map.put("grade", grade);
        map.put("primaryId", departmentManagerId);
        // The session id is appended as a ";JSESSIONID=" path parameter, and the per-instance tag
        // is passed as the event type so the reply can be matched in onResponseEvent.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.createDepartment + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, RANDOM_FLAG + ConfigUrl.Type.createDepartment);
    }


    @OnClick(R.id.addDepartmentManager)
    void addDepartmentManager() {
        Intent intent = new Intent();
        intent.putExtra("isSingle", true);
        intent.putExtra("showBottom", true);
        intent.putExtra("className", "ManagerOrganizationActivity");
        intent.putExtra("isH5View", true);
        // The company id, not a department id, is passed as parentDepartmentId, so the member
        // picker starts from the company root.
        intent.putExtra("parentDepartmentId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        intent.setClass(this, AddMemberByDepartmentActivity.class);
        // The shared selection list on JJApp is emptied first, so members picked on an earlier
        // visit do not carry over into this pick.
        JJApp.getInstance().getAddMemberList().clear();
        startActivityForResult(intent, ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_department;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("添加子部门");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("保存");
        Intent intent = getIntent();
        companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        parentId = intent.getStringExtra("parentDepartmentId");
        grade = intent.getStringExtra("grade");
        // Drawn once per creation; the response filter in onResponseEvent compares against this
        // same value.
        RANDOM_FLAG = new Random().nextInt(10000);
        String parentDepartmentName = intent.getStringExtra("parentDepartmentName");
        // The parent label keeps its layout default when the Intent carries no parent name.
        if (!TextUtils.isEmpty(parentDepartmentName)) {
            tv_super_department.setText(parentDepartmentName);
        }
        // Installs the length watcher after the views are bound and the fields are filled.
        initEvent();
    }

    private void initEvent() {
        et_departmentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = 40;
                // A negative value means the text is longer than 40 characters; for example 45
                // characters gives -5 and triggers the cut.
                int filterlength = length - et_departmentName.getText().toString().length();
                if (filterlength < 0) {
                    ToastUtils.showShort(AddDepartmentActivity.this, "最多40个字");
                    String string = et_departmentName.getText().toString().trim();
                    // The text is trimmed and then cut to at most 40 characters. setText fires
                    // this watcher again, but the new length is within 40, so the second pass
                    // changes nothing and there is no loop.
                    et_departmentName.setText(string.substring(0, Math.min(length, string.length())));
                }
            }
        });
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // The tag must equal the one save sent, RANDOM_FLAG + createDepartment; any other event
        // type is ignored.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.createDepartment) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // The server message is shown on every completed reply, but the screen only
                    // closes when event.success is true.
                    ToastUtils.showLong(getBaseContext(), event.msg);
                    if (event.success) {
                        // A plain string event that other subscribers can listen for to refresh
                        // after a child department is added.
                        EventBus.getDefault().post("ADD_CHILD_DEPARTMENT");
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), AddDepartmentActivity.this.getResources().getString(R.string.request_failed));
                    break;

            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConfigUrl.RequestCode.ORGANIZATION_MEMBER && data != null) {
            String className = data.getStringExtra("className");
            if (TextUtils.isEmpty(className)) {
                return;
            }
            // The member picker may answer from either of two screens, each with its own list type
            // and extra key; the first element becomes the manager.
            if (className.equals("SwitchUnassignMemberActivity")) {
                List<CompanyMessageBean.UserListBean> unassignMemberList = (List<CompanyMessageBean.UserListBean>) data.getSerializableExtra("unassignMemberList");
                departmentManagerId = unassignMemberList.get(0).getId();
                tv_departmentManager.setText(unassignMemberList.get(0).getName());
            }else if (className.equals("AddMemberByDepartmentActivity")) {
                List<SwitchMessageBean> unassignMemberList = (List<SwitchMessageBean>) data.getSerializableExtra("addDepartmentMemberList");
                departmentManagerId = unassignMemberList.get(0).getId();
                tv_departmentManager.setText(unassignMemberList.get(0).getName());
            }
        }
        // Checked separately from the block above, and returns when there is no data, such as when
        // the picker was backed out of.
        if (requestCode == ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY) {
            if (data == null) return;
            String departmentType = data.getStringExtra("DEPARTMENT_TYPE");
            int position = data.getIntExtra("position", -1);
            // Both "company" and "department" results are read the same way: the first entry of
            // addOfficeListBeanList becomes the parent, and an empty list leaves the current
            // parent unchanged.
            if (departmentType.equals("company")) {
                List<SwitchMessageBean> addOfficeListBeanList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                if (addOfficeListBeanList.size() > 0) {
                    tv_super_department.setText(addOfficeListBeanList.get(0).getName());
                    parentId = addOfficeListBeanList.get(0).getId();
                }

            } else if (departmentType.equals("department")) {
                List<SwitchMessageBean> addOfficeListBeanList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                if (addOfficeListBeanList.size() > 0) {
                    tv_super_department.setText(addOfficeListBeanList.get(0).getName());
                    parentId = addOfficeListBeanList.get(0).getId();
                }
            }
        }
    }
}

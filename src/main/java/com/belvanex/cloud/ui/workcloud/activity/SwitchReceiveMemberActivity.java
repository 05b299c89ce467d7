/*
 * Lets the user choose which departments and members receive or follow an item, shows how many of
 * each are chosen, and returns both choices to the caller. initData seeds the screen from the
 * launching intent: a comma-separated department string, a member JSON string and a function id.
 * The two pickers are launched with startActivityForResult, and onActivityResult rebuilds the
 * "id_name" strings and the counts from what they return. comfirmAdd joins the department and
 * member strings with "&" and finishes with result code 714. Picker results also pass through
 * lists held by the JJApp singleton, and those lists are cleared around each pick.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.workcloud.SelectMemberBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.activity.AddMemberByDepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.SwitchDepartmentByCompanyActivity;
import com.belvanex.cloud.utils.GsonUtils;
import com.belvanex.cloud.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassContent:切换接收和关注人页面
 */

public class SwitchReceiveMemberActivity extends BaseActivity {

    /**
     * Used as the log tag when the combined result is printed in comfirmAdd.
     */
    private static final String TAG = SwitchReceiveMemberActivity.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_switch_department_count)
    TextView tv_switch_department_count;
    @BindView(R.id.tv_switch_member_count)
    TextView tv_switch_member_count;
    /**
     * Rebuilt from scratch on each department pick result, and its text is copied into
     * receiveDepartmentMessage.
     */
    private StringBuffer departmentMessage = new StringBuffer();
    /**
     * Comma-separated "id_name" entries for the chosen members, which form the part after "&" in
     * the result. Each pick result or initial parse replaces it rather than appending to it.
     */
    private StringBuffer memberMessage = new StringBuffer();
    /**
     * Filled once in initData, with an absent or "null" id stored as empty, and sent as the "type"
     * extra to both pickers.
     */
    private StringBuffer functionid = new StringBuffer();  //部门成员显示类型
    /**
     * Department selection as comma-separated "id_name" entries. It starts from the intent, is
     * replaced after each department pick, and is sent to the department picker as
     * tagDepartmentMessage.
     */
    private String receiveDepartmentMessage;
    /**
     * Member selection as SelectMemberBean JSON. It starts from the intent, is rebuilt by
     * parseMemberJsonStr after a notice-member pick, and is sent to the member picker as
     * tagMemberMessage.
     */
    private String receiveMemberMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_receive_member;
    }

    @OnClick(R.id.ll_back_view)
    void finishCurrentView() {
        finish();
    }

    @OnClick(R.id.ll_switch_department)
    void switchDepartment() {
        // Empties the shared application-level office list so entries left from an earlier pick do
        // not carry into this one.
        if (JJApp.getInstance().getAddOfficeList() != null) {
            JJApp.getInstance().getAddOfficeList().clear();
        }
        Intent intent = new Intent();
        intent.putExtra("className", "webH5Activity");
        // The company id comes from the personal info bean here, while switchMember takes it from
        // the company message bean.
        intent.putExtra("departmentId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        intent.putExtra("tagDepartmentMessage", receiveDepartmentMessage);
        intent.putExtra("type", functionid.toString());
        intent.putExtra("isSingle", false);
        intent.setClass(getBaseContext(), SwitchDepartmentByCompanyActivity.class);
        // The picked departments come back in onActivityResult under SWITCH_DEPARTMENT_BY_COMPANY.
        startActivityForResult(intent, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
    }

    @OnClick(R.id.ll_switch_member)
    void switchMember() {
        Intent intent = new Intent();
        intent.putExtra("isSingle", false);
        intent.putExtra("tagMemberMessage", receiveMemberMessage);
        intent.putExtra("showBottom", true);
        intent.putExtra("type", functionid.toString());
        //从联系人中获取所有成员
        intent.putExtra("requestCode", ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
        intent.putExtra("parentDepartmentId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        intent.setClass(SwitchReceiveMemberActivity.this, AddMemberByDepartmentActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
    }

    @OnClick(R.id.tv_add)
    void comfirmAdd() {
        Intent intent = new Intent();
        // Without this, concatenating a null would put the text "null" into the result.
        if (TextUtils.isEmpty(receiveDepartmentMessage)) {
            receiveDepartmentMessage = "";
        }
        // Example: departments "3_Sales,5_HR" and members "7_Li" give "3_Sales,5_HR&7_Li". With
        // nothing chosen the result is just "&".
        String departmentsAndUsers = receiveDepartmentMessage + "&" + memberMessage.toString();
        LogUtils.printE(TAG, "comfirmAdd", "departmentsAndUsers: " + departmentsAndUsers);
        intent.putExtra("usersAndDepartments", departmentsAndUsers);
        // The caller must check for this fixed result code 714 to read usersAndDepartments.
        setResult(714, intent);
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        title_tv.setText("选择部门和成员");
        Intent intent = getIntent();

        receiveDepartmentMessage = intent.getStringExtra("departmentMessage");
        receiveMemberMessage = intent.getStringExtra("memberMessage");
        String functionId = intent.getStringExtra("functionid");
        // A literal "null" string from the caller is treated the same as a missing id.
        if (TextUtils.isEmpty(functionId) || "null".equals(functionId)) {
            functionId = "";
        }
        functionid.append(functionId);

        // The count is the number of comma-separated entries, and a non-empty string with no comma
        // counts as 1. Example: "3_A,5_B" splits into 2.
        if (!TextUtils.isEmpty(receiveDepartmentMessage)) {
            if (receiveDepartmentMessage.contains(",")) {
                String[] split = receiveDepartmentMessage.split(",");
                tv_switch_department_count.setText(split.length + "");
            } else {
                tv_switch_department_count.setText("1");
            }
        }

        if (!TextUtils.isEmpty(receiveMemberMessage)) {
            try {
                // A parse failure is caught and only printed, so the member count keeps its layout
                // default and memberMessage stays empty.
                SelectMemberBean selectMemberBean = GsonUtils.parseJsonToObj(receiveMemberMessage);
                if (selectMemberBean != null) {
                    if (selectMemberBean.getMembersList() != null && selectMemberBean.getMembersList().size() > 0) {
                        tv_switch_member_count.setText(selectMemberBean.getMembersList().size() + "");
                        // Rebuilds memberMessage from the passed JSON, so confirming without a new
                        // pick still returns the original members.
                        parseStrToMemberJson(selectMemberBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns DEPARTMENT_TYPE "company" or "department". Both branches read the
        // same "addOfficeListBeanList" extra and build the same format.
        if (requestCode == ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY) {//跳转组织架构界面后返回的数据
            if (data != null) {
                String departmentType = data.getStringExtra("DEPARTMENT_TYPE");
                if (departmentType.equals("company")) {
                    List<SwitchMessageBean> addOfficeListBeansList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                    if (addOfficeListBeansList != null) {
                        tv_switch_department_count.setText(addOfficeListBeansList.size() + "");
                    } else {
                        tv_switch_department_count.setText("0");
                    }
                    departmentMessage = null;
                    departmentMessage = new StringBuffer();
                    // Joins "id_name" entries with commas and leaves no trailing comma. Example:
                    // ids 3 and 5 with names A and B give "3_A,5_B". A null list gives an empty
                    // string and a count of 0.
                    for (int i = 0; addOfficeListBeansList != null && i < addOfficeListBeansList.size(); i++) {
                        if (i < addOfficeListBeansList.size() - 1) {
                            String mDeparmentMessageStr = (addOfficeListBeansList.get(i).getId())+ "_" + addOfficeListBeansList.get(i).getName();
                            departmentMessage.append(mDeparmentMessageStr + ",");
                        } else {
                            String mDeparmentMessageStr = (addOfficeListBeansList.get(i).getId()) + "_" + addOfficeListBeansList.get(i).getName();
                            departmentMessage.append(mDeparmentMessageStr);
                        }
                    }
                    receiveDepartmentMessage = departmentMessage.toString();
                } else if (departmentType.equals("department")) {
                    List<SwitchMessageBean> officeListBeansList = (List<SwitchMessageBean>) data.getSerializableExtra("addOfficeListBeanList");
                    if (officeListBeansList != null) {
                        tv_switch_department_count.setText(officeListBeansList.size() + "");
                    } else {
                        tv_switch_department_count.setText("0");
                    }
                    departmentMessage = null;
                    departmentMessage = new StringBuffer();
                    for (int i = 0; officeListBeansList != null && i < officeListBeansList.size(); i++) {
                        if (i < officeListBeansList.size() - 1) {
                            String mDeparmentMessageStr = (officeListBeansList.get(i).getId()) + "_" + officeListBeansList.get(i).getName();
                            departmentMessage.append(mDeparmentMessageStr + ",");
                        } else {
                            String mDeparmentMessageStr = (officeListBeansList.get(i).getId()) + "_" + officeListBeansList.get(i).getName();
                            departmentMessage.append(mDeparmentMessageStr);
                        }
                    }
                    receiveDepartmentMessage = departmentMessage.toString();
                }
                // Clears the shared office list after its result has been read, for either
                // department type.
                JJApp.getInstance().getAddOfficeList().clear();
            }
        } else if (requestCode == 706) {//获取单独成员返回的数据
            if (data != null) {
                String classname = data.getStringExtra("className");
                if (classname.equals("SwitchUnassignMemberActivity")) {
                    List<CompanyMessageBean.UserListBean> addMemberList = (List<CompanyMessageBean.UserListBean>) data.getSerializableExtra("addUnssignMemberList");
                    if (addMemberList.size() > 0) {
                        tv_switch_member_count.setText(addMemberList.size() + "");
                    } else {
                        tv_switch_member_count.setText("0");
                    }
                    memberMessage = null;
                    memberMessage = new StringBuffer();
                    for (int i = 0; i < addMemberList.size(); i++) {
                        if (i < addMemberList.size() - 1) {
                            String memberMessageStr = addMemberList.get(i).getId() + "_" + addMemberList.get(i).getName();
                            memberMessage.append(memberMessageStr + ",");
                        } else {
                            String memberMessageStr = addMemberList.get(i).getId() + "_" + addMemberList.get(i).getName();
                            memberMessage.append(memberMessageStr);
                        }
                    }
                } else if (classname.equals("AddMemberByDepartmentActivity")) {//部门同事跳转后返回的数据
                    List<SwitchMessageBean> addMemberList = (List<SwitchMessageBean>) data.getSerializableExtra("addDepartmentMemberList");
                    if (addMemberList.size() > 0) {
                        tv_switch_member_count.setText(addMemberList.size() + "");
                    } else {
                        tv_switch_member_count.setText("0");
                    }
                    memberMessage = null;
                    memberMessage = new StringBuffer();
                    for (int i = 0; i < addMemberList.size(); i++) {
                        if (i < addMemberList.size() - 1) {
                            String memberMessageStr = addMemberList.get(i).getId() + "_" + addMemberList.get(i).getName();
                            memberMessage.append(memberMessageStr + ",");
                        } else {
                            String memberMessageStr = addMemberList.get(i).getId() + "_" + addMemberList.get(i).getName();
                            memberMessage.append(memberMessageStr);
                        }
                    }
                }
            }
        } else if (requestCode == ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE) {//选择部门或个人跳转后得到的结果
            // The members come from JJApp's notice-member list, not from the returned intent. This
            // branch therefore runs even when data is null, such as when the picker is left with
            // back.
            List<SwitchMessageBean> addMemberList = JJApp.getInstance().getNoticeMembers();
            if (addMemberList != null && addMemberList.size() > 0) {
                tv_switch_member_count.setText(addMemberList.size() + "");
                receiveMemberMessage = parseMemberJsonStr(addMemberList);
            } else {
                // An empty or null list shows 0 and empties memberMessage, but
                // receiveMemberMessage keeps its previous JSON.
                tv_switch_member_count.setText("0");
            }

            memberMessage = null;
            memberMessage = new StringBuffer();
            for (int i = 0; addMemberList != null && i < addMemberList.size(); i++) {
                if (i < addMemberList.size() - 1) {
                    String memberMessageStr = addMemberList.get(i).getId() + "_" + addMemberList.get(i).getName();
                    memberMessage.append(memberMessageStr + ",");
                } else {
                    String memberMessageStr = addMemberList.get(i).getId() + "_" + addMemberList.get(i).getName();
                    memberMessage.append(memberMessageStr);
                }
            }
            // Resets the shared picker state, which is the add-member list, the notice-member list
            // and the confirm flag, so the next pick starts clean.
            JJApp.getInstance().getAddMemberList().clear();
            if (addMemberList != null) {
                JJApp.getInstance().getNoticeMembers().clear();
            }
            JJApp.getInstance().setConfirm(false);
        }
    }

    /**
     * Converts picked members into SelectMemberBean JSON holding id, name and a photo url. An
     * empty photo is replaced with a fixed default image address. The output is the form that
     * initData parses and that switchMember sends as tagMemberMessage.
     */
    private String parseMemberJsonStr(List<SwitchMessageBean> addMemberList) {
        SelectMemberBean selectMemberBean = new SelectMemberBean();
        List<SelectMemberBean.Members> membersList = new ArrayList<>();
        for (int i = 0; i < addMemberList.size(); i++) {
            String id = addMemberList.get(i).getId();
            String name = addMemberList.get(i).getName();
            String photo = addMemberList.get(i).getPhoto();
            if (TextUtils.isEmpty(photo)) {
                photo = "https://files.cloud.example/nil9.png";
            }
            SelectMemberBean.Members members = new SelectMemberBean.Members();
            members.setId(id);
            members.setName(name);
            members.setUrl(photo);
            membersList.add(members);
        }
        selectMemberBean.setMembersList(membersList);
        return GsonUtils.parseObjToJson(selectMemberBean);
    }


    /**
     * Replaces memberMessage with the members' "id_name" entries joined by commas. A null bean or
     * an empty list leaves it as an empty buffer.
     */
    private void parseStrToMemberJson(SelectMemberBean selectMemberBean) {
        memberMessage = null;
        memberMessage = new StringBuffer();
        if (selectMemberBean != null) {
            if (selectMemberBean.getMembersList() != null && selectMemberBean.getMembersList().size() > 0) {
                List<SelectMemberBean.Members> membersList = selectMemberBean.getMembersList();
                for (int i = 0; i < membersList.size(); i++) {
                    if (i < membersList.size() - 1) {
                        String memberMessageStr = membersList.get(i).getId() + "_" + membersList.get(i).getName();
                        memberMessage.append(memberMessageStr + ",");
                    } else {
                        String memberMessageStr = membersList.get(i).getId() + "_" + membersList.get(i).getName();
                        memberMessage.append(memberMessageStr);
                    }
                }
            }
        }
    }
}

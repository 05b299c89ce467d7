/*
 * Lets the user add a new external contact, or edit or delete an existing one, with the mode
 * chosen by the editType extra that initTransDatas reads. initData runs initTransDatas, initViews
 * and setDatas in that order, so the mode, tab and passed detail bean are known before the title,
 * buttons and fields are filled. Labels, the owner and the share scope are picked in other screens
 * and come back through onResume (stored labels JSON) and onActivityResult (owner and scope). They
 * land in the mLabels, mLabelIds, principal and mScope fields that the add and update requests
 * send. Each request's outcome arrives as a ResponseEvent on the main thread, and onResponseEvent
 * closes the screen after a successful add, update or delete.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.donkingliang.labels.LabelsView;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.contacts.external.ExternalMemberDetailBean;
import com.belvanex.cloud.models.contacts.external.LabelsSelectBean;
import com.belvanex.cloud.models.contacts.external.OutFriendsContatctsBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.workcloud.activity.SwitchReceiveMemberActivity;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.RegexUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class EditExternalContactsActivity extends BaseActivity {

    @BindView(R.id.et_contacts_name)
    EditText etContactsName;
    @BindView(R.id.et_contacts_phone)
    EditText et_contacts_phone;
    @BindView(R.id.et_contacts_company)
    EditText etContactsCompany;
    @BindView(R.id.et_contacts_position)
    EditText etContactsPosition;
    @BindView(R.id.labels_view)
    LabelsView labelsView;
    @BindView(R.id.tv_primary)
    TextView tv_primary;
    @BindView(R.id.ll_contacts_primary)
    LinearLayout ll_contacts_primary;
    @BindView(R.id.iv_primary_select)
    ImageView iv_primary_select;
    @BindView(R.id.et_contacts_mail)
    EditText etContactsMail;
    @BindView(R.id.et_contacts_address)
    EditText et_contacts_address;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_del_external_contacts)
    LinearLayout ll_del_external_contacts;
    @BindView(R.id.tv_share_area)
    TextView tv_share_area;

    /**
     * Starts in add mode and initTransDatas sets it false for edit. It then decides the title,
     * whether the owner can be changed, which request save() sends and, outside the
     * permission-gated tabs, whether delete shows.
     */
    boolean isAddContacts = true;
    /**
     * Intent extra key for the mode. This class compares its value only against add, so any other
     * value, edit included, means edit mode.
     */
    public static final String editType = "editType";
    public static final String add = "1";
    public static final String edit = "2";
    /**
     * Intent extra key whose value is the serialized ExternalMemberDetailBean read in edit mode.
     */
    public static final String TRANS_EXTERNAL_PEO = "TRANS_EXTERNAL_PEO";

    /**
     * Share scope sent as shareScope, in the form userIds:ids,_orgIds:ids. It is built in
     * onActivityResult or copied from the bean in setDatas, and stays empty otherwise.
     */
    private String mScope = "";

    /**
     * mLabels holds label names for display and mLabelIds the matching ids at the same positions.
     * Both are refilled by setDatas and reSetLablesData, and save() stops while the id list is
     * empty.
     */
    List<String> mLabels = new ArrayList<>();
    private List<String> mLabelIds = new ArrayList<>();

    /**
     * Detail of the contact being edited, read from the intent. It stays null in add mode, and
     * updateExternalToServices and delExterContactsRequestService read its id.
     */
    ExternalMemberDetailBean bean;
    /**
     * Owner id, position and department sent with an update. They are seeded from the bean in
     * setDatas and replaced when exactly one owner is picked in onActivityResult.
     */
    private String principalId;
    private String mDepartMentId;
    private String principalUserPosition;
    /**
     * Tab name from the intent. The values All and Irresponsible make initViews check the stored
     * permissions.
     */
    private String tabType;


    /**
     * Random value in 0..999, drawn in initData and used as the event type of the add request, so
     * onResponseEvent can tell that request's events from the update and delete events.
     */
    private int RANDOM_FLAG;
    /**
     * Created once in initData, then shown and hidden by the loading helpers as request events
     * arrive.
     */
    private LoadingView mLoadingView;

    /**
     * Opens the label picker with IS_LABLES_SELECT set to yes when labels are already present and
     * empty otherwise. The picker is started without a result, so new labels are read back in
     * onResume through reSetLablesData.
     */
    @OnClick({R.id.labels_view_layout, R.id.iv_label_add})
    void edit() {

        String isLablesSelect = "";
        if (mLabels.size() > 0) {
            isLablesSelect = "yes";
        } else {
            isLablesSelect = "";
        }
        Intent intent = new Intent(this, LabelsSelectActivity.class);
        intent.putExtra("IS_LABLES_SELECT", isLablesSelect);
        startActivity(intent);
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast: name, phone present,
     * phone format, at least one label id, then email format only when an email is entered.
     * Company, position and address are optional. When every check passes, an add or an update is
     * sent depending on isAddContacts.
     */
    @OnClick(R.id.tv_save)
    void save() {
        if (TextUtils.isEmpty(etContactsName.getText().toString().trim())) {
            ToastUtils.showLong(getBaseContext(), "姓名不能为空!");
            return;
        }
        if (TextUtils.isEmpty(et_contacts_phone.getText().toString().trim())) {
            ToastUtils.showLong(getBaseContext(), "电话号码不能为空!");
            return;
        }
        if (!RegexUtils.isMobilePhoneNumber(et_contacts_phone.getText().toString().trim())) {
            ToastUtils.showLong(getBaseContext(), "电话号码格式不正确!");
            return;
        }
        if (mLabelIds.size() == 0) {
            ToastUtils.showLong(getBaseContext(), "请选择标签!");
            return;
        }
        if (!TextUtils.isEmpty(etContactsMail.getText().toString().trim())) {
            if (!CommonUtil.isValidEmail(etContactsMail.getText().toString().trim())) {
                ToastUtils.showLong(getBaseContext(), "邮箱的格式不正确!");
                return;
            }
        }

        if (isAddContacts) {
            saveExternalToServices();
        } else {
            updateExternalToServices();
        }
    }


    /**
     * 编辑外部联系人修改到服务器上去
     */
    private void updateExternalToServices() {
        // Nothing is sent when the current user has no company; no event then arrives and the
        // screen stays open.
        HashMap<String, Object> param = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            String companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            // Reads bean, so this path only works in edit mode, where initTransDatas filled it.
            param.put("id", bean.getId());
            param.put("principalCompanyId", companyId);
            param.put("name", etContactsName.getText().toString().trim());
            param.put("mobile", et_contacts_phone.getText().toString().trim());
            param.put("companyName", etContactsCompany.getText().toString().trim());
            param.put("positionName", etContactsPosition.getText().toString().trim());
            // Label ids are joined, each followed by a comma; for example, ids a and b give a,b,
            // with the trailing comma kept.
            String lables = "";
            for (int i = 0; i < mLabelIds.size(); i++) {
                lables = lables + mLabelIds.get(i) + ",";
            }
            param.put("tag", lables);
            // handlerId is the current user. The principal fields are whatever setDatas or the
            // owner picker last set, and the empty strings from a picker result are sent as they
            // are.
            param.put("handlerId", JJApp.getInstance().getPersonaInfoBean().getId());
            param.put("principalId", principalId);
            param.put("principalUserPosition", principalUserPosition);
            param.put("principalUserOffice", mDepartMentId);
            param.put("shareScope", mScope);
            param.put("address", et_contacts_address.getText().toString().trim());
            param.put("email", etContactsMail.getText().toString().trim());
            // Posted with the updateOutFriends type, which onResponseEvent matches in order to
            // close the screen on success.
            OkGoManager.INSTANCE.doPost(HttpRequestUrl.updateOutfriends, this, param, ConfigUrl.Type.updateOutFriends);
        }
    }


    /**
     * Builds the add request. The contact's own fields go into a one-element outfriendsInfoList,
     * while the labels and share scope sit at the top level beside the owner.
     */
    private void saveExternalToServices() {
        HashMap<String, Object> param = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            String companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            List<OutFriendsContatctsBean> outFriendsContatctsBeans = new ArrayList<>();
            OutFriendsContatctsBean outFriendsContatctsBean = new OutFriendsContatctsBean();
            outFriendsContatctsBean.setName(etContactsName.getText().toString().trim());
            outFriendsContatctsBean.setMobile(et_contacts_phone.getText().toString().trim());
            outFriendsContatctsBean.setCompanyName(etContactsCompany.getText().toString().trim());
            outFriendsContatctsBean.setPositionName(etContactsPosition.getText().toString().trim());
            outFriendsContatctsBean.setAddress(et_contacts_address.getText().toString().trim());
            outFriendsContatctsBean.setEmail(etContactsMail.getText().toString().trim());
            outFriendsContatctsBeans.add(outFriendsContatctsBean);
            param.put("outfriendsInfoList", outFriendsContatctsBeans);
            // The owner of a new contact is the current user, which matches the fixed owner name
            // that initTransDatas shows in add mode.
            param.put("principalId", JJApp.getInstance().getPersonaInfoBean().getId());
            param.put("principalCompanyId", companyId);
            String lables = "";
            for (int i = 0; i < mLabelIds.size(); i++) {
                lables = lables + mLabelIds.get(i) + ",";
            }
            // Same trailing-comma tag format as the update request.
            param.put("tag", lables);
            param.put("shareScope", mScope);
            // Tagged with RANDOM_FLAG instead of a fixed type, and onResponseEvent checks that
            // value before the fixed types.
            OkGoManager.INSTANCE.doPost(HttpRequestUrl.addOutfriendLists, this, param, RANDOM_FLAG);
        }
    }


    @OnClick(R.id.ll_return)
    void back() {
        EditExternalContactsActivity.this.finish();
    }

    @OnClick({R.id.ll_contacts_primary, R.id.iv_primary_select})
    void primary() {
        // In add mode the owner is fixed to the current user, so taps are ignored.
        if (isAddContacts) {
            return;
        }
        selectPrimary();
    }

    @OnClick({R.id.ll_contacts_share_area, R.id.iv_share_area})
    void shareArea() {
        selectDepartmentAndPrimary();
    }

    /**
     * Starts the share-scope picker with empty department and member extras. The choice returns
     * under RECEIVE_MEMBER and is parsed in onActivityResult.
     */
    private void selectDepartmentAndPrimary() {
        Intent intent = new Intent();
        intent.putExtra("departmentMessage", "");  //组织结构ID的列表
        intent.putExtra("memberMessage", "");
        intent.setClass(this, SwitchReceiveMemberActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.RECEIVE_MEMBER);
    }


    /**
     * 选择所属主人
     */
    private void selectPrimary() {
        Intent intent = new Intent();
        intent.putExtra("type", "3");
        // Single selection, because onActivityResult only applies a result that holds exactly one
        // member.
        intent.putExtra("isSingle", true);
        intent.putExtra("tagMemberMessage", "");
        intent.putExtra("showBottom", true);
        intent.putExtra("className", "ManagerOrganizationActivity");
        intent.putExtra("isH5View", true);
        // Browsing starts at the company from getCompanyMessageBean, not from the personal info
        // bean that the requests read.
        intent.putExtra("parentDepartmentId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        intent.setClass(this, AddMemberByDepartmentActivity.class);
        JJApp.getInstance().getAddMemberList().clear();  //清空存储被选中的列表对象
        // The pick returns under ORGANIZATION_MEMBER and is parsed in onActivityResult.
        startActivityForResult(intent, ConfigUrl.RequestCode.ORGANIZATION_MEMBER);
    }

    @OnClick(R.id.ll_del_external_contacts)
    void delExternalContacts() {
        showDelAlertDialog();

    }

    /**
     * 点击删除联系人的时候，弹出确认框
     */
    private void showDelAlertDialog() {
        // Builds the confirmation from a custom layout; the content text and both button handlers
        // are set after show().
        View alertView = View.inflate(getBaseContext(), R.layout.delet_warn_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(alertView);
        AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_dialog_content = alertView.findViewById(R.id.tv_dailog_content);
        TextView tv_dialog_cancle = alertView.findViewById(R.id.tv_dialog_cancle);
        TextView tv_dialog_ensure = alertView.findViewById(R.id.tv_dialog_ensure);
        tv_dialog_content.setText("是否确认删除该外部联系人?");
        tv_dialog_ensure.setText("确认");
        tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tv_dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then sends the delete, whose outcome comes back as a
                // delExternalFriends event.
                dialog.dismiss();
                delExterContactsRequestService();
            }
        });
    }

    /**
     * Sends ofId, taken from the bean, and the company id through doPostV2. Nothing is sent
     * without a company.
     */
    private void delExterContactsRequestService() {
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            String companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            HashMap<String, Object> param = new HashMap<>();
            param.put("ofId", bean.getId());
            param.put("companyId", companyId);
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteOutfriends, this, param, ConfigUrl.Type.delExternalFriends);
        }
    }

    /**
     * Returns true to opt this screen into the base class's EventBus use; onResponseEvent depends
     * on receiving the ResponseEvent posts.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        // Layout shared by the add and edit modes; the mode only changes texts and visibility.
        return R.layout.activity_add_edit_external_contacts;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The window pans instead of resizing when the keyboard opens, so the focused field stays
        // in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Random random = new Random();
        // Drawn before any request can be sent, so the add request and its events carry the same
        // value.
        RANDOM_FLAG = random.nextInt(1000);
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(this);
        }
        // Order matters: initTransDatas sets the mode, bean and tabType, which initViews and
        // setDatas read.
        initTransDatas();
        initViews();
        setDatas();
    }

    /**
     * Fills the form from the bean in edit mode only. Tag entries that are null are skipped, and
     * the owner fields seed the update parameters. The share label and mScope are set only when
     * shareScopeCount is non-empty, so a bean with an empty count leaves mScope empty.
     */
    private void setDatas() {
        if (bean != null) {
            etContactsName.setText(bean.getName());
            et_contacts_phone.setText(bean.getMobile());
            etContactsCompany.setText(bean.getCompanyName());
            etContactsPosition.setText(bean.getPositionName());
            etContactsMail.setText(bean.getEmail());
            et_contacts_address.setText(bean.getAddress());
            List<ExternalMemberDetailBean.OfTagListBean> ofTagList = bean.getOfTagList();
            if (ofTagList != null) {
                for (int i = 0; i < ofTagList.size(); i++) {
                    ExternalMemberDetailBean.OfTagListBean ofTagListBean = ofTagList.get(i);
                    if (ofTagListBean != null) {
                        mLabels.add(ofTagListBean.getName()); //标签名称
                        mLabelIds.add(ofTagListBean.getId());//标签id
                    }
                }
            }
            labelsView.setLabels(mLabels);
            tv_primary.setText(bean.getPrincipalName());
            principalUserPosition = bean.getPrincipalUserPosition();
            principalId = bean.getPrincipalId();
            mDepartMentId = bean.getPrincipalUserOffice();

            String shareScopeCount = bean.getShareScopeCount();
            //共享范围显示
            if (!TextUtils.isEmpty(shareScopeCount)) {
                // shareScopeCount is read as "userIdCount:N_orgIdCount:M". Anything that does not
                // split into exactly two parts on "_" leaves the label unchanged. Each count is
                // the text after the colon of its part, and a bare "userIdCount:" or
                // "orgIdCount:" counts as 0. For "userIdCount:3_orgIdCount:2" the label becomes
                // "共享给3个同事,2个部门".
                String[] split = shareScopeCount.split("_");
                if (split.length == 2) {
                    String userPart = split[0];
                    String orgPart = split[1];
                    int userCount = 0;
                    int orgCount = 0;

                    if (userPart.trim().equals("userIdCount:")) {
                        userCount = 0;
                    } else {
                        //截取userIdCount中的长度
                        userCount = Integer.parseInt(userPart.substring(userPart.lastIndexOf(':') + 1).trim());

                    }
                    if (orgPart.trim().equals("orgIdCount:")) {
                        orgCount = 0;
                    } else {
                        //截取orgIdCount中的长度
                        orgCount = Integer.parseInt(orgPart.substring(orgPart.lastIndexOf(':') + 1).trim());
                    }
                    // With one side at zero: 0 users and 2 departments give 共享给2个部门, and 3 users
                    // with 0 departments give 共享给3个同事, with the comma kept. When both are zero
                    // only 共享给 is left, which the check below skips, so the layout's label stays.
                    String shareCountStr = "";
                    if (userCount != 0) {
                        shareCountStr = "共享给" + userCount + "个同事,";
                    } else {
                        shareCountStr = "共享给";
                    }
                    if (orgCount != 0) {
                        shareCountStr = shareCountStr + orgCount + "个部门";
                    }
                    if (!shareCountStr.equals("共享给")) {
                        tv_share_area.setText(shareCountStr);
                    }
                }
                // Copied whenever the count is non-empty, even when it does not split into two
                // parts.
                mScope = bean.getShareScope(); //共享范围赋值
            }

        }

    }

    private void initTransDatas() {
        Intent intent = getIntent();
        // Without an intent the screen stays in add mode with a null bean and a null tabType.
        if (intent == null) {
            return;
        }
        String edit_type = intent.getStringExtra(editType);
        // Add mode keeps the phone field editable and hides delete here, although initViews
        // decides the final visibility of delete again.
        if (edit_type.equals(add)) {
            /**
             * 添加
             */
            isAddContacts = true;
            ll_del_external_contacts.setVisibility(View.GONE);
            et_contacts_phone.setEnabled(true);
        } else {
            isAddContacts = false;
            bean = (ExternalMemberDetailBean) intent.getSerializableExtra(TRANS_EXTERNAL_PEO);
            // Emptying the stored labels JSON makes reSetLablesData return early, so the bean's
            // labels that setDatas shows are not replaced until new labels are stored under this
            // key.
            SPUtils.getInstance().putString("key_save_extrenal_labels", "");
        }
        tabType = intent.getStringExtra("tabType");

        // In add mode the current user is shown as owner and the select arrow is hidden; primary()
        // ignores taps in this mode as well.
        if (isAddContacts) {
            iv_primary_select.setVisibility(View.INVISIBLE);
            tv_primary.setText(JJApp.getInstance().getPersonaInfoBean().getName());
        }
    }

    /**
     * Sets the title for the mode, then hides save and delete before deciding whether each one
     * shows.
     */
    private void initViews() {
        if (isAddContacts) {
            tvTitle.setText("添加外部联系人");
        } else {
            tvTitle.setText("编辑外部联系人");
        }
        tvTitle.getPaint().setFakeBoldText(true);
        tvSave.setText("保存");
        tvSave.setTextColor(getResources().getColor(R.color.color_43B28F));
        tvSave.setVisibility(View.GONE);
        ll_del_external_contacts.setVisibility(View.GONE);
        // Only the "All" and "Irresponsible" tabs are gated by stored permissions. Both controls
        // start hidden and are shown when a matching operation id is found. Every other tab shows
        // save, and shows delete only when editing.
        if ("All".equals(tabType) || "Irresponsible".equals(tabType)) {
            String permisionJsons = SPUtils.getInstance().getString("permisionJson", "");
            // Permissions are parsed from the JSON stored under permisionJson. Only entries with
            // menuId 100 and functionId 74 are examined; in them, operation id 176 or 301 shows
            // save and 177 or 302 shows delete.
            List<PermisionsBean> permisionsBeans = JsonUtils.jsonToListForFastJson(permisionJsons, PermisionsBean.class);
            for (int j = 0; j < permisionsBeans.size(); j++) {
                PermisionsBean permisionsBean = permisionsBeans.get(j);
                if (permisionsBean != null) {
                    String menuId = permisionsBean.getMenuId();
                    String functionId = permisionsBean.getFunctionId();
                    if (menuId.equals("100") && functionId.equals("74")) {
                        List<PermisionsBean.MenuOprBean> menuOpr = permisionsBean.getMenuOpr();
                        for (int k = 0; k < menuOpr.size(); k++) {
                            PermisionsBean.MenuOprBean menuOprBean = menuOpr.get(k);
                            String id = menuOprBean.getId();
                            if (id.equals("176")) {
                                //保存
                                tvSave.setVisibility(View.VISIBLE);
                            }
                            if (id.equals("177")) {
                                //删除
                                ll_del_external_contacts.setVisibility(View.VISIBLE);
                            }

                            if (id.equals("301")) {
                                //保存
                                tvSave.setVisibility(View.VISIBLE);
                            }
                            if (id.equals("302")) {
                                //删除
                                ll_del_external_contacts.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } else {
            tvSave.setVisibility(View.VISIBLE);
            ll_del_external_contacts.setVisibility(isAddContacts ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ConfigUrl.RequestCode.ORGANIZATION_MEMBER:
                //所属主人
                if (data != null) {
                    String className = data.getStringExtra("className");  //返回的类标志
                    // Picked members are gathered as id_name entries, each followed by a comma.
                    // className decides which extra holds them.
                    StringBuffer userMessageBuffer = new StringBuffer();
                    String departmentId = "";
                    String positionId = "";
                    if (!TextUtils.isEmpty(className)) {
                        if (className.equals("SwitchUnassignMemberActivity")) {

                            List<CompanyMessageBean.UserListBean> addUnssignMemberList = (List<CompanyMessageBean.UserListBean>) data.getSerializableExtra("addUnssignMemberList");
                            for (int i = 0; i < addUnssignMemberList.size(); i++) {
                                String id = addUnssignMemberList.get(i).getId();
                                String name = addUnssignMemberList.get(i).getName();
                                String messageStr = id + "_" + name;
                                userMessageBuffer.append(messageStr + ",");
                            }
                        } else if (className.equals("AddMemberByDepartmentActivity")) {

                            List<SwitchMessageBean> addDepartmentList = (List<SwitchMessageBean>) data.getSerializableExtra("addDepartmentMemberList");
                            for (int i = 0; i < addDepartmentList.size(); i++) {
                                String id = addDepartmentList.get(i).getId();
                                String name = addDepartmentList.get(i).getName();
                                String messageStr = id + "_" + name;
                                // Position and department come from the last entry in the list. On
                                // the SwitchUnassignMemberActivity path they stay empty, so
                                // applying that result clears both fields.
                                positionId = addDepartmentList.get(i).getPositionId(); //岗位ID的赋值
                                departmentId = addDepartmentList.get(i).getDepartMentId();  //部门ID的赋值
                                userMessageBuffer.append(messageStr + ",");
                            }
                        }
                        Log.e("userMessageBuffer", userMessageBuffer.toString());
                        String str = userMessageBuffer.toString();
                        if (!TextUtils.isEmpty(str)) {
                            String[] split = userMessageBuffer.toString().split(",");
                            // Applied only for exactly one pick: member u1 named Li gives u1_Li,
                            // which splits into id u1 and name Li. Two or more picks leave the
                            // owner unchanged.
                            if (split.length == 1) {
                                String[] onlysingeSpliStr = split[0].split("_");
                                String onlyId = onlysingeSpliStr[0];
                                String onlyName = onlysingeSpliStr[1];
                                tv_primary.setText(onlyName);
                                principalId = onlyId;
                                if (!TextUtils.isEmpty(positionId)) {
                                    principalUserPosition = positionId;
                                } else {
                                    principalUserPosition = "";
                                }
                                if (!TextUtils.isEmpty(departmentId)) {
                                    mDepartMentId = departmentId;
                                } else {
                                    mDepartMentId = "";
                                }

                            }
                        }
                    }
                }
                break;

            case ConfigUrl.RequestCode.RECEIVE_MEMBER:
                //共享给
                if (data != null) {
                    // The picker returns department entries, then an ampersand, then user entries;
                    // each entry is id_name and entries are comma separated.
                    String usersAndDepartments = data.getStringExtra("usersAndDepartments");
                    LogUtils.printE("usersAndDepartments", "EditExternalActivity", usersAndDepartments);
                    if (TextUtils.isEmpty(usersAndDepartments)) {
                        // An empty result keeps the previous scope and label.
                        return;
                    }
                    List<String> departMentName = new ArrayList<>();
                    List<String> departMentNames = new ArrayList<>();
                    List<String> userNames = new ArrayList<>();
                    List<String> memeberId = new ArrayList<>();
                    String[] userAndOrgs = usersAndDepartments.split("&");
                    // A leading ampersand means users only. split yields an empty first part, so
                    // the users are at index 1; a bare ampersand yields at most one part and
                    // returns without change.
                    if (usersAndDepartments.startsWith("&")) {
                        if (userAndOrgs.length <= 1) {
                            return;
                        }
                        String[] members = userAndOrgs[1].split(",");
                        for (int i = 0; i < members.length; i++) {
                            String memberName = members[i].split("_")[1];
                            String memberIds = members[i].split("_")[0];
                            userNames.add(memberName);
                            memeberId.add(memberIds);
                        }
                    } else if (usersAndDepartments.endsWith("&")) {    //组织结构

                        // A trailing ampersand means departments only. String.split drops the
                        // trailing empty part, so only index 0 is read.
                        String[] OrgNames = userAndOrgs[0].split(",");
                        for (int i = 0; i < OrgNames.length; i++) {
                            String OrName = OrgNames[i].split("_")[1];
                            String OrId = OrgNames[i].split("_")[0];
                            departMentName.add(OrName);
                            departMentNames.add(OrId);
                        }
                    } else {    //同时有userID,OrId
                        //处理组织结构名称和id
                        String[] OrgNames = userAndOrgs[0].split(",");
                        for (int i = 0; i < OrgNames.length; i++) {
                            String OrName = OrgNames[i].split("_")[1];
                            String OrId = OrgNames[i].split("_")[0];
                            departMentName.add(OrName);
                            departMentNames.add(OrId);
                        }

                        //处理userID,Name
                        String[] user = userAndOrgs[1].split(",");
                        for (int i = 0; i < user.length; i++) {
                            String member_name = user[i].split("_")[1];
                            String memberId = user[i].split("_")[0];
                            userNames.add(member_name);
                            memeberId.add(memberId);
                        }
                    }

                    // The label lists department names, then a user count. For example,
                    // d1_Sales,d2_Ops&u1_Li gives Sales,Ops,共享给1个同事. With users only the text
                    // starts with a comma, which the next step strips, so &u1_Li,u2_Wang gives
                    // 共享给2个同事.
                    String shareArea = "";
                    for (int i = 0; i < departMentName.size(); i++) {

                        if (i == departMentName.size() - 1) {
                            shareArea = shareArea + departMentName.get(i);
                        } else {
                            shareArea = shareArea + departMentName.get(i) + ",";
                        }
                    }
                    if (userNames.size() > 0) {
                        shareArea = shareArea + ",共享给" + userNames.size() + "个同事";
                    }

                    if (shareArea.startsWith(",")) {
                        shareArea = shareArea.substring(1);

                    }
                    tv_share_area.setText(shareArea);
                    // Ids are listed with trailing commas and empty sides are kept. The first
                    // example gives userIds:u1,_orgIds:d1,d2, and the users-only example gives
                    // userIds:u1,u2,_orgIds:.
                    String usersStr = "userIds:";
                    if (memeberId.size() > 0) {
                        for (int i = 0; i < memeberId.size(); i++) {
                            usersStr = usersStr + memeberId.get(i) + ",";
                        }
                    }
                    String orgIdsStr = "orgIds:";

                    if (departMentNames.size() > 0) {
                        for (int i = 0; i < departMentNames.size(); i++) {
                            orgIdsStr = orgIdsStr + departMentNames.get(i) + ",";
                        }
                    }
                    // This is the string that save sends as shareScope with either the add or the
                    // update request.
                    mScope = usersStr + "_" + orgIdsStr;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the label picker.
        reSetLablesData();
    }

    /**
     * Rebuilds both label lists from the JSON stored under key_save_extrenal_labels, flattening
     * each group's sub-tag list and skipping null children. An empty stored value returns before
     * clearing anything, so the current labels stay.
     */
    private void reSetLablesData() {

        String labelsJsons = SPUtils.getInstance().getString("key_save_extrenal_labels", "");

        if (TextUtils.isEmpty(labelsJsons)) {
            return;
        }
        List<LabelsSelectBean> labelsSelectBeans = JsonUtils.jsonToListForFastJson(labelsJsons, LabelsSelectBean.class);
        mLabels.clear();
        mLabelIds.clear();
        // The lists are already cleared here, so JSON that parses to null leaves them empty while
        // the view keeps showing the old labels.
        if (labelsSelectBeans == null) {
            return;
        }
        for (int i = 0; i < labelsSelectBeans.size(); i++) {
            List<LabelsSelectBean.OutfriendsSubTagListBean> outfriendsSubTagList = labelsSelectBeans.get(i).getOutfriendsSubTagList();
            if (outfriendsSubTagList != null) {
                for (int j = 0; j < outfriendsSubTagList.size(); j++) {
                    LabelsSelectBean.OutfriendsSubTagListBean childTagbean = outfriendsSubTagList.get(j);
                    if (childTagbean != null) {
                        mLabels.add(childTagbean.getName()); //标签名称
                        mLabelIds.add(childTagbean.getId());//标签id
                    }
                }
            }
        }
        labelsView.setLabels(mLabels);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // The three request kinds are told apart by event.type, and the add request's random type
        // is checked first. Each branch shows the loader on start and hides it on success or
        // error. A success event with event.success shows the server message, posts a string
        // naming the change (add, update or delete) and finishes. A success event without
        // event.success only shows the message and keeps the form open.
        if (event.type == RANDOM_FLAG) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        LogUtils.printE("shareScope", "shareScope", event.body);
                        ToastUtils.showLong(getBaseContext(), event.msg);
                        EventBus.getDefault().post("ADD_EXTERNAL_LISI_SUCCESS");
                        EditExternalContactsActivity.this.finish();
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    // Transport errors show a generic server error toast and leave the form as
                    // entered, so the user can retry.
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.toast_server_error));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.updateOutFriends) { //编辑外部联系人
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {

                        LogUtils.printE("shareScope", "shareScope", event.body);
                        ToastUtils.showLong(getBaseContext(), event.msg);
                        EventBus.getDefault().post("UPDATE_EXTERNAL_LIST");
                        EditExternalContactsActivity.this.finish();
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;

                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.toast_server_error));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.delExternalFriends) { //删除外部联系人
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {

                        LogUtils.printE("shareScope", "shareScope", event.body);
                        ToastUtils.showLong(getBaseContext(), event.msg);
                        EventBus.getDefault().post("DELETE_EXTERNAL_LIST");
                        EditExternalContactsActivity.this.finish();
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;

                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.toast_server_error));
                    break;
            }
        }


    }


    @Override
    public void loadingViewStartAnimation() {

        // The isShowing guard stops repeated start events from restarting the animation.
        if (mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {

        // Mirrors the start guard, so a stop with no loader showing does nothing.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }
}

/*
 * Lets the user choose whether the hide scope covers all departments or only a chosen set of
 * departments and members, and returns that choice to the calling screen. initData reads the
 * starting mode and two comma-separated id_name strings from the launching intent, then draws the
 * check icons and the count label. Tapping the scope row opens SwitchReceiveMemberActivity with
 * the current selection, and onActivityResult splits its reply back into departmentMessage and
 * memberMessage. hideOfficeType and the two strings are shared state that every UI refresh and the
 * Done button read, and Done returns them with result code 907.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.workcloud.SelectMemberBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.workcloud.activity.SwitchReceiveMemberActivity;
import com.belvanex.cloud.utils.GsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class OrganizationDepartmentScopeActivity extends BaseActivity {

    private static final String TAG = OrganizationDepartmentScopeActivity.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.all_department_iv)
    ImageView all_department_iv;

    @BindView(R.id.part_department_iv)
    ImageView part_department_iv;

    @BindView(R.id.current_scope_tv)
    TextView current_scope_tv;

    /**
     * 1:全部部门
     * 2:部分部门
     */
    private int hideOfficeType = 1;

    private int hideType;

    /**
     * Random value from 0 to 9999 added to the request type, so onResponseEvent reacts only to
     * responses tagged for this instance and ignores other screens that use the same type
     * constant.
     */
    private int RANDOM_FLAG;

    /**
     * Object form of memberMessage, rebuilt by memberStrToJson whenever memberMessage changes;
     * gotoSeletPartDepartment serializes it to JSON for the picker.
     */
    private SelectMemberBean selectMemberBean;
    /**
     * Comma-separated id_name pairs such as "d1_Sales,d2_Ops"; memberMessage uses the same form
     * for members.
     */
    private String departmentMessage;
    private String memberMessage;

    private String functionid;

    @BindView(R.id.scope_layout)
    RelativeLayout scope_layout;
    private String departmentId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_organization_department_scope;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * Only switches the icons and hides the scope row; departmentMessage and memberMessage are
     * kept, so switching back to part mode shows the earlier selection, and save still returns
     * both strings.
     */
    @OnClick(R.id.select_all_department)
    public void selectAllDepartment() {
        hideOfficeType = 1;
        sethideOfficeType();
    }


    @OnClick(R.id.select_part_department)
    public void selectPartDepartment() {
        hideOfficeType = 2;
        sethideOfficeType();
        // Runs after the mode change because setSelectScope writes the label only when
        // hideOfficeType is 2.
        setSelectScope();
    }

    /**
     * Departments go to the picker as the raw string, but members go as JSON of selectMemberBean;
     * that bean already matches memberMessage because memberStrToJson ran in initData or
     * onActivityResult. An empty memberMessage sends an empty string instead, and functionid is
     * always sent as "2" whatever value was read in initData.
     */
    @OnClick(R.id.scope_layout)
    public void gotoSeletPartDepartment() {
        Intent intent = new Intent();
        intent.putExtra("departmentMessage", departmentMessage);
        if (!TextUtils.isEmpty(memberMessage)) {
            String selectMember = GsonUtils.parseObjToJson(selectMemberBean);
            intent.putExtra("memberMessage", selectMember);
        } else {
            intent.putExtra("memberMessage", "");
        }
        intent.putExtra("functionid", "2");
        intent.setClass(this, SwitchReceiveMemberActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.RECEIVE_MEMBER);
    }

    /**
     * Hands the selection back without any network call; the caller must match result code 907.
     * memberMessage may be null if it was neither passed in nor picked.
     */
    @OnClick(R.id.right_tv)
    public void save() {
        Intent intent = new Intent();
        intent.putExtra("hideOfficeType", hideOfficeType);
        intent.putExtra("departmentMessage", departmentMessage);
        intent.putExtra("memberMessage", memberMessage);
        setResult(907, intent);
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("隐藏范围");
        right_tv.setText("完成");
        right_tv.setTextColor(getResources().getColor(R.color.color_0cbed5));
        right_tv.setVisibility(View.VISIBLE);

        Random random = new Random();
        RANDOM_FLAG = random.nextInt(10000);
        if (getIntent() != null) {
            departmentMessage = getIntent().getStringExtra("departmentMessage");
            memberMessage = getIntent().getStringExtra("memberMessage");
            functionid = getIntent().getStringExtra("functionid");
            departmentId = getIntent().getStringExtra("departmentId");
            // Missing extras leave the strings null and fall back to mode 1, all departments.
            hideOfficeType = getIntent().getIntExtra("hideOfficeType", 1);
            hideType = getIntent().getIntExtra("hideType", 1);
        }
        // Icons and the label are drawn from the intent values first; memberStrToJson then builds
        // selectMemberBean, so the picker can be opened straight away.
        sethideOfficeType();
        setSelectScope();
        memberStrToJson();
    }

    private void saveDepartmentScope() {

        PersonaInfoBean personaInfoBean = JJApp.getInstance().getPersonaInfoBean();
        String userId = "";
        String companyId = "";
        if (personaInfoBean != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            }
        }
        HashMap params = new HashMap<>();
        params.put("userId", userId);
        params.put("companyId", companyId);
        params.put("hideOfficeId", departmentId);
        params.put("type", hideOfficeType);
        if (hideOfficeType == 2) {
            params.put("officesStr", departmentMessage);
            params.put("usersStr", memberMessage);
        }
        //调用okhttp
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.saveDepartmentScope + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), params, RANDOM_FLAG + ConfigUrl.Type.saveDepartmentScope);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(final ResponseEvent event) {
        // Only events whose type equals RANDOM_FLAG plus the saveDepartmentScope constant are
        // handled. On success the server message is shown, and if event.success is true the same
        // result as save() is returned.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.saveDepartmentScope) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;

                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, event.msg);
                    if (event.success) {
                        Intent intent = new Intent();
                        intent.putExtra("hideOfficeType", hideOfficeType);
                        intent.putExtra("departmentMessage", departmentMessage);
                        intent.putExtra("memberMessage", memberMessage);
                        setResult(907, intent);
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_fast));
                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is non-null. Both strings are cleared before
        // parsing, so a reply with an empty usersAndDepartments leaves both empty.
        if (requestCode == ConfigUrl.RequestCode.RECEIVE_MEMBER && data != null) {
            departmentMessage = "";
            memberMessage = "";
            String usersAndDepartments = data.getStringExtra("usersAndDepartments");

            if (!TextUtils.isEmpty(usersAndDepartments)) {

                /**
                 * usersAndDepartments的数据格式
                 * example：
                 * 一、部门id_部门名称,部门id_部门名称&成员id_成员name,成员id_成员name
                 * 二、&成员id_成员name,成员id_成员name
                 * 三、部门id_部门名称,部门id_部门名称&
                 */
                String[] usersAndDepartmentarr = usersAndDepartments.split("&");

                /**
                 * 以&结尾时只有部门，以&开头时只有成员，
                 * 否则&前为部门，&后为成员
                 */
                if (usersAndDepartmentarr.length > 0) {
                    // String.split drops trailing empty pieces but keeps a leading one.
                    // "d1_A,d2_B&" gives ["d1_A,d2_B"], length 1 ending in &, so only departments
                    // are set. "&m1_Ann" gives ["", "m1_Ann"], length 2, so the last branch sets
                    // departmentMessage to "" and memberMessage to "m1_Ann". A reply with no &
                    // matches no branch, and both strings stay empty.
                    if (usersAndDepartmentarr.length == 1 && usersAndDepartments.endsWith("&")) {
                        departmentMessage = usersAndDepartmentarr[0];
                    } else if (usersAndDepartmentarr.length == 1 && usersAndDepartments.startsWith("&")) {
                        memberMessage = usersAndDepartmentarr[0];
                    } else if (usersAndDepartmentarr.length >= 2) {
                        departmentMessage = usersAndDepartmentarr[0];
                        memberMessage = usersAndDepartmentarr[1];
                    }
                    // selectMemberBean must be rebuilt before the next picker launch, and the
                    // counts redrawn after it.
                    memberStrToJson();
                    /**
                     * 设置所选部门和成员的数量
                     */
                    setSelectScope();
                }
            }
        }
    }

    /**
     * Counts entries by splitting on commas: "d1_A,d2_B" with "m1_Ann" shows 2 departments and 1
     * member, and a null or empty string counts as 0. In mode 1 nothing is written, since the row
     * is hidden.
     */
    private void setSelectScope() {
        if (hideOfficeType == 2) {
            int departmentlen = 0;
            int memberlen = 0;
            if (!TextUtils.isEmpty(departmentMessage)) {
                departmentlen = departmentMessage.split(",").length;
            }
            if (!TextUtils.isEmpty(memberMessage)) {
                memberlen = memberMessage.split(",").length;
            }
            current_scope_tv.setText(String.format(getString(R.string.format_copy_department_and_member), departmentlen, memberlen));
        }
    }

    /**
     * Any value other than 1 or 2 leaves the visibility as it was.
     */
    private void sethideOfficeType() {
        if (hideOfficeType == 1) {
            all_department_iv.setVisibility(View.VISIBLE);
            part_department_iv.setVisibility(View.GONE);
            scope_layout.setVisibility(View.GONE);
        } else if (hideOfficeType == 2) {
            all_department_iv.setVisibility(View.GONE);
            part_department_iv.setVisibility(View.VISIBLE);
            scope_layout.setVisibility(View.VISIBLE);
        }
    }

    private void saveDepartmentNumberScope() {
    }

    /**
     * Always replaces selectMemberBean, and an empty memberMessage leaves the new bean with no
     * member list set. Each comma entry is split on "_" into id and name, so "m1_Ann" gives id m1
     * and name Ann, and any later pieces are dropped. An entry without an underscore throws
     * ArrayIndexOutOfBoundsException at contentarr[1].
     */
    private void memberStrToJson() {
        selectMemberBean = new SelectMemberBean();
        List<SelectMemberBean.Members> membersList = new ArrayList<>();
        if (!TextUtils.isEmpty(memberMessage)) {
            if (!TextUtils.isEmpty(memberMessage)) {
                String memberarr[] = memberMessage.split(",");
                for (int i = 0; i < memberarr.length; i++) {
                    String contentarr[] = memberarr[i].split("_");
                    SelectMemberBean.Members members = new SelectMemberBean.Members();
                    members.setId(contentarr[0]);
                    members.setName(contentarr[1]);
                    members.setUrl("https://files.example/nil9.png");
                    membersList.add(members);
                }
                selectMemberBean.setMembersList(membersList);
            }
        }
    }
}

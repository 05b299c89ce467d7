/*
 * Lets the user choose who receives a shared questionnaire or resume. The choices are departments,
 * members, positions, groups, external contacts, ranks, gender and native place. Each row opens a
 * picker activity or a bottom dialog, and onActivityResult or the dialog listeners replace the
 * matching id list held in this activity's fields, some of them copied from selection lists kept
 * on the JJApp singleton. Confirm posts those lists through OkGoManager. The reply arrives on the
 * event bus, tagged with this instance's RANDOM_FLAG, where it hides the loading view, re-enables
 * the confirm button and finishes the screen on success.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.workcloud.SelectMemberBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.activity.AddMemberByDepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.AddPositionByDepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.MyGroupActivity;
import com.belvanex.cloud.ui.contacts.activity.SwitchDepartmentByCompanyActivity;
import com.belvanex.cloud.ui.message.activity.ExternalContactsMemberActivity;
import com.belvanex.cloud.ui.share.ShareModel;
import com.belvanex.cloud.utils.GsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.DialogHelper.BottomDialog;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.view.wheel.QuestionProviceCityAreaUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

@SuppressWarnings("all")
public class QuestionShareActivity extends BaseActivity {

    private static final String TAG = QuestionShareActivity.class.getSimpleName();
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.rel_switchDepartment)
    RelativeLayout rel_switchDepartment;
    @BindView(R.id.rel_switchMember)
    RelativeLayout rel_switchMember;
    @BindView(R.id.rel_switchGender)
    RelativeLayout rel_switchGender;
    @BindView(R.id.rel_switchGroups)
    RelativeLayout rel_switchGroups;
    @BindView(R.id.rel_switchExternal)
    RelativeLayout rel_switchExternal;
    @BindView(R.id.rel_switchPlace)
    RelativeLayout rel_switchPlace;
    @BindView(R.id.rel_switchRank)
    RelativeLayout rel_switchRank;
    @BindView(R.id.rel_switchPosition)
    RelativeLayout rel_switchPosition;
    @BindView(R.id.tv_switch_department_count)
    TextView tv_switch_department_count;
    @BindView(R.id.tv_switch_member_count)
    TextView tv_switch_member_count;
    @BindView(R.id.tv_switch_position_count)
    TextView tv_switch_position_count;
    @BindView(R.id.tv_switch_rank_count)
    TextView tv_switch_rank_count;
    @BindView(R.id.tv_switch_gender_count)
    TextView tv_switch_gender_count;
    @BindView(R.id.tv_switch_place_count)
    TextView tv_switch_place_count;
    @BindView(R.id.tv_switch_groups_count)
    TextView tv_switch_groups_count;
    @BindView(R.id.tv_switch_external_count)
    TextView tv_switch_external_count;
    @BindView(R.id.question_share_confirm)
    TextView question_share_confirm;
    @BindView(R.id.switchRank_line)
    View switchRank_line;
    @BindView(R.id.switchGender_line)
    View switchGender_line;
    @BindView(R.id.switchPlace_line)
    View switchPlace_line;
    @BindView(R.id.switchGroups_line)
    View switchGroups_line;
    @BindView(R.id.switchExternal_line)
    View switchExternal_line;

    /**
     * Looked up again from the place dialog each time it is shown, so they stay null until
     * showProvinceCityAreaDialog first runs.
     */
    private WheelView idDistrict, idProvince, idCity;
    /**
     * The arrays currently shown by the city and district wheels; the place-confirm handler
     * indexes them with the wheel positions, so they must be replaced together with each wheel
     * adapter.
     */
    private String[] citiesTemp, areasTemp;
    /**
     * Both dialogs are built once in initDialog and reused for every later tap.
     */
    private BottomDialog genderDialog, homeocationDialog;
    private TextView manSelectTv, womanSelectTv, all_select_tv;
    /**
     * Start as the "departmentMessage" and "memberMessage" extras and are passed back to the
     * pickers as "tagDepartmentMessage" and "tagMemberMessage". After a pick they are rewritten:
     * departments as id_name pairs, members as SelectMemberBean JSON.
     */
    private String receiveMemberMessage, receiveDepartmentMessage;
    private StringBuffer departmentMessage = new StringBuffer();
    private StringBuffer memberMessage = new StringBuffer();
    /**
     * Holds the "functionid" extra, or "" when it is missing or the text "null"; passed as "type"
     * to the department and member pickers.
     */
    private StringBuffer functionid = new StringBuffer();
    /**
     * Holds "province,city,district" after a place confirm and is sent as "area"; an empty buffer
     * sends "" when no place was chosen.
     */
    private StringBuffer placeMessage = new StringBuffer();
    /**
     * Each of these id lists is cleared and refilled on every pick, so a new selection replaces
     * the old one instead of adding to it.
     */
    private List<String> departmentList = new ArrayList<>();
    private List<String> memberList = new ArrayList<>();
    private List<String> genderList = new ArrayList<>();
    private List<String> groupsList = new ArrayList<>();
    private List<String> positionList = new ArrayList<>();
    private List<String> rankList = new ArrayList<>();
    private List<String> externalList = new ArrayList<>();
    /**
     * The full position selection, kept so switchPosition can hand it back to the position picker
     * as the current selection.
     */
    private List<SwitchMessageBean> departmentMemberList = new ArrayList<>();
    /**
     * Rank levels returned by QuestionRankActivity and passed back to it on the next open;
     * rankList holds the same values as strings for the request.
     */
    private List<Integer> levelList = new ArrayList<>();
    private ShareModel shareModel;
    /**
     * A random value from 0 to 9999 added to each request type code, so onResponseEvent only
     * reacts to responses started by this instance.
     */
    private int RANDOM_FLAG;

    @OnClick(R.id.back_iv)
    void finishCurrentView() {
        finish();
    }

    /**
     * Clears the app-wide office list before opening the picker so an earlier selection is not
     * shown again, then starts the picker at the company's id.
     */
    @OnClick(R.id.rel_switchDepartment)
    void switchDepartment() {
        if (JJApp.getInstance().getAddOfficeList() != null) {
            JJApp.getInstance().getAddOfficeList().clear();
        }
        Intent intent = new Intent();
        intent.putExtra("className", "webH5Activity");
        intent.putExtra("departmentId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        intent.putExtra("tagDepartmentMessage", receiveDepartmentMessage);
        intent.putExtra("type", functionid.toString());
        intent.putExtra("isSingle", false);
        intent.setClass(getBaseContext(), SwitchDepartmentByCompanyActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY);
    }

    /**
     * The picked members come back through JJApp's add-member list, not the result intent; the
     * REQUEST_NOTICE_MEMBER_CODE branch of onActivityResult reads that list.
     */
    @OnClick(R.id.rel_switchMember)
    void switchMember() {
        Intent intent = new Intent();
        intent.putExtra("isSingle", false);
        intent.putExtra("tagMemberMessage", receiveMemberMessage);
        intent.putExtra("showBottom", true);
        intent.putExtra("type", functionid.toString());
        intent.putExtra("requestCode", ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
        intent.putExtra("parentDepartmentId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        intent.setClass(this, AddMemberByDepartmentActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE);
    }

    /**
     * The chosen groups are read back from JJApp's add-group list, and only when the picker
     * returns RESULT_OK.
     */
    @OnClick(R.id.rel_switchGroups)
    void switchGroups() {
        Intent intent = new Intent(this, MyGroupActivity.class);
        intent.putExtra("requestCode", ConfigUrl.RequestCode.REQUEST_FORWARD_MEMBER_CODE);
        intent.putExtra("isForward", true);
        startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_FORWARD_MEMBER_CODE);
    }

    /**
     * Uses the literal request code 706, which onActivityResult matches. It clears the app-wide
     * member list and passes the current departmentMemberList so earlier positions show as
     * selected.
     */
    @OnClick(R.id.rel_switchPosition)
    void switchPosition() {
        Intent intent = new Intent();
        intent.putExtra("isSingle", false);
        intent.putExtra("tagMemberMessage", "");
        intent.putExtra("showBottom", true);
        intent.putExtra("className", "ManagerOrganizationActivity");
        intent.putExtra("type", "");
        intent.putExtra("isH5View", true);
        intent.putExtra("parentDepartmentId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        intent.putExtra("addDepartmentMemberList", (Serializable) departmentMemberList);
        intent.setClass(this, AddPositionByDepartmentActivity.class);
        JJApp.getInstance().getAddMemberList().clear();
        startActivityForResult(intent, 706);
    }

    @OnClick(R.id.rel_switchGender)
    void switchGender() {
        showGenderDialog();
    }

    @OnClick(R.id.rel_switchPlace)
    void switchNativePlace() {
        showProvinceCityAreaDialog();
    }

    /**
     * Hands the current app-wide person list to the picker so earlier external choices show as
     * selected; the result is read back from that same list.
     */
    @OnClick(R.id.rel_switchExternal)
    void switchExternal() {
        Intent intent = new Intent(this, ExternalContactsMemberActivity.class);
        intent.putExtra("isShareQuestion", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupMemberList", (Serializable) JJApp.getInstance().getAddPersonList());
        intent.putExtras(bundle);
        startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_QUESTION_EXTERNAL_CODE);
    }

    /**
     * Sends the current levelList so the rank screen can show the earlier choices.
     */
    @OnClick(R.id.rel_switchRank)
    void switchRank() {
        Intent intent = new Intent(this, QuestionRankActivity.class);
        intent.putExtra("ranList", (Serializable) levelList);
        startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_QUESTION_RANK_CODE);
    }

    /**
     * The button's enabled state guards against double submits. It is turned off after the post is
     * sent and turned back on by onResponseEvent on finish, error or success. A shareModel of type
     * "resume" goes to shareResume; anything else, including a null shareModel, goes to the
     * questionnaire share.
     */
    @OnClick(R.id.question_share_confirm)
    void comfirmAdd() {
        if (question_share_confirm.isEnabled()) {
            if (shareModel != null && "resume".equals(shareModel.getShareClassType())) {
                //分享履历
                shareResume();
            } else {
                shareidqnnireBy();
            }
            question_share_confirm.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_share_select;
    }

    @Override
    public void initData(Bundle bundle) {
        title_tv.setText("选择接收人");
        // Drawn once per activity instance; the same value tags every request this screen sends.
        RANDOM_FLAG = new Random().nextInt(10000);
        Intent intent = getIntent();
        receiveDepartmentMessage = intent.getStringExtra("departmentMessage");
        receiveMemberMessage = intent.getStringExtra("memberMessage");
        String id = intent.getStringExtra("functionid");
        // An empty extra and the literal text "null" are both stored as "", so "type" is never the
        // word null.
        if (TextUtils.isEmpty(id) || "null".equals(id)) {
            id = "";
        }
        functionid.append(id);
        // May be null; the questionnaire request then carries no questionnaireUid, shareType,
        // pageType or companyId.
        shareModel = (ShareModel) intent.getSerializableExtra("shareModel");

        initLayout();
        initDialog();
    }

    /**
     * In resume mode it hides the rank, gender, place, groups and external rows and their
     * dividers. Only department, member and position stay, which are the only selections
     * shareResume sends.
     */
    private void initLayout() {
        //分享履历时屏蔽一些功能
        if (shareModel != null && "resume".equals(shareModel.getShareClassType())) {
            rel_switchRank.setVisibility(View.GONE);
            rel_switchGender.setVisibility(View.GONE);
            rel_switchPlace.setVisibility(View.GONE);
            rel_switchGroups.setVisibility(View.GONE);
            rel_switchExternal.setVisibility(View.GONE);

            switchRank_line.setVisibility(View.GONE);
            switchGender_line.setVisibility(View.GONE);
            switchPlace_line.setVisibility(View.GONE);
            switchGroups_line.setVisibility(View.GONE);
            switchExternal_line.setVisibility(View.GONE);
        }
    }

    /**
     * The gender dialog maps a choice to codes: man gives ["1"], woman gives ["2"], all gives
     * ["1","2"] with the label "全部". The list is cleared first, so choosing again replaces the
     * previous choice.
     */
    private void initDialog() {
        genderDialog = new BottomDialog(this, R.layout.dialog_bottom_gender_all, new int[]{R.id.all_select_tv, R.id.man_select_tv, R.id.woman_select_tv});

        genderDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {
            @Override
            public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View clickView) {
                genderList.clear();
                switch (clickView.getId()) {
                    case R.id.man_select_tv:
                        genderList.add("1");
                        tv_switch_gender_count.setText("男");
                        break;
                    case R.id.woman_select_tv:
                        genderList.add("2");
                        tv_switch_gender_count.setText("女");
                        break;
                    case R.id.all_select_tv:
                        genderList.add("1");
                        genderList.add("2");
                        tv_switch_gender_count.setText("全部");
                        break;
                }
                dialog.dismiss();
            }
        });

        // Confirm joins the static current province name with the city and district at the current
        // wheel positions. For example, province P, city C and district D give "P,C,D". Cancel
        // keeps the previous place.
        homeocationDialog = new BottomDialog(this, R.layout.dialog_bottom_home_location, new int[]{R.id.btn_cancle, R.id.btn_confirm});
        homeocationDialog.setOnBottomItemClickListener(new BottomDialog.OnBottomItemClickListener() {
            @Override
            public void OnBottomItemClick(BottomDialog dialog, View clickView) {
                switch (clickView.getId()) {
                    case R.id.btn_confirm:
                        // A fresh buffer is used so a second confirm replaces the place text
                        // instead of appending to it.
                        placeMessage = null;
                        placeMessage = new StringBuffer();
                        placeMessage.append(QuestionProviceCityAreaUtils.mCurrentProviceName).append(",").append(citiesTemp[idCity.getCurrentItem()]).append(",").append(areasTemp[idDistrict.getCurrentItem()]);
                        tv_switch_place_count.setText(placeMessage.toString());
                        break;
                    case R.id.btn_cancle:
                        break;

                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The option views are looked up after the dialog is shown.
     */
    private void showGenderDialog() {
        genderDialog.show();
        manSelectTv = genderDialog.findViewById(R.id.man_select_tv);
        womanSelectTv = genderDialog.findViewById(R.id.woman_select_tv);
        all_select_tv = genderDialog.findViewById(R.id.all_select_tv);
    }

    /**
     * Each show fetches the wheels again, reloads the province data and resets the wheels to the
     * first province. The changes cascade: a province change refreshes the cities, which refreshes
     * the districts; a city change refreshes the districts; a district change records the district
     * name.
     */
    private void showProvinceCityAreaDialog() {
        homeocationDialog.show();

        idProvince = homeocationDialog.findViewById(R.id.id_province);
        idCity = homeocationDialog.findViewById(R.id.id_city);
        idDistrict = homeocationDialog.findViewById(R.id.id_district);
        idDistrict.setVisibility(View.VISIBLE);

        idProvince.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities(newValue);
            }
        });
        idCity.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateAreas();
            }
        });
        idDistrict.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                QuestionProviceCityAreaUtils.mCurrentDistrictName = areasTemp[idDistrict.getCurrentItem()];
            }
        });
        // The province data must be loaded before the adapter reads mProvinceDatas and before
        // updateCities indexes into it.
        QuestionProviceCityAreaUtils.initProvinceDatas(this);
        idProvince.setViewAdapter(new ArrayWheelAdapter<>(this, QuestionProviceCityAreaUtils.mProvinceDatas));
        idProvince.setVisibleItems(7);
        idCity.setVisibleItems(7);
        idDistrict.setVisibleItems(7);
        idProvince.setCurrentItem(0);
        // Called directly so the city and district wheels are filled for province 0 even though no
        // change event has fired yet.
        updateCities(0);
        updateAreas();
    }

    /**
     * The index argument is not used; the province comes from the wheel's current item. When a
     * province has no city list, the single entry "不限" is used, so citiesTemp is never null and
     * index 0 is always valid.
     */
    private void updateCities(int index) {
        int pCurrent = idProvince.getCurrentItem();

        QuestionProviceCityAreaUtils.mCurrentProviceName = QuestionProviceCityAreaUtils.mProvinceDatas[pCurrent];
        citiesTemp = QuestionProviceCityAreaUtils.mCitisDatasMap.get(QuestionProviceCityAreaUtils.mCurrentProviceName);
        if (citiesTemp == null) {
            citiesTemp = new String[]{"不限"};
        }
        idCity.setViewAdapter(new ArrayWheelAdapter<>(this, citiesTemp));
        idCity.setCurrentItem(0);
        // Called directly so the district wheel follows the new city list whether or not the city
        // wheel's listener fires for the reset to 0.
        updateAreas();
    }

    /**
     * District lists are looked up by province name plus city name, so province "P" and city "C"
     * give the key "PC". A missing entry becomes the single entry "不限", which keeps areasTemp[0]
     * valid for the confirm handler.
     */
    private void updateAreas() {
        int aCurrent = idCity.getCurrentItem();
        QuestionProviceCityAreaUtils.mCurrentCityName = citiesTemp[aCurrent];
        areasTemp = QuestionProviceCityAreaUtils.mDistrictDatasMap.get(QuestionProviceCityAreaUtils.mCurrentProviceName + QuestionProviceCityAreaUtils.mCurrentCityName);
        if (areasTemp == null) {
            areasTemp = new String[]{"不限"};
        }
        idDistrict.setViewAdapter(new ArrayWheelAdapter<>(this, areasTemp));
        idDistrict.setCurrentItem(0);
    }

    /**
     * The department, 706 and member branches run whatever the result code is; the groups,
     * external and rank branches need RESULT_OK.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ConfigUrl.RequestCode.SWITCH_DEPARTMENT_BY_COMPANY) {
            if (intent != null) {
                // DEPARTMENT_TYPE selects the branch. Both branches skip repeated ids. The company
                // branch joins "id_name" pairs with no separator, while the department branch adds
                // a comma after each, so d1/Sales and d2/HR give "d1_Sales,d2_HR,".
                String DEPARTMENT_TYPE = intent.getStringExtra("DEPARTMENT_TYPE");
                if (DEPARTMENT_TYPE.equals("company")) {
                    List<SwitchMessageBean> addOfficeListBeanList = (List<SwitchMessageBean>) intent.getSerializableExtra("addOfficeListBeanList");
                    if (addOfficeListBeanList != null) {
                        tv_switch_department_count.setText(addOfficeListBeanList.size() + "");
                    }
                    departmentMessage = null;
                    departmentMessage = new StringBuffer();
                    departmentList.clear();
                    StringBuffer buf = new StringBuffer();
                    for (int i = 0; i < addOfficeListBeanList.size(); i++) {
                        if (!departmentList.contains(addOfficeListBeanList.get(i).getId())) {
                            departmentList.add(addOfficeListBeanList.get(i).getId());
                            buf.append(addOfficeListBeanList.get(i).getId() + "_" + addOfficeListBeanList.get(i).getName());
                        }
                    }
                    receiveDepartmentMessage = buf.toString();
                } else if (DEPARTMENT_TYPE.equals("department")) {
                    List<SwitchMessageBean> addOfficeListBeanList2 = (List<SwitchMessageBean>) intent.getSerializableExtra("addOfficeListBeanList");
                    tv_switch_department_count.setText(addOfficeListBeanList2.size() + "");
                    if (addOfficeListBeanList2 != null) {
                        tv_switch_department_count.setText(addOfficeListBeanList2.size() + "");
                    }
                    departmentMessage = null;
                    departmentMessage = new StringBuffer();
                    departmentList.clear();
                    StringBuffer buf = new StringBuffer();
                    for (int i = 0; i < addOfficeListBeanList2.size(); i++) {
                        if (!departmentList.contains(addOfficeListBeanList2.get(i).getId())) {
                            departmentList.add(addOfficeListBeanList2.get(i).getId());
                            buf.append(addOfficeListBeanList2.get(i).getId() + "_" + addOfficeListBeanList2.get(i).getName() + ",");
                        }
                    }
                    receiveDepartmentMessage = buf.toString();
                }
                // The app-wide office list has been read into the fields, so it is cleared to
                // leave no selection behind for the next picker.
                JJApp.getInstance().getAddOfficeList().clear();
            }
        } else if (requestCode == 706) {
            if (intent != null) {
                // "className" tells which picker answered request 706. The unassigned-member and
                // department-member results both replace memberList, and the position result
                // replaces departmentMemberList and positionList.
                String className = intent.getStringExtra("className");
                if (className.equals("SwitchUnassignMemberActivity")) {
                    List<CompanyMessageBean.UserListBean> addUnssignMemberList = (List<CompanyMessageBean.UserListBean>) intent.getSerializableExtra("addUnssignMemberList");
                    if (addUnssignMemberList.size() > 0) {
                        tv_switch_member_count.setText(addUnssignMemberList.size() + "");
                    }
                    memberMessage = null;
                    memberMessage = new StringBuffer();
                    memberList.clear();
                    for (int i = 0; i < addUnssignMemberList.size(); i++) {
                        memberList.add(addUnssignMemberList.get(i).getId());
                    }

                } else if (className.equals("AddMemberByDepartmentActivity")) {
                    List<SwitchMessageBean> addUnssignMemberList = (List<SwitchMessageBean>) intent.getSerializableExtra("addDepartmentMemberList");
                    if (addUnssignMemberList != null) {
                        tv_switch_member_count.setText(addUnssignMemberList.size() + "");
                    }
                    memberMessage = null;
                    memberMessage = new StringBuffer();
                    memberList.clear();
                    for (int i = 0; i < addUnssignMemberList.size(); i++) {
                        memberList.add(addUnssignMemberList.get(i).getId());
                    }
                } else if (className.equals("AddPositionByDepartmentActivity")) {
                    // The whole list is kept, not just its position ids, so the next
                    // switchPosition can pass it back as the current selection.
                    departmentMemberList = (List<SwitchMessageBean>) intent.getSerializableExtra("addDepartmentMemberList");
                    if (departmentMemberList != null) {
                        tv_switch_position_count.setText(departmentMemberList.size() + "");
                        positionList.clear();
                        for (int i = 0; i < departmentMemberList.size(); i++) {
                            positionList.add(departmentMemberList.get(i).getPositionId());
                        }
                    }
                }
            }
        } else if (requestCode == ConfigUrl.RequestCode.REQUEST_NOTICE_MEMBER_CODE) {
            // Reads the picks from the app-wide list. It fills memberList with the ids and stores
            // the same members as SelectMemberBean JSON in receiveMemberMessage for the next
            // picker open, then clears the app-wide list.
            List<SwitchMessageBean> addUnssignMemberList = JJApp.getInstance().getAddMemberList();
            if (addUnssignMemberList != null) {
                tv_switch_member_count.setText(addUnssignMemberList.size() + "");
            }
            memberMessage = null;
            memberMessage = new StringBuffer();
            memberList.clear();
            SelectMemberBean selectMemberBean = new SelectMemberBean();
            List<SelectMemberBean.Members> membersList = new ArrayList<>();
            for (int i = 0; i < addUnssignMemberList.size(); i++) {
                memberList.add(addUnssignMemberList.get(i).getId());
                String id = addUnssignMemberList.get(i).getId();
                String name = addUnssignMemberList.get(i).getName();
                String url = addUnssignMemberList.get(i).getPhoto();
                SelectMemberBean.Members members = new SelectMemberBean.Members();
                members.setId(id);
                members.setName(name);
                members.setUrl(url);
                membersList.add(members);
            }
            selectMemberBean.setMembersList(membersList);
            receiveMemberMessage = GsonUtils.parseObjToJson(selectMemberBean);
            JJApp.getInstance().getAddMemberList().clear();
        } else if (resultCode == RESULT_OK && requestCode == ConfigUrl.RequestCode.REQUEST_FORWARD_MEMBER_CODE) {
            groupsList.clear();
            // Group ids are copied from the app-wide list and the count label shows how many were
            // taken.
            List<MyGroupBean> addgroupsList = JJApp.getInstance().getAddGroupList();
            for (int i = 0; i < addgroupsList.size(); i++) {
                groupsList.add(addgroupsList.get(i).getId());
            }
            tv_switch_groups_count.setText(groupsList.size() + "");
        } else if (resultCode == RESULT_OK && requestCode == ConfigUrl.RequestCode.REQUEST_QUESTION_EXTERNAL_CODE) {
            // Ids already in the list are skipped. The app-wide person list is not cleared here
            // because switchExternal passes it back; onDestroy clears it.
            externalList.clear();
            List<PersonaInfoBean> addPersonList = JJApp.getInstance().getAddPersonList();
            for (int i = 0; i < addPersonList.size(); i++) {
                if (!externalList.contains(addPersonList.get(i).getId())) {
                    externalList.add(addPersonList.get(i).getId());
                }
            }
            tv_switch_external_count.setText(externalList.size() + "");

        } else if (resultCode == RESULT_OK && requestCode == ConfigUrl.RequestCode.REQUEST_QUESTION_RANK_CODE) {
            if (intent !=null){
                // The picked levels replace levelList, and rankList is rebuilt as their string
                // forms; for example, levels [1, 3] give ["1","3"] and a count of 2.
                levelList = (List<Integer>) intent.getSerializableExtra("questionLevelList");
                rankList.clear();
                for (int i = 0; i < levelList.size(); i++) {
                    rankList.add(levelList.get(i)+"");
                }
                tv_switch_rank_count.setText(rankList.size()+"");
            }

        }
    }

    /**
     * Resets the app-wide group and person selections this screen reads, through clearAllGroup and
     * clearAllPerson.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JJApp.getInstance().clearAllGroup();
        JJApp.getInstance().clearAllPerson();
    }


    /**
     * Sends every selection list as it stands; lists that were never picked go as empty lists, and
     * area goes as "" when no place was confirmed. shareBy is "" without a logged-in profile. The
     * session id is added to the URL as a ";JSESSIONID=" path parameter.
     */
    private void shareidqnnireBy() {
        Map<String, Object> params = new HashMap<String, Object>();
        if (shareModel != null) {
            params.put("questionnaireUid", shareModel.getQuestionnaireUid());
            params.put("shareType", shareModel.getShareType());
            params.put("pageType", shareModel.getPageType());
            params.put("companyId", shareModel.getCompanyId());
        }

        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("shareBy", JJApp.getInstance().getPersonaInfoBean().getId());
        } else {
            params.put("shareBy", "");
        }
        params.put("officeIds", departmentList);
        params.put("userIds", memberList);
        params.put("positionIds", positionList);
        params.put("levelList", rankList);
        params.put("sexList", genderList);
        params.put("area", placeMessage.toString());
        params.put("groupIds", groupsList);
        params.put("externalLinkmanIds", externalList);
        // The request is tagged with RANDOM_FLAG plus the type code; onResponseEvent matches on
        // this sum.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.shareidqnnireBy + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), params, RANDOM_FLAG + ConfigUrl.Type.shareidqnnireBy);
    }

    /**
     * Sends only the candidate fields and the department, member and position ids. companyId is
     * added only when both the profile and its company are present.
     */
    private void shareResume() {
        Map<String, Object> params = new HashMap<String, Object>();
        if (shareModel != null) {
            params.put("candidateId", shareModel.getResumeId());
            params.put("candidateName", shareModel.getCandidateName());
        }

        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("fromUserId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }

        params.put("officeIds", departmentList);
        params.put("userIds", memberList);
        params.put("positionIds", positionList);

        OkGoManager.INSTANCE.doPost(HttpRequestUrl.shareResume + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), params, RANDOM_FLAG + ConfigUrl.Type.shareResume);
    }

    @Override
    public boolean useEventBus() { return true; }

    /**
     * Runs on the main thread so it can update views. onStart shows the loading view. onFinish,
     * onError and onSuccess each hide it and re-enable confirm. An error shows the no_net text,
     * and success shows the server message and finishes the screen only when event.success is
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.shareidqnnireBy) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    startLoading();
                    break;
                case ConfigUrl.Status.onFinish:
                    stopLoading();
                    question_share_confirm.setEnabled(true);
                    break;
                case ConfigUrl.Status.onError:
                    stopLoading();
                    question_share_confirm.setEnabled(true);
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                    break;
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(this, event.msg);
                    stopLoading();
                    question_share_confirm.setEnabled(true);
                    if (event.success) {
                        finish();
                    }
                    break;
            }

        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.shareResume) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    startLoading();
                    break;
                case ConfigUrl.Status.onFinish:
                    stopLoading();
                    question_share_confirm.setEnabled(true);
                    break;
                case ConfigUrl.Status.onError:
                    stopLoading();
                    question_share_confirm.setEnabled(true);
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                    break;
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(this, event.msg);
                    stopLoading();
                    question_share_confirm.setEnabled(true);
                    if (event.success) {
                        finish();
                    }
                    break;
            }

        }
    }

    /**
     * Created lazily on the first onStart event and reused after that.
     */
    private LoadingView loadingView;

    /**
     * Starts the animation only when it is not already showing, so repeated onStart events do not
     * start it twice.
     */
    private void startLoading() {
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        }
        if (!loadingView.isShowing()) {
            loadingView.startAnimation();
        }
    }

    /**
     * Does nothing when the view was never created or is already hidden, since onFinish and
     * onSuccess can both arrive for one request.
     */
    private void stopLoading() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.stopAnimation();
        }
    }
}

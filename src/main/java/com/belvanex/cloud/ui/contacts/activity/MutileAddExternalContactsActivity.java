/*
 * Batch-adds the external contacts held in JJApp. The contacts are shown in a RecyclerView, and
 * the user can delete entries. Labels come from a JSON preference that is reread on every resume.
 * A share scope comes from the SwitchReceiveMemberActivity result. Saving posts contacts,
 * principal, company, label ids and scope to addOutfriendLists. The reply arrives over EventBus as
 * a ResponseEvent, matched by RANDOM_FLAG; on success the activity posts
 * "ADD_EXTERNAL_LISI_SUCCESS" and finishes. onResume relies on the adapter that initData creates.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.donkingliang.labels.LabelsView;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.external.LabelsSelectBean;
import com.belvanex.cloud.models.contacts.external.OutFriendsContatctsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.MutilAddExternalContactsAdapter;
import com.belvanex.cloud.ui.workcloud.activity.SwitchReceiveMemberActivity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MutileAddExternalContactsActivity extends BaseActivity {
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_share_area)
    TextView tv_share_area;
    private MutilAddExternalContactsAdapter adapter;
    private List<OutFriendsContatctsBean> mContacts;
    /**
     * Random tag in 0..999 passed to doPost; onResponseEvent handles only events whose type equals
     * it.
     */
    private int RANDOM_FLAG;
    private LoadingView mLoadingView;
    /**
     * Share-scope string built in onActivityResult and sent as shareScope; it stays empty until a
     * selection is returned.
     */
    private String mScope = "";
    /**
     * Parallel lists rebuilt in onResume: the names are displayed in labelsView, and the ids at
     * the same index are sent as the tag.
     */
    private List<String> mLabels = new ArrayList<>();
    private List<String> mLabelIds = new ArrayList<>();
    @BindView(R.id.labelsView)
    LabelsView labelsView;

    @OnClick(R.id.tv_save)
    void save() {
        saveExternalToServices();
    }

    @OnClick(R.id.tv_addOuterContancts)
    void addOuterContancts() {
        finish();
    }

    @OnClick(R.id.rl_tag_select)
    void labesSelect() {
        // Sends "yes" when at least one label is already selected and an empty string otherwise.
        String isFrom = mLabels.size() > 0 ? "yes" : "";
        Intent intent = new Intent(this, LabelsSelectActivity.class);
        intent.putExtra("IS_LABLES_SELECT", isFrom);
        startActivity(intent);
    }

    @OnClick(R.id.tv_share_area)
    void shareArea() {
        selectDepartmentAndPrimary();
    }


    /**
     * 去选择分享范围
     */
    private void selectDepartmentAndPrimary() {
        Intent intent = new Intent();
        // Empty department and member messages are passed, so the picker opens without a
        // preselection.
        intent.putExtra("departmentMessage", "");
        intent.putExtra("memberMessage", "");
        intent.setClass(this, SwitchReceiveMemberActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.RECEIVE_MEMBER);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Drawn on each creation, so a new instance of this screen gets a fresh request tag.
        RANDOM_FLAG = new Random().nextInt(1000);
        mLoadingView = new LoadingView(this);
        initViews();
        initDatas();
    }

    private void saveExternalToServices() {
        HashMap<String, Object> params = new HashMap<>();
        // Without a company the save silently does nothing, with no toast and no request.
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() == null) {
            return;
        }
        String companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        List<OutFriendsContatctsBean> mPhones = JJApp.getInstance().getmContacts();
        List<OutFriendsContatctsBean> addList = new ArrayList<>();
        for (int i = 0; i < mPhones.size(); i++) {
            OutFriendsContatctsBean phone = mPhones.get(i);
            // Removes every space from each mobile number before sending; for example "138 0000
            // 0000" becomes "13800000000".
            phone.setMobile(phone.getMobile().replace(" ", ""));
            addList.add(phone);
        }
        params.put("outfriendsInfoList", addList);
        params.put("principalId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("principalCompanyId", companyId);
        String labelInterface = "";
        // The label check runs after the contacts are collected; with no label ids a long toast
        // asks for a label and no request is sent.
        if (mLabelIds.size() == 0) {
            ToastUtils.showLong(getBaseContext(), "请选择标签!");
            return;
        }
        // Ids are joined with a trailing comma; for example ids 3 and 7 give "3,7,".
        for (int j = 0; j < mLabelIds.size(); j++) {
            labelInterface += (mLabelIds.get(j)) + ",";
        }
        params.put("tag", labelInterface);
        params.put("shareScope", mScope);
        // Returns without waiting; progress and result come back as ResponseEvents tagged with
        // RANDOM_FLAG.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.addOutfriendLists, this, params, RANDOM_FLAG);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the contact list from JJApp every time the screen comes to the front.
        mContacts = JJApp.getInstance().getmContacts();
        adapter.setmContactsList(mContacts);
        // Selected labels are read as a JSON list of LabelsSelectBean from the
        // "key_save_extrenal_labels" preference. The lists are cleared first, so a null parse
        // leaves no labels and skips updating labelsView.
        List<LabelsSelectBean> mLabelsCompaniesInfoList = JsonUtils.jsonToListForFastJson(SPUtils.getInstance().getString("key_save_extrenal_labels", ""), LabelsSelectBean.class);
        mLabels.clear();
        mLabelIds.clear();
        if (mLabelsCompaniesInfoList == null) {
            return;
        }
        // Flattens groups into their sub-tags: a parent without sub-tags adds nothing, and groups
        // with 2 and 1 sub-tags give 3 labels.
        for (int i = 0; i < mLabelsCompaniesInfoList.size(); i++) {
            List<LabelsSelectBean.OutfriendsSubTagListBean> outfriendsSubTagList = mLabelsCompaniesInfoList.get(i).getOutfriendsSubTagList();
            if (outfriendsSubTagList != null) {
                for (int j = 0; j < outfriendsSubTagList.size(); j++) {
                    LabelsSelectBean.OutfriendsSubTagListBean subBean = outfriendsSubTagList.get(j);
                    mLabels.add(subBean.getName());
                    mLabelIds.add(subBean.getId() + "");
                }
            }
        }
        labelsView.setLabels(mLabels);
    }

    private void initDatas() {
        //1.拿到数据集合;
        mContacts = JJApp.getInstance().getmContacts();
        adapter = new MutilAddExternalContactsAdapter(this, mContacts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(adapter);

        // Deleting removes the bean from JJApp and then reloads the adapter from JJApp's list,
        // keeping both in step.
        adapter.setiDelete(new MutilAddExternalContactsAdapter.IDelete() {
            @Override
            public void delte(OutFriendsContatctsBean outFriendsContatctsBean, int index) {
                JJApp.getInstance().removeContacts(outFriendsContatctsBean);
                mContacts = JJApp.getInstance().getmContacts();
                adapter.setmContactsList(mContacts);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mutile_add_contancts;
    }

    private void initViews() {
        tvTitle.setText("批量添加外部联系人");
        tvTitle.getPaint().setFakeBoldText(true);
        tvSave.setText("保存");
        tvSave.setTextColor(getResources().getColor(R.color.google_blue));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked; only the request code and a non-null Intent matter.
        if (requestCode == ConfigUrl.RequestCode.RECEIVE_MEMBER && data != null) {
            String usersAndDepartments = data.getStringExtra("usersAndDepartments");
            LogUtils.printE("usersAndDepartments", "EditExternalActivity", usersAndDepartments);
            if (TextUtils.isEmpty(usersAndDepartments)) return;
            List<String> departMentNames = new ArrayList<>();
            List<String> userNames = new ArrayList<>();
            List<String> departmentIds = new ArrayList<>();
            List<String> userIds = new ArrayList<>();
            // The expected format is "departments&users", with comma-separated "id_name" items on
            // each side. For example, "d1_Sales,d2_Ops&u9_Ann" yields the departments Sales and
            // Ops and the user Ann.
            String[] departReceiverIds = usersAndDepartments.split("&");


            //只有成员;
            if (usersAndDepartments.startsWith("&")) {
                String[] userItems = departReceiverIds[1].split(",");
                for (int i = 0; i < userItems.length; i++) {
                    String userName = userItems[i].split("_")[1];
                    String userId = userItems[i].split("_")[0];
                    userNames.add(userName);
                    userIds.add(userId);
                }
            } else if (usersAndDepartments.endsWith("&")) {
                //只有部门
                String[] departMentItems = departReceiverIds[0].split(",");
                for (int j = 0; j < departMentItems.length; j++) {
                    String departMentName = departMentItems[j].split("_")[1];
                    String departMentId = departMentItems[j].split("_")[0];
                    departMentNames.add(departMentName);
                    departmentIds.add(departMentId);
                }
            } else {
                //有部门又有成员
                String[] departMentItems = departReceiverIds[0].split(",");
                for (int j = 0; j < departMentItems.length; j++) {
                    String departMentName = departMentItems[j].split("_")[1];
                    String departMentId = departMentItems[j].split("_")[0];
                    departMentNames.add(departMentName);
                    departmentIds.add(departMentId);
                }
                String[] userItems = departReceiverIds[1].split(",");
                for (int i = 0; i < userItems.length; i++) {
                    String userName = userItems[i].split("_")[1];
                    String userId = userItems[i].split("_")[0];
                    userNames.add(userName);
                    userIds.add(userId);
                }
            }
            // Department names are joined with commas and then followed by a count of the selected
            // users. When there are no departments, the text starts with a comma, which is
            // stripped.
            String areaPrimary = "";
            for (int i = 0; i < departMentNames.size(); i++) {
                if (i == departMentNames.size() - 1) {
                    areaPrimary += (departMentNames.get(i));
                } else {
                    areaPrimary += (departMentNames.get(i)) + ",";
                }
            }
            if (userNames.size() > 0) {
                areaPrimary += ",共享给" + userNames.size() + "个同事";
            }
            if (areaPrimary.startsWith(",")) {
                areaPrimary = areaPrimary.substring(1);
            }
            tv_share_area.setText(areaPrimary);
            // The scope has the form "userIds:" plus the user ids, then "_", then "orgIds:" plus
            // the department ids, with each id followed by a comma. For example, user u9 and
            // departments d1,d2 give "userIds:u9,_orgIds:d1,d2,". An empty side leaves its bare
            // prefix.
            String userParams = "userIds:";
            if (userIds.size() > 0) {
                for (int i = 0; i < userIds.size(); i++) {
                    userParams += userIds.get(i) + ",";
                }
            }
            String departMentParams = "orgIds:";
            if (departmentIds.size() > 0) {
                for (int j = 0; j < departmentIds.size(); j++) {
                    departMentParams += departmentIds.get(j) + ",";
                }
            }
            // a new selection replaces the previous share scope
            mScope = (userParams) + "_" + (departMentParams);
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent re) {
        // Events from other requests carry a different type and are ignored.
        if (re.type == RANDOM_FLAG) {
            switch (re.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.http_error_tip));
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    // A failed server result only shows its message and keeps the screen open.
                    // Success shows the message, broadcasts the string event and closes the
                    // activity.
                    if (re.success) {
                        LogUtils.printE("shareScope", "shareScope", re.body);
                        ToastUtils.showLong(getBaseContext(), re.msg);
                        EventBus.getDefault().post("ADD_EXTERNAL_LISI_SUCCESS");
                        finish();
                    } else {
                        ToastUtils.showLong(getBaseContext(), re.msg);

                    }
                    break;
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void loadingViewStartAnimation() {
        // Starts only when the view is hidden and stops only when it is shown. The null check
        // covers calls made before initData creates the view.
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

/*
 * Shows the company's label groups in a vertical list, lets the user pick labels in each group,
 * and saves the picks as JSON through SPUtils when confirm is tapped. initData runs in a fixed
 * order: read the intent flags, read the permission flags and set the title and top-right button,
 * attach the adapter, then post the tag-list request. Results arrive as EventBus ResponseEvents
 * filtered by RANDOM_FLAG and are handed to the adapter, and an "UPDATE_LABElS" string event
 * repeats the request. The adapter reports selections through a callback, and they collect in
 * mSubTagList with one entry per group name.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.belvanex.cloud.models.contacts.external.LabelsSelectBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.LabelsSelectAdapter;
import com.belvanex.cloud.utils.GsonUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class LabelsSelectActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvSave)
    TextView tvSave;

    List<LabelsSelectBean> labelsSelectBeans = new ArrayList<>();
    private LabelsSelectAdapter adapter;
    /**
     * Tag for this screen's requests; onResponseEvent ignores any ResponseEvent whose type
     * differs, so other responses on the shared bus are not handled here.
     */
    private int RANDOM_FLAG;
    LinearLayoutManager linearLayoutManager;
    /**
     * IS_EDIT_LABLES carries a boolean, while IS_LABLES_SELECT is read as a string and only
     * whether it is non-empty matters.
     */
    public static final String IS_EDIT_LABLES = "IS_EDIT_LABLES";
    public static final String IS_LABLES_SELECT = "IS_LABLES_SELECT";
    private boolean isEditLabels = false;
    private boolean isLablesSelect = false;
    /**
     * Set by requestUiPermission, only ever from false to true; initViews reads them to decide
     * whether tvSave is shown.
     */
    private boolean isLabelAdd;
    private boolean isLabelEdit;
    private boolean isLabelDel;


    @OnClick(R.id.confirm)
    void confirm() {
        // Only mSubTagList is saved, so groups the user never selected in are absent from the
        // JSON.
        String listJson = GsonUtils.parseLablesListToJson(mSubTagList);
        SPUtils.getInstance().putString("key_save_extrenal_labels", listJson);
        finish();
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.tvSave)
    void edit() {
        // Branches on the button's shown text, which initViews sets from isEditLabels: in edit
        // mode it opens LablesGroupActivity, otherwise it reopens this screen with IS_EDIT_LABLES
        // true. The text here and in initViews must stay identical or every tap takes the second
        // branch.
        if (tvSave.getText().toString().trim().equals("添加")) {
            startActivity(new Intent(this, LablesGroupActivity.class));
        } else {
            Intent intent2 = new Intent(this, LabelsSelectActivity.class);
            intent2.putExtra(IS_EDIT_LABLES, true);
            startActivity(intent2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lables_select;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // A value from 0 to 999, chosen before requestLabels so that the request and the response
        // filter use the same tag.
        RANDOM_FLAG = new Random().nextInt(1000);
        // Order matters: initViews needs isEditLabels from initTransData, and the response handler
        // needs the adapter that initLabelsData creates.
        initTransData();
        initViews();
        initLabelsData();
        requestLabels();
    }

    private void initTransData() {
        Intent intent = getIntent();
        if (intent != null) {
            isEditLabels = intent.getBooleanExtra(IS_EDIT_LABLES, false);
            String str = intent.getStringExtra(IS_LABLES_SELECT);
            if (!TextUtils.isEmpty(str)) {
                isLablesSelect = true;
            } else {
                isLablesSelect = false;
            }
        }


    }

    private void requestLabels() {
        HashMap<String, Object> map = new HashMap<>();

        // With no company, no request is sent, no message is shown, and the list stays empty.
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().
                    getId());
            map.put("id", "");
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getTagList, getBaseContext(), map,
                    RANDOM_FLAG);//外部联系人
        }

    }


    private void initLabelsData() {
        linearLayoutManager = new LinearLayoutManager(JJApp.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts on the empty list; data arrives later through setFilterLabels in
        // onResponseEvent.
        adapter = new LabelsSelectAdapter(this, labelsSelectBeans, "");
        recyclerView.setAdapter(adapter);
        adapter.setIlablesSelect(new  LabelsSelectAdapter.IlablesSelect() {
            @Override
            public void select(String groupName, List<LabelsSelectBean.OutfriendsSubTagListBean> outfriendsSubTagListBeans) {
                dealSelectLabels(groupName, outfriendsSubTagListBeans);
            }
        });


    }

    List<LabelsSelectBean> mSubTagList = new ArrayList<>();

    /**
     * Keeps one entry per group name: a later selection for an existing group replaces it and
     * moves that group to the end, so [A, B] becomes [B, A'] after selecting again in A. A null
     * list is ignored and cannot clear a group, while an empty list is stored as it is.
     */
    private void dealSelectLabels(String groupName, List<LabelsSelectBean.OutfriendsSubTagListBean> outfriendsSubTagListBeans) {
        if (outfriendsSubTagListBeans == null) {
            return;
        }
        for (int i = 0; i < mSubTagList.size(); i++) {
            if (mSubTagList.get(i).getName().equals(groupName)) {
                // Returning right after remove means the index shift caused by the removal never
                // affects the loop.
                mSubTagList.remove(i);
                LabelsSelectBean labelsSelectBean = new LabelsSelectBean();
                labelsSelectBean.setName(groupName);
                labelsSelectBean.setOutfriendsSubTagList(outfriendsSubTagListBeans);
                mSubTagList.add(labelsSelectBean);
                return;
            }
        }
        LabelsSelectBean labelsSelectBean = new LabelsSelectBean();
        labelsSelectBean.setName(groupName);
        labelsSelectBean.setOutfriendsSubTagList(outfriendsSubTagListBeans);
        mSubTagList.add(labelsSelectBean);

    }


    private void initViews() {
        // Must run before the visibility checks below, because it sets the permission flags they
        // read.
        requestUiPermission();
        tvSave.setTextColor(getResources().getColor(R.color.blue47aff));
        if (isEditLabels) {
            tvTitle.setText("编辑标签");
            tvSave.setText("添加");
            // Edit mode shows the button only with the add permission, while selection mode shows
            // it if any of add, edit or delete is granted.
            if (isLabelAdd) {
                tvSave.setVisibility(View.VISIBLE);
            } else {
                tvSave.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setText("选择标签");
            tvSave.setText("编辑");
            if (isLabelAdd || isLabelEdit || isLabelDel) {
                tvSave.setVisibility(View.VISIBLE);
            } else {
                tvSave.setVisibility(View.GONE);
            }
        }
        tvTitle.getPaint().setFakeBoldText(true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // onStart starts the loading animation, onSuccess stops it and either fills the adapter or
        // shows the server message, and onError shows a timeout toast.
        if (event.type == RANDOM_FLAG) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    mLoadingView.stopAnimation();
                    if (event.success) {
                        if (event.body != null) {
                            // Replaces the field with a freshly parsed list. The edit flag is
                            // assigned on the adapter before setFilterLabels receives the list and
                            // the select flag.
                            labelsSelectBeans = JsonUtils.jsonToListForFastJson(event.body, LabelsSelectBean.class);
                            adapter.isEditLables = isEditLabels;
                            adapter.setFilterLabels(labelsSelectBeans, isLablesSelect);
                        }
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.request_timeout));
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String msg) {
        // Any other string posted on the bus is ignored; a match re-sends the request with the
        // same RANDOM_FLAG, so the reply reaches this handler.
        if (msg.equals("UPDATE_LABElS")) {
            requestLabels();
        }
    }

    private void requestUiPermission() {

        // Reads the stored permission list, defaulting to an empty string when nothing was saved.
        String persmissionJson = SPUtils.getInstance().getString("permisionJson", "");

        List<PermisionsBean> permisionsBeanList = JsonUtils.jsonToListForFastJson(persmissionJson,
                PermisionsBean.class);

        for (int i = 0; i < permisionsBeanList.size(); i++) {
            PermisionsBean permisionBean = permisionsBeanList.get(i);
            // Only entries with menu id "100" and function id "95" are scanned, and null entries
            // are skipped. If several entries match, each can set flags, and none are reset.
            if (permisionBean != null && permisionBean.getMenuId().equals("100") &&
                    permisionBean.getFunctionId().equals("95")) {
                List<PermisionsBean.MenuOprBean> uIbeans = permisionBean.getMenuOpr();
                for (int j = 0; j < uIbeans.size(); j++) {
                    PermisionsBean.MenuOprBean menuOprBean = uIbeans.get(j);
                    if (menuOprBean.getId().equals("330")) {//添加标签
                        isLabelAdd = true;
                    }

                    if (menuOprBean.getId().equals("331")) {//编辑标签
                        isLabelEdit = true;
                    }
                    if (menuOprBean.getId().equals("332")) {//删除标签
                        isLabelDel = true;
                    }

                }
            }


        }
    }
}

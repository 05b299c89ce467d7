/*
 * Searches departments online by keyword and lets the user tick results into a shared selection,
 * shown as a horizontal strip with a count. Each text change sends a POST tagged with a fresh
 * random flag. onResponseEvent runs on the main thread, accepts only a response whose type matches
 * that flag, and swaps the result list into the search adapter. Ticks and unticks are written to
 * the JJApp selection list, which is then re-read to refresh the strip and the count. Confirm
 * returns the selection as a result, while cancel or back posts DepartmentSearchBackEvent and
 * closes.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.DepartmentSearchBackEvent;
import com.belvanex.cloud.ui.contacts.adapter.AddSwitchDepartmentAdapter2;
import com.belvanex.cloud.ui.contacts.adapter.DepartmentSearchAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

//部门搜索界面
public class DepartmentSearchActivity extends BaseActivity {
    public static final String TAG = "DepartmentSearchActivity";
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.search_cancel)
    TextView search_cancel;
    @BindView(R.id.office_recyclerview)
    RecyclerView officeRecyclerview;
    @BindView(R.id.office_add_recyclerview)
    RecyclerView officeAddRecyclerview;

    //个数
    @BindView(R.id.tv_addDepartmentCount)
    TextView tv_addDepartmentCount;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    private DepartmentSearchAdapter departmentSearchAdapter;
    private AddSwitchDepartmentAdapter2 addSwitchDepartmentAdapter;
    private boolean isSingle;  //是否是单个还是多个切换部门
    /**
     * Selection shown in the strip; after each change it is replaced by the list JJApp returns, so
     * JJApp holds the selection across this screen.
     */
    private List<SwitchMessageBean> addOfficeListBeanList;

    /**
     * Current search results; the check and uncheck callbacks look up the department by position
     * in this list, so it must match what the search adapter shows.
     */
    private List<DepartmentMessageBean.OfficeListBean> mDatas;
    /**
     * Random tag from 0 to 999 for the latest request, added to the request type so that only that
     * request's response is handled.
     */
    private int RANDOM_FLAG;
    private String keyword;
    /**
     * Sent as functionId with each search; it is empty when the intent gives none or gives the
     * text "null".
     */
    private String type="";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: initEvent sets listeners on departmentSearchAdapter, which initAdapter
        // creates.
        initTransData();
        initAdapter();
        initEvent();
    }


    @Override
    public void onBackPressed() {
        back();
    }

    private void initTransData() {
        Intent intent = getIntent();
        if (intent != null) {
            isSingle = intent.getBooleanExtra("isSingle", false);
            type=intent.getStringExtra("type");
            // A missing extra and the literal string "null" both become "", so functionId is never
            // sent as null.
            if (TextUtils.isEmpty(type)||"null".equals(type)){
                type="";
            }
        }
    }

    private void initAdapter() {
        // Reuses the selection JJApp already holds so that earlier ticks stay visible; when JJApp
        // has none, an empty list is used and the count label is left as laid out.
        if (JJApp.getInstance().getAddOfficeList() != null) {
            addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
            tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
        } else {
            addOfficeListBeanList = new ArrayList<>();
        }
        mDatas = new ArrayList<>();
        departmentSearchAdapter = new DepartmentSearchAdapter(this, mDatas);
        officeRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        officeRecyclerview.setAdapter(departmentSearchAdapter);

        addSwitchDepartmentAdapter = new AddSwitchDepartmentAdapter2(this, addOfficeListBeanList);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        // Horizontal strip of the chosen departments.
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        officeAddRecyclerview.setLayoutManager(linearLayoutManager1);
        officeAddRecyclerview.setAdapter(addSwitchDepartmentAdapter);
    }

    private void initEvent() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s; every change that leaves text in the field
                // triggers a new search.
                keyword = et_search.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    // When the field is empty, results are cleared and the no-data image is
                    // hidden, so the screen shows neither results nor the empty-result image.
                    mDatas.clear();
                    departmentSearchAdapter.setDepartmentBeanList(mDatas);
                    iv_noData.setVisibility(View.GONE);
                } else {
                    searchOffice(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        departmentSearchAdapter.setOnItemCheckListener(new DepartmentSearchAdapter.OnItemCheckListener() {
            @Override
            public void itemCheck(int position, CheckBox checkBox) {
                // Single mode allows one selection: with one department already chosen, ticking
                // another unticks the box again and shows a toast, leaving the selection
                // unchanged.
                if (isSingle) {//要切换的是单个部门
                    if (addOfficeListBeanList.size() > 0) {
                        checkBox.setChecked(false);
                        ToastUtils.showShort(getApplicationContext(), "只能选择单个部门");
                    } else {
                        // Wraps the result's id and name, with null as the third value, for the
                        // shared list.
                        SwitchMessageBean addOfficeListBean = new SwitchMessageBean(mDatas.get(position).getId(),
                                mDatas.get(position).getName(),null);
                        JJApp.getInstance().addSwitchOffice(addOfficeListBean);
                        // Re-read after adding so the strip and count follow JJApp's list; for
                        // example, a second tick in multiple mode shows (2).
                        addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                        tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
                        addSwitchDepartmentAdapter.setDepartmentBeanList(addOfficeListBeanList);

                    }
                } else {//是多个部门
                    SwitchMessageBean addOfficeListBean = new SwitchMessageBean(mDatas.get(position).getId(),
                            mDatas.get(position).getName(),null);
                    JJApp.getInstance().addSwitchOffice(addOfficeListBean);
                    addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                    tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
                    addSwitchDepartmentAdapter.setDepartmentBeanList(addOfficeListBeanList);

                }
            }
        });
        departmentSearchAdapter.setOnItemUnCheckListener(new DepartmentSearchAdapter.OnItemUnCheckListener() {
            @Override
            public void itemUnCheck(int position) {
                // Removes by the result's id from JJApp's list, then refreshes the strip and the
                // count the same way a tick does.
                JJApp.getInstance().removeSwitchOffice(mDatas.get(position).getId());
                addOfficeListBeanList = JJApp.getInstance().getAddOfficeList();
                tv_addDepartmentCount.setText("(" + addOfficeListBeanList.size() + ")");
                addSwitchDepartmentAdapter.setDepartmentBeanList(addOfficeListBeanList);
            }
        });
    }


    @OnClick(R.id.search_cancel)
    public void back() {
        // Posted before finishing so that subscribers learn the screen was left through cancel or
        // back; confirmAdd does not post it.
        EventBus.getDefault().post(new DepartmentSearchBackEvent());
        finish();
    }


    @OnClick(R.id.confirm_add)
    public void confirmAdd() {
        Intent intent = new Intent();
        intent.putExtra("DEPARTMENT_TYPE", "department");
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the runtime list held here must be serializable for
        // the extras to be written.
        bundle.putSerializable("addOfficeListBeanList", (Serializable) addOfficeListBeanList);
        intent.putExtras(bundle);
        // The caller receives result code 905, DEPARTMENT_TYPE "department" and the list under
        // addOfficeListBeanList.
        setResult(905, intent);
        finish();
    }


    //在线搜索部门
    private void searchOffice(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // The company and user ids fall back to "" when JJApp lacks the company or person
            // data, so the request is still sent.
            String companyId = JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null ? JJApp.getInstance().getCompanyMessageBean().getCompany().getId() : "";
            String userInfoID = JJApp.getInstance().getPersonaInfoBean() != null ? JJApp.getInstance().getPersonaInfoBean().getId() : "";
            HashMap<String, Object> map = new HashMap<>();
            map.put("companyId", companyId);
            map.put("searchType", "office");
            map.put("keyWords", keyword);
            map.put("userInfoId", userInfoID);
            map.put("functionId",type);
            Random random = new Random();
            // Each request gets a new tag; a response carrying an older tag fails the check in
            // onResponseEvent and is dropped, so a slow reply to an earlier keyword is ignored.
            RANDOM_FLAG = random.nextInt(1000);
            // The session id is appended to the request URL in the ";JSESSIONID=" form.
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.searchOfficeUserPosition + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, ConfigUrl.Type.searchOfficeUserPosition + RANDOM_FLAG);
        } else {
            ToastUtils.showShort(this, "请先输入搜索词");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Matches only the latest request's tag; the sum is the same in either order.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.searchOfficeUserPosition) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // A successful response with a null body leaves the screen as it was.
                        if (event.body != null) {
                            DepartmentMessageBean departmentMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, DepartmentMessageBean.class);
                            // A parsed bean with no office list, or an empty one, shows the
                            // no-data image and hides the list.
                            if (departmentMessageBean != null && departmentMessageBean.getOfficeList() != null && departmentMessageBean.getOfficeList().size() > 0) {
                                iv_noData.setVisibility(View.GONE);
                                officeRecyclerview.setVisibility(View.VISIBLE);
                                mDatas.clear();
                                // mDatas now points at the response's list, so later position
                                // lookups in the check callbacks use the newest results.
                                mDatas = departmentMessageBean.getOfficeList();
                                departmentSearchAdapter.setDepartmentBeanList(departmentMessageBean.getOfficeList());
                            } else {
                                iv_noData.setVisibility(View.VISIBLE);
                                officeRecyclerview.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // On a server-side failure, the server's message is shown as a toast.
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    // Request errors show the timeout text whatever the cause.
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.timeout));
                    break;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_department_search;
    }

    @Override
    public boolean useEventBus() {
        // Opts this activity into event bus use, which onResponseEvent depends on to receive
        // responses.
        return true;
    }

}

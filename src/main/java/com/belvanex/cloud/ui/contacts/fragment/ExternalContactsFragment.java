/*
 * Lists the external contacts of one category tab, picked by the "type" argument, in pages of five
 * with pull-down refresh and pull-up load-more. onCreateView tags the instance, finds its views,
 * registers on EventBus and runs loadData. loadData maps the type to a request string and a URL
 * segment, builds the adapter and posts the first page request. Answers arrive as ResponseEvent
 * broadcasts: rows are appended to mOutFriendsList, or replace it after a refresh. String
 * broadcasts from other screens reset to page one and reload, sometimes after rebuilding the label
 * filter. mPageNum and isRefresh link each request to the handling of its answer.
 */
package com.belvanex.cloud.ui.contacts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.external.LabelsSelectBean;
import com.belvanex.cloud.models.contacts.external.OutFriendsList;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.contacts.activity.FilterlabelsActivity;
import com.belvanex.cloud.ui.contacts.activity.SearchExternalActivity;
import com.belvanex.cloud.ui.contacts.adapter.ExternalCotactsAdpter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.TimeUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.footerView.SimpleFooterView;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ExternalContactsFragment extends Fragment {
    /**
     * 待我负责
     */
    public static int mineCharge = 0x01;
    /**
     * 分享给我的
     */
    public static int shareToMe = 0x02;
    /**
     * 我的下属负责
     */
    public static int mineBranch = 0x05;
    /**
     * 全部(所有人)
     */
    public static int allCompany = 0x03;
    /**
     * 无人负责
     */
     public static int noCharge = 0x04;
    private int RANDOM_FLAG;
    private static int nextFlag = new Random().nextInt(1000);

    private int mType;
    SHSwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mSwipeRecyclerView;
    TextView tv_total;
    TextView tv_external_filter;
    TextView tv_external_search;
    private int mPageNum = 1;
    private int mPageSize = 5;
    /**
     * True when the pending request came from a pull-down, so its answer replaces the list instead
     * of appending. Load-more sets it back to false, and the first load leaves it false.
     */
    private boolean isRefresh = false;
    SimpleFooterView mSimpleFootView;
    /**
     * Rows gathered across pages; every page-one reload other than pull-down clears it before the
     * request.
     */
    List<OutFriendsList.ListBean> mOutFriendsList = new ArrayList<>();
    boolean isViewCreated = false;
    boolean isUIVisisble = false;
    ExternalCotactsAdpter adapter;
    LinearLayoutManager linearLayoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A tag for this instance from one counter with a random start from 0 to 999, so tabs
        // open at the same time never share one. It is sent with every request, and responses
        // carrying any other type are ignored. It is set before initUI because loadData sends the
        // first request.
        RANDOM_FLAG = nextFlag++;
        View view = inflater.inflate(R.layout.fragmetn_external_contants, container, false);
        initUI(view);
        return view;
    }
    private void initUI(View view) {
        swipeRefreshLayout = view.findViewById(R.id.du_sh_swipeRefreshLayout);
        tv_total = view.findViewById(R.id.du_tv_total);
        mSwipeRecyclerView = view.findViewById(R.id.myRecycleView);
        tv_external_filter = view.findViewById(R.id.tv_external_filter);
        tv_external_search = view.findViewById(R.id.tv_external_search);
        // The guard prevents a second registration if the view is created again for this instance,
        // since registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initEvents();
        loadData();
    }

    private void initEvents() {
        // mTypeStr is read when the tap happens, so it already holds the value loadData sets right
        // after this method.
        tv_external_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchExternalActivity.class);
                intent.putExtra("TRANS_TYPE",mTypeStr);
                startActivity(intent);
            }
        });
        tv_external_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FilterlabelsActivity.class);
                intent.putExtra("LABELS_TYPE",mTypeStr);
                startActivity(intent);
            }
        });
    }


    private void initAdapter() {
        // mTypeStr is already set here, because loadData runs initTransValues first.
        adapter = new ExternalCotactsAdpter(getActivity(),mOutFriendsList,mTypeStr);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSwipeRecyclerView.setLayoutManager(linearLayoutManager);
        mSwipeRecyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts at page one and marks the answer to replace the list.
                mPageNum = 1;
                isRefresh = true;
                requestExternals();
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoading() {
                // Load-more asks for the next page; if that request fails, onError steps mPageNum
                // back.
                mPageNum++;
                isRefresh = false;
                requestExternals();
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });
    }
    /**
     * Set only for the share-to-me tab, and passed to the adapter on every data update.
     */
    private boolean isNoEditAndDelPermission = false;
    private String mTypeStr = "";
    /**
     * Path segment added to the list URL; it stays "1" when the type matches no tab.
     */
    private String urlParma = "1";
    private void loadData() {
        // Order matters: the adapter and the request both read mTypeStr and urlParma, which are
        // set here.
        initTransValues();
        initAdapter();
        requestExternals();
    }
    private void initTransValues() {
        // Throws if the fragment has no arguments. A missing "type" key gives 0, which matches no
        // tab, so mTypeStr stays empty.
        mType = getArguments().getInt("type",0);
        // The code and the URL segment do not line up: mineBranch (5) sends "MySubordinate" to /3,
        // allCompany (3) sends "All" to /4, and noCharge (4) sends "Irresponsible" to /5.
        if (mType == mineCharge) {
            mTypeStr = "Mine";
            urlParma = "1";
        } else if (mType == shareToMe) {
            mTypeStr = "ShareToMe";
            urlParma = "2";

        } else if (mType == mineBranch) {
            mTypeStr = "MySubordinate";
            urlParma = "3";
        } else if (mType == allCompany) {
            mTypeStr = "All";
            urlParma = "4";
        } else if (mType == noCharge){
            mTypeStr = "Irresponsible";
            urlParma = "5";
        }
        if (mType == shareToMe){
            isNoEditAndDelPermission = true;
        }
        mPageNum = 1;
        mOutFriendsList.clear();
    }
    /**
     * Comma- and underscore-separated tag ids built by lablesFilterFromSelect; empty means no
     * filter. It is kept across pages and reloads until FILTE_LABEL_CLEAR.
     */
    private String tagFilterCondition = "";
    private void requestExternals() {
        String timeCur = TimeUtils.timeStamp2Date();
        HashMap<String, Object> map = new HashMap<>();
        // Without a company on the user profile no request is sent, so only the refresh indicators
        // are stopped.
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            String companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            map.put("type", mTypeStr);
            map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            map.put("companyId", companyId);
            // Name search is not used from this screen and is always sent empty.
            map.put("nameSerachCondition", "");
            map.put("tagFilterCondition", tagFilterCondition);
            map.put("pageNo", mPageNum);
            map.put("pageSize", mPageSize);
            map.put("currentTime", timeCur);
            OkGoManager.INSTANCE.doPost(HttpRequestUrl.getOutfriendsList+"/"+urlParma, getContext(), map, RANDOM_FLAG);
        } else {
            closeRefresh();
        }
    }
    private void closeRefresh(){

        // Both are stopped because the caller does not track whether a pull-down or a load-more is
        // active.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadmore();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == (RANDOM_FLAG)) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess://请求成功
                    // The indicators stop on any success status, even when event.success is false
                    // or the body is null.
                    closeRefresh();
                    if (event.success) {
                        if (event.body != null) {
                            OutFriendsList outFriendsList = JsonUtils.jsonToObjectForFastJson(event.body, OutFriendsList.class);
                            // An empty or unparsable page shows the count of rows already held and
                            // a toast that everything is loaded; the blocks below still run.
                            if (outFriendsList == null || outFriendsList.getList() == null || outFriendsList.getList().size() == 0) {
                                tv_total.setText("共" + mOutFriendsList.size() + "人");
                                adapter.setNoEditAndDelPermission(isNoEditAndDelPermission);
                                adapter.setData(mOutFriendsList);
                                ToastUtils.showLong(getActivity(), "已经全部加载完毕!");
                            }
                            if (isRefresh){
                                //刷新为true时,清除所有数据
                                mOutFriendsList.clear();
                            }
                            // After the optional clear, the page's rows are appended, and the
                            // label shows the server's total rather than the count of rows held.
                            if (outFriendsList != null && outFriendsList.getList() != null ){
                                mOutFriendsList.addAll(outFriendsList.getList());
                                adapter.setNoEditAndDelPermission(isNoEditAndDelPermission);
                                adapter.setData(mOutFriendsList);
                                tv_total.setText("共" + outFriendsList.getTotal() + "人");
                            }

                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    // A failed load-more undoes its page step: if page 3 fails, mPageNum drops to
                    // 2 and the next pull asks for 3 again, while a refresh or first load stays at
                    // page 1.
                    if (!isRefresh && mPageNum > 1) {
                        mPageNum--;
                    }
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.tip_loadfail));
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the registration made in initUI.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void lablesFilterFromSelect(){
        if (! mTypeStr.equals(JJApp.getInstance().getmLabelsType())){
            //标签选择类型与所处模块不一致，则跳过。
            return;
        }
        // The selection is read from preferences as a JSON list of label groups, each holding
        // sub-tags.
        String lablesSelectList = SPUtils.getInstance().getString("key_save_extrenal_labels_list", "");
        if (TextUtils.isEmpty(lablesSelectList)) {
            return;
        }

        List<LabelsSelectBean> labelsSelectBeans = JsonUtils.jsonToListForFastJson(lablesSelectList, LabelsSelectBean.class);
        if (labelsSelectBeans == null) {
            return;
        }
        // Each group adds its tag ids, each followed by a comma, then "_". Groups {7, 9} and {12}
        // build "7,9,_12,_", and the trim below drops the final "_" to give "7,9,_12,".
        String filterCondition = "";
        for (int i = 0; i < labelsSelectBeans.size(); i++) {
            List<LabelsSelectBean.OutfriendsSubTagListBean> outfriendsSubTagList = labelsSelectBeans.get(i).getOutfriendsSubTagList();
            String tempTagCondition = "";
            for (int j = 0; j < outfriendsSubTagList.size(); j++) {
                tempTagCondition = tempTagCondition + outfriendsSubTagList.get(j).getId() + ",";
            }
            filterCondition = filterCondition + tempTagCondition + "_";
        }
        // Skipped only when there were no groups, which leaves the filter empty.
        if (filterCondition.length() >= 1) {

            filterCondition = filterCondition.substring(0,filterCondition.length() - 1);
        }
        LogUtils.printE("result","result",filterCondition);
        tagFilterCondition = filterCondition;
        // A new filter restarts from page one with an empty list.
        mPageNum = 1;
        mOutFriendsList.clear();
        requestExternals();
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String typeCode){
        // String broadcasts from other screens; each known code reloads page one and unknown codes
        // are ignored.
        if(typeCode.equals("DELETE_EXTERNAL_LIST")){
            mPageNum = 1;
            mOutFriendsList.clear();
            requestExternals();

        } else if (typeCode.equals("FILTER_LABELS_SELECT")){
            // This reloads only when the saved label type matches this tab's type.
            lablesFilterFromSelect();

        } else if (typeCode.equals("ADD_EXTERNAL_LISI_SUCCESS")){
            mPageNum = 1;
            mOutFriendsList.clear();
            requestExternals();

        } else if (typeCode.equals("UPDATE_EXTERNAL_LIST")){
            LogUtils.printE("onResponseEvent","onResponseEvent","UPDATE_EXTERNAL_LIST");
            mPageNum = 1;
            mOutFriendsList.clear();
            requestExternals();

        } else if (typeCode.equals("FILTE_LABEL_CLEAR")){
            // Only this branch drops the label filter; the other reloads keep the current one.
            tagFilterCondition = "";
            mPageNum = 1;
            mOutFriendsList.clear();
            requestExternals();

        }
    }
}

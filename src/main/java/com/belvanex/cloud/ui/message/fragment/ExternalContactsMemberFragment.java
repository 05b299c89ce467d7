/*
 * Shows one tab of external contacts as a paged, pull-to-refresh list with an optional select-all
 * row. The arguments pick the tab kind, which sets a type name and a URL suffix. loadData then
 * builds the adapter and posts the first page request, tagged with RANDOM_FLAG. Replies and
 * app-wide string commands arrive over EventBus on the main thread: onResponseEvent(ResponseEvent)
 * merges pages into mOutFriendsList, while onResponseEvent(String) resets paging and fetches again
 * after deletes, adds, edits or label filter changes. mPageNum, isRefresh and tagFilterCondition
 * are the shared state these paths read and reset.
 */
package com.belvanex.cloud.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.belvanex.cloud.ui.message.ExternalContactsAddMemberEvent;
import com.belvanex.cloud.ui.message.activity.SearchExternalMemberActivity;
import com.belvanex.cloud.ui.message.adapter.ExternalCotactsMemberAdpter;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ExternalContactsMemberFragment extends Fragment {

    SHSwipeRefreshLayout swipeRefreshLayout;
    TextView tv_total;
    RecyclerView mSwipeRecyclerView;
    ExternalCotactsMemberAdpter adapter;
    SimpleFooterView mSimpleFootView;
    LinearLayoutManager linearLayoutManager;
    // 我负责的：1，分享给我的：2，全部：3，不负责的：4，我的下属：5
    public static int mineCharge = 1;
    public static int shareToMe = 2;
    public static int allCompany = 3;
    public static int noCharge = 4;
    public static int mineBranch = 5;
    TextView tv_external_filter;
    TextView tv_external_search;
    LinearLayout ll_external_title_layout,ll_switchAll;
    CheckBox cb_switchAll;
    private int mType;
    private boolean isPrivateChat;
    private boolean isForward;
    private int mPageNum = 1;
    /**
     * Sent as pageSize with every request, while onLoading moves mPageNum forward by one page at a
     * time.
     */
    private int mPageSize = 5;
    private int RANDOM_FLAG;
    private static int nextFlag = new Random().nextInt(1000);
    /**
     * True when the pending request came from a pull-down refresh; the reply then clears the list
     * before appending, and a failure does not roll back mPageNum.
     */
    private boolean isRefresh = false;
    /**
     * Backing list handed to the adapter and filtered in place; it gathers pages as they arrive
     * and is cleared on every reset.
     */
    List<OutFriendsList.ListBean> mOutFriendsList = new ArrayList<>();
    boolean isViewCreated = false;
    boolean isUIVisisble = false;
    // 分享给我的，不能编辑和删除
    private boolean isNoEditAndDelPermission = false;
    private String mTypeStr = "";
    private String urlParma = "1";
    /**
     * Label sub-tag ids built by lablesFilterFromSelect and sent with every request; an empty
     * string means no label filter.
     */
    private String tagFilterCondition="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tag passed with each request, so onResponseEvent can ignore responses whose type was
        // not issued by this instance. Tags come from one counter with a random start from 0 to
        // 999, so tabs open at the same time never share one.
        RANDOM_FLAG = nextFlag++;
        View view = inflater.inflate(R.layout.fragment_external_contacts_member, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tv_total = view.findViewById(R.id.tv_total);
        mSwipeRecyclerView = view.findViewById(R.id.mSwipeRecyclerView);
        tv_external_filter = view.findViewById(R.id.tv_external_filter);
        tv_external_search = view.findViewById(R.id.tv_external_search);
        ll_external_title_layout = view.findViewById(R.id.ll_external_title_layout);
        // 全选
        ll_switchAll = view.findViewById(R.id.ll_switchAll);
        cb_switchAll = view.findViewById(R.id.cb_switchAll);

        // Registration happens before the first request is posted so that its reply is received;
        // the guard prevents a second registration if the view is created again while the instance
        // lives, since unregistering waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // loadData must run before initEvents, because the select-all listener calls the adapter
        // that loadData creates.
        loadData();
        initEvents();
    }

    private void initEvents() {
        tv_external_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索外部联系人
                Intent intent = new Intent(getContext(), SearchExternalMemberActivity.class);
                // Passes the tab's type name so that the search screen works on the same category.
                intent.putExtra("TRANS_TYPE", mTypeStr);
                intent.putExtra("isForward", isForward);
                startActivity(intent);
            }
        });
        tv_external_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 标签筛选
                Intent intent = new Intent(getContext(), FilterlabelsActivity.class);
                intent.putExtra("LABELS_TYPE", mTypeStr);
                startActivity(intent);
            }
        });


        cb_switchAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter.switchAll();
                } else {
                    //将所有的选中信息清除即可
                    adapter.neverAll();
                }
                //将当前列表及选中状态通过EventBus发送出去
                EventBus.getDefault().post(new ExternalContactsAddMemberEvent(mOutFriendsList, isChecked,true));
            }
        });
    }

    private void initAdapter() {
        // The adapter starts with mOutFriendsList; later results are pushed to it with setData.
        adapter = new ExternalCotactsMemberAdpter(getActivity(), mOutFriendsList, mTypeStr,isForward);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSwipeRecyclerView.setLayoutManager(linearLayoutManager);
        mSwipeRecyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefreshPulStateChange(float v, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int state) {

            }

            @Override
            public void onRefresh() {
                // A pull-down restarts from page 1; because isRefresh is set, the reply handler
                // drops the old rows.
                mPageNum = 1;
                isRefresh = true;
                requestExternals();
            }

            @Override
            public void onLoading() {
                // A load-more asks for the next page; if it fails, the error branch steps mPageNum
                // back so the next pull retries the same page.
                mPageNum++;
                isRefresh = false;
                requestExternals();
            }
        });
    }


    private void loadData() {

        // Order matters: initTransValues sets mTypeStr and isForward, which the adapter
        // constructor reads, and the adapter must exist before any reply arrives.
        initTransValues();
        initAdapter();
        requestExternals();
    }

    private void initTransValues() {
        // Arguments are required; without a Bundle, the next line throws a NullPointerException.
        Bundle arguments = getArguments();
        mType = arguments.getInt("type", 0);
        isPrivateChat = arguments.getBoolean("isPrivateChat", false);
        isForward = arguments.getBoolean("isForward", false);
        // Worked mapping: type 5 (mineBranch) gives MySubordinate with URL suffix 3, and type 3
        // (allCompany) gives All with suffix 4; any other type keeps the defaults of an empty name
        // and suffix 1.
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
        } else if (mType == noCharge) {
            mTypeStr = "Irresponsible";
            urlParma = "5";
        }
        if (mType == shareToMe) {
            isNoEditAndDelPermission = true;
        }
        mPageNum = 1;
        mOutFriendsList.clear();
        // The select-all row is shown only outside private chat.
        if (isPrivateChat) {
            ll_switchAll.setVisibility(View.GONE);
        }else {
            ll_switchAll.setVisibility(View.VISIBLE);
        }
    }

    private void requestExternals() {
        String currentTime = TimeUtils.timeStamp2Date();
        Map<String, Object> params = new HashMap<>();
        // With no company in the profile, no request is sent and only the refresh indicators are
        // stopped, so the list stays as it was.
        if (JJApp.getInstance().getPersonaInfoBean().getCompany()!=null) {
            String companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            params.put("type", mTypeStr);
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            params.put("companyId", companyId);
            params.put("nameSerachCondition", "");
            params.put("tagFilterCondition", tagFilterCondition);
            params.put("pageNo", mPageNum);
            params.put("pageSize", mPageSize);
            params.put("currentTime", currentTime);

            // The URL suffix selects the category on the path while "type" repeats it in the body;
            // RANDOM_FLAG lets onResponseEvent pick out this tab's reply.
            OkGoManager.INSTANCE.doPost(HttpRequestUrl.getOutfriendsList + "/" + urlParma, getContext(), params, RANDOM_FLAG);
        }else{
            closeRefresh();
        }

    }

    private void closeRefresh() {
        // Both indicators are ended because the caller does not track whether a refresh or a
        // load-more started the request.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadmore();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Replies carrying another tag belong to other requests and are ignored.
        if (event.type == RANDOM_FLAG) {
            if (event.status == ConfigUrl.Status.onSuccess) {
                //网络请求完成
                closeRefresh();
                if (event.success && event.body != null) {
                    OutFriendsList outFriendsList = JsonUtils.jsonToObjectForFastJson(event.body, OutFriendsList.class);
                    // For an empty or unparseable page, the rows already loaded are shown again,
                    // counted after filtering, and the user is told that nothing more is left.
                    if (outFriendsList == null || outFriendsList.getList() == null || outFriendsList.getList().size() == 0) {
                        adapter.setNoEditAndDelPermission(isNoEditAndDelPermission);
                        filterData(mOutFriendsList);
                        adapter.setData(mOutFriendsList);
                        tv_total.setText("共" + mOutFriendsList.size() + "人");
                        ToastUtils.showLong(getActivity(), "已经全部加载完毕!");
                    }
                    // On a refresh, the old rows are dropped only now, after a successful reply,
                    // so a failed refresh leaves them in place.
                    if (isRefresh) {
                        mOutFriendsList.clear();
                    }
                    if (outFriendsList != null && outFriendsList.getList() != null) {
                        mOutFriendsList.addAll(outFriendsList.getList());
                        adapter.setNoEditAndDelPermission(isNoEditAndDelPermission);
                        filterData(mOutFriendsList);
                        adapter.setData(mOutFriendsList);
                        // The total comes from the server's count and not from the list size, so
                        // it can differ from the rows shown after filterData removes entries.
                        tv_total.setText("共" + outFriendsList.getTotal() + "人");
                    }
                }
            } else if (event.status == ConfigUrl.Status.onError) {
                //网络报错
                if (!isRefresh && mPageNum > 1) {
                    mPageNum--;
                }
                ToastUtils.showShort(getContext(), getResources().getString(R.string.data_error));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void lablesFilterFromSelect() {
        // Only the tab whose type name matches the label type held by JJApp applies the filter;
        // the other tabs ignore the broadcast.
        if (!mTypeStr.equals(JJApp.getInstance().getmLabelsType())) {
            return;
        }
        // The selected labels are read from shared preferences as a JSON list; empty or
        // unparseable stored data leaves the current filter unchanged.
        String list = SPUtils.getInstance().getString("key_save_extrenal_labels_list", "");
        if (TextUtils.isEmpty(list)) return;
        List<LabelsSelectBean> labelsSelectBeans = JsonUtils.jsonToListForFastJson(list, LabelsSelectBean.class);
        if (labelsSelectBeans == null) return;
        String result = "";
        // Each label becomes its sub-tag ids, each followed by a comma, and then an underscore;
        // for example, labels with sub-tags 7,8 and 9 give 7,8,_9,_, which the trim below turns
        // into 7,8,_9,.
        for (int i = 0; i < labelsSelectBeans.size(); i++) {
            LabelsSelectBean labelsSelectBean = labelsSelectBeans.get(i);
            List<LabelsSelectBean.OutfriendsSubTagListBean> subTagList = labelsSelectBean.getOutfriendsSubTagList();
            String split = "";
            for (int j = 0; j < subTagList.size(); j++) {
                LabelsSelectBean.OutfriendsSubTagListBean outfriendsSubTagListBean = subTagList.get(j);
                split += outfriendsSubTagListBean.getId() + ",";
            }
            result += split + "_";
        }
        // Drops only the final underscore; with no labels the result is empty and stays empty.
        if (result.length() >= 1) {
            result = result.substring(0, result.length() - 1);
        }
        LogUtils.printE("result", "result", result);
        tagFilterCondition = result;
        // A new filter means a fresh list starting from page 1.
        mPageNum = 1;
        mOutFriendsList.clear();
        requestExternals();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String event) {
        // These are string commands posted on the bus; all of them except FILTER_LABELS_SELECT
        // restart from page 1 with the current or cleared filter.
        if (event.equals("DELETE_EXTERNAL_LIST")) {
            mPageNum = 1;
            mOutFriendsList.clear();
            requestExternals();
        } else if (event.equals("FILTER_LABELS_SELECT")) { // 标签筛选
            lablesFilterFromSelect();
        } else if (event.equals("ADD_EXTERNAL_LISI_SUCCESS")) { // 添加成功，刷新列表数据
            mPageNum = 1;
            mOutFriendsList.clear();
            requestExternals();
        } else if (event.equals("UPDATE_EXTERNAL_LIST")) { // 修改成功，刷新列表数据
            LogUtils.printE("onResponseEvent", "onResponseEvent", "UPDATE_EXTERNAL_LIST");
            mPageNum = 1;
            mOutFriendsList.clear();
            requestExternals();
        } else if (event.equals("FILTE_LABEL_CLEAR")) { // 清空标签筛选
            // The label filter is cleared before fetching again, so the next request is
            // unfiltered.
            tagFilterCondition = "";
            mPageNum = 1;
            mOutFriendsList.clear();
            requestExternals();
        }

    }

    // 去除没有ofUserId的数据
    private void filterData(List<OutFriendsList.ListBean> outFriendsList) {
        // Removal goes through the iterator so the list can change in place while it is walked;
        // this is the same list the adapter is given.
        Iterator<OutFriendsList.ListBean> iterator = outFriendsList.iterator();
        while (iterator.hasNext()) {
            OutFriendsList.ListBean next = iterator.next();
            if (TextUtils.isEmpty(next.getOfUserId())) {
                iterator.remove();
            }
        }
    }
}

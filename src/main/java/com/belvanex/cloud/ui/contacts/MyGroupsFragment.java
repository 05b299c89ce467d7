/*
 * Shows the current user's groups in a vertical list that is fetched again each time the fragment
 * becomes visible to the user. initData creates one backing list and adapter, and later responses
 * refill that same list in place. getGroups posts the request, and the answer comes back on the
 * main thread as a ResponseEvent handled by onResponseEvent. That handler either shows the parsed
 * groups or swaps the list for the no-data image. The handler depends on the list, adapter and
 * bound views that initData sets up.
 */
package com.belvanex.cloud.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.contacts.adapter.MyGroupsAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyGroupsFragment extends BaseFragment{

    private static final String TAG = "MyGroupsFragment";

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.groups_recyclerview)
    RecyclerView groups_recyclerview;

    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    /**
     * Built once in initViews, so onResponseEvent must not run before initData.
     */
    private MyGroupsAdapter groupsAdapter;

    /**
     * The same list instance is given to the adapter in initViews. Responses clear and refill it
     * instead of replacing it, so the fragment and adapter keep sharing one object.
     */
    private List<MyGroupBean> myGroupsList;

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews(){
        myGroupsList = new ArrayList<>();
        // Gives the RecyclerView a vertical linear layout, so the groups appear as a single
        // column.
        groups_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        groupsAdapter = new MyGroupsAdapter(getContext(),myGroupsList);
        groups_recyclerview.setAdapter(groupsAdapter);
    }

    /**
     * Posts the user id with the session id appended to the URL. The answer arrives later as a
     * ResponseEvent of type ConfigUrl.Type.getGroupsList.
     */
    private void getGroups(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getGroupsList+";JSESSIONID="+JJApp.getInstance().getJESSIONID(),getContext(),map, ConfigUrl.Type.getGroupsList);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super has stored it. A request is sent every time the
        // fragment turns visible, and turning hidden sends nothing. Each visible request's answer
        // replaces the list again.
        if(getUserVisibleHint()){
            getGroups();
        }
    }

    /**
     * Delivered on the main thread, so the handler can change view visibility and the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event){
        //获取群列表
        if(event.type == ConfigUrl.Type.getGroupsList){
            // status 2: response received, 3: request failed
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // A response that arrived but has success false shows the server's message and
                    // leaves the list and its visibility as they were.
                    if(event.success){
                        List<MyGroupBean> beanList = JsonUtils.jsonToListForFastJson(event.body,MyGroupBean.class);
                        // A null or empty parse result shows the no-data image and hides the list.
                        // The rows from an earlier load stay in myGroupsList but are not shown.
                        if(beanList != null && beanList.size() > 0){
                            iv_noData.setVisibility(View.GONE);
                            groups_recyclerview.setVisibility(View.VISIBLE);
                            // Clear then addAll replaces the old rows, so two visible loads in a
                            // row never duplicate groups.
                            myGroupsList.clear();
                            myGroupsList.addAll(beanList);
                            groupsAdapter.setGroupBeans(myGroupsList);
                        }else {
                            iv_noData.setVisibility(View.VISIBLE);
                            groups_recyclerview.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                // Only success and error are handled. Other statuses of this request type fall out
                // of the switch with no effect.
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.server_error));
                    break;

            }
        }
    }

    /**
     * Layout whose ids et_search, groups_recyclerview and iv_noData are looked up by
     * MyGroupsFragment_ViewBinding.
     */
    @Override
    public int getLayoutId() {
        return R.layout.my_groups_fragment;
    }

    /**
     * Returning true opts this fragment in to event-bus delivery, which onResponseEvent relies on
     * for the group list answer.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }


}

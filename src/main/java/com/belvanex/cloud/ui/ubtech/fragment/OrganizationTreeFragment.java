/*
 * Shows the organization tree as a flat RecyclerView list of group and channel nodes held by the
 * GroupLoadManager singleton. initData builds the adapter, attaches the click listener, then loads
 * groups in the background. Each load ends in refreshVisibleNode, which rebuilds mVisibleNodes
 * from the full node list. Clicking a group toggles its expansion and loads its channels the first
 * time; clicking a channel opens live playback for it.
 */
package com.belvanex.cloud.ui.ubtech.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.ubtech.Node;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.ubtech.activity.PlayOnlineActivity;
import com.belvanex.cloud.ui.ubtech.adapter.OrganizationTreeAdapter;
import com.belvanex.cloud.ui.ubtech.network.AsyncBuilder;
import com.belvanex.cloud.ui.ubtech.organization.GroupLoadManager;
import com.belvanex.cloud.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrganizationTreeFragment extends BaseFragment {

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    private OrganizationTreeAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so it is refilled in place and never
     * reassigned; click positions from the adapter index into it.
     */
    private List<Node> mVisibleNodes = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_organization_tree_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must run before initListener, which sets the listener on the adapter that
        // initView creates; loading comes last so its result has an adapter to notify.
        initView();
        initListener();
        loadGroup();
    }

    private void initView() {
        adapter = new OrganizationTreeAdapter(getActivity(), mVisibleNodes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new OrganizationTreeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position refers to the currently visible list, not to the full node list in
                // GroupLoadManager.
                Node node = mVisibleNodes.get(position);
                if (node.getData() instanceof ChannelInfo) {
                    onClickChannelNode((ChannelInfo) node.getData());
                } else if (node.getData() instanceof GroupInfo) {
                    // Nodes whose data is neither a channel nor a group do nothing when clicked.
                    expandOrCollapse(position);
                }
            }
        });
    }

    /**
     * 刷新树形列表数据
     */
    private void refreshVisibleNode() {
        // Clearing and refilling in place keeps the adapter's reference valid;
        // notifyDataSetChanged redraws everything because any number of rows may appear or vanish.
        mVisibleNodes.clear();
        mVisibleNodes.addAll(filterVisibleNode());
        adapter.notifyDataSetChanged();
    }

    /**
     * 筛选出节点，当根节点和父节点是展开时才显示
     */
    private List<Node> filterVisibleNode() {
        // refreshVisibleNode copies this list into the field.
        List<Node> visibleNodes = new ArrayList<>();
        for (Node node : GroupLoadManager.getInstance().getAllNodes()) {
            // A node is skipped only when it is not a root and its parent is collapsed, so root
            // nodes always show.
            if (!node.isRoot() && !node.isParentExpand()) {
                continue;
            }
            visibleNodes.add(node);
        }
        return visibleNodes;
    }

    /**
     * 收起和打开分组
     */
    private void expandOrCollapse(int position) {
        Node node = mVisibleNodes.get(position);
        // The flag is flipped before any loading, so the refresh that follows a channel load
        // already reflects the new state.
        node.setExpand(!node.isExpand());
        if (!node.isLoadChannel()) {    //没有加载过通道数据，加载分组下的通道数据
            GroupInfo groupInfo = (GroupInfo) node.getData();
            // On first expansion the group's channels are fetched by its channel ID list;
            // loadChannel refreshes the list when the fetch ends.
            loadChannel(node, groupInfo.getChannelList());
        } else {        //已经加载过通道了，就展开收起
            refreshVisibleNode();
        }
    }

    public void onClickChannelNode(ChannelInfo channelInfo) {
        PlayOnlineActivity.open(getActivity(), channelInfo);
    }

    /**
     * 请求所有父子节点
     */
    private void loadGroup() {
        AsyncBuilder.createTask(new AsyncBuilder.BusinessNullRetTask() {
            @Override
            public void doInBackground() throws Exception {
                // Fills GroupLoadManager's node list off the main thread; nothing is shown until
                // onSuccess refreshes.
                GroupLoadManager.getInstance().loadGroup();
            }
        }).loading(new AsyncBuilder.LoadingListener() {
            @Override
            public void beginLoading() {
                loadingViewStartAnimation();
            }

            @Override
            public void finishLoading() {
                loadingViewStopAnimation();
            }
        }).resultInMain(this, new AsyncBuilder.ResultNullListener() {
            @Override
            public void onSuccess() {
                refreshVisibleNode();
            }

            @Override
            public void onError(BusinessException e) {
                ToastUtils.showShort(getContext(), "获取设备失败");
            }
        });
    }

    /**
     * 请求组对应的通道
     */
    private void loadChannel(final Node parentNode, final List<String> channelIdList) {
        AsyncBuilder.createTask(new AsyncBuilder.BusinessNullRetTask() {
            @Override
            public void doInBackground() throws Exception {
                GroupLoadManager.getInstance().loadChannel(parentNode, channelIdList);
            }
        }).loading(new AsyncBuilder.LoadingListener() {
            @Override
            public void beginLoading() {
                loadingViewStartAnimation();
            }

            @Override
            public void finishLoading() {
                loadingViewStopAnimation();
            }
        }).resultInMain(this, new AsyncBuilder.ResultNullListener() {

            @Override
            public void onSuccess() {
                refreshVisibleNode();
            }

            @Override
            public void onError(BusinessException e) {
                // Refreshing on failure too still shows the toggled expansion, with whatever
                // children the node already has.
                refreshVisibleNode();
            }
        });
    }

}

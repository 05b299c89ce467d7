/*
 * Shows the signed-in user's app shortcuts for editing. It fetches the service model groups from
 * the server, puts the first group's apps into a draggable grid, and puts the remaining non-empty
 * groups into a vertical recycler view. The user can then move apps between the two before the
 * grid's function ids are posted. Requests carry a per-instance random offset so the event bus
 * handler picks out only its own responses, and handlers edit the lists modeOne and modeTwo in
 * place before notifying the adapters. initData must create the recycler adapter before the query
 * runs, because setWordModeUI fills it.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.workcloud.adapter.WorkCloudModeAdapter;
import com.belvanex.cloud.ui.workcloud.adapter.WorkCloudUiRecycleAdapter;
import com.belvanex.cloud.ui.workcloud.event.CommonAppEvent;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.drag.DragCallback;
import com.belvanex.cloud.view.drag.DragForScrollView;
import com.belvanex.cloud.view.drag.DragGridView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class CommonAppNewActivity extends BaseActivity {

    private final static String TAG = "CommonAppNewActivity";
    /**
     * Random value in 0..9999 set in initData and added to every request type; a response is
     * handled only when it carries the same offset. For example, with 4321 the save request is
     * tagged 4321 + 607 = 4928.
     */
    private int RANDOM_FLAG = 0;

    @BindView(R.id.tv_modeOne)
    TextView tv_modeOne;
    @BindView(R.id.gridViewOne)
    DragGridView gridViewOne;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    @BindView(R.id.scrollView)
    DragForScrollView scrollView;
    @BindView(R.id.editTv)
    TextView tvEdit;

    @BindView(R.id.common_app_recyclerview)
    RecyclerView common_app_recyclerview;

    /**
     * Apps of the first group, passed to the grid adapter and edited in place by onCommonEvent;
     * saveCommonApp sends them in this list's order.
     */
    private List<WorkCloudModeBean.ServiceModelsBean.ServiceModelBean> modeOne;
    /**
     * Remaining groups after the first is removed and empty ones are filtered; it is the same list
     * object returned by getServiceModels, not a copy.
     */
    private List<WorkCloudModeBean.ServiceModelsBean> modeTwo;
    private WorkCloudModeAdapter workCloudModeOneAdapter;
    private WorkCloudUiRecycleAdapter workCloudUiRecycleAdapter;


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commonapp_new;
    }

    @OnClick(R.id.backTv)
    void back() {
        finish();
    }//点击返回

    @OnClick(R.id.editTv)
    void edit() {
        // The label doubles as the mode. "编辑" means editing has not started, so the first tap
        // enters edit mode, and any other label, such as "完成" set by editOrder, saves. Trimming
        // tolerates surrounding whitespace.
        if ("编辑".equals(tvEdit.getText().toString().trim())) {
            editOrder();
        } else {
            saveCommonApp();
        }
    }

    /**
     * Also reached from a long-press event in onCommonEvent; adapters that are still null, as
     * before the first response, are skipped.
     */
    private void editOrder() {
        tvEdit.setText("完成");
        if (workCloudModeOneAdapter != null) {
            workCloudModeOneAdapter.setEdit(true);
        }
        if (workCloudUiRecycleAdapter != null) {
            workCloudUiRecycleAdapter.setEdit(true);
        }
    }

    @Override
    public void initData(Bundle savesInstanceState) {

        // Chosen before queryCommonApp so the request and the response handler use the same
        // offset.
        RANDOM_FLAG = new Random().nextInt(10000);
        initAdapter();
        queryCommonApp();
    }


    /**
     * 初始化RecycleView
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        common_app_recyclerview.setLayoutManager(layoutManager);
        // Disables nested scrolling so the list does not scroll separately from its parent.
        common_app_recyclerview.setNestedScrollingEnabled(false);

        // Created only once, so a repeated call reuses the same adapter and its data.
        if (workCloudUiRecycleAdapter == null) {
            workCloudUiRecycleAdapter = new WorkCloudUiRecycleAdapter(this);
        }
        workCloudUiRecycleAdapter.setCommonApp(true);
        common_app_recyclerview.setAdapter(workCloudUiRecycleAdapter);
    }

    /**
     * 查询常用应用
     */
    private void queryCommonApp() {

        // Falls back to an empty company id when the user has no company.
        String companyId = "";
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("companyId", companyId);

        // The session id is appended as a ;JSESSIONID= path parameter; the result arrives later as
        // a ResponseEvent tagged RANDOM_FLAG + userModelService.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.userModelService + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                this, params, RANDOM_FLAG + ConfigUrl.Type.userModelService);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events from other screens or other instances carry a different offset and fall through
        // both branches untouched.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.userModelService) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    WorkCloudModeBean workCloudModeBean = JsonUtils.jsonToObjectForFastJson(event.body, WorkCloudModeBean.class);
                    // The lists are shown only when the server flagged success and the body
                    // parsed; otherwise the screen keeps its current state.
                    if (event.success && workCloudModeBean != null)
                        setWordModeUI(workCloudModeBean.getServiceModels());
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.urrequest_str));
                    mLoadingView.stopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;
                default:
                    break;
            }
        } else if (event.type == RANDOM_FLAG + 607) {//保存常用应用
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    ToastUtils.showShort(JJApp.getContext(), event.msg);
                    if (event.msg.equals("保存成功")) {
                        finish();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.urrequest_str));
                    mLoadingView.stopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存常用应用
     */
    private void saveCommonApp() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        // Ids are sent in the current order of modeOne. Nothing is sent until setWordModeUI has
        // loaded modeOne.
        if (modeOne == null) {
            return;
        }
        // One slot per app, in list order; for a grid of three apps the array holds their three
        // function ids in the same order.
        String[] ids = new String[modeOne.size()];
        for (int i = 0; i < modeOne.size(); i++) {
            ids[i] = modeOne.get(i).getFunctionId();
        }
        params.put("functionIds", ids);
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.saveCommonApp + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                JJApp.getContext(), params, RANDOM_FLAG + 607);
    }

    /**
     * 更新UI数据
     *
     * @param beans
     */
    private void setWordModeUI(List<WorkCloudModeBean.ServiceModelsBean> beans) {
        // A null or empty response leaves the screen unchanged, with no grid listeners set.
        if (beans != null && beans.size() > 0) {
            tv_modeOne.setText(beans.get(0).getName());//常用应用
            iv_noData.setVisibility(View.GONE);

            //常用应用
            modeOne = beans.get(0).getServiceModel();
            if (modeOne != null && modeOne.size() > 0) {
                for (int i = 0; i < modeOne.size(); i++) {
                    // Entries whose trimmed id is "999" are dropped, and stepping i back re-checks
                    // the element that shifted into the removed slot. With ids a, 999, 999, b,
                    // removing at index 1 moves the second 999 to index 1, which the next pass
                    // also removes, leaving a, b.
                    if (modeOne.get(i).getId().trim().equals("999")) {
                        modeOne.remove(i);
                        i--;
                    }
                }
                workCloudModeOneAdapter = new WorkCloudModeAdapter(this, modeOne);
                workCloudModeOneAdapter.setCommonApp(true);
                workCloudModeOneAdapter.setChoosed(true);
                gridViewOne.setAdapter(workCloudModeOneAdapter);

                //将常用应用过滤掉是为了剩下的数据放进recycleview中
                modeTwo = beans;
                modeTwo.remove(0);
                filterDatas(modeTwo);
                workCloudUiRecycleAdapter.setDatas(modeTwo);
            } else {
                // With an empty first group, modeTwo is never set and the recycler adapter is
                // given no groups.
                iv_noData.setVisibility(View.VISIBLE);
            }

            gridViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                }
            });

            // Forwards the grid's drag start and end positions to the scroll view so both take
            // part in the same drag.
            gridViewOne.setDragCallback(new DragCallback() {
                @Override
                public void startDrag(int pos) {
                    scrollView.startDrag(pos);
                }

                @Override
                public void endDrag(int pos) {
                    scrollView.endDrag(pos);
                }

            });

            gridViewOne.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    gridViewOne.startDrag(i);
                    // Returning false leaves the long press unconsumed, so the grid's own click
                    // handling may still follow the drag start.
                    return false;
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCommonEvent(CommonAppEvent event) {
        // A long-press edit request only enters edit mode and changes no lists.
        if (event.isLongEdit()) {
            editOrder();
        } else {
            WorkCloudModeBean.ServiceModelsBean.ServiceModelBean bean = event.getBean();

            //变更选中状态
            if (bean.isChosenFlag()) {
                bean.setFlag(false);
            } else {
                bean.setFlag(true);
            }

            // Tapped from the grid: the app leaves modeOne, and if it also appears in a group,
            // that group entry is replaced by this bean so both views show the same flag.
            if (event.isChoosed()) {//当前为常用应用
                //在常用应用中删除当前应用
                for (int i = 0; i < modeOne.size(); i++) {
                    // Only the first match is removed; ids are compared after trimming.
                    if (modeOne.get(i).getId().trim().equals(bean.getId().trim())) {
                        modeOne.remove(i);
                        break;
                    }
                }

                //在其他应用中修改当前应用的选中状态
                if (modeTwo != null) {
                    for (int i = 0; i < modeTwo.size(); i++) {
                        boolean flag = false;
                        for (int j = 0; j < modeTwo.get(i).getServiceModel().size(); j++) {
                            if (modeTwo.get(i).getServiceModel().get(j).getId().trim().equals(bean.getId().trim())) {
                                modeTwo.get(i).getServiceModel().remove(j);
                                modeTwo.get(i).getServiceModel().add(j, bean);
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            break;
                        }
                    }
                }
            } else {//不在常用应用中
                //如果数量已经有11个了
                if (bean.isChosenFlag() && modeOne.size() == 11) {
                    bean.setFlag(false);
                    ToastUtils.showShort(JJApp.getContext(), "常用应用最多只能添加11个...");//判定为选中才会加入到常用应用
                    return;
                }

                //在其他应用中修改当前应用的选中状态
                for (int i = 0; i < modeTwo.size(); i++) {
                    boolean flag = false;
                    for (int j = 0; j < modeTwo.get(i).getServiceModel().size(); j++) {
                        // Ids are compared exactly here, without trimming, and the search stops at
                        // the first group that contains the app.
                        if (bean.getId().equals(modeTwo.get(i).getServiceModel().get(j).getId())) {
                            modeTwo.get(i).getServiceModel().remove(j);
                            modeTwo.get(i).getServiceModel().add(j, bean);
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        break;
                    }
                }

                //如果选中则进应用数组，否则不做操作；未选中则找到当前应用在常用应用中删除
                if (bean.isChosenFlag() == false) {
                    for (int i = 0; i < modeOne.size(); i++) {
                        if (modeOne.get(i).getId().trim().equals(bean.getId().trim())) {
                            modeOne.remove(i);
                            break;
                        }
                    }
                } else {
                    modeOne.add(bean);
                }
            }

            //更新数据
            workCloudUiRecycleAdapter.notifyDataSetChanged();
            workCloudModeOneAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 过滤数据
     *
     * @param datas
     */
    private void filterDatas(List<WorkCloudModeBean.ServiceModelsBean> datas) {
        // An iterator is used so elements can be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<WorkCloudModeBean.ServiceModelsBean> it = datas.iterator();
        while (it.hasNext()) {
            WorkCloudModeBean.ServiceModelsBean bean = it.next();
            // Groups with a null or empty app list are removed, so the recycler only receives
            // groups that have apps.
            if (bean.getServiceModel() == null || bean.getServiceModel().size() == 0) {
                it.remove();
            }
        }
    }
}

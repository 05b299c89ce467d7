/*
 * Shows a company's members who have not registered yet and lets the user invite them. The list
 * loads five at a time, with pull-to-refresh and load-more. The screen also holds a toggle for
 * automatic invitations and a button that asks the server to notify members. initData sets up
 * views and the adapter, reads the company settings and a member count from the starting Intent,
 * and then requests page 1. The list request, the notify request and the settings update are all
 * posts. Their results come back as ResponseEvents that onResponseEvent sorts by type code.
 * mPageNum and isRefresh are shared between the request code and the handler to decide whether a
 * page replaces or extends the rows, and to step the page back when a load-more fails.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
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
import com.belvanex.cloud.models.contacts.CompanySettingBeans;
import com.belvanex.cloud.models.contacts.UnRegisterBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.ActivateMemberAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.TimeUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivateMemberActivity extends BaseActivity {
    /**
     * Intent extra keys read in initTransData. TRANS_DATA carries a serializable
     * CompanySettingBean, and TRANS_DATA_Number carries the count shown in the description.
     */
    public  static String TRANS_DATA = "trans_data";
    public  static String TRANS_DATA_Number = "TRANS_DATA_Number";
    @BindView(R.id.recycle_activate_member)
    RecyclerView recycle_activate_member;

    @BindView(R.id.shSwipeRefreshLayout)
    SHSwipeRefreshLayout shSwipeRefreshLayout;

    @BindView(R.id.tv_active_member_desc)
    TextView tv_active_member_desc;

    @BindView(R.id.allow_active_invite_auto_ib)
    ImageButton allow_active_invite_auto_ib;

    @BindView(R.id.title_tv)
    TextView title_tv;

    private ActivateMemberAdapter adapter;

    /**
     * One-based page to request next. Refresh resets it to 1 and load-more raises it before
     * sending. An empty or failed load-more lowers it again. Example: after pages 1 and 2, a
     * pull-up asks for page 3; if page 3 is empty, mPageNum goes back to 2, so the next pull-up
     * asks for page 3 again.
     */
    private int mPageNum = 1;

    private int mPageSize = 5;

    /**
     * True while the list request in flight is the first load or a pull-down refresh, so the
     * response replaces the rows. False for load-more, so the rows are appended.
     */
    private boolean isRefresh = false;

    /**
     * Empty list given to the adapter at construction. Loaded rows reach the adapter through
     * notifyDataChanged with unRegisterBean instead.
     */
    private List<UnRegisterBean.UnRegisterListBean.ListBean> mUnregisList = new ArrayList<>();

    /**
     * Rows shown so far. A refresh points this field at the newly parsed list, and load-more
     * appends to whatever list it refers to.
     */
    private List<UnRegisterBean.UnRegisterListBean.ListBean> unRegisterBean = new ArrayList<>();
    /**
     * Null when the Intent had no settings extra. In that case the auto-invite toggle ignores
     * clicks.
     */
    private CompanySettingBeans.CompanySettingBean mCompanySettingsBean;
    /**
     * Created in initViews. Every branch of onResponseEvent starts or stops it, so initViews must
     * run before any request is sent.
     */
    public  LoadingView mLoadingView;
    @OnClick(R.id.iv_back)
    void back(){finish();
    }

    @OnClick({R.id.allow_active_invite_auto_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.allow_active_invite_auto_ib:
                // Without company settings, a click leaves the button unchanged and sends nothing.
                if(mCompanySettingsBean == null){
                    return;
                }
                // Flips the button and the setting together, with selected matching 1. Example: a
                // selected button becomes unselected and the value 0 is sent.
                if(allow_active_invite_auto_ib.isSelected()) {
                    allow_active_invite_auto_ib.setSelected(false);
                    mCompanySettingsBean.setAutoSendUnregister(0);
                }else {
                    allow_active_invite_auto_ib.setSelected(true);
                    mCompanySettingsBean.setAutoSendUnregister(1);
                }
                // The button changes before the server answers. The 446 branch of onResponseEvent
                // only shows messages and does not touch the button.
                saveInviteMemberStatues("autoSendUnregister",mCompanySettingsBean.getAutoSendUnregister());
                break;
        }
    }

    private void saveInviteMemberStatues(String key,int value) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // A missing user or company gives an empty string, and the update is still sent with it.
        String companyId = JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null ? JJApp.getInstance().getPersonaInfoBean().getCompany().getId() : "";
        String userInfoId = JJApp.getInstance().getPersonaInfoBean() != null ? JJApp.getInstance().getPersonaInfoBean().getId() : "";
        hashMap.put("companyId", companyId);
        hashMap.put("userInfoId", userInfoId);
        hashMap.put("type", key);
        hashMap.put("value", value);

        // 446: request code of the company setting update
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.updateCompanySetting + "/5", this, hashMap, 446);
    }

    @OnClick(R.id.notify_member)
    void notifyMember(){
        TimeUtils.timeStamp2Date();
        HashMap<String, Object> hashMap = new HashMap<>();
        // Without user info, no request is sent and no response event follows.
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        String companyId = "";
        String companyName = "";
        // With no company, an empty id and name are sent and the handler fields are still filled.
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            companyName = JJApp.getInstance().getPersonaInfoBean().getCompany().getName();
        }

        hashMap.put("companyId", companyId);
        hashMap.put("companyName", companyName);
        hashMap.put("handlerName", JJApp.getInstance().getPersonaInfoBean().getName());
        hashMap.put("handlerId", JJApp.getInstance().getPersonaInfoBean().getId());

        // 450: request code of the download notification
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.notifyMemberDownloadJIJI, this, hashMap, ConfigUrl.Type.notifyMemberDownloadJIJI);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_member;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views and adapter come first because initTransData sets the button and text, and the
        // response handler needs the loading view and adapter. isRefresh is set so the first page
        // replaces the empty list.
        initViews();
        intiDapter();
        initTransData();
        isRefresh = true;
        requestExternals();
    }

    private void initTransData() {
        Intent intent = getIntent();
        String number = "";
        if(intent !=null) {
            // The settings extra may be absent. The toggle then keeps its default state and the
            // description text is not set.
            mCompanySettingsBean = (CompanySettingBeans.CompanySettingBean) intent.getSerializableExtra(TRANS_DATA);
            // If this extra is missing, number becomes null and the string concatenation below
            // shows "null".
            number = intent.getStringExtra(TRANS_DATA_Number);
            if(mCompanySettingsBean != null) {
                // Any value other than 0 shows the toggle as selected.
                if (mCompanySettingsBean.getAutoSendUnregister() == 0) {
                    allow_active_invite_auto_ib.setSelected(false);
                } else {
                    allow_active_invite_auto_ib.setSelected(true);
                }
                tv_active_member_desc.setText("还有"+number+"人未使用济济云，请邀请他们");
            }
        }
    }

    private void initViews(){
        title_tv.setText("激活员工");
        title_tv.getPaint().setFakeBoldText(true);
        mLoadingView = new LoadingView(this);
    }

    /**
     * Wires the list and the swipe layout. Pull-down and pull-up set mPageNum and isRefresh before
     * calling requestExternals, which reads them at send time.
     */
    private void intiDapter(){
        adapter = new ActivateMemberAdapter(this,mUnregisList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
         recycle_activate_member.setLayoutManager(linearLayoutManager);
         recycle_activate_member.setAdapter(adapter);
        shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from page 1, discarding the current page count.
                mPageNum = 1;
                isRefresh = true;
                requestExternals();

            }
            @Override
            public void onLoading() {
                // The page is advanced before sending. The handler lowers it again if the page is
                // empty or the request fails.
                mPageNum++;
                isRefresh = false;
                requestExternals();
            }

            // Pull-distance callbacks need no handling here, so both are left empty.
            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }
        });
    }

    /**
     * Sends the current mPageNum and mPageSize, so callers must set the page before calling. With
     * no user info it returns before sending anything.
     */
    private void requestExternals(){
        TimeUtils.timeStamp2Date();
        HashMap<String, Object> hashMap = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        hashMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany() != null ? JJApp.getInstance().getPersonaInfoBean().getCompany().getId() : "");
        hashMap.put("pageNum", mPageNum);
        hashMap.put("pageSize", mPageSize);
        // 448: request code of the unregistered member list
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.activeMember, this, hashMap, ConfigUrl.Type.activeMember);
    }

    // status 1: request started, 2: response received, 3: request failed, 5: request finished
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event){
        if (event.type == ConfigUrl.Type.activeMember) {
            switch (event.status) {
                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;
                // Both swipe indicators are closed on any success, whichever gesture started the
                // request.
                case ConfigUrl.Status.onSuccess:
                    mLoadingView.stopAnimation();
                    closeRefresh();
                    if (event.success) {
                        if (event.body != null) {
                            UnRegisterBean unRegisterBean = JsonUtils.jsonToObjectForFastJson(event.body, UnRegisterBean.class);
                            if (isRefresh) {
                                // A null parse or a missing nested list leaves the shown rows
                                // unchanged.
                                if(unRegisterBean != null && unRegisterBean.getUnRegisterList()!= null && unRegisterBean.getUnRegisterList().getList() != null) {
                                    this.unRegisterBean = unRegisterBean.getUnRegisterList().getList();
                                    adapter.notifyDataChanged(this.unRegisterBean);
                                }
                            } else {
                                // 加载更多的处理
                                if(unRegisterBean != null && unRegisterBean.getUnRegisterList() !=null && unRegisterBean.getUnRegisterList().getList() != null) {
                                    // An empty load-more page shows "no more" and steps the page
                                    // back. The return skips the break, which is fine because
                                    // nothing follows in this case.
                                    if (unRegisterBean.getUnRegisterList().getList().size() == 0) {
                                        ToastUtils.showLong(getBaseContext(), "没有更多了...");
                                        mPageNum--;
                                        return;
                                    }
                                    // Appends to the list this.unRegisterBean currently refers to,
                                    // which after a refresh is the parsed list from that refresh.
                                    this.unRegisterBean.addAll(unRegisterBean.getUnRegisterList().getList());
                                    adapter.notifyDataChanged(this.unRegisterBean);
                                }
                            }
                        }
                    } else if (!isRefresh) {
                        mPageNum--;
                    }
                    break;
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                // A failed load-more also steps the page back, so the same page is asked for next
                // time.
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.server_error));
                    mLoadingView.stopAnimation();
                    closeRefresh();
                    if (!isRefresh) {
                        mPageNum--;
                    }
                    break;
                default:
                    break;
            }
        } else if (event.type == 449) {
            switch (event.status) {
                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    mLoadingView.stopAnimation();
                    closeRefresh();
                    if (event.success) {
                        if (event.body != null) {
                        }
                    }
                    break;
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.server_error));
                    mLoadingView.stopAnimation();
                    closeRefresh();
                    break;
                default:
                    break;
            }
        }else if (event.type == ConfigUrl.Type.notifyMemberDownloadJIJI) {
            switch (event.status) {
                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    mLoadingView.stopAnimation();
                    closeRefresh();
                    if (event.success) {
                        if (event.body != null) {
                            ToastUtils.showLong(getBaseContext(), event.msg);
                        }
                    } else {
                         ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.server_error));
                    mLoadingView.stopAnimation();
                    closeRefresh();
                    break;
                default:
                    break;
            }
        }else if (event.type == 446) {
            switch (event.status) {
                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:

                    if (event.success) {
                        if (event.body != null) {
                            ToastUtils.showLong(getBaseContext(), event.msg);
                        }
                    }
                    break;
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.server_error));
                    mLoadingView.stopAnimation();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Ends both the refresh and the load-more indicators, because the handlers do not track which
     * gesture started the request.
     */
    private void closeRefresh() {
        shSwipeRefreshLayout.finishRefresh();
        shSwipeRefreshLayout.finishLoadmore();
    }

    /**
     * Opts this activity in to event-bus delivery of the ResponseEvents handled by
     * onResponseEvent.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

}

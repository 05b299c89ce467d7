/*
 * Lists the current company's team-leave records page by page in a pull-to-refresh list and lets
 * the user change or delete each record. Requests are posted through OkGoManager and tagged with a
 * ConfigUrl.Type. Their results come back as ResponseEvents to onResponseEvent on the main thread,
 * which dispatches on type and then on start, success or error. mPageNum, isRefresh and
 * companyInviteLeaveList are set before a list request and read when its response arrives, so they
 * decide whether the page replaces the rows or is appended to them. A successful save triggers a
 * reload from page 1 in refresh mode.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.os.Bundle;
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
import com.belvanex.cloud.models.contacts.QuitTeanBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.QuitTeamAdapter;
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
import java.util.Map;

public class QuitTeamActivity extends BaseActivity {

    @BindView(R.id.mSwipeRefreshLayout)
    SHSwipeRefreshLayout shSwipeRefreshLayout;
    @BindView(R.id.recycle_recyclerView)
    RecyclerView myRecycleView;

    @BindView(R.id.tv_title)
    TextView title_tv;

    /**
     * Created in initViews. The start and stop helpers check it for null, so a response arriving
     * before creation does not crash.
     */
    public LoadingView mLoadingView;

    private QuitTeamAdapter adapter;

    /**
     * Sent as pageNo. The first load sends 0, which the server reads as page 1, pull to refresh
     * resets it to 1, and load more asks for the page after the last one loaded.
     */
    private int mPageNum = 0;

    /**
     * Sent unchanged with every list request.
     */
    private int mPageSize = 10;

    /**
     * Read only when a list response arrives: true replaces the rows, false appends to them.
     */
    private boolean isRefresh = false;

    /**
     * All rows loaded so far, across pages. It stays null until the first list response parses.
     */
    private List<QuitTeanBean.CompanyInviteLeaveListBean> companyInviteLeaveList;

    @OnClick(R.id.cancle_tv)
    void back() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
         // initAdapter must run before requestExternals, because the list response calls
         // adapter.setData.
         initViews();
         initAdapter();
         requestExternals();
    }

    private void initAdapter(){
        myRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts without data; rows arrive only through setData in the list response.
        adapter = new QuitTeamAdapter(this,null);
        myRecycleView.setAdapter(adapter);

        // Each row action is posted as a status code to saveDetails: "0" for save, "1" for unSave.
        // Delete first asks for confirmation and then posts "3".
        adapter.setiMemberDelete(new QuitTeamAdapter.IMemberDelete() {
            @Override
            public void save(QuitTeanBean.CompanyInviteLeaveListBean bean) {
                saveDetails(bean,"0");
            }

            @Override
            public void unSave(QuitTeanBean.CompanyInviteLeaveListBean bean) {
                saveDetails(bean,"1");

            }

            @Override
            public void delete(QuitTeanBean.CompanyInviteLeaveListBean bean) {
                showDelAlertDialog(bean);

            }
        });

        shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefreshPulStateChange(float v, int pullState) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {

            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for page 1 and marks the response as a replacement of the
                // current rows.
                mPageNum = 1;
                isRefresh = true;
                requestExternals();
            }

            @Override
            public void onLoading() {
                // Gives the next page after the highest one loaded. Both 0 and 1 become 2, and 2
                // becomes 3. The value is not rolled back if the request fails.
                mPageNum = Math.max(mPageNum, 1) + 1;
                isRefresh = false;
                requestExternals();
            }
        });

    }

    private void requestExternals(){
        // The timestamp is taken at send time and sent as currentTime.
        String timeStamp = TimeUtils.timeStamp2Date();
        Map<String, Object> map = new HashMap<>();
        // Without user info nothing is sent, so no response event follows and any pull indicator
        // is not closed here.
        if (JJApp.getInstance().getPersonaInfoBean() == null) return;
        String companyId = "";
        // A user with no company sends an empty companyId.
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        }
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId()); // 这里可能需要组织人员ID 目前这里传入登陆人userid
        map.put("companyId", companyId);
        map.put("pageNo", mPageNum);
        map.put("pageSize", mPageSize);
        map.put("currentTime", timeStamp);
        // The result comes back to onResponseEvent as a ResponseEvent of type getTeamQuitList.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getTeamQuitList, this, map, ConfigUrl.Type.getTeamQuitList);
    }

    private void showDelAlertDialog(QuitTeanBean.CompanyInviteLeaveListBean bean) {
        // Builds the confirmation dialog from a custom layout; its buttons are found in this
        // inflated view, not in the activity.
        View view = View.inflate(getBaseContext(), R.layout.widget_dialog_delete, null);

        AlertDialog.Builder builders = new AlertDialog.Builder(this);
        builders.setView(view);
        AlertDialog dialog = builders.create();
        dialog.show();
        TextView cancleTv = view.findViewById(R.id.del_cancel);
        TextView contentTv = view.findViewById(R.id.tv_content);
        TextView trueTv = view.findViewById(R.id.del_sure);
        contentTv.setText("你确定要删除此记录吗?");
        trueTv.setText("确定");
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirming posts status "3" and closes the dialog at once. The list reloads only when
        // that save succeeds.
        trueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDetails(bean,"3");
                dialog.dismiss();
            }
        });

    }

    /**
     * 删除退出成员记录
     */
    private void delQuitMemberList(String status) {
        if (JJApp.getInstance().getPersonaInfoBean() == null) return;
        String userId = JJApp.getInstance().getPersonaInfoBean().getId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userInfoId", userId); // 当前用户ID
        map.put("friendsUserInfoId", userId);
        map.put("requestStatus", "2");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteQuitMemberList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, ConfigUrl.Type.deleteQuitMemberList);
    }

    private void saveDetails(QuitTeanBean.CompanyInviteLeaveListBean bean,String statu){
        // A null row sends nothing.
        if(bean == null) return;
        Map<String,Object> map = new HashMap<>();
        map.put("id",bean.getId());
        map.put("companyId",bean.getCompanyId());
        map.put("status",statu);
        // Passes the session id as a ;JSESSIONID= path parameter on the URL, the servlet way of
        // carrying a session without a cookie.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.saveQuitTeamList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, ConfigUrl.Type.saveQuitTeamList);
    }

    private void initViews() {
        title_tv.setText("团队退出");
        // Fake bold makes the paint draw the title bold without a bold typeface.
        title_tv.getPaint().setFakeBoldText(true);
        mLoadingView = new LoadingView(this);
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Every ResponseEvent reaches this method, so each branch first checks the type. MainThread
     * mode lets the handlers touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == ConfigUrl.Type.saveQuitTeamList) {
            switch (event.status) {
                case ConfigUrl.Status.onStart: // 开始请求
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess: // 请求成功
                    loadingViewStopAnimation();
                    // After a successful save, the server message is shown and page 1 is reloaded
                    // in refresh mode, so the changed record shows its new state.
                    if (event.success && event.body != null) {

                        ToastUtils.showLong(getApplicationContext(), event.msg);
                        mPageNum = 1;
                        isRefresh = true;
                        requestExternals();
                    }

                    break;
                case ConfigUrl.Status.onError: // 请求错误
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getBaseContext(), getResources().getString( R.string.msg_network_error));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.deleteQuitMemberList) {
            switch (event.status) {
                case ConfigUrl.Status.onStart: // 开始请求
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess: // 请求成功
                    loadingViewStopAnimation();
                    if (event.success) {
                        String str = event.body;

                    }

                    break;
                case ConfigUrl.Status.onError: // 请求错误
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getBaseContext(), getResources().getString( R.string.msg_network_error));
                    break;
            }
        } else if(event.type == ConfigUrl.Type.getTeamQuitList){
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    // Pull indicators stop before parsing, so they close even when the body is
                    // empty or fails to parse.
                    closeRefresh();
                    loadingViewStopAnimation();
                    if (event.success && event.body!= null) {
                        QuitTeanBean baen = JsonUtils.jsonToObjectForFastJson(event.body, QuitTeanBean.class);
                        if(baen != null){
                            // A refresh replaces the adapter's data with this page, load more appends
                            // it. If parsing returns null, the current rows stay as they are.
                            if (isRefresh || companyInviteLeaveList == null) companyInviteLeaveList = new ArrayList<>();
                            // A refresh whose page has no list still passes a fresh empty list to
                            // the adapter. For example, pulling down when no records remain clears
                            // the rows.
                            if (baen.getCompanyInviteLeaveList() != null) companyInviteLeaveList.addAll(baen.getCompanyInviteLeaveList());
                            // The adapter gets the same list instance each time; it grows with
                            // every appended page.
                            adapter.setData(companyInviteLeaveList);
                        }

                    }
                    break;
                case ConfigUrl.Status.onError:
                    // On error the indicators and spinner stop. mPageNum keeps the value set
                    // before the request.
                    closeRefresh();
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getBaseContext(), getResources().getString( R.string.msg_network_error));
                    break;
            }
        }


    }


    @Override
    public void loadingViewStartAnimation() {
        // The isShowing check keeps a second onStart from overlapping requests from starting the
        // animation again.
        if (mLoadingView != null && !mLoadingView.isShowing())
            mLoadingView.startAnimation();
    }

    @Override
    public void loadingViewStopAnimation() {
        // Stops only when showing, so the success and error branches can both call this without
        // checking.
        if (mLoadingView != null && mLoadingView.isShowing())
            mLoadingView.stopAnimation();
    }

    private void closeRefresh() {
        // The response does not record whether pull-to-refresh or load more started it, so both
        // are ended.
        shSwipeRefreshLayout.finishRefresh();
        shSwipeRefreshLayout.finishLoadmore();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_quit_team;
    }
}

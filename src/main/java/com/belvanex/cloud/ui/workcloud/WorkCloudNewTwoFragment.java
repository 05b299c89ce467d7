/*
 * Drives a work screen that shows the current company's name, the approval, to-do and unread
 * counts, and a list of service module groups. It lets the user switch company and open web pages
 * for those counts. Each resume sends network requests through OkGoManager. The replies come back
 * as ResponseEvent objects on the EventBus, and onResponseEvent routes them by type and status to
 * update views and shared state. That shared state is companyId plus the user and company beans
 * held by JJApp. A company switch posts updateCompanyId, and its success re-reads the user from
 * JJApp and then refreshes company details, counts, permissions and modules.
 */
package com.belvanex.cloud.ui.workcloud;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.PublishBeanEvent;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.message.DianCountBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.workcloud.MsgNumberBean;
import com.belvanex.cloud.models.workcloud.MyCompanyListBean;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.ui.workcloud.adapter.CompanyNamesAdapter;
import com.belvanex.cloud.ui.workcloud.adapter.WorkCloudUiRecycleAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.StatusBarUtil;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorkCloudNewTwoFragment extends BaseFragment implements AMapLocationListener {

    private static final String TAG = "WorkCloudNewTwoFragment";

    @BindView(R.id.work_cloud_recyclerview)
    RecyclerView work_cloud_recyclerview;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    @BindView(R.id.tv_companyName)
    TextView tv_companyName;
    @BindView(R.id.iv_change_company)
    ImageView iv_change_company;
    @BindView(R.id.myExamineApproveNumTv)
    TextView myExamineApproveNumTv;
    @BindView(R.id.backlogNumTv)
    TextView backlogNumTv;
    @BindView(R.id.noReadNumTv)
    TextView noReadNumTv;
    @BindView(R.id.myAttendanceNumTv)
    TextView myAttendanceNumTv;
    /**
     * Created once in initData and reused across view re-creations. Its contents are replaced
     * wholesale by setWordModeUI on every module reply.
     */
    private WorkCloudUiRecycleAdapter workCloudUiRecycleAdapter;
    /**
     * Stays null until the first findMyCompany reply, so the switch popup does nothing before
     * then. Each later reply replaces it.
     */
    private List<MyCompanyListBean> myCompanyListBeanList;
    /**
     * Empty string when the user has no company. The three count shortcuts and the module and
     * count requests all read it, and a successful company switch overwrites it.
     */
    private String companyId;

    /**
     * Set when the user picks a company in the popup, and cleared after the getCompanyMessage
     * reply shows the success toast. This keeps that toast off for company-detail refreshes that
     * no switch caused.
     */
    private boolean isChangeCompany = false;

    /**
     * Built in initData. onResponseEvent calls it without a null check, so initData must run
     * before any module reply arrives.
     */
    private LoadingView mLoadingView;

    /**
     * Non-null only while a location session runs: getCurrentPosition creates it and
     * releaseLocationClient nulls it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * 定位地址信息
     */
    private String positionDetail;
    /**
     * Built as the address text, an underscore, the latitude, an underscore and the longitude. For
     * example, latitude 30.5 and longitude 114.3 give the address followed by "_30.5_114.3".
     */
    private String positionMessage;
    /**
     * Lets onLocationChanged handle only its first callback. No shown code sets it back to true,
     * so later sessions in the same fragment instance are ignored too.
     */
    private boolean isFirstEnter = true;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work_cloud_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        StatusBarUtil.setStatusBarColor(getActivity(), R.color.next_button);

        // Both the user bean and its company may be absent, for example for a user with no team.
        // In that case companyId becomes empty, and the shortcuts show the join-or-create-team
        // toast instead of opening pages.
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            tv_companyName.setText(JJApp.getInstance().getPersonaInfoBean().getCompany().getName());
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        } else {
            companyId = "";
        }

        if (mLoadingView == null) {
            mLoadingView = new LoadingView(getActivity());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());//LinearLayoutManager实现线性的效果
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置横向还是纵向
        work_cloud_recyclerview.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list scrolls with its parent rather than on its
        // own.
        work_cloud_recyclerview.setNestedScrollingEnabled(false);

        if (workCloudUiRecycleAdapter == null) {
            workCloudUiRecycleAdapter = new WorkCloudUiRecycleAdapter(getActivity());
        }
        work_cloud_recyclerview.setAdapter(workCloudUiRecycleAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // API 22 (LOLLIPOP_MR1) gets the white status bar colour; every other level gets the
        // next_button colour.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.bottom_color_white);
        } else {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.next_button);
        }

        // Location starts only when every requested permission is granted. A partial grant leaves
        // the client unstarted.
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.dialog_permission_location_message)))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            getCurrentPosition();
                        }
                    }
                });

        // These requests run on every resume, so the modules, the company list and the counts are
        // refetched each time the screen comes back into view.
        getModelServices();

        getAllCompanyByUserId();

        getMessagesAndReportNum();

        // Restores full window opacity in case a dimmed popup was left behind when the screen went
        // away.
        CheckBgAlphaIsChanges();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates while the screen is hidden. onResume starts a new client if
        // permission is still granted.
        releaseLocationClient();
    }

    private void releaseLocationClient() {
        // The null check makes this safe to call twice, because the client is nulled after it is
        // destroyed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Runs on the main thread because each branch touches views. Each branch first matches the
     * request type and then the lifecycle status: onStart, onSuccess, onError or onFinish.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {

        if (responseEvent.type == ConfigUrl.Type.userModelService) {//获得模块

            switch (responseEvent.status) {

                //请求成功
                case ConfigUrl.Status.onSuccess:
                    // The loading view is stopped on success, error and finish, so one reply may
                    // stop it more than once.
                    mLoadingView.stopAnimation();
                    WorkCloudModeBean modelBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, WorkCloudModeBean.class);
                    // Both the server's success flag and a parsed body are needed before the
                    // module list is shown. Otherwise the previous list stays.
                    if (responseEvent.success && modelBean != null) {
                        setWordModeUI(modelBean.getServiceModels());
                    }
                    break;

                //请求失败
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.net_work_error));
                    mLoadingView.stopAnimation();
                    break;

                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;

                //加载中
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
            }

        } else if (responseEvent.type == ConfigUrl.Type.messageCount) {//获取消息条数 和 上报条数

            switch (responseEvent.status) {

                //请求成功
                case ConfigUrl.Status.onSuccess:
                    MsgNumberBean msgNumberBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, MsgNumberBean.class);
                    if (msgNumberBean == null) {
                        return;
                    }
                    // Appending an empty string turns each numeric count into text for setText.
                    // The attendance count view is not updated here.
                    myExamineApproveNumTv.setText(msgNumberBean.getCulvatiteSize() + "");
                    backlogNumTv.setText(msgNumberBean.getHandleSize() + "");
                    noReadNumTv.setText(msgNumberBean.getWorkReportSize() + "");
                    break;

                //请求失败
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.net_work_error));
                    break;

            }

        } else if (responseEvent.type == ConfigUrl.Type.findMyCompany) {

            switch (responseEvent.status) {

                //请求成功
                case ConfigUrl.Status.onSuccess:
                    // Replaces the list that the switch popup reads. The popup opens only when
                    // this holds two or more companies.
                    myCompanyListBeanList = JsonUtils.jsonToListForFastJson(responseEvent.body, MyCompanyListBean.class);
                    break;

                //请求失败
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.net_work_error));
                    break;

            }

        } else if (responseEvent.type == ConfigUrl.Type.updateCompanyId) {

            switch (responseEvent.status) {

                //请求成功
                case ConfigUrl.Status.onSuccess:
                    //判断成功失败了
                    if (responseEvent.success) {
                        // The switch reply arrives after the dimmed popup was dismissed, so
                        // opacity is restored before the views refresh.
                        CheckBgAlphaIsChanges();
                        PersonaInfoBean personaInfoBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, PersonaInfoBean.class);
                        if (personaInfoBean != null) {
                            // If the body does not parse, the old user bean stays. The reads below
                            // then take the company from that old bean.
                            JJApp.getInstance().setPersonaInfoBean(personaInfoBean);
                        }
                        // Order matters: companyId is updated before the counts and modules are
                        // requested, because those requests read the field.
                        getCompanyMessage(JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
                        tv_companyName.setText(JJApp.getInstance().getPersonaInfoBean().getCompany().getName());
                        companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
                        getMessagesAndReportNum();
                        getUserPermisions(JJApp.getInstance().getPersonaInfoBean().getCompany().getId(), JJApp.getInstance().getPersonaInfoBean().getId());
                        getModelServices();

                    }
                    break;

                //请求失败
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.net_work_error));
                    break;

            }

        } else if (responseEvent.type == ConfigUrl.Type.getCompanyMessage) {

            switch (responseEvent.status) {
                //请求中
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;

                //请求成功
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (responseEvent.success) {
                        // Only a switch the user started shows the success toast. The flag is then
                        // cleared so later refreshes stay silent.
                        if (isChangeCompany == true) {
                            ToastUtils.showShort(getContext(), "切换公司成功");
                            isChangeCompany = false;
                        }
                        CompanyMessageBean companyMessageBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, CompanyMessageBean.class);
                        // Stores the parsed company details, possibly null, and posts a
                        // refreshList event so other EventBus subscribers reload their lists for
                        // the new company.
                        JJApp.getInstance().setCompanyMessageBean(companyMessageBean);
                        PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
                        publishBeanEvent.setType("refreshList");
                        EventBus.getDefault().post(publishBeanEvent);
                    }
                    break;
                //请求失败
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    break;
            }
        }
    }


    @OnClick(R.id.iv_change_company)
    void showPopUpWindow() {
        showPopupWindowFromView(tv_companyName);
    }

    @OnClick(R.id.myExamineApproveLl)//我的审批
    void gotoMyApproval() {
        // Each count shortcut requires a non-empty companyId. The TAG extra tells WebH5Activity
        // which page to open.
        if (!TextUtils.isEmpty(companyId)) {
            Intent intent = new Intent();
            intent.setClass(getContext(),WebH5Activity.class);
            intent.putExtra("TAG","wait_approval");
            startActivity(intent);
        } else {
            ToastUtils.showShort(getContext(), "请先加入或创建团队");
        }
    }

    @OnClick(R.id.backlogLl)
    void gotoDoSomeThing() { //待办事宜
        if (!TextUtils.isEmpty(companyId)) {
            Intent intent = new Intent();
            intent.setClass(getContext(),WebH5Activity.class);
            intent.putExtra("TAG","backlog");
            startActivity(intent);
        } else {
            ToastUtils.showShort(getContext(), "请先加入或创建团队");
        }
    }

    @OnClick(R.id.noReadLl)
    void gotoNoReadMessage() {
        if (!TextUtils.isEmpty(companyId)) {
            Intent intent = new Intent();
            intent.setClass(getContext(),WebH5Activity.class);
            intent.putExtra("TAG","no_read");
            startActivity(intent);
        } else {
            ToastUtils.showShort(getContext(), "请先加入或创建团队");
        }
    }

    @OnClick(R.id.myAttendanceLl)
    void gotoMyAttendance() {
    }

    @OnClick(R.id.iv_customerServer)
    void gotoCustomerServer() {
        startCustomerServer();
    }

    private void startCustomerServer() {

        // Skipped when no user is loaded. Otherwise WebH5Activity opens the service URL from the
        // user bean.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            Intent intent = new Intent(getContext(), WebH5Activity.class);
            intent.putExtra("url", JJApp.getInstance().getPersonaInfoBean().getContactCustomerServiceUrl());
            startActivity(intent);
        }
    }

    private void showPopupWindowFromView(View upView) {

        // A null or empty list opens nothing, and a single company opens nothing as well, because
        // there is no other company to switch to.
        if (myCompanyListBeanList == null || myCompanyListBeanList.size() == 0) return;

        if (myCompanyListBeanList.size() == 1) {

            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_companys, null);
        RecyclerView company_names_rv = view.findViewById(R.id.company_names_rv);
        company_names_rv.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter receives the current companyId along with the list.
        CompanyNamesAdapter mAdapter = new CompanyNamesAdapter(getContext(), myCompanyListBeanList, companyId);
        company_names_rv.setAdapter(mAdapter);
        // The last constructor argument makes the popup focusable, so it takes key and touch input
        // while shown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可触摸
        popupWindow.setTouchable(true);
        // Picking a company sets isChangeCompany before sending the switch request. The success
        // toast then appears once the follow-up company-detail reply arrives.
        mAdapter.setiCompanyNames(new CompanyNamesAdapter.ICompanyNames() {
            @Override
            public void showSelectedItem(MyCompanyListBean myCompanyListBean) {
                ToastUtils.showShort(getContext(), myCompanyListBean.getMyCompany().getName());
                isChangeCompany = true;
                changeCompany(myCompanyListBean);
                popupWindow.dismiss();
            }
        });
        //弹出时调暗背景
        resetbgAlpha(0.6f, popupWindow);

        //设置触摸监听，点击内容区域以外时关闭
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Coordinates are relative to the popup's content view, so any point below zero or
                // beyond its width or height lies outside it.
                final int x = (int) motionEvent.getX();
                final int y = (int) motionEvent.getY();

                if ((motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                    popupWindow.dismiss();
                } else if ((x < 0) || (x >= popupWindow.getContentView().getWidth())
                        || (y < 0)
                        || (y >= popupWindow.getContentView().getHeight())) {
                    popupWindow.dismiss();
                }

                // Returning false lets the popup's default touch handling run as well.
                return false;


            }
        });
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The background is set before the popup is shown. The popup then drops down under the
        // company name.
        popupWindow.showAsDropDown(upView);
        //当弹出的popWindow消失时，需要恢复背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The popup is already closed when this runs, so the call only restores full
                // opacity and clears the dim flag.
                resetbgAlpha(1f, popupWindow);
            }
        });

    }

    /**
     * @param alpha        :改变透明度的参数
     * @param popupWindows : 需要关闭的 PopupWindow
     */
    public void resetbgAlpha(float alpha, PopupWindow popupWindows) {
        // A popup that is still showing is dismissed first, and then the window alpha is applied.
        // An alpha of exactly 1 clears FLAG_DIM_BEHIND, and any other value adds it.
        if (popupWindows != null && popupWindows.isShowing()) {
            popupWindows.dismiss();// 关闭
        }
        // requireActivity throws if the fragment is detached, so that case fails here, before the
        // getActivity null check below is reached.
        WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
        lp.alpha = alpha;//透明度设置
        if (getActivity() != null) {
            if (alpha == 1) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            getActivity().getWindow().setAttributes(lp);
        }
    }

    /**
     * 进入本页面判断适配屏幕背景
     */
    private void CheckBgAlphaIsChanges() {

        // Does nothing when the alpha is already 1. Otherwise it resets the alpha and clears the
        // dim flag set by resetbgAlpha.
        WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
        //进入页面背景不是正常屏幕背景就修改背景
        if (lp.alpha != 1f) {
            lp.alpha = 1f;
            requireActivity().getWindow().setAttributes(lp);
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private void dealTheMessages(DianCountBean dianCountBean) {

        // A null bean is ignored. The host activity is only notified when at least one of the two
        // counts is above zero.
        if (dianCountBean == null) return;
        MainActivity activity = (MainActivity) getActivity();
        if (dianCountBean.getCount() > 0 || dianCountBean.getDianCount() > 0) {
            if (activity != null) {
                activity.checkNewDianMsg(dianCountBean);
            }
        }


    }

    /**
     * 获取用户当前所在位置
     */
    private void getCurrentPosition() {
        // The privacy consent calls come before the client is built. The previous client is then
        // released so only one session runs.
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        releaseLocationClient();
        try {
            // The constructor is declared to throw. On failure mLocationClient stays null and the
            // start below is skipped.
            mLocationClient = new AMapLocationClient(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //获取地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

        //设置定位参数
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(this);
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }

    }

    private void changeCompany(MyCompanyListBean myCompanyListBean) {
        // A missing office or position, or one with an empty id, is sent as an empty string rather
        // than omitted.
        String officeId = "";
        String positionId = "";
        if (myCompanyListBean.getMyOffice() == null || TextUtils.isEmpty(myCompanyListBean.getMyOffice().getId())) {
            officeId = "";
        } else {
            officeId = myCompanyListBean.getMyOffice().getId();
        }
        if (myCompanyListBean.getMyPosition() == null || TextUtils.isEmpty(myCompanyListBean.getMyPosition().getId())) {
            positionId = "";
        } else {
            positionId = myCompanyListBean.getMyPosition().getId();
        }

        // No request is sent when no company details are cached yet. The user sees a toast
        // instead.
        if (JJApp.getInstance().getCompanyMessageBean() == null) {
            ToastUtils.showShort(getContext(), "暂无公司信息");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("toCompanyId", myCompanyListBean.getMyCompany().getId());
        params.put("toOfficeId", officeId);
        params.put("toPositionId", positionId);
        // Each request adds the session id to the URL as a ";JSESSIONID=" path parameter. The type
        // argument is how the matching reply is picked out in onResponseEvent.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.updateCompanyId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.updateCompanyId);

    }

    private void getMessagesAndReportNum() {

        String userId = "";
        // With no user loaded, the request still goes out with an empty userInfoId. A loaded user
        // with an empty id sends nothing.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userInfoId", userId);
        params.put("companyId", companyId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.messageCount + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.messageCount);
    }

    public void getModelServices() {

        // Unlike the count request, no request is sent at all when no user is loaded.
        if (JJApp.getInstance().getPersonaInfoBean() == null) return;
        String userId = JJApp.getInstance().getPersonaInfoBean().getId();

        Map<String, Object> params = new HashMap<>();
        params.put("userInfoId", userId);
        params.put("companyId", companyId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.userModelService + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.userModelService);

    }

    private void getAllCompanyByUserId() {

        // With no user loaded, the request is sent with an empty userInfoId.
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userInfoId", userId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findMyCompany + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.findMyCompany);
    }

    /**
     * The parameter shadows the companyId field, so the id passed in is sent rather than the
     * field.
     */
    private void getCompanyMessage(String companyId) {

        String userId = "";

        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("userId", userId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.getCompanyMessage);
    }

    private void getUserPermisions(String companyId, String personId) {

        // Skipped for an empty company id. This request uses doPostV3 with the application
        // context, and this fragment's handler does not match its reply type.
        if (TextUtils.isEmpty(companyId)) return;

        Map<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("userId", personId);
        OkGoManager.INSTANCE.doPostV3(HttpRequestUrl.getUserPermisitions + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), requireContext().getApplicationContext(), params, ConfigUrl.Type.userPermisitons);
    }

    private void setWordModeUI(List<WorkCloudModeBean.ServiceModelsBean> models) {

        // Visibility is decided on the unfiltered list. The empty-state image shows only when the
        // server sent no groups, and the filtering happens afterwards.
        if (models == null || models.size() == 0) {
            iv_noData.setVisibility(View.VISIBLE);
        } else {
            iv_noData.setVisibility(View.GONE);
            work_cloud_recyclerview.setVisibility(View.VISIBLE);
        }


        if (workCloudUiRecycleAdapter != null) {
            if (models != null) {
                filterDatas(models);
            }
            // A null list is replaced by an empty one, so the adapter always receives a non-null
            // list.
            workCloudUiRecycleAdapter.setDatas(models != null ? models : new ArrayList<>());
        }
    }

    private void filterDatas(List<WorkCloudModeBean.ServiceModelsBean> models) {

        // Removes groups in place through the iterator, which avoids
        // ConcurrentModificationException. A group with a null or empty inner module list is
        // dropped.
        Iterator<WorkCloudModeBean.ServiceModelsBean> it = models.iterator();

        while (it.hasNext()) {
            WorkCloudModeBean.ServiceModelsBean model = it.next();
            if (model.getServiceModel() == null || model.getServiceModel().size() == 0) {
                it.remove();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only the first callback of this fragment's lifetime gets past this check, whatever its
        // error code.
        if (isFirstEnter) {
            isFirstEnter = false;
        } else {
            return;
        }

        //解析定位结果
        if (null != aMapLocation) {
            // Only a successful fix updates the position fields. A failed first fix leaves them
            // unset, and later callbacks are ignored.
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);

                // City, district, street and street number are joined with no separator to form
                // positionDetail.
                positionDetail = aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum();
                LogUtils.printE(TAG, "onLocationChanged", "positionDetail: " + positionDetail);
                positionMessage = positionDetail + "_" + aMapLocation.getLatitude() + "_" + aMapLocation.getLongitude();
            }
        }
    }
}

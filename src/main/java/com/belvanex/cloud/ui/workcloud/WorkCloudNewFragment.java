package com.belvanex.cloud.ui.workcloud;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.PublishBeanEvent;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.message.SystemNotificationBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.workcloud.MsgNumberBean;
import com.belvanex.cloud.models.workcloud.MyCompanyListBean;
import com.belvanex.cloud.models.workcloud.TrainningPlatformBean;
import com.belvanex.cloud.models.workcloud.WatermarkBean;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.store.Configs;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.dahua.activity.DeviceListActivity;
import com.belvanex.cloud.ui.fence.MyFenceAreaActivity;
import com.belvanex.cloud.ui.message.watermark.WaterMarkDrawable;
import com.belvanex.cloud.ui.studybar.activity.CourseListActivity;
import com.belvanex.cloud.ui.studybar.activity.LiveListActivity;
import com.belvanex.cloud.ui.studybar.activity.StudyPlanListActivity;
import com.belvanex.cloud.ui.studybar.activity.TrainingPlanListActivity;
import com.belvanex.cloud.ui.ubtech.activity.OrganizationTreeActivity;
import com.belvanex.cloud.ui.workcloud.activity.CommonAppNewActivity;
import com.belvanex.cloud.ui.workcloud.activity.TrainningPlatformApkDownloadActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.ui.workcloud.adapter.CompanyNamesAdapter;
import com.belvanex.cloud.ui.workcloud.adapter.WorkCloudUiRecycleAdapter;
import com.belvanex.cloud.ui.workcloud.event.WorkCloudItemClickEvent;
import com.belvanex.cloud.utils.BitmapUtils;
import com.belvanex.cloud.utils.CheckApkExist;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.QxueyouConfig;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.StatusBarUtil;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.view.NoticeView;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class WorkCloudNewFragment extends BaseFragment {

    private static final String TAG = "WorkCloudNewFragment";
    /**
     * Created lazily in initData. Started and stopped directly only by the userModelService
     * branch; the other branches use the base loadingView helpers.
     */
    private LoadingView mLoadingView;
    @BindView(R.id.num_pending_approval)
    TextView myExamineApproveNumTv;
    @BindView(R.id.num_backlog)
    TextView backlogNumTv;
    @BindView(R.id.num_un_read)
    TextView noReadNumTv;
    @BindView(R.id.textview_company_name)
    TextView tv_companyName;

    /**
     * Filled by the findMyCompany response and read by the company popup; it stays null until that
     * response arrives, so a tap before then does nothing.
     */
    private List<MyCompanyListBean> myCompanyListBeanList;
    /**
     * An empty value means the user has no company. Every badge tap, module tap and most requests
     * check it and show the join-or-create-team toast instead. It is set in initData from the
     * cached profile and replaced after a successful company switch.
     */
    private String companyId;
    @BindView(R.id.work_cloud_recyclerview)
    RecyclerView work_cloud_recyclerview;

    private WorkCloudUiRecycleAdapter workCloudUiRecycleAdapter;
    @BindView(R.id.iv_company_row)
    ImageView iv_company_row;
    @BindView(R.id.rel_work_cloud)
    RelativeLayout rel_work_cloud;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    @BindView(R.id.watermark_layout)
    RelativeLayout watermark_layout;
    @BindView(R.id.work_cloud_notice_layout)
    LinearLayout work_cloud_notice_layout;

    @BindView(R.id.view_noticeview)
    NoticeView noticeView;
    /**
     * Set when a company is picked in the popup and cleared when the following getCompanyMessage
     * request succeeds.
     */
    private boolean isChangeCompany = false;

    /**
     * A per-instance offset drawn in initData, in the range 0 to 9999. It is added to the request
     * type for notices, the training platform, openId and watermark requests, and the same sum is
     * compared in onResponseEvent. For example, with 4321 the watermark reply is only handled
     * where 4321 plus getWatermarkByCompanyId matches, so another subscriber with a different
     * offset ignores it.
     */
    private int RANDOM_FLAG;

    @OnClick(R.id.textview_company_name)
    void showPopUpWindow() {
        // The popup is anchored under the whole header layout, not under the tapped text, and
        // opens only when more than one company is known.
        showPopupWindowFromView(rel_work_cloud);
    }

    /**
     * 待审批
     */
    @OnClick(R.id.num_pending_approval_layout)
    void myApproval() {
        // Only the TAG extra tells WebH5Activity which page to show; no company or user id is
        // passed from here.
        if (!TextUtils.isEmpty(companyId)) {
            Intent intent = new Intent();
            intent.setClass(getContext(), WebH5Activity.class);
            intent.putExtra("TAG", "wait_approval");
            startActivity(intent);
        } else {
            ToastUtils.showShort(getContext(), "请先加入或创建团队");
        }
    }

    /**
     * 待办
     */
    @OnClick(R.id.num_backlog_layout)
    void doSomeThing() {
        // Same guard and target as the approval badge, differing only in the TAG value.
        if (!TextUtils.isEmpty(companyId)) {
            Intent intent = new Intent();
            intent.setClass(getContext(), WebH5Activity.class);
            intent.putExtra("TAG", "backlog");
            startActivity(intent);
        } else {
            ToastUtils.showShort(getContext(), "请先加入或创建团队");
        }
    }

    /**
     * 未读消息
     */
    @OnClick(R.id.num_un_read_layout)
    void noReadMessage() {
        // Same as the other two badges, except that the no-team message uses the context-free
        // ToastUtils.show.
        if (!TextUtils.isEmpty(companyId)) {
            Intent intent = new Intent();
            intent.setClass(getContext(), WebH5Activity.class);
            intent.putExtra("TAG", "no_read");
            startActivity(intent);
        } else {
            ToastUtils.show("请先加入或创建团队");
        }
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.customer_connect_view)
    void customerServer() {
        this.startCustomerServer();
    }

    /**
     * Opens the customer-service web page whose URL comes from the cached profile. When no profile
     * is cached the tap does nothing, with no toast.
     */
    private void startCustomerServer() {
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            Intent intent = new Intent(getContext(), WebH5Activity.class);
            intent.putExtra("url", JJApp.getInstance().getPersonaInfoBean().getContactCustomerServiceUrl());
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work_cloud_fragment_new;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.LightBlue);

        // Drawn before any request is made, because onResume and the response branches both depend
        // on the same offset.
        RANDOM_FLAG = new Random().nextInt(10000);
        // The company name and id come from the cached profile, so the header is filled before any
        // network reply.
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            tv_companyName.setText(JJApp.getInstance().getPersonaInfoBean().getCompany().getName());
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        } else {

            // Without a cached company the id becomes empty rather than null; TextUtils.isEmpty
            // treats both the same in the guards.
            companyId = "";
        }
        // The null check keeps a single loading view if initData runs again on the same fragment
        // instance.
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(getActivity());
        }
        // Shows the module list cached from the last successful load, so the screen is not blank
        // while getModelServices is pending.
        initAdapter();
        Log.d(TAG, "initData >>");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only API level 22 exactly gets a transparent status bar; every other level gets
        // LightBlue again, because other screens may have changed it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.transparent);
        } else {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.LightBlue);
        }
        // Runs six refreshes on every resume. Five of them are asynchronous posts whose results
        // arrive later in onResponseEvent, so their order here does not fix the order of the
        // replies.
        getWatermarkSettings();
        getModelServices();
        getAllCompanyByUserId();
        getMessagesAndReportNum();
        // Restores full window opacity in case the company popup left the window dimmed when the
        // user navigated away.
        checkBgAlphaIsChanges();
        getNotices();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initWatermark() {
        // Reads the important-watermark flag and type that the watermark response stores. Before
        // the first reply they default to off and type 1.
        boolean lb = SPUtils.getInstance().getBoolean("key_important_watermark_lb", false);
        int watermark_type = SPUtils.getInstance().getInt("key_important_watermark_type", 1);
        // When enabled, the drawable is built from the stored type with the work text colour, 14sp
        // text converted to pixels, and a GhostWhite background, and set on the overlay layout.
        if (lb) {
            WaterMarkDrawable waterDrawable = BitmapUtils.generateWaterMarkDrawable(watermark_type, getResources().getColor(R.color.watermark_text_work), ScreenUtils.sp2px(getContext(), 14), getResources().getColor(R.color.GhostWhite));
            watermark_layout.setBackground(waterDrawable);
            watermark_layout.setVisibility(View.VISIBLE);
        } else {
            watermark_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化 adapter
     */
    private void initAdapter() {
        // A vertical list with nested scrolling turned off, so the list scrolls with its parent
        // instead of on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        work_cloud_recyclerview.setLayoutManager(linearLayoutManager);
        work_cloud_recyclerview.setNestedScrollingEnabled(false);
        // The adapter is created once and reused, so a second call only rebinds it and reloads
        // data.
        if (workCloudUiRecycleAdapter == null) {
            workCloudUiRecycleAdapter = new WorkCloudUiRecycleAdapter(getActivity());
        }
        work_cloud_recyclerview.setAdapter(workCloudUiRecycleAdapter);

        // The cache holds the JSON that the userModelService success branch wrote back with the
        // same Gson instance.
        String workCloudBeanJson = Configs.keyValues.workCloudBeanJson().get();
        WorkCloudModeBean workCloudModeBean = GsonFactory.getSingletonGson().fromJson(workCloudBeanJson, WorkCloudModeBean.class);
        // When the cache is empty or unreadable the bean is null, and nothing is shown until the
        // server reply arrives.
        if (workCloudModeBean != null) {
            setWordModeUI(workCloudModeBean.getServiceModels());
            Log.d(TAG, "initAdapter >> " + (workCloudModeBean.getServiceModels() != null ? workCloudModeBean.getServiceModels().size() : 0));
        }
    }

    // status: 1 开始加载, 2 请求成功, 3 请求失败, 5 结束加载
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // The first four request types use bare type numbers, while the notice, training, openId
        // and watermark types are compared with RANDOM_FLAG added, to match how each request was
        // tagged.
        if (event.type == ConfigUrl.Type.userModelService) {
            switch (event.status) {
                case ConfigUrl.Status.onFinish: {
                    mLoadingView.stopAnimation();
                    break;
                }
                case ConfigUrl.Status.onStart: {
                    mLoadingView.startAnimation();
                    break;
                }
                case ConfigUrl.Status.onSuccess: {
                    mLoadingView.stopAnimation();
                    // onSuccess with success false falls through silently here, unlike the later
                    // branches that toast event.msg.
                    if (event.success) {
                        if (event.body != null) {
                            WorkCloudModeBean workCloudModeBean = JsonUtils.jsonToObjectForFastJson(event.body, WorkCloudModeBean.class);
                            if (workCloudModeBean != null) {
                                setWordModeUI(workCloudModeBean.getServiceModels());
                                // setWordModeUI runs first and filterDatas removes groups in
                                // place, so the JSON cached here is written after that filtering;
                                // the next initAdapter reads it back.
                                String new_chat_bean_json = GsonFactory.getSingletonGson().toJson(workCloudModeBean);
                                Configs.keyValues.workCloudBeanJson().set(new_chat_bean_json);
                            }
                        }
                    }
                    break;
                }

                case ConfigUrl.Status.onError: {
                    Log.e(TAG, "onResponseEvent >> ConfigUrl.Type.userModelService");
                    ToastUtils.show(getResources().getString(R.string.server_is_api));
                    mLoadingView.stopAnimation();
                    break;
                }
            }
        } else if (event.type == ConfigUrl.Type.messageCount) {
            // Only success and error are handled; start and finish events for the counts are
            // ignored, so no loading spinner shows for them.
            switch (event.status) {
                case ConfigUrl.Status.onSuccess: {
                    if (event.body != null) {
                        MsgNumberBean msgNumberBean = JsonUtils.jsonToObjectForFastJson(event.body, MsgNumberBean.class);
                        if (msgNumberBean != null) {
                            // Maps culvatiteSize to the pending-approval badge, handleSize to the
                            // backlog badge and workReportSize to the unread badge, and
                            // concatenates with an empty string to turn each number into text.
                            myExamineApproveNumTv.setText(msgNumberBean.getCulvatiteSize() + "");
                            backlogNumTv.setText(msgNumberBean.getHandleSize() + "");
                            noReadNumTv.setText(msgNumberBean.getWorkReportSize() + "");
                        }
                    }
                    break;
                }

                case ConfigUrl.Status.onError: {
                    ToastUtils.show(getResources().getString(R.string.server_is_api));
                    break;
                }
            }
        } else if (event.type == ConfigUrl.Type.findMyCompany) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess: {
                    if (event.body != null) {
                        // Replaces the whole list on each reply. A size of 0 or 1 hides the
                        // drop-down arrow, which matches showPopupWindowFromView refusing to open
                        // for fewer than two companies.
                        myCompanyListBeanList = JsonUtils.jsonToListForFastJson(event.body, MyCompanyListBean.class);
                        if (myCompanyListBeanList.size() <= 1) {
                            iv_company_row.setVisibility(View.GONE);
                        } else {
                            iv_company_row.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                }

                case ConfigUrl.Status.onError: {
                    Log.e(TAG, "onResponseEvent >> ConfigUrl.Type.findMyCompany");
                    ToastUtils.show(getResources().getString(R.string.server_is_api));
                    break;
                }
            }
        } else if (event.type == ConfigUrl.Type.updateCompanyId) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess: {
                    // A successful switch starts a chain: store the new profile, fetch company
                    // info (which later refetches the watermark), update the header and companyId,
                    // then reload counts, permissions and modules.
                    if (event.success) {
                        // Clears any dimming the popup may have left before the UI is refreshed
                        // for the new company.
                        checkBgAlphaIsChanges();
                        if (event.body != null) {
                            PersonaInfoBean personaInfoBean = JsonUtils.jsonToObjectForFastJson(event.body, PersonaInfoBean.class);
                            if (personaInfoBean != null) {
                                // When the body is missing or unparsable, the previous profile is
                                // kept, and the calls below read whatever profile is cached.
                                JJApp.getInstance().setPersonaInfoBean(personaInfoBean);
                            }
                        }
                        getCompanyMessage(JJApp.getInstance().getPersonaInfoBean().getCompany().getId()); //切换公司成功之后，重新获取水印信息
                        tv_companyName.setText(JJApp.getInstance().getPersonaInfoBean().getCompany().getName());
                        // companyId must be updated before getMessagesAndReportNum and
                        // getModelServices, because both read this field. Moving it below them
                        // would send the old company's id.
                        companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
                        getMessagesAndReportNum();
                        getUserPermisions(JJApp.getInstance().getPersonaInfoBean().getCompany().getId(), JJApp.getInstance().getPersonaInfoBean().getId());
                        getModelServices();
                        break;
                    }

                    break;
                }

                case ConfigUrl.Status.onError: {
                    Log.e(TAG, "onResponseEvent >> ConfigUrl.Type.updateCompanyId");
                    ToastUtils.show(getResources().getString(R.string.server_is_api));
                    break;
                }
            }
        } else if (event.type == ConfigUrl.Type.getCompanyMessage) {
            switch (event.status) {
                case ConfigUrl.Status.onStart: {
                    loadingViewStartAnimation();
                    break;
                }
                case ConfigUrl.Status.onSuccess: {
                    loadingViewStopAnimation();
                    if (event.success) {
                        // Company-info replies also arrive after an ordinary resume, so the flag
                        // is only reset here, never required.
                        if (isChangeCompany) {
                            isChangeCompany = false;
                        }
                        if (event.body != null) {
                            CompanyMessageBean companyMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, CompanyMessageBean.class);
                            // The parsed bean is stored even when it is null. Other screens
                            // listening for the refreshList PublishBeanEvent then reload from this
                            // shared data.
                            JJApp.getInstance().setCompanyMessageBean(companyMessageBean);
                            PublishBeanEvent publishBeanEvent = new PublishBeanEvent();
                            publishBeanEvent.setType("refreshList");
                            EventBus.getDefault().post(publishBeanEvent);
                            // The watermark settings depend on the company just loaded, so they
                            // are requested again only after the company info is stored.
                            getWatermarkSettings();
                        }
                    }
                    break;
                }

                case ConfigUrl.Status.onError: {
                    loadingViewStopAnimation();
                    Log.e(TAG, "onResponseEvent >> ConfigUrl.Type.getCompanyMessage");
                    break;
                }
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getMyTodoMsgListByOwnType) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess: {
                    if (event.success) {
                        if (event.body != null) {
                            // Notices are parsed with Gson, while most other replies here use the
                            // FastJson helper; setNotices copes with a null result by hiding the
                            // strip.
                            SystemNotificationBean systemNotificationBean = JsonUtils.jsonToObjectForGson(event.body, SystemNotificationBean.class);
                            setNotices(systemNotificationBean);
                        }
                    } else {
                        ToastUtils.show(event.msg);
                    }
                    break;
                }

                case ConfigUrl.Status.onError: {
                    Log.e(TAG, "onResponseEvent >> ConfigUrl.Type.getMyTodoMsgListByOwnType");
                    ToastUtils.show(getResources().getString(R.string.server_is_api));
                    break;
                }
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getTrainningPlatform) {
            switch (event.status) {
                case ConfigUrl.Status.onFinish: {
                    loadingViewStopAnimation();
                    break;
                }
                case ConfigUrl.Status.onStart: {
                    loadingViewStartAnimation();
                    break;
                }
                case ConfigUrl.Status.onSuccess: {
                    loadingViewStopAnimation();
                    if (event.success) {
                        if (event.body != null) {

                            TrainningPlatformBean trainningPlatformBean = JsonUtils.jsonToObjectForFastJson(event.body, TrainningPlatformBean.class);
                            if (trainningPlatformBean != null) {
                                // thirdType 2 opens the learning app through getOpenId if its
                                // package is installed, or otherwise opens the download screen
                                // with the platform bean. thirdType 3 only opens the download
                                // screen when its package is missing and does nothing when it is
                                // present. Any other value does nothing.
                                if (trainningPlatformBean.getThirdType() == 2) {
                                    boolean findApk = CheckApkExist.checkApkExist(getContext(), "com.qxueyou.learning");
                                    if (findApk) {
                                        getOpenId();
                                    } else {
                                        Intent intent = new Intent(getContext(), TrainningPlatformApkDownloadActivity.class);
                                        intent.putExtra("appType", trainningPlatformBean);
                                        requireContext().startActivity(intent);
                                    }
                                } else if (trainningPlatformBean.getThirdType() == 3) {
                                    boolean findApk = CheckApkExist.checkApkExist(getContext(), "com.pingan.xueyuan");
                                    if (!findApk) {
                                        Intent intent = new Intent(getContext(), TrainningPlatformApkDownloadActivity.class);
                                        intent.putExtra("appType", trainningPlatformBean);
                                        requireContext().startActivity(intent);
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtils.show(event.msg);
                    }

                    break;
                }

                case ConfigUrl.Status.onError: {
                    loadingViewStopAnimation();
                    Log.e(TAG, "onResponseEvent >> ConfigUrl.Type.getTrainningPlatform");
                    ToastUtils.show(getResources().getString(R.string.server_is_api));
                    break;
                }
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getOpenId) {
            switch (event.status) {
                case ConfigUrl.Status.onFinish: {
                    loadingViewStopAnimation();
                    break;
                }
                case ConfigUrl.Status.onStart: {
                    loadingViewStartAnimation();
                    break;
                }
                case ConfigUrl.Status.onSuccess: {
                    loadingViewStopAnimation();
                    if (event.success) {
                        if (event.body != null) {
                            //success
                            String openId = event.body;
                            // The whole reply body is taken as the openId and appended to
                            // DEEP_LINK_URI to form the data URI. For example, a body of abc gives
                            // DEEP_LINK_URI followed by abc.
                            String url = QxueyouConfig.DEEP_LINK_URI.concat(openId);
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent();
                            // An explicit component targets the other app's splash activity
                            // directly, and FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                            ComponentName comp = new ComponentName("com.qxueyou.learning", "com.qxueyou.learning.main.activity.SplashActivity");
                            intent.setComponent(comp);
                            intent.setData(uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.show(event.msg);
                    }

                    break;
                }

                case ConfigUrl.Status.onError: {
                    loadingViewStopAnimation();
                    Log.e(TAG, "onResponseEvent >> ConfigUrl.Type.getOpenId");
                    ToastUtils.show(getResources().getString(R.string.server_is_api));
                    break;
                }
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getWatermarkByCompanyId) {
            switch (event.status) {
                case ConfigUrl.Status.onFinish: {
                    loadingViewStopAnimation();
                    break;
                }
                case ConfigUrl.Status.onStart: {
                    loadingViewStartAnimation();
                    break;
                }
                case ConfigUrl.Status.onSuccess: {
                    // There is no stopAnimation call in onSuccess here; the spinner is stopped by
                    // the onFinish case.
                    if (event.success) {
                        if (event.body != null) {
                            WatermarkBean watermarkBean = JsonUtils.jsonToObjectForGson(event.body, WatermarkBean.class);
                            if (watermarkBean != null) {
                                // A server status of exactly 1 means on; any other value is stored
                                // as off. Three flag and type pairs are saved, for contacts, chat
                                // and important content. This fragment reads only the important
                                // pair, in initWatermark.
                                SPUtils.getInstance().putBoolean("key_contact_watermark_lb", watermarkBean.getAddressBookWatermarkStatus() == 1);
                                SPUtils.getInstance().putInt("key_contact_watermark_type", watermarkBean.getAddressBookWatermark());

                                SPUtils.getInstance().putBoolean("key_chat_watermark_lb", watermarkBean.getChatWatermarkStatus() == 1);
                                SPUtils.getInstance().putInt("key_chat_watermark_type", watermarkBean.getChatWatermark());

                                SPUtils.getInstance().putBoolean("key_important_watermark_lb", watermarkBean.getImportantWatermarkStatus() == 1);
                                SPUtils.getInstance().putInt("key_important_watermark_type", watermarkBean.getImportantWatermark());
                                initWatermark();
                            }
                        }
                    } else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                }

                case ConfigUrl.Status.onError: {
                    Log.e(TAG, "onResponseEvent >> ConfigUrl.Type.getWatermarkByCompanyId");
                    ToastUtils.show(getResources().getString(R.string.server_is_api));
                    break;
                }
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWorkCloudItemClickEvent(WorkCloudItemClickEvent event) {
        // Each WorkCloudItemClickEvent posted on the bus reaches this method; a null event or bean
        // is ignored.
        if (event == null) {
            return;
        }
        if (event.getBean() == null) {
            return;
        }

        // Both fields are trimmed before use, so an id made only of spaces counts as empty. A null
        // id or name would throw here.
        String function_id = event.getBean().getFunctionId().trim();
        String function_name = event.getBean().getName().trim();
        if (TextUtils.isEmpty(function_id)) {
            ToastUtils.show("未获取到模块数据");
            return;
        } else if (TextUtils.isEmpty(companyId) && !function_id.startsWith("99999")) {
            ToastUtils.show("请先加入或创建团队");
            return;
        }


        // The exact id matches are tested first, then the 99999 prefix, then the module name, and
        // anything left opens as a web module. The id 999 does not hit the prefix rule, because
        // 999 has only three digits.
        if ("999".equals(function_id)) { //点击通用APP
            Intent intent = new Intent();
            intent.setClass(getContext(), CommonAppNewActivity.class);
            requireContext().startActivity(intent);

        } else if ("20200422".equals(function_id)) { //点击直播
            Intent intent = new Intent();
            intent.setClass(getContext(), LiveListActivity.class);
            requireContext().startActivity(intent);
        } else if ("20200518".equals(function_id)) { //点击课程
            Intent intent = new Intent();
            intent.setClass(getContext(), CourseListActivity.class);
            requireContext().startActivity(intent);
        } else if ("20200601".equals(function_id)) { //点击学习计划
            Intent intent = new Intent();
            intent.setClass(getContext(), StudyPlanListActivity.class);
            requireContext().startActivity(intent);
        } else if ("20200623".equals(function_id)) { //点击培训计划
            Intent intent = new Intent();
            intent.setClass(getContext(), TrainingPlanListActivity.class);
            requireContext().startActivity(intent);
        } else if ("20200925".equals(function_id)) { //线上学习、在线培训Function_id
            // Does not navigate directly. The reply in the getTrainningPlatform branch decides
            // between the external app and its download screen.
            getTrainningPlatform(companyId);
        } else if ("2020050902".equals(function_id)) { //组织架构Function_id
            // Any exception from starting this activity is swallowed, so a failure leaves the tap
            // with no visible effect.
            try {
                requireContext().startActivity(new Intent(getContext(), OrganizationTreeActivity.class));
            } catch (Exception ignored) {
            }
        } else if ("2019092606".equals(function_id)) { //设备管理Function_id
            try {
                requireContext().startActivity(new Intent(getContext(), DeviceListActivity.class));
            } catch (Exception ignored) {
            }
        } else if (function_id.startsWith("99999")) {
            boolean findApk = CheckApkExist.checkApkExist(getContext(), "com.tencent.mm");
            if (!findApk) {
                ToastUtils.show("本机没有安装微信，无法打开微信小程序");
                return;
            }

            String startUrl = event.getBean().getUrl();
            if (!TextUtils.isEmpty(startUrl)) {
                String[] split = startUrl.split("&");
                if (split.length > 2) {
                    String wxId = split[0];
                    String appid = "";
                    String iniData = "";
                    if (!TextUtils.isEmpty(split[1])) {
                        // indexOf returns -1 when there is no equals sign, so i becomes 0 and the
                        // whole part is kept. For example, id=A1 gives i 3 and appid A1, while id=
                        // gives i 3, equal to the length, so appid stays empty.
                        int i = split[1].indexOf("=") + 1;
                        if (i < split[1].length()) {
                            appid = split[1].substring(i);
                        }
                    }
                    if (!TextUtils.isEmpty(split[2])) {
                        int i = split[2].indexOf("=") + 1;
                        if (i < split[2].length()) {
                            iniData = split[2].substring(i);
                        }
                    }
                    CommonUtil.gotoWxMiniProgram(getContext(), appid, iniData,wxId,0);
                }
            }
        } else if ("我的围栏".equals(function_name)) {
            XXPermissions.with(this)
                    .permission(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .interceptor(new PermissionInterceptor(getResources().getString(R.string.location_permission_denied_tips)))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                MyFenceAreaActivity.start(getActivity());
                            }
                        }
                    });
        } else { // web模块
            // The fallback for every other module. It passes companyId and the whole module bean
            // as a Serializable extra, so WebH5Activity can build the module page itself.
            Intent intent = new Intent(getContext(), WebH5Activity.class);
            intent.putExtra("TAG", "work_cloud");
            intent.putExtra("companyId", companyId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("service_model", event.getBean());
            intent.putExtras(bundle);
            requireContext().startActivity(intent);
        }

    }


    private void showPopupWindowFromView(View anchor) {
        // Opens only when there are at least two companies to choose from, matching the arrow
        // visibility set by the findMyCompany reply.
        if (myCompanyListBeanList == null || myCompanyListBeanList.size() == 0) {
            return;
        }
        if (myCompanyListBeanList.size() == 1) {
            return;
        }
        // Rotates the arrow about its centre. Shifting right by one halves the size, so a
        // 48-pixel-wide arrow gets a pivot x of 24, and a rotation of 180 points it the other way
        // while the popup is open.
        iv_company_row.setPivotX(iv_company_row.getWidth() >> 1);
        iv_company_row.setPivotY(iv_company_row.getHeight() >> 1);
        iv_company_row.setRotation(180f);


        View popView = LayoutInflater.from(getContext()).inflate(R.layout.company_name_layout, null);
        RecyclerView company_names_recyclerview = popView.findViewById(R.id.company_names_recyclerview);
        View rel_container = popView.findViewById(R.id.rel_container);
        company_names_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter receives the current companyId, which it can use to tell the active company
        // apart in the list.
        CompanyNamesAdapter companyNamesAdapter = new CompanyNamesAdapter(getContext(), myCompanyListBeanList, companyId);
        company_names_recyclerview.setAdapter(companyNamesAdapter);

        // Full width, content height, and focusable because of the last argument, so the popup
        // takes touches and back presses while shown.
        PopupWindow window = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        window.setTouchable(true);

        companyNamesAdapter.setiCompanyNames(new CompanyNamesAdapter.ICompanyNames() {
            @Override
            public void showSelectedItem(MyCompanyListBean bean) {
                ToastUtils.showShort(getContext(), bean.getMyCompany().getName());
                // Dismisses immediately. The header and data only change when the updateCompanyId
                // reply arrives in onResponseEvent.
                isChangeCompany = true;
                changeCompany(bean);
                window.dismiss();
            }
        });

        // Tapping the container dismisses the popup through resetbgAlpha, which also restores full
        // window opacity.
        rel_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetbgAlpha(1f, window);
            }
        });


        // Runs before the popup is shown, so here it only resets the host window to full opacity
        // with no dimming.
        resetbgAlpha(1f, window);

        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Dismisses on a touch reported outside the popup, or on any touch whose
                // coordinates fall outside the content view. For a 1080-pixel-wide content view, x
                // equal to 1080 already counts as outside. Returning false lets the popup handle
                // the touch normally as well.
                if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                    window.dismiss();
                } else if (x < 0
                        || x >= window.getContentView().getWidth()
                        || y < 0
                        || y >= window.getContentView().getHeight()) {
                    window.dismiss();
                }
                return false;
            }
        });
        // An empty BitmapDrawable is set as the popup background before it is shown.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAsDropDown(anchor);
        // Whether the popup is closed by selection, outside touch or the container tap, this
        // restores opacity and turns the arrow back. A rotation of -360 looks the same as 0.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetbgAlpha(1f, window);
                iv_company_row.setRotation(-360);
            }
        });


    }

    /**
     * Dismisses the given popup if it is still showing, then applies bgAlpha to the host window. A
     * value of exactly 1 clears FLAG_DIM_BEHIND, and any other value sets it. Every call in this
     * class passes 1f.
     */
    public void resetbgAlpha(float bgAlpha, PopupWindow window) {
        // The isShowing check means calls from the dismiss listener, where the popup has already
        // closed, do not dismiss it a second time.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (getActivity() != null) {
            if (bgAlpha == 1) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            getActivity().getWindow().setAttributes(lp);
        }
    }

    private void checkBgAlphaIsChanges() {
        WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
        // Writes the attributes only when the window is not already fully opaque, so the common
        // case makes no window update. requireActivity throws if the fragment is detached.
        if (lp.alpha != 1) {
            lp.alpha = 1;
            requireActivity().getWindow().setAttributes(lp);
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * 更换公司
     */
    private void changeCompany(MyCompanyListBean myCompanyListBean) {
        // Missing office or position ids are sent as empty strings instead of leaving the keys
        // out.
        String officeId = "";
        String positionId = "";
        if (myCompanyListBean.getMyOffice() != null && !TextUtils.isEmpty(myCompanyListBean.getMyOffice().getId())) {
            officeId = myCompanyListBean.getMyOffice().getId();
        }
        if (myCompanyListBean.getMyPosition() != null && !TextUtils.isEmpty(myCompanyListBean.getMyPosition().getId())) {
            positionId = myCompanyListBean.getMyPosition().getId();
        }
        // The switch is sent only when company info is already cached, even though the request
        // does not use it; otherwise the user just gets a toast.
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId()); //用户ID
            params.put("toCompanyId", myCompanyListBean.getMyCompany().getId());//需要切换到的目标公司ID
            params.put("toOfficeId", officeId); //当前所选公司部门ID
            params.put("toPositionId", positionId); //当前所选公司职位ID
            // Each request adds the session id to the URL as a JSESSIONID path parameter and is
            // tagged with a type; the updateCompanyId branch of onResponseEvent handles this one.
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.updateCompanyId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.updateCompanyId);
        } else {
            ToastUtils.showShort(getContext(), "暂无公司信息");
        }
    }


    /**
     * 获取 代办 待审批 未读消息 数量
     */
    private void getMessagesAndReportNum() {
        // A cached profile with an empty id stops the request silently. With no profile at all the
        // request goes ahead with an empty userInfoId, as long as companyId is set.
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
        }

        // Uses the companyId field rather than the profile, so after a switch it only sees the new
        // company once the field has been updated.
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.show("请先加入或创建团队");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userInfoId", userId); //用户ID
        params.put("companyId", companyId); //公司id
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.messageCount + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.messageCount);
    }

    /**
     * 获取业务信息
     */
    public void getModelServices() {
        // Stops silently when there is no profile, before the company check, so that case shows no
        // toast.
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        String userId = JJApp.getInstance().getPersonaInfoBean().getId();
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.show("请先加入或创建团队");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userInfoId", userId); //用户ID
        params.put("companyId", companyId); //公司ID
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.userModelService + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.userModelService);
    }

    /**
     * 获取当前用户下的公司集合和当前公司部门职务信息 用于切换公司
     */
    private void getAllCompanyByUserId() {
        // Sent without any company guard, because the list of companies is what lets a user choose
        // one. With no profile the user id is sent empty.
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userInfoId", userId); //用户ID
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findMyCompany + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.findMyCompany);
    }


    /**
     * 获取公司信息
     */
    private void getCompanyMessage(String companyId) {
        // The company id comes from the parameter, not the field; the updateCompanyId branch calls
        // this before it updates the field.
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);//公司ID
        params.put("userId", userId);//用户ID
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.getCompanyMessage);
    }

    /**
     * 获取用户权限信息
     *
     * @param companyId 公司id
     * @param userId    用户id
     */
    private void getUserPermisions(String companyId, String userId) {
        // Sent with the application context through doPostV3. No branch in onResponseEvent here
        // handles the userPermisitons type, so its result is used elsewhere, if at all.
        if(TextUtils.isEmpty(companyId)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);//公司ID
        params.put("userId", userId);//用户ID
        OkGoManager.INSTANCE.doPostV3(HttpRequestUrl.getUserPermisitions + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), requireContext().getApplicationContext(), params, ConfigUrl.Type.userPermisitons);
    }

    /**
     * 获取工作台 通知信息
     */
    private void getNotices() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for the first page of five items of notify type 6, tagged with RANDOM_FLAG.
        // setNotices shows every item that comes back.
        params.put("userId", JJApp.getInstance().getPersonaInfoBean() != null ? JJApp.getInstance().getPersonaInfoBean().getId() : "");
        params.put("pageNum", "1");
        params.put("pageSize", "5");
        params.put("toDoSysNotifyType", "6");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getMyTodoMsgListByOwnType + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.getMyTodoMsgListByOwnType);

    }

    /**
     * 请求 培训平台接口信息
     */
    private void getTrainningPlatform(String companyId) {
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        // This repeats the no-team check already done in onWorkCloudItemClickEvent, here showing a
        // short toast with a context.
        if(TextUtils.isEmpty(companyId)){
            ToastUtils.showShort(getContext(),"请先加入或创建团队");
            return;
        }
        String userId = JJApp.getInstance().getPersonaInfoBean().getId();


        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("userId", userId);  //用户ID
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getTrainningPlatform + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.getTrainningPlatform);
    }

    /**
     * 获取培训平台 openId
     */
    private void getOpenId() {
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        String userId = JJApp.getInstance().getPersonaInfoBean().getId();
        String loginName = JJApp.getInstance().getPersonaInfoBean().getLoginName();

        HashMap<String, String> params = new HashMap<>();
        // Sends the companyId field and the profile's login name as the mobile parameter. It runs
        // only from the training-platform reply, so the company has already been checked.
        params.put("companyId", companyId);
        params.put("userId", userId);  //用户ID
        params.put("mobile", loginName); //手机
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getOpenId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.getOpenId);
    }

    /**
     * 或取当前公司水印信息
     */
    private void getWatermarkSettings() {
        String userId = "";
        // The company id is taken from the cached profile, not from the companyId field. After a
        // switch it follows the profile stored by the updateCompanyId reply.
        String companId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                companId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            }
        }
        if (TextUtils.isEmpty(companId)) {
            ToastUtils.show("请先加入或创建团队");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId); //用户ID
        params.put("companyId", companId);//公司ID
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getWatermarkByCompanyId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.getWatermarkByCompanyId);
    }

    /**
     * 设置模块UI
     */
    private void setWordModeUI(List<WorkCloudModeBean.ServiceModelsBean> listData) {
        // The empty-state image is chosen from the list size before filtering. The list view is
        // made visible only when data exists and is never hidden here.
        if (listData == null || listData.size() == 0) {
            iv_noData.setVisibility(View.VISIBLE);
        } else {
            iv_noData.setVisibility(View.GONE);
            work_cloud_recyclerview.setVisibility(View.VISIBLE);
        }
        if (workCloudUiRecycleAdapter != null) {
            if (listData != null) {

                // Filtering changes the caller's list in place, so the adapter and any later use
                // of the same list see only groups that have services.
                filterDatas(listData);
            }
            workCloudUiRecycleAdapter.setDatas(listData != null ? listData : new ArrayList<>());
        }
    }

    private void setNotices(SystemNotificationBean systemNotificationBean) {
        // Any missing level, or an empty list, hides the whole notice strip and leaves the earlier
        // notice views untouched.
        if (systemNotificationBean == null || systemNotificationBean.getNotifyList() == null || systemNotificationBean.getNotifyList().getList() == null || systemNotificationBean.getNotifyList().getList().size() == 0) {
            work_cloud_notice_layout.setVisibility(View.GONE);
            return;
        }
        work_cloud_notice_layout.setVisibility(View.VISIBLE);
        List<String> contentsList = new ArrayList<>();
        List<SystemNotificationBean.NotificationItemBean> beanList = systemNotificationBean.getNotifyList().getList();
        for (int i = 0; i < beanList.size(); i++) {
            contentsList.add(beanList.get(i).getContents());
        }

        // Flipping is stopped and the old views removed before the new texts are added, so notices
        // from an earlier reply do not pile up.
        if (noticeView.isFlipping()) {
            noticeView.stopFlipping();
        }
        noticeView.removeAllViews();
        noticeView.addNoticeData(contentsList);
        noticeView.setNoticeClickListener(new NoticeView.OnNoticeClickListener() {
            @Override
            public void onNoticeClick(int position, String description) {
                Intent intent = new Intent();
                intent.putExtra("TAG", "msg_notice");
                intent.setClass(getContext(), WebH5Activity.class);
                // FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, since
                // starting an activity from another context needs a new task.
                if (!(getContext() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The tapped position indexes the list captured when the listener was set, and its
                // remarks value is passed as the notice id.
                intent.putExtra("msg_notice_id", beanList.get(position).getRemarks());
                startActivity(intent);
            }
        });
        // A single notice stays still; only two or more start flipping.
        if (contentsList.size() > 1) {
            noticeView.startFlipping();
        }
    }


    /**
     * 过滤模块中 没有服务模块的序列
     */
    private void filterDatas(List<WorkCloudModeBean.ServiceModelsBean> listData) {
        // Uses an explicit Iterator, because removing through it is the supported way to delete
        // while iterating; calling list.remove inside a for-each loop would throw
        // ConcurrentModificationException.
        for (Iterator iterator = listData.iterator(); iterator.hasNext(); ) {
            WorkCloudModeBean.ServiceModelsBean bean = (WorkCloudModeBean.ServiceModelsBean) iterator.next();
            // A group is removed when its service list is null or empty. For example, groups with
            // 3, 0 and null services leave only the first.
            if (bean.getServiceModel() == null || bean.getServiceModel().size() == 0) {
                iterator.remove();
            }
        }
    }

}

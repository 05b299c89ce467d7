/*
 * Drives a home screen that lists the user's work-cloud service modules, shows the latest system
 * notice and offers a scan menu. initData seeds a per-instance random request flag, reads the
 * company id once, builds the list from cached JSON and loads the notice image, and each onResume
 * refetches modules and the latest notice. Network replies arrive as ResponseEvent objects on the
 * main thread, and onResponseEvent routes them by their type tag to the UI update or app launch
 * that matches. Taps on list items arrive as WorkCloudItemClickEvent and are dispatched by
 * function id to an activity, a network lookup, a mini-program launch or a web page.
 */
package com.belvanex.cloud.ui.message;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.message.SystemNotificationBean;
import com.belvanex.cloud.models.workcloud.TrainningPlatformBean;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.store.Configs;
import com.belvanex.cloud.ui.CaptureNewActivity;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.dahua.activity.DeviceListActivity;
import com.belvanex.cloud.ui.fence.MyFenceAreaActivity;
import com.belvanex.cloud.ui.message.activity.SystemNotificationListActivity;
import com.belvanex.cloud.ui.studybar.activity.CourseListActivity;
import com.belvanex.cloud.ui.studybar.activity.LiveListActivity;
import com.belvanex.cloud.ui.studybar.activity.StudyPlanListActivity;
import com.belvanex.cloud.ui.studybar.activity.TrainingPlanListActivity;
import com.belvanex.cloud.ui.ubtech.activity.OrganizationTreeActivity;
import com.belvanex.cloud.ui.workcloud.activity.CommonAppNewActivity;
import com.belvanex.cloud.ui.workcloud.activity.TrainningPlatformApkDownloadActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.ui.workcloud.adapter.WorkCloudHomeRecycleAdapter;
import com.belvanex.cloud.ui.workcloud.event.WorkCloudItemClickEvent;
import com.belvanex.cloud.utils.CheckApkExist;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.DateUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.QxueyouConfig;
import com.belvanex.cloud.utils.StatusBarUtil;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Both the network handlers and the list click handler are event-bus subscribers, so the UI reacts
 * to posted events rather than to direct callbacks from the adapter or the HTTP layer.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.work_cloud_recyclerview)
    RecyclerView work_cloud_recyclerview;

    /**
     * Created only once, so calls to initAdapter that come later reuse the same adapter and its
     * current data.
     */
    private WorkCloudHomeRecycleAdapter workCloudUiRecycleAdapter;

    /**
     * Captured only in initData from the logged-in user's company; onResume and the click handlers
     * reuse this value and do not read it again, and it stays null when the user has no company.
     */
    private String companyId;

    /**
     * Random value from 0 to 9999, added to several request type constants so that the handler can
     * match replies to requests tagged with this flag; the module-list request and reply use the
     * bare constant instead.
     */
    private int RANDOM_FLAG;

    @BindView(R.id.iv_menu)
    ImageView iv_menu;

    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    @BindView(R.id.iv_notice)
    ImageView iv_notice;

    @BindView(R.id.tv_notice_title)
    TextView tv_notice_title;

    @BindView(R.id.tv_notice_content)
    TextView tv_notice_content;

    @BindView(R.id.tv_notice_time)
    TextView tv_notice_time;

    @BindView(R.id.tv_notice_unread)
    TextView tv_notice_unread;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        StatusBarUtil.setStatusBarColor(getActivity(), R.color.colorMainBlue);

        Random r = new Random();
        // A new flag is drawn on each initData call, so replies tagged with an earlier flag no
        // longer match any branch in onResponseEvent.
        RANDOM_FLAG = r.nextInt(10000);

        // Both the profile and its company can be null; companyId then stays unset, and the module
        // request and most item taps stop with a toast.
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        }

        if (mLoadingView == null) {
            mLoadingView = new LoadingView(getActivity());
        }
        initAdapter();

        initNotice();
    }

    private void initNotice() {
        // Loads a fixed remote image into the notice icon; only the text fields come from the
        // server.
        Glide.with(getContext()).load("https://files.example/image_20190107210810").into(iv_notice);
    }


    /**
     * Opens the notification list with a fixed targetId of "1"; FLAG_ACTIVITY_NEW_TASK is added
     * because the intent is started from a fragment context.
     */
    @OnClick(R.id.layout_notice)
    void layout_notice_Click() {
        Intent intent = new Intent();
        intent.setClass(getContext(), SystemNotificationListActivity.class);
        intent.putExtra("targetId", "1");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Nested scrolling is turned off so the list scrolls together with its parent instead of on
     * its own.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        work_cloud_recyclerview.setLayoutManager(layoutManager);
        work_cloud_recyclerview.setNestedScrollingEnabled(false);

        if (workCloudUiRecycleAdapter == null) {
            workCloudUiRecycleAdapter = new WorkCloudHomeRecycleAdapter(getActivity());
        }
        work_cloud_recyclerview.setAdapter(workCloudUiRecycleAdapter);
        // Shows the last module list that the success handler saved, so the screen has content
        // before the network reply comes in; a null result leaves the list empty.
        WorkCloudModeBean workCloudModeBean = GsonFactory.getSingletonGson().fromJson(Configs.keyValues.workCloudBeanJson().get(), WorkCloudModeBean.class);
        if (workCloudModeBean != null) {
            setWordModeUI(workCloudModeBean.getServiceModels());
        }
    }

    /**
     * Shared by the cached path and the network path: it toggles the empty image, filters the list
     * in place, then hands the result to the adapter.
     */
    private void setWordModeUI(List<WorkCloudModeBean.ServiceModelsBean> serviceModels) {
        // When the list is empty, only the no-data image is changed and the recycler keeps
        // whatever visibility it had.
        if (serviceModels == null || serviceModels.size() == 0) {
            iv_noData.setVisibility(View.VISIBLE);
        } else {
            iv_noData.setVisibility(View.GONE);
            work_cloud_recyclerview.setVisibility(View.VISIBLE);
        }

        if (workCloudUiRecycleAdapter == null) {
            return;
        }
        // A null list skips filtering and reaches the adapter as an empty one.
        if (serviceModels != null) {
            filterDatas(serviceModels);
        }
        workCloudUiRecycleAdapter.setDatas(serviceModels != null ? serviceModels : new ArrayList<>());

    }

    /**
     * Refetches on every resume, so returning from another screen refreshes both the module list
     * and the notice.
     */
    @Override
    public void onResume() {
        super.onResume();
        getModelServices();
        getLastNotice();
    }

    /**
     * Sends an empty userInfoId when there is no profile, and tags the request with RANDOM_FLAG
     * plus the notice type so the matching branch handles the reply.
     */
    private void getLastNotice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean() != null ? JJApp.getInstance().getPersonaInfoBean().getId() : "");

        // The session id is appended to the URL path as a ";JSESSIONID=" segment rather than sent
        // as a cookie header.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.getLastSysNotify + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.getLastSysNotify);
    }

    /**
     * Silently returns when no user is loaded, and shows a toast instead of a request when
     * companyId is empty.
     */
    public void getModelServices() {
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        String userId = JJApp.getInstance().getPersonaInfoBean().getId();
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.show("\u8bf7\u5148\u52a0\u5165\u6216\u521b\u5efa\u56e2\u961f");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userInfoId", userId);
        params.put("companyId", companyId);
        // The type tag here has no RANDOM_FLAG added, which matches the first branch of
        // onResponseEvent.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.userModelService + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.userModelService);
    }

    // Keeps only the "common apps" group.
    private void filterDatas(List<WorkCloudModeBean.ServiceModelsBean> serviceModelsBeans) {
        // Walks backwards so each removal only shifts elements that were already checked; for
        // example, with [A, B, C] where only B matches, index 2 removes C, index 1 keeps B and
        // index 0 removes A, leaving [B].
        for (int index = serviceModelsBeans.size() - 1; index >= 0; index--) {
            if (!serviceModelsBeans.get(index).getName().equals("\u5e38\u7528\u5e94\u7528")) {
                serviceModelsBeans.remove(index);
            }
        }
    }


    /**
     * Every branch compares the type tag against the same expression that its request used, and
     * status then selects start, success, error or finish handling.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        if (responseEvent.type == ConfigUrl.Type.userModelService) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    // Only a successful reply with a body updates the UI and overwrites the cached
                    // JSON that initAdapter reads on the next start.
                    if (responseEvent.success && responseEvent.body != null) {
                        WorkCloudModeBean workCloudModeBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, WorkCloudModeBean.class);
                        if (workCloudModeBean != null) {
                            setWordModeUI(workCloudModeBean.getServiceModels());
                            String workModeJson = GsonFactory.getSingletonGson().toJson(workCloudModeBean);
                            Configs.keyValues.workCloudBeanJson().set(workModeJson);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.getTrainningPlatform) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (responseEvent.success) {
                        if (responseEvent.body != null) {
                            TrainningPlatformBean trainningPlatformBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, TrainningPlatformBean.class);
                            if (trainningPlatformBean != null) {
                                // thirdType 2 goes on to an open-id request when the external app
                                // is installed, or opens the download screen otherwise; thirdType
                                // 3 only opens the download screen when its app is missing, and
                                // any other value does nothing.
                                if (trainningPlatformBean.getThirdType() == 2) {
                                    boolean isInstall = CheckApkExist.checkApkExist(getContext(), "com.qxueyou.learning");
                                    if (isInstall) {
                                        getOpenId();
                                    } else {
                                        Intent intent = new Intent(getContext(), TrainningPlatformApkDownloadActivity.class);
                                        // The whole bean is passed to the download screen under
                                        // "appType", which requires the bean to be Serializable or
                                        // Parcelable.
                                        intent.putExtra("appType", trainningPlatformBean);
                                        requireContext().startActivity(intent);
                                    }
                                } else if (trainningPlatformBean.getThirdType() == 3) {
                                    boolean isInstall = CheckApkExist.checkApkExist(getContext(), "com.pingan.xueyuan");
                                    if (!isInstall) {
                                        Intent intent = new Intent(getContext(), TrainningPlatformApkDownloadActivity.class);
                                        intent.putExtra("appType", trainningPlatformBean);
                                        requireContext().startActivity(intent);
                                    }
                                }

                            }
                        }

                    } else {
                        ToastUtils.show(responseEvent.msg);
                    }
                    break;

                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.getOpenId) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (responseEvent.success) {
                        if (responseEvent.body != null) {
                            // The response body is appended as is to the deep-link prefix, so the
                            // body must already be in the form the external app expects.
                            Uri uri = Uri.parse(QxueyouConfig.DEEP_LINK_URI + responseEvent.body);
                            Intent intent = new Intent();
                            // An explicit component names the external app's splash activity, so
                            // the deep link goes straight to that app and no chooser appears.
                            intent.setComponent(new ComponentName("com.qxueyou.learning",
                                    "com.qxueyou.learning.main.activity.SplashActivity"));
                            intent.setData(uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.show(responseEvent.msg);
                    }
                    break;

                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.getLastSysNotify) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    // Parsed with Gson here while the other replies use FastJson; a null parse
                    // result is ignored by setLastSysNotify.
                    if (responseEvent.success && responseEvent.body != null) {
                        SystemNotificationBean.NotificationItemBean notificationBean = JsonUtils.jsonToObjectForGson(responseEvent.body, SystemNotificationBean.NotificationItemBean.class);
                        setLastSysNotify(notificationBean);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    break;
            }
        }
    }

    /**
     * Updates only the content and time views; the title and unread views bound above are not
     * changed here.
     */
    private void setLastSysNotify(SystemNotificationBean.NotificationItemBean bean) {

        if (bean == null) {
            return;
        }


        tv_notice_content.setText(bean.getContents());
        // getCreateDate is passed to Date's millisecond constructor and then formatted with
        // DateUtils.FORMAT_YMD for display.
        Date date = new Date(bean.getCreateDate());
        String dateStr = DateUtils.date2Str(date, DateUtils.FORMAT_YMD);
        tv_notice_time.setText(dateStr);

    }

    /**
     * Only called after the training-platform reply confirmed thirdType 2 and the app is
     * installed; it sends company, user id and login name as mobile.
     */
    private void getOpenId() {
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        String mUserId = JJApp.getInstance().getPersonaInfoBean().getId();
        String mPhone = JJApp.getInstance().getPersonaInfoBean().getLoginName();

        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("userId", mUserId);
        params.put("mobile", mPhone);

        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getOpenId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.getOpenId);
    }

    /**
     * Fired when a module in the list is tapped; the bean's function id selects the action and its
     * name is used only for the fence entry.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWorkCloudItemClickEvent(WorkCloudItemClickEvent workCloudItemClickEvent) {
        if (workCloudItemClickEvent == null) {
            return;
        }
        if (workCloudItemClickEvent.getBean() == null) {
            return;
        }
        // Surrounding whitespace is trimmed so that ids padded by the server still match the exact
        // comparisons below.
        String functionIdStr = workCloudItemClickEvent.getBean().getFunctionId().trim();
        String titleStr = workCloudItemClickEvent.getBean().getName().trim();

        if (TextUtils.isEmpty(functionIdStr)) {
            ToastUtils.show("\u672a\u83b7\u53d6\u5230\u6a21\u5757\u6570\u636e");
            return;
        }

        String STR_TRAINNING = "99999";

        // Ids that start with "99999" are allowed without a company; for example "99999001" passes
        // this check with companyId empty and reaches the mini-program branch, while "20200422"
        // without a company stops here.
        if (TextUtils.isEmpty(companyId) && !functionIdStr.startsWith(STR_TRAINNING)) {
            ToastUtils.show("\u8bf7\u5148\u52a0\u5165\u6216\u521b\u5efa\u56e2\u961f");
            return;
        }
        // Exact ids are checked first, so the prefix check for "99999" and the title check are
        // reached only when no fixed id matched.
        if ("999".equals(functionIdStr)) {
            Intent commonApp = new Intent();
            commonApp.setClass(getContext(), CommonAppNewActivity.class);
            requireContext().startActivity(commonApp);
        }
        else if ("20200422".equals(functionIdStr)) {
            Intent intent = new Intent();
            intent.setClass(getContext(), LiveListActivity.class);
            requireContext().startActivity(intent);
        }
        else if ("20200518".equals(functionIdStr)) {
            Intent intent = new Intent();
            intent.setClass(getContext(), CourseListActivity.class);
            requireContext().startActivity(intent);
        }
        else if ("20200601".equals(functionIdStr)) {
            Intent intent = new Intent();
            intent.setClass(getContext(), StudyPlanListActivity.class);
            requireContext().startActivity(intent);
        }
        else if ("20200623".equals(functionIdStr)) {
            Intent intent = new Intent();
            intent.setClass(getContext(), TrainingPlanListActivity.class);
            requireContext().startActivity(intent);
        }
        else if ("20200925".equals(functionIdStr)) {
            // Asks the server which training platform the company uses; the reply handler decides
            // what to launch.
            getTrainningPlatform(companyId);
        }
        else if ("2020050902".equals(functionIdStr)) {
            try {
                Intent organizationTree = new Intent(getContext(), OrganizationTreeActivity.class);
                requireContext().startActivity(organizationTree);
            } catch (Exception e) {

            }
        }
        else if ("2019092606".equals(functionIdStr)) {
            try {
                requireContext().startActivity(new Intent(getContext(), DeviceListActivity.class));
            } catch (Exception e) {

            }
        }
        else if (functionIdStr.startsWith(STR_TRAINNING)) {
            // The mini-program branch needs the external messaging app to be installed and stops
            // with a toast when it is missing.
            boolean isWxExist = CheckApkExist.checkApkExist(getContext(), "com.tencent.mm");
            if (!isWxExist) {
                ToastUtils.show("\u672c\u673a\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u6253\u5f00\u5fae\u4fe1\u5c0f\u7a0b\u5e8f");
                return;
            }
            // Url holds "id&key=path&key=token"
            String launchPath = workCloudItemClickEvent.getBean().getUrl();
            if (!TextUtils.isEmpty(launchPath)) {
                // Needs at least three "&" parts; for "abc&path=pages/home&token=t1" the parts are
                // "abc", "path=pages/home" and "token=t1", giving id "abc", path "pages/home" and
                // token "t1", and with fewer parts nothing happens.
                String[] parts = launchPath.split("&");
                if (parts.length > 2) {
                    String part_a = parts[0];
                    String path = "";
                    String part_b = parts[1];
                    if (!TextUtils.isEmpty(part_b)) {
                        int index = part_b.indexOf("=");
                        // When the part has no "=", indexOf gives -1 and substring(0) keeps the
                        // whole part; when "=" is the last character, index + 1 equals the length,
                        // so path stays empty.
                        if ((index + 1) < part_b.length()) {
                            path = part_b.substring(index + 1);
                        }
                    }
                    String part_c = parts[2];
                    String token = "";
                    if (!TextUtils.isEmpty(part_c)) {
                        int index = part_c.indexOf("=");
                        if ((index + 1) < part_c.length()) {
                            token = part_c.substring(index + 1);
                        }
                    }
                    CommonUtil.gotoWxMiniProgram(getContext(), path, token, part_a, 0);
                }
            }
        }
        else if ("\u6211\u7684\u56f4\u680f".equals(titleStr)) {
            // Matched by display name instead of function id, and it opens the fence screen only
            // when all of the requested location permissions are granted.
            XXPermissions.with(HomeFragment.this)
                    .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                    .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_hint_location_message)))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                MyFenceAreaActivity.start(HomeFragment.this.getActivity());
                            }
                        }
                    });

        } else {
            // Any other module is opened as a web page, with the full bean serialized under
            // "service_model" and the company id passed next to it.
            Intent intent = new Intent(getContext(), WebH5Activity.class);
            intent.putExtra("TAG", "work_cloud");
            intent.putExtra("companyId", companyId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("service_model", workCloudItemClickEvent.getBean());
            intent.putExtras(bundle);
            requireContext().startActivity(intent);
        }
    }

    private void getTrainningPlatform(String companyId) {
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        // Repeats the company check for this call path and uses showShort with an explicit context
        // instead of show.
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.showShort(getContext(), "\u8bf7\u5148\u52a0\u5165\u6216\u521b\u5efa\u56e2\u961f");
            return;
        }
        String userId = JJApp.getInstance().getPersonaInfoBean().getId();
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("userId", userId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getTrainningPlatform + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.getTrainningPlatform);
    }

    @OnClick(R.id.iv_menu)
    void menu() {
        showPopupWindowFromView(iv_menu);
    }


    /**
     * Builds the top-right menu each time it is opened; the dim level is set before showing, and
     * the dismiss listener sets it back.
     */
    private void showPopupWindowFromView(View viewById) {

        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.pop_home, null);

        LinearLayout layout_lesson_blog = contentView.findViewById(R.id.layout_lesson_blog);
        LinearLayout layout_food_guide = contentView.findViewById(R.id.layout_food_guide);
        LinearLayout layout_join_creat_team = contentView.findViewById(R.id.layout_join_creat_team);
        LinearLayout layout_scan = contentView.findViewById(R.id.layout_scan);
        // The fourth argument makes the popup focusable, so it takes key and touch focus while it
        // is open.
        PopupWindow window = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // Of the four rows looked up, these three are hidden, so only the scan row stays visible.
        layout_lesson_blog.setVisibility(View.GONE);
        layout_food_guide.setVisibility(View.GONE);
        layout_join_creat_team.setVisibility(View.GONE);

        window.setTouchable(true);
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        window.setOutsideTouchable(true);

        layout_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first so the permission dialog is not shown under the menu, which
                // would still have focus.
                window.dismiss();

                XXPermissions.with(getContext())
                        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_hint_message)))
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    Intent intent = new Intent(getContext(), CaptureNewActivity.class);
                                    // Starts the scanner for a result with RESULT_CODE;
                                    // onActivityResult then reads the result_type extra.
                                    startActivityForResult(intent, RESULT_CODE);
                                }
                            }
                        });

            }
        });
        // Replaces the interceptor set above: a touch flagged as outside the window, or one whose
        // coordinates fall outside the content bounds, dismisses the popup and restores full
        // brightness, and every path returns false so normal touch handling still runs.
        window.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (window.isShowing()) {
                        window.dismiss();
                        resetbgAlpha(1f, window);
                    }
                    return false;
                }

                if ((x < 0) || (x >= window.getContentView().getWidth())
                        || (y < 0) || (y >= window.getContentView().getHeight())) {
                    if (window.isShowing()) {
                        window.dismiss();
                        resetbgAlpha(1f, window);
                    }
                    return false;
                }

                return false;
            }
        });

        // Called before the popup is shown, so the dismiss step inside resetbgAlpha does nothing
        // here and only the dim is applied.
        resetbgAlpha(0.6f, window);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetbgAlpha(1f, window);
            }
        });
        // A negative x offset of 240 pixels moves the popup left of the anchor's left edge, so it
        // lines up with the right-hand menu icon.
        showAsDropDown(window, viewById, -240, 0);

    }

    /**
     * On both API levels the popup is shown as a drop-down below the anchor with the given
     * offsets.
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect mRect = new Rect();
            anchor.getGlobalVisibleRect(mRect);
            int heights = anchor.getResources().getDisplayMetrics().heightPixels;
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }

    }

    /**
     * Dismisses the given window when it is showing, then sets the activity window's alpha;
     * exactly 1.0 clears FLAG_DIM_BEHIND and any other value, such as 0.6, adds it.
     */
    public void resetbgAlpha(float s, PopupWindow windowObj) {

        if (windowObj != null) {
            if (windowObj.isShowing()) {
                windowObj.dismiss();
            }
        }
        // Skipped when the fragment is detached, because getActivity then returns null.
        if (getActivity() != null) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = s;
            if (lp.alpha == 1.0f) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            getActivity().getWindow().setAttributes(lp);
        }

    }


    /**
     * Request code for the scanner activity, which onActivityResult matches.
     */
    private final static int RESULT_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_CODE) {
            if (data == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // A result_type of 1 carries the decoded text in result_string, and 2 means decoding
            // failed, which shows a toast; any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String scanResult = bundle.getString("result_string");
            } else if (bundle.getInt("result_type") == 2)
            {
                ToastUtils.showShort(getContext(), "\u89e3\u6790\u4e8c\u7ef4\u7801\u5931\u8d25");
            }

        }
    }


    @Override
    public boolean useEventBus() {
        return true;
    }
}

/*
 * Shows a paged list of system notifications for the logged-in user, filtered by one message-type
 * value, and opens a screen chosen by each item's type when it is tapped. Requests go out as POST
 * calls through OkGoManager, and results come back later as ResponseEvent on the EventBus.
 * onResponseEvent either replaces the list (first load, pull refresh, type change) or appends to
 * it (load more), depending on isPullRefresh. pageIndex, isPullRefresh and curMsgType are set by
 * whatever starts a request and read again when its response arrives. Item clicks dispatch on
 * getMsgType to helpers that build Intents, most of them for WebH5Activity with a TAG extra and
 * the item's URL.
 */
package com.belvanex.cloud.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.message.SystemNotificationBean;
import com.belvanex.cloud.models.workcloud.FileLink;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.contacts.activity.ApplyMemberListActivity;
import com.belvanex.cloud.ui.contacts.activity.AuthenticationActivity;
import com.belvanex.cloud.ui.contacts.activity.AuthenticationFailedActivity;
import com.belvanex.cloud.ui.contacts.activity.AuthenticationResultActivity;
import com.belvanex.cloud.ui.contacts.activity.NewFriendActivity;
import com.belvanex.cloud.ui.contacts.activity.QuitTeamActivity;
import com.belvanex.cloud.ui.message.SystemNotificationTypeEvent;
import com.belvanex.cloud.ui.message.SystemTodoRefreshEvent;
import com.belvanex.cloud.ui.message.adapter.SystemFilterAdapter;
import com.belvanex.cloud.ui.message.watermark.WaterMarkDrawable;
import com.belvanex.cloud.ui.mine.activity.PersonBankInfoActivity;
import com.belvanex.cloud.ui.studybar.activity.LiveActivity;
import com.belvanex.cloud.ui.workcloud.activity.FaceWebH5Activity;
import com.belvanex.cloud.ui.workcloud.activity.FilePreviewActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.BitmapUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.CustomLinearLayoutManager;
import com.belvanex.cloud.view.SwipeRecyclerView;
import com.belvanex.cloud.view.footerView.SimpleFooterView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemFilterFragment extends BaseFragment implements SwipeRecyclerView.OnLoadListener, SystemFilterAdapter.OnItemClickListener {

    /**
     * Log tag for the LogUtils calls in the remark-parsing helpers.
     */
    public static final String TAG = "SystemFilterFragment";
    /**
     * Backing list, passed to the adapter's constructor and handed to it again by
     * setFilterSystemList. The response handler clears it on refresh and appends each page's items
     * to it.
     */
    private final List<SystemNotificationBean.NotificationItemBean> mDatas = new ArrayList<>();
    @BindView(R.id.filter_recyclerview)
    SwipeRecyclerView filterRecyclerview;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    @BindView(R.id.watermark_layout)
    RelativeLayout watermark_layout;
    private SystemFilterAdapter systemFilterAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SimpleFooterView mSimpleFootView;
    /**
     * Makes only the first onStart of a request cycle show the loading animation. onRefresh sets
     * it back to true so the animation shows again.
     */
    private boolean isFirst = true;
    /**
     * Created in initData. Each message it receives reloads page 1; onRefreshEvent posts delayed
     * messages to it.
     */
    private Handler handler;
    /**
     * 1-based page number sent as pageNum. onLoadMore increments it, refreshes reset it to 1, and
     * a failed load-more decrements it again.
     */
    private int pageIndex = 1;
    /**
     * Sent as pageSize and also given to the swipe list via setPageSize.
     */
    private final int pageSize = 10;
    /**
     * True when the in-flight request should replace mDatas, false when its page should be
     * appended. It is read when the response arrives, not when the request is sent.
     */
    private boolean isPullRefresh;
    /**
     * Sent as the ownType filter. It starts as "0" and is replaced by the value of a
     * SystemNotificationTypeEvent.
     */
    private String curMsgType = "0";    //与type一致

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_filter;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter and list are wired before the first request so that a response always finds
        // an adapter to fill.
        initAdapter();
        getFilterMsg();
        initWatermark();
        // A Handler built with no Looper argument binds to the calling thread's looper, here the
        // thread running initData. The message content is ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getFilterMsg();
            }
        };
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        mSimpleFootView = new SimpleFooterView(getContext());
        // Only the refresh spinner color is set here; the red color resource is read through
        // getResources.
        this.filterRecyclerview.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorRed));
        linearLayoutManager = new CustomLinearLayoutManager(getContext());
        this.filterRecyclerview.getRecyclerView().setLayoutManager(linearLayoutManager);
        this.filterRecyclerview.setRefreshEnable(true);
        this.filterRecyclerview.setFooterView(mSimpleFootView);
        this.filterRecyclerview.setPageSize(pageSize);
        systemFilterAdapter = new SystemFilterAdapter(getContext(), mDatas);
        this.filterRecyclerview.setAdapter(systemFilterAdapter);
        // Pull-to-refresh and scroll-to-end callbacks arrive at onRefresh and onLoadMore of this
        // fragment.
        this.filterRecyclerview.setOnLoadListener(this);
        // Taps arrive at OnItemClick with the tapped notification bean.
        systemFilterAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 获取信息列表
     */
    public void getFilterMsg() {
        // Resets to the first page of the current type and marks the response as a replacement of
        // the whole list.
        isPullRefresh = true;
        pageIndex = 1;
        getMsgListByUserId(curMsgType, pageIndex, pageSize);
    }


    /**
     * Reads two preferences. When the flag is true, it builds a watermark drawable from the stored
     * style (default 1), two color resources and a 14sp text size converted to pixels, then shows
     * the layout. Otherwise it hides the layout.
     */
    private void initWatermark() {
        boolean isCheckWL = SPUtils.getInstance().getBoolean("key_chat_watermark_lb", false);
        int select = SPUtils.getInstance().getInt("key_chat_watermark_type", 1);
        if (isCheckWL) {
            WaterMarkDrawable waterMarkBg = BitmapUtils.generateWaterMarkDrawable(
                    select,
                    getResources().getColor(R.color.colorWhiteT),
                    ScreenUtils.sp2px(getContext(), 14),
                    getResources().getColor(R.color.watermark_baidu)
            );
            watermark_layout.setBackground(waterMarkBg);
            watermark_layout.setVisibility(View.VISIBLE);
        } else {
            watermark_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取系统信息
     */
    private void getMsgListByUserId(String type, int pageNum, int pageSize) {
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            HashMap map = new HashMap<>();
            map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            map.put("ownType", type);
            map.put("pageNum", pageNum + "");
            map.put("pageSize", pageSize + "");
            OkGoManager okGoManager = OkGoManager.INSTANCE;
            okGoManager.doPostV2(HttpRequestUrl.getMsgListByUserId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), map, ConfigUrl.Type.getMsgListByUserId);
        }
    }


    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        // Events for any other request type are ignored.
        if (event.type == ConfigUrl.Type.getMsgListByUserId) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    //请求成功，刷新Ui
                    loadingViewStopAnimation();
                    filterRecyclerview.stopLoadingMore();
                    filterRecyclerview.setRefreshing(false);
                    if (event.success) {
                        SystemNotificationBean systemBean = JsonUtils.jsonToObjectForGson(event.body, SystemNotificationBean.class);
                        // An empty or missing page ends paging with onNoMore. This also happens
                        // when page 1 has no items, and setFilterSystemList then shows the empty
                        // image.
                        if (systemBean == null || systemBean.getNotifyList() == null || systemBean.getNotifyList().getList() == null || systemBean.getNotifyList().getList().size() == 0) {
                            filterRecyclerview.onNoMore("已经全部加载完毕");
                        }
                        // Only a replacing request clears the list. For example, page 1 with 10
                        // items then a load-more page with 4 leaves 14 items. onNoMore fires only
                        // on a later empty page.
                        if (isPullRefresh) {
                            mDatas.clear();// 请求后台数据时重新获取
                        }
                        if (systemBean != null && systemBean.getNotifyList() != null && systemBean.getNotifyList().getList() != null && systemBean.getNotifyList().getList().size() > 0) {
                            mDatas.addAll(systemBean.getNotifyList().getList());
                        }
                        setFilterSystemList(mDatas);
                    } else {
                        // When the server reports failure on a load-more, the increment from
                        // onLoadMore is undone so the next scroll asks for the same page again.
                        // For example, pageIndex 3 fails, goes back to 2, and the next onLoadMore
                        // requests 3 again.
                        if (!isPullRefresh && pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onStart:
                    //请求开始，首次请求时显示加载动画
                    if (isFirst) {
                        loadingViewStartAnimation();
                        isFirst = false;
                    }
                    break;
                case ConfigUrl.Status.onError:
                    //请求失败，提示错误
                    loadingViewStopAnimation();
                    filterRecyclerview.stopLoadingMore();
                    // Same rollback as a server-reported failure. Any already loaded items stay in
                    // mDatas.
                    if (!isPullRefresh && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.error_tips));
                    break;
                case ConfigUrl.Status.onFinish:
                    //请求结束，关闭加载动画
                    loadingViewStopAnimation();
                    break;
            }
        }
    }

    @Subscribe
    public void refreshTypeEvent(SystemNotificationTypeEvent event) {
        // Only events with msgType 1 change this list. The event value is turned into a string and
        // becomes the new ownType filter, and the result replaces the current items.
        if (event != null && event.getMsgType() == 1) {
            isPullRefresh = true;
            curMsgType = "" + event.getValue();
            pageIndex = 1;
            getMsgListByUserId(curMsgType, pageIndex, pageSize);
        }
    }


    @Override
    public void onRefresh() {
        // Reset so that this request's onStart shows the loading animation. The swipe spinner is
        // dismissed at once, and the loading view takes its place.
        isFirst = true;
        isPullRefresh = true;
        pageIndex = 1;
        filterRecyclerview.setRefreshing(false);
        getMsgListByUserId(curMsgType, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        isPullRefresh = false;
        // The page number goes up before the request; the response handler undoes this if the
        // request fails.
        pageIndex++;
        getMsgListByUserId(curMsgType, pageIndex, pageSize);
    }

    /**
     * 添加到列表
     */
    private void setFilterSystemList(List<SystemNotificationBean.NotificationItemBean> filterList) {
        // Called with mDatas itself, so the adapter is given the same list instance. On an empty
        // list only the visibility changes and the adapter is not updated.
        if (filterList.size() > 0) {
            iv_noData.setVisibility(View.GONE);
            filterRecyclerview.setVisibility(View.VISIBLE);
            systemFilterAdapter.setDatas(filterList);
        } else {
            iv_noData.setVisibility(View.VISIBLE);
            filterRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnItemClick(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        // Types not listed here (for example 13, 14, 17 or 21) do nothing when tapped. Types 30
        // and 31 share jumpToMsgDetail and differ only in the TAG passed.
        switch (notificationItemBean.getMsgType()) {
            case 1:             //1.收到好友验证
                startActivity(new Intent(getActivity(), NewFriendActivity.class));
                break;

            case 2:             //2.发送审批信息
            case 3:             //3.收到审批信息
            case 5:             //5.审批回执
                setApprovalView(notificationItemBean);
                break;

            case 4:             //4.给我的打卡（考勤信息）
                setPunchClockView(notificationItemBean);
                break;

            case 6:             //6.收到新公告
                setMsgNoticeView(notificationItemBean);
                break;

            case 7:             //7.收到更换打卡团队
                setChangePunchClockView(notificationItemBean);
                break;

            case 8:             //8.收到新动态 （进入文件预览）
                startFilePreviewActivity(notificationItemBean);
                break;

            case 9:             //9.申请加入团队信息
                jumpApplyMemberList(notificationItemBean);
                break;

            case 10:             //10.团队成员退团
                jumpQuitTeamMemberList(notificationItemBean);
                break;

            case 11:             //11.认证审核结果
                jumpAuthenTicationStatues(notificationItemBean);
                break;

            case 12:             //12.跳转认证页面
                jumpToAuthentacation(notificationItemBean);
                break;
            case 15: //15.收到新项目
                jumpToProject(notificationItemBean);
                break;
            case 16: //16.收到新问卷
                jumpToQuestion(notificationItemBean);
                break;
            case 18: //18.收到离职信
            case 19: //19.收到修改离职日期
            case 20: //20.收到返聘信
                jumpToResign(notificationItemBean);
                break;
            case 22: //22.员工个人信息修改
                jumpToPersonSetting(notificationItemBean);
                break;
            case 23: //23.不良记录情况反馈
                jumpToBadRecordReport(notificationItemBean);
                break;
            case 24: //24.薪酬报告通知
                jumpToSalaryReport(notificationItemBean);
                break;
            case 25: //25.培训提醒
                jumpTotraining(notificationItemBean);
                break;
            case 26: //26.个税报告通知
                jumpToPersonTaxInfo(notificationItemBean);
                break;
            case 27: //27.直播课程通知
                jumpToLive(notificationItemBean);
                break;
            case 28: //28. 考试提醒
                jumpToExamMsg(notificationItemBean);
                break;
            case 29: //29.简历推荐
                jumpToRecruit(notificationItemBean);
                break;
            case 30: //30.员工管理提醒
                jumpToMsgDetail(notificationItemBean, "msg_employee");
                break;
            case 31:
                jumpToMsgDetail(notificationItemBean, "tag_library");
                break;

        }

    }

    /*
     *7.收到 更换打卡团队
     *跳转至更换打卡团队详情H5
     */
    private void setChangePunchClockView(SystemNotificationBean.NotificationItemBean bean) {
        String human = "";
        String object = "";
        String remarks = bean.getRemarks();
        // The remarks are split on '#', and the third and fourth segments are joined as
        // "&human&object". For example, "a#b#X#Y" gives urlParams "&X&Y". No '#' or fewer than
        // four segments opens nothing.
        if (remarks.contains("#")) {
            String[] splitRemark_poststation = remarks.split("#");
            if (splitRemark_poststation.length >= 4) {
                human = splitRemark_poststation[2];
                object = splitRemark_poststation[3];
                String params = "&" + human + "&" + object;
                Intent intent = new Intent();
                intent.putExtra("TAG", "punch_clock");
                intent.setClass(getContext(), WebH5Activity.class);
                intent.putExtra("url", bean.getUrl());
                intent.putExtra("urlParams", params);
                startActivity(intent);
            }
        }

    }

    /*
     *跳转至认证页面
     */
    private void jumpToAuthentacation(SystemNotificationBean.NotificationItemBean bean) {
        // The item's dataId is passed as companyId, and the Intent is started whether or not a
        // company name is found.
        final Intent intent = new Intent(getContext(), AuthenticationActivity.class);
        String companyId = bean.getDataId();
        intent.putExtra("companyId", companyId);
        if (bean.getRemarks() != null && bean.getRemarks().contains("#")) {
            String remarks = bean.getRemarks();
            String[] splitStr = remarks.split("#");
            if (splitStr != null && splitStr.length > 1) {
                String companyNameStr = splitStr[1];
                if (companyNameStr != null && companyNameStr.contains(":")) {
                    // The name is the text after the first ':' of the second '#' segment. For
                    // example, "x#k:v" gives "v".
                    String companyName = companyNameStr.substring(companyNameStr.indexOf(":") + 1);
                    intent.putExtra("companyName", companyName);
                }
            }
        }
        startActivity(intent);
    }

    /*
     *11.收到 审核结果展示
     *跳转到认证结果页面
     */
    private void jumpAuthenTicationStatues(SystemNotificationBean.NotificationItemBean bean) {
        String remarks = bean.getRemarks();
        String status;
        try {
            // The seventh '#' segment (index 6) holds the status. A missing segment, or null
            // remarks, lands in the catch and leaves "".
            status = remarks.split("#")[6];
        } catch (Exception e) {
            e.printStackTrace();
            status = "";
            LogUtils.printE(TAG, "setApprovalView", "id：数组越界!");
        }
        int mStatus;
        try {
            // An empty or non-numeric status returns here without opening any screen.
            mStatus = Integer.parseInt(status);
        } catch (NumberFormatException e) {
            // 状态缺失或无法解析时不跳转
            return;
        }
        // 1 and 2 open the result screen with the status as an int extra, 3 opens the failure
        // screen, and other values do nothing.
        switch (mStatus) {
            case 1://审核中
            case 2://审核通过
                final Intent intent = new Intent(getContext(), AuthenticationResultActivity.class);
                intent.putExtra("AuthticationTransKey", mStatus);
                startActivity(intent);
                break;
            case 3://拒绝
                startActivity(new Intent(getContext(), AuthenticationFailedActivity.class));
                break;
        }
    }


    /*
    *跳转至退团成员列表
    *
    */
    private void jumpQuitTeamMemberList(SystemNotificationBean.NotificationItemBean bean) {
        // Opens the list screen without passing anything from the tapped item.
        startActivity(new Intent(getContext(), QuitTeamActivity.class));
    }

    /*
    *跳转至申请加入团队列表
    *
    */
    private void jumpApplyMemberList(SystemNotificationBean.NotificationItemBean bean) {
        // Opens the list screen without passing anything from the tapped item.
        startActivity(new Intent(getContext(), ApplyMemberListActivity.class));
    }

    /*
     *文件预览
     */
    private void startFilePreviewActivity(SystemNotificationBean.NotificationItemBean bean) {
        // The URL is wrapped in a FileLink, serialized to JSON with fastjson, and passed under the
        // "fileName" extra, not as a plain URL.
        FileLink fileLink = new FileLink();
        fileLink.setFileLink(bean.getUrl());
        final String fileLinkStr = JsonUtils.objectToJsonForFastJson(fileLink);
        final Intent intent = new Intent();
        intent.putExtra("fileName", fileLinkStr);
        intent.setClass(getContext(), FilePreviewActivity.class);
        startActivity(intent);
    }


    /*
     * 审批Item点击的跳转
     * remarks	    以#分隔，第5段为审批ID，第6段为审批类型
     * msgType	    2.发送审批信息,3.收到审批信息,5.审批回执
     * url	        合同签署/撤销类的url用FaceWebH5Activity打开，其余用WebH5Activity
     */
    private void setApprovalView(SystemNotificationBean.NotificationItemBean bean) {
        String remarks = bean.getRemarks();
        String id;
        try {
            id = remarks.split("#")[4];
        } catch (Exception e) {
            e.printStackTrace();
            // A missing fifth segment sends an empty id instead of failing the tap.
            id = "";
            LogUtils.printE(TAG, "setApprovalView", "id：数组越界!");
        }
        int messageType = bean.getMsgType();  //2.发送审批信息,3.收到审批信息,5.审批回执
        String url = bean.getUrl();

        //审批类型
        String approvalType = "";
        try {
            // A missing sixth segment leaves approvalType as "", because it was set to "" before
            // the try.
            approvalType = remarks.split("#")[5];
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.printE(TAG, "setApprovalView", "id：数组越界!");
        }
        final Intent intent = new Intent();
        if (url.contains("index.html#/partyBLaborContractSignPDF") || url.contains("contractReg/signContract.html") || url.contains("contractReg/cancelContract")) {//合同签署/撤销页面
            intent.setClass(getContext(), FaceWebH5Activity.class);
        } else {
            intent.setClass(getContext(), WebH5Activity.class);
        }
        intent.putExtra("TAG", "my_approval");
        intent.putExtra("id", id);
        intent.putExtra("approvalType", approvalType);
        // Passed as an int so that the target can tell sent requests, received requests and
        // receipts apart.
        intent.putExtra("messageType", messageType);
        intent.putExtra("url", url);
        LogUtils.printE("tag", "to2", url);
        startActivity(intent);
    }

    /*
     * 4.收到 给我的打卡（考勤信息）
     * 跳转考勤页面
     */
    private void setPunchClockView(SystemNotificationBean.NotificationItemBean bean) {
        final Intent intent = new Intent();
        // Uses the same "punch_clock" TAG as type 7, but without urlParams.
        intent.putExtra("TAG", "punch_clock");
        intent.putExtra("url", bean.getUrl());
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    /*
     * 6.收到 打开公告item
     * 跳转公告详情
     */
    private void setMsgNoticeView(SystemNotificationBean.NotificationItemBean bean) {
        final Intent intent = new Intent();
        intent.putExtra("TAG", "msg_notice");
        intent.setClass(getContext(), WebH5Activity.class);
        // The whole remarks string is passed as the notice id, and no URL is passed.
        intent.putExtra("msg_notice_id", bean.getRemarks());
        startActivity(intent);
    }

    /**
     * Type 15. Differs from jumpToQuestion and jumpToResign only in the TAG value.
     */
    private void jumpToProject(SystemNotificationBean.NotificationItemBean bean) {
        final Intent intent = new Intent();
        intent.putExtra("TAG", "project_msg");
        intent.putExtra("url", bean.getUrl());
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    /**
     * Type 16. Passes the URL unchanged, with no '&amp;' unescaping.
     */
    private void jumpToQuestion(SystemNotificationBean.NotificationItemBean bean) {
        final Intent intent = new Intent();
        intent.putExtra("TAG", "question_msg");
        intent.putExtra("url", bean.getUrl());
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    /**
     * Shared by types 18, 19 and 20, which all get the "resign_msg" TAG.
     */
    private void jumpToResign(SystemNotificationBean.NotificationItemBean bean) {
        final Intent intent = new Intent();
        intent.putExtra("TAG", "resign_msg");
        intent.putExtra("url", bean.getUrl());
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    /**
     * Inside this method the TAG parameter hides the class constant, so the caller's value
     * ("msg_employee" or "tag_library") is the one sent.
     */
    private void jumpToMsgDetail(SystemNotificationBean.NotificationItemBean bean, String TAG) {
        final Intent intent = new Intent();
        intent.putExtra("TAG", TAG);
        intent.putExtra("url", bean.getUrl());
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    private void jumpToPersonSetting(SystemNotificationBean.NotificationItemBean bean) {
        final Intent intent = new Intent();
        // The item's URL is passed under the "companyInfo" key, not "url".
        intent.putExtra("companyInfo", bean.getUrl());
        intent.setClass(getContext(), PersonBankInfoActivity.class);
        startActivity(intent);
    }

    private void jumpToBadRecordReport(SystemNotificationBean.NotificationItemBean bean) {
        final Intent intent = new Intent();
        // Passes only dataId. Unlike startFilePreviewActivity, there is no "fileName" extra.
        intent.putExtra("dataId", bean.getDataId());
        intent.setClass(getContext(), FilePreviewActivity.class);
        startActivity(intent);
    }

    private void jumpToSalaryReport(SystemNotificationBean.NotificationItemBean bean) {
        final Intent intent = new Intent();
        intent.putExtra("TAG", "salary_msg");
        String url = bean.getUrl();
        // An empty or null URL skips the replacement and is passed as it is.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("&amp;")) {
                // HTML-escaped ampersands become plain '&' so the page sees separate query
                // parameters. For example, "a=1&amp;b=2" becomes "a=1&b=2". The pattern has no
                // regex metacharacters, so replaceAll acts literally.
                url = url.replaceAll("&amp;", "&");
            }
        }
        intent.putExtra("url", url);
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    private void jumpTotraining(SystemNotificationBean.NotificationItemBean bean) {
        final Intent intent = new Intent();
        intent.putExtra("TAG", "training_msg");
        String url = bean.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("&amp;")) {
                // Same '&amp;' unescaping as the salary report URL.
                url = url.replaceAll("&amp;", "&");
            }
        }
        intent.putExtra("url", url);
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    private void jumpToPersonTaxInfo(SystemNotificationBean.NotificationItemBean bean) {
        final Intent intent = new Intent();
        intent.putExtra("TAG", "person_tax_msg");
        String url = bean.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("&amp;")) {
                // Same '&amp;' unescaping as the salary report URL.
                url = url.replaceAll("&amp;", "&");
            }
        }
        intent.putExtra("url", url);
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    private void jumpToLive(SystemNotificationBean.NotificationItemBean bean) {
        final Intent intent = new Intent();
        // The item's dataId is passed as liveId, and no URL is used.
        intent.putExtra("liveId", bean.getDataId());
        intent.setClass(getContext(), LiveActivity.class);
        startActivity(intent);
    }

    private void jumpToExamMsg(SystemNotificationBean.NotificationItemBean bean) {
        final Intent intent = new Intent();
        intent.putExtra("TAG", "exam_msg");
        String url = bean.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("&amp;")) {
                // Same '&amp;' unescaping as the salary report URL.
                url = url.replaceAll("&amp;", "&");
            }
        }
        intent.putExtra("url", url);
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    private void jumpToRecruit(SystemNotificationBean.NotificationItemBean bean) {
        Intent mIntent = new Intent(getContext(), WebH5Activity.class);
        mIntent.putExtra("TAG", "SHARE_RESUME");
        mIntent.putExtra("url", bean.getUrl());
        // The only helper that sets FLAG_ACTIVITY_NEW_TASK; the others start the activity with
        // default flags.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshEvent(SystemTodoRefreshEvent event) {
        // Reloads page 1 after 300 ms. Each event queues its own message, so three events in a
        // burst give three reloads.
        handler.sendMessageDelayed(new Message(), 300);

    }
}

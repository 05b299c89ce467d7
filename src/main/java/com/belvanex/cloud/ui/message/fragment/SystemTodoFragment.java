/*
 * Shows a paged list of system to-do notifications fetched from the server, reloads or extends it
 * on pull-to-refresh, load-more, a type change or a refresh event, and opens a screen chosen by
 * the message type of a tapped item. Requests go out through OkGoManager, and results come back as
 * ResponseEvents on the event bus. onResponseEvent merges each page into mDatas and updates the
 * empty view and the host activity's count. The request paths and the response handler share
 * pageIndex, isPullRefresh and isFirst: each trigger sets them before sending, and the handler
 * reads them to decide whether to replace or append rows and whether to roll the page back on
 * failure. A SystemTodoRefreshEvent schedules a full reload 300 ms later through a Handler whose
 * pending messages are cleared in onDestroy.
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

import androidx.fragment.app.FragmentActivity;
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
import com.belvanex.cloud.ui.message.activity.SystemNotificationListActivity;
import com.belvanex.cloud.ui.message.adapter.SystemTodoAdapter;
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
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as both the list's load listener (onRefresh and onLoadMore) and the adapter's item-click
 * listener. Every successful response casts getActivity() to SystemNotificationListActivity, so
 * the fragment must be hosted by that activity.
 */
public class SystemTodoFragment extends BaseFragment implements SwipeRecyclerView.OnLoadListener, SystemTodoAdapter.OnItemClickListener {

    public static final String TAG = "SystemTodoFragment";
    @BindView(R.id.todo_recyclerview)
    SwipeRecyclerView todoRecyclerview;

    @BindView(R.id.iv_no_data)
    ImageView iv_noData;

    @BindView(R.id.watermark_layout)
    RelativeLayout watermark_layout;


    /**
     * Rows shown by the adapter. This same list instance is handed to SystemTodoAdapter at
     * creation and to setDatas. A full reload clears it, and each successful page is appended to
     * it.
     */
    private final List<SystemNotificationBean.NotificationItemBean> mDatas = new ArrayList<>();

    private LinearLayoutManager linearLayoutManager;
    private SystemTodoAdapter systemTodoAdapter;
    private SimpleFooterView mSimpleFootView;

    private Handler handler;

    /**
     * When true, the next onStart status shows the loading animation and resets this flag. The
     * spinner therefore appears for the first load, getTodoMsg and onRefresh, but not for
     * load-more or a type change.
     */
    private boolean isFirst = true;
    /**
     * 1-based number of the last requested page. onLoadMore increments it before sending, and both
     * failure paths step it back again.
     */
    private int pageIndex = 1;
    /**
     * Rows per page, also given to SwipeRecyclerView. A response with fewer rows than this marks
     * the end of the list.
     */
    private final int pageSize = 10;
    /**
     * True when the pending request replaces the list from page 1. False for load-more, which
     * appends rows and may roll pageIndex back on failure. The first load in initData leaves it
     * false, but mDatas is still empty at that point.
     */
    private boolean isPullRefresh;

    private String curMsgType = "0";

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_todo;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        initWatermark();

        initAdapter();
        getMyTodoMsgList(curMsgType, pageIndex, pageSize);

        // The no-argument Handler constructor binds to the Looper of the thread running initData.
        // Delayed messages posted by onRefreshEvent are handled there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getTodoMsg();
            }
        };
    }


    /**
     * Sets up the SwipeRecyclerView: refresh colour, layout manager, footer, page size, an adapter
     * over mDatas, and this fragment as both load and click listener.
     */
    private void initAdapter() {
        mSimpleFootView = new SimpleFooterView(getContext());
        //设置刷新状态的颜色
        todoRecyclerview.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.color_common_blue_like));
        linearLayoutManager = new CustomLinearLayoutManager(getContext());
        todoRecyclerview.getRecyclerView().setLayoutManager(linearLayoutManager);
        todoRecyclerview.setRefreshEnable(true);
        todoRecyclerview.setFooterView(mSimpleFootView);
        todoRecyclerview.setPageSize(pageSize);

        systemTodoAdapter = new SystemTodoAdapter(getContext(), mDatas);
        todoRecyclerview.setAdapter(systemTodoAdapter);

        //设置监听
        todoRecyclerview.setOnLoadListener(this);
        systemTodoAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();
    }

    /**
     * Reads the watermark switch and type from SPUtils, defaulting to off and type 1. These are
     * applied once, when the fragment's data is initialised.
     */
    private void initWatermark() {
        //水印
        SPUtils instance = SPUtils.getInstance();
        boolean isWaterMarkOpen = instance.getBoolean("key_chat_watermark_lb", false);
        int watermarkType = instance.getInt("key_chat_watermark_type", 1);
        setWatermark(isWaterMarkOpen, watermarkType);
    }

    /**
     * When enabled, fills watermark_layout with a generated drawable that uses the watermark text
     * colour, 14sp text converted to pixels and the watermark_transparent_20 colour. Otherwise it
     * hides the layout with GONE, so the layout takes no space.
     */
    private void setWatermark(boolean waterMarkOpen, int watermarkType) {
        if (waterMarkOpen) {
            WaterMarkDrawable myBackgroundDrawable = BitmapUtils.generateWaterMarkDrawable(watermarkType, getResources().getColor(R.color.color_chat_watermark_word),
                    ScreenUtils.sp2px(getContext(), 14), getResources().getColor(R.color.watermark_transparent_20));
            watermark_layout.setBackground(myBackgroundDrawable);
            watermark_layout.setVisibility(View.VISIBLE);
        } else {
            watermark_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Full reload: resets to page 1 in replace mode, re-arms the spinner, empties the list and
     * then requests page 1 for the current type.
     */
    public void getTodoMsg() {
        isPullRefresh = true;
        isFirst = true;
        pageIndex = 1;
        mDatas.clear();
        // With mDatas empty, this shows iv_noData and hides the list until the response arrives.
        // setDatas is not called for an empty list.
        setSystemTodoList(mDatas);
        getMyTodoMsgList(curMsgType, pageIndex, pageSize);
    }


    @Override
    public void onDestroy() {
        // Drops any pending delayed reload, so getTodoMsg cannot run from the Handler after the
        // fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Posts the page request with the user id, page number, page size and type as string form
     * fields. The session id is appended to the URL as a ;JSESSIONID= parameter. The outcome
     * arrives later as ResponseEvents tagged getMyTodoMsgListByOwnType.
     */
    private void getMyTodoMsgList(String type, int pageNum, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("toDoSysNotifyType", type);

        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getMyTodoMsgListByOwnType + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                getContext(), map, ConfigUrl.Type.getMyTodoMsgListByOwnType);
    }

    /**
     * Only events of this request type are handled; other ResponseEvents on the bus fall through.
     * onStart may start the spinner, and every other status stops it.
     */
    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == ConfigUrl.Type.getMyTodoMsgListByOwnType) {
            switch (event.status) {
                // request finished
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
                // request failed
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    todoRecyclerview.stopLoadingMore();
                    // A failed load-more has already incremented pageIndex, so it is stepped back.
                    // For example, if page 3 fails, pageIndex returns to 2 and the next load-more
                    // asks for page 3 again. Full reloads and page 1 are left unchanged.
                    if (!isPullRefresh && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.network_solidify));
                    break;
                // request started
                case ConfigUrl.Status.onStart:
                    // Only the first onStart after isFirst is set shows the spinner. Later starts
                    // with the flag cleared, such as load-more, show nothing.
                    if (isFirst) {
                        loadingViewStartAnimation();
                        isFirst = false;
                    }
                    break;
                // response received
                case ConfigUrl.Status.onSuccess:
                    // The spinner, load-more footer and refresh indicator are all stopped before
                    // the body is read, whether or not the server reports success.
                    loadingViewStopAnimation();
                    todoRecyclerview.stopLoadingMore();
                    todoRecyclerview.setRefreshing(false);
                    if (event.success) {
                        // The body is parsed with Gson. A null result is treated the same as an
                        // empty page.
                        SystemNotificationBean systemNotificationBean = JsonUtils.jsonToObjectForGson(event.body, SystemNotificationBean.class);
                        // A missing list, or fewer rows than pageSize, marks the last page. For
                        // example, 7 rows with pageSize 10 shows the no-more footer. A full page
                        // of exactly 10 leaves load-more enabled, so the next load-more may return
                        // 0 rows and trigger the footer then.
                        if (systemNotificationBean == null ||
                                systemNotificationBean.getNotifyList() == null ||
                                systemNotificationBean.getNotifyList().getList() == null ||
                                systemNotificationBean.getNotifyList().getList().size() < pageSize) {
                            //已经全部加载完成
                            todoRecyclerview.onNoMore("已经全部加载完毕");
                        }
                        FragmentActivity activity = getActivity();

                        // The host activity's count comes from allSysNotifyCount, not from the
                        // number of loaded rows. It is capped at 99, so 150 becomes 99. A null
                        // body sends 0.
                        int allSysNotifyCount = 0;
                        //修改tablayout上的数量
                        if (systemNotificationBean != null) {
                            allSysNotifyCount = systemNotificationBean.getAllSysNotifyCount();
                            if (allSysNotifyCount > 99) {
                                Log.e(TAG, "total > 99");
                                allSysNotifyCount = 99;
                            }
                        }
                        // getActivity() returns null once the fragment is detached, so no count is
                        // sent then. The cast throws ClassCastException if the host is any other
                        // activity.
                        if (activity != null) {
                            ((SystemNotificationListActivity) activity).setSystemTodoNum(allSysNotifyCount);
                        }

                        // Replace mode clears the list here, after parsing, so the old rows stay
                        // on screen until new data is ready. Load-more skips this step and appends
                        // instead.
                        if (isPullRefresh) {
                            mDatas.clear();
                        }
                        if (systemNotificationBean != null &&
                                systemNotificationBean.getNotifyList() != null &&
                                systemNotificationBean.getNotifyList().getList() != null &&
                                systemNotificationBean.getNotifyList().getList().size() > 0) {
                            mDatas.addAll(systemNotificationBean.getNotifyList().getList());
                        }
                        // Updates visibility as well as data. A reload that returns no rows shows
                        // iv_noData and hides the list.
                        setSystemTodoList(mDatas);
                    } else {
                        // A failed response leaves the current rows unchanged; a failed load-more
                        // steps pageIndex back so the next load-more asks for the same page.
                        if (!isPullRefresh && pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
            }
        }
    }

    /**
     * Reacts only to events with msgType 2. It switches the filter to the event's value and
     * reloads page 1 in replace mode. isFirst is not set, so no spinner appears, and the current
     * rows stay visible until the response clears them.
     */
    @Subscribe
    public void refreshTypeEvent(SystemNotificationTypeEvent event) {
        //类型改变
        if (event != null && event.getMsgType() == 2) {
            isPullRefresh = true;
            curMsgType = event.getValue() + "";
            pageIndex = 1;
            getMyTodoMsgList(curMsgType, pageIndex, pageSize);
        }
    }


    /**
     * Pull-to-refresh resets to page 1 in replace mode and re-arms the spinner. The swipe
     * indicator is hidden at once, so the loading view stands in for it during the request.
     */
    @Override
    public void onRefresh() {
        isFirst = true;
        isPullRefresh = true;
        pageIndex = 1;
        todoRecyclerview.setRefreshing(false);
        getMyTodoMsgList(curMsgType, pageIndex, pageSize);
    }

    /**
     * Switches to append mode and requests the next page. pageIndex is incremented before the
     * call, so the request and any later rollback use the same value: from 2, it requests page 3.
     */
    @Override
    public void onLoadMore() {
        isPullRefresh = false;
        getMyTodoMsgList(curMsgType, ++pageIndex, pageSize);
    }

    /**
     * Switches between the list and the empty image based on list size. Every caller passes
     * mDatas, which this parameter shadows.
     */
    private void setSystemTodoList(List<SystemNotificationBean.NotificationItemBean> mDatas) {
        if (mDatas.size() > 0) {
            iv_noData.setVisibility(View.GONE);
            todoRecyclerview.setVisibility(View.VISIBLE);
            systemTodoAdapter.setDatas(mDatas);
        } else {
            iv_noData.setVisibility(View.VISIBLE);
            todoRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Routes by the item's msgType. 1 opens NewFriendActivity; 2, 3 and 5 share the approval page;
     * 18 to 20 share the resign page; 30 and 31 open a web page with their own TAG. Types without
     * a case, such as 13, 14, 17 or 21, do nothing.
     */
    @Override
    public void OnItemClick(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        switch (notificationItemBean.getMsgType()) {
            case 1:
                Intent intent = new Intent(getActivity(), NewFriendActivity.class);
                startActivity(intent);
                break;
            case 2:
                setApprovalView(notificationItemBean);
                break;
            case 3:
                setApprovalView(notificationItemBean);
                break;
            case 4:
                setPunchClockView(notificationItemBean);
                break;
            case 5:
                setApprovalView(notificationItemBean);
                break;
            case 6:
                setMsgNoticeView(notificationItemBean);
                break;
            case 7:
                setChangePunchClockView(notificationItemBean);
                break;
            case 8:
                startFilePreviewActivity(notificationItemBean);
                break;
            case 9:
                jumpApplyMemberList(notificationItemBean);
                break;
            case 10:
                jumpQuitTeamMemberList(notificationItemBean);
                break;
            case 11:
                jumpAuthenTicationStatues(notificationItemBean);
                break;
            case 12:
                jumpToAuthentacation(notificationItemBean);
                break;
            case 15:
                jumpToProject(notificationItemBean);
                break;
            case 16:
                jumpToQuestion(notificationItemBean);
                break;
            case 18:
                jumpToResign(notificationItemBean);
                break;
            case 19:
                jumpToResign(notificationItemBean);
                break;
            case 20:
                jumpToResign(notificationItemBean);
                break;
            case 22:
                jumpToPersonSetting(notificationItemBean);
                break;
            case 23:
                jumpToBadRecordReport(notificationItemBean);
                break;
            case 24:
                jumpToSalaryReport(notificationItemBean);
                break;
            case 25:
                jumpTotraining(notificationItemBean);
                break;
            case 26:
                jumpToPersonTaxInfo(notificationItemBean);
                break;
            case 27:
                jumpToLive(notificationItemBean);
                break;
            case 28:
                jumpToExamMsg(notificationItemBean);
                break;
            case 29:
                jumpToRecruit(notificationItemBean);
                break;
            case 30:
                jumpToMsgDetail(notificationItemBean, "msg_employee");
                break;
            case 31:
                jumpToMsgDetail(notificationItemBean, "tag_library");
                break;
        }
    }

    /**
     * Builds extra URL parameters from the third and fourth '#'-separated fields of remarks. For
     * example, remarks "a#b#x=1#y=2" gives urlParams "&x=1&y=2". Remarks without '#' or with fewer
     * than four fields open nothing.
     */
    private void setChangePunchClockView(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        String remarks = notificationItemBean.getRemarks();
        if (remarks.contains("#")) {
            String[] split = remarks.split("#");
            if (split.length >= 4) {
                String urlParams = "&" + split[2] + "&" + split[3];
                Intent intent = new Intent();
                intent.putExtra("TAG", "punch_clock");
                intent.setClass(getContext(), WebH5Activity.class);
                intent.putExtra("url", notificationItemBean.getUrl());
                intent.putExtra("urlParams", urlParams);
                startActivity(intent);
            }
        }
    }

    /**
     * Always opens AuthenticationActivity with dataId as companyId. companyName is added only when
     * remarks has a second '#' field containing ':', using the text after its first ':'. For
     * example, "x#name:ABC" passes "ABC".
     */
    private void jumpToAuthentacation(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent(getContext(), AuthenticationActivity.class);
        intent.putExtra("companyId", notificationItemBean.getDataId());
        String remarks = notificationItemBean.getRemarks();
        if (notificationItemBean.getRemarks() != null && notificationItemBean.getRemarks().contains("#")) {
            //companyName
            String[] dataId = remarks.split("#");
            if (dataId != null && dataId.length > 1) {
                String companyName = dataId[1];
                if (companyName != null && companyName.contains(":")) {
                    String substring = companyName.substring(companyName.indexOf(":") + 1);
                    intent.putExtra("companyName", substring);
                }
            }
        }
        startActivity(intent);
    }


    /**
     * A missing status field leaves the string empty, which fails parseInt and returns without
     * opening anything.
     */
    private void jumpAuthenTicationStatues(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        String remarks = notificationItemBean.getRemarks();
        int auditStatues;
        String auditStatuesStr = "";
        try {
            // the audit status is the seventh "#"-separated field
            auditStatuesStr = remarks.split("#")[6];
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.printE(TAG, "setApprovalView", "id：数组越界!");
        }
        try {
            auditStatues = Integer.parseInt(auditStatuesStr);
        } catch (NumberFormatException e) {
            return;
        }
        // Status 1 or 2 opens the result screen with the status passed along, 3 opens the failure
        // screen, and any other number does nothing.
        switch (auditStatues) {
            case 1:
            case 2:
                Intent intent = new Intent(getContext(), AuthenticationResultActivity.class);
                intent.putExtra("AuthticationTransKey", auditStatues);
                startActivity(intent);
                break;
            case 3:
                startActivity(new Intent(getContext(), AuthenticationFailedActivity.class));
                break;
        }

    }

    /**
     * Type 10 opens QuitTeamActivity with no extras; nothing from the item is passed on.
     */
    private void jumpQuitTeamMemberList(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent(getContext(), QuitTeamActivity.class);
        startActivity(intent);
    }

    /**
     * Type 9 opens ApplyMemberListActivity with no extras taken from the item.
     */
    private void jumpApplyMemberList(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent(getContext(), ApplyMemberListActivity.class);
        startActivity(intent);
    }

    /**
     * Wraps the item's url in a FileLink, converts it to JSON with fastjson and passes the JSON
     * under the "fileName" key.
     */
    private void startFilePreviewActivity(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        FileLink fileLink = new FileLink();
        fileLink.setFileLink(notificationItemBean.getUrl());
        Intent intent = new Intent();
        intent.putExtra("fileName", JsonUtils.objectToJsonForFastJson(fileLink));
        intent.setClass(getContext(), FilePreviewActivity.class);
        startActivity(intent);
    }

    /**
     * Each field is read in its own try, so a short remarks string still opens the page with
     * whichever fields exist. For example, five fields give an id and an empty approvalType.
     */
    private void setApprovalView(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        int msgType = notificationItemBean.getMsgType();
        String url = notificationItemBean.getUrl();
        String remarks = notificationItemBean.getRemarks();
        String id = "";
        String approvalType = "";
        // remarks fields are "#"-separated: index 4 is the id, index 5 the approval type
        try {
            id = remarks.split("#")[4];
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.printE(TAG, "setApprovalView", "id：数组越界!");
        }

        try {
            approvalType = remarks.split("#")[5];
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.printE(TAG, "setApprovalView", "id：数组越界!");
        }

        Intent intent = new Intent();

        // URLs matching any of the three contract-signing paths open FaceWebH5Activity. Every
        // other approval URL opens WebH5Activity, and both receive the same extras.
        if (url.contains("index.html#/partyBLaborContractSignPDF") ||
                url.contains("contractReg/signContract.html") || url.contains("contractReg/cancelContract")) {
            intent.setClass(getContext(), FaceWebH5Activity.class);
        } else {
            intent.setClass(getContext(), WebH5Activity.class);
        }
        intent.putExtra("TAG", "my_approval");
        intent.putExtra("id", id);
        intent.putExtra("approvalType", approvalType);
        intent.putExtra("messageType", msgType);
        intent.putExtra("url", url);

        LogUtils.printE("tag", "to2", url);
        startActivity(intent);
    }

    /**
     * Type 4 opens the punch-clock page with the raw url and no urlParams, unlike
     * setChangePunchClockView.
     */
    private void setPunchClockView(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent();
        intent.putExtra("TAG", "punch_clock");
        intent.putExtra("url", notificationItemBean.getUrl());
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    /**
     * The notice id is the whole remarks string, not one '#' field, and no url is passed.
     */
    private void setMsgNoticeView(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent();
        intent.putExtra("TAG", "msg_notice");
        intent.setClass(getContext(), WebH5Activity.class);
        intent.putExtra("msg_notice_id", notificationItemBean.getRemarks());
        startActivity(intent);
    }

    /**
     * Passes the url unchanged, without the &amp; unescaping used by the salary, training, tax and
     * exam routes.
     */
    private void jumpToProject(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent();
        intent.putExtra("TAG", "project_msg");
        intent.putExtra("url", notificationItemBean.getUrl());
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    private void jumpToQuestion(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent();
        intent.putExtra("TAG", "question_msg");
        intent.putExtra("url", notificationItemBean.getUrl());
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    /**
     * Used by types 18, 19 and 20 alike. The url is passed without &amp; unescaping.
     */
    private void jumpToResign(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent();
        intent.putExtra("TAG", "resign_msg");
        intent.putExtra("url", notificationItemBean.getUrl());
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    /**
     * Shared by types 30 and 31. The TAG parameter hides the class constant, so the caller's value
     * goes into the intent.
     */
    private void jumpToMsgDetail(SystemNotificationBean.NotificationItemBean notificationItemBean, String TAG) {
        Intent intent = new Intent();
        intent.putExtra("TAG", TAG);
        intent.putExtra("url", notificationItemBean.getUrl());
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    /**
     * The item's url is sent under the "companyInfo" key, not "url".
     */
    private void jumpToPersonSetting(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent();
        intent.putExtra("companyInfo", notificationItemBean.getUrl());
        intent.setClass(getContext(), PersonBankInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Opens FilePreviewActivity with only a dataId, unlike type 8, which sends a JSON FileLink.
     */
    private void jumpToBadRecordReport(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent();
        intent.putExtra("dataId", notificationItemBean.getDataId());
        intent.setClass(getContext(), FilePreviewActivity.class);
        startActivity(intent);
    }

    private void jumpToSalaryReport(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent();
        intent.putExtra("TAG", "salary_msg");
        String url = notificationItemBean.getUrl();
        // Turns HTML-escaped "&amp;" into "&", so "a=1&amp;b=2" becomes "a=1&b=2". Null or empty
        // URLs pass through unchanged. The pattern has no regex metacharacters, so replaceAll acts
        // as a plain replace.
        intent.putExtra("url", (TextUtils.isEmpty(url) || !url.contains("&amp;") ? url : url.replaceAll("&amp;", "&")));
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    /**
     * Same &amp; to & conversion as jumpToSalaryReport, tagged training_msg.
     */
    private void jumpTotraining(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent();
        intent.putExtra("TAG", "training_msg");
        String url = notificationItemBean.getUrl();
        intent.putExtra("url", (TextUtils.isEmpty(url) || !url.contains("&amp;") ? url : url.replaceAll("&amp;", "&")));
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    /**
     * Same &amp; to & conversion as jumpToSalaryReport, tagged person_tax_msg.
     */
    private void jumpToPersonTaxInfo(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent();
        intent.putExtra("TAG", "person_tax_msg");
        String url = notificationItemBean.getUrl();
        intent.putExtra("url", (TextUtils.isEmpty(url) || !url.contains("&amp;") ? url : url.replaceAll("&amp;", "&")));
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }


    /**
     * The item's dataId is passed as the live id.
     */
    private void jumpToLive(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent();
        intent.putExtra("liveId", notificationItemBean.getDataId());
        intent.setClass(getContext(), LiveActivity.class);
        startActivity(intent);
    }

    /**
     * Same &amp; to & conversion as jumpToSalaryReport, tagged exam_msg.
     */
    private void jumpToExamMsg(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent();
        intent.putExtra("TAG", "exam_msg");
        String url = notificationItemBean.getUrl();
        intent.putExtra("url", (TextUtils.isEmpty(url) || !url.contains("&amp;") ? url : url.replaceAll("&amp;", "&")));
        intent.setClass(getContext(), WebH5Activity.class);
        startActivity(intent);
    }

    /**
     * Unlike the other web routes, this one adds FLAG_ACTIVITY_NEW_TASK, and it uses the TAG
     * SHARE_RESUME.
     */
    private void jumpToRecruit(SystemNotificationBean.NotificationItemBean notificationItemBean) {
        Intent intent = new Intent(getContext(), WebH5Activity.class);
        intent.putExtra("TAG", "SHARE_RESUME");
        intent.putExtra("url", notificationItemBean.getUrl());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Runs on the main thread and defers the reload by 300 ms through the Handler. Several events
     * within that window each queue a separate reload.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshEvent(SystemTodoRefreshEvent event) {
        handler.sendMessageDelayed(new Message(), 300);
    }
}

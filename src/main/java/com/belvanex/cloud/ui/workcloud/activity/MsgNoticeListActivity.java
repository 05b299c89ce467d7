/*
 * Shows the signed-in user's notification messages in a pull-to-refresh list and opens a screen
 * chosen by each tapped item's message type. A page is requested through OkGoManager on resume or
 * on swipe. The reply comes back as a ResponseEvent on the main thread, where the page is appended
 * to notifyMessageBeanList, the list is sorted by creation date and then handed to the adapter.
 * After location permission is granted, an AMap client reports the position, and positionMessage
 * is filled from the first location callback for the punch-clock, make-up punch and document
 * screens. Once an item is tapped, jumpPosition is no longer -1 and onResume stops reloading the
 * list.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.belvanex.cloud.models.workcloud.FileLink;
import com.belvanex.cloud.models.workcloud.NotifyMessageBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.activity.ApplyMemberListActivity;
import com.belvanex.cloud.ui.contacts.activity.AuthenticationActivity;
import com.belvanex.cloud.ui.contacts.activity.AuthenticationFailedActivity;
import com.belvanex.cloud.ui.contacts.activity.AuthenticationResultActivity;
import com.belvanex.cloud.ui.contacts.activity.NewFriendActivity;
import com.belvanex.cloud.ui.contacts.activity.QuitTeamActivity;
import com.belvanex.cloud.ui.login.activity.LoginActivity;
import com.belvanex.cloud.ui.workcloud.adapter.NotifyMessageAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息通知   --我的消息列表
 */
public class MsgNoticeListActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.backRl)
    RelativeLayout backRl;
    @BindView(R.id.iv_noMessage)
    ImageView iv_noMessage;
    @BindView(R.id.myRcycleView)
    RecyclerView myRcycleView;
    /**
     * Collects every page received so far; the adapter holds this same list, so a tapped adapter
     * position indexes straight into it.
     */
    private List<NotifyMessageBean> notifyMessageBeanList;
    private NotifyMessageAdapter notifyMessageAdapter;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Sent as pageSize, and also used in setNotifyMessage to work out the scroll position after a
     * page arrives.
     */
    private int mPageSize = 15;
    /**
     * Page number, starting at 1; setNotifyMessage raises it by one after each non-empty page, so
     * the next swipe or resume asks for the following page.
     */
    private int mPageIndex = 1;

    private static final String TAG = "MsgNoticeListActivity";
    private static final int REQUEST_PHONE_STATE = 111;
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Lets onLocationChanged read only the first callback; it is cleared on that first call
     * whether or not the fix succeeded.
     */
    private boolean isFirstEnter = true;
    private StringBuffer buffer;
    /**
     * Address text, latitude and longitude joined by underscores; stays null until a first
     * successful fix and is passed as-is to the web screens.
     */
    private String positionMessage;

    /**
     * Index of the last tapped item, or -1 if none; any value other than -1 makes onResume skip
     * the list request.
     */
    private int jumpPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick(R.id.backRl)
    void finishCurrentView() {
        this.finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleTv.setText("通知");
        initAdapter();
        //初始化当前位置
        XXPermissions.with(this).permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).interceptor(new PermissionInterceptor(getResources().getString(R.string.location_permission_description))).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    getCurrentPosition();
                }
            }
        });
        setRefreshLayout();
    }

    //设置刷新控件
    private void setRefreshLayout() {
        // A swipe asks for the page at the current mPageIndex, which has already moved past the
        // last page loaded, so new items are appended rather than replacing the list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMsgList(mPageIndex, mPageSize);
            }
        });
    }

    //关闭刷新
    public void CloseSwipeLayout() {
        // Checks the state first so the call does nothing when no refresh indicator is showing;
        // onError, onSuccess and onFinish all call it.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        // Restarts location updates that onPause stopped. The list is fetched only while no item
        // has been tapped, and only with user info present, because getMsgList reads the user id
        // from it; without it the user is sent to LoginActivity.
        super.onResume();
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
        if (jumpPosition != -1) {

        } else {
            if (JJApp.getInstance().getPersonaInfoBean() != null) {
                getMsgList(mPageIndex, mPageSize);
            } else {
                ToastUtils.showShort(MsgNoticeListActivity.this, "用户未登录");
                Intent intent = new Intent(MsgNoticeListActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    //开始定位
    private void getCurrentPosition() {
        // The privacy show and agree flags are set to true before the client is created, as the
        // AMap client requires. If the constructor throws, mLocationClient stays null and the
        // option object is built but never applied.
        AMapLocationClient.updatePrivacyShow(MsgNoticeListActivity.this, true, true);
        AMapLocationClient.updatePrivacyAgree(MsgNoticeListActivity.this, true);
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(this);
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }

    private void initAdapter() {
        // The list is made once here and shared with the adapter; onResponseEvent only adds to and
        // sorts this instance.
        notifyMessageBeanList = new ArrayList<>();
        notifyMessageAdapter = new NotifyMessageAdapter(this, notifyMessageBeanList);
        linearLayoutManager = new LinearLayoutManager(this);
        myRcycleView.setLayoutManager(linearLayoutManager);
        myRcycleView.setAdapter(notifyMessageAdapter);
        notifyMessageAdapter.setOnItemClickListener(new NotifyMessageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // jumpPosition is recorded before navigating, so returning to this screen does not
                // reload the list. Types 2, 3 and 5 all open the approval view, and a type outside
                // 1 to 12 only sets jumpPosition.
                int messageType = notifyMessageBeanList.get(position).getMsgType();
                jumpPosition = position;
                switch (messageType) {
                    case 1://1新朋友申请
                        //跳转到添加新好友界面
                        Intent intent = new Intent(MsgNoticeListActivity.this, NewFriendActivity.class);
                        startActivity(intent);
                        break;
                    case 2://审批
                        setApprovalView(position);
                        break;
                    case 3://审批
                        setApprovalView(position);
                        break;
                    case 4://4打卡提醒
                        setPunchClockView();
                        break;
                    case 5://审批
                        setApprovalView(position);
                        break;
                    case 6://6文档消息
                        setMsgNoticeView(position);
                        break;
                    case 7: //7补打卡申请
                        setChangePunchClockView(position);
                        break;
                    case 8://8文件消息
                        startFilePreviewActivity(position);
                        break;
                    case 9://申请消息
                        jumpApplyMemberList(position);
                        break;
                    case 10://退团消息
                        jumpQuitTeamMemberList(position);
                        break;
                    case 11://认证状态
                        jumpAuthenTicationStatues(position);
                        break;
                    case 12://去认证
                        jumpToAuthentacation();
                        break;
                }
            }
        });
    }

    private void jumpToAuthentacation() {
        Intent intent = new Intent(this, AuthenticationActivity.class);
        startActivity(intent);
    }

    //认证状态查询
    private void jumpAuthenTicationStatues(int position) {
        // The status is the seventh '#'-separated field of remarks. If that field is missing the
        // catch leaves status empty, parseInt then throws and the method returns without opening
        // anything. E.g. 'a#b#c#d#e#f#2' gives 2, which opens the result screen with
        // AuthticationTransKey 2; 3 opens the failed screen and any other number does nothing.
        String remarks = notifyMessageBeanList.get(position).getRemarks();
        String status = "";
        try {
            status = remarks.split("#")[6];
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.printE(TAG, "setApprovalView", "id：数组越界!");
        }
        int intStatus;
        try {
            intStatus = Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return;
        }
        switch (intStatus) {
            case 1:
            case 2: {
                Intent intent = new Intent(this, AuthenticationResultActivity.class);
                intent.putExtra("AuthticationTransKey", intStatus);
                startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent(this, AuthenticationFailedActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    //退出团队申请
    private void jumpQuitTeamMemberList(int position) {
        Intent intent = new Intent(this, QuitTeamActivity.class);
        startActivity(intent);
    }

    //加入团队申请列表
    private void jumpApplyMemberList(int position) {
        Intent intent = new Intent(this, ApplyMemberListActivity.class);
        startActivity(intent);
    }

    //预览文件
    private void startFilePreviewActivity(int position) {
        // The item's url is wrapped in a FileLink and sent as JSON text under the fileName extra,
        // not as a plain path.
        FileLink fileLink = new FileLink();
        fileLink.setFileLink(notifyMessageBeanList.get(position).getUrl());
        Intent intent = new Intent();
        intent.putExtra("fileName", JsonUtils.objectToJsonForFastJson(fileLink));
        intent.setClass(this, FilePreviewActivity.class);
        startActivity(intent);
    }

    //补打卡查询
    private void setChangePunchClockView(int position) {
        // Opens the punch-clock web screen only when remarks has at least four '#'-separated
        // fields, and sends only the third and fourth, each with '&' in front. E.g. 'a#b#x#y'
        // gives urlParams '&x&y'; with no '#' or fewer fields nothing opens.
        String remarks = notifyMessageBeanList.get(position).getRemarks();
        if (remarks.contains("#")) {
            String[] split = remarks.split("#");
            if (split.length >= 4) {
                String urlParams = "" + "&" + split[2] + "&" + split[3];
                Intent intent = new Intent();
                intent.putExtra("TAG", "punch_clock");
                intent.setClass(this, WebH5Activity.class);
                intent.putExtra("positionMessage", positionMessage);
                intent.putExtra("urlParams", urlParams);
                startActivity(intent);
            }
        }
    }

    //审批
    private void setApprovalView(int position) {
        // id is the fifth and approvalType the sixth '#'-separated field of remarks; a missing
        // field is caught and left empty, and the screen still opens with the empty value. E.g.
        // 'a#b#c#d#42#leave' gives id '42' and approvalType 'leave'.
        String remarks = notifyMessageBeanList.get(position).getRemarks();
        String id = "";
        try {
            id = remarks.split("#")[4];
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.printE(TAG, "setApprovalView", "id：数组越界!");
        }
        int msgType = notifyMessageBeanList.get(position).getMsgType();
        String url = notifyMessageBeanList.get(position).getUrl();

        String approvalType = "";
        try {
            approvalType = remarks.split("#")[5];
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.printE(TAG, "setApprovalView", "id：数组越界!");
        }
        Intent intent = new Intent();
        intent.setClass(this, WebH5Activity.class);
        intent.putExtra("TAG", "my_approval");
        intent.putExtra("id", id);
        intent.putExtra("approvalType", approvalType);
        intent.putExtra("messageType", msgType);
        intent.putExtra("url", url);
        LogUtils.printE("tag", "to2", url);
        startActivity(intent);
    }

    //打卡
    private void setPunchClockView() {
        // positionMessage may still be null here if no successful fix has arrived yet.
        Intent intent = new Intent();
        intent.putExtra("TAG", "punch_clock");
        intent.setClass(this, WebH5Activity.class);
        intent.putExtra("positionMessage", positionMessage);
        startActivity(intent);
    }

    private void setPunchClockView(String localDateTime, String timestamp) {
        // Same as the no-argument version, but also passes the two strings under the punkView and
        // device_type extras.
        Intent intent = new Intent();
        intent.putExtra("TAG", "punch_clock");
        intent.putExtra("punkView", localDateTime);
        intent.putExtra("device_type", timestamp);
        intent.setClass(this, WebH5Activity.class);
        intent.putExtra("positionMessage", positionMessage);
        startActivity(intent);
    }

    //查看文档消息详情
    private void setMsgNoticeView(int position) {
        Intent intent = new Intent();
        intent.putExtra("TAG", "msg_notice");
        intent.setClass(this, WebH5Activity.class);
        // The whole remarks string is passed as the document id, without splitting.
        intent.putExtra("msg_notice_id", notifyMessageBeanList.get(position).getRemarks());
        intent.putExtra("positionMessage", positionMessage);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        //获取通知消息列表
        if (event.type == ConfigUrl.Type.msgList) {
            //请求状态码 1：请求开始，2：请求成功，3：请求失败
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    CloseSwipeLayout();

                    List<NotifyMessageBean> list = JsonUtils.jsonToListForFastJson(event.body, NotifyMessageBean.class);
                    if (list == null || list.size() == 0) {
                        ToastUtils.showShort(getBaseContext(), "没有更多数据了...");
                        return;
                    }
                    notifyMessageBeanList.addAll(list);
                    // 按创建时间排序
                    Collections.sort(notifyMessageBeanList, new Comparator<NotifyMessageBean>() {
                        @Override
                        public int compare(NotifyMessageBean item, NotifyMessageBean t1) {
                            // 根据顺序排序
                            int i = item.getCreateDate().compareTo(t1.getCreateDate());
                            if (i > 0) {
                                return 1;
                            } else if (i == 0) {
                                return 0;
                            } else
                                return -1;
                        }
                    });
                    setNotifyMessage();
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    CloseSwipeLayout();
                    ToastUtils.showShort(this, getResources().getString(R.string.server_request_failed));
                    break;
                // The end of the request clears the refresh indicator however it ended.
                case ConfigUrl.Status.onFinish:
                    CloseSwipeLayout();
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    }

    /**
     * Shows the list and hides the empty image, then scrolls to list size minus pageSize times the
     * number of earlier pages. E.g. page 2 with 27 items: 27 - 15 * (2 - 1) = 12, and position 12
     * is placed at the top edge; a negative result is set to 0. setStackFromEnd(true) then fills
     * the view from the bottom, and mPageIndex moves to the next page.
     */
    private void setNotifyMessage() {
        if (notifyMessageBeanList != null && notifyMessageBeanList.size() > 0) {
            myRcycleView.setVisibility(View.VISIBLE);
            iv_noMessage.setVisibility(View.GONE);
            notifyMessageAdapter.setNotifyMessageBeanList(notifyMessageBeanList);

            int lastPoositon = notifyMessageBeanList.size() - (mPageSize * (mPageIndex - 1));
            if (lastPoositon < 0)
                lastPoositon = 0;
            linearLayoutManager.scrollToPositionWithOffset(lastPoositon, 0);
            linearLayoutManager.setStackFromEnd(true);
            mPageIndex++;
        } else {
            iv_noMessage.setVisibility(View.VISIBLE);
        }
    }

    //查询列表
    private void getMsgList(int mPageIndex, int mPageSize) {
        // The parameters shadow the fields of the same names, so the values the caller passes are
        // the ones sent. The session id is added to the URL as ';JSESSIONID=', and the reply
        // arrives through onResponseEvent with type msgList.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("pageNum", mPageIndex);
        params.put("pageSize", mPageSize);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.msgList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.msgList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop when the screen pauses and start again in onResume. Only
        // onDestroy releases the client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the AMap client; onPause has already stopped its updates by this point.
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (isFirstEnter) {
            isFirstEnter = false;
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //可在其中解析amapLocation获取相应内容。
                    int locationType = aMapLocation.getLocationType();
                    //获取纬度
                    double latitude = aMapLocation.getLatitude();
                    //获取经度
                    double longitude = aMapLocation.getLongitude();
                    //获取精度信息
                    float accuracy = aMapLocation.getAccuracy();
                    //定位完成的时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);
                    buffer = new StringBuffer();
                    //地址，如果option中设置isNeedAddress为false，则没有此结果
                    buffer.append(aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet()+ aMapLocation.getStreetNum());
                    // E.g. city 'A', district 'B', street 'C', number '5' at 30.1 and 120.2 give
                    // 'ABC5_30.1_120.2'.
                    positionMessage = buffer.toString() + "_" + aMapLocation.getLatitude() + "_" + aMapLocation.getLongitude();
                }
            }
        }

    }
}

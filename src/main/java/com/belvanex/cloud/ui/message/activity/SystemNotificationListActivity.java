package com.belvanex.cloud.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.google.android.material.tabs.TabLayout;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.message.SystemNotificationTypeBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.message.SystemNotificationTypeEvent;
import com.belvanex.cloud.ui.message.adapter.SystemFilterListAdapter;
import com.belvanex.cloud.ui.message.fragment.SystemFilterFragment;
import com.belvanex.cloud.ui.message.fragment.SystemTodoFragment;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemNotificationListActivity extends BaseActivity {
    public static final String TAG = "SystemNotificationListActivity";

    private SystemTodoFragment systemTodoFragment;
    private SystemFilterFragment systemFilterFragment;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.system_tablayout)
    TabLayout system_tablayout;
    @BindView(R.id.system_viewpager)
    ViewPager system_viewpager;
    @BindView(R.id.system_content)
    LinearLayout system_content;

    /**
     * 布局1
     */
    private LinearLayout filterSpinnerLayout;
    //标题
    private TextView filterTitle;
    //内容
    private TextView filterSpinnerContent;
    /**
     * 布局2
     */
    private LinearLayout todoSpinnerLayout;
    //标题
    private TextView todoTitle;
    //内容
    private TextView todoSpinnerContent;
    //待办未读数
    private TextView todoNum;

    private SystemFilterListAdapter systemFilterListAdapter;
    private SystemFilterListAdapter systemTodoFilterListAdapter;

    private final List<BaseFragment> fragmentList = new ArrayList<>();
    private SystemPagerAdapter systemPagerAdapter;

    private List<SystemNotificationTypeBean> mNotificationDatas = new ArrayList<>();
    private List<SystemNotificationTypeBean> mTodoDatas = new ArrayList<>();

    private TabLayout.Tab filterTab;
    private TabLayout.Tab todoTab;

    private View filterTabView;
    private View todoTabView;
    private String targetId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notification;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("系统通知");

        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageDrawable(getResources().getDrawable(R.mipmap.settings));
        ViewGroup.LayoutParams layoutParams = right_iv.getLayoutParams();
        layoutParams.width = ScreenUtils.dp2px(this, 24);
        layoutParams.height = ScreenUtils.dp2px(this, 24);
        right_iv.setLayoutParams(layoutParams);
        // targetId must be read before clearMessagesUnreadStatus, which skips the call when it is
        // null or empty.
        if (getIntent() != null) {
            this.targetId = getIntent().getStringExtra("targetId");
            clearMessagesUnreadStatus();
        }
        // Fragments must exist before initAdapter, since the pager adapter reads fragmentList.
        initFragments();
        initAdapter();

        findSysNotifyType();
        toDoSysNotifyType();

    }

    /**
     * Marks the SYSTEM conversation for targetId as read; runs on create and again on destroy, and
     * the result in either callback is ignored.
     */
    private void clearMessagesUnreadStatus() {
        if (!TextUtils.isEmpty(targetId)) {
            RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, targetId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        }
    }

    private void initFragments() {
        systemTodoFragment = new SystemTodoFragment();
        systemFilterFragment = new SystemFilterFragment();
        fragmentList.add(systemFilterFragment);
        fragmentList.add(systemTodoFragment);
    }

    private void initAdapter() {
        systemPagerAdapter = new SystemPagerAdapter(getSupportFragmentManager(), this,
                fragmentList);
        // With two pages, a limit of 1 keeps both fragments alive while switching.
        system_viewpager.setOffscreenPageLimit(1);
        system_viewpager.setAdapter(systemPagerAdapter);
        system_viewpager.setCurrentItem(0);
        // Tabs are created from the adapter here, so getTabAt(0) and getTabAt(1) are only non-null
        // after this call.
        system_tablayout.setupWithViewPager(system_viewpager);

        filterTab = system_tablayout.getTabAt(0);
        filterTabView = LayoutInflater.from(this).inflate(R.layout.item_filter_spinner_title, null);
        filterTab.setCustomView(filterTabView);
        filterTitle = filterTabView.findViewById(R.id.system_filter_title);
        filterSpinnerLayout = filterTabView.findViewById(R.id.filter_spinner_layout);
        filterSpinnerContent = filterTabView.findViewById(R.id.filter_spinner_content);

        todoTab = system_tablayout.getTabAt(1);
        todoTabView = LayoutInflater.from(this).inflate(R.layout.item_todo_spinner_title, null);
        todoTab.setCustomView(todoTabView);
        todoTitle = todoTabView.findViewById(R.id.system_todo_title);
        todoNum = todoTabView.findViewById(R.id.system_todo_num);
        todoSpinnerLayout = todoTabView.findViewById(R.id.todo_spinner_layout);
        todoSpinnerContent = todoTabView.findViewById(R.id.todo_spinner_content);

        system_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int currentTabPosition = tab.getPosition();
                if (currentTabPosition == 0) {
                    filterTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                    todoTitle.setTextColor(getResources().getColor(R.color.black_text));
                } else {
                    filterTitle.setTextColor(getResources().getColor(R.color.black_text));
                    todoTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        filterSpinnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotificationPopupWindow();
            }
        });

        todoSpinnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTodoPopupWindow();
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearMessagesUnreadStatus();
    }

    private void findSysNotifyType() {
        HashMap<String, String> params = new HashMap<>();
        // The session id is appended to the URL as a path parameter; 920 is the response type
        // matched in onResponseEvent.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findSysNotifyType + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.findSysNotifyType);
    }

    private void toDoSysNotifyType() {
        HashMap<String, String> params = new HashMap<>();
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.toDoSysNotifyType + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.toDoSysNotifyType);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        // 920: notification types, 928: todo types; status 3 is a network error, status 2 a finished response
        if (responseEvent.type == ConfigUrl.Type.findSysNotifyType) {
            // Statuses other than 2 and 3 are ignored.
            switch (responseEvent.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.toast_network_unavailable));
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        // The whole list is replaced, not merged; the adapter may already exist if
                        // the popup was opened before the response arrived.
                        mNotificationDatas = JsonUtils.jsonToListForFastJson(responseEvent.body, SystemNotificationTypeBean.class);
                        if (systemFilterListAdapter == null) {
                            systemFilterListAdapter = new SystemFilterListAdapter(this);
                        }
                        systemFilterListAdapter.setDatas(mNotificationDatas);
                    } else {
                        ToastUtils.showShort(this, responseEvent.msg);
                    }
                    break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.toDoSysNotifyType) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.toast_network_unavailable));
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {

                        mTodoDatas = JsonUtils.jsonToListForFastJson(responseEvent.body, SystemNotificationTypeBean.class);
                        if (systemTodoFilterListAdapter == null) {
                            systemTodoFilterListAdapter = new SystemFilterListAdapter(this);
                        }
                        systemTodoFilterListAdapter.setDatas(mTodoDatas);
                    } else {
                        ToastUtils.showShort(this, responseEvent.msg);
                    }
                    break;
            }
        }
    }


    public void setSystemTodoNum(int count) {
        if (todoNum != null) {
            todoNum.setText(count + "");
        }
        if (count == 0) {
            if (todoNum != null) {
                todoNum.setVisibility(View.GONE);
            }
        } else {
            if (todoNum != null) {
                todoNum.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refreshFilterFragment(SystemNotificationTypeBean systemNotificationTypeBean, int flag) {
        SystemNotificationTypeEvent systemNotificationTypeEvent = new SystemNotificationTypeEvent(systemNotificationTypeBean.getTypeValue(), flag);
        EventBus.getDefault().post(systemNotificationTypeEvent);
        if (flag == 1) {
            // Label reads as a suffix to the tab title, e.g. title + "：" + type name.
            filterSpinnerContent.setText("：" + systemNotificationTypeBean.getTypeName());
        } else if (flag == 2) {
            todoSpinnerContent.setText("：" + systemNotificationTypeBean.getTypeName());
        }


    }

    @OnClick(R.id.left_layout)
    public void back() {
        finish();
    }

    @OnClick(R.id.right_iv)
    public void gotoSetting() {
        Intent intent = new Intent(this, SystemNotificationSettingActivity.class);
        intent.putExtra("targetId", this.targetId);
        startActivity(intent);
    }

    /**
     * Builds a fresh popup on every open, with the current mNotificationDatas.
     */
    private void showNotificationPopupWindow() {
        View mMenuView = LayoutInflater.from(this).inflate(R.layout.filter_spinner_list, null);

        ListView mListView = mMenuView.findViewById(R.id.notification_filter_list);

        if (systemFilterListAdapter == null) {
            systemFilterListAdapter = new SystemFilterListAdapter(this);
        }
        systemFilterListAdapter.setDatas(mNotificationDatas);
        mListView.setAdapter(systemFilterListAdapter);

        // Fixed height of 535dp; focusable so it takes input while shown.
        final PopupWindow window = new PopupWindow(mMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dp2px(this, 535), true);
        window.setTouchable(true);
        window.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        window.setOutsideTouchable(true);
        // Dismisses on ACTION_OUTSIDE or on any touch whose coordinates fall outside the content
        // view; returning false lets the event be handled normally.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (window.isShowing()) {
                        window.dismiss();
                        resetbgAlpha(1f, window);
                    }
                } else if (x < 0 || x >= window.getContentView().getWidth()
                        || y < 0 || y >= window.getContentView().getHeight()) {
                    if (window.isShowing()) {
                        window.dismiss();
                        resetbgAlpha(1f, window);
                    }
                }

                return false;
            }
        });
        // Must run before showAtLocation: resetbgAlpha dismisses the popup if it is already
        // showing.
        resetbgAlpha(0.6f, window);
        // A non-null background lets outside touches dismiss the popup on platform versions that
        // require one.
        window.setBackgroundDrawable(new BitmapDrawable());

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup closes: outside touch, back key or item
                // click.
                resetbgAlpha(1f, window);
            }
        });

        window.showAtLocation(system_content, Gravity.CENTER, 0, 0);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mNotificationDatas, the same list handed to the adapter when
                // the popup opened.
                refreshFilterFragment(mNotificationDatas.get(position), 1);
                window.dismiss();
            }
        });

    }

    /**
     * Same as showNotificationPopupWindow, but for mTodoDatas and flag 2.
     */
    private void showTodoPopupWindow() {
        View mMenuView = LayoutInflater.from(this).inflate(R.layout.filter_spinner_list, null);

        ListView mListView = mMenuView.findViewById(R.id.notification_filter_list);

        if (systemTodoFilterListAdapter == null) {
            systemTodoFilterListAdapter = new SystemFilterListAdapter(this);
        }
        systemTodoFilterListAdapter.setDatas(mTodoDatas);
        mListView.setAdapter(systemTodoFilterListAdapter);

        final PopupWindow window = new PopupWindow(mMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dp2px(this, 535), true);
        window.setTouchable(true);
        window.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        window.setOutsideTouchable(true);
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (window.isShowing()) {
                        window.dismiss();
                        resetbgAlpha(1f, window);
                    }
                } else if (x < 0 || x >= window.getContentView().getWidth()
                        || y < 0 || y >= window.getContentView().getHeight()) {
                    if (window.isShowing()) {
                        window.dismiss();
                        resetbgAlpha(1f, window);
                    }
                }

                return false;
            }
        });
        // Must run before showAtLocation for the same reason as in showNotificationPopupWindow.
        resetbgAlpha(0.6f, window);
        window.setBackgroundDrawable(new BitmapDrawable());

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetbgAlpha(1f, window);
            }
        });
        window.showAtLocation(system_content, Gravity.CENTER, 0, 0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mTodoDatas, the same list handed to the adapter when the popup
                // opened.
                refreshFilterFragment(mTodoDatas.get(position), 2);
                window.dismiss();
            }
        });
    }

    /**
     * Sets the activity window's alpha. Exactly 1 clears the dim flag and any other value sets it.
     * A showing pw is dismissed first, so calling this after the popup is shown closes it.
     */
    public void resetbgAlpha(float alpha, PopupWindow pw) {
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    static class SystemPagerAdapter extends FragmentPagerAdapter {

        private final Context context;

        private final List<BaseFragment> fragments;

        public SystemPagerAdapter(FragmentManager fragmentManager, Context context, List<BaseFragment> fragments) {
            super(fragmentManager);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

    }

}

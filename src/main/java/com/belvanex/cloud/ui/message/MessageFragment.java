/*
 * Hosts the message tab. initData embeds a RongIM ConversationListFragment and registers user and
 * group info providers. Those providers only fire network queries and return null; the replies
 * arrive later through onResponseEvent, which pushes the parsed user or group into RongIM's cache.
 * onResume recolors the status bar, restores full window opacity and requests the company
 * watermark settings, which are stored in SPUtils when they arrive. A popup menu anchored on the
 * menu icon dims the window and leads to private chat, group chat, adding contacts or QR scanning,
 * and a scan result comes back through onActivityResult as a friend request.
 */
package com.belvanex.cloud.ui.message;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.GroupBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.models.message.DianCountBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.workcloud.WatermarkBean;
import com.belvanex.cloud.ui.CaptureNewActivity;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.contacts.activity.AddContactsActivity;
import com.belvanex.cloud.ui.contacts.activity.AddGroupMemberActivity;
import com.belvanex.cloud.ui.message.activity.GroupChatCreateActivity;
import com.belvanex.cloud.ui.message.activity.SearchConversationActivity;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.StatusBarUtil;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;

    /**
     * Request code for the scanner started with startActivityForResult; onActivityResult only
     * handles results carrying this same code.
     */
    private static final int RESULT_CODE = 0;
    private static final String TAG = "MessageFragment";
    /**
     * Random value from 0 to 9999, drawn in initData. It is added to the watermark request's type
     * in getWatermarkSettings and added again in onResponseEvent, so only a response tagged with
     * this instance's offset takes the watermark branch; it stays 0 until initData runs.
     */
    private int RANDOM_FLAG =0;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_test;
    }


    @OnClick(R.id.iv_menu)
    void menu() {

        showPopupWindowFromView(iv_menu);
    }

    @OnClick(R.id.cl_customer_server)
    void customerServer() {

        startCustomerServer();
    }

    /**
     * Consumes only ACTION_DOWN, opening the search screen on the first touch; other actions
     * return false and fall through. With TYPE_NULL set in initData, the field never takes typed
     * input itself.
     */
    @OnTouch(R.id.et_search)
    boolean gotoSearch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Intent intent = new Intent(getContext(), SearchConversationActivity.class);
            requireContext().startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing when no profile has been loaded into JJApp, since the service URL comes from
     * that profile.
     */
    private void startCustomerServer() {
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            Intent intent = new Intent(getContext(), WebH5Activity.class);
            intent.putExtra("url", JJApp.getInstance().getPersonaInfoBean().getContactCustomerServiceUrl());
            startActivity(intent);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The flag is drawn before any watermark request can run, because onResume, which calls
        // getWatermarkSettings, comes after initData.
        RANDOM_FLAG = new Random().nextInt(10000);
        Fragment fragment = initFragment();
        final FragmentManager cFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = cFragmentManager.beginTransaction();
        transaction.add(R.id.layout_conversation_container, fragment);
        // commitAllowingStateLoss does not throw if the host state was already saved, but the add
        // may then be lost on restore.
        transaction.commitAllowingStateLoss();

        RongIM.setUserInfoProvider(new RongGetUserInfoProvider(), true);
        RongIM.setGroupInfoProvider(new RongGetGroupInfoProvider(), true);
        // TYPE_NULL keeps the soft keyboard from opening, so the touch handler alone decides what
        // a tap does.
        et_search.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Cached by initFragment so repeated calls hand back the same list fragment instead of
     * building a new one.
     */
    private ConversationListFragment conversationListFragment = null;

    private Fragment initFragment() {
        if (conversationListFragment == null) {
            ConversationListFragment listFragment = (ConversationListFragment) ConversationListFragment.instantiate(getContext(), ConversationListFragment.class.getName());

            Uri uri = Uri.parse("rong://" + requireContext().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                    .build();
            listFragment.setUri(uri);
            conversationListFragment = listFragment;
            return listFragment;
        } else {
            return conversationListFragment;
        }
    }


    public MessageFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // API 22 gets its own color resource; every other SDK level uses the second main color.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.app_v2_main_color);
        } else {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.app_v2_main_color2);
        }

        getWatermarkSettings();
        // Runs on every resume, so a window left dimmed by the popup is brought back to full
        // opacity.
        checkBgAlphaIsChanges();

        // Only a MainActivity host is asked to refresh the user's message data; any other host
        // skips this step.
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).getUserMessageFromMsg();
            }
        }


    }

    /**
     * Restores window alpha to 1.0 and clears FLAG_DIM_BEHIND, but touches the window only when
     * alpha is not already 1.0.
     */
    private void checkBgAlphaIsChanges() {
        WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
        float a = lp.alpha;
        if (a != 1.0f) {
            lp.alpha = 1.0f;
            requireActivity().getWindow().setAttributes(lp);
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Posts the current user id, or an empty string when no profile is loaded; the reply is
     * handled in the getNewZanCounts branch of onResponseEvent.
     */
    private void getNewZanCounts() {
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getNewZanCounts, getContext(), params, ConfigUrl.Type.getNewZanCounts);
    }

    /**
     * 获取水印设置
     */
    private void getWatermarkSettings() {
        String userId = "";
        String companyId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            }
        }
        // No request is sent without a company id, even when a user id is known.
        if (TextUtils.isEmpty(companyId)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("companyId", companyId);
        // The session id is appended as a ;JSESSIONID= path parameter, and the request type is
        // offset by RANDOM_FLAG to match the check in onResponseEvent.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getWatermarkByCompanyId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.getWatermarkByCompanyId);
    }

    /**
     * Delivered on the main thread and dispatched by event.type. Only the watermark branch reacts
     * to start, error and finish with the loading animation; the other branches act only on
     * onSuccess with the success flag set.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == ConfigUrl.Type.query_user) {
            if (event.status == ConfigUrl.Status.onSuccess && event.success) {
                PersonaInfoBean personaBean = JsonUtils.jsonToObjectForFastJson(event.body, PersonaInfoBean.class);
                if (personaBean != null) {
                    // Id "1" is skipped; ReConnectioNRongYun gives that id a fixed system-notice
                    // entry of its own.
                    if (!personaBean.getId().equals("1")) {
                        UserInfo userInfo = null;
                        if (!TextUtils.isEmpty(personaBean.getPhoto())) {
                            userInfo = new UserInfo(personaBean.getId(), personaBean.getName(), Uri.parse(personaBean.getPhoto()));
                        } else {
                            // Without a photo, the avatar falls back to an android.resource URI
                            // for the launcher icon.
                            userInfo = new UserInfo(personaBean.getId(), personaBean.getName(), Uri.parse("android.resource://" + context.getPackageName() + "/" + R.mipmap.ic_launcher));
                        }
                        LogUtils.printE(TAG, "query_user", "refreshUserInfoCache");
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                }

            }
        } else if (event.type == ConfigUrl.Type.queryGroupInfo) {
            if (event.status == ConfigUrl.Status.onSuccess && event.success) {
                List<GroupBean> groupList = JsonUtils.jsonToListForFastJson(event.body, GroupBean.class);
                if (groupList != null) {
                    // Only the first group in the reply is used; RongIM gets a null portrait for
                    // it.
                    if (groupList.size() != 0) {
                        GroupBean groupBean = groupList.get(0);
                        LogUtils.printE(TAG, "queryGroupInfo", "refreshGroupInfoCache");
                        RongIM.getInstance().refreshGroupInfoCache(new Group(groupBean.getId(), groupBean.getGroupName(), null));
                    }
                }
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getWatermarkByCompanyId) {//水印
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        WatermarkBean bean = JsonUtils.jsonToObjectForGson(event.body, WatermarkBean.class);
                        if (bean != null) {
                            // A status of 1 becomes true and any other value becomes false, while
                            // the watermark type is stored unchanged. The same pattern repeats for
                            // the contacts, chat and important watermarks.
                            SPUtils.getInstance().putBoolean("key_contact_watermark_lb", bean.getAddressBookWatermarkStatus() == 1);
                            SPUtils.getInstance().putInt("key_contact_watermark_type", bean.getAddressBookWatermark());

                            SPUtils.getInstance().putBoolean("key_chat_watermark_lb", bean.getChatWatermarkStatus() == 1);
                            SPUtils.getInstance().putInt("key_chat_watermark_type", bean.getChatWatermark());
                            SPUtils.getInstance().putBoolean("key_important_watermark_lb", (bean.getImportantWatermarkStatus() == 1));
                            SPUtils.getInstance().putInt("key_important_watermark_type", bean.getImportantWatermark());
                        }

                    } else {
                        // The server reported failure, so its own message is shown.
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.error_401));
                    break;
                case ConfigUrl.Status.onCache:
                    break;
                case ConfigUrl.Status.onFinish:
                    // Success and finish both stop the animation, so a success reply stops it
                    // twice.
                    loadingViewStopAnimation();
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getNewZanCounts) {
            if (event.status == ConfigUrl.Status.onSuccess && event.success) {
                DianCountBean dianCountBean = JsonUtils.jsonToObjectForFastJson(event.body, DianCountBean.class);
                dealTheMessages(dianCountBean);
            }
        }

    }


    /**
     * A null bean is ignored. A negative count is also ignored, while zero is still passed to
     * MainActivity.
     */
    private void dealTheMessages(DianCountBean dianCountBean) {
        if (dianCountBean == null) {
            return;
        }
        MainActivity mainActivity = (MainActivity) getActivity();
        if (dianCountBean.getCount() >= 0) {
            if (mainActivity != null) {
                mainActivity.checkNewDianMsg(dianCountBean);
            }
        }
    }


    /**
     * Reconnects only when RongIMClient is not CONNECTED and a login token exists.
     */
    private void ReConnectioNRongYun() {
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) &&
                JJApp.getInstance().getLoginSuccessBean() != null && JJApp.getInstance().getLoginSuccessBean().getToken() != null) {
            RongHelper.getInstance().connect(JJApp.getInstance().getLoginSuccessBean().getToken(), new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    ToastUtils.showLong(getActivity(), "消息正在读取...");

                    // The own profile is registered with its photo, or with the launcher icon when
                    // it has none.
                    UserInfo userInfo = null;
                    if (!TextUtils.isEmpty(JJApp.getInstance().getPersonaInfoBean().getPhoto())) {
                        userInfo = new UserInfo(JJApp.getInstance().getPersonaInfoBean().getId(),
                                JJApp.getInstance().getPersonaInfoBean().getName(),
                                Uri.parse(JJApp.getInstance().getPersonaInfoBean().getPhoto()));
                    } else {
                        userInfo = new UserInfo(JJApp.getInstance().getPersonaInfoBean().getId(),
                                JJApp.getInstance().getPersonaInfoBean().getName(),
                                Uri.parse("android.resource://" + requireActivity().getPackageName() + "/" + R.mipmap.ic_launcher));
                    }
                    UserInfo finalUserInfo = userInfo;
                    // The provider answers only for the own user id; refreshUserInfoCache then
                    // puts that entry into RongIM's cache directly.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            return TextUtils.equals(s, finalUserInfo.getUserId()) ? finalUserInfo : null;
                        }
                    }, true);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);


                    // The fixed system-notice user with id "1" is registered the same way, using
                    // its own provider and a cache refresh.
                    UserInfo adminUserInfo = new UserInfo("1", "系统通知", Uri.parse("http://file.company.example/image_20190107205621"));
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            return TextUtils.equals(s, adminUserInfo.getUserId()) ? adminUserInfo : null;
                        }
                    }, true);
                    RongIM.getInstance().refreshUserInfoCache(adminUserInfo);


                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {

                }
            });
        }
    }


    /**
     * Returns null at once, so RongIM gets no data synchronously. The POST reply is picked up by
     * the query_user branch of onResponseEvent, which fills RongIM's cache. This is an inner class
     * because it uses the fragment's context.
     */
    public class RongGetUserInfoProvider implements RongIM.UserInfoProvider {
        @Override
        public UserInfo getUserInfo(String userId) {
            LogUtils.printE(TAG, "RongGetUserInfoProvider", "userId: " + userId);
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.query_user);
            return null;
        }
    }


    /**
     * Works like the user provider: it returns null and lets the queryGroupInfo branch of
     * onResponseEvent refresh the group cache later.
     */
    public class RongGetGroupInfoProvider implements RongIM.GroupInfoProvider {
        @Override
        public Group getGroupInfo(String groupId) {
            LogUtils.printE(TAG, "RongGetGroupInfoProvider", "groupId: " + groupId);
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", groupId);
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.queryGroupInfo + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.queryGroupInfo);
            return null;
        }

    }


    /**
     * 以某个视图为锚点弹出菜单 PopupWindow
     *
     * @param view 锚点视图
     */
    private void showPopupWindowFromView(View view) {

        //视图中一些UI布局
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.newpop, null);
        LinearLayout create_group_private_ll = contentView.findViewById(R.id.create_group_private_ll);
        LinearLayout create_groupchat_ll = contentView.findViewById(R.id.create_groupchat_ll);
        LinearLayout add_friend_ll = contentView.findViewById(R.id.add_friend_ll);
        LinearLayout add_scan_ll = contentView.findViewById(R.id.add_scan_ll);
        // Passing true makes the popup focusable, so it takes input while shown.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The add-contact row is shown only when permisionCtrolCheck finds the matching permission
        // entry.
        if (!permisionCtrolCheck()) {
            add_friend_ll.setVisibility(View.GONE);
        } else {
            add_friend_ll.setVisibility(View.VISIBLE);
        }
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //设置点击PopupWindow以外的区域是否可以将它消除
        popupWindow.setOutsideTouchable(true);

        //发起私聊
        create_group_private_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JJApp.getInstance().clearAllSwitchMember();
                popupWindow.dismiss();
                //点击发起私聊
                gotoPrivate();

            }
        });
        //发起群聊
        create_groupchat_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JJApp.getInstance().clearAllSwitchMember();
                popupWindow.dismiss();
                //发起群聊
                Intent intent = new Intent(getContext(), GroupChatCreateActivity.class);
                requireContext().startActivity(intent);
            }
        });

        // 添加外部联系人
        add_friend_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                addOutsideFriend();
            }
        });
        //扫一扫添加好友
        add_scan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                // Requests the storage and camera permissions, and the interceptor shows the
                // camera explanation string. The scanner opens only when all permissions are
                // granted; a partial grant does nothing.
                XXPermissions.with(getContext())
                        .permission("android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE")
                        .interceptor(new PermissionInterceptor(getResources().getString(R.string.base_need_camera_permission)))
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {

                                    Intent serverIntent = new Intent(getContext(), CaptureNewActivity.class);
                                    startActivityForResult(serverIntent, RESULT_CODE);

                                }
                            }


                        });
            }
        });

        // Dismisses the popup on ACTION_OUTSIDE, or on any touch outside the content bounds. With
        // a content width of 300, x = 300 already counts as outside because of the >= test.
        // Returning false lets the touch continue through normal dispatch.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();

                        resetbgAlpha(1.0f, popupWindow);
                    }

                } else if ((x < 0) || (x >= popupWindow.getContentView().getWidth()) || (y < 0) || (y >= popupWindow.getContentView().getHeight())) {// 如果点击区域在布局之外

                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        resetbgAlpha(1.0f, popupWindow);
                    }
                }
                return false;
            }
        });




        // Dims the window before the popup is shown. resetbgAlpha's own dismiss step does nothing
        // here because the popup is not showing yet.
        resetbgAlpha(0.60f, popupWindow);


        //设置背景Drawable，使点击外部区域时可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every dismiss path, including the menu rows, returns the window to full opacity here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                resetbgAlpha(1.0f, popupWindow);

            }
        });


        // Drops the popup below the menu icon, shifted 240 pixels to the left.
        showAsDropDown(popupWindow, view, -240, 0);
    }

    /**
     * 在锚点视图下方显示弹窗
     *
     * @param popup
     * @param anchor
     */
    public static void showAsDropDown(PopupWindow popup, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            final int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popup.showAsDropDown(anchor, xoff, yoff);

        } else {
            popup.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Opens AddGroupMemberActivity in private-chat mode, with an empty target id, an empty title
     * and an empty member list passed as a Serializable ArrayList.
     */
    private void gotoPrivate() {

        List<Object> list = new ArrayList<>();

        Intent myIntent = new Intent();
        Bundle bundle = new Bundle();

        myIntent.putExtra("chatType", "PRIVATE");

        myIntent.putExtra("Target_Id", "");
        myIntent.putExtra("title", "");
        myIntent.putExtra("isGroupChat", false);
        myIntent.putExtra("isPrivateChat", true);
        myIntent.putExtra("className", "MenuActivity");

        bundle.putSerializable("GroupMemberList",
                (Serializable) list);
        myIntent.putExtras(bundle);
        myIntent.setClass(getContext(),
                AddGroupMemberActivity.class);
        requireContext().startActivity(myIntent);
    }


    /**
     * Sends the scanned value as the mobile number in a friend request, posted to the
     * requestFriends URL with /2 and the session id appended. The user id is read from the JJApp
     * profile.
     */
    private void addFriend(String mobile) {

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("requestStatus", 1);
        params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("isAgree", "1");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.requestFriends + "/2;JSESSIONID=" +
                JJApp.getInstance().getJESSIONID(), getContext(), params, ConfigUrl.Type.requestFriends);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result_type of 1 means the scanned string is used to add a friend, and 2 shows a
        // parse-failure toast. Any other type, or a missing intent or extras, does nothing.
        if (requestCode == RESULT_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                addFriend(bundle.getString("result_string"));

            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.showShort(getContext(), "解析二维码失败");
            }
        }
    }

    private void addOutsideFriend() {
        Intent intent = new Intent(getContext(), AddContactsActivity.class);
        requireContext().startActivity(intent);
    }

    /**
     * 检查是否有添加外部联系人的权限
     */
    private boolean permisionCtrolCheck() {

        List<PermisionsBean> permisionsBeans = JsonUtils.jsonToListForFastJson(SPUtils.getInstance().getString("permisionJson", ""), PermisionsBean.class);
        if (permisionsBeans == null) {
            return false;
        }
        for (int i = 0; i < permisionsBeans.size(); i++) {
            PermisionsBean temp = permisionsBeans.get(i);
            if (temp == null) {
                continue;
            }
            if (temp.getMenuId().equals("100") && temp.getFunctionId().equals("3")) {
                LogUtils.printE("permission", "permission", "存在添加外部联系人的权限");
                return true;
            }
        }

        return false;
    }

    /**
     * Dismisses the popup if it is showing, then sets the window alpha to f. FLAG_DIM_BEHIND is
     * cleared only for exactly 1.0 and added otherwise, so 0.60 gives a window at 0.6 alpha with
     * the dim flag on.
     */
    public void resetbgAlpha(float f, PopupWindow popupWindow) {

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
        lp.alpha = f;
        if (f == 1.0f) {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        requireActivity().getWindow().setAttributes(lp);
    }

    /**
     * onResponseEvent relies on this fragment receiving ResponseEvent posts, and this flag returns
     * true for that.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }


}

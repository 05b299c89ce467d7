/*
 * Hosts the messaging home screen, with two tabs that swap a child container between a message
 * list and a colleague circle, plus a top-right menu popup. The popup dims the host activity
 * window and offers private chat, group chat creation, adding an external contact (only when a
 * stored permission list grants it) and a scan entry. Scanning starts only after permissions are
 * granted, and its result comes back through onActivityResult, which posts a friend request for
 * the scanned text. initData must run after the views are bound, since initFragments reads the
 * radio buttons' checked state.
 */
package com.belvanex.cloud.ui.message;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.ui.CaptureNewActivity;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.colleague.ColleagueCircleFragment;
import com.belvanex.cloud.ui.contacts.activity.AddContactsActivity;
import com.belvanex.cloud.ui.contacts.activity.AddGroupMemberActivity;
import com.belvanex.cloud.ui.message.activity.GroupChatCreateActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.StatusBarUtil;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends BaseFragment {

    private static final String TAG = "MainFragment";
    /**
     * Request code for the scan activity; onActivityResult acts only on results that carry this
     * value.
     */
    private static final int RESULT_CODE = 1;

    @BindView(R.id.rg_main)
    RadioGroup rg_main;
    @BindView(R.id.rb_message)
    RadioButton rb_message;
    @BindView(R.id.rb_colleague)
    RadioButton rb_colleague;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    /**
     * Both tab fragments are created once and reused, so switching tabs puts the same instance
     * back into the container rather than a new one.
     */
    private MessageFragment messageFragment;
    private ColleagueCircleFragment colleagueCircleFragment;
    /**
     * Child fragment manager, so the tab fragments live inside this fragment's view rather than in
     * the activity's.
     */
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.frgament_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fragmentManager = getChildFragmentManager();
        initFragments();
        initEvent();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is white only on API level 22 exactly, and blue on every other version.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
        } else {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.Blue);
        }
        // The colleague fragment's onResume is forwarded by hand when its tab is showing; the null
        // checks cover calls made before the views are bound or the fragments exist.
        if (rb_colleague != null && rb_colleague.isChecked() && colleagueCircleFragment != null) {
            colleagueCircleFragment.onResume();

        }

    }

    /**
     * 初始化所有Fragment
     */
    private void initFragments() {
        // Creates any missing tab fragment and shows the one whose button is checked in the
        // layout. If neither is checked, nothing is committed and the container stays empty until
        // a tab is picked.
        if (messageFragment == null) {
            messageFragment = new MessageFragment();

        }

        if (colleagueCircleFragment == null) {
            colleagueCircleFragment = new ColleagueCircleFragment();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (rb_message.isChecked()) {

            fragmentTransaction.replace(R.id.fragmentMainContainer, messageFragment);
            // commitAllowingStateLoss does not throw after the state has been saved, but the
            // change may then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (rb_colleague.isChecked()) {
            fragmentTransaction.replace(R.id.fragmentMainContainer, colleagueCircleFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    /**
     * 初始化事件监听
     */
    private void initEvent() {
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                switch (checkedId) {
                    case R.id.rb_message:
                        // The selected tab's label grows to 22 sp and turns bold, while the other
                        // drops to 18 sp normal.
                        rb_message.setTextSize(22);
                        rb_message.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_colleague.setTextSize(18);
                        rb_colleague.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        if (messageFragment == null) {
                            messageFragment = new MessageFragment();

                        }
                        fragmentTransaction.replace(R.id.fragmentMainContainer, messageFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        break;

                    case R.id.rb_colleague:
                        rb_colleague.setTextSize(22);
                        rb_colleague.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_message.setTextSize(18);
                        rb_message.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        if (colleagueCircleFragment == null) {
                            colleagueCircleFragment = new ColleagueCircleFragment();
                        }
                        fragmentTransaction.replace(R.id.fragmentMainContainer, colleagueCircleFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        break;

                    default:
                        break;
                }
            }
        });
    }


    /**
     * 右上角添加
     */
    @OnClick({R.id.iv_menu})
    void menu() {

        showPopupWindowFromView(iv_menu);
    }

    @OnClick(R.id.customer_service_layout)
    void customerServer() {
        startCustomerServer();
    }

    /**
     * 跳转在线客服
     */
    private void startCustomerServer() {
        // Without personal info there is no customer service URL, so the tap is ignored.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            Intent intent = new Intent(getContext(), WebH5Activity.class);
            intent.putExtra("url", JJApp.getInstance().getPersonaInfoBean().getContactCustomerServiceUrl());
            startActivity(intent);
        }
    }


    /**
     * 添加
     */
    private void showPopupWindowFromView(final View v) {
        // A new popup is inflated on every menu tap; the fourth constructor argument makes it
        // focusable, so it takes input while shown.
        View paoView = LayoutInflater.from(getContext()).inflate(R.layout.add_view_item, null);
        LinearLayout layout_pao_1 = paoView.findViewById(R.id.layout_pao_1);
        LinearLayout layout_pao_2 = paoView.findViewById(R.id.layout_pao_2);
        LinearLayout layout_pao_3 = paoView.findViewById(R.id.layout_pao_3);
        LinearLayout layout_pao_4 = paoView.findViewById(R.id.layout_pao_4);
        final PopupWindow window = new PopupWindow(paoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 无添加外部联系人权限时隐藏该入口
        if (!permisionCtrolCheck()) {
            // permisionCtrolCheck reads the saved list each time the popup opens, so a newly
            // stored permission takes effect on the next tap.
            layout_pao_3.setVisibility(View.GONE);
        } else {
            layout_pao_3.setVisibility(View.VISIBLE);
        }

        // 设置popWindow弹出窗体可点击
        window.setTouchable(true);
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 设置点击外部区域可关闭
        window.setOutsideTouchable(true);

        // 弹窗点击事件
        layout_pao_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shared member selection is cleared before each member-picking flow opens.
                JJApp.getInstance().clearAllSwitchMember();//选择成员全部清空
                window.dismiss();
                gotoPrivate();

            }
        });

        // 弹窗点击事件
        layout_pao_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JJApp.getInstance().clearAllSwitchMember();//选择成员全部清空
                window.dismiss();
                Intent intent = new Intent(getContext(), GroupChatCreateActivity.class);
                requireContext().startActivity(intent);
            }
        });


        // 弹窗点击事件
        layout_pao_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                window.dismiss();
                addOutsideFriend();
            }
        });

        layout_pao_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                window.dismiss();

                // Storage and camera permissions are requested together, and the scanner opens
                // only when all of them are granted, so a partial grant does nothing.
                XXPermissions.with(getContext()).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).interceptor(new PermissionInterceptor(getResources().getString(R.string.wrong_permission))).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                        if (all) {
                            Intent intent = new Intent(getContext(), CaptureNewActivity.class);
                            // Started for a result with RESULT_CODE, so the scanned text comes
                            // back to onActivityResult.
                            startActivityForResult(intent, RESULT_CODE);
                        }
                    }

                });
            }
        });


        // Closes the popup on a touch flagged ACTION_OUTSIDE or one whose coordinates fall outside
        // the content view. For a content view 300 px wide, a touch at x = 310 or x = -5 dismisses
        // it and restores full window alpha. Returning false lets the popup still handle the event
        // itself.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int x = (int) event.getX();
                final int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (window.isShowing()) {
                        window.dismiss();
                        resetbgAlpha(1.0f, window);
                    }
                } else if (((x < 0) || (x >= window.getContentView().getWidth()) || (y < 0) || (y >= window
                        .getContentView().getHeight())) && window.isShowing()) {
                    window.dismiss();
                    resetbgAlpha(1.0f, window);
                }
                return false;
            }
        });
        // Dims the activity before showing; the popup is not yet showing, so resetbgAlpha skips
        // its dismiss step here.
        resetbgAlpha(0.6f, window);

        window.setBackgroundDrawable(new BitmapDrawable()); // 设置允许在外点击消失
        // Every way of closing the popup ends here, so window alpha goes back to 1 whether it
        // closes by back press, outside touch or an item tap.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {

                resetbgAlpha(1.0f, window);
            }
        });
        // Shows the popup below the menu icon, shifted 240 px left of the icon's left edge.
        showAsDropDown(window, v, -240, 0);

    }


    /**
     * 处理版本bug
     */
    public static void showAsDropDown(PopupWindow popWindow, View anchor, int offsetX, int offsetY) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 适配 android 7.0
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels;
            popWindow.showAsDropDown(anchor, offsetX, offsetY);
        } else {
            popWindow.showAsDropDown(anchor, offsetX, offsetY);
        }
    }

    //私聊
    private void gotoPrivate() {
        // Opens the member picker in private-chat mode with an empty target id, an empty title and
        // an empty preselected member list.
        List<String> groupList = new ArrayList<>();
        Intent intent = new Intent();
        intent.putExtra("chatType", "PRIVATE");
        intent.putExtra("Target_Id", "");
        intent.putExtra("title", "");
        intent.putExtra("isGroupChat", false);
        intent.putExtra("isPrivateChat", true);
        intent.putExtra("className", "MenuActivity");
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupMemberList", (Serializable) groupList);
        intent.putExtras(bundle);
        intent.setClass(getContext(), AddGroupMemberActivity.class);
        requireContext().startActivity(intent);

    }

    // 添加外部好友
    private void addFriend(String mobile) {
        // Builds a friend request for the scanned mobile value on behalf of the current user. The
        // session id is appended to the URL path after a semicolon, and the response is handled
        // under the requestFriends type by the shared request manager.
        HashMap<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("requestStatus", 1);
        param.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        param.put("isAgree", "1");

        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.requestFriends + "/2;JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), param, ConfigUrl.Type.requestFriends);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scan results are handled, and a result without extras is ignored.
        if (requestCode == RESULT_CODE && data != null) {

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            //扫描成功后的处理
            if (bundle.getInt("result_type") == 1) {
                // result_type 1 passes result_string to addFriend as the mobile, and 2 shows the
                // failure toast. Any other value, including the 0 that getInt returns for a
                // missing key, does nothing.
                String result = bundle.getString("result_string");
                addFriend(result);
            } else if (bundle.getInt("result_type") == 2) {

                ToastUtils.showShort(getContext(), "解析二维码失败");
            }
        }
    }

    /**
     * 添加外部联系人
     */
    private void addOutsideFriend() {
        Intent intent = new Intent(getContext(), AddContactsActivity.class);
        requireContext().startActivity(intent);
    }

    private boolean permisionCtrolCheck() {
        // The permission list is read from preferences under permisionJson and parsed on every
        // call; a null parse result counts as no permission.
        List<PermisionsBean> permisionsBean = JsonUtils.jsonToListForFastJson(SPUtils.getInstance().getString("permisionJson", ""), PermisionsBean.class);
        if (permisionsBean == null) {
            return false;
        }
        // Returns true at the first non-null entry with menuId "100" and functionId "3". Entries
        // with "100" but another function id are passed over, and a list with no match returns
        // false.
        for (int i = 0; i < permisionsBean.size(); i++) {
            if (permisionsBean.get(i) != null) {
                //100为通讯录
                if (permisionsBean.get(i).getMenuId().equals("100")) {

                    if (permisionsBean.get(i).getFunctionId().equals("3")) {
                        LogUtils.printE("permission", "permission", "存在添加外部联系人的权限");
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Sets the host activity window's alpha to f and toggles FLAG_DIM_BEHIND. f = 0.6 adds the
     * flag and makes the window 60% opaque; f = 1 clears it and restores full opacity. A popup
     * passed in while still showing is dismissed first, which also fires its dismiss listener.
     */
    public void resetbgAlpha(float f, PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Skipped when the fragment is detached, since there is then no window to change.
        if (getActivity() != null) {

            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = f;
            if (f == 1) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

            // The changed attributes take effect only once they are written back with
            // setAttributes.
            getActivity().getWindow().setAttributes(lp);
        }


    }


}

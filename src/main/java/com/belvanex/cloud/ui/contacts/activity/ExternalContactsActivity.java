/*
 * Shows the external-contacts screen: a ViewPager of ExternalContactsFragment pages, one per
 * contact scope, linked to a TabLayout whose titles come partly from stored permission JSON.
 * initData runs initViews first to build mTabTitle, then initFragment, which adds each optional
 * page only if its title is already in mTabTitle, so the two lists share positions. The add button
 * opens a dimming popup that clears selection state and opens either manual entry or address-book
 * import. A receiver for the "permissionChanged" action is registered once and removed in
 * onDestroy; it shows a dialog that restarts this screen.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.fragment.ExternalContactsFragment;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ExternalContactsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tableLayout)
    TabLayout tableLayout;

    /**
     * Tab titles in display order. getPageTitle reads this list at the same position as mFragment,
     * so its entries must line up with the pages kept in initFragment.
     */
    private List<String> mTabTitle = new ArrayList<>();
    /**
     * Pages handed to the pager adapter, filled once in initFragment.
     */
    private List<Fragment> mFragment = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_external_contacts;
    }

    @OnClick(R.id.tv_add)
    void addExternal() {
        showPopupWindowFromView();
    }

    @OnClick(R.id.iv_back)
    void back() {

        // Leaving drops the shared label selection and the stored label list, so the next visit
        // starts unfiltered.
        JJApp.getInstance().setmLabelsSelectBeans(null);
        SPUtils.getInstance().putString("key_save_extrenal_labels_list", "");
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initViews must run first, because initFragment checks mTabTitle to decide which optional
        // pages to add.
        initViews();
        initFragment();

        // Asks for READ_CONTACTS and passes the explanatory string resource to the interceptor.
        XXPermissions.with(this).permission(Manifest.permission.READ_CONTACTS).interceptor(new PermissionInterceptor(getResources().getString(R.string.apply_for_contact_permissions)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                    }
                });

        regisPermissionChanged();
    }

    /**
     * Set while permissionChanged is registered. It blocks a second registration and lets
     * onDestroy unregister only when needed.
     */
    private boolean mReceiverTag = false;   //广播接受者标识

    private void regisPermissionChanged() {
        if (!mReceiverTag) {     //在注册广播接受者的时候 判断是否已被注册,避免重复多次注册广播
            mReceiverTag = true;
            IntentFilter intentFilter = new IntentFilter();
            // Any broadcast with this custom action triggers showPermissionChangedAlertDialog.
            intentFilter.addAction("permissionChanged");
            registerReceiver(permissionChanged, intentFilter);
        }
    }

    private void initFragment() {

        ExternalContactsFragment fragment;
        Bundle bundle;

        // The first two pages are always kept. Each fragment reads its scope from the "type"
        // argument.
        fragment = new ExternalContactsFragment();
        bundle = new Bundle();
        bundle.putInt("type", ExternalContactsFragment.mineCharge);
        fragment.setArguments(bundle);
        mFragment.add(fragment);

        fragment = new ExternalContactsFragment();
        bundle = new Bundle();
        bundle.putInt("type", ExternalContactsFragment.shareToMe);
        fragment.setArguments(bundle);
        mFragment.add(fragment);

        // Optional pages are built but kept only when changeIsHasPermission finds their title.
        // initViews always adds the title checked for position 2, so this page is always kept.
        fragment = new ExternalContactsFragment();
        bundle = new Bundle();
        bundle.putInt("type", ExternalContactsFragment.mineBranch);
        fragment.setArguments(bundle);
        //如果ViewPager在此有权限
        if (changeIsHasPermission(2)) {
            mFragment.add(fragment);
        }

        fragment = new ExternalContactsFragment();
        bundle = new Bundle();
        bundle.putInt("type", ExternalContactsFragment.allCompany);
        fragment.setArguments(bundle);
        //如果ViewPager在此有权限
        if (changeIsHasPermission(3)) {
            mFragment.add(fragment);
        }

        fragment = new ExternalContactsFragment();
        bundle = new Bundle();
        bundle.putInt("type", ExternalContactsFragment.noCharge);
        fragment.setArguments(bundle);
        //如果ViewPager在此有权限
        if (changeIsHasPermission(4)) {
            mFragment.add(fragment);
        }


        // 初始化 ViewPager
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                LogUtils.printE("viewPager", "viewPager", "position:" + position);
                // Returns the prebuilt instance rather than creating a new fragment.
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Requires mTabTitle to hold an entry at every position below getCount().
                return mTabTitle.get(position);
            }

        });
        // 关联 TableLayout+ViewPager
        tableLayout.setupWithViewPager(viewPager);

        // Every tab switch resets label filtering. It clears the stored and in-memory selections
        // and posts "FILTE_LABEL_CLEAR" on EventBus before moving the pager.
        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.printE("viewPager", "viewPager", "TabLayout:");
                SPUtils.getInstance().putString("key_save_extrenal_labels_list", "");
                if (null != JJApp.getInstance().getmLabelsSelectBeans()) {
                    JJApp.getInstance().getmLabelsSelectBeans().clear();
                }
                EventBus.getDefault().post("FILTE_LABEL_CLEAR");
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 改变Tab是否有权限显示
     *
     * @param fragmentLocation fragment位置
     */
    private boolean changeIsHasPermission(int fragmentLocation) {
        // Maps positions 2 to 4 to their tab titles. Any other position leaves the title empty, so
        // it matches no non-blank title.
        String fragmentTitle = "";
        if (fragmentLocation == 2) {
            fragmentTitle = "我下属的";
        } else if (fragmentLocation == 3) {
            fragmentTitle = "全公司的";
        } else if (fragmentLocation == 4) {
            fragmentTitle = "无人负责的";
        }
        // Linear scan over trimmed titles, so surrounding whitespace in a title is ignored.
        for (int i = 0; i < mTabTitle.size(); i++) {
            String s = mTabTitle.get(i);
            if (s.trim().equals(fragmentTitle)) {
                return true;
            }
        }
        return false;
    }

    private void initViews() {
        tvTitle.setText("外部联系人");
        tvAdd.setText("添加");
        // These three titles are unconditional and match the three pages initFragment always
        // keeps.
        mTabTitle.add("我负责的");
        mTabTitle.add("共享给我的");
        mTabTitle.add("我下属的");
        // permisionCtrolCheck may itself append titles to mTabTitle while it builds the id list.
        List<String> perToKenPrivelegesList = permisionCtrolCheck();
        boolean isHasAllCompany = false;
        boolean isHasNoCharge = false;
        // Example: ids [" 301", "302"] trim to matches that set both flags, which gives five
        // titles.
        for (int i = 0; i < perToKenPrivelegesList.size(); i++) {
            if (perToKenPrivelegesList.get(i).trim().equals("301")) {
                isHasAllCompany = true;
            } else if (perToKenPrivelegesList.get(i).trim().equals("302")) {
                isHasNoCharge = true;
            }
        }
        if (isHasAllCompany) {
            mTabTitle.add("全公司的");
        }
        if (isHasNoCharge) {
            mTabTitle.add("无人负责的");
        }
        // Example: only "301" present gives four titles, so the tabs become fixed. With five or
        // more titles the layout's own mode stays.
        if (mTabTitle.size() < 5) {
            tableLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    /**
     * 权限控制检测
     */
    private List<String> permisionCtrolCheck() {
        // Returns an empty list when the stored JSON yields no beans, and then no optional titles
        // are added.
        List<String> perTokenOrderList = new ArrayList<>();
        // Reads the JSON saved under "permisionJson". An empty default is passed straight to the
        // parser.
        String permisionJson = SPUtils.getInstance().getString("permisionJson", "");
        List<PermisionsBean> permisionsBeans = JsonUtils.jsonToListForFastJson(permisionJson, PermisionsBean.class);
        if (permisionsBeans == null) {
            return perTokenOrderList;
        }
        for (int i = 0; i < permisionsBeans.size(); i++) {
            PermisionsBean bean = permisionsBeans.get(i);
            if (null == bean) {
                continue;
            }
            // An entry with menu "100" and function "74" appends both optional titles directly to
            // mTabTitle.
            if (bean.getMenuId().equals("100") && bean.getFunctionId().equals("74")) {
                mTabTitle.add("全公司的");
                mTabTitle.add("无人负责的");
            }

            // For menu "100" with function "3", every non-null operation id is collected.
            // initViews then scans these ids for "301" and "302".
            if (bean.getMenuId().equals("100") && bean.getFunctionId().equals("3")) {
                LogUtils.printE("permission","permission","外部联系人的权限改变!");
                List<PermisionsBean.MenuOprBean> menuOpr = bean.getMenuOpr();
                // A null operation list skips this entry. Later entries are still examined.
                if (null == menuOpr) {
                    continue;
                }
                for (int m = 0; m < menuOpr.size(); m++) {
                    PermisionsBean.MenuOprBean menuOprBean = menuOpr.get(m);
                    if (null == menuOprBean) {
                        continue;
                    }
                    perTokenOrderList.add(menuOprBean.getId());
                }
            }
        }
        return perTokenOrderList;
    }

    private void showPopupWindowFromView() {

        View layout = LayoutInflater.from(JJApp.getContext()).inflate(R.layout.popup_add_external_contacts, null);

        // Full width, content height and focusable, so the popup receives touches outside itself.
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        //初始化ui控件并且控件监听
        TextView textAddManual = layout.findViewById(R.id.tv_add_manual);

        TextView textAddContacts = layout.findViewById(R.id.tv_add_from_address_book);

        //手动添加
        textAddManual.setOnClickListener(view -> {

            // Both choices clear the stored label selection before opening the next screen. Import
            // also empties the shared contact selection.
            clearLablesData();
            Intent intent = new Intent(getBaseContext(), EditExternalContactsActivity.class);
            // The editor receives editType "1" as a string.
            intent.putExtra("editType", "1");
            startActivity(intent);

            popupWindow.dismiss();
            resetbgAlpha(1f, popupWindow);
        });

        //从通讯录导入
        textAddContacts.setOnClickListener(view -> {

            clearLablesData();
            clearSelectContancts();
            Intent intent = new Intent(getBaseContext(), AddExterMemberFromContactsActivity.class);
            startActivity(intent);

            popupWindow.dismiss();
            resetbgAlpha(1f, popupWindow);
        });

        // Dims the window before showing. The popup is not showing yet, so resetbgAlpha only
        // changes alpha here.
        resetbgAlpha(0.6f, popupWindow);
        //设置PopupWindow触摸点击外部，让其消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //获取点击坐标
                int x = (int) event.getX();
                int y = (int) event.getY();
                // A touch outside, or a point beyond the content bounds, goes through
                // resetbgAlpha, which dismisses the popup and restores full alpha. Returning false
                // lets the event continue to default handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    resetbgAlpha(1f, popupWindow);
                } else if (x < 0 || x >= popupWindow.getContentView().getWidth() || y < 0 || y >= popupWindow.getContentView().getHeight()) {
                    resetbgAlpha(1f, popupWindow);
                }
                return false;
            }

        });
        //设置PopupWindow显示的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //弹窗消失时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full alpha however the popup closes, including dismissals that do not
                // go through resetbgAlpha.
                resetbgAlpha(1f, popupWindow);
            }
        });

        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 清空当前选择的联系人
     */
    private void clearSelectContancts() {

        // Empties the app-wide selected-contacts list in place when it exists.
        if (null != JJApp.getInstance().getmContacts()) {
            JJApp.getInstance().getmContacts().clear();
        }
    }

    /*
     *
     * 清除已选标签数据
     * */
    private void clearLablesData() {

        // Clears "key_save_extrenal_labels". This is a different key from
        // "key_save_extrenal_labels_list", which back and tab changes clear.
        SPUtils.getInstance().putString("key_save_extrenal_labels", "");
    }

    /**
     * 绘制悬浮窗背景色
     */
    public void resetbgAlpha(float bgAlpha, PopupWindow popupWindow) {
        // Dismisses a showing popup first, so a call with 1f both closes and undims. The dismiss
        // listener then calls in again, finds the popup not showing, and only resets alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1 removes FLAG_DIM_BEHIND. Any other value, such as 0.6f, adds it.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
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
        {
            // Unregisters only when registered, and clears the flag so a later registration is
            // allowed.
            if (permissionChanged != null && mReceiverTag) {
                mReceiverTag = false;   //Tag值修改,让新的广播接收者,可以注册
                unregisterReceiver(permissionChanged); //注销广播
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
    }

    /**
     * Assigned at field initialization, so it is already non-null when initData registers it.
     */
    private BroadcastReceiver permissionChanged = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //如果权限改变那么则重新启动当前界面
            showPermissionChangedAlertDialog();
        }
    };

    /**
     * 权限改变提示框
     * */
    private void showPermissionChangedAlertDialog() {

        View view;
        TextView title;
        TextView btnConfirm;
        TextView btnCancel;
        AlertDialog.Builder builder;
        AlertDialog dialog;
        view = View.inflate(getBaseContext(), R.layout.dialog_call_phone, null);
        builder = new AlertDialog.Builder(this);
        builder.setView(view);
        dialog = builder.create();
        // Outside touches do not close the dialog, so the confirm button is the visible way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        title = view.findViewById(R.id.dialog_title);
        btnCancel = view.findViewById(R.id.dialog_btn_cancel);
        btnConfirm = view.findViewById(R.id.dialog_btn_confirm);

        title.setText("权限已经改变,将重新进入当前界面!");
        btnConfirm.setText("确认");
        btnCancel.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //重新启动当前主页面
                Intent intent = new Intent(JJApp.getContext(), ExternalContactsActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}

/*
 * Gives every activity a shared lifecycle. onCreate sets the status bar and registers the activity
 * with ActivityController. It then inflates and binds the subclass layout and optionally registers
 * with EventBus. Next it creates a loader and calls the subclass initData, and only after that
 * builds the tips dialog and registers a local "quitCompany" broadcast receiver. The static
 * mLoadingView and centerTipsDialog are shared by all instances. Each activity keeps its own
 * copies, puts them back into the static slots on resume, and clears the slots on destroy only if
 * they still hold its own objects. getResources forces the default font scale, so text size
 * ignores the system setting.
 */
package com.belvanex.cloud.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Unbinder;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.callback.UiCallback;
import com.belvanex.cloud.utils.ActivityController;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.KnifeUtils;
import com.belvanex.cloud.utils.StatusBarUtil;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements UiCallback {
    /**
     * Static, so it holds the loader of the most recently created or resumed activity, which need
     * not be this one.
     */
    public static LoadingView mLoadingView;
    /*本Activity创建的加载框*/
    private LoadingView ownLoadingView;
    /**
     * activity名称
     */
    protected String TAG;
    /**
     * Stays null when getLayoutId() returns 0 or less, because binding only happens after
     * setContentView.
     */
    private Unbinder unbinder;
    /**
     * Shared by all activities, so at most one tips dialog is tracked at a time; ownTipsDialog
     * records whether this activity created the current one.
     */
    private static DialogHelper.CenterTipsDialog centerTipsDialog;
    /*本Activity创建的提示框*/
    private DialogHelper.CenterTipsDialog ownTipsDialog;
    /*员工删除广播*/
    private BroadcastReceiver deleteStaffReceiver;
    /*是否注册员工删除的广播*/
    private boolean isDeleteStaffRegister;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏显示
        immersiveNotification(getImmersiveNotification());
        // Registered before the layout is set, so the controller knows about the activity even if
        // a later step throws.
        ActivityController.getInstance().addActivity(this);
        this.TAG = this.getClass().getSimpleName();
        // A subclass that returns 0 gets no layout and no view binding, and can build its views
        // itself in initData.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            unbinder = KnifeUtils.bind(this);
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }

        // Replaces whichever loader another activity left in the static slot; ownLoadingView keeps
        // this one for onResume and onDestroy.
        mLoadingView = new LoadingView(this);
        ownLoadingView = mLoadingView;

        // Runs after views are bound and EventBus is registered, but before the dialog and
        // receiver exist, so initData cannot rely on the delete-staff dialog.
        initData(savedInstanceState);
        /*员工删除弹出框*/
        initDialog();
        /*公用广播(员工被删除，弹出提示语返回登录页)*/
        initReceiver();
        /*注册公用广播*/
        registerDeleteStaffReceiver();
    }

    /**
     * 字体缩放不是默认值时恢复默认配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a non-default font scale before the superclass handles
        // the change.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // For example, a system font scale of 1.3 is detected here, and a fresh default
        // Configuration with fontScale 1 is applied to the same Resources object.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Activity启动控制器，子类可复写
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        mLoadingView = ownLoadingView;
        // Keeps a dialog that another activity is currently showing, so switching screens does not
        // lose track of it.
        if (null == centerTipsDialog || !centerTipsDialog.isShowing()) {
            centerTipsDialog = ownTipsDialog;
        }
    }

    /**
     * Activity停止控制器，子类可复写
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 释放Butterknife、EventBus
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解绑Butterknife
        if (unbinder != Unbinder.EMPTY) {
            KnifeUtils.unbind(unbinder);
        }
        // EventBus解绑
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 注销员工删除的广播
        if (null != deleteStaffReceiver && isDeleteStaffRegister) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteStaffReceiver);
        }
        // Clears the static slot only if it still holds this activity's loader, so a newer
        // activity's loader survives.
        if (mLoadingView == ownLoadingView) {
            mLoadingView = null;
        }
        // Same ownership check as the loader: a dialog created by another activity is left in
        // place.
        if (null != centerTipsDialog && centerTipsDialog == ownTipsDialog) {
            centerTipsDialog = null;
        }
    }


    /**
     * 沉浸状态栏
     *
     * @param open
     */
    protected void immersiveNotification(boolean open) {
        // With false, the status bar is left as the theme defines it.
        if (open) {
            StatusBarUtil.transparencyBar(this);
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.statusBarLightMode(this);
        }
    }

    /**
     * 是否开启沉浸状态栏，子类可重写关闭，
     *
     * @return true为开启
     */
    protected boolean getImmersiveNotification() {
        return true;
    }

    /**
     * 焦点到view
     *
     * @param view
     */
    public void showSoftInput(View view) {
        InputMethodManager methodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (methodManager != null) {
            view.requestFocus();
            methodManager.showSoftInput(view, 0);
        }
    }

    /**
     * 键盘显示/隐藏
     */
    public void showInputMethod() {
        // Toggles rather than shows, so calling this while the keyboard is open hides it.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        InputMethodManager methodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (methodManager != null) {
            methodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

    }


    /**
     * 开始加载
     */
    public void loadingViewStartAnimation() {
        // Starts only when the loader is not already showing, so repeated calls do not stack
        // animations; the stop method below acts only when it is showing.
        if (!isFinishing() && mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    /**
     * 加载完成
     */
    public void loadingViewStopAnimation() {
        if (!isFinishing() && mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }

    /**
     * 在TextView右侧设置图标
     */
    public void setAuthIcon(TextView tv) {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_auth_mark);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 注册员工被删除的广播监听
     */
    private void registerDeleteStaffReceiver() {
        // The flag makes repeated calls register at most once, and onDestroy reads it to decide
        // whether to unregister.
        if (!isDeleteStaffRegister) {
            isDeleteStaffRegister = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("quitCompany");
            // deleteStaffReceiver must already be built by initReceiver, which onCreate calls just
            // before this.
            LocalBroadcastManager.getInstance(this).registerReceiver(deleteStaffReceiver, intentFilter);
        }
    }

    /**
     * 初始化员工被删除信息通知的广播
     */
    private void initReceiver() {
        deleteStaffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Shows the dialog with the intent's "dialog_content" text, which may be null if
                // the extra is absent.
                if (null != intent) {
                    String content = intent.getStringExtra("dialog_content");
                    /*弹出提示语，返回登录页*/
                    showDeleteStaffDialog(content);
                }
            }
        };
    }


    /**
     * 类Description: 公用弹出提示框
     */
    private void initDialog() {
        /*防止2个弹出框同时弹出*/
        if (null != centerTipsDialog && centerTipsDialog.isShowing()) {
            // When another activity's dialog is showing, this activity creates none and
            // ownTipsDialog stays null, so onResume and onDestroy never treat the shared dialog as
            // its own.
            return;
        }
        centerTipsDialog = new DialogHelper.CenterTipsDialog(this, R.layout.dialog_center_tips_base,
                new int[]{R.id.btn_righticon, R.id.btn_sb_sure}, false);
        ownTipsDialog = centerTipsDialog;
    }

    /**
     * 员工被删除的弹出框
     *
     * @param content
     */
    private void showDeleteStaffDialog(String content) {
        // Ignores the broadcast while any tips dialog is visible, so repeated broadcasts open only
        // one.
        if (null != centerTipsDialog && centerTipsDialog.isShowing()) {
            return;
        }
        if (centerTipsDialog == null) {
            initDialog();
        }
        centerTipsDialog.show();
        TextView tv_content = centerTipsDialog.findViewById(R.id.tv_sb_content);
        TextView btn_cancel = centerTipsDialog.findViewById(R.id.btn_righticon);// 取消按钮
        TextView btn_sure = centerTipsDialog.findViewById(R.id.btn_sb_sure);
        View line = centerTipsDialog.findViewById(R.id.line);

        // Hides the cancel button and its divider so confirm is the only way out; the cancel text
        // set below is therefore never visible.
        btn_cancel.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        tv_content.setText(content);
        btn_cancel.setText(getString(R.string.dialog_cancel));
        btn_sure.setText(getString(R.string.dialog_confirm));
        // Only the confirm button dismisses the dialog and sends the user to the login page.
        centerTipsDialog.setOnCenterItemClickListener((dialog, view) -> {
            if (view.getId() == R.id.btn_sb_sure) {
                dialog.dismiss();
                CommonUtil.gotoLogin(this);
            }
        });
    }


    /**
     * The element type is inferred from the caller, so asking for the wrong view type throws
     * ClassCastException at the call site.
     */
    public <T extends View> T getView(int id) {
        return getDelegate().findViewById(id);
    }

    /**
     * Defaults to no EventBus; subclasses return true to be registered in onCreate and
     * unregistered in onDestroy.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }
}

/*
 * Shows external contacts as tabbed pages and collects the user's picks for one of several modes:
 * a one-to-one chat, forwarding or sharing to people and groups, adding to a group, or creating a
 * group chat. Tab titles are built first, from fixed entries plus permissions saved as JSON in
 * SPUtils, and then one page is added for each title present. Pages report picks through
 * ExternalContactsAddMemberEvent. The handler keeps the raw picks in friendList and turns them
 * into PersonaInfoBean entries, either in groupMemberList or, in forward and share modes, in
 * JJApp's app-wide add list. The confirm button reads that state to start a chat, post an event or
 * open the next screen. A "permissionChanged" broadcast reopens the screen with the same extras
 * once the user confirms a dialog.
 */
package com.belvanex.cloud.ui.message.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.models.contacts.ForwardMessageBean;
import com.belvanex.cloud.models.contacts.external.OutFriendsList;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.ExternalContactsAddMemberEvent;
import com.belvanex.cloud.ui.message.ForwardMessageEvent;
import com.belvanex.cloud.ui.message.GroupMemberAddEvent;
import com.belvanex.cloud.ui.message.fragment.ExternalContactsMemberFragment;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

//外部联系人页面
public class ExternalContactsMemberActivity extends BaseActivity {
    public static final String TAG = "ExternalContactsMemberActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.table_layout)
    TabLayout tableLayout;
    @BindView(R.id.tv_external_count)
    TextView tv_external_count;
    @BindView(R.id.tv_external_confirm)
    TextView tv_external_confirm;

    /**
     * Tab titles, filled by initViews and by permisionCtrolCheck. getPageTitle reads this list at
     * the same position as mFragment.
     */
    private List<String> mTabTitle = new ArrayList<>();
    /**
     * Pages in the order initFragment added them; the pager adapter hands them out by position.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Mode flags read from the launching intent in initData. Throughout the class, isForward,
     * isShareQrcode and isShareQuestion together select the forward-and-share path.
     */
    private boolean isCompleteAdd;
    private boolean isPrivateChat;
    private String groupType;
    /**
     * Picked members for chat and group modes, seeded from the "GroupMemberList" extra. filterData
     * replaces it with a new deduplicated list, and the confirm button sends it on.
     */
    private List<PersonaInfoBean> groupMemberList = new ArrayList<>();
    private boolean isForward;
    private boolean isShareQrcode;
    private boolean isShareQuestion;
    /**
     * Raw beans picked one at a time on the pages. Each single pick or unpick merges this whole
     * list again through filterData.
     */
    private List<OutFriendsList.ListBean> friendList = new ArrayList<>();
    /**
     * Set while permissionChanged is registered, so the receiver is registered at most once and
     * unregistered only if it was registered.
     */
    private boolean mReceiverTag = false;   //广播接受者标识

    /**
     * Bound to the back view. Leaving drops the app-wide label selection as well as the saved
     * label list.
     */
    @OnClick(R.id.back)
    void back() {
        JJApp.getInstance().setmLabelsSelectBeans(null);
        // 返回之前清除标签
        SPUtils.getInstance().putString("key_save_extrenal_labels_list", "");
        finish();
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_external_contacts;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            isPrivateChat = getIntent().getBooleanExtra("isPrivateChat", false);
            isCompleteAdd = getIntent().getBooleanExtra("isCompleteAdd", false);
            groupType = getIntent().getStringExtra("groupType");
            groupMemberList = (List<PersonaInfoBean>) getIntent().getSerializableExtra("GroupMemberList");
            isForward = getIntent().getBooleanExtra("isForward", false);
            isShareQrcode = getIntent().getBooleanExtra("isShareQrcode", false);
            isShareQuestion = getIntent().getBooleanExtra("isShareQuestion", false);
        }
        // A missing "GroupMemberList" extra yields null. It is replaced so that later size,
        // iterator and addAll calls always have a list.
        if (groupMemberList == null) {
            groupMemberList = new ArrayList<>();
        }
        // initViews must run first, because initFragment decides which pages to add by looking for
        // titles in mTabTitle.
        initViews();
        initFragment();

        // Asks for READ_CONTACTS through a PermissionInterceptor that shows the tip_contacts text.
        // The grant callback is empty, so nothing here waits on the result.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_CONTACTS)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.tip_contacts)))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                    }

                });
        // 注册权限类型变化广播
        regisPermissionChanged();
        // Sets the selected-count text once at start, before any pick arrives.
        refreshBottomLayout();
    }

    private void regisPermissionChanged() {
        if (!mReceiverTag) {     //在注册广播接收者的时候 判断是否已被注册,防止重复注册
            mReceiverTag = true; //标识值 表示该广播接受者已注册
            IntentFilter filter = new IntentFilter();
            filter.addAction("permissionChanged");
            //注册广播 接收
            registerReceiver(permissionChanged, filter);
        }
    }

    /**
     * 根据tab 确定界面有几个fragment
     */
    private void initFragment() {
        // All five pages get the same flags and differ only in "type". The three forward and share
        // modes reach each page as a single isForward value.
        ExternalContactsMemberFragment fragment1 = new ExternalContactsMemberFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", ExternalContactsMemberFragment.mineCharge);
        bundle1.putBoolean("isPrivateChat", isPrivateChat);
        bundle1.putBoolean("isCompleteAdd", isCompleteAdd);
        bundle1.putBoolean("isForward", isForward || isShareQrcode || isShareQuestion);
        fragment1.setArguments(bundle1);
        mFragment.add(fragment1);

        ExternalContactsMemberFragment fragment2 = new ExternalContactsMemberFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", ExternalContactsMemberFragment.shareToMe);
        bundle2.putBoolean("isPrivateChat", isPrivateChat);
        bundle2.putBoolean("isCompleteAdd", isCompleteAdd);
        bundle2.putBoolean("isForward", isForward || isShareQrcode || isShareQuestion);
        fragment2.setArguments(bundle2);
        mFragment.add(fragment2);

        ExternalContactsMemberFragment fragment3 = new ExternalContactsMemberFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", ExternalContactsMemberFragment.mineBranch);
        bundle3.putBoolean("isPrivateChat", isPrivateChat);
        bundle3.putBoolean("isCompleteAdd", isCompleteAdd);
        bundle3.putBoolean("isForward", isForward || isShareQrcode || isShareQuestion);
        fragment3.setArguments(bundle3);
        // initViews always adds "我下属的", so this page is always present. Pages four and five depend
        // on the permission titles.
        if (changeIsHasPermission(2))
            mFragment.add(fragment3);


        ExternalContactsMemberFragment fragment4 = new ExternalContactsMemberFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("type", ExternalContactsMemberFragment.allCompany);
        bundle4.putBoolean("isPrivateChat", isPrivateChat);
        bundle4.putBoolean("isCompleteAdd", isCompleteAdd);
        bundle4.putBoolean("isForward", isForward || isShareQrcode || isShareQuestion);
        fragment4.setArguments(bundle4);
        if (changeIsHasPermission(3))
            mFragment.add(fragment4);

        ExternalContactsMemberFragment fragment5 = new ExternalContactsMemberFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt("type", ExternalContactsMemberFragment.noCharge);
        bundle5.putBoolean("isPrivateChat", isPrivateChat);
        bundle5.putBoolean("isCompleteAdd", isCompleteAdd);
        bundle5.putBoolean("isForward", isForward || isShareQrcode || isShareQuestion);
        fragment5.setArguments(bundle5);
        if (changeIsHasPermission(4))
            mFragment.add(fragment5);

        // FragmentPagerAdapter keeps the fragments it has created, so getItem is asked only for
        // positions that have no fragment yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                LogUtils.printE("viewPager", "viewPager", "position:" + position);
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles and pages are matched by index, so the title order in initViews must
                // follow the page order built above.
                return mTabTitle.get(position);
            }
        });
        // setupWithViewPager creates the tabs from getPageTitle and keeps the selected tab and
        // page in step.
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab switch clears the saved and app-wide label selections. It then posts
                // "FILTE_LABEL_CLEAR" as a plain string event, which pages subscribed to it can
                // use to drop their label filter.
                LogUtils.printE("viewPager", "viewPager", "TabLayout:");
                //切换清除标签
                SPUtils.getInstance().putString("key_save_extrenal_labels_list", "");
                if (JJApp.getInstance().getmLabelsSelectBeans() != null) {
                    JJApp.getInstance().getmLabelsSelectBeans().clear();
                }
                //切换清除标签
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
     * Maps a page number to its tab title and reports whether that title is in mTabTitle. For
     * example, sign 3 looks for "全公司的", which is present only after an operation id or menu entry
     * added it.
     */
    private boolean changeIsHasPermission(int sign) {
        String title = "";
        switch (sign) {
            case 1:

                break;
            case 2:
                title = "我下属的";
                break;
            case 3:
                title = "全公司的";
                break;
            case 4:
                title = "无人负责的";
                break;
        }
        boolean flag = false;
        for (int i = 0; i < mTabTitle.size(); i++) {
            if (mTabTitle.get(i).trim().equals(title)) {
                return true;
            }
        }
        return flag;
    }

    /**
     * 根据权限表确定界面有几个TAB
     */
    private void initViews() {
        // Builds the tab titles. The first three are fixed; after that, permisionCtrolCheck may
        // append titles itself and also returns operation ids.
        tvTitle.setText("外部联系人");
        mTabTitle.add("我负责的");
        mTabTitle.add("共享给我的");
        mTabTitle.add("我下属的");
        // Must run after the three fixed titles are added, since permisionCtrolCheck appends to
        // mTabTitle directly.
        List<String> permisions = permisionCtrolCheck();
        boolean hasAllCompany = false;
        boolean hasNoCharge = false;
        for (int i = 0; i < permisions.size(); i++) {
            // Operation id "301" adds the "全公司的" title and "302" adds "无人负责的". Any other id is
            // ignored, and trim makes surrounding spaces harmless.
            if (permisions.get(i).trim().equals("301")) {
                hasAllCompany = true;
            } else if (permisions.get(i).trim().equals("302")) {
                hasNoCharge = true;
            }
        }
        if (hasAllCompany) {
            mTabTitle.add("全公司的");
        }
        if (hasNoCharge) {
            mTabTitle.add("无人负责的");
        }
        // Below five titles the tabs use fixed mode. With five or more, for example three fixed
        // titles plus both permission titles, the layout's own mode stays.
        if (mTabTitle.size() < 5) {
            tableLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    /**
     * 这里通过权限判断界面的显示
     */
    private List<String> permisionCtrolCheck() {
        // Returns the operation ids of entries with menu "100" and function "3". As a side effect,
        // it appends tab titles to mTabTitle.
        List<String> permisionBeans = new ArrayList<>();
        // The default when nothing is saved is an empty string. A null parse result returns an
        // empty id list, and only the three fixed tabs remain.
        String permisionJson = SPUtils.getInstance().getString("permisionJson", "");
        List<PermisionsBean> permisionsBeans = JsonUtils.jsonToListForFastJson(permisionJson, PermisionsBean.class);
        if (permisionsBeans == null) {
            return permisionBeans;
        }
        for (int i = 0; i < permisionsBeans.size(); i++) {
            PermisionsBean permisionsBean = permisionsBeans.get(i);
            if (permisionsBean != null) {
                // 菜单100、功能74时直接显示全公司的和无人负责的
                if (permisionsBean.getMenuId().equals("100") && permisionsBean.getFunctionId().equals("74")) {
                    mTabTitle.add("全公司的");
                    mTabTitle.add("无人负责的");
                }
                if (permisionsBean.getMenuId().equals("100") && permisionsBean.getFunctionId().equals("3")) {
                    LogUtils.printE("permission", "permission", "外部联系人的权限改变!");
                    List<PermisionsBean.MenuOprBean> operationBeans = permisionsBean.getMenuOpr();
                    // An entry with no operations is skipped. Later entries are still checked
                    // for tabs and collected.
                    if (operationBeans == null) {
                        continue;
                    }
                    // Null operation entries are skipped. Ids are collected in list order and may
                    // repeat across entries.
                    for (int j = 0; j < operationBeans.size(); j++) {
                        PermisionsBean.MenuOprBean operationBean = operationBeans.get(j);
                        if (operationBean != null) {
                            permisionBeans.add(operationBean.getId());
                        }
                    }
                }
            }
        }
        return permisionBeans;
    }

    /**
     * 清空之前的选择状态
     */
    private void clearSelectContancts() {
        // Clears the app-wide contact selection in place; a null list is left alone.
        if (JJApp.getInstance().getmContacts() != null) {
            JJApp.getInstance().getmContacts().clear();
        }
    }

    private void clearLablesData() {
        SPUtils.getInstance().putString("key_save_extrenal_labels", "");
    }


    /**
     * 关闭弹窗并设置窗口背景透明度
     */
    public void resetbgAlpha(float bgAlpha, PopupWindow popupWindow) {
        // Dismisses the popup only if it is showing, then sets the whole window's alpha. Exactly 1
        // clears FLAG_DIM_BEHIND and any other value sets it. For example, 0.5f dims the window
        // and 1f restores it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();//点击时隐藏popuwindow
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // setAttributes applies the changed params to the window; editing lp alone does not update
        // it.
        getWindow().setAttributes(lp);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent response) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (permissionChanged == null) return;
        // Unregisters only when the flag shows a registration, and resets the flag before doing
        // so.
        if (mReceiverTag) {
            mReceiverTag = false;
            unregisterReceiver(permissionChanged);
        }
    }

    /**
     * 权限改变接收者
     */
    private BroadcastReceiver permissionChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires for the "permissionChanged" action registered in regisPermissionChanged.
            showPermissionChangedAlertDialog();
        }
    };

    private void showPermissionChangedAlertDialog() {
        // Touching outside cannot dismiss the dialog and the cancel view is hidden, so confirm is
        // the only way out. It closes this screen and starts a fresh one.
        View dialog_view = View.inflate(getBaseContext(), R.layout.dialog_notify, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialog_view);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView title = dialog_view.findViewById(R.id.tv_dialog_title);
        TextView cancle = dialog_view.findViewById(R.id.tv_dialog_notify_cancel);
        TextView confirm = dialog_view.findViewById(R.id.tv_dialog_notify_sure);
        title.setText("权限已经改变,将重新进入当前界面!");
        confirm.setText("确认");
        cancle.setVisibility(View.GONE);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The restart intent carries this screen's original extras, so the new screen opens
                // in the same mode with the members it was given.
                final Intent intent = new Intent(JJApp.getContext(), ExternalContactsMemberActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                // finish comes after startActivity, so the old instance, whose tabs were built
                // from the previous permissions, leaves the stack.
                finish();
            }
        });
    }

    @OnClick({R.id.tv_external_confirm})
    public void confirmAddMember() {
        // Private-chat mode: with one or two picked members, the chat opens with the first one.
        // For example, a list of two opens a chat with element 0. More than two shows a toast; an
        // empty list does nothing and keeps the screen open.
        if (isPrivateChat) {
            // 选择人单聊
            if (groupMemberList.size() > 2) {
                ToastUtils.showShort(this, "请选择单个成员");
                return;
            } else {
                if (groupMemberList.size() > 0) {
                    RongIM.getInstance().startPrivateChat(this, groupMemberList.get(0).getId(), groupMemberList.get(0).getName());
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        } else {
            // Forward and share modes count people and groups from JJApp's app-wide lists, not
            // from groupMemberList. With none picked, a toast is shown and the screen stays.
            if (isForward || isShareQrcode || isShareQuestion) {
                //转发消息
                if (getForwardList().size() < 1) {
                    ToastUtils.showShort(this, "请先选择成员");
                    return;
                }
                // isForward posts ForwardMessageEvent(1) and isShareQrcode posts
                // ForwardMessageEvent(2). Share-question mode posts nothing here but still returns
                // RESULT_OK and finishes.
                if (isForward) {
                    ForwardMessageEvent event = new ForwardMessageEvent(1);
                    // 转发逻辑
                    EventBus.getDefault().post(event);
                } else if (isShareQrcode) {
                    EventBus.getDefault().post(new ForwardMessageEvent(2));
                }
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                // isCompleteAdd hands groupMemberList to subscribers as a GroupMemberAddEvent of
                // type 1 and closes. Otherwise, the members and groupType go to
                // GroupChatCompleteActivity.
                if (isCompleteAdd) {
                    // 发布消息
                    GroupMemberAddEvent event = new GroupMemberAddEvent(groupMemberList);
                    event.setType(1);
                    EventBus.getDefault().post(event);
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    Intent intent = new Intent(this, GroupChatCompleteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GroupMemberList", (Serializable) groupMemberList);
                    intent.putExtras(bundle);
                    intent.putExtra("groupType", groupType);
                    startActivity(intent);
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        }
    }

    @Subscribe
    public void onExternalContactsAddMemberEvent(ExternalContactsAddMemberEvent event) {
        // Pages post either a whole-page select or unselect (isAll) or a single bean. Both paths
        // end by refreshing the count text.
        if (event.isAll()) {
            // 是全选
            List<OutFriendsList.ListBean> beanList = event.getBeanList();
            // Select-all merges the whole page through filterData, and unselect-all rebuilds the
            // same beans to remove them. Unselect-all also drops the page from friendList.
            if (event.isChecked()) {
                // 进行过滤
                filterData(beanList);
            } else {
                // 取消全部列表群成员
                friendList.removeAll(beanList);
                // Unselect-all builds fresh PersonaInfoBean objects, so removeAll drops only
                // stored members that PersonaInfoBean.equals matches to them.
                List<PersonaInfoBean> list = new ArrayList<>();
                for (OutFriendsList.ListBean bean : beanList) {
                    PersonaInfoBean infoBean = new PersonaInfoBean();
                    infoBean.setId(bean.getOfUserId());
                    infoBean.setName(bean.getName());
                    if (!TextUtils.isEmpty(bean.getHeadSculpture())) {
                        infoBean.setPhoto(bean.getHeadSculpture());
                    } else {
                        // A fixed default photo URL is used when the bean has no head image.
                        // filterData sets the same value, so both builds produce alike objects.
                        infoBean.setPhoto("https://files.example/nil9.png");
                    }
                    list.add(infoBean);
                }
                // In forward and share modes the picks live in JJApp's add list; otherwise they
                // live in groupMemberList.
                if (isForward || isShareQrcode || isShareQuestion) {
                    JJApp.getInstance().getAddPersonList().removeAll(list);
                } else {
                    groupMemberList.removeAll(list);
                }
            }
        } else {
            // 不是全选
            OutFriendsList.ListBean bean = event.getBean();
            // A single pick is added to friendList once; contains relies on ListBean.equals.
            if (event.isChecked()) {
                // 被选上
                if (!friendList.contains(bean))
                    friendList.add(bean);
            } else {
                // 取消成员选择
                if (friendList.contains(bean)) {
                    friendList.remove(bean);
                }
                // 逆向操作
                Iterator<PersonaInfoBean> personaInfoBeans = groupMemberList.iterator();
                // Unpicking removes every member whose id equals the bean's ofUserId. Removal goes
                // through the iterator so the loop can delete while walking.
                while (personaInfoBeans.hasNext()) {
                    if (personaInfoBeans.next().getId().equals(bean.getOfUserId())) {
                        personaInfoBeans.remove();
                    }
                }
                if (isForward || isShareQrcode || isShareQuestion) {
                    Iterator<PersonaInfoBean> addPersons = JJApp.getInstance().getAddPersonList().iterator();
                    while (addPersons.hasNext()) {
                        if (addPersons.next().getId().equals(bean.getOfUserId())) {
                            addPersons.remove();
                        }
                    }
                }
            }
            // After any single change, all of friendList is merged again. For example, pick A and
            // B, then unpick B: B is removed above, and A is merged again, with deduplication
            // keeping one copy. An empty friendList skips the merge.
            if (friendList.size() > 0) {
                filterData(friendList);
            }
        }
        refreshBottomLayout();
    }


    /**
     * 过滤数据
     *
     * @param list 选中的外部联系人
     */
    private void filterData(List<OutFriendsList.ListBean> list) {
        // Converts picked beans to PersonaInfoBean, skipping any with an empty ofUserId. In
        // forward and share modes each bean goes straight to JJApp.addPerson; otherwise the new
        // entries are appended after the current groupMemberList.
        List<PersonaInfoBean> otherList = new ArrayList<>();
        List<PersonaInfoBean> allList = new ArrayList<>();
        for (OutFriendsList.ListBean bean : list) {
            if (TextUtils.isEmpty(bean.getOfUserId())) {
                continue;
            }
            PersonaInfoBean infoBean = new PersonaInfoBean();
            infoBean.setId(bean.getOfUserId());
            infoBean.setName(bean.getName());
            if (!TextUtils.isEmpty(bean.getHeadSculpture())) {
                infoBean.setPhoto(bean.getHeadSculpture());
            } else {
                infoBean.setPhoto("https://files.example/nil9.png");
            }
            if (isForward || isShareQrcode || isShareQuestion) {
                // 转发逻辑、添加全局
                JJApp.getInstance().addPerson(infoBean);
            } else {
                // 群聊过滤
                otherList.add(infoBean);
            }
        }
        // LinkedHashSet keeps the first of any equal elements in insertion order, so existing
        // members keep their place and repeats are dropped. Equality comes from PersonaInfoBean's
        // own equals and hashCode. groupMemberList becomes a new list object.
        if (!isForward && !isShareQrcode && !isShareQuestion) {
            allList.addAll(groupMemberList);
            allList.addAll(otherList);
            //去重元素
            groupMemberList = new ArrayList<>(new LinkedHashSet<>(allList));
        }
    }

    private void refreshBottomLayout() {
        StringBuilder sb = new StringBuilder();

        // Forward and QR-share modes show people and groups from the app-wide lists in blue.
        // Share-question mode shows people only, and the other modes show groupMemberList.
        if (isForward || isShareQrcode) {
            tv_external_count.setTextColor(getResources().getColor(R.color.blue_120CFF));
            sb.append("已选择：");
            sb.append(JJApp.getInstance().getAddPersonList().size());
            sb.append("人，");
            sb.append(JJApp.getInstance().getAddGroupList().size());
            sb.append("个群组");
        } else {
            tv_external_count.setTextColor(getResources().getColor(R.color.colorBaseText));
            int size = groupMemberList.size();
            if (isShareQuestion) {
                sb.append("已选择：  ");
                sb.append(JJApp.getInstance().getAddPersonList().size());
                sb.append("人");
            } else {
                sb.append("已选择：  ");
                // Shows one less than the list size, and an empty list shows 0. For example, three
                // members display "已选择：  2人".
                sb.append(size == 0 ? 0 : groupMemberList.size() - 1);
                sb.append("人");
            }
        }
        tv_external_count.setText(sb.toString());
    }

    /**
     * Builds one PRIVATE entry per app-wide person, then one GROUP entry per group.
     * confirmAddMember uses only its size.
     */
    private List<ForwardMessageBean> getForwardList() {
        List<ForwardMessageBean> list = new ArrayList<>();
        for (PersonaInfoBean bean :
                JJApp.getInstance().getAddPersonList()) {
            list.add(new ForwardMessageBean(bean.getId(), Conversation.ConversationType.PRIVATE));
        }
        for (MyGroupBean bean :
                JJApp.getInstance().getAddGroupList()) {
            list.add(new ForwardMessageBean(bean.getId(), Conversation.ConversationType.GROUP));
        }
        return list;
    }

}

/*
 * Shows the contacts tab: a friend list with a letter index, rows that lead to the organization,
 * groups, new friends, external contacts and the colleague circle, and the company name, logo and
 * watermark. Each resume rebuilds the adapter from the cached friend list and posts three
 * requests: watermark settings, friend list and company logo. It then applies the stored
 * permission list to the external-contacts row. Replies arrive as ResponseEvent on the main thread
 * and onResponseEvent matches them by type. Flags read in onAttach switch to forward or
 * visiting-card mode, where tapping a friend sends a message through RongMessageHelper instead of
 * opening their details.
 */
package com.belvanex.cloud.ui.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.CompanyLogoBean;
import com.belvanex.cloud.models.contacts.FriendBean;
import com.belvanex.cloud.models.contacts.FriendsListBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.models.message.ContactsBean;
import com.belvanex.cloud.models.message.CustomVisitingCardMessage;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.workcloud.WatermarkBean;
import com.belvanex.cloud.store.Configs;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.colleague.activity.ColleagueCircleActivity;
import com.belvanex.cloud.ui.contacts.activity.AddContactsActivity;
import com.belvanex.cloud.ui.contacts.activity.ContactsSearchActivity;
import com.belvanex.cloud.ui.contacts.activity.ExternalContactsActivity;
import com.belvanex.cloud.ui.contacts.activity.FriendsDetailActivity;
import com.belvanex.cloud.ui.contacts.activity.MyGroupActivity;
import com.belvanex.cloud.ui.contacts.activity.NewFriendActivity;
import com.belvanex.cloud.ui.contacts.activity.OrganizationStructureActivity;
import com.belvanex.cloud.ui.contacts.adapter.FriendAdapter;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.ui.message.watermark.WaterMarkDrawable;
import com.belvanex.cloud.utils.BitmapUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.StatusBarUtil;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LetterView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Relies on BaseFragment for layout inflation, view binding, the loading view and event-bus
 * registration, which useEventBus turns on.
 */
public class ContactsFragment extends BaseFragment {
    private static final String TAG = "ContactsFragment";
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;
    @BindView(R.id.mLetterView)
    LetterView mLetterView;
    @BindView(R.id.llNewFriend)
    LinearLayout llNewFriend;
    @BindView(R.id.ll_myGroup)
    LinearLayout ll_myGroup;
    @BindView(R.id.ll_organizationalStruct)
    RelativeLayout ll_organizationalStruct;
    //外部联系人
    @BindView(R.id.ll_externalContacts)
    LinearLayout ll_externalContacts;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_companyName)
    TextView tv_companyName;
    @BindView(R.id.iv_company_auth)
    ImageView iv_company_auth;
    @BindView(R.id.iv_company_logo)
    ImageView iv_company_logo;
    @BindView(R.id.tv_colleague_num)
    TextView tv_colleague_num;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.watermark_layout)
    RelativeLayout watermark_layout;
    @BindView(R.id.ll_tile_contact)
    RelativeLayout llTileContact;

    /**
     * Holds the list shown in the adapter. initAdapter sets it from the cache, and a parsed
     * friend-list reply replaces it.
     */
    private List<FriendsListBean> friendsBeanList;
    private LinearLayoutManager layoutManager;
    private FriendAdapter friendAdapter;
    /**
     * Set once per instance to a value from 0 to 9999 and added to the watermark request type. A
     * reply is handled only when its type carries the same sum. For example, a flag of 4321 posts
     * getWatermarkByCompanyId + 4321 and listens only for that value.
     */
    private int RANDOM_FLAG;
    private boolean isForward = false;//标识来自会话列表转发的跳转
    private boolean isVisitingCard = false;//标识来自发送名片的跳转

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        isForward = bundle.getBoolean("isForward");
        isVisitingCard = bundle.getBoolean("isSelectCard");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cantacts_layout;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        RANDOM_FLAG = new Random().nextInt(10000);
        // If both flags are set, the card branch runs second, so llNewFriend ends up INVISIBLE
        // rather than GONE.
        if (isForward) {
            llTileContact.setVisibility(View.GONE);
            llNewFriend.setVisibility(View.GONE);
        }

        // INVISIBLE keeps each row's space in the layout, while GONE removes it.
        if (isVisitingCard) {
            llTileContact.setVisibility(View.GONE);
            llNewFriend.setVisibility(View.INVISIBLE);
            ll_externalContacts.setVisibility(View.INVISIBLE);
            ll_myGroup.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick(R.id.iv_addContact)
    void addContacts() {
        Intent intent = new Intent(getContext(), AddContactsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_organizationalStruct)
    void organizationalStruct() {
        if (!checkIsEnterCompany()) {
            ToastUtils.showShort(getContext(), "您还没有加入公司");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), OrganizationStructureActivity.class);
        intent.putExtra("isVisitingCard", isVisitingCard);
        // The activity, not this fragment, starts the screen, so the result for REQUEST_BACK is
        // delivered to the host activity's onActivityResult.
        requireActivity().startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_BACK);
    }

    @OnClick(R.id.ll_externalContacts)
    void externalContacts() {
        //判断权限控制
        if (!permisionCtrolCheck()) {
            ToastUtils.showLong(getContext(), "您的外部联系人权限已经没有了!");
            ll_externalContacts.setVisibility(View.GONE);
            return;
        }
        Intent intent = new Intent(getContext(), ExternalContactsActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.ll_myGroup)
    void myGroup() {
        Intent intent = new Intent(getContext(), MyGroupActivity.class);
        requireActivity().startActivityForResult(intent, ConfigUrl.RequestCode.REQUEST_BACK);
    }

    @OnClick(R.id.llNewFriend)
    void newFriend() {
        Intent intent = new Intent(getContext(), NewFriendActivity.class);
        requireActivity().startActivity(intent);
    }

    @OnClick(R.id.et_search)
    void search() {
        Intent intent = new Intent(getContext(), ContactsSearchActivity.class);
        requireActivity().startActivity(intent);
    }

    @OnClick(R.id.ll_colleague)
    void gotoColleague() {
        Intent intent = new Intent(getContext(), ColleagueCircleActivity.class);
        requireActivity().startActivity(intent);
    }

    private void initWatermark() {
        // Reads the pair that the watermark reply stored. The defaults are watermark off and type
        // 1, so the layout stays hidden until a reply turns it on. The text size of 14sp is
        // converted to pixels before the drawable is built.
        boolean showWatermark = SPUtils.getInstance().getBoolean("key_contact_watermark_lb", false);
        int type = SPUtils.getInstance().getInt("key_contact_watermark_type", 1);


        if (showWatermark) {
            WaterMarkDrawable drawable = BitmapUtils.generateWaterMarkDrawable(type, getResources().getColor(R.color.colorPrimary_70), ScreenUtils.sp2px(getContext(), 14), getResources().getColor(R.color.watermarksTextColor));
            watermark_layout.setBackground(drawable);
            watermark_layout.setVisibility(View.VISIBLE);
        } else {
            watermark_layout.setVisibility(View.GONE);
        }
    }

    private void permisionCtrol() {
        // Shows the external-contacts row only for an entry with menu "100" and function "3". An
        // empty or unparsable string hides the row. An empty list leaves its visibility as it was.
        String permisionJson = SPUtils.getInstance().getString("permisionJson", "");
        LogUtils.printE(TAG, "permisionCtrol", permisionJson + "");
        if (TextUtils.isEmpty(permisionJson)) {
            ll_externalContacts.setVisibility(View.GONE);
            return;
        }
        List<PermisionsBean> permisionsBeans = JsonUtils.jsonToListForFastJson(permisionJson, PermisionsBean.class);
        if (permisionsBeans == null) {
            ll_externalContacts.setVisibility(View.GONE);
            return;
        }
        // Each non-null entry that does not match hides the row, but the loop keeps going, so a
        // later match still shows it. For example, [{100,1},{100,3}] first hides the row and then
        // shows it. Null entries are skipped.
        for (int i = 0; i < permisionsBeans.size(); i++) {
            PermisionsBean permisionsBean = permisionsBeans.get(i);
            if (permisionsBean != null) {
                if (permisionsBean.getMenuId().equals("100") && permisionsBean.getFunctionId().equals("3")) {
                    //拥有外部联系人权限
                    LogUtils.printE("permission", "permission", "外部联系人的权限改变!");
                    // In card mode the row is never shown here. Without a company, the row is
                    // hidden again even when the permission exists.
                    if (!isVisitingCard) {
                        ll_externalContacts.setVisibility(View.VISIBLE);
                    }
                    if (JJApp.getInstance().getPersonaInfoBean() == null || JJApp.getInstance().getPersonaInfoBean().getCompany() == null) {
                        ll_externalContacts.setVisibility(View.GONE);
                    }
                    break;
                } else {
                    ll_externalContacts.setVisibility(View.GONE);
                }
            }
        }
    }

    //检查权限
    private boolean permisionCtrolCheck() {
        String permisionJson = SPUtils.getInstance().getString("permisionJson", "");
        // Returns true at the first matching entry. On a match it may show the row, but it never
        // hides it; externalContacts does that when the result is false.
        List<PermisionsBean> permisionsBeans = JsonUtils.jsonToListForFastJson(permisionJson, PermisionsBean.class);
        if (permisionsBeans == null) return false;
        for (int i = 0; i < permisionsBeans.size(); i++) {
            PermisionsBean permisionsBean = permisionsBeans.get(i);
            if (permisionsBean != null) {
                if (permisionsBean.getMenuId().equals("100") && permisionsBean.getFunctionId().equals("3")) {
                    //拥有外部联系人权限
                    LogUtils.printE("permission", "permission", "外部联系人的权限改变!");
                    if (!isVisitingCard) {
                        ll_externalContacts.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Posts nothing when no profile is cached. With a profile but no company, the request is sent
     * with an empty companyId.
     */
    public void getCompanyLogo() {
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("companyId", JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null ? JJApp.getInstance().getPersonaInfoBean().getCompany().getId() : "");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyLogo, getContext(), bodyParams, ConfigUrl.Type.getCompanyLogo);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.color_bg_E6E8F6);
        } else {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.colorRegister);
        }
        //更新公司名称
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                tv_companyName.setText(JJApp.getInstance().getPersonaInfoBean().getCompany().getName());
                ll_organizationalStruct.setVisibility(View.VISIBLE);
            } else {
                ll_organizationalStruct.setVisibility(View.GONE);
            }
        }
        getWatermarkSettings();
        // initAdapter must run before getFriendList, because the friend-list success branch calls
        // friendAdapter. It also rebuilds the adapter from the cached list on every resume, so
        // cached friends show before the network reply arrives.
        initAdapter();
        getFriendList();
        getCompanyLogo();
        permisionCtrol();
    }

    private void initAdapter() {
        // Making the field unfocusable means a tap reaches the search() click handler, which opens
        // the search screen instead of bringing up the keyboard here.
        et_search.setCursorVisible(false);
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);

        // A new layout manager and adapter are made on each call, and the letter and item
        // listeners are bound again to the new objects.
        layoutManager = new LinearLayoutManager(getContext());


        List<FriendsListBean> friendsBeanListCache = Configs.keyValues.friendsList().get();
        // If nothing is cached, an empty list is used, so the adapter never gets null.
        if (friendsBeanListCache != null) {
            friendsBeanList = friendsBeanListCache;
        } else {
            friendsBeanList = new ArrayList<>();
        }
        myRecycleView.setLayoutManager(layoutManager);
        myRecycleView.setNestedScrollingEnabled(false);
        friendAdapter = new FriendAdapter(getContext(), friendsBeanList);
        myRecycleView.setAdapter(friendAdapter);

        if (friendsBeanList != null && friendsBeanList.size() > 0) {
            iv_noData.setVisibility(View.GONE);
            myRecycleView.setVisibility(View.VISIBLE);
            mLetterView.setVisibility(View.VISIBLE);
            friendAdapter.setFriendsListBeans(friendsBeanList);
        } else {
            mLetterView.setVisibility(View.GONE);
            iv_noData.setVisibility(View.VISIBLE);
        }

        mLetterView.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character) {
                ToastUtils.showShort(getContext(), character);
                //滑动到指定位置
                int position = friendAdapter.getScrollPosition(character);
                layoutManager.scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void clickArrow() {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        });

        friendAdapter.setOnItemClickListener(new FriendAdapter.OnItemClickListener() {
            @Override
            public void itemClick(ContactsBean contactsBean) {

                if (RongMessageHelper.messageContent != null) {
                    RongMessageHelper.sendFileMessage(contactsBean.getId(), Conversation.ConversationType.PRIVATE, RongMessageHelper.messageContent, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");

                        }

                        @Override
                        public void onSuccess(Message message) {
                            LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");
                            RongMessageHelper.messageContent = null;
                            ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                            Activity activity = getActivity();
                            if (activity != null && !activity.isFinishing()) {
                                getActivity().finish();
                            }
                        }


                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            LogUtils.printE(TAG, "ISendMessageCallback", "发送失败");

                        }
                    });
                    return;
                }


                // In card mode the tapped contact becomes a card sent to the current conversation.
                // Otherwise their details screen opens, keyed by their id.
                if (isVisitingCard) {
                    sendVisitingCardMessage(contactsBean);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("userId", contactsBean.getId());
                    intent.setClass(getContext(), FriendsDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void getFriendList() {
        // Posts nothing when no profile is cached. The session id is added to the URL path after
        // ";JSESSIONID=".
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());

        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.friendList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), bodyParams, ConfigUrl.Type.friendList);

    }

    private void getWatermarkSettings() {
        // Both ids start empty. If there is no profile or no company, companyId stays empty and
        // the method returns before posting.
        String userId = "";
        String companyId = "";
        PersonaInfoBean personaInfoBean = JJApp.getInstance().getPersonaInfoBean();
        if (personaInfoBean != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            }
        }

        if (TextUtils.isEmpty(companyId)) return;
        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("userId", userId);
        bodyParams.put("companyId", companyId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getWatermarkByCompanyId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), bodyParams, RANDOM_FLAG + ConfigUrl.Type.getWatermarkByCompanyId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Status 1 is start, 2 is a reply, 3 is a network error, and 5 is the end.
        if (event.type == ConfigUrl.Type.friendList) {
            // The friend-list case drives mLoadingView directly, while the watermark case uses
            // BaseFragment's loadingViewStartAnimation and loadingViewStopAnimation helpers.
            switch (event.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.net_error));
                    mLoadingView.stopAnimation();
                    break;
                case ConfigUrl.Status.onStart://开始
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onSuccess://成功
                    // If the body does not parse, friendsBeanList keeps its cached value and the
                    // view is redrawn from it. The cache is only overwritten when a parsed reply
                    // arrives.
                    if (event.success && event.body != null) {
                        FriendBean friendBean = JsonUtils.jsonToObjectForFastJson(event.body, FriendBean.class);
                        if (friendBean != null) {
                            friendsBeanList = friendBean.friendsList;

                            Configs.keyValues.friendsList().set(friendsBeanList);
                        }

                        // The empty state hides the letter index, and a non-empty list shows it
                        // again.
                        if (friendsBeanList != null && friendsBeanList.size() > 0) {
                            iv_noData.setVisibility(View.GONE);
                            myRecycleView.setVisibility(View.VISIBLE);
                            mLetterView.setVisibility(View.VISIBLE);
                            friendAdapter.setFriendsListBeans(friendsBeanList);
                        } else {
                            mLetterView.setVisibility(View.GONE);
                            iv_noData.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case ConfigUrl.Status.onFinish: //结束
                    mLoadingView.stopAnimation();
                    break;
            }
        } else if (event.type == ConfigUrl.Type.getCompanyLogo) {
            // Only success and error are handled for the logo, so its start and finish events
            // leave the loading view alone.
            switch (event.status) {
                case ConfigUrl.Status.onSuccess://成功
                    if (event.success && event.body != null) {
                        CompanyLogoBean companyLogoBean = JsonUtils.jsonToObjectForFastJson(event.body, CompanyLogoBean.class);
                        setLogo(companyLogoBean);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.net_error));
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getWatermarkByCompanyId) {
            switch (event.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.net_error));
                    break;
                case ConfigUrl.Status.onStart://开始
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess://成功
                    // Each status field counts as on only when it equals 1. Unlike the friend-list
                    // case, the body is not checked for null before Gson parses it.
                    if (event.success) {
                        WatermarkBean bean = JsonUtils.jsonToObjectForGson(event.body, WatermarkBean.class);
                        if (bean != null) {
                            //存储通讯录的水印
                            SPUtils.getInstance().putBoolean("key_contact_watermark_lb", (bean.getAddressBookWatermarkStatus() == 1));
                            SPUtils.getInstance().putInt("key_contact_watermark_type", bean.getAddressBookWatermark());

                            //存储聊天的水印
                            SPUtils.getInstance().putBoolean("key_chat_watermark_lb", (bean.getChatWatermarkStatus() == 1));
                            SPUtils.getInstance().putInt("key_chat_watermark_type", bean.getChatWatermark());

                            //存储重要消息的水印
                            SPUtils.getInstance().putBoolean("key_important_watermark_lb", (bean.getImportantWatermarkStatus() == 1));
                            SPUtils.getInstance().putInt("key_important_watermark_type", bean.getImportantWatermark());

                            // Only the contact-list pair is used here. The chat and
                            // important-message pairs are only stored.
                            initWatermark();
                        }
                    } else {
                        // A reply with success false shows the server's message as it stands.
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onFinish: //结束
                    loadingViewStopAnimation();
                    break;
            }
        }
    }


    private void setLogo(CompanyLogoBean companyLogoBean) {
        // Nothing changes when the bean or its company is null. Glide.with(this) ties the image
        // load to this fragment's lifecycle.
        if (companyLogoBean != null && companyLogoBean.getCompany() != null) {
            String logo = companyLogoBean.getCompany().getLogo();
            if (!TextUtils.isEmpty(logo)) {
                Glide.with(this)
                        .asBitmap()
                        .load(logo)
                        .into(new BitmapImageViewTarget(iv_company_logo) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The parent call shows the plain bitmap first. It is then
                                // replaced with a copy that has corners rounded to 8dp.
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(requireContext().getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(ScreenUtils.dp2px(getContext(), 8));
                                iv_company_logo.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                iv_company_logo.setImageResource(R.mipmap.ic_default_company);
            }
            // The name comes from the bean itself, not from its company object, and overwrites the
            // name set in onResume.
            tv_companyName.setText(companyLogoBean.getName());
            // Status 2 shows the verified icon. Nothing here hides it again for other values.
            if (companyLogoBean.getCorporationStatus() == 2) {
                iv_company_auth.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.printE(TAG, "onHiddenChanged:", "hidden:" + hidden);
    }


    /**
     * Returns true only when a profile is cached and it has a company.
     */
    public boolean checkIsEnterCompany() {
        boolean isCompany = false;
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            isCompany = true;
        }
        return isCompany;
    }

    /**
     * 发送名片信息
     */
    private void sendVisitingCardMessage(ContactsBean contactsBean) {
        CustomVisitingCardMessage customVisitingCardMessage = CustomVisitingCardMessage.obain(contactsBean.getContactsName() + "的名片", "", contactsBean.getPhoto(), contactsBean.getContactsPhoneNumber(), contactsBean.getId());
        RongMessageHelper.sendFileMessage(JJApp.getInstance().getTargetId(), JJApp.getInstance().getmConversation(), customVisitingCardMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");
            }

            @Override
            public void onSuccess(Message message) {
                LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");
                ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.printE(TAG, "ISendMessageCallback", "发送失败");
            }
        });

    }


}

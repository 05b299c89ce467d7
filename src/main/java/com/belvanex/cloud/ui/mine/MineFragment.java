/*
 * Shows the signed-in user's profile screen and routes its buttons to other activities. initData
 * first draws the profile cached in JJApp, wires the header, and then posts a user query. The
 * reply comes back on the event bus as a ResponseEvent whose type is RANDOM_FLAG plus the request
 * type. A successful reply is parsed, stored back into JJApp, redrawn, and passed on to
 * MainActivity to check local face data. An UpdateProfileViewEvent starts the same query again,
 * reusing the userId and companyId saved by initData.
 */
package com.belvanex.cloud.ui.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.belvanex.cloud.R;
import com.belvanex.cloud.events.UpdateProfileViewEvent;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.mine.activity.MyFavoritesActivity;
import com.belvanex.cloud.ui.mine.activity.PersonalSettingActivity;
import com.belvanex.cloud.ui.mine.activity.SystemSettingActivity;
import com.belvanex.cloud.ui.mine.activity.VisitingCardActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.StatusBarUtil;
import com.belvanex.cloud.view.circleimage.CircularImage;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MineFragment extends BaseFragment {

    @BindView(R.id.user_cover_photo)
    CircularImage userCoverPhoto;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.user_describe_tv)
    TextView userDescribeTv;
    @BindView(R.id.help_setting_ll)
    LinearLayout help_setting_ll;

    private RelativeLayout userInfoLayout;

    /**
     * Per-instance offset added to request type codes, so this fragment can tell its own replies
     * apart from other screens sending the same request type.
     */
    private int RANDOM_FLAG;

    private String companyId;
    private String userId;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The value is in the range 0 to 9999 and is drawn on each initData call. For example, a
        // flag of 4217 makes the query tag 4217 + ConfigUrl.Type.queryUser.
        RANDOM_FLAG = new Random().nextInt(10000);

        PersonaInfoBean bean = JJApp.getInstance().getPersonaInfoBean();
        // With no cached profile the method stops here. userInfoLayout stays null, the header gets
        // no listener, and no query is sent.
        if (bean == null) {
            return;
        }
        setUserInfo(bean);
        userId = bean.getId();

        // With no company the user still sees name and photo, but the header is not made clickable
        // and no query is sent.
        if (bean.getCompany() == null) {
            ToastUtils.show("请先加入或创建团队");
            return;
        }
        companyId = bean.getCompany().getId();
        userInfoLayout = requireView().findViewById(R.id.mine_user_info_relativily);
        userInfoLayout.setOnClickListener(v -> {
            // Disables the header so that extra taps before the settings screen opens cannot start
            // a second one. onResume makes it clickable again when the user returns.
            v.setClickable(false);
            Intent intent = new Intent(mActivity, PersonalSettingActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("companyId", companyId);
            startActivity(intent);
        });

        // Queries the server only when both ids are non-empty strings.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(companyId)) {
            fetchUserInfo(userId, companyId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // API 22 and below get the grey variant. Every other level gets
        // color_f6f6f6.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.toolbar_color_light_grey_2_sdk_21_less);
        } else {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.color_f6f6f6);
        }
        // userInfoLayout is null when initData returned early, so nothing needs re-enabling then.
        if (userInfoLayout != null) {
            userInfoLayout.setClickable(true);
        }
    }

    private void fetchUserInfo(String userId, String companyId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("companyId", companyId);
        // The session id is appended to the URL path. The last argument is the tag that comes back
        // in ResponseEvent.type and is matched in onResponseEvent.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), paramMap, RANDOM_FLAG + ConfigUrl.Type.queryUser);
    }

    /**
     * Updates each field only when its source is present, so a null photo keeps the previous image
     * and a missing company keeps the old description. The name is always set, even if null.
     */
    private void setUserInfo(PersonaInfoBean bean) {
        if (bean != null) {

            if (bean.getPhoto() != null) {
                Glide.with(this).load(bean.getPhoto()).into(userCoverPhoto);
            }
            if (bean.getCompany() != null) {
                userDescribeTv.setText(bean.getCompany().getName());
            }

            userNameTv.setText(bean.getName());

        }
    }

    /**
     * 我的收藏
     */
    @OnClick(R.id.my_favorties)
    void myFavortiesforClick() {

        startActivity(new Intent(mActivity, MyFavoritesActivity.class));
    }

    /**
     * 我的名片
     */
    @OnClick(R.id.visiting_card)
    void visitingCardClick() {

        //个人名片
        startActivity(new Intent(mActivity, VisitingCardActivity.class));
    }



    /**
     * 系统设置
     */
    @OnClick(R.id.system_setting)
    void systemSettingClick() {

        startActivity(new Intent(mActivity, SystemSettingActivity.class));
    }

    /**
     * 打开客服
     */
    @OnClick(R.id.iv_wechat)
    void startCustomerServer(){

        // Reads the cached profile; when none is cached, the tap does nothing.
        if(JJApp.getInstance().getPersonaInfoBean() != null) {
            Intent intent = new Intent(getContext(), WebH5Activity.class);
            intent.putExtra("url", JJApp.getInstance().getPersonaInfoBean().getContactCustomerServiceUrl());
            startActivity(intent);
        }
    }

    /**
     * 帮助中心
     */
    @OnClick(R.id.help_setting_ll)
    void gotoHelpCenter() {
        Intent intent = new Intent(getContext(), WebH5Activity.class);
        intent.putExtra("TAG","help_center");
        intent.putExtra("url", "");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UpdateProfileViewEvent event) {

        // Refreshes from the server with the ids saved by initData.
        fetchUserInfo(userId, companyId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {

        // 查询用户信息
        if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.queryUser) {

            switch (responseEvent.status) {

                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                // This case does not stop the loading animation; only the onError and onFinish
                // cases do. A reply with success false leaves the view unchanged.
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        PersonaInfoBean personaInfo = JsonUtils.jsonToObjectForFastJson(responseEvent.body, PersonaInfoBean.class);
                        if (personaInfo != null) {
                            // The app-wide copy is replaced before redrawing, so other screens
                            // reading JJApp see the same data shown here.
                            JJApp.getInstance().setPersonaInfoBean(personaInfo);
                            setUserInfo(personaInfo);
                            // The face-data check runs only when the fragment is hosted by
                            // MainActivity.
                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).localHasFaceData();
                            }
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:

                    loadingViewStopAnimation();
                    ToastUtils.show(getResources().getString(R.string.net_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }

        }else if(responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.fetchMyWallet) {

            switch (responseEvent.status) {

                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        Log.d("MineFragment", "onResponseEvent: "+responseEvent.body);
                        if(!responseEvent.body.isEmpty()) {
                            Intent intent = new Intent(getContext(), WebH5Activity.class);
                            intent.putExtra("TAG","my_wallet");
                            intent.putExtra("url", responseEvent.body);
                            startActivity(intent);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:

                    loadingViewStopAnimation();
                    ToastUtils.show(getResources().getString(R.string.net_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mineaty_layout;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

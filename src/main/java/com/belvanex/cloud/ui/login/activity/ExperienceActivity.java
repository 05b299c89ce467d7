/*
 * Lets a visitor try the app by picking a demo role and logging in with that role's account.
 * initData builds two tab pages in a ViewPager, draws a random tag and fetches the role list. A
 * type-2 ExperienceChangeEvent opens a role picker. Picking a role requests its account, and the
 * returned phone and password feed login, then the user query, then the company query, after which
 * MainActivity starts and this activity finishes. Each request is sent with type RANDOM_FLAG plus
 * a ConfigUrl type, and onResponseEvent routes responses by that sum. userPhone, userPwd and
 * roleBeans carry state from one step to the next.
 */
package com.belvanex.cloud.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.login.ExperienceBean;
import com.belvanex.cloud.models.login.ExperienceChangeEvent;
import com.belvanex.cloud.models.login.LoginSuccessBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.login.adapter.ExperienceRolesAdapter;
import com.belvanex.cloud.ui.login.fragment.FastExperienceFragment;
import com.belvanex.cloud.ui.login.fragment.FirstExperienceFragment;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体验的界面，包含首次体验和快速体验
 */
public class ExperienceActivity extends BaseActivity {

    @BindView(R.id.experience_tablayout)
    SmartTabLayout experience_tablayout;  // TABLayout
    @BindView(R.id.experience_viewpager)
    ViewPager experience_viewpager;//体验界面
    @BindView(R.id.backLayout)//返回键
            RelativeLayout backLayout;
    @BindView(R.id.title_tv)
    TextView title_tv;

    private FirstExperienceFragment firstExperienceFragment;//首次体验
    private FastExperienceFragment fastExperienceFragment;//快速体验

    /**
     * The two lists are parallel: titles at index i is the tab title for fragment i, which
     * initFragments keeps true by adding both in the same order.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();//首次体验和快速体验的fragment
    private List<String> titles = new ArrayList<>();//首次体验和快速体验的fragment里面的文字内容

    private ExperiencePagerAdapter experiencePagerAdapter;
    private PopupWindow window;
    private ExperienceRolesAdapter rolesAdapter;


    @OnClick(R.id.backLayout)
    public void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("欢迎免费体验示例办公");
        initFragments();
        initAdapter();

        // Must be set before getRoleList, because that request's type is built from it. The range
        // is 0 to 9999.
        RANDOM_FLAG = new Random().nextInt(10000);
        getRoleList();

    }

    private void initFragments() {
        firstExperienceFragment = new FirstExperienceFragment();
        fastExperienceFragment = new FastExperienceFragment();
        fragmentList.add(firstExperienceFragment);
        fragmentList.add(fastExperienceFragment);
        titles.add("首次体验，请登记");
        titles.add("快速体验");
    }

    private void initAdapter() {
        experiencePagerAdapter = new ExperiencePagerAdapter(
                getSupportFragmentManager(), ExperienceActivity.this, fragmentList);
        // With two pages and a limit of 1, both fragments stay attached while the user swipes
        // between them.
        experience_viewpager.setOffscreenPageLimit(1);
        experience_viewpager.setAdapter(experiencePagerAdapter);
        experience_viewpager.setCurrentItem(0);
        experience_tablayout.setViewPager(experience_viewpager);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTabChangeEvent(ExperienceChangeEvent responseEvent) {
        // Type 1 returns to the first tab, type 2 opens the role picker, and any other type does
        // nothing.
        if (responseEvent == null) return;
        if (responseEvent.getType() == 1) {
            experience_viewpager.setCurrentItem(0);
        } else if (responseEvent.getType() == 2) {//弹出用户选择框
            showUserTypeWindow();
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        // Routing example: with RANDOM_FLAG 42, login sends type login_new + 42, and only an event
        // carrying that same sum enters this branch.
        if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.login_new) {//登录
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        clearMemoryInfo();//每次登陆成功之后要清除身份信息，公司信息
                        LoginSuccessBean mLoginSuccessBean = JsonUtils.jsonToObjectForGson(responseEvent.body, LoginSuccessBean.class);
                        if (null != mLoginSuccessBean) {
                            if (mLoginSuccessBean.isTrustDevice()) {//判断是否信任过设备，true是信任过，false是没有信任过需要验证码验证
                                clearMemoryInfo();//每次登陆成功之后要清除身份信息，公司信息
                                // userPhone here is the mobile number taken from the
                                // getAccountByRoleId response.
                                SPUtils.getInstance().putString("key_account", userPhone);
                                SPUtils.getInstance().putString("key_password", "");// 密码不落盘
                                SPUtils.getInstance().putString("key_client_token", mLoginSuccessBean.getClientToken());
                                SPUtils.getInstance().putString("key_private_key", mLoginSuccessBean.getNakupanda());
                                JJApp.getInstance().setLoginSuccessBean(mLoginSuccessBean);
                                // The session id stored here is appended to the later request URLs
                                // as ";JSESSIONID=".
                                JJApp.getInstance().setJESSIONID(mLoginSuccessBean.getJSESSIONID());

                                // The loading animation keeps running, because the chain continues
                                // in the queryUser branch.
                                getLoginUserMessage(mLoginSuccessBean.getUser().getId());//查询登陆人信息
                            } else {
                                // For an untrusted device the phone number goes to the
                                // verification screen, and this activity stays open behind it.
                                ToastUtils.showShort(ExperienceActivity.this, responseEvent.msg);
                                Intent intent = new Intent(ExperienceActivity.this, SecurityVerifyLoginActivity.class);
                                intent.putExtra("phoneNumber", userPhone);//首次登录/第一次登录传用户名
                                startActivity(intent);
                                loadingViewStopAnimation();
                            }
                        }
                    } else {
                        ToastUtils.showShort(ExperienceActivity.this, responseEvent.msg);
                        loadingViewStopAnimation();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(ExperienceActivity.this, getResources().getString(R.string.exception_tips));
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.queryUser) {//获取登录人信息
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        PersonaInfoBean personaInfoBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, PersonaInfoBean.class);
                        if (personaInfoBean != null) {
                            Log.e("personaInfoBean", "" + personaInfoBean.getId());
                            JJApp.getInstance().setPersonaInfoBean(personaInfoBean);

                            // With a company, the flow waits for the company details before
                            // opening the main screen. Without one, it opens the main screen at
                            // once.
                            if (personaInfoBean.getCompany() != null) {
                                Log.e("personaInfoBean", "" + personaInfoBean.getCompany().getId());
                                getCompanyMessage(personaInfoBean.getCompany().getId());//查询登录人所在公司的详情
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("className", "MainActivity");
                                intent.setClass(this, MainActivity.class);
                                // Only this no-company path runs the CommonUtil login helper
                                // before starting MainActivity.
                                CommonUtil.loginRongCloud(this);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        loadingViewStopAnimation();
                        ToastUtils.showShort(ExperienceActivity.this, responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(ExperienceActivity.this, getResources().getString(R.string.exception_tips));
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.getCompanyMessage) {//获取公司信息
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        loadingViewStopAnimation();
                        CompanyMessageBean companyMessageBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, CompanyMessageBean.class);
                        JJApp.getInstance().setCompanyMessageBean(companyMessageBean);
                        Intent intent = new Intent();
                        intent.putExtra("className", "MainActivity");
                        intent.setClass(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        loadingViewStopAnimation();
                        ToastUtils.showShort(ExperienceActivity.this, responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(ExperienceActivity.this, getResources().getString(R.string.exception_tips));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.getAccountByRoleId) {//通过角色id获取账号信息
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        if (responseEvent.body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseEvent.body);
                                // org.json's optString returns an empty string for a missing key,
                                // so an absent field is caught by the empty check below.
                                userPhone = jsonObject.optString("mobile");
                                userPwd = jsonObject.optString("password");
                                if (TextUtils.isEmpty(userPhone) || TextUtils.isEmpty(userPwd)) {
                                    ToastUtils.showShort(ExperienceActivity.this, "该角色没有匹配的账号");
                                    return;
                                }
                                // Both values are kept in fields, because the login success
                                // handler later stores userPhone and passes it to the verification
                                // screen.
                                login(userPhone, userPwd);//登陆
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShort(ExperienceActivity.this, "该角色没有匹配的账号");
                        }
                    } else {
                        loadingViewStopAnimation();
                        ToastUtils.showShort(ExperienceActivity.this, responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(ExperienceActivity.this, getResources().getString(R.string.exception_tips));
                    break;
            }
        } else if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.getRoleList) {//获取role列表
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        if (responseEvent.body != null) {
                            try {
                                ExperienceBean experienceBean = JsonUtils.jsonToObjectForGson(responseEvent.body, ExperienceBean.class);
                                if (experienceBean != null) {
                                    // Only a non-empty list replaces roleBeans, so an empty or
                                    // missing list keeps whatever roles were loaded before.
                                    if (experienceBean.getRoleList() != null && experienceBean.getRoleList().size() > 0) {
                                        roleBeans.clear();
                                        roleBeans.addAll(experienceBean.getRoleList());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        loadingViewStopAnimation();
                        ToastUtils.showShort(ExperienceActivity.this, responseEvent.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(ExperienceActivity.this, getResources().getString(R.string.exception_tips));
                    break;
            }
        }
    }


    private String userPhone;
    private String userPwd;

    /**
     * Stays 0 until initData draws the real value.
     */
    private int RANDOM_FLAG = 0;

    private void login(final String mobile, final String pwd) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userName", mobile);
        // The password is sent encoded by CommonUtil.getBase64Password, never in the form it
        // arrived.
        params.put("password", CommonUtil.getBase64Password(pwd, 4));
        // The device code is read from uuid.txt through FileUtils.
        params.put("deviceCode", FileUtils.getUuidFromFile(this, "uuid.txt"));//获取uuid设备码
        params.put("doubleFactor", 0);//不需要二次认证
        params.put("encryption", "1");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.login_new, this, params, RANDOM_FLAG + ConfigUrl.Type.login_new);//请求登录
    }

    private void getLoginUserMessage(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The session id from the login response is added to the URL as a path parameter, not sent
        // in the body.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, RANDOM_FLAG + ConfigUrl.Type.queryUser);//获取登录人的信息
    }

    private void getCompanyMessage(String companyId) {
        // Falls back to an empty userId when no persona info, or no id, is held in the app
        // singleton.
        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            if (JJApp.getInstance().getPersonaInfoBean().getId() != null) {
                userId = JJApp.getInstance().getPersonaInfoBean().getId();
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("userId", userId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, RANDOM_FLAG + ConfigUrl.Type.getCompanyMessage);//获取公司详情
    }

    private void getAccountByRoleId(String roleId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roleId", roleId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getAccountByRoleId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, RANDOM_FLAG + ConfigUrl.Type.getAccountByRoleId);//通过角色id获取账号信息
    }

    private void getRoleList() {
        HashMap<String, Object> params = new HashMap<>();
        // The request has an empty parameter map, so only the URL and session id identify it.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getRoleList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, RANDOM_FLAG + ConfigUrl.Type.getRoleList);//获取role列表
    }

    /**
     * Shares the outer class's titles list, so page titles come from the activity rather than from
     * the fragments.
     */
    class ExperiencePagerAdapter extends FragmentPagerAdapter {
        private final List<BaseFragment> fragments;
        private final Context context;

        public ExperiencePagerAdapter(FragmentManager fm, Context context, List<BaseFragment> fragmentList) {
            super(fm);
            this.context = context;
            this.fragments = fragmentList;
        }

        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on titles being at least as long as fragments, which initFragments ensures.
            return titles.get(position);
        }
    }


    private void showUserTypeWindow() {
        // Returns early while a picker is already on screen, so repeated events don't stack
        // windows.
        if (window != null) {
            if (window.isShowing()) return;
        }
        // Without roles from getRoleList there is nothing to pick, so only a toast is shown.
        if (roleBeans.isEmpty()) {
            ToastUtils.showShort(ExperienceActivity.this, "没有获取到角色列表");
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.item_select_user_type, null);
        ListView typeView = view.findViewById(R.id.userTypeList);
        TextView title = view.findViewById(R.id.title);
        title.setText("请选择体验角色");

        // The adapter is reused across openings, but a new PopupWindow and content view are built
        // each time.
        if (rolesAdapter == null) {
            rolesAdapter = new ExperienceRolesAdapter(this);
        }
        rolesAdapter.setDatas(roleBeans);
        typeView.setAdapter(rolesAdapter);

        // The fourth argument makes the popup focusable, so it takes touch and key focus from the
        // activity while open.
        window = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                    return false;
                }
                if ((x < 0) || (x >= window.getContentView().getWidth())
                        || (y < 0) || (y >= window.getContentView().getHeight())) {
                    return false;
                }
                return false;
            }
        });
        // Runs before showAtLocation. The new window isn't showing yet, so this only dims the
        // activity to alpha 0.6.
        resetbgAlpha(0.6f, window);
        window.setBackgroundDrawable(null);
        // Centered on the decor view and shifted 100 pixels up by the negative y offset.
        window.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, -100);
        // Restores full alpha however the popup closes, including an outside touch or back press.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetbgAlpha(1.0f, window);
            }
        });
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Dismisses the popup, which also fires the dismiss listener, before the account
                // request goes out.
                resetbgAlpha(1.0f, window);
                // position indexes roleBeans directly, which works because the same list was
                // handed to the adapter.
                getAccountByRoleId(roleBeans.get(position).getRoleId());
            }
        });


    }

    /**
     * Filled by the getRoleList response and read by the picker. Being final, it is cleared and
     * refilled, never replaced.
     */
    private final List<ExperienceBean.ExperienceRoleBean> roleBeans = new ArrayList<>();

    /**
     * Dismisses the given popup if it is showing, then sets the activity window's alpha. For
     * example, 0.6f sets alpha 0.6 and adds FLAG_DIM_BEHIND, while 1.0f sets alpha 1 and clears
     * it. The exact float comparison matches the literal 1.0f that callers pass.
     */
    public void resetbgAlpha(float f, PopupWindow window) {
        if (window != null) {
            if (window.isShowing()) {
                window.dismiss();
            }
        }
        WindowManager.LayoutParams localLayoutParams = getWindow()
                .getAttributes();
        localLayoutParams.alpha = f;
        if (f == 1.0f) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(localLayoutParams);
    }

    private void clearMemoryInfo() {
        // Clears the previous account's person and company info from the app singleton before the
        // new login's data is fetched.
        JJApp.getInstance().setPersonaInfoBean(null);
        JJApp.getInstance().setCompanyMessageBean(null);
    }
}

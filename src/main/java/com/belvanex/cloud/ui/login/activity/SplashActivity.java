/*
 * Runs the launch screen: on first use it shows a privacy dialog that cannot be cancelled and a
 * five-page guide pager, and otherwise it routes the user from cached session data. initData
 * checks the network and first-run state. preLogin reads the login and profile beans from JJApp
 * and opens AdvertActivity, MainActivity or, after a 300 ms delay, LoginActivity, finishing the
 * splash each time. Before it leaves for the main flow, pushMessageHandle turns push extras into a
 * sticky OpenPushMessageEvent. The image array filled by initGuideView is shared by the pager
 * adapter and the page listener.
 */
package com.belvanex.cloud.ui.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.hjq.gson.factory.GsonFactory;
import com.belvanex.cloud.R;
import com.belvanex.cloud.events.OpenPushMessageEvent;
import com.belvanex.cloud.models.login.LoginSuccessBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.TinyWebActivity;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.NetWorkUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.sobot.chat.notchlib.utils.RomUtils;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.EventBus;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    //引导页ViewPager
    @BindView(R.id.viewpager)
    RollPagerView mRollPagerView;

    /**
     * Guide container, made visible by the privacy dialog's confirm button.
     */
    @BindView(R.id.rel_guide)
    RelativeLayout rel_guide;

    /**
     * Start button. After a page change, onPageSelected shows it only on the last guide page.
     */
    @BindView(R.id.startExperience)
    TextView start_experience_tv;

    /**
     * Skip button. After a page change it shows on every page except the last, and it leads to
     * login just as the start button does.
     */
    @BindView(R.id.jump_tv)
    TextView jump_tv;

    //引导图资源数组
    private int[] image;

    /**
     * Shared handler for the start and skip buttons. When ClickUtils.isCustomClickable returns
     * true for the view id with 1000, the click is dropped and no navigation happens.
     */
    @OnClick({R.id.startExperience, R.id.jump_tv})
    void startExperience(View view) {
        if (ClickUtils.isCustomClickable(view.getId(), 1000))
            return;
        jumpToLoginActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean getImmersiveNotification() {
        return false;
    }

    /**
     * This screen is not registered with EventBus. It only posts sticky events for others to
     * receive.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Offline handling depends on first-run state. A returning user sees the toast and goes to
        // login. A first-time user sees only the toast and stays on the splash, because the return
        // skips both the dialog and the guide.
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            // 无网络
            ToastUtils.show("请检查您的网络配置");
            if (!AppUtils.isFirstEnterApp()) {
                jumpToLoginActivity();
            }
            return;
        }

        // The guide pager is built while the privacy dialog covers it, and rel_guide is made
        // visible only by the dialog's confirm button.
        if (AppUtils.isFirstEnterApp()) {
            showPrivacyDialog();
            initGuideView();
        } else {
            preLogin(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent delivered to a running splash goes through preLogin again so its push extras
        // are handled. Unlike initData, this skips the network and first-run checks.
        preLogin(intent);
        super.onNewIntent(intent);
    }

    /**
     * 检查登录
     */
    private void preLogin(Intent intent) {
        // A missing login bean and a missing profile both end at login after 300 ms. When both are
        // present, the session ID is copied into JJApp before the next screen is chosen.
        LoginSuccessBean loginSuccessBean = JJApp.getInstance().getLoginSuccessBean();
        if (loginSuccessBean == null) {
            //未登录
            new Handler().postDelayed(this::jumpToLoginActivity, 300);
        } else {
            JJApp.getInstance().setJESSIONID(loginSuccessBean.getJSESSIONID());
            PersonaInfoBean personaInfoBean = JJApp.getInstance().getPersonaInfoBean();
            if (personaInfoBean != null) {
                Intent nextIntent = new Intent();
                // The advert screen is used only when the profile has a company with a non-empty
                // photo, and it receives that photo and the company's forwardUrl. Every other
                // profile goes to MainActivity with className set.
                if (personaInfoBean.getCompany() != null && !TextUtils.isEmpty(personaInfoBean.getCompany().getPhoto())) {
                    nextIntent.putExtra("photo", personaInfoBean.getCompany() == null ? null : personaInfoBean.getCompany().getPhoto());
                    nextIntent.putExtra("forwardUrl", personaInfoBean.getCompany() == null ? null : personaInfoBean.getCompany().getForwardUrl());
                    nextIntent.setClass(this, AdvertActivity.class);
                } else {
                    nextIntent.setClass(this, MainActivity.class);
                    nextIntent.putExtra("className", "MainActivity");
                }
                // The push event is posted as sticky before the next activity starts, so a
                // subscriber that registers later still receives it.
                pushMessageHandle(intent);
                startActivity(nextIntent);
                finish();
            } else {
                new Handler().postDelayed(this::jumpToLoginActivity, 300);
            }
        }
    }

    /**
     * 处理推送消息
     */
    private void pushMessageHandle(Intent intent) {
        // Works only when RomUtils.isOppo() is true and an intent is given. The "rc" extra is
        // parsed as JSON holding conversationType and targetId, and fromUserId is read only as a
        // fallback.
        if (RomUtils.isOppo() && intent != null) {
            Log.d(TAG, "pushIntent=" + GsonFactory.getSingletonGson().toJson(intent));
            Bundle extras = intent.getExtras();
            if (extras != null) {
                try {
                    // A missing or malformed "rc" value, or a missing key, throws inside the try.
                    // The catch logs the message and no event is posted.
                    JSONObject jsonObject = new JSONObject(extras.getString("rc"));
                    RongPushClient.ConversationType conversationType = RongPushClient.ConversationType.setValue(jsonObject.getInt("conversationType"));
                    // Only private, group, discussion and system conversations produce an event.
                    // Any other type is ignored.
                    if (conversationType == RongPushClient.ConversationType.PRIVATE
                            || conversationType == RongPushClient.ConversationType.GROUP
                            || conversationType == RongPushClient.ConversationType.DISCUSSION
                            || conversationType == RongPushClient.ConversationType.SYSTEM) {
                        String targetId = jsonObject.getString("targetId");
                        // For a system conversation with an empty targetId, fromUserId becomes the
                        // target. For example, targetId "" with fromUserId "u1" gives the target
                        // "u1".
                        if (conversationType == RongPushClient.ConversationType.SYSTEM && TextUtils.isEmpty(targetId)) {
                            targetId = jsonObject.getString("fromUserId");
                        }

                        PushNotificationMessage message = new PushNotificationMessage();
                        message.setConversationType(conversationType);
                        message.setTargetId(targetId);
                        message.setPushTitle("");
                        EventBus.getDefault().postSticky(new OpenPushMessageEvent(message));
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    private void jumpToLoginActivity() {
        // Finishing right after starting login means the back button from login does not return to
        // the splash.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


    /**
     * 初始化引导页面
     */
    private void initGuideView() {
        // Array order is page order. Its length of 5 sets the adapter's page count and makes index
        // 4 the last page in onPageSelected.
        image = new int[]{R.mipmap.guideone, R.mipmap.guidetwo, R.mipmap.guidethree,R.mipmap.guidefour, R.mipmap.guidefive};
        mRollPagerView.setHintView(null);
        SplashAdapter mAdapter = new SplashAdapter();
        mRollPagerView.setAdapter(mAdapter);
        // The listener is added to the inner ViewPager so that this activity's onPageSelected
        // receives page changes.
        mRollPagerView.getViewPager().addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With five images, position 4 shows the start button and hides skip, and positions 0 to 3
        // do the reverse.
        if (position == image.length - 1) {
            // 最后一页显示立即体验按钮并隐藏跳过按钮
            start_experience_tv.setVisibility(View.VISIBLE);
            jump_tv.setVisibility(View.GONE);
        } else {
            start_experience_tv.setVisibility(View.GONE);
            jump_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Creates a new center-cropped ImageView that fills the container for each position, taken
     * from the image array. The array must therefore be set before the adapter is attached, as
     * initGuideView does.
     */
    final class SplashAdapter extends StaticPagerAdapter {

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setImageResource(image[position]);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            return view;
        }

        @Override
        public int getCount() {
            return image.length;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //隐私政策弹框
    private void showPrivacyDialog() {
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // content the dialog installs when first shown. setCancelable(false) keeps back presses
        // and outside taps from dismissing it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            //设置弹框内容
            window.setContentView(R.layout.dialog_privacy_policy);
            //设置弹框位置
            window.setGravity(Gravity.CENTER);

            //获取控件
            TextView content_tv = window.findViewById(R.id.content_tv);
            TextView cancel_tv = window.findViewById(R.id.cancel_tv);
            TextView sure_tv = window.findViewById(R.id.sure_tv);

            // Both links are found by bracket. The first "《" starts the user agreement link and
            // the last one starts the privacy policy link, each covering six characters from that
            // bracket.
            String message = getString(R.string.imgvcldui_permission_99);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(message);
            //设置部分文字点击事件
            int start = message.indexOf("《");
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens TinyWebActivity with TAG user_agreement. The second span passes
                    // privacy_policy instead.
                    Intent privacyWebIntent = new Intent(SplashActivity.this, TinyWebActivity.class);
                    privacyWebIntent.putExtra("TAG", "user_agreement");
                    startActivity(privacyWebIntent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Links are drawn in #1887fb with no underline.
                    ds.setColor(Color.parseColor("#1887fb"));
                    ds.setUnderlineText(false);
                }
            }, start, start + 6, 0);

            int start1 = message.lastIndexOf("《");
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent aboutWebIntent = new Intent(SplashActivity.this, TinyWebActivity.class);
                    aboutWebIntent.putExtra("TAG", "privacy_policy");
                    startActivity(aboutWebIntent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#1887fb"));
                    ds.setUnderlineText(false);
                }
            }, start1, start1 + 6, 0);
            // LinkMovementMethod passes taps on the TextView to its ClickableSpans. Without it the
            // links are drawn but do nothing.
            content_tv.setMovementMethod(LinkMovementMethod.getInstance());
            content_tv.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

            //取消按钮点击事件
            cancel_tv.setOnClickListener(v -> {
                // Declining stores KEY_FIRST_START as true, reports refusal to AMapLocationClient
                // and closes the splash, without the AppUtils.saveFirstEnterApp call that the
                // confirm path makes.
                SPUtils.getInstance().putBoolean("KEY_FIRST_START", true);
                dialog.cancel();
                AMapLocationClient.updatePrivacyAgree(this, false);
                finish();

            });

            //确定按钮点击事件
            sure_tv.setOnClickListener(v -> {
                // Accepting shows the guide and records first entry through
                // AppUtils.saveFirstEnterApp. It then tells AMapLocationClient the privacy text
                // was shown and agreed to before JJApp.setupVendor runs.
                if (rel_guide != null)
                    rel_guide.setVisibility(View.VISIBLE);
                AppUtils.saveFirstEnterApp();
                dialog.cancel();
                AMapLocationClient.updatePrivacyShow(this, true, true);
                AMapLocationClient.updatePrivacyAgree(this, true);
                JJApp.getInstance().setupVendor();
            });
        }
    }

}

/*
 * Shows the enterprise certification result according to an int extra under AuthticationTransKey.
 * Status 1 shows only the plain result text. Any other value, including the default -1 when the
 * intent or extra is absent, shows the under-review image and the right-hand texts, then requests
 * the certificate result for the current user's company. The reply arrives as a ResponseEvent on
 * the main thread and, on success, puts the returned company name into the bottom text.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.AuthenCertificateBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class AuthenticationResultActivity extends BaseActivity {

    @BindView(R.id.iv_authen_result)
    ImageView iv_authen_result;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.tv_authen_result)
    TextView tv_authen_result;

    @BindView(R.id.tv_authen_result_right_top)
    TextView tv_authen_result_right_top;

    @BindView(R.id.tv_authen_result_right_bottom)
    TextView tv_authen_result_right_bottom;

    /**
     * Intent extra key read by initTransKey.
     */
    public static final String AuthticationTransKey = "AuthticationTransKey";
    /**
     * -1 means not yet read or not supplied.
     */
    private int mAuthenticationStatues = -1;

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        initTransKey();
    }

    private void initTransKey() {

        Intent intent = getIntent();
        if (intent != null) {
            mAuthenticationStatues = intent.getIntExtra(AuthticationTransKey, -1);
        }

        // Example: with the extra set to 1, iv_authen_result is left untouched and no request is
        // sent; with 2 or no extra, the image loads and the request goes out.
        if (mAuthenticationStatues == 1) {
            tv_authen_result.setVisibility(View.VISIBLE);
            tv_authen_result_right_top.setVisibility(View.INVISIBLE);
            tv_authen_result_right_bottom.setVisibility(View.INVISIBLE);
        } else {
            loadImg();
            tv_authen_result.setVisibility(View.GONE);
            tv_authen_result_right_top.setVisibility(View.VISIBLE);
            tv_authen_result_right_bottom.setVisibility(View.VISIBLE);

            getCompanyCertificateInfo();
        }
    }

    /**
     * Sends the id of the logged-in person's company, or an empty string when no company is set on
     * the personal info.
     */
    private void getCompanyCertificateInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("companyId", (JJApp.getInstance().getPersonaInfoBean().getCompany()!=null?
                JJApp.getInstance().getPersonaInfoBean().getCompany().getId():""));
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getEnterpriseCertificateResultByCompanyId,
                AuthenticationResultActivity.this, hashMap, ConfigUrl.Type.getEnterpriseCertificateResultByCompanyId);
    }

    private void initViews() {
        title_tv.setText("企业认证");
    }

    private void loadImg() {
        //加载图片
        Resources res = getResources();
        // Decodes the mipmap into a Bitmap and passes it to Glide for display.
        Bitmap bmp = BitmapFactory.decodeResource(res, R.mipmap.icon_shenhezhong, null);
        Glide.with(this).load(bmp).into(iv_authen_result);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {

        if (event.type == ConfigUrl.Type.getEnterpriseCertificateResultByCompanyId) {
            switch (event.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(),
                            getResources().getString(R.string.network_exception));
                    break;
                case ConfigUrl.Status.onSuccess:
                    // A false success flag shows the server message instead; a body that does not
                    // parse leaves the bottom text unchanged.
                    if (event.success) {
                        AuthenCertificateBean bean = JsonUtils.jsonToObjectForFastJson(event.body, AuthenCertificateBean.class);
                        if (bean != null) {
                            tv_authen_result_right_bottom.setText("“" + bean.getCompanyName() + "”已通过审核");
                        }
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}

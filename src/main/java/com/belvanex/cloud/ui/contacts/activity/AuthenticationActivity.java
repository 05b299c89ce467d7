/*
 * Collects a company's certification details: name, address, enterprise code and a business
 * licence image. The image is uploaded to Qiniu cloud storage. On start the screen requests a
 * Qiniu upload token and takes the company id and name from the intent or from app state. In
 * reauthentication mode it also fetches the earlier certificate to prefill the fields. A picked
 * image is uploaded with the token, and its remote URL becomes mImgPath. "Next" validates the
 * fields, stores a CompanyAuthenBean in the JJApp singleton and opens AuthenticationNextActivity.
 * Leaving by back clears that bean, and an "AUTHENTICATION_SUCCESS" string event closes the
 * screen.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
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
import com.belvanex.cloud.models.colleague.TokenBean;
import com.belvanex.cloud.models.contacts.AuthenCertificateBean;
import com.belvanex.cloud.models.contacts.CompanyAuthenBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.pictureselector.GlideEngine;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AuthenticationActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.et_company_name)
    EditText et_company_name;
    @BindView(R.id.et_corporate_representative)
    EditText et_corporate_representative;
    @BindView(R.id.et_company_code)
    EditText et_company_code;
    @BindView(R.id.iv_image_Add)
    ImageView iv_image_Add;

    /**
     * Re-read from JJApp on each validation. Fields that this screen does not edit, such as
     * corporation details from a reload, stay on the shared bean.
     */
    CompanyAuthenBean bean;


    /**
     * Static and not assigned in this class. The start and stop helpers skip their work while it
     * is null.
     */
    public static LoadingView mLoadingView;
    /**
     * Taken from the intent extras. If an extra is empty, JJApp's company message bean is used
     * instead.
     */
    private String companyId;
    private String companyName;
    //token
    private String token;
    //七牛云路径
    private String qiNiuYunBaseUrl;

    /**
     * Empty until an upload succeeds or a reload supplies the stored licence URL. It always holds
     * a remote URL, never a local file path.
     */
    private String mImgPath = "";

    @OnClick(R.id.iv_back)
    void back() {
        // Clears the shared bean so the next visit starts without stale data. onKeyDown does the
        // same for the hardware back key.
        JJApp.getInstance().setCompanyAuthenBean(null);
        finish();
    }

    @OnClick(R.id.iv_image_Add)
    void addImg() {
        selectImg();
    }

    @OnClick(R.id.tv_next)
    void next() {
        if (checkParams()) {
            startActivity(new Intent(this, AuthenticationNextActivity.class));
        }
    }

    /**
     * 检查参数是否完整
     */
    private boolean checkParams() {
        bean = JJApp.getInstance().getCompanyAuthenBean();
        // Fields are checked in order: name, address, code, then image. The first empty one shows
        // its toast and returns false. Text is checked before trimming, so "   " passes the check
        // and is then stored as "".
        if (TextUtils.isEmpty(et_company_name.getText().toString())) {
            ToastUtils.showLong(getBaseContext(), "公司名称不能为空!");
            return false;
        }

        if (TextUtils.isEmpty(et_corporate_representative.getText().toString())) {
            ToastUtils.showLong(getBaseContext(), "公司地址不能为空!");
            return false;
        }

        if (TextUtils.isEmpty(et_company_code.getText().toString())) {
            ToastUtils.showLong(getBaseContext(), "企业代码不能为空!");
            return false;
        }

        // mImgPath holds the remote URL. It is assigned in uploadImage after the upload succeeds,
        // or from reloaded certificate data.
        if (TextUtils.isEmpty(mImgPath)) {
            ToastUtils.showLong(getBaseContext(), "企业工商营业执照不能为空!");
            return false;
        }

        // No shared bean exists on a first visit, so a new one is created. Only the five fields
        // below are overwritten.
        if (bean == null) {
            bean = new CompanyAuthenBean();
        }
        bean.setCompanyId(companyId);
        bean.setCompanyName(et_company_name.getText().toString().trim());
        bean.setAddress(et_corporate_representative.getText().toString().trim());
        bean.setEnterpriseCode(et_company_code.getText().toString().trim());
        bean.setBusinessLicensePic(mImgPath);
        JJApp.getInstance().setCompanyAuthenBean(bean);
        return true;
    }

    /**
     * 从系统相册选择图片
     */
    private void selectImg() {
        // Allows one image, shows a camera tile, permits GIFs and enables preview. The choice
        // returns to onActivityResult under OPEN_ALBUM.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setImageSpanCount(3)
                .setSelectionMode(1)
                .isPreviewImage(true)
                .isDisplayCamera(true)
                .isGif(true)
                .forResult(ConfigUrl.RequestCode.OPEN_ALBUM);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("企业认证");
        // The token request goes out first. uploadImage refuses to upload until the token reply
        // has set the token field.
        getQiNiuYUnToken();//调用接口获取七牛云的Token
        initTransData();//初始化数据
    }

    /**
     * 检查重新认证数据传送
     */
    private void initTransData() {
        Intent intent = getIntent();
        if (intent != null) {
            companyId = intent.getStringExtra("companyId");
            companyName = intent.getStringExtra("companyName");
            // The extra defaults to -1 when absent, so only an explicit 2 triggers the fetch of
            // the earlier certificate.
            if (intent.getIntExtra("REAUTHENTICATION", -1) == 2) {
                getCompanyCertificateInfo();
            }
        }

        if (TextUtils.isEmpty(companyId) && JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }

        if (TextUtils.isEmpty(companyName) && JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            companyName = JJApp.getInstance().getCompanyMessageBean().getCompany().getName();
        }

        // Sets the name field even when companyName is still null after both sources have been
        // tried.
        et_company_name.setText(companyName);

    }

    private void getCompanyCertificateInfo() {
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("companyId", companyId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getEnterpriseCertificateResultByCompanyId,
                this, mHashMap, ConfigUrl.Type.getEnterpriseCertificateResultByCompanyId);
    }

    /**
     * 获取token 从七牛云
     */
    private void getQiNiuYUnToken() {
        HashMap<String, Object> map = new HashMap<>();
        // The empty body relies on the session id appended to the URL to identify the user.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.upToken + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                this, map, ConfigUrl.Type.upToken);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_information;

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        if (responseEvent.type == ConfigUrl.Type.upToken) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onError: {
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.service_no_return_data));
                }
                break;

                case ConfigUrl.Status.onSuccess: {
                    // On success, the token and the base URL for uploaded files are both taken
                    // from the reply. If the call fails or parses to null, both stay unset and
                    // uploads are refused.
                    if (responseEvent.success) {
                        TokenBean bean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, TokenBean.class);
                        if (bean != null) {
                            token = bean.getToken();
                            qiNiuYunBaseUrl = bean.getSifUrl();
                        }
                    }
                }
                break;
            }
        } else if (responseEvent.type == ConfigUrl.Type.getEnterpriseCertificateResultByCompanyId) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onError: {
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.service_no_return_data));
                }
                break;

                case ConfigUrl.Status.onSuccess: {
                    if (responseEvent.success) {
                        AuthenCertificateBean bean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, AuthenCertificateBean.class);
                        // setDatas ignores a null bean, so an unparseable body leaves the form as
                        // it is.
                        setDatas(bean);
                    } else {
                        ToastUtils.showLong(getBaseContext(), responseEvent.msg);
                    }
                }
                break;
            }
        }
    }

    /**
     * 装在重新认证的初始化数据
     */
    private void setDatas(AuthenCertificateBean bean) {
        // Builds a fresh bean that replaces the shared one. It copies no address or company id, so
        // loadCompanyInfo leaves the address field untouched.
        if (bean == null) return;
        CompanyAuthenBean beanAuthen = new CompanyAuthenBean();
        beanAuthen.setCompanyName(bean.getCompanyName());
        beanAuthen.setCorporationName(bean.getCorporationName());
        beanAuthen.setEnterpriseCode(bean.getEnterpriseCode());
        beanAuthen.setBusinessLicensePic(bean.getBusinessLicensePic());
        beanAuthen.setCorporationIdcard(bean.getCorporationIdcard());
        beanAuthen.setCorporationMobile(bean.getCorporationMobile());
        beanAuthen.setCorporationHoldIdcardPic(bean.getCorporationHoldIdcardPic());
        JJApp.getInstance().setCompanyAuthenBean(beanAuthen);
        loadCompanyInfo();
    }

    /**
     * 装载公司认证数据
     */
    private void loadCompanyInfo() {
        // setDatas stores this bean just before the call, so it is non-null here.
        CompanyAuthenBean companyAuthenBean = JJApp.getInstance().getCompanyAuthenBean();
        et_company_name.setText(companyAuthenBean.getCompanyName());
        if (!TextUtils.isEmpty(companyAuthenBean.getAddress())) {
            et_corporate_representative.setText(companyAuthenBean.getAddress());
        }

        if (!TextUtils.isEmpty(companyAuthenBean.getEnterpriseCode())) {
            et_company_code.setText(companyAuthenBean.getEnterpriseCode());
        }
        // Restoring the saved licence URL lets validation pass without a new upload.
        mImgPath = companyAuthenBean.getBusinessLicensePic();
        LoadImg();
    }

    /**
     * Created lazily on the first upload and reused after that.
     */
    private UploadManager uploadManager;

    /**
     * 上传图片
     */
    private void uploadImage(String imgPath) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showShort(getBaseContext(), "获取七牛云Token失败");
            return;
        }

        loadingViewStartAnimation();
        //上传到Key
        String key = "company_certification" + System.currentTimeMillis();
        final String imgUrl = qiNiuYunBaseUrl + "/" + key;
        LogUtils.printE("Authention", "uploadImage", "图片在七牛云的路径: " + imgUrl);

        // The trailing null selects default upload options. The handler receives the result for
        // this key.
        uploadManager.put(imgPath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                loadingViewStopAnimation();
                // On failure mImgPath keeps its earlier value, so an earlier upload still counts
                // during validation.
                if (info.isOK()) {
                    LogUtils.printE("Authention", "uploadImage", "上传成功: " + info);
                    ToastUtils.showLong(getBaseContext(), "图片上传成功!");
                    mImgPath = imgUrl;
                    LoadImg();
                } else {
                    LogUtils.printE("Authention", "uploadImage", "上传失败info: " + info);
                    ToastUtils.showLong(getBaseContext(), "图片上传失败!");
                }

            }
        }, null);
    }

    private void LoadImg() {
        // Skips Glide when there is no URL, so the placeholder image stays.
        if (TextUtils.isEmpty(mImgPath)) return;
        Glide.with(AuthenticationActivity.this).load(mImgPath).into(iv_image_Add);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            switch (requestCode) {
                case ConfigUrl.RequestCode.OPEN_ALBUM: {
                    List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                    if (result != null) {
                        // Only a selection of exactly one item is uploaded. Other counts are
                        // silently ignored.
                        if (result.size() == 1) {
                            //返回图片
                            String path = result.get(0).getCompressPath();
                            if (!AppUtils.isPathExists(path)) {
                                path = result.get(0).getPath();
                                if (!AppUtils.isPathExists(path)) {
                                    path = result.get(0).getRealPath();
                                }
                            }
                            uploadImage(path);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void loadingViewStartAnimation() {
        if (mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JJApp.getInstance().setCompanyAuthenBean(null);
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String action) {
        if (action.equals("AUTHENTICATION_SUCCESS")) {
            finish();
        }
    }
}

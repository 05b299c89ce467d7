/*
 * Asks the app's server for a payment order and passes the reply to the WeChat open SDK. A
 * pay-button tap posts the order fields tagged with request type 457. The reply comes back on the
 * event bus to onResponseEvent, which keeps only type 457, parses the body into a PayBean and
 * calls payFromWx. payFromWx fills a PayReq, signs its fields with createSign and sends it through
 * api. api is assigned only in initWxPay, which initData calls. Storage permission is requested at
 * start-up, and nothing is done when it is granted.
 */
package net.sourceforge.gallarel.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import net.sourceforge.gallarel.bean.PayBean;
import net.sourceforge.gallarel.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayActivity extends BaseActivity {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String API_KEY = "YOUR_WX_API_KEY";

    private IWXAPI api;

    @OnClick(R.id.btn_pay)
    void pay() {
        payRequest();
    }

    /**
     * 发起支付请求
     */
    private void payRequest() {
        // Company and user IDs fall back to empty strings when the app-wide beans are missing, so
        // the request is still posted.
        String companyId = "";
        if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null)
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();

        String userId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null)
            userId = JJApp.getInstance().getPersonaInfoBean().getId();

        Map<String, String> map = new HashMap<String, String>();
        map.put("companyId", companyId);
        map.put("tradeType", "APP");
        map.put("body", "测试");
        map.put("type", "微信");
        map.put("totalFee", "0.01");
        map.put("userInfoId", userId);
        // The session ID is appended to the URL after a semicolon. The tag 457 is how
        // onResponseEvent recognises this request's reply.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.getWxPayRequest + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, 457);
    }


    private void payFromWx(PayBean payBean) {
        PayReq payRequest = new PayReq();
        payRequest.appId = APP_ID;//APPID
        payRequest.partnerId = payBean.getMch_id();//微信支付分配的商户号
        payRequest.prepayId=payBean.getPrepay_id();//预支付交易会话ID
        payRequest.packageValue =payBean.getPackageX() ;//扩展字段
        payRequest.nonceStr = payBean.getNonce_str();//随机字符串
        payRequest.timeStamp =payBean.getTimestamp();//时间戳

        // TreeMap iterates its keys in ascending order, so createSign joins them as appid,
        // noncestr, package, partnerid, prepayid, timestamp.
        SortedMap<Object,Object> parameters = new TreeMap<Object,Object>();
        parameters.put("appid", payRequest.appId);
        parameters.put("noncestr", payRequest.nonceStr);
        parameters.put("package", payRequest.packageValue);
        parameters.put("partnerid", payRequest.partnerId);
        parameters.put("prepayid", payRequest.prepayId);
        parameters.put("timestamp", payRequest.timeStamp);


        // The signature covers the values already set on payRequest, so it must be computed after
        // those fields are filled and before sendReq.
        payRequest.sign=createSign("UTF-8",parameters);

        api.sendReq(payRequest);
    }


    /**
     * Joins the map's entries in iteration order as "k=v&" and appends "key=" plus API_KEY last,
     * with no trailing ampersand. It returns the upper-cased Md5Utils.md5 of that string. For
     * example, {appid=A, noncestr=N} is hashed as "appid=A&noncestr=N&key=…". Every key must be a
     * String, or the cast throws ClassCastException.
     */
    public static String createSign(String characterEncoding, SortedMap<Object, Object> parameters) {

        StringBuffer sb = new StringBuffer();
        Set es = parameters.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();
            // Null and empty values are left out, and so are entries named sign or key, so neither
            // one signs itself.
            if (null != v && !"".equals(v)
                    && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        sb.append("key=" + API_KEY);
        String sign = Md5Utils.md5(sb.toString()).toUpperCase();
        return sign;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initWxPay runs first so that api exists before any pay reply can reach payFromWx.
        initWxPay();
        checkPermission();
    }


    /**
     * 微信支付初始化设置
     */
    private void initWxPay() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
    }

    private void checkPermission() {
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE,Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_storage_reason)))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events from other request types are ignored.
        if (event.type == 457) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    if (event.success) {
                        String r = event.body;
                        // The body is parsed twice: once into PayBean, and once as a JSONObject to
                        // read the "package" field, whose value replaces packageX. optString gives
                        // "" when the field is absent. A JSONException is caught, and the bean
                        // keeps its fast-JSON value.
                        PayBean payBean = JsonUtils.jsonToObjectForFastJson(event.body, PayBean.class);
                        try {
                            r = new JSONObject(r).optString("package");
                            if (payBean != null) {
                                payBean.setPackageX(r);
                            }
                        } catch (JSONException e) {
                            //异常捕获
                            e.printStackTrace();
                        }
                        // If fast-JSON parsing failed and gave a null bean, no payment request is
                        // sent.
                        if (payBean != null) {
                            payFromWx(payBean);
                        }
                    } else {
                        // On a server-side failure, the server's message is shown instead.
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.request_failed));
                    break;
                case ConfigUrl.Status.onFinish:
                    // The loading view is stopped here as well as in onSuccess.
                    loadingViewStopAnimation();
                    break;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_wxpay;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

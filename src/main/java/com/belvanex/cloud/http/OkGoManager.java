/*
 * Central HTTP helper built on OkGo: init configures the shared client, common headers and cache
 * policy, and the request methods then send POSTs whose outcomes reach callers as EventBus events
 * rather than return values. Subscribers receive onStart, result, cache and onFinish notifications
 * as ResponseEvent, SenseTimeResponseEvent or MyFenceBean objects, tagged where the method sets
 * them with the request url, the Context and an integer type that tells requests apart. Most
 * methods first fill company and user ids from JJApp, then go through addTokens, which adds a
 * client token, timestamp and nonce and signs the sorted scalar parameters with an MD5 digest. The
 * methods differ in body format (a JSON body through upJson or form params through
 * getPostRequest), in side effects such as storing permission data or signing out of chat
 * services, and in whether login-expiry codes send the user back to the login screen.
 */
package com.belvanex.cloud.http;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.fence.MyFenceBean;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.sobot.chat.SobotApi;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.EventBus;

import io.rong.imlib.MD5;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * A single-constant enum used as the app-wide instance: every request method is reached through
 * INSTANCE, and the one mutable field below is shared by all callers.
 */
public enum OkGoManager {

    /**
     * The only constant; enum initialization yields exactly one instance without any extra
     * locking.
     */
    INSTANCE();

    private static final String TAG = "OkGoManager";

    /**
     * Holds the URL passed to the most recent call of most request methods; each call overwrites
     * it, so while several requests are in flight it names only the latest one. The callbacks read
     * their own final url copy instead, so their events are not affected by later calls.
     */
    public String urlPath = "";

    /**
     * Replaces the token entry in OkGo's global common headers, which init seeds with an empty
     * value, so requests made after this call carry the given token.
     */
    public void AddHeader(String token) {
        OkGo.getInstance().getCommonHeaders().put("token", token);
    }

    /**
     * Hands OkGo the application and the client configured here, so it has to run before any
     * request method; synchronized keeps two concurrent calls from interleaving the setup.
     */
    public static synchronized void init(Application application) {
        HttpHeaders headers = new HttpHeaders();
        // The token key starts out empty so the header always exists; AddHeader later overwrites
        // the value once a token is known.
        headers.put("token", "");
        headers.put("Content-Type", "application/json");
        // Device values are read once at init, so every request carries the same brand, release
        // and model strings; the version header is the fixed literal below and is not read from
        // the package.
        headers.put("model", Build.BRAND);
        headers.put("systemVersion", Build.VERSION.RELEASE);
        headers.put("systemName", Build.MODEL);
        headers.put("version", "1.3.1");
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // 设置超时时间
        clientBuilder.readTimeout(30000, TimeUnit.MILLISECONDS);
        // Read, write and connect timeouts are each 30000 ms, that is 30 seconds; with the retry
        // count of 0 set below, a timed-out request is not attempted again.
        clientBuilder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        clientBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        // The client built above replaces OkGo's default, so these timeouts and the global cache
        // mode apply to every request sent through OkGo, and the common headers are added to each
        // one.
        OkGo.getInstance().init(application)                           //必须调用初始化
                .setOkHttpClient(clientBuilder.build())
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE) //全局统一缓存模式
                .setCacheTime(-1)   //全局统一缓存时间，永不过期
                .setRetryCount(0)  //全局统一超时重连次数，不重连
                .addCommonHeaders(headers);         //设置全局公共头
    }

    /*
     * context 参数用于取消获取该 context 发起的 OKGo 请求
     */
    @SuppressWarnings("unchecked")
    public void doPost(String urlPath, final Context context, Map paramsMap, final int type) {
        // Sends paramsMap as a signed JSON body. The caller's map is changed in place: companyId,
        // clientToken, ids, timestamp and nonce are written into it, while sign exists only in the
        // copy that addTokens returns.
        this.urlPath = urlPath;
        final String url = urlPath;
        // companyId is filled from the persona's company only when the caller left it null; a
        // caller-supplied value, or a missing persona or company, leaves the map unchanged at this
        // step.
        if (paramsMap.get("companyId") == null)
            if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
                paramsMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        // addTokens returns a sorted copy that also holds sign; serializing that copy instead of
        // paramsMap is what puts the signature into the body.
        final Map<String, Object> map = addTokens(paramsMap);
        // Uses the shared GsonFactory instance, whereas doPostV4 builds a plain Gson, so the two
        // can serialize the same map differently if their configurations differ.
        final String json = GsonFactory.getSingletonGson().toJson(map);
        LogUtils.printE(TAG, "doPost:", "url:" + this.urlPath);
        // Only key names are logged, so the token, nonce and sign values stay out of the log.
        LogUtils.printE(TAG, "doPost:", "params:" + map.keySet());
        // The try covers building and enqueueing the request; the callbacks run later when the
        // response arrives, outside this block.
        try {
            // tag(context) lets OkGo cancel every request started for this Context by that tag;
            // the explicit content-type header matches the JSON body supplied by upJson.
            OkGo.<String>post(this.urlPath)
                    .tag(context)

                    .headers("content-type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {

                        // Parses the body into a ResponseEvent; when parsing yields null an empty
                        // event is posted instead, so subscribers always get an object with tag,
                        // url, status and type set.
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.printE(TAG, "doPost:", "response onSuccess:" + response.body());
                            ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                            if (responseEvent == null) {
                                responseEvent = new ResponseEvent();
                            }
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onSuccess;
                            responseEvent.type = type;
                            // The event is posted before the check below, so subscribers still see
                            // a response even when it triggers the login redirect. The redirect
                            // fires for errorCode strings 10010 to 10013 or numeric code 607 or
                            // 7001; any other value, a null errorCode included, falls through.
                            EventBus.getDefault().post(responseEvent);
                            // 登录失效，返回登录界面重新登录
                            if (
                                    "10010".equals(responseEvent.errorCode) || "10011".equals(responseEvent.errorCode)
                                            || "10012".equals(responseEvent.errorCode)
                                            || "10013".equals(responseEvent.errorCode)
                                            || (607 == responseEvent.code)
                                            || (7001 == responseEvent.code)
                                    ) {
                                // Each matching response calls gotoLogin on its own, so several
                                // requests failing this way at once each trigger a redirect.
                                CommonUtil.gotoLogin(context);
                                return;
                            }


                        }

                        // Error responses are parsed the same way because the body can still carry
                        // errorCode and code, which feed the same login-expiry check as onSuccess.
                        @Override
                        public void onError(Response<String> response) {
                            LogUtils.printE(TAG, "doPost:", "onError:" + response.body() + "--" + response.code());
                            ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                            if (responseEvent == null) {
                                responseEvent = new ResponseEvent();
                            }
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onError;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);
                            // 登录失效，返回登录界面重新登录
                            if (
                                    "10010".equals(responseEvent.errorCode) || "10011".equals(responseEvent.errorCode)
                                            || "10012".equals(responseEvent.errorCode)
                                            || "10013".equals(responseEvent.errorCode)
                                            || (607 == responseEvent.code)
                                            || (7001 == responseEvent.code)
                                    ) {
                                CommonUtil.gotoLogin(context);
                                return;
                            }


                        }

                        // Cached bodies are posted with status onCache and no login check; under
                        // the global REQUEST_FAILED_READ_CACHE mode this is how a stored reply for
                        // the same request arrives after the network call fails.
                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                            if (responseEvent == null) {
                                responseEvent = new ResponseEvent();
                            }
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onCache;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);

                        }

                        // onStart and onFinish carry no body; they bracket the request with the
                        // same tag, url and type so subscribers can tell when it begins and ends.
                        @Override
                        public void onStart(Request<String, ?
                                extends Request> request) {
                            ResponseEvent responseEvent = new ResponseEvent();
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onStart;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);
                        }

                        @Override
                        public void onFinish() {
                            ResponseEvent responseEvent = new ResponseEvent();
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onFinish;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);
                        }

                    });
        } catch (Exception e) {
            // An exception caught here is only printed and produces no event of its own.
            e.printStackTrace();
        }
    }


    /**
     * Unsigned variant: serializes the caller's map as it stands with a new Gson, adding no
     * companyId, tokens, ids or sign, and logs the entire JSON body, values included. None of its
     * callbacks check login-expiry codes.
     */
    public void doPost3(String urlPath, final Context context, Map paramsMap, final int type) {
        this.urlPath = urlPath;
        final String url = urlPath;
        final String json = new Gson().toJson(paramsMap);
        LogUtils.printE(TAG, "doPost:", "url:" + this.urlPath);
        LogUtils.printE(TAG, "doPost:", "params:" + json);
        try {
            OkGo.<String>post(this.urlPath)
                    .tag(context)

                    .headers("content-type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.printE(TAG, "doPost:", "response onSuccess:" + response.body());
                            ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                            if (responseEvent == null) {
                                responseEvent = new ResponseEvent();
                            }
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onSuccess;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);

                        }

                        // The body is not parsed here, so subscribers get only status, tag, url
                        // and type, with no server errorCode or code.
                        @Override
                        public void onError(Response<String> response) {
                            LogUtils.printE(TAG, "doPost:", "onError:" + response.body() + "--" + response.code());
                            ResponseEvent responseEvent = new ResponseEvent();
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onError;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);

                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            // Cached replies are parsed like live ones, and only the status
                            // distinguishes them.
                            ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                            if (responseEvent == null) {
                                responseEvent = new ResponseEvent();
                            }
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onCache;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);

                        }

                        @Override
                        public void onStart(Request<String, ?
                                extends Request> request) {
                            ResponseEvent responseEvent = new ResponseEvent();
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onStart;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);
                        }

                        @Override
                        public void onFinish() {
                            ResponseEvent responseEvent = new ResponseEvent();
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onFinish;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Form-encoded variant: getPostRequest turns the map, tokens and sign into OkGo params, and
     * onSuccess also attaches the parameter map to the event. paramsMap is declared final because
     * the callback below captures it.
     */
    public void doPostV2(String urlPath, final Context context, final Map paramsMap, final int type) {
        this.urlPath = urlPath;
        final String url = urlPath;
        Log.d(TAG, "---urlPath=" + this.urlPath);
        // getPostRequest repeats this companyId fill; whichever pass sets the key first wins, and
        // the other finds it non-null and skips.
        if (paramsMap.get("companyId") == null)
            if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
                paramsMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        // The returned request already carries the tag, every param and sign, so only execute
        // remains.
        PostRequest postRequest = getPostRequest(this.urlPath, context, paramsMap);
        postRequest
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.printE(TAG, "doPostV2:", "response onSuccess:" + response.body() + "--" + response.code());
                        // Logs the HTTP status code alongside the body, which helps match a reply
                        // to its server-side errorCode when reading logs.
                        ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                        if (responseEvent == null) {
                            responseEvent = new ResponseEvent();
                        }
                        responseEvent.tag = context;
                        responseEvent.url = url;
                        // params is the same map the caller passed, after getPostRequest and
                        // addTokens added companyId, clientToken, ids, timestamp and nonce; sign
                        // is absent because addTokens puts it only into its sorted copy.
                        responseEvent.params = paramsMap;
                        responseEvent.status = ConfigUrl.Status.onSuccess;
                        responseEvent.type = type;
                        EventBus.getDefault().post(responseEvent);
                        // 登录失效，返回登录界面重新登录
                        if (
                                "10010".equals(responseEvent.errorCode) || "10011".equals(responseEvent.errorCode)
                                        || "10012".equals(responseEvent.errorCode)
                                        || "10013".equals(responseEvent.errorCode)
                                        || (607 == responseEvent.code)
                                        || (7001 == responseEvent.code)
                                ) {
                            CommonUtil.gotoLogin(context);
                            return;
                        }

                    }

                    // The error path leaves params unset, so a subscriber that reads params has to
                    // allow for its absence on errors.
                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.printE(TAG, "doPostV2:", "onError:" + response.code()
                                + " " + response.body());
                        ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                        if (responseEvent == null) {
                            responseEvent = new ResponseEvent();
                        }
                        responseEvent.tag = context;
                        responseEvent.url = url;
                        responseEvent.status = ConfigUrl.Status.onError;
                        responseEvent.type = type;
                        EventBus.getDefault().post(responseEvent);
                        // 登录失效，返回登录界面重新登录
                        if (
                                "10010".equals(responseEvent.errorCode) || "10011".equals(responseEvent.errorCode)
                                        || "10012".equals(responseEvent.errorCode)
                                        || "10013".equals(responseEvent.errorCode)
                                        || (607 == responseEvent.code)
                                        || (7001 == responseEvent.code)
                                ) {
                            CommonUtil.gotoLogin(context);
                            return;
                        }

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // Cache hits carry the parsed body but, unlike onSuccess, no params.
                        ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                        if (responseEvent == null) {
                            responseEvent = new ResponseEvent();
                        }
                        responseEvent.tag = context;
                        responseEvent.url = url;
                        responseEvent.status = ConfigUrl.Status.onCache;
                        responseEvent.type = type;
                        EventBus.getDefault().post(responseEvent);

                    }

                    @Override
                    public void onStart(Request<String, ?
                            extends Request> request) {
                        ResponseEvent responseEvent = new ResponseEvent();
                        responseEvent.tag = context;
                        responseEvent.url = url;
                        responseEvent.status = ConfigUrl.Status.onStart;
                        responseEvent.type = type;
                        EventBus.getDefault().post(responseEvent);
                    }

                    @Override
                    public void onFinish() {
                        ResponseEvent responseEvent = new ResponseEvent();
                        responseEvent.tag = context;
                        responseEvent.url = url;
                        responseEvent.status = ConfigUrl.Status.onFinish;
                        responseEvent.type = type;
                        EventBus.getDefault().post(responseEvent);
                    }

                });
    }

    /**
     * 专门用于电子围栏的请求
     */
    @SuppressWarnings("unchecked")
    public void doPostFence(String urlPath, final Context context, Map params, final int type) {
        // Fence variant: posts MyFenceBean objects instead of ResponseEvent, so subscribers
        // receive only status and type, with no tag or url, and there is no login-expiry redirect.
        // For the location-report URL the same parameters are also sent as a JSON body.
        this.urlPath = urlPath;
        Log.d(TAG, "---urlPath=" + this.urlPath);
        if (params.get("companyId") == null)
            if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        PostRequest postRequest = getPostRequest(this.urlPath, context, params);
        //上报我的位置接口手动添加请求头
        if (urlPath.equals(HttpRequestUrl.reportData)) {
            // The JSON is built from params after getPostRequest has run it through addTokens, so
            // it contains clientToken, fkTimestamp, fkNonce and any ids that were available, but
            // not sign, which only the form params carry.
            postRequest.headers("content-type", "application/json");
            final String json = new Gson().toJson(params);
            postRequest.upJson(json);
            LogUtils.printE(TAG, " ", "开始上报我的位置:" + json);


        }


        // Only onSuccess parses the body; every other callback builds a MyFenceBean from status
        // and type alone.
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.printE(TAG, "onSuccess ", "response onSuccess:" + response.body() + "--" + response.code());
                // A body that parses to null becomes an empty MyFenceBean, so subscribers still
                // receive the success status.
                MyFenceBean responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), MyFenceBean.class);
                if (responseEvent == null) {
                    responseEvent = new MyFenceBean();
                }
                responseEvent.setStatus(ConfigUrl.Status.onSuccess);
                responseEvent.setType(type);
                EventBus.getDefault().post(responseEvent);

            }

            @Override
            public void onError(Response<String> response) {
                // The null check lets onError log safely without a response object; the bean
                // posted below does not depend on the response.
                if (response != null)
                    LogUtils.printE(TAG, "onError", "response onError:" + response.body() + "--" + response.code());
                EventBus.getDefault().post(new MyFenceBean(ConfigUrl.Status.onError, type));

            }

            // Cached fence data is not parsed, so an onCache event carries no fence content.
            @Override
            public void onCacheSuccess(Response<String> response) {
                EventBus.getDefault().post(new MyFenceBean(ConfigUrl.Status.onCache, type));

            }

            @Override
            public void onStart(Request<String, ?
                    extends Request> request) {
                EventBus.getDefault().post(new MyFenceBean(ConfigUrl.Status.onStart, type));
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new MyFenceBean(ConfigUrl.Status.onFinish, type));
            }

        });
    }

    /**
     * Permission variant: besides posting the event, onSuccess stores the reply body under the
     * preference key permisionJson and sends the permissionChanged broadcast before notifying
     * subscribers.
     */
    public void doPostV3(String urlPath, final Context context, Map paramsMap, final int type) {
        this.urlPath = urlPath;
        final String url = urlPath;
        if (paramsMap.get("companyId") == null)
            if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
                paramsMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        PostRequest postRequest = getPostRequest(this.urlPath, context, paramsMap);
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.printE(TAG, "doPostV3:", "response onSuccess:" + response.body() + "--" + response.code());
                ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                if (responseEvent == null) {
                    responseEvent = new ResponseEvent();
                }
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onSuccess;
                responseEvent.type = type;
                //保存返回的权限数据
                if ("-1".equals(responseEvent.errorCode)) {
                    SPUtils.getInstance().putString("permisionJson", responseEvent.body);
                } else {
                    SPUtils.getInstance().putString("permisionJson", "");
                }
                //发送广播
                try {
                    Intent intent = new Intent();
                    intent.setAction("permissionChanged");
                    context.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The event is posted after the preference write, so subscribers reading
                // permisionJson see the value from this reply.
                EventBus.getDefault().post(responseEvent);
                // 登录失效，返回登录界面重新登录
                if (
                        "10010".equals(responseEvent.errorCode) || "10011".equals(responseEvent.errorCode)
                                || "10012".equals(responseEvent.errorCode)
                                || "10013".equals(responseEvent.errorCode)
                                || (607 == responseEvent.code)
                                || (7001 == responseEvent.code)
                                ) {
                    CommonUtil.gotoLogin(context);
                    return;
                }

            }

            // onError leaves the stored permission JSON untouched and sends no broadcast.
            @Override
            public void onError(Response<String> response) {
                LogUtils.printE(TAG, "doPostV3:", "onError:" + response.code() + " " + response.body());
                ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                if (responseEvent == null) {
                    responseEvent = new ResponseEvent();
                }
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onError;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);
                // 登录失效，返回登录界面重新登录
                if (
                        "10010".equals(responseEvent.errorCode) || "10011".equals(responseEvent.errorCode)
                                || "10012".equals(responseEvent.errorCode)
                                || "10013".equals(responseEvent.errorCode)
                                || (607 == responseEvent.code)
                                || (7001 == responseEvent.code)
                                ) {
                    CommonUtil.gotoLogin(context);
                    return;
                }

            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                if (responseEvent == null) {
                    responseEvent = new ResponseEvent();
                }
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onCache;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);

            }

            @Override
            public void onStart(Request<String, ?
                    extends Request> request) {
                ResponseEvent responseEvent = new ResponseEvent();
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onStart;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);
            }

            @Override
            public void onFinish() {
                ResponseEvent responseEvent = new ResponseEvent();
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onFinish;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);
            }

        });
    }

    /**
     * Same signed JSON body as doPost, but serialized with a new Gson instance, and onSuccess
     * derives a success flag from the reply code.
     */
    public void doPostV4(String urlPath, final Context context, Map paramsMap, final int type) {
        this.urlPath = urlPath;
        final String url = urlPath;
        if (paramsMap.get("companyId") == null)
            if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
                paramsMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        final Map<String, Object> map = addTokens(paramsMap);
        // The sorted copy from addTokens is serialized, so sign is in the body while the caller's
        // map holds everything else that was added.
        final String json = new Gson().toJson(map);
        LogUtils.printE(TAG, "doPostV4:", "url:" + this.urlPath);
        LogUtils.printE(TAG, "doPostV4:", "params:" + map.keySet());
        try {
            OkGo.<String>post(this.urlPath)
                    .tag(context)

                    .headers("content-type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.printE(TAG, "doPostV4:", "response onSuccess:" + response.body());
                            ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                            if (responseEvent == null) {
                                responseEvent = new ResponseEvent();
                            }
                            //添加成功标记
                            if (responseEvent.code == 200) {
                                // success becomes true only for code 200; any other code keeps
                                // whatever value parsing produced, so the flag is never forced to
                                // false here.
                                responseEvent.success = true;
                            }
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onSuccess;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);
                            // 登录失效，返回登录界面重新登录
                            if (
                                    "10010".equals(responseEvent.errorCode) || "10011".equals(responseEvent.errorCode)
                                            || "10012".equals(responseEvent.errorCode)
                                            || "10013".equals(responseEvent.errorCode)
                                            || (607 == responseEvent.code)
                                            || (7001 == responseEvent.code)
                                    ) {
                                CommonUtil.gotoLogin(context);
                                return;
                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            LogUtils.printE(TAG, "doPostV4:", "onError:" + response.body() + "--" + response.code());
                            // onError applies no code-200 rule, so success is set only by what the
                            // parsed body holds.
                            ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                            if (responseEvent == null) {
                                responseEvent = new ResponseEvent();
                            }
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onError;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);
                            // 登录失效，返回登录界面重新登录
                            if (
                                    "10010".equals(responseEvent.errorCode) || "10011".equals(responseEvent.errorCode)
                                            || "10012".equals(responseEvent.errorCode)
                                            || "10013".equals(responseEvent.errorCode)
                                            || (607 == responseEvent.code)
                                            || (7001 == responseEvent.code)
                                    ) {
                                CommonUtil.gotoLogin(context);
                                return;
                            }

                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                            if (responseEvent == null) {
                                responseEvent = new ResponseEvent();
                            }
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onCache;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);

                        }

                        @Override
                        public void onStart(Request<String, ?
                                extends Request> request) {
                            ResponseEvent responseEvent = new ResponseEvent();
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onStart;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);
                        }

                        @Override
                        public void onFinish() {
                            ResponseEvent responseEvent = new ResponseEvent();
                            responseEvent.tag = context;
                            responseEvent.url = url;
                            responseEvent.status = ConfigUrl.Status.onFinish;
                            responseEvent.type = type;
                            EventBus.getDefault().post(responseEvent);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Form-encoded counterpart of doPostV4: params and sign travel through getPostRequest, and
     * onSuccess applies the same code-200 success rule.
     */
    public void doPostV5(String urlPath, final Context context, Map paramsMap, final int type) {
        this.urlPath = urlPath;
        final String url = urlPath;
        if (paramsMap.get("companyId") == null)
            if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
                paramsMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        PostRequest postRequest = getPostRequest(this.urlPath, context, paramsMap);
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.printE(TAG, "doPostV5:", "response onSuccess:" + response.body());
                // Parsing and the null fallback match the other variants, so the code check below
                // reads 0 or the default on an empty event.
                ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                if (responseEvent == null) {
                    responseEvent = new ResponseEvent();
                }
                //添加成功标记
                if (responseEvent.code == 200) {
                    responseEvent.success = true;
                }
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onSuccess;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);
                // 登录失效，返回登录界面重新登录
                if (
                        "10010".equals(responseEvent.errorCode) || "10011".equals(responseEvent.errorCode)
                                || "10012".equals(responseEvent.errorCode)
                                || "10013".equals(responseEvent.errorCode)
                                || (607 == responseEvent.code)
                                || (7001 == responseEvent.code)
                                ) {
                    CommonUtil.gotoLogin(context);
                    return;
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Error replies are parsed for errorCode and code so the login-expiry check still
                // works, but success is not touched.
                LogUtils.printE(TAG, "doPostV5:", "onError:" + response.body() + "--" + response.code());
                ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                if (responseEvent == null) {
                    responseEvent = new ResponseEvent();
                }
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onError;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);
                // 登录失效，返回登录界面重新登录
                if (
                        "10010".equals(responseEvent.errorCode) || "10011".equals(responseEvent.errorCode)
                                || "10012".equals(responseEvent.errorCode)
                                || "10013".equals(responseEvent.errorCode)
                                || (607 == responseEvent.code)
                                || (7001 == responseEvent.code)
                                ) {
                    CommonUtil.gotoLogin(context);
                    return;
                }

            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                if (responseEvent == null) {
                    responseEvent = new ResponseEvent();
                }
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onCache;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);

            }

            @Override
            public void onStart(Request<String, ?
                    extends Request> request) {
                ResponseEvent responseEvent = new ResponseEvent();
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onStart;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);
            }

            @Override
            public void onFinish() {
                ResponseEvent responseEvent = new ResponseEvent();
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onFinish;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);
            }

        });
    }

    /**
     * Sends the caller's map as form params with caller-supplied headers and parses replies into
     * SenseTimeResponseEvent. It adds no companyId, tokens or sign, leaves the urlPath field as it
     * was, and never redirects to login.
     */
    public void doPostV6(String urlPath, final List<HttpHeaders> listHead, final Context context, Map paramsMap, final int type) {
        final String url = urlPath;
        LogUtils.printE(TAG, "doPostV6:", "url:" + urlPath);
        // Tagged with the context so the request can be cancelled along with others from the same
        // Context.
        PostRequest postRequest = OkGo.post(urlPath).tag(context);
        // Each HttpHeaders set is applied in list order, so a name present in several sets ends
        // with the value from the last one; a null or empty list adds nothing beyond OkGo's common
        // headers.
        if (listHead != null && listHead.size() > 0) {
            for (HttpHeaders httpHeaders : listHead) {
                postRequest.headers(httpHeaders);
            }
        }
        // paramsMap is passed in unsigned; a null map sends no params at all.
        postRequest = convertPostRequestParams(postRequest, paramsMap);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.printE(TAG, "doPostV6:", "response onSuccess:" + response.body());
                // The reply is parsed into SenseTimeResponseEvent, whose code field drives the
                // success flag below instead of the ResponseEvent fields used elsewhere.
                SenseTimeResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), SenseTimeResponseEvent.class);
                if (responseEvent == null) {
                    responseEvent = new SenseTimeResponseEvent();
                }
                responseEvent.tag = context;
                responseEvent.url = url;
                //添加成功标记
                if (responseEvent.code == 1000) {
                    // Status is onSuccess in both branches and only success differs: true for code
                    // 1000 and explicitly false otherwise, so subscribers must read success rather
                    // than status to tell the outcomes apart.
                    responseEvent.status = ConfigUrl.Status.onSuccess;
                    responseEvent.success = true;
                } else {
                    responseEvent.status = ConfigUrl.Status.onSuccess;
                    responseEvent.success = false;
                }
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);

            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.printE(TAG, "doPostV6:", "onError:" + response.body());
                // onError ignores the body and posts a blank event with status onError.
                SenseTimeResponseEvent responseEvent = new SenseTimeResponseEvent();
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onError;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);

            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                // Cached replies are parsed but get no success flag, so it keeps whatever parsing
                // produced.
                SenseTimeResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), SenseTimeResponseEvent.class);
                if (responseEvent == null) {
                    responseEvent = new SenseTimeResponseEvent();
                }
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onCache;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);

            }

            @Override
            public void onStart(Request<String, ?
                    extends Request> request) {
                SenseTimeResponseEvent responseEvent = new SenseTimeResponseEvent();
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onStart;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);
            }

            @Override
            public void onFinish() {
                SenseTimeResponseEvent responseEvent = new SenseTimeResponseEvent();
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onFinish;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);
            }

        });
    }

    /**
     * 注销
     */
    @SuppressWarnings("unchecked")
    public void doLogOut(String urlPath, final Context context, Map paramsMap, final int type) {
        // Logout request: on success it signs out of RongHelper and Sobot unless the reply carries
        // a login-expiry code, in which case it goes to the login screen and skips those
        // sign-outs.
        this.urlPath = urlPath;
        final String url = urlPath;
        if (paramsMap.get("companyId") == null)
            if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
                paramsMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        PostRequest postRequest = getPostRequest(this.urlPath, context, paramsMap);
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.printE(TAG, "doLogOut:", "response onSuccess:" + response.body() + "--" + response.code());
                ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                if (responseEvent == null) {
                    responseEvent = new ResponseEvent();
                }
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onSuccess;
                // onSuccess builds the event but never posts it; subscribers see onStart and
                // onFinish but no onSuccess for this request, and the event serves only the code
                // check below.
                responseEvent.type = type;
                // 登录失效，返回登录界面重新登录
                if (
                        "10010".equals(responseEvent.errorCode) || "10011".equals(responseEvent.errorCode)
                                || "10012".equals(responseEvent.errorCode)
                                || "10013".equals(responseEvent.errorCode)
                                || (607 == responseEvent.code)
                                || (7001 == responseEvent.code)
                                ) {
                    CommonUtil.gotoLogin(context);
                    return;
                }
                //注销融云
                RongHelper.getInstance().logout();
                //注销客服聊天
                SobotApi.exitSobotChat(context);

            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.printE(TAG, "doLogOut:", "onError:" + response.code() + " " + response.body());
                // The error path, unlike success, posts the event and does not sign out of the
                // chat services.
                ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                if (responseEvent == null) {
                    responseEvent = new ResponseEvent();
                }
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onError;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);
                // 登录失效，返回登录界面重新登录
                if (
                        "10010".equals(responseEvent.errorCode) || "10011".equals(responseEvent.errorCode)
                                || "10012".equals(responseEvent.errorCode)
                                || "10013".equals(responseEvent.errorCode)
                                || (607 == responseEvent.code)
                                || (7001 == responseEvent.code)
                                ) {
                    CommonUtil.gotoLogin(context);
                    return;
                }

            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                // A cached reply is posted as onCache and triggers none of the sign-outs.
                ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                if (responseEvent == null) {
                    responseEvent = new ResponseEvent();
                }
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onCache;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);

            }

            @Override
            public void onStart(Request<String, ?
                    extends Request> request) {
                ResponseEvent responseEvent = new ResponseEvent();
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onStart;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);
            }

            @Override
            public void onFinish() {
                ResponseEvent responseEvent = new ResponseEvent();
                responseEvent.tag = context;
                responseEvent.url = url;
                responseEvent.status = ConfigUrl.Status.onFinish;
                responseEvent.type = type;
                EventBus.getDefault().post(responseEvent);
            }

        });
    }


    /*
     * context 参数用于取消获取该 context 发起的 OKGo 请求
     */
    public PostRequest getPostRequest(String urlPath, final Context context, Map paramsMap) {
        // Builds a form-encoded POST tagged with the context: fills companyId if it is absent,
        // runs addTokens on the caller's map and copies the signed result, sign included, into
        // OkGo params. The caller's map keeps the added fields but not sign.
        LogUtils.printE(TAG, "getPostRequest:", "url:" + urlPath);
        PostRequest postRequest = OkGo.post(urlPath).tag(context);
        if (paramsMap.get("companyId") == null)
            if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
                paramsMap.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        // map is the sorted copy; passing it instead of paramsMap is what gets sign into the
        // request.
        Map<String, Object> map = addTokens(paramsMap);
        return convertPostRequestParams(postRequest, map);
    }

    private PostRequest convertPostRequestParams(PostRequest postRequest, Map<String, Object> map) {
        // A null map returns the request unchanged.
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // 不在日志中输出登录令牌
                Object logValue = "clientToken".equals(entry.getKey()) ? "***" : entry.getValue();
                LogUtils.printE(TAG, "convertPostRequestParams:", "params: key= " + entry.getKey() + " and value= " + logValue);
                // AppUtils.getType picks which typed params overload is used; codes 1 to 6 and 8
                // are handled, and for any other code, 7 included, the entry is not added to the
                // request.
                int type = AppUtils.getType(entry.getValue());
                switch (type) {
                    case 1:
                        // The true flag asks OkGo to replace any earlier value under the same key
                        // instead of adding a second one.
                        postRequest.params(entry.getKey(), AppUtils.getIntegerValue(entry.getValue()), true);
                        break;
                    case 2:
                        postRequest.params(entry.getKey(), AppUtils.getStringValue(entry.getValue()), true);
                        break;
                    case 3:
                        postRequest.params(entry.getKey(), AppUtils.getDoubleValue(entry.getValue()), true);
                        break;
                    case 4:
                        postRequest.params(entry.getKey(), AppUtils.getFloatValue(entry.getValue()), true);
                        break;
                    case 5:
                        postRequest.params(entry.getKey(), AppUtils.getLongValue(entry.getValue()), true);
                        break;
                    case 6:
                        postRequest.params(entry.getKey(), AppUtils.getBooleanValue(entry.getValue()), true);
                        break;
                    case 8:
                        // File values use the overload without the replace flag; since map keys
                        // are unique, each key still appears once per call.
                        postRequest.params(entry.getKey(), AppUtils.getType_File(entry.getValue()));
                        break;
                }
            }
        }
        // Returns the same request object it was given, now carrying the params, so the caller can
        // chain or reassign it.
        return postRequest;
    }

    /**
     * Adds identity and replay fields to the caller's map in place, then signs a sorted copy: the
     * signature covers key=value pairs of scalar values in key order, wrapped by halves of a
     * digest derived from the stored private key. Returns that copy with sign added; the input map
     * never receives sign.
     */
    private Map<String, Object> addTokens(Map<String, Object> paramsMap) {
        // Both stored values fall back to an empty string when nothing is saved, and clientToken
        // is written into every signed map.
        String clientToken = SPUtils.getInstance().getString("key_client_token", "");
        String privateKey = SPUtils.getInstance().getString("key_private_key", "");
        paramsMap.put("clientToken", clientToken);
        // Recorded before the login block can add fkCompanyId, so it separates a company id
        // supplied by the caller from one filled in below.
        boolean callerCompanyId = paramsMap.containsKey("fkCompanyId");

        if (JJApp.getInstance().getLoginSuccessBean() != null) {
            if (JJApp.getInstance().getLoginSuccessBean().getUser() != null) {
                // fkUserId from the login bean is provisional: the persona block below overwrites
                // it whenever a persona exists.
                paramsMap.put("fkUserId", JJApp.getInstance().getLoginSuccessBean().getUser().getId());
                if (!paramsMap.containsKey("fkCompanyId")) {
                    if (JJApp.getInstance().getLoginSuccessBean().getUser().getCompany() != null) {
                        paramsMap.put("fkCompanyId", JJApp.getInstance().getLoginSuccessBean().getUser().getCompany().getId());
                    }
                }
            }
        }
        
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
                // Persona values take priority: fkUserId is replaced unconditionally, and
                // fkCompanyId replaces a login-bean value but never a caller's. Example: with no
                // caller fkCompanyId, login company 5 and persona company 7, the map ends with 7;
                // if the caller sent 3 it stays 3.
                paramsMap.put("fkUserId", JJApp.getInstance().getPersonaInfoBean().getId());

            if (!callerCompanyId && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                paramsMap.put("fkCompanyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        // userId is added only when absent and a persona exists, so a caller's own userId
        // survives.
        if (!paramsMap.containsKey("userId")) {
            if (JJApp.getInstance().getPersonaInfoBean() != null) {
                paramsMap.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            }
        }


        // The timestamp is milliseconds as a String and the nonce is 32 hex characters, a random
        // UUID with its four dashes removed, so two calls with identical parameters still produce
        // different signed strings.
        paramsMap.put("fkTimestamp", String.valueOf(System.currentTimeMillis()));
        paramsMap.put("fkNonce", UUID.randomUUID().toString().replace("-", ""));  // 唯一随机码

        // 排序参数
        Map<String, Object> sortedParams = new TreeMap<>(paramsMap);
        // TreeMap orders keys by natural String order, which is case-sensitive, with uppercase
        // letters before lowercase; a null key in paramsMap makes the TreeMap constructor throw
        // NullPointerException.
        Set<String> sortedKeys = sortedParams.keySet();
        //遍历封装数据到StringBuilder
        StringBuilder basestring = new StringBuilder();
        // Only non-null values that are Strings or pass isWrapClass or isBaseClass enter the
        // signed string, through their toString form, so a Double 1.0 appears as 1.0; other values
        // stay in the returned copy but are not signed. Values are read from paramsMap, which at
        // this point holds the same entries as sortedParams.
        for (String key : sortedKeys) {
            Object value = paramsMap.get(key);
            if (value != null && (CommonUtil.isWrapClass(value.getClass()) || CommonUtil.isBaseClass(value.getClass()) || value instanceof String)) {
                basestring.append(key);
                basestring.append("=");
                basestring.append(value);
                basestring.append("&");
            }
        }
        //去除尾部&连接符
        String prepare = basestring.substring(0, basestring.length() - 1);
        //根据密钥生成一组数据
        String key = MD5.encrypt(("SIGN_SALT_PREFIX_PLACEHOLDER" + privateKey + "SIGN_SALT_SUFFIX_PLACEHOLDER"), true); // 签名密钥
        // Dropping the trailing ampersand cannot hit an empty builder, since fkTimestamp and
        // fkNonce are always non-null Strings. The digest's halves are swapped around the string:
        // with digest K, base a=1&fkNonce=n&fkTimestamp=ts becomes K[16..32) + base + K[0..16).
        // This needs K to have at least 32 characters.
        prepare = key.substring(16, 32) + prepare + key.substring(0, 16);
        //签名
        String sign = MD5.encrypt(prepare, true);
        // sign is added to the copy only after signing, so it is never part of the string it
        // covers.
        sortedParams.put("sign", sign);

        return sortedParams;
    }
}

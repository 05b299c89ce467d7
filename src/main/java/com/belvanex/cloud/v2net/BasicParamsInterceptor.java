/*
 * OkHttp interceptor that stamps each request it handles with device and app headers and builds a
 * signed JSON parameter map. intercept reads device info and calls tokenJson. tokenJson collects
 * company and user ids from the app singleton and passes the map to addTokens, which adds a
 * timestamp, a nonce and a signature. Gson then serializes the key-sorted, signed map.
 */
package com.belvanex.cloud.v2net;

import android.os.Build;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.SystemUtils;

import io.rong.imlib.MD5;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 传统请求接口公共参数拦截器
 */

public class BasicParamsInterceptor implements Interceptor {

    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request compressedRequest = null;
        String token = "",version="";

        version = "1.3.1";
        // post() sets the JSON body first, then method() replaces both method and body with the
        // incoming request's, so the sent body is the original one and only the headers differ.
        compressedRequest = request.newBuilder()
                .header("User-Agent", SystemUtils.getUserAgent(JJApp.getContext()))
                .header("token", token)
                .header("Content-Type", "application/json")
                .header("model", android.os.Build.BRAND)
                .header("systemVersion", android.os.Build.VERSION.RELEASE)
                .header("systemName", android.os.Build.MODEL)
                .header("version", version)
                .post(RequestBody.create(JSON, tokenJson()))
                .method(request.method(), request.body())
                .build();
        return chain.proceed(compressedRequest);
    }


    private String tokenJson() {
        Gson gson = new GsonBuilder().create();
        Map<String, Object> map = new ArrayMap<>();
        // The map was just created empty, so this check always passes; companyId is set only when
        // a persona with a company exists.
        if (map.get("companyId") == null) {
            if (JJApp.getInstance().getPersonaInfoBean() != null) {
                if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                    map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
                }
            }

        }
        map = addTokens(map);
        return gson.toJson(map);
    }


    /**
     * 加公共参数及签名
     */
    private Map<String, Object> addTokens(Map<String, Object> map) {
        String clientToken = SPUtils.getInstance().getString("key_client_token", "");
        String privateKey = SPUtils.getInstance().getString("key_private_key", "");

        map.put("clientToken", clientToken);
        // Ids from the login bean go in first; the persona block below then overwrites fkUserId
        // and, when the persona has a company, fkCompanyId.
        if (JJApp.getInstance().getLoginSuccessBean() != null && JJApp.getInstance().getLoginSuccessBean().getUser() != null) {
            map.put("fkUserId", JJApp.getInstance().getLoginSuccessBean().getUser().getId());
            if (!map.containsKey("fkCompanyId") && JJApp.getInstance().getLoginSuccessBean().getUser().getCompany() != null)
                map.put("fkCompanyId", JJApp.getInstance().getLoginSuccessBean().getUser().getCompany().getId());
        }
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            map.put("fkUserId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany()!=null)
            map.put("fkCompanyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }
        if (!map.containsKey("userId") && JJApp.getInstance().getPersonaInfoBean() != null) {
            map.put("userId",JJApp.getInstance().getPersonaInfoBean().getId());
        }
        map.put("fkTimestamp", String.valueOf(System.currentTimeMillis()));
        // A random UUID with its dashes removed gives a 32-character hex nonce, so two requests in
        // the same millisecond still differ.
        map.put("fkNonce", UUID.randomUUID().toString().replace("-", ""));

        TreeMap<String, Object> sortedParams = new TreeMap<String, Object>(map);
        StringBuilder paramText = new StringBuilder();
        // 按key排序拼接简单类型参数
        for (String key : sortedParams.keySet()) {
            // Only non-null values that are Strings or that pass CommonUtil's wrapper or base
            // class checks enter the signed text; other values stay in the map unsigned. Key order
            // comes from the TreeMap, e.g. clientToken=...&fkNonce=...&fkTimestamp=...&
            if (map.get(key) != null && (CommonUtil.isWrapClass(map.get(key).getClass()) || CommonUtil.isBaseClass(map.get(key).getClass()) || map.get(key) instanceof String)) {
                paramText.append(key).append("=").append(map.get(key)).append("&");
            }
        }
        // Drops the trailing '&'; paramText is never empty here because fkTimestamp and fkNonce
        // are always non-null Strings.
        String joinedParams = paramText.substring(0, paramText.length() - 1);
        String tex = "tec";
        String base = "SIGN_SECRET_PLACEHOLDER" + privateKey + tex;

        // The key digest is split into 16-character halves and wrapped around the parameter text
        // in swapped order: sign = MD5(second half + params + first half). The digest must be at
        // least 32 characters or substring throws.
        String keyDigest = MD5.encrypt(base, true);
        String digestHead = keyDigest.substring(0, 16);
        String digestTail = keyDigest.substring(16, 32);
        String sign = MD5.encrypt(digestTail + joinedParams + digestHead, true);

        // sign is added after hashing, so it is not part of its own input; returning the TreeMap
        // keeps the JSON keys sorted.
        sortedParams.put("sign", sign);
        return sortedParams;
    }
}

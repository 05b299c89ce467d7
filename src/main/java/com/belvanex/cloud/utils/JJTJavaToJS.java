/*
 * Builds a JSON object from SPUtils values and the JJApp profile and runs a script that copies
 * each key into the WebView's localStorage.
 */
package com.belvanex.cloud.utils;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.belvanex.cloud.ui.JJApp;

/**
 * 向 H5 页面写入请求所需的登录信息（localStorage），页面据此调用接口
 */
public class JJTJavaToJS {

    public static void writeRequestInfoToJS(WebView webView) {
        if (webView == null) {
            return;
        }
        JSONObject info = new JSONObject();
        // Missing preferences become "", so these keys are always written.
        info.put("clientToken", SPUtils.getInstance().getString("key_client_token", ""));
        info.put("privateKey", SPUtils.getInstance().getString("key_private_key", ""));
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            info.put("fkUserId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                info.put("fkCompanyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        // The JSON text is spliced in as an object-literal argument; localStorage stores every
        // value as a string, so numeric ids come back as strings.
        String script = "(function(info){for(var k in info){window.localStorage.setItem(k,info[k]);}})("
                + info.toJSONString() + ")";
        // evaluateJavascript must be called on the WebView's UI thread; the null callback discards
        // the script's result.
        webView.evaluateJavascript(script, null);
    }
}

/*
 * Turns a broadcast into a network call, chosen by its "type" extra. A type containing "login"
 * sends a logout request for the current user, and one containing "permission" asks for that
 * user's permissions. Both paths stop silently when no personal info is loaded, and each request
 * is tagged with a ConfigUrl.Type value.
 */
package com.belvanex.cloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.JJApp;

import java.util.HashMap;

public class QuitLoginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        // This check runs before the "permission" check, so a type containing both words only logs
        // out.
        if(type.contains("login")){
            quitToLogin(context);
        } else if(type.contains("permission")){
            if(JJApp.getInstance().getPersonaInfoBean()==null)return;
            // A user with no company is still sent, with an empty companyId.
            getUserPermisions(context,
                    JJApp.getInstance().getPersonaInfoBean().getCompany() != null ? JJApp.getInstance().getPersonaInfoBean().getCompany().getId() : "",
                    JJApp.getInstance().getPersonaInfoBean().getId());
        }

    }

    /**
     * 获取用户权限
     *
     * @param companyId
     * @param userId
     */
    private void getUserPermisions(Context context, String companyId, String userId) {
        HashMap params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("userId", userId);
        // The session id is added to the URL as a ";JSESSIONID=" path parameter, not as a form
        // field.
        OkGoManager.INSTANCE.doPostV3(HttpRequestUrl.getUserPermisitions + ";JSESSIONID=" +JJApp.getInstance().getJESSIONID(),
                context.getApplicationContext(),
                params, ConfigUrl.Type.userPermisitons);
    }

    private void quitToLogin(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        if(JJApp.getInstance().getPersonaInfoBean()==null)return;
        map.put("userId",JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doLogOut(HttpRequestUrl.logout, context.getApplicationContext(),map,
                ConfigUrl.Type.logout);
    }
}

/*
 * Builds fence request maps from the logged-in user held by JJApp and posts them through
 * OkGoManager.doPostFence, passing MsgId through. companyId is sent as an empty string when the
 * user has no company.
 */
package com.belvanex.cloud.ui.fence;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.ui.JJApp;

import java.util.HashMap;

public class FenceReposity {

    /**
     * Requests the user's fences. The JSESSIONID is appended to the URL as a ";JSESSIONID=" path
     * parameter.
     */
    public static void getMyFence(Context context, int MsgId) {
        String companyId = "";
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("companyId", companyId);
        OkGoManager.INSTANCE.doPostFence(HttpRequestUrl.getMyFence
                + ";JSESSIONID="
                + JJApp.getInstance().getJESSIONID(), context, map, MsgId);
    }

    /**
     * Reports a location for a fence and attendance date. The attendanceList key is included only
     * when a list is given, and no session id is appended to this URL.
     */
    public static void reportMyLocation(Context context,String fenceId, String location, String attendanceDate, JSONArray attendanceList, int MsgId) {
        String companyId = "";
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
            companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("handleUserId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("companyId", companyId);
        map.put("fenceId",fenceId);
        map.put("location", location);
        map.put("attendanceDate", attendanceDate);
        if (attendanceList != null)
            map.put("attendanceList", attendanceList);
        OkGoManager.INSTANCE.doPostFence(HttpRequestUrl.reportData, context, map, MsgId);
    }

}

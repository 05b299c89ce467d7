/*
 * Wraps GeneralManager's native calls for FTP server details, generic JSON requests and the
 * user/organisation tree, converting non-zero results into BusinessException. FTP details are
 * fetched once by setFtpServerInfo and cached for later getFtpServerInfo calls. JSON requests are
 * wrapped in a method/params envelope, and the reply's params are returned as a JSON string. The
 * organisation reply is XML, which UserOrgXMLParser turns into a PltOrgUserInfo tree.
 */
package com.android.business.adapter.general;

import android.text.TextUtils;

import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.entity.FtpQueryResponse;
import com.android.business.dpsdk.entity.GenJsonResp;
import com.android.business.dpsdk.entity.GeneralJsonRevInfo;
import com.android.business.dpsdk.entity.UserOrgResp;
import com.android.business.entity.FtpServerInfo;
import com.android.business.entity.PltOrgUserInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;
import com.google.gson.Gson;
import com.utils.JSONUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class GeneralDataAdapterImpl implements GeneralDataAdapterInterface {

    public static GeneralDataAdapterInterface getInstance() {
        return Instance.instance;
    }

    static class Instance {
        static GeneralDataAdapterImpl instance = new GeneralDataAdapterImpl();
    }

    /**
     * Cached copy from the last successful setFtpServerInfo. It stays null until then, and a
     * failed refresh leaves the previous value in place.
     */
    private FtpServerInfo ftpServerInfo;

    @Override
    public FtpServerInfo getFtpServerInfo() throws BusinessException {
        return this.ftpServerInfo;
    }

    /**
     * Only replaces the cache when the native result is 0 and server details are present;
     * otherwise it throws, using the converted result code.
     */
    @Override
    public void setFtpServerInfo() throws BusinessException {
        FtpQueryResponse ftpQueryResponse = GeneralManager.getFtpServerInfo();
        if (ftpQueryResponse.result == 0 && ftpQueryResponse.ftpServerInfo != null) {
            FtpServerInfo ftpServerInfo = new FtpServerInfo();
            ftpServerInfo.url = ftpQueryResponse.ftpServerInfo.url;
            ftpServerInfo.userName = ftpQueryResponse.ftpServerInfo.userName;
            ftpServerInfo.password = ftpQueryResponse.ftpServerInfo.password;
            this.ftpServerInfo = ftpServerInfo;
        } else {
            throw new BusinessException(ErrorCodeConvertor.convert(ftpQueryResponse.result), ftpQueryResponse.result);
        }
    }

    /**
     * Builds {"method": methord, "params": param} and passes len and min straight to the native
     * call. A JSONException while building is only printed, so the request still goes out with
     * whatever was added.
     */
    @Override
    public String sendGeneralJsonReq(String methord, JSONObject param, int len, int min)
            throws BusinessException {
        JSONObject sendReq = new JSONObject();
        try {
            sendReq.put("method", methord);
            sendReq.put("params", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = sendReq.toString();
        GenJsonResp genJsonResp = GeneralManager.generalJsonReq(jsonString,
                len, min);
        String revJsonString = null;
        // Returns null when the native call succeeds but the reply is empty or is the literal text
        // "null" followed by a newline.
        if (genJsonResp.result == 0) {
            if (!TextUtils.isEmpty(genJsonResp.respJson)
                    && !genJsonResp.respJson.equals("null\n")) {
                GeneralJsonRevInfo generalJsonRevInfo = JSONUtils.parseT(genJsonResp.respJson, GeneralJsonRevInfo.class);
                // Throws only when the reply reports failure and carries an error object; a failed
                // reply without an error object falls through to params extraction.
                if (!generalJsonRevInfo.result && generalJsonRevInfo.error != null) {
                    throw new BusinessException(ErrorCodeConvertor.convert(generalJsonRevInfo.error.code), generalJsonRevInfo.error.message);
                }
                else {
                    // Non-string params, such as maps or lists, are re-serialised to JSON with
                    // Gson; a string params is returned as it is.
                    if (!(generalJsonRevInfo.params instanceof String)) {
                        revJsonString = new Gson().toJson(generalJsonRevInfo.params);
                    }
                    else {
                        revJsonString = (String) generalJsonRevInfo.params;
                    }
                }
            }

        } else {
            throw new BusinessException(ErrorCodeConvertor.convert(genJsonResp.result), genJsonResp.result);
        }
        return revJsonString;
    }

    @Override
    public PltOrgUserInfo getUserOrgInfo() throws BusinessException {
        UserOrgResp resp = GeneralManager.getUserOrg();
        // A missing response is reported with the same code 14 used for parse failures below.
        if(resp == null){
            throw new BusinessException(14);
        }
        if(resp.result == 0){
            UserOrgXMLParser parser = new UserOrgXMLParser();
            PltOrgUserInfo plt = null;
            // Parse failures are printed and reported as error code 14.
            try {
                plt = parser.parse(new ByteArrayInputStream(resp.xml.getBytes()));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                throw new BusinessException(14);
            } catch (IOException e) {
                e.printStackTrace();
                throw new BusinessException(14);
            }
            return  plt;
        }else{
            throw new BusinessException(ErrorCodeConvertor.convert(resp.result), resp.result);
        }
    }
}

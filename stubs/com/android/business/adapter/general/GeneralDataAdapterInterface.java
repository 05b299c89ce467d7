// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): general adapter contract implemented by the app's GeneralDataAdapterImpl.
package com.android.business.adapter.general;

import com.android.business.entity.FtpServerInfo;
import com.android.business.entity.PltOrgUserInfo;
import com.android.business.exception.BusinessException;

import org.json.JSONObject;

public interface GeneralDataAdapterInterface {
    FtpServerInfo getFtpServerInfo() throws BusinessException;

    void setFtpServerInfo() throws BusinessException;

    String sendGeneralJsonReq(String method, JSONObject param, int len, int min) throws BusinessException;

    PltOrgUserInfo getUserOrgInfo() throws BusinessException;
}

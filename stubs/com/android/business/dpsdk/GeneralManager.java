// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): the general platform requests need the native platform channel, which is not here, so each reports that the service is unavailable.
package com.android.business.dpsdk;

import com.android.business.dpsdk.entity.FtpQueryResponse;
import com.android.business.dpsdk.entity.GenJsonResp;
import com.android.business.dpsdk.entity.UserOrgResp;

public class GeneralManager {
    public static final int NOT_AVAILABLE = 2;

    public static FtpQueryResponse getFtpServerInfo() {
        FtpQueryResponse resp = new FtpQueryResponse();
        resp.result = NOT_AVAILABLE;
        return resp;
    }

    public static GenJsonResp generalJsonReq(String json, int len, int min) {
        GenJsonResp resp = new GenJsonResp();
        resp.result = NOT_AVAILABLE;
        return resp;
    }

    public static UserOrgResp getUserOrg() {
        UserOrgResp resp = new UserOrgResp();
        resp.result = NOT_AVAILABLE;
        return resp;
    }
}

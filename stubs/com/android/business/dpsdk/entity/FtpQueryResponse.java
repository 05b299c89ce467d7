// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): FTP server query reply.
package com.android.business.dpsdk.entity;

import com.android.business.entity.FtpServerInfo;

public class FtpQueryResponse {
    public int result;
    public FtpServerInfo ftpServerInfo;
}

// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): FTP server details.
package com.android.business.entity;

public class FtpServerInfo {
    public String url;
    public String userName;
    public String password;
}

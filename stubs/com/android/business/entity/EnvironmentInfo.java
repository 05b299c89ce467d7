// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): client environment handed to the SDK.
package com.android.business.entity;

import android.app.Application;

public class EnvironmentInfo {
    private boolean https;
    private String versionName;
    private String language;
    private Application application;
    private String clientType;
    private String restToken;

    public boolean isHttps() { return https; }
    public void setHttps(boolean https) { this.https = https; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public void setLanguage(String language) { this.language = language; }
    public void setApplication(Application application) { this.application = application; }
    public String getClientType() { return clientType; }
    public void setClientType(String clientType) { this.clientType = clientType; }
    public String getRestToken() { return restToken; }
    public void setRestToken(String restToken) { this.restToken = restToken; }
}

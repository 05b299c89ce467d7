// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): a platform user in an organisation.
package com.android.business.entity;

public class PlatformUserInfo {
    private String id;
    private String groupId;
    private String loginName;
    private boolean onLine;
    private String userName;
    private String sn;
    private String uuid;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public void setOnLine(boolean onLine) { this.onLine = onLine; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setSn(String sn) { this.sn = sn; }
    public void setUuid(String uuid) { this.uuid = uuid; }
}

// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): an organisation node with its users and child organisations.
package com.android.business.entity;

import java.util.List;

public class PltOrgUserInfo {
    private UserOrgInfo orgInfo;
    private List<PlatformUserInfo> userInfoList;
    private List<PltOrgUserInfo> childOrgList;

    public UserOrgInfo getOrgInfo() { return orgInfo; }
    public void setOrgInfo(UserOrgInfo orgInfo) { this.orgInfo = orgInfo; }
    public List<PlatformUserInfo> getUserInfoList() { return userInfoList; }
    public void setUserInfoList(List<PlatformUserInfo> userInfoList) { this.userInfoList = userInfoList; }
    public List<PltOrgUserInfo> getChildOrgList() { return childOrgList; }
    public void setChildOrgList(List<PltOrgUserInfo> childOrgList) { this.childOrgList = childOrgList; }
}

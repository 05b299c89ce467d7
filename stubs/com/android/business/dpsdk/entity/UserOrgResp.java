// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): user organisation query reply.
package com.android.business.dpsdk.entity;

public class UserOrgResp {
    public int result;
    public String xml;
}

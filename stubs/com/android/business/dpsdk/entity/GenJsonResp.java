// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): general JSON request reply.
package com.android.business.dpsdk.entity;

public class GenJsonResp {
    public int result;
    public String respJson;
}

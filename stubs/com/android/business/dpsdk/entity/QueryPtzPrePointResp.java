// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): preset query reply.
package com.android.business.dpsdk.entity;

import com.android.business.entity.PtzPrePointInfo;

import java.util.List;

public class QueryPtzPrePointResp {
    public int result;
    public List<PtzPrePointInfo> prePonits;
}

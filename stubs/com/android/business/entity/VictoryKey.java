// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): a media encryption key.
package com.android.business.entity;

public class VictoryKey {
    private String vkId;
    private String vkValue;

    public String getVkId() { return vkId; }
    public String getVkValue() { return vkValue; }
}

// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): a PTZ preset point.
package com.android.business.entity;

import java.io.Serializable;

public class PtzPrePointInfo implements Serializable {
    public enum PtzPrePointOperation {
        locate, add, delete
    }

    private int code;
    private String name;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}

/*
 * Holds a value and desc pair fixed at construction. There are no setters, so neither can change
 * after the constructor runs.
 */
package com.belvanex.cloud.models.mine;

public class CommonListBean {

    private String value;
    private String desc;

    public CommonListBean(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}

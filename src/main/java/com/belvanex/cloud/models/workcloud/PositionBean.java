/*
 * Pairs a functionId string with a list of SelectPositionBean entries; both are null until set,
 * and the setter keeps the caller's list reference.
 */
package com.belvanex.cloud.models.workcloud;

import java.util.List;

public class PositionBean {
    private String functionId;
    private List<SelectPositionBean> positionList;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public List<SelectPositionBean> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<SelectPositionBean> positionList) {
        this.positionList = positionList;
    }
}

/*
 * Holds a fence reply: a status, a type, a business code and a nested reply-data object whose id,
 * name and designated fence area are plain public fields.
 */
package com.belvanex.cloud.ui.fence;

public class MyFenceBean {

    /**
     * status and respData are public and also have accessors, while type and bizCode are reached
     * only through their getters and setters.
     */
    public int status;
    private int type;
    private String bizCode;
    public RespDataBean respData;

    public MyFenceBean() {
    }

    public MyFenceBean(int status, int type) {
        this.status = status;
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public RespDataBean getRespData() {
        return respData;
    }

    public void setRespData(RespDataBean respData) {
        this.respData = respData;
    }

    /**
     * Only designatedFenceArea has a getter; id and name are read directly.
     */
    public static class RespDataBean {

        public String id;
        public String name;
        public String designatedFenceArea;

        public String getDesignatedFenceArea() {
            return designatedFenceArea;
        }
    }
}

/*
 * Wraps a token one level down under data, so callers read getData().getToken() and must handle a
 * null data when that field was never set.
 */
package com.belvanex.cloud.models.dahua;

public class CameraTokenResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}

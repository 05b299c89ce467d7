/*
 * Holds a token and a sifUrl as Strings with plain accessors; both are null until set.
 */
package com.belvanex.cloud.models.colleague;

public class TokenBean {

    private String token;
    private String sifUrl;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSifUrl() {
        return sifUrl;
    }

    public void setSifUrl(String sifUrl) {
        this.sifUrl = sifUrl;
    }
}

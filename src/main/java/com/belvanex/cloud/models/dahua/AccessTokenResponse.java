/*
 * Holds one access token string, stored and returned as set, with no expiry tracking.
 */
package com.belvanex.cloud.models.dahua;

public class AccessTokenResponse {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}

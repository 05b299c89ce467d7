/*
 * Holds token and session strings, a trust-device flag and a user, whose company id sits two
 * levels down under user.company.id. All are plain settable fields with no checks.
 */
package com.belvanex.cloud.models.login;

public class LoginSuccessBean {

    private String token;
    private String clientToken;
    private String nakupanda;
    private String JSESSIONID;
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean trustDevice;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClientToken() {
        return clientToken;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public String getNakupanda() {
        return nakupanda;
    }

    public void setNakupanda(String nakupanda) {
        this.nakupanda = nakupanda;
    }

    public String getJSESSIONID() {
        return JSESSIONID;
    }

    public void setJSESSIONID(String JSESSIONID) {
        this.JSESSIONID = JSESSIONID;
    }

    public boolean isTrustDevice() {
        return trustDevice;
    }

    public void setTrustDevice(boolean trustDevice) {
        this.trustDevice = trustDevice;
    }

    /**
     * getUser().getCompany().getId() throws a NullPointerException at either step if the user or
     * the company was never set.
     */
    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {

        private String id;
        private CompanyBean company;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public CompanyBean getCompany() {
            return company;
        }

        public void setCompany(CompanyBean company) {
            this.company = company;
        }

        public static class CompanyBean {

            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}

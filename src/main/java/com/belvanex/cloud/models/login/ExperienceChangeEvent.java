/*
 * Carries an int type plus, depending on the constructor used, an account bean or a mobile and
 * password pair. Fields the chosen constructor doesn't set stay null, and only type has a getter.
 */
package com.belvanex.cloud.models.login;

public class ExperienceChangeEvent {

    private int type;
    private ExperienceAccountBean accountBean;
    private String mobile;
    private String password;

    public ExperienceChangeEvent(int type) {
        this.type = type;
    }

    public ExperienceChangeEvent(int type, ExperienceAccountBean accountBean) {
        this.type = type;
        this.accountBean = accountBean;
    }

    public ExperienceChangeEvent(int type, String mobile, String password) {
        this.type = type;
        this.mobile = mobile;
        this.password = password;
    }

    public int getType() {
        return type;
    }
}

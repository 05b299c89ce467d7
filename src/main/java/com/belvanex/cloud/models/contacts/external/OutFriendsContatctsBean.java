/*
 * Carries one contact's name, mobile, company, position, address and email as Serializable strings
 * with plain getters and setters. Nothing is validated or normalised: a mobile number or email
 * comes back exactly as set, and any field left unset stays null.
 */
package com.belvanex.cloud.models.contacts.external;

import java.io.Serializable;

public class OutFriendsContatctsBean implements Serializable {

    private String name;
    /**
     * Stored as text rather than a number, so leading zeros and a plus sign are kept.
     */
    private String mobile;
    private String companyName;
    private String positionName;
    private String address;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

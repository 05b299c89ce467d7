/*
 * Holds company and corporation data and the refuzeReason, refuzePic and refuzeFile fields as ten
 * String fields with plain accessors. Nothing is validated or derived.
 */
package com.belvanex.cloud.models.contacts;

public class AuthenCertificateBean {

    private String companyName;
    private String corporationName;
    private String enterpriseCode;
    /**
     * The picture fields are Strings, so each picture is held as text, with no bytes or file
     * handles in this bean.
     */
    private String businessLicensePic;
    /**
     * The id card number stays a String, so any leading zeros or letters are kept as given.
     */
    private String corporationIdcard;
    private String corporationMobile;
    private String corporationHoldIdcardPic;
    /**
     * These three fields are set independently of the company data above, and any of them may be
     * null.
     */
    private String refuzeReason;
    private String refuzePic;
    private String refuzeFile;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    public String getBusinessLicensePic() {
        return businessLicensePic;
    }

    public void setBusinessLicensePic(String businessLicensePic) {
        this.businessLicensePic = businessLicensePic;
    }

    public String getCorporationIdcard() {
        return corporationIdcard;
    }

    public void setCorporationIdcard(String corporationIdcard) {
        this.corporationIdcard = corporationIdcard;
    }

    public String getCorporationMobile() {
        return corporationMobile;
    }

    public void setCorporationMobile(String corporationMobile) {
        this.corporationMobile = corporationMobile;
    }

    public String getCorporationHoldIdcardPic() {
        return corporationHoldIdcardPic;
    }

    public void setCorporationHoldIdcardPic(String corporationHoldIdcardPic) {
        this.corporationHoldIdcardPic = corporationHoldIdcardPic;
    }

    public String getRefuzeReason() {
        return refuzeReason;
    }

    public void setRefuzeReason(String refuzeReason) {
        this.refuzeReason = refuzeReason;
    }

    public String getRefuzePic() {
        return refuzePic;
    }

    public void setRefuzePic(String refuzePic) {
        this.refuzePic = refuzePic;
    }

    public String getRefuzeFile() {
        return refuzeFile;
    }

    public void setRefuzeFile(String refuzeFile) {
        this.refuzeFile = refuzeFile;
    }
}

/*
 * Carries a company's certification record as eighteen string fields: company identity and
 * address, the corporation representative's name, id card, mobile and pictures, a status, the
 * refuze reason, pic and file, and fields such as verifyCode, curTime and searchCondition. Every
 * value, times and status included, is kept as a String, so no parsing or format check happens
 * here and callers must convert. Each field has one plain getter and setter, and since all fields
 * are Strings, whole objects serialize without extra work.
 */
package com.belvanex.cloud.models.contacts;

import java.io.Serializable;

/**
 * Getters and setters are ordered differently from the fields; order has no effect on behavior.
 */
public class CompanyAuthenBean implements Serializable {

    private String address;
    /**
     * Times are plain strings here; whatever format is stored is the format read back.
     */
    private String applyTime;
    /**
     * Picture fields hold only the string given, and this class never opens, loads or checks what
     * it names.
     */
    private String businessLicensePic;
    private String companyId;
    private String companyName;
    private String corporationHoldIdcardPic;
    private String corporationIdcard;
    private String corporationMobile;
    private String corporationName;
    /**
     * A status kept as a String, so comparisons must use equals, not ==, and any value is
     * accepted.
     */
    private String corporationStatus;
    private String curTime;
    private String enterpriseCode;
    private String handlerId;
    /**
     * refuzeFile, refuzePic and refuzeReason are set independently; nothing requires them to be
     * filled together.
     */
    private String refuzeFile;
    private String refuzePic;
    private String refuzeReason;
    /**
     * searchCondition and verifyCode are stored and returned as given, with no trimming or
     * validation.
     */
    private String searchCondition;
    private String verifyCode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public String getCorporationName() {
        return corporationName;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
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

    public String getCorporationStatus() {
        return corporationStatus;
    }

    public void setCorporationStatus(String corporationStatus) {
        this.corporationStatus = corporationStatus;
    }

    public String getRefuzeReason() {
        return refuzeReason;
    }

    public void setRefuzeReason(String refuzeReason) {
        this. refuzeReason = refuzeReason;
    }

    public String getRefuzePic() {
        return refuzePic;
    }

    public void setRefuzePic(String refuzePic) {
        this. refuzePic = refuzePic;
    }

    public String getRefuzeFile() {
        return refuzeFile;
    }
    public void setRefuzeFile(String refuzeFile){
        this. refuzeFile = refuzeFile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public String getSearchCondition() {
        return searchCondition;
    }

    public void setSearchCondition(String searchCondition) {
        this.searchCondition = searchCondition;
    }
}

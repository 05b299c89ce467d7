/*
 * Flat profile record: user id, name and nickname, photo, introduction, contact fields, salary
 * card number and bank, birthday, location, company name, and an int gender. It has no nested
 * objects and no logic. Every String field starts null and gender starts at 0, so an unset gender
 * cannot be told apart from a value of 0.
 */
package com.belvanex.cloud.models.mine;

public class PersonInfoBeanV3 {

    private String userId;
    private String name;
    private String nickName;
    private String photo;
    private String introduction;
    private String email;
    private String mobile;
    /**
     * Kept as a String, so leading zeros survive; for example, "0012" stays "0012" where a number
     * type would turn it into 12. This class does not mask or validate it.
     */
    private String salaryCardNum;
    private String salaryCardBank;
    /**
     * The birthday is a raw string, and no date format is enforced here.
     */
    private String birthdays;
    /**
     * A plain string, with no coordinate or address structure imposed by this class.
     */
    private String userLocation;
    private String companyName;
    /**
     * An int code, unlike the String fields around it. This class defines no values for it.
     */
    private int gender;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSalaryCardNum() {
        return salaryCardNum;
    }

    public void setSalaryCardNum(String salaryCardNum) {
        this.salaryCardNum = salaryCardNum;
    }

    public String getSalaryCardBank() {
        return salaryCardBank;
    }

    public void setSalaryCardBank(String salaryCardBank) {
        this.salaryCardBank = salaryCardBank;
    }

    public String getBirthdays() {
        return birthdays;
    }

    public void setBirthdays(String birthdays) {
        this.birthdays = birthdays;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}

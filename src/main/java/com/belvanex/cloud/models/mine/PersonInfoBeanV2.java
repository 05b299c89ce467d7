/*
 * Describes one person with flat contact fields, two flags, and nested objects for company,
 * office, position, extra details and a list of office and position pairs. CompanyBean, OfficeBean
 * and PositionBean each hold only an id and a name. OfficeBean and PositionBean are reused inside
 * MyOfficeAndMainBean, so the top-level office and position share one shape with each list entry.
 * All nested types are static, and every reference field stays null until its setter runs.
 */
package com.belvanex.cloud.models.mine;

import java.util.List;

public class PersonInfoBeanV2 {

    private String id;
    private String name;
    private String mobile;
    /**
     * Held beside mobile as its own string. This class never derives one from the other, so
     * setting mobile leaves mobileShow unchanged.
     */
    private String mobileShow;
    private String email;
    private String no;
    private String photo;
    /**
     * An int flag that defaults to 0. No values are defined in this class.
     */
    private int randomFlag;
    /**
     * A primitive boolean read through isUnLogin. It is false until set.
     */
    private boolean unLogin;
    private CompanyBean company;
    /**
     * The top-level office and position are separate from the myOfficeAndMain list. Nothing here
     * keeps them in step with any list entry.
     */
    private OfficeBean office;
    private PositionBean position;
    private UserInfoDetailBean userInfoDetail;
    private UserInfoDataBean userInfoData;
    /**
     * Null until set, not an empty list, so callers must check before iterating.
     */
    private List<MyOfficeAndMainBean> myOfficeAndMain;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getMobileShow() {
        return mobileShow;
    }

    public void setMobileShow(String mobileShow) {
        this.mobileShow = mobileShow;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getRandomFlag() {
        return randomFlag;
    }

    public void setRandomFlag(int randomFlag) {
        this.randomFlag = randomFlag;
    }

    public boolean isUnLogin() {
        return unLogin;
    }

    public void setUnLogin(boolean unLogin) {
        this.unLogin = unLogin;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public OfficeBean getOffice() {
        return office;
    }

    public void setOffice(OfficeBean office) {
        this.office = office;
    }

    public PositionBean getPosition() {
        return position;
    }

    public void setPosition(PositionBean position) {
        this.position = position;
    }

    public UserInfoDetailBean getUserInfoDetail() {
        return userInfoDetail;
    }

    public void setUserInfoDetail(UserInfoDetailBean userInfoDetail) {
        this.userInfoDetail = userInfoDetail;
    }

    public UserInfoDataBean getUserInfoData() {
        return userInfoData;
    }

    public void setUserInfoData(UserInfoDataBean userInfoData) {
        this.userInfoData = userInfoData;
    }

    public List<MyOfficeAndMainBean> getMyOfficeAndMain() {
        return myOfficeAndMain;
    }

    public void setMyOfficeAndMain(List<MyOfficeAndMainBean> myOfficeAndMain) {
        this.myOfficeAndMain = myOfficeAndMain;
    }

    /**
     * CompanyBean and OfficeBean here are separate types from PersonaInfoBean's nested classes of
     * the same names, so values cannot be assigned across the two beans. None of these nested
     * types implements Serializable.
     */
    public static class CompanyBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Used both by the top-level office field and by each MyOfficeAndMainBean entry.
     */
    public static class OfficeBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Used both by the top-level position field and by MyOfficeAndMainBean.
     */
    public static class PositionBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds only an int sex code that defaults to 0. No codes are defined here.
     */
    public static class UserInfoDetailBean {

        private int sex;

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }

    /**
     * Wraps a single id string that is separate from the outer id, and nothing keeps the two
     * equal.
     */
    public static class UserInfoDataBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One entry of myOfficeAndMain, pairing an office with a position. Either half may be null on
     * its own.
     */
    public static class MyOfficeAndMainBean {

        private OfficeBean office;
        private PositionBean position;

        public OfficeBean getOffice() {
            return office;
        }

        public void setOffice(OfficeBean office) {
            this.office = office;
        }

        public PositionBean getPosition() {
            return position;
        }

        public void setPosition(PositionBean position) {
            this.position = position;
        }
    }
}

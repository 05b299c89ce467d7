/*
 * Groups three nested records for company, office and position; each holds an id, and only the
 * company also holds a name. Every reference is null until its setter runs, so readers must check
 * before dereferencing. The nested classes are static, so they can be created without an outer
 * instance.
 */
package com.belvanex.cloud.models.workcloud;

public class MyCompanyListBean {

    private MyCompanyBean myCompany;
    private MyOfficeBean myOffice;
    private MyPositionBean myPosition;

    public MyCompanyBean getMyCompany() {
        return myCompany;
    }

    public void setMyCompany(MyCompanyBean myCompany) {
        this.myCompany = myCompany;
    }

    public MyOfficeBean getMyOffice() {
        return myOffice;
    }

    public void setMyOffice(MyOfficeBean myOffice) {
        this.myOffice = myOffice;
    }

    public MyPositionBean getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(MyPositionBean myPosition) {
        this.myPosition = myPosition;
    }

    public static class MyCompanyBean {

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
     * Carries only an id; unlike MyCompanyBean it has no name field.
     */
    public static class MyOfficeBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class MyPositionBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

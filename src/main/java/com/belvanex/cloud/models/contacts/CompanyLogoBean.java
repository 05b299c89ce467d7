/*
 * Holds a name, an int corporationStatus and a nested CompanyBean with an id and a logo, all as
 * plain accessor fields.
 */
package com.belvanex.cloud.models.contacts;

public class CompanyLogoBean {

    private String name;
    /**
     * An int, so an unset status reads as 0.
     */
    private int corporationStatus;
    private CompanyBean company;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCorporationStatus() {
        return corporationStatus;
    }

    public void setCorporationStatus(int corporationStatus) {
        this.corporationStatus = corporationStatus;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public static class CompanyBean {

        private String id;
        /**
         * The logo is held as a String only.
         */
        private String logo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}

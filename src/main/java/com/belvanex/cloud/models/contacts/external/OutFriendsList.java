/*
 * Holds one page of contact results: a total count and a list of entries, each with ids, names,
 * company, a picture reference and tag names as strings. Neither this class nor ListBean is
 * Serializable, so neither can go through Java serialization as it stands.
 */
package com.belvanex.cloud.models.contacts.external;

import java.util.List;

public class OutFriendsList {

    /**
     * Set separately from list and never checked against it: a page of 20 entries can carry a
     * total of 135, so take the overall count from total, not from list.size().
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String id;
        private String ofUserId;
        private String name;
        private String companyName;
        private String principalName;
        private String headSculpture;
        /**
         * All tag names are held in one string rather than in a list.
         */
        private String tagNames;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOfUserId() {
            return ofUserId;
        }

        public void setOfUserId(String ofUserId) {
            this.ofUserId = ofUserId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPrincipalName() {
            return principalName;
        }

        public void setPrincipalName(String principalName) {
            this.principalName = principalName;
        }

        public String getHeadSculpture() {
            return headSculpture;
        }

        public void setHeadSculpture(String headSculpture) {
            this.headSculpture = headSculpture;
        }

        public String getTagNames() {
            return tagNames;
        }

        public void setTagNames(String tagNames) {
            this.tagNames = tagNames;
        }
    }
}

/*
 * Holds a list of member records, each with id, name and url as strings; the list is stored by
 * reference and is null until set.
 */
package com.belvanex.cloud.models.workcloud;

import java.util.List;

public class SelectMemberBean {

    private List<Members> membersList;

    public List<Members> getMembersList() {
        return membersList;
    }

    public void setMembersList(List<Members> membersList) {
        this.membersList = membersList;
    }

    /**
     * Static nested type, so members can be created without an outer instance; every field is null
     * until its setter runs.
     */
    public static class Members {

        private String id;
        private String name;
        private String url;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

/*
 * Holds a label group: an id, a name and a list of sub-entries, each with its own id, name, sort
 * and change type, all as strings. Both levels are plain Serializable holders with no checks, so
 * values come out exactly as they went in.
 */
package com.belvanex.cloud.models.contacts.external;

import java.io.Serializable;
import java.util.List;

public class LabelsSelectBean implements Serializable {

    private String id;
    private String name;
    /**
     * The list is stored and returned by reference, so editing the returned list changes this
     * bean. Java serialization of the bean also needs every element to be serializable, which the
     * nested class provides.
     */
    private List<OutfriendsSubTagListBean> outfriendsSubTagList;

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

    public List<OutfriendsSubTagListBean> getOutfriendsSubTagList() {
        return outfriendsSubTagList;
    }

    public void setOutfriendsSubTagList(List<OutfriendsSubTagListBean> outfriendsSubTagList) {
        this.outfriendsSubTagList = outfriendsSubTagList;
    }

    public static class OutfriendsSubTagListBean implements Serializable {

        private String id;
        private String name;
        /**
         * Kept as text, so comparing two values as strings puts "10" before "9".
         */
        private String sort;
        private String changeType;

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

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getChangeType() {
            return changeType;
        }

        public void setChangeType(String changeType) {
            this.changeType = changeType;
        }
    }
}

/*
 * Holds one user plus a list of office and position pairs for that user. UserBean carries id,
 * name, photo and remarks, while each OfficePositionVoBean holds an office and a position that
 * expose only a name. Its nested OfficeBean is a separate type from the top-level OfficeBean,
 * which holds an id and a name, and nothing here converts between the two.
 */
package com.belvanex.cloud.models.contacts;

import java.util.List;

public class SearchResultBean {

    private UserBean user;
    /**
     * One user can have several office-position pairs; the list may be null or empty, and a pair
     * may hold a null office or position.
     */
    private List<OfficePositionVoBean> officePositionVo;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<OfficePositionVoBean> getOfficePositionVo() {
        return officePositionVo;
    }

    public void setOfficePositionVo(List<OfficePositionVoBean> officePositionVo) {
        this.officePositionVo = officePositionVo;
    }

    public static class UserBean {

        private String id;
        private String name;
        private String photo;
        private String remarks;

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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }

    public static class OfficePositionVoBean {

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

        /**
         * Models only a name, so code that needs an office id must get it elsewhere, since this
         * type has none.
         */
        public static class OfficeBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class PositionBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

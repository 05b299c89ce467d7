/*
 * Wraps a list of id and name entries one level down: the outer bean holds an UnRegisterListBean
 * whose list holds ListBean items.
 */
package com.belvanex.cloud.models.contacts;

import java.util.List;

public class UnRegisterBean {

    private UnRegisterListBean unRegisterList;

    /**
     * Callers go through getUnRegisterList() and then getList(); either step can return null since
     * neither field is initialised here, so both need checks.
     */
    public UnRegisterListBean getUnRegisterList() {
        return unRegisterList;
    }

    public void setUnRegisterList(UnRegisterListBean unRegisterList) {
        this.unRegisterList = unRegisterList;
    }

    public static class UnRegisterListBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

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
    }
}

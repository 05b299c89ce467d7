/*
 * Holds a menu id, a function id and a list of menu operations, each an id and name pair, all as
 * strings stored and returned unchanged.
 */
package com.belvanex.cloud.models.login;

import java.util.List;

public class PermisionsBean {

    private String menuId;
    private String functionId;
    /**
     * Null until set; the list is returned by reference, so edits to it change this bean.
     */
    private List<MenuOprBean> menuOpr;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public List<MenuOprBean> getMenuOpr() {
        return menuOpr;
    }

    public void setMenuOpr(List<MenuOprBean> menuOpr) {
        this.menuOpr = menuOpr;
    }

    public static class MenuOprBean {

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

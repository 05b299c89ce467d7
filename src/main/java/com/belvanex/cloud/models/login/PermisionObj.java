/*
 * Wraps a list of PermisionsBean entries behind a getter and setter, with a toString that prints
 * the list.
 */
package com.belvanex.cloud.models.login;

import java.util.List;

/***
 *    功能:用户权限
 */
public class PermisionObj {
    private List<PermisionsBean> objList;

    public List<PermisionsBean> getObjList() {
        return objList;
    }

    public void setObjList(List<PermisionsBean> objList) {
        this.objList = objList;
    }

    /**
     * Prints the list through its own toString, so each entry appears only as its toString renders
     * it; a null list prints as "objList=null".
     */
    @Override
    public String toString() {
        return "PermisionObj{" +
                "objList=" + objList +
                '}';
    }
}

/*
 * Serializable two-level grouping: the top list holds named groups, and each group holds a list of
 * entries with ids, name, url, image, remarks, a to-do count and a boolean flag. All lists are
 * stored by reference and are null until set, so callers must check each level before iterating.
 * Every nested class is static and Serializable, as Java serialization requires of each object in
 * the graph.
 */
package com.belvanex.cloud.models.workcloud;

import java.io.Serializable;
import java.util.List;

public class WorkCloudModeBean implements Serializable {

    private List<ServiceModelsBean> serviceModels;

    public List<ServiceModelsBean> getServiceModels() {
        return serviceModels;
    }

    public void setServiceModels(List<ServiceModelsBean> serviceModels) {
        this.serviceModels = serviceModels;
    }

    /**
     * A named group; its serviceModel list holds the entries that belong under that name.
     */
    public static class ServiceModelsBean implements Serializable {

        private String name;
        private List<ServiceModelBean> serviceModel;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ServiceModelBean> getServiceModel() {
            return serviceModel;
        }

        public void setServiceModel(List<ServiceModelBean> serviceModel) {
            this.serviceModel = serviceModel;
        }

        public static class ServiceModelBean implements Serializable {

            /**
             * id and functionId are separate strings; nothing here links or checks them.
             */
            private String id;
            private String functionId;
            private String name;
            private String url;
            private String image;
            private String remarks;
            /**
             * Plain int, 0 until set; no lower bound is enforced.
             */
            private int countTodo;
            // Whether the app is one of the user's common apps: the server sends it as "flag", and
            // the common-app screens read it as isChosenFlag().
            private boolean flag;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFunctionId() {
                return functionId;
            }

            public void setFunctionId(String functionId) {
                this.functionId = functionId;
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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getCountTodo() {
                return countTodo;
            }

            public void setCountTodo(int countTodo) {
                this.countTodo = countTodo;
            }

            /**
             * isFlag and isChosenFlag both read this one field, so setFlag changes what either
             * returns.
             */
            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }

            /**
             * An alias of isFlag with no separate state; for example, after setFlag(true) both
             * return true.
             */
            public boolean isChosenFlag() {
                return flag;
            }
        }
    }
}

/*
 * Event that wraps the service item that was tapped, so a listener receives its model directly.
 * setBean can replace the item after the event is built.
 */
package com.belvanex.cloud.ui.workcloud.event;

import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;

/**
 * 描述：服务项目被点击时发出监听事件
 */
public class WorkCloudItemClickEvent {
    private WorkCloudModeBean.ServiceModelsBean.ServiceModelBean bean;

    public WorkCloudItemClickEvent(WorkCloudModeBean.ServiceModelsBean.ServiceModelBean bean) {
        this.bean = bean;
    }

    public WorkCloudModeBean.ServiceModelsBean.ServiceModelBean getBean() {
        return bean;
    }

    public void setBean(WorkCloudModeBean.ServiceModelsBean.ServiceModelBean bean) {
        this.bean = bean;
    }
}

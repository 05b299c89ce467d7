/*
 * Event that carries a tapped service item and two flags: whether the item is chosen and whether
 * the page is in edit state. All three values are set through the constructor and can be changed
 * later through setters, so whoever holds the event can change what later readers see.
 */
package com.belvanex.cloud.ui.workcloud.event;

import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;

/**
 * 描述：服务项目被点击时发出监听事件
 */
public class CommonAppEvent {
    private boolean isChoosed;//是否被选中
    /**
     * Tells the receiver whether the tap happened while the page was in edit state, separately
     * from the chosen flag.
     */
    private boolean isLongEdit;//状态是否为编辑
    private WorkCloudModeBean.ServiceModelsBean.ServiceModelBean bean;

    public CommonAppEvent(boolean isChoosed, boolean isLongEdit, WorkCloudModeBean.ServiceModelsBean.ServiceModelBean bean) {
        this.isChoosed = isChoosed;
        this.isLongEdit = isLongEdit;
        this.bean = bean;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public boolean isLongEdit() {
        return isLongEdit;
    }

    public void setLongEdit(boolean longEdit) {
        isLongEdit = longEdit;
    }

    public WorkCloudModeBean.ServiceModelsBean.ServiceModelBean getBean() {
        return bean;
    }

    public void setBean(WorkCloudModeBean.ServiceModelsBean.ServiceModelBean bean) {
        this.bean = bean;
    }
}

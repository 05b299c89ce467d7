/*
 * Holder for four int counters, each with a plain getter and setter and no logic. Ints default to
 * 0, so an unset counter reads as 0, the same as a real zero.
 */
package com.belvanex.cloud.models.workcloud;

public class MsgNumberBean {

    private int toDoTaskSize;
    private int handleSize;
    private int culvatiteSize;
    private int workReportSize;

    public int getToDoTaskSize() {
        return toDoTaskSize;
    }

    public void setToDoTaskSize(int toDoTaskSize) {
        this.toDoTaskSize = toDoTaskSize;
    }

    public int getCulvatiteSize() {
        return culvatiteSize;
    }

    public void setCulvatiteSize(int culvatiteSize) {
        this.culvatiteSize = culvatiteSize;
    }

    public int getWorkReportSize() {
        return workReportSize;
    }

    public void setWorkReportSize(int workReportSize) {
        this.workReportSize = workReportSize;
    }

    public int getHandleSize() {
        return handleSize;
    }

    public void setHandleSize(int handleSize) {
        this.handleSize = handleSize;
    }
}

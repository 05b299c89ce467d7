/*
 * Serializable event reporting a face authentication outcome: a boolean result plus three int
 * codes (type, learnType, operation), all set by the constructor. punchType is filled in
 * afterwards through its own setter.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class FaceAuthEvent implements Serializable {

    private boolean result;
    private int type;
    private int learnType;
    private int operation;
    private boolean isChangeFace;
    /**
     * The constructor does not set this, so it stays 0 unless setPunchType is called after
     * construction.
     */
    private int punchType;

    public FaceAuthEvent(boolean result, int type, int learnType, int operation) {
        this.result = result;
        this.type = type;
        this.learnType = learnType;
        this.operation = operation;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLearnType() {
        return learnType;
    }

    public void setLearnType(int learnType) {
        this.learnType = learnType;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getPunchType() {
        return punchType;
    }

    public void setPunchType(int punchType) {
        this.punchType = punchType;
    }

    /**
     * Returns the same field as getResult, so either accessor gives the same value.
     */
    public boolean isResult() {
        return result;
    }
}

/*
 * Extends ResponseEvent with a message, a float verification_score and a request_id. Each is a
 * public field that can also be reached through a getter and setter pair, and toString prints
 * these three alongside the inherited fields.
 */
package com.belvanex.cloud.http;

public class SenseTimeResponseEvent extends ResponseEvent {
    public String message;
    public float verification_score;
    public String request_id;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public float getVerification_score() {
        return verification_score;
    }

    public void setVerification_score(float verification_score) {
        this.verification_score = verification_score;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    /**
     * The label stays "ResponseEvent{". The values type, status, url, tag, errorCode, body, code,
     * data and success are read straight from the superclass, so they must remain accessible
     * fields there for this method to compile.
     */
    @Override
    public String toString() {
        return "ResponseEvent{" +
                "type=" + type +
                ", status=" + status +
                ", url='" + url + '\'' +
                ", tag=" + tag +
                ", errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", body='" + body + '\'' +
                ", code='" + code + '\'' +
                ", data='" + data + '\'' +
                ", success=" + success +
                ", verification_score=" + verification_score +
                ", request_id=" + request_id +
                '}';
    }
}

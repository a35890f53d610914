package com.garronor.extramarks.ctp.metadata;

/**
 * Answer of the class session check: status, message and class session id.
 */
public class CheckClassSessionMetaData {
    private String status;
    private String classSessionID;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setClassSessionID(String classSessionID) {
        this.classSessionID = classSessionID;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

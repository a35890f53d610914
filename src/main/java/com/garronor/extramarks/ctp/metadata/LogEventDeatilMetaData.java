/*
 * Collects the columns of one event_log row through setters only. autoId is an int and every other
 * column is a string, with the start and end times kept as text.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * One row of the event_log table.
 */
public class LogEventDeatilMetaData {
    /**
     * autoId is a primitive int, so a row whose id was never set holds 0 rather than null. Every
     * other field stays null until it is set.
     */
    private int autoId;
    private String endTime;
    private String eventId;
    private String eventName;
    private String mode;
    private String schoolId;
    private String startTime;
    private String userId;

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

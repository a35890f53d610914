/*
 * Holds one leave request as text: leave_id, from_date and to_date, name, the two reason fields
 * (leave_detail_reason, leave_cause), and leave_status with reject_reason. Fields start null, and
 * setters store values unchanged.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * One leave request of a student, as listed to the class teacher.
 */
public class LeaveDeatilsMetaData {
    /**
     * from_date and to_date are strings, and nothing checks that from_date comes first. Any day
     * count or ordering must parse them outside this class.
     */
    private String from_date;
    private String leave_detail_reason;
    private String leave_id;
    private String leave_status;
    private String name;
    /**
     * reject_reason is independent of leave_status here, and nothing clears it when the status
     * changes. A caller that reuses an object must reset it itself.
     */
    private String reject_reason;
    private String to_date;
    private String leave_cause;

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getLeave_detail_reason() {
        return leave_detail_reason;
    }

    public void setLeave_detail_reason(String leave_detail_reason) {
        this.leave_detail_reason = leave_detail_reason;
    }

    public String getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getLeave_status() {
        return leave_status;
    }

    public void setLeave_status(String leave_status) {
        this.leave_status = leave_status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public void setLeave_cause(String leave_cause) {
        this.leave_cause = leave_cause;
    }
}

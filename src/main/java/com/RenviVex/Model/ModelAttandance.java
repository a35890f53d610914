/*
 * Carries one leave request as a set of strings with accessors. Nothing is parsed or validated:
 * dates and status keep whatever text they were set with, and a field that was never set reads as
 * null.
 */
package com.RenviVex.Model;

/**
 * A leave request with its dates, reason and status.
 */
public class ModelAttandance {
    /**
     * The longer explanation, held apart from the short text in reason.
     */
    private String detail_Reason;
    /**
     * The start date, and to_date the end date, are stored as text, so comparing or sorting leaves
     * by date first needs them parsed.
     */
    private String from_date;
    private String leaveType;
    private String leave_id;
    private String reason;
    private String status;
    private String to_date;
    private String leaveTypeAbbrevation;

    public String getDetail_Reason() {
        return detail_Reason;
    }

    public void setDetail_Reason(String detail_Reason) {
        this.detail_Reason = detail_Reason;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public void setLeaveTypeAbbrevation(String leaveTypeAbbrevation) {
        this.leaveTypeAbbrevation = leaveTypeAbbrevation;
    }
}

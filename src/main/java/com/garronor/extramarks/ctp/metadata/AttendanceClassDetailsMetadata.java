/*
 * Holds one attendance row as plain String fields with no logic, filled and read through setters
 * and getters. Because the class is Serializable, the whole row can travel wherever Java
 * serialization is used, so any field added must also be serializable.
 */
package com.garronor.extramarks.ctp.metadata;

import java.io.Serializable;

/**
 * One student of a class attendance list, as the server and All_Student_Of_Class give it.
 */
public class AttendanceClassDetailsMetadata implements Serializable {
    /**
     * Every field is kept as text, ids and flags included, so callers compare them as strings,
     * where "1" and "01" differ.
     */
    private String attendance_date;
    private String attendance_master_id;
    private String attendance_status;
    private String fname;
    private String lname = "";    // the class list gives the whole name as fname
    private String manual_change;
    private String roll_no;
    private String status;
    private String student_id;
    private String user_id;
    private String class_id;
    private String id;
    private String leaveapprove;
    private String mname;
    private String parent_id;
    private String remark;
    private String school_auto_id;
    private String section_id;
    private String session_id;
    private String staff_id;

    /**
     * Returned exactly as stored; no date parsing happens here.
     */
    public String getAttendance_date() {
        return attendance_date;
    }

    public void setAttendance_date(String attendance_date) {
        this.attendance_date = attendance_date;
    }

    public String getAttendance_master_id() {
        return attendance_master_id;
    }

    public void setAttendance_master_id(String attendance_master_id) {
        this.attendance_master_id = attendance_master_id;
    }

    public String getAttendance_status() {
        return attendance_status;
    }

    public void setAttendance_status(String attendance_status) {
        this.attendance_status = attendance_status;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    /**
     * Returns "" rather than null unless setLname was called with null, so fname and lname can be
     * joined without a null check.
     */
    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getManual_change() {
        return manual_change;
    }

    public void setManual_change(String manual_change) {
        this.manual_change = manual_change;
    }

    public String getRoll_no() {
        return roll_no;
    }

    public void setRoll_no(String roll_no) {
        this.roll_no = roll_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * From class_id on the fields have setters only, so outside code cannot read them through this
     * class's methods.
     */
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeaveapprove(String leaveapprove) {
        this.leaveapprove = leaveapprove;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSchool_auto_id(String school_auto_id) {
        this.school_auto_id = school_auto_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }
}

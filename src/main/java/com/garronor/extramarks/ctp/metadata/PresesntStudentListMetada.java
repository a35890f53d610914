/*
 * Holds one student's row in an attendance list as twelve plain strings, filled through setters
 * and read back through getters with no checking or conversion. Every field starts as "", so a
 * getter returns "" rather than null until a setter is called, unless a caller passes null in. The
 * section id can be reached through two accessor pairs, getMaster_section_id/setMaster_section_id
 * and getMaster_Section_Id/setMaster_Section_Id, so a write through either pair is seen by both
 * getters.
 */
package com.garronor.extramarks.ctp.metadata;

public class PresesntStudentListMetada {
    private String sttudent_ID = "";
    private String sttudent_Fname = "";
    private String sttudent_Lname = "";
    /**
     * The only field whose name starts with a capital letter, which is why its setter below can
     * assign it without a this. qualifier.
     */
    private String Join_Status = "";
    /**
     * Backs both section-id accessor pairs; whichever setter runs last decides what both getters
     * return.
     */
    private String master_section_id = "";
    private String attendence_Master_ID = "";
    private String attendece_Status = "";
    private String roll_No = "";
    /**
     * Kept as text rather than a boolean, so any string the setter receives is stored and returned
     * as is.
     */
    private String manualChangedOrNot = "";
    private String attendanceRecord = "";
    private String class_attendance = "";
    private String user_id = "";

    public String getMaster_section_id() {
        return master_section_id;
    }

    public void setMaster_section_id(String master_section_id) {
        this.master_section_id = master_section_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getClass_attendance() {
        return class_attendance;
    }

    public void setClass_attendance(String class_attendance) {
        this.class_attendance = class_attendance;
    }

    public String getAttendanceRecord() {
        return attendanceRecord;
    }

    public void setAttendanceRecord(String attendanceRecord) {
        this.attendanceRecord = attendanceRecord;
    }

    public String getManualChangedOrNot() {
        return manualChangedOrNot;
    }

    public void setManualChangedOrNot(String manualChangedOrNot) {
        this.manualChangedOrNot = manualChangedOrNot;
    }

    public String getAttendece_Status() {
        return attendece_Status;
    }

    public void setAttendece_Status(String attendece_Status) {
        this.attendece_Status = attendece_Status;
    }

    public String getRoll_No() {
        return roll_No;
    }

    public void setRoll_No(String roll_No) {
        this.roll_No = roll_No;
    }

    public String getSttudent_ID() {
        return sttudent_ID;
    }

    public void setSttudent_ID(String sttudent_ID) {
        this.sttudent_ID = sttudent_ID;
    }

    public String getSttudent_Fname() {
        return sttudent_Fname;
    }

    public void setSttudent_Fname(String sttudent_Fname) {
        this.sttudent_Fname = sttudent_Fname;
    }

    public String getSttudent_Lname() {
        return sttudent_Lname;
    }

    public void setSttudent_Lname(String sttudent_Lname) {
        this.sttudent_Lname = sttudent_Lname;
    }

    public String getJoin_Status() {
        return Join_Status;
    }

    public void setJoin_Status(String join_Status) {
        // The parameter join_Status differs from the field Join_Status only by letter case, so
        // this plain assignment targets the field.
        Join_Status = join_Status;
    }

    public String getMaster_Section_Id() {
        return master_section_id;
    }

    /**
     * The parameter is named class_Sec_ID, but the value goes into master_section_id, the same
     * field that setMaster_section_id writes.
     */
    public void setMaster_Section_Id(String class_Sec_ID) {
        this.master_section_id = class_Sec_ID;
    }

    public String getAttendence_Master_ID() {
        return attendence_Master_ID;
    }

    public void setAttendence_Master_ID(String attendence_Master_ID) {
        this.attendence_Master_ID = attendence_Master_ID;
    }
}

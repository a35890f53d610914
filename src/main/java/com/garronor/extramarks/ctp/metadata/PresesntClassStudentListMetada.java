/*
 * Describes one student in a class roster as strings: ids, names, roll number, join and attendance
 * status, and attendance record. The constructor sets every field to an empty string except
 * attendece_Status, which starts at "1". Accessors store and return values as given, with no
 * checks.
 */
package com.garronor.extramarks.ctp.metadata;

public class PresesntClassStudentListMetada {
    /**
     * Starts with a capital letter, unlike its neighbours, and its accessors are getJoin_Status
     * and setJoin_Status.
     */
    private String Join_Status;
    private String attendanceRecord;
    /**
     * The only field with a non-empty default. A new entry already carries "1" here, so a caller
     * testing for an empty status will not find one unless it sets that value itself.
     */
    private String attendece_Status;
    private String attendence_Master_ID;
    private String class_Sec_ID;
    /**
     * Stored as text alongside attendece_Status. Changing the status through its setter does not
     * update this field, so callers must set both.
     */
    private String manualChangedOrNot;
    private String roll_No;
    private String sttudent_Fname;
    /**
     * Student id, first name and last name are held separately, and no accessor joins the names.
     */
    private String sttudent_ID;
    private String sttudent_Lname;

    public PresesntClassStudentListMetada() {
        this.sttudent_ID = "";
        this.sttudent_Fname = "";
        this.sttudent_Lname = "";
        this.Join_Status = "";
        this.class_Sec_ID = "";
        this.attendence_Master_ID = "";
        this.attendece_Status = "1";
        this.roll_No = "";
        this.manualChangedOrNot = "";
        this.attendanceRecord = "";
    }

    public String getAttendanceRecord() {
        return this.attendanceRecord;
    }

    public void setAttendanceRecord(String attendanceRecord) {
        this.attendanceRecord = attendanceRecord;
    }

    public String getManualChangedOrNot() {
        return this.manualChangedOrNot;
    }

    public void setManualChangedOrNot(String manualChangedOrNot) {
        this.manualChangedOrNot = manualChangedOrNot;
    }

    public String getAttendece_Status() {
        return this.attendece_Status;
    }

    public void setAttendece_Status(String attendece_Status) {
        this.attendece_Status = attendece_Status;
    }

    public String getRoll_No() {
        return this.roll_No;
    }

    public void setRoll_No(String roll_No) {
        this.roll_No = roll_No;
    }

    public String getSttudent_ID() {
        return this.sttudent_ID;
    }

    public void setSttudent_ID(String sttudent_ID) {
        this.sttudent_ID = sttudent_ID;
    }

    public String getSttudent_Fname() {
        return this.sttudent_Fname;
    }

    public void setSttudent_Fname(String sttudent_Fname) {
        this.sttudent_Fname = sttudent_Fname;
    }

    public String getSttudent_Lname() {
        return this.sttudent_Lname;
    }

    public void setSttudent_Lname(String sttudent_Lname) {
        this.sttudent_Lname = sttudent_Lname;
    }

    public String getJoin_Status() {
        return this.Join_Status;
    }

    public void setJoin_Status(String join_Status) {
        this.Join_Status = join_Status;
    }

    public String getClass_Sec_ID() {
        return this.class_Sec_ID;
    }

    public void setClass_Sec_ID(String class_Sec_ID) {
        this.class_Sec_ID = class_Sec_ID;
    }

    public String getAttendence_Master_ID() {
        return this.attendence_Master_ID;
    }

    public void setAttendence_Master_ID(String attendence_Master_ID) {
        this.attendence_Master_ID = attendence_Master_ID;
    }
}

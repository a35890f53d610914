/*
 * Holds one student's attendance-history row, namely id, first and last name, attendance value and
 * roll number, as strings that start as "", so each getter returns "" until its setter runs.
 */
package com.garronor.extramarks.ctp.metadata;

public class TeacherAttendenceHistoryMetadata {
    private String student_ID = "";
    private String student_Fname = "";
    private String student_Lname = "";
    /**
     * Attendance is kept as free text; whatever the setter receives is returned unchanged.
     */
    private String attend = "";
    private String roll_No = "";

    public String getStudent_ID() {
        return student_ID;
    }

    public void setStudent_ID(String student_ID) {
        this.student_ID = student_ID;
    }

    public String getStudent_Fname() {
        return student_Fname;
    }

    public void setStudent_Fname(String student_Fname) {
        this.student_Fname = student_Fname;
    }

    public String getStudent_Lname() {
        return student_Lname;
    }

    public void setStudent_Lname(String student_Lname) {
        this.student_Lname = student_Lname;
    }

    public String getAttend() {
        return attend;
    }

    public void setAttend(String attend) {
        this.attend = attend;
    }

    public String getRoll_No() {
        return roll_No;
    }

    public void setRoll_No(String roll_No) {
        this.roll_No = roll_No;
    }

}

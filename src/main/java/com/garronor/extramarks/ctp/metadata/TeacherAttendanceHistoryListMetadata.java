/*
 * Holds one period attendance record taken by a teacher, all as strings. It covers class, section
 * and subject as id and name pairs, date and time, attendence_Master_ID, studentCount and attend.
 * Setters store values unchanged, and values stay null until set.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * One period attendance taken by a teacher (table_period_attendance).
 */
public class TeacherAttendanceHistoryListMetadata {
    private String attendence_Master_ID;
    private String class_ID;
    private String class_Name;
    /**
     * date and time are separate strings. Ordering records by time means combining and parsing
     * both in the caller, because comparing them as text depends on their format.
     */
    private String date;
    private String section_ID;
    private String section_Name;
    /**
     * studentCount is text, so any total or comparison needs parsing by the caller. The caller
     * must also handle null for records where it was never set.
     */
    private String studentCount;
    private String subject_ID;
    private String subject_Name;
    private String time;
    private String attend;

    public String getAttendence_Master_ID() {
        return attendence_Master_ID;
    }

    public void setAttendence_Master_ID(String attendence_Master_ID) {
        this.attendence_Master_ID = attendence_Master_ID;
    }

    public String getClass_ID() {
        return class_ID;
    }

    public void setClass_ID(String class_ID) {
        this.class_ID = class_ID;
    }

    public String getClass_Name() {
        return class_Name;
    }

    public void setClass_Name(String class_Name) {
        this.class_Name = class_Name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSection_ID() {
        return section_ID;
    }

    public void setSection_ID(String section_ID) {
        this.section_ID = section_ID;
    }

    public String getSection_Name() {
        return section_Name;
    }

    public void setSection_Name(String section_Name) {
        this.section_Name = section_Name;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public String getSubject_ID() {
        return subject_ID;
    }

    public void setSubject_ID(String subject_ID) {
        this.subject_ID = subject_ID;
    }

    public String getSubject_Name() {
        return subject_Name;
    }

    public void setSubject_Name(String subject_Name) {
        this.subject_Name = subject_Name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAttend(String attend) {
        this.attend = attend;
    }
}

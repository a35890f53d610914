/*
 * Holds one period of a student's attendance history as twelve strings. They cover class, section
 * and subject (an id and a name for each), date and time, studentId, attendanceMasterID,
 * attendanceStatus and class_attend. The class implements Serializable, so instances can go
 * through Java serialization, and since every field is a String the whole object serializes.
 * Fields are null until set.
 */
package com.garronor.extramarks.ctp.metadata;

import java.io.Serializable;

/**
 * One period of a student's attendance history (student_attendance_record).
 */
public class StudentAttendanceHistoryMetadata implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class's structure.
     * Adding, removing or retyping a field here therefore makes previously serialized instances
     * fail to deserialize.
     */
    private String attendanceMasterID;
    /**
     * attendanceStatus and class_attend are separate strings that the class never reconciles. Code
     * reading either one must not assume the other agrees.
     */
    private String attendanceStatus;
    private String classID;
    private String className;
    private String class_attend;
    private String date;
    private String sectionID;
    private String sectionName;
    private String studentId;
    private String subjectID;
    private String subjectName;
    private String time;

    public String getAttendanceMasterID() {
        return attendanceMasterID;
    }

    public void setAttendanceMasterID(String attendanceMasterID) {
        this.attendanceMasterID = attendanceMasterID;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClass_attend() {
        return class_attend;
    }

    public void setClass_attend(String class_attend) {
        this.class_attend = class_attend;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSectionID() {
        return sectionID;
    }

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

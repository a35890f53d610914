/*
 * Plain holder of one day's attendance figures for a class-section: String fields with getters and
 * setters and no logic.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * One day of class-teacher attendance for a class-section (table_class_attendance).
 */
public class ClassTeacherMetaData {
    /**
     * Kept in whatever text form it was given; no date parsing or validation happens here.
     */
    private String attendance_date;
    private String class_id;
    private String class_name;
    private String section_id;
    private String section_name;
    /**
     * Both counts are stored as text, for example "18" present out of "24"; any arithmetic needs
     * the caller to parse them first.
     */
    private String total_present_count;
    private String total_student_count;
    private String attendance_status;

    public String getAttendance_date() {
        return attendance_date;
    }

    public void setAttendance_date(String attendance_date) {
        this.attendance_date = attendance_date;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getTotal_present_count() {
        return total_present_count;
    }

    public void setTotal_present_count(String total_present_count) {
        this.total_present_count = total_present_count;
    }

    public String getTotal_student_count() {
        return total_student_count;
    }

    public void setTotal_student_count(String total_student_count) {
        this.total_student_count = total_student_count;
    }

    /**
     * Setter only: the status can be stored, but this class offers no method to read it back.
     */
    public void setAttendance_status(String attendance_status) {
        this.attendance_status = attendance_status;
    }
}

/*
 * Describes one person in a notes share list. The same type carries student fields (student_id,
 * student_fname, student_lname, roll_no, student_check, student_sync) and teacher fields
 * (teacher_id, teacher_fname, teacher_lname, teacher_initial_name). Nothing ties the two groups
 * together, so a row may fill either group or both, and any group that was not set stays null.
 * Every value is a string stored as received.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * A student or teacher in a notes share list.
 */
public class NotesStudentShareListMetaData {
    private String roll_no;
    /**
     * student_check and student_sync keep their values as text. Callers compare strings and must
     * handle null for rows where these were never set.
     */
    private String student_check;
    private String student_fname;
    private String student_id;
    private String student_lname;
    private String student_sync;
    private String teacher_fname;
    private String teacher_id;
    /**
     * teacher_initial_name is stored apart from teacher_fname and teacher_lname, and nothing here
     * derives it from them.
     */
    private String teacher_initial_name;
    private String teacher_lname;

    public String getRoll_no() {
        return roll_no;
    }

    public void setRoll_no(String roll_no) {
        this.roll_no = roll_no;
    }

    public String getStudent_check() {
        return student_check;
    }

    public void setStudent_check(String student_check) {
        this.student_check = student_check;
    }

    public String getStudent_fname() {
        return student_fname;
    }

    public void setStudent_fname(String student_fname) {
        this.student_fname = student_fname;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_lname() {
        return student_lname;
    }

    public void setStudent_lname(String student_lname) {
        this.student_lname = student_lname;
    }

    public String getStudent_sync() {
        return student_sync;
    }

    public void setStudent_sync(String student_sync) {
        this.student_sync = student_sync;
    }

    public String getTeacher_fname() {
        return teacher_fname;
    }

    public void setTeacher_fname(String teacher_fname) {
        this.teacher_fname = teacher_fname;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_initial_name() {
        return teacher_initial_name;
    }

    public void setTeacher_initial_name(String teacher_initial_name) {
        this.teacher_initial_name = teacher_initial_name;
    }

    public String getTeacher_lname() {
        return teacher_lname;
    }

    public void setTeacher_lname(String teacher_lname) {
        this.teacher_lname = teacher_lname;
    }
}

/*
 * Holds one subject's examination result as plain strings: each setter stores its value unchanged
 * and each getter returns it as stored. Identifiers, roll_no and the grades are all kept as text,
 * so any ordering or arithmetic on them is done by the caller after parsing. A field that was
 * never set stays null, so callers must check for null before using a value.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * One subject of a student's examination result.
 */
public class ExaminationDetailMetaData {
    /**
     * adm_no, roll_no and user_id are stored side by side, and nothing here checks that they refer
     * to the same student. Whatever the setters receive, null included, is kept as is.
     */
    private String adm_no;
    private String assess_id;
    private String assess_type_id;
    /**
     * avg_grade, grade and highest_grade are three independent strings that the class never
     * relates. Comparing a student's grade with the average or the highest grade needs the caller
     * to parse or rank the text itself.
     */
    private String avg_grade;
    private String class_id;
    private String fullname;
    private String grade;
    private String highest_grade;
    private String roll_no;
    private String section_id;
    private String subject_id;
    private String subject_name;
    private String user_id;
    private String exam_name;

    public String getAdm_no() {
        return adm_no;
    }

    public void setAdm_no(String adm_no) {
        this.adm_no = adm_no;
    }

    public String getAssess_id() {
        return assess_id;
    }

    public void setAssess_id(String assess_id) {
        this.assess_id = assess_id;
    }

    public String getAssess_type_id() {
        return assess_type_id;
    }

    public void setAssess_type_id(String assess_type_id) {
        this.assess_type_id = assess_type_id;
    }

    public String getAvg_grade() {
        return avg_grade;
    }

    public void setAvg_grade(String avg_grade) {
        this.avg_grade = avg_grade;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getHighest_grade() {
        return highest_grade;
    }

    public void setHighest_grade(String highest_grade) {
        this.highest_grade = highest_grade;
    }

    public String getRoll_no() {
        return roll_no;
    }

    public void setRoll_no(String roll_no) {
        this.roll_no = roll_no;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }
}

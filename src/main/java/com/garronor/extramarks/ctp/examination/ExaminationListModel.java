/*
 * Holds one student's exam result row as filled from the local examination table and shown by
 * ExaminationListAdapter. The strings default to "" and the lists to empty lists, so a value is
 * null only if a setter is given null. The landing page sorts rows with getStudent_name and takes
 * the exam column headings from getExamsName of the first row. Setters keep the reference they are
 * given rather than a copy, and getters return the live lists. A caller that changes a returned or
 * passed-in list therefore also changes this model.
 */
package com.garronor.extramarks.ctp.examination;

import java.util.ArrayList;
import java.util.HashMap;

public class ExaminationListModel {
    /**
     * The "" default means compareToIgnoreCase in the landing page's sort does not throw for a row
     * whose name was never set.
     */
    private String student_name = "";
    private String student_roll_number = "";
    private String student_user_id = "";
    private String cgpa_1 = "";
    private String cgpa_2 = "";
    private String examination_class_id = "";
    private String examination_section_id = "";
    private String examination_session_id = "";
    private String examination_subject_id = "";
    /**
     * On the first row of a result, these exam names are turned into the heading views in the
     * landing page.
     */
    private ArrayList<String> examsName = new ArrayList<>();
    private ArrayList<String> grades = new ArrayList<>();
    private ArrayList<String> assessIdList = new ArrayList<>();
    private ArrayList<String> assessTypeIdList = new ArrayList<>();
    /**
     * Each session entry is a string-keyed map, stored exactly as set.
     */
    private ArrayList<HashMap<String, String>> sessionList = new ArrayList<>();

    public String getExamination_subject_id() {
        return examination_subject_id;
    }

    public void setExamination_subject_id(String examination_subject_id) {
        this.examination_subject_id = examination_subject_id;
    }

    public ArrayList<String> getAssessIdList() {
        return assessIdList;
    }

    public void setAssessIdList(ArrayList<String> assessIdList) {
        this.assessIdList = assessIdList;
    }

    public ArrayList<String> getAssessTypeIdList() {
        return assessTypeIdList;
    }

    public void setAssessTypeIdList(ArrayList<String> assessTypeIdList) {
        this.assessTypeIdList = assessTypeIdList;
    }

    public ArrayList<HashMap<String, String>> getSessionList() {
        return sessionList;
    }

    public void setSessionList(ArrayList<HashMap<String, String>> sessionList) {
        this.sessionList = sessionList;
    }

    public ArrayList<String> getExamsName() {
        return examsName;
    }

    /**
     * The list reference is stored as given, so later additions by the caller show up in this
     * model.
     */
    public void setExamsName(ArrayList<String> examsName) {
        this.examsName = examsName;
    }

    public ArrayList<String> getGrades() {
        return grades;
    }

    public void setGrades(ArrayList<String> grades) {
        this.grades = grades;
    }

    public String getStudent_user_id() {
        return student_user_id;
    }

    public void setStudent_user_id(String student_user_id) {
        this.student_user_id = student_user_id;
    }

    public String getExamination_class_id() {
        return examination_class_id;
    }

    public void setExamination_class_id(String examination_class_id) {
        this.examination_class_id = examination_class_id;
    }

    public String getExamination_section_id() {
        return examination_section_id;
    }

    public void setExamination_section_id(String examination_section_id) {
        this.examination_section_id = examination_section_id;
    }

    public String getExamination_session_id() {
        return examination_session_id;
    }

    public void setExamination_session_id(String examination_session_id) {
        this.examination_session_id = examination_session_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_roll_number() {
        return student_roll_number;
    }

    public void setStudent_roll_number(String student_roll_number) {
        this.student_roll_number = student_roll_number;
    }

    public String getCgpa_1() {
        return cgpa_1;
    }

    public void setCgpa_1(String cgpa_1) {
        this.cgpa_1 = cgpa_1;
    }

    public String getCgpa_2() {
        return cgpa_2;
    }

    public void setCgpa_2(String cgpa_2) {
        this.cgpa_2 = cgpa_2;
    }
}

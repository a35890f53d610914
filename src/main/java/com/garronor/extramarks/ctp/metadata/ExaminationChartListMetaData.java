/*
 * Groups the data for one examination chart: lists of subject ids and names, exam ids and names,
 * and grade names, plus a list of lists of ExaminationChartMetaData entries. Each field starts as
 * an empty list, so getters return a non-null list until a setter is given null.
 */
package com.garronor.extramarks.ctp.metadata;

import java.util.ArrayList;

public class ExaminationChartListMetaData {

    /**
     * The fields have no access modifier, so other classes in the same package can read or replace
     * them directly, bypassing the setters.
     */
    ArrayList<String> subject_ids = new ArrayList<String>();
    ArrayList<String> subject_name = new ArrayList<String>();
    ArrayList<String> exam_ids = new ArrayList<String>();
    ArrayList<String> exam_names = new ArrayList<String>();
    ArrayList<String> grade_names = new ArrayList<String>();

    /**
     * Getters return these lists themselves, not copies, so callers can add rows in place; a
     * setter swaps in the caller's own list object.
     */
    ArrayList<ArrayList<ExaminationChartMetaData>> list_combine_result=new ArrayList<ArrayList<ExaminationChartMetaData>>();

    public ArrayList<String> getGrade_names() {
        return grade_names;
    }

    public void setGrade_names(ArrayList<String> grade_names) {
        this.grade_names = grade_names;
    }

    public ArrayList<String> getSubject_ids() {
        return subject_ids;
    }
    public void setSubject_ids(ArrayList<String> subject_ids) {
        this.subject_ids = subject_ids;
    }
    public ArrayList<String> getSubject_name() {
        return subject_name;
    }
    public void setSubject_name(ArrayList<String> subject_name) {
        this.subject_name = subject_name;
    }
    public ArrayList<String> getExam_ids() {
        return exam_ids;
    }
    public void setExam_ids(ArrayList<String> exam_ids) {
        this.exam_ids = exam_ids;
    }
    public ArrayList<String> getExam_names() {
        return exam_names;
    }
    public void setExam_names(ArrayList<String> exam_names) {
        this.exam_names = exam_names;
    }
    public ArrayList<ArrayList<ExaminationChartMetaData>> getList_combine_result() {
        return list_combine_result;
    }
    public void setList_combine_result(
            ArrayList<ArrayList<ExaminationChartMetaData>> list_combine_result) {
        this.list_combine_result = list_combine_result;
    }

}

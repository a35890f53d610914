/*
 * Holds one homework record as a mutable Serializable bean of String fields and two String lists.
 * Each field is public and also reachable through a getter/setter pair. Values are stored exactly
 * as passed, with no parsing, defaults or checks. Dates, counts such as num_of_attachment and
 * submission_count, and flags such as IsSubmit all stay text that callers must interpret, and any
 * field left unset is null.
 */
package com.RenviVex.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeworkData implements Serializable {

    public String homeworkId;
    public String type_of_homework;
    public String subjectimage;
    public String teacher_image;
    public String hostName;
    public String remark;
    /**
     * This date and work_submitted_date are separate text fields; nothing here orders or compares
     * them.
     */
    public String submission_date;
    public String work_submitted_date;
    public String subject_name;
    public String subject_id;
    public String remark_date;

    /**
     * There is no initializer, so both file lists are null until a setter runs, and callers must
     * check before iterating.
     */
    public ArrayList<String> Replyupload_file;
    public ArrayList<String> upload_file;
    public String todate_date;
    public String assignment_date;
    public String title;
    public String summary;
    /**
     * A count held as a String; nothing compares it with the size of upload_file, so the two can
     * disagree.
     */
    public String num_of_attachment;
    public String class_name;
    public String section_name;
    public String teacher_name;
    public String SubmitContent;

    /**
     * These accessors sit above the field they read; Java lets methods use any instance field
     * regardless of where it is declared in the class body.
     */
    public String getSubmission_count() {
        return submission_count;
    }

    public void setSubmission_count(String submission_count) {
        this.submission_count = submission_count;
    }

    /**
     * Placed after the accessors that use it; its position among the members does not change
     * behaviour, so it can be moved.
     */
    public String submission_count;
    /**
     * Capitalised fields such as IsSubmit, TeacherId and SubmitContent have setters whose
     * parameter starts lower-case, so those setters assign the bare field name without this.
     */
    public String IsSubmit;
    public String TeacherId;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getTeacher_image() {
        return teacher_image;
    }

    public void setTeacher_image(String teacher_image) {
        this.teacher_image = teacher_image;
    }

    public String getType_of_homework() {
        return type_of_homework;
    }

    public void setType_of_homework(String type_of_homework) {
        this.type_of_homework = type_of_homework;
    }

    public String getRemark_date() {
        return remark_date;
    }

    public void setRemark_date(String remark_date) {
        this.remark_date = remark_date;
    }

    public String getSubmitContent() {
        return SubmitContent;
    }

    public void setSubmitContent(String submitContent) {
        SubmitContent = submitContent;
    }

    /**
     * Returns the live list, or null if none was set; changes made through it alter this record.
     */
    public ArrayList<String> getReplyupload_file() {
        return Replyupload_file;
    }

    public void setReplyupload_file(ArrayList<String> replyupload_file) {
        Replyupload_file = replyupload_file;
    }

    public String getIsSubmit() {
        return IsSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        IsSubmit = isSubmit;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getSubjectimage() {
        return subjectimage;
    }

    public void setSubjectimage(String subjectimage) {
        this.subjectimage = subjectimage;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSubmission_date() {
        return submission_date;
    }

    public void setSubmission_date(String submission_date) {
        this.submission_date = submission_date;
    }

    public String getWork_submitted_date() {
        return work_submitted_date;
    }

    public void setWork_submitted_date(String work_submitted_date) {
        this.work_submitted_date = work_submitted_date;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public ArrayList<String> getUpload_file() {
        return upload_file;
    }

    /**
     * Stores the given reference, so a later change to the caller's list shows up here too.
     */
    public void setUpload_file(ArrayList<String> upload_file) {
        this.upload_file = upload_file;
    }

    public String getTodate_date() {
        return todate_date;
    }

    public void setTodate_date(String todate_date) {
        this.todate_date = todate_date;
    }

    public String getAssignment_date() {
        return assignment_date;
    }

    public void setAssignment_date(String assignment_date) {
        this.assignment_date = assignment_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getNum_of_attachment() {
        return num_of_attachment;
    }

    public void setNum_of_attachment(String num_of_attachment) {
        this.num_of_attachment = num_of_attachment;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }
}

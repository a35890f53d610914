/*
 * Holds one homework assignment as seen by a student: ids, title, subject, instructions, teacher
 * content, dates, marks, submission and sync flags, and attachments. Most string fields start as
 * "", but a few have no initializer and read null until set. Attachments exist in two independent
 * forms, a single string and a list of strings, and setting one never updates the other. Nothing
 * is checked or converted; each setter stores exactly what it is given, including list references.
 */
package com.garronor.extramarks.ctp.metadata;

import java.util.ArrayList;

public class StudentHomeworkMetadata {
    /**
     * The only numeric field; as a primitive int it reads 0 before any set, while every other id
     * here is a string.
     */
    private int assignment_master_id;

    /**
     * These two fields, and teacher_attachment_string on the next line, have no initializer, so
     * their getters return null until set, unlike the "" defaults elsewhere in the class.
     */
    private String attechments_string, auto_Id;
    private String teacher_attachment_string;
    private String assignment_title = "";
    private String class_id = "";
    private String section_id = "";
    private String content = "";
    private String subject_id = "";
    private String subject_name = "";
    private String instruction = "";
    private String topic = "";
    private String chapter = "";
    private String assignment_topic_status = "";
    /**
     * Created along with the object, so getAttachments returns an empty list rather than null
     * unless setAttachments is given null.
     */
    private ArrayList<String> attachments = new ArrayList<String>();
    private String added_date = "";
    private String recieved = "";
    private String submit = "";
    private String serversync= "";
    private String remark = "";
    private String homeworkId = "";
    private String assignedBy = "";
    private String status = "";
    private String reply_submission_date = "";
    private String is_draft_or_share = "";

    private String marks = "";
    private String targetDate = "";
    private String teacherContent = "";
    private String group_name = "";
    private String date_time = "";
    private String total_marks = "";

    public String getIs_draft_or_share() {
        return is_draft_or_share;
    }

    public void setIs_draft_or_share(String is_draft_or_share) {
        this.is_draft_or_share = is_draft_or_share;
    }

    public String getReply_submission_date() {
        return reply_submission_date;
    }

    public void setReply_submission_date(String reply_submission_date) {
        this.reply_submission_date = reply_submission_date;
    }

    public String getTeacher_attachment_string() {
        return teacher_attachment_string;
    }

    public void setTeacher_attachment_string(String teacher_attachment_string) {
        this.teacher_attachment_string = teacher_attachment_string;
    }

    public String getAttechments_string() {
        return attechments_string;
    }

    /**
     * Independent of the attachments list; changing this string leaves the list as it was, and the
     * reverse also holds.
     */
    public void setAttechments_string(String attechments_string) {
        this.attechments_string = attechments_string;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    public String getTeacherContent() {
        return teacherContent;
    }
    public void setTeacherContent(String teacherContent) {
        this.teacherContent = teacherContent;
    }
    public String getTargetDate() {
        return targetDate;
    }
    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }


    public String getAuto_Id() {
        return auto_Id;
    }

    public void setAuto_Id(String auto_Id) {
        this.auto_Id = auto_Id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServersync() {
        return serversync;
    }
    public void setServersync(String serversync) {
        this.serversync = serversync;
    }
    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }



    public String getAssignment_topic_status() {
        return assignment_topic_status;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getRecieved() {
        return recieved;
    }

    public void setRecieved(String recieved) {
        this.recieved = recieved;
    }

    public int getAssignment_master_id() {
        return assignment_master_id;
    }

    /**
     * Takes an int, so a caller holding the id as text must convert it before calling.
     */
    public void setAssignment_master_id(int assignment_master_id) {
        this.assignment_master_id = assignment_master_id;
    }

    public String getAssignment_title() {
        return assignment_title;
    }

    public void setAssignment_title(String assignment_title) {
        this.assignment_title = assignment_title;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    /**
     * Returns the stored list itself, so items a caller adds or removes through it change this
     * object's attachments directly.
     */
    public ArrayList<String> getAttachments() {
        return attachments;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are also
     * seen here.
     */
    public void setAttachments(ArrayList<String> attachments) {
        this.attachments = attachments;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getAssignedBy() {
        return assignedBy;
    }

    public void setAssignedBy(String assignedBy) {
        this.assignedBy = assignedBy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }
}

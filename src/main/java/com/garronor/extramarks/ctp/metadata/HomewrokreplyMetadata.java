/*
 * Holds one homework item for the reply and remark lists as text. It covers the assignment fields
 * (assignment_id, title, content, target_date, attechment), teacher_content and teacherAttechment,
 * and the reply fields (reply_submitted_date, marks, total_marks, status). It also covers the
 * remark fields (remark, remarkAttachments, remark_date). Each setter replaces the stored value
 * and each getter returns it unchanged. Because the fields begin blank, a getter returns null only
 * if null was passed to its setter.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * A homework assignment, reply or remark as shown in the reply and remark lists.
 */
public class HomewrokreplyMetadata {
    // Every field starts as "": the lists and adapters read them with length(), trim() and
    // equalsIgnoreCase() whether or not a row had the value.
    private String assignment_id = "";
    /**
     * attechment, remarkAttachments and teacherAttechment are each kept as one string. The class
     * does not split or count them, so any structure inside the text is handled by the caller.
     */
    private String attechment = "";
    private String class_name = "";
    private String content = "";
    /**
     * created_date, remark_date, reply_submitted_date and target_date are kept as the text
     * received. No date parsing or ordering happens here, so sorting by them compares strings
     * unless the caller parses them first.
     */
    private String created_date = "";
    private String from = "";
    private String groupName = "";
    /**
     * isDraftOrNot, recievedStatus and status are free text that callers compare. The class
     * accepts any value and enforces no set of allowed ones.
     */
    private String isDraftOrNot = "";
    /**
     * marks and total_marks are text, not numbers. Parsing them is up to the caller, which must
     * also handle rows where they were never set and so still hold the blank default.
     */
    private String marks = "";
    private String recievedStatus = "";
    private String remark = "";
    private String remarkAttachments = "";
    private String remark_date = "";
    private String reply_submitted_date = "";
    private String section_name = "";
    private String status = "";
    private String student_id = "";
    private String subject_id = "";
    private String subject_name = "";
    private String target_date = "";
    private String teacherAttechment = "";
    private String teacher_content = "";
    private String title = "";
    private String to = "";
    private String total_marks = "";
    private String class_id = "";
    private String section_id = "";

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }

    public String getAttechment() {
        return attechment;
    }

    public void setAttechment(String attechment) {
        this.attechment = attechment;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIsDraftOrNot() {
        return isDraftOrNot;
    }

    /**
     * Every setter stores null when given null, which replaces the blank default of that field. To
     * keep callers' length() and trim() calls from throwing, pass a blank string rather than null
     * for a missing value.
     */
    public void setIsDraftOrNot(String isDraftOrNot) {
        this.isDraftOrNot = isDraftOrNot;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getRecievedStatus() {
        return recievedStatus;
    }

    public void setRecievedStatus(String recievedStatus) {
        this.recievedStatus = recievedStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarkAttachments() {
        return remarkAttachments;
    }

    public void setRemarkAttachments(String remarkAttachments) {
        this.remarkAttachments = remarkAttachments;
    }

    public String getRemark_date() {
        return remark_date;
    }

    public void setRemark_date(String remark_date) {
        this.remark_date = remark_date;
    }

    public String getReply_submitted_date() {
        return reply_submitted_date;
    }

    public void setReply_submitted_date(String reply_submitted_date) {
        this.reply_submitted_date = reply_submitted_date;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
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

    public String getTarget_date() {
        return target_date;
    }

    public void setTarget_date(String target_date) {
        this.target_date = target_date;
    }

    public String getTeacherAttechment() {
        return teacherAttechment;
    }

    public void setTeacherAttechment(String teacherAttechment) {
        this.teacherAttechment = teacherAttechment;
    }

    public String getTeacher_content() {
        return teacher_content;
    }

    public void setTeacher_content(String teacher_content) {
        this.teacher_content = teacher_content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }
}

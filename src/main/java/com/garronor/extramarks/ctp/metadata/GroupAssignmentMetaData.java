/*
 * Holds one assignment given to a group as strings: identifiers, title, content and its type,
 * subject, status, dates, marks, assigner and attachments. The constructor sets all thirteen
 * fields to empty strings, so getters return non-null text until a caller sets null. Setters and
 * getters pass values through untouched, which leaves parsing of dates and marks to callers.
 */
package com.garronor.extramarks.ctp.metadata;

public class GroupAssignmentMetaData {
    /**
     * All fields are package-private, so same-package code can read or write them directly without
     * the accessors.
     */
    String added_date;
    String assigned_by;
    String assignment_marks;
    String assignment_master_id;
    String assignment_title;
    String attachments;
    String content;
    String content_type;
    String status;
    String submitted_date;
    String subject_name;
    String tablet_homework_id;
    String target_date;

    /**
     * The assignments run in a different order from the declarations. That order does not matter,
     * because each field is set once and none depends on another.
     */
    public GroupAssignmentMetaData() {
        this.assignment_master_id = "";
        this.assignment_title = "";
        this.content = "";
        this.subject_name = "";
        this.status = "";
        this.added_date = "";
        this.target_date = "";
        this.assignment_marks = "";
        this.submitted_date = "";
        this.assigned_by = "";
        this.tablet_homework_id = "";
        this.content_type = "";
        this.attachments = "";
    }

    public String getAttachments() {
        return this.attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getAssignment_master_id() {
        return this.assignment_master_id;
    }

    public void setAssignment_master_id(String assignment_master_id) {
        this.assignment_master_id = assignment_master_id;
    }

    public String getAssignment_title() {
        return this.assignment_title;
    }

    public void setAssignment_title(String assignment_title) {
        this.assignment_title = assignment_title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubject_name() {
        return this.subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdded_date() {
        return this.added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    /**
     * target_date and added_date are independent strings, and nothing here checks one against the
     * other.
     */
    public String getTarget_date() {
        return this.target_date;
    }

    public void setTarget_date(String target_date) {
        this.target_date = target_date;
    }

    public String getAssignment_marks() {
        return this.assignment_marks;
    }

    /**
     * Marks are stored as text, so a value such as "8.5" is kept exactly as given and a caller
     * that needs a number must parse it.
     */
    public void setAssignment_marks(String assignment_marks) {
        this.assignment_marks = assignment_marks;
    }

    public String getSubmitted_date() {
        return this.submitted_date;
    }

    public void setSubmitted_date(String submitted_date) {
        this.submitted_date = submitted_date;
    }

    public String getAssigned_by() {
        return this.assigned_by;
    }

    public void setAssigned_by(String assigned_by) {
        this.assigned_by = assigned_by;
    }

    public String getTablet_homework_id() {
        return this.tablet_homework_id;
    }

    public void setTablet_homework_id(String tablet_homework_id) {
        this.tablet_homework_id = tablet_homework_id;
    }

    public String getContent_type() {
        return this.content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }
}

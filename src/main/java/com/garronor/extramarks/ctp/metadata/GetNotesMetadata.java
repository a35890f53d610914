/*
 * Holds one note record, with its class, section, subject, author, sharing and sync details, as
 * strings plus a list of attachment entries. The constructor sets all twenty-nine fields, so every
 * string getter returns an empty string and the list starts empty until a setter changes them.
 * Setters store values as given with no checks. Only setAttachmentList behaves differently: it
 * adds to the existing list instead of replacing it. Attachments exist twice, as the attachments
 * string and as listAttach, and nothing here keeps the two in step.
 */
package com.garronor.extramarks.ctp.metadata;

import java.util.ArrayList;

public class GetNotesMetadata {
    private String class_id;
    private String class_name;
    private String section_id;
    private String section_name;
    private String subject_id;
    private String subject_name;
    private String subject_icon;
    /**
     * Package-private, unlike the other fields, so same-package code can reach the list directly.
     * It is created once in the constructor and never replaced, since no setter assigns it.
     */
    ArrayList<String> listAttach;
    private String student_id;
    private String notes_title;
    private String notes_text;
    private String notes_freehand;
    private String notes_author;
    private String notes_date_created;
    private String notes_time_created;
    private String notes_shared;
    private String notes_sync_server;
    private String attachments;
    private String teacher_id;
    private String notes_id;
    private String status;
    private String shared_Teacher_ID;
    private String auto_Increment_Id;
    private String sharedType;
    private String sharedWithID;
    /**
     * tablet_notes_id and notes_id are separate identifiers held side by side, and neither setter
     * touches the other.
     */
    private String tablet_notes_id;
    private String sharedBy;
    private String sharedWithName;
    /**
     * Kept as free text like the other flags, so code that reads it must agree on the values
     * written, since no check is made here.
     */
    private String deleteOrNot;

    /**
     * Filling every field with an empty string lets callers concatenate or compare values without
     * null checks, as long as no setter is passed null.
     */
    public GetNotesMetadata() {
        this.class_id = "";
        this.class_name = "";
        this.section_id = "";
        this.section_name = "";
        this.subject_id = "";
        this.subject_name = "";
        this.subject_icon = "";
        // The list is created here and nowhere else, so getListAttach never returns null.
        this.listAttach = new ArrayList<>();
        this.student_id = "";
        this.notes_title = "";
        this.notes_text = "";
        this.notes_freehand = "";
        this.notes_author = "";
        // Date and time of creation are kept as two separate strings, so each must be set on its
        // own. No code here parses or combines them.
        this.notes_date_created = "";
        this.notes_time_created = "";
        this.notes_shared = "";
        this.notes_sync_server = "";
        this.attachments = "";
        this.teacher_id = "";
        this.notes_id = "";
        this.status = "";
        this.shared_Teacher_ID = "";
        this.auto_Increment_Id = "";
        this.sharedType = "";
        this.sharedWithID = "";
        this.tablet_notes_id = "";
        this.sharedBy = "";
        this.sharedWithName = "";
        this.deleteOrNot = "";
    }

    public String getSubject_icon() {
        return this.subject_icon;
    }

    public void setSubject_icon(String subject_icon) {
        this.subject_icon = subject_icon;
    }

    public String getNotes_time_created() {
        return this.notes_time_created;
    }

    public void setNotes_time_created(String notes_time_created) {
        this.notes_time_created = notes_time_created;
    }

    public String getTablet_notes_id() {
        return this.tablet_notes_id;
    }

    public void setTablet_notes_id(String tablet_notes_id) {
        this.tablet_notes_id = tablet_notes_id;
    }

    public String getDeleteOrNot() {
        return this.deleteOrNot;
    }

    public void setDeleteOrNot(String deleteOrNot) {
        this.deleteOrNot = deleteOrNot;
    }

    public String getSharedWithName() {
        return this.sharedWithName;
    }

    public void setSharedWithName(String sharedWithName) {
        this.sharedWithName = sharedWithName;
    }

    public String getSharedBy() {
        return this.sharedBy;
    }

    public void setSharedBy(String sharedBy) {
        this.sharedBy = sharedBy;
    }

    public String getSharedType() {
        return this.sharedType;
    }

    public void setSharedType(String sharedType) {
        this.sharedType = sharedType;
    }

    public String getSharedWithID() {
        return this.sharedWithID;
    }

    public void setSharedWithID(String sharedWithID) {
        this.sharedWithID = sharedWithID;
    }

    public String getShared_Teacher_ID() {
        return this.shared_Teacher_ID;
    }

    public void setShared_Teacher_ID(String shared_Teacher_ID) {
        this.shared_Teacher_ID = shared_Teacher_ID;
    }

    public String getAuto_Increment_Id() {
        return this.auto_Increment_Id;
    }

    /**
     * Stored as a string like every other id here, so any numeric use needs parsing by the caller.
     */
    public void setAuto_Increment_Id(String auto_Increment_Id) {
        this.auto_Increment_Id = auto_Increment_Id;
    }

    public String getClass_id() {
        return this.class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return this.class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getSection_id() {
        return this.section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return this.section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getSubject_id() {
        return this.subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getStudent_id() {
        return this.student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getNotes_title() {
        return this.notes_title;
    }

    public void setNotes_title(String notes_title) {
        this.notes_title = notes_title;
    }

    public String getNotes_text() {
        return this.notes_text;
    }

    public void setNotes_text(String notes_text) {
        this.notes_text = notes_text;
    }

    public String getNotes_freehand() {
        return this.notes_freehand;
    }

    public void setNotes_freehand(String notes_freehand) {
        this.notes_freehand = notes_freehand;
    }

    public String getNotes_author() {
        return this.notes_author;
    }

    public void setNotes_author(String notes_author) {
        this.notes_author = notes_author;
    }

    public String getNotes_date_created() {
        return this.notes_date_created;
    }

    public void setNotes_date_created(String notes_date_created) {
        this.notes_date_created = notes_date_created;
    }

    public String getNotes_sync_server() {
        return this.notes_sync_server;
    }

    public void setNotes_sync_server(String notes_sync_server) {
        this.notes_sync_server = notes_sync_server;
    }

    public String getNotes_shared() {
        return this.notes_shared;
    }

    public void setNotes_shared(String notes_shared) {
        this.notes_shared = notes_shared;
    }

    public String getAttachments() {
        return this.attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getTeacher_id() {
        return this.teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getNotes_id() {
        return this.notes_id;
    }

    public void setNotes_id(String notes_id) {
        this.notes_id = notes_id;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubject_name() {
        return this.subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    /**
     * Appends every element of attach to the existing list instead of replacing it, so calling it
     * with ["a"] and then ["b"] leaves ["a", "b"]. Clearing needs getListAttach().clear(). A null
     * argument makes ArrayList.addAll throw NullPointerException. The elements are copied in, so
     * later additions to attach do not show here.
     */
    public void setAttachmentList(ArrayList<String> attach) {
        this.listAttach.addAll(attach);
    }

    /**
     * Returns the internal list itself, so callers that add or remove items change this object's
     * attachments.
     */
    public ArrayList<String> getListAttach() {
        return this.listAttach;
    }
}

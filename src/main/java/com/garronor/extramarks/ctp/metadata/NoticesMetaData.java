/*
 * Represents one notice as fifteen text fields. They are id, title, description, type and status;
 * create_date, start_date and end_date; fname and lname; is_important and read_status; and file,
 * file_name and attachment_count. Each getter returns exactly what its setter last stored, or null
 * if the field was never set.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * One notice or circular.
 */
public class NoticesMetaData {
    /**
     * attachment_count is a string, so comparing it with zero needs parsing in the caller. The
     * caller must also cope with null when the count was never set.
     */
    private String attachment_count;
    private String create_date;
    private String description;
    /**
     * start_date and end_date are not checked against each other or against create_date. Any test
     * of whether a date falls between them has to parse the text itself.
     */
    private String end_date;
    private String file;
    private String file_name;
    private String fname;
    private String id;
    private String is_important;
    private String lname;
    /**
     * read_status and is_important are text values. setRead_status only replaces this field, so
     * the change affects this object alone.
     */
    private String read_status;
    private String start_date;
    private String status;
    private String title;
    private String type;

    public String getAttachment_count() {
        return attachment_count;
    }

    public void setAttachment_count(String attachment_count) {
        this.attachment_count = attachment_count;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_important() {
        return is_important;
    }

    public void setIs_important(String is_important) {
        this.is_important = is_important;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getRead_status() {
        return read_status;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

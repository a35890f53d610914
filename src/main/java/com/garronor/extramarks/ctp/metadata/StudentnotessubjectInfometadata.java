/*
 * Describes one subject in the student notes subject list with four strings: subject_id,
 * subject_code, subject_name and subject_type. Each is null until set and stored unchanged.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * A subject of the student notes subject list.
 */
public class StudentnotessubjectInfometadata {
    private String subject_code;
    private String subject_id;
    private String subject_name;
    /**
     * subject_type is free text, and the class accepts any value, so callers that branch on it
     * compare strings.
     */
    private String subject_type;

    public String getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(String subject_code) {
        this.subject_code = subject_code;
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

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }
}

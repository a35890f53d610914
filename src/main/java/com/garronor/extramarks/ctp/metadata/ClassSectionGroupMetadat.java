/*
 * Plain holder of ten String fields, each with a getter and a setter, and no logic; a record is
 * read and written field by field.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * A class-section or a group that a teacher can address, as kept in ClassSectionGroupDetail.
 * subject_name stays null for a plain class-section, which callers test for.
 */
public class ClassSectionGroupMetadat {
    private String class_id;
    private String class_name;
    /**
     * Starts as "" while every other field starts as null, so getGroup_id gives "" for a record
     * never given a group id.
     */
    private String group_id = "";
    private String group_name;
    /**
     * group_name and group_type are set independently of group_id; nothing here keeps them
     * consistent.
     */
    private String group_type;
    private String section_id;
    private String section_name;
    private String status;
    private String subject_id;
    private String subject_name;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    /**
     * Can still return null if setGroup_id was given null.
     */
    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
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

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    /**
     * Passing null here makes a record read as a plain class-section again for callers that test
     * subject_name.
     */
    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }
}

/*
 * Carries one student's row for group selection as text. It holds the student (studentId, rollNo,
 * fName, lNmae), the class, section and subject ids, and the group fields (groupId, group_type,
 * groupNmae, date). isMember and is_exist are strings rather than booleans, so callers test them
 * by comparing text. Every field stays null until its setter runs, and setters keep whatever they
 * receive.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * A student as a (possible) member of a group.
 */
public class GroupSelectedMetaData {
    private String class_id;
    private String date;
    private String groupId;
    private String group_type;
    /**
     * isMember and is_exist hold their values as strings. A missing value reads back as null, not
     * false, so callers need a null check before comparing.
     */
    private String isMember;
    private String is_exist;
    private String rollNo;
    private String section_id;
    private String studentId;
    private String subject_id;
    /**
     * fName and lNmae are stored separately. Building a display name means joining them in the
     * caller, and either one may be null.
     */
    private String fName;
    private String lNmae;
    private String groupNmae;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getIs_exist() {
        return is_exist;
    }

    public void setIs_exist(String is_exist) {
        this.is_exist = is_exist;
    }

    public String getRollNo() {
        return rollNo;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getlNmae() {
        return lNmae;
    }

    public void setlNmae(String lNmae) {
        this.lNmae = lNmae;
    }

    public void setGroupNmae(String groupNmae) {
        this.groupNmae = groupNmae;
    }
}

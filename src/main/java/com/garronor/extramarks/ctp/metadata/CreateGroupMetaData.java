/*
 * Plain holder of a locally created group's fields, all Strings, each with a getter and a setter,
 * and no logic. Nothing here checks that the ids exist or that the owner fields agree.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * A group created offline, as kept in Table_Create_Group.
 */
public class CreateGroupMetaData {
    private String classId;
    private String groupName;
    /**
     * groupOwnerType and groupownerId are set separately; nothing keeps them in step.
     */
    private String groupOwnerType;
    private String groupownerId;
    private String schoolId;
    private String sectionId;
    /**
     * Separate from syncServer; both are free text.
     */
    private String status;
    private String subjectId;
    /**
     * Kept as text like the rest; the values it takes are decided by the code that fills and reads
     * it.
     */
    private String syncServer;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupOwnerType() {
        return groupOwnerType;
    }

    public void setGroupOwnerType(String groupOwnerType) {
        this.groupOwnerType = groupOwnerType;
    }

    public String getGroupownerId() {
        return groupownerId;
    }

    public void setGroupownerId(String groupownerId) {
        this.groupownerId = groupownerId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSyncServer() {
        return syncServer;
    }

    public void setSyncServer(String syncServer) {
        this.syncServer = syncServer;
    }
}

/*
 * Holds one group's details as strings moved in and out through accessors: class, section and
 * subject ids and names, owner, members, status, counts and sync state. The constructor sets all
 * twenty-four fields to empty strings, so getters return non-null text until a caller sets null.
 * No method validates, parses or links values. Fields that hold several ids, names or roll numbers
 * are each a single string that callers must split and keep consistent themselves.
 */
package com.garronor.extramarks.ctp.metadata;

public class GroupMetaData {
    private String chat_status;
    private String groupAutoId;
    private String groupClassId;
    private String groupClassName;
    private String groupId;
    private String groupMemberIds;
    /**
     * Member ids, roll numbers, names and removed ids are four independent strings. Adding a
     * member means updating each one, because no setter touches more than its own field.
     */
    private String groupMemberRollNumbers;
    private String groupRemovedMemberIds;
    private String groupSectionId;
    private String groupSectionName;
    private String groupServerSync;
    private String groupStatus;
    /**
     * The student count is text, so a value such as "12" must be parsed by callers. It is not
     * recomputed when groupMemberIds changes.
     */
    private String groupStudentCount;
    private String groupSubjectId;
    private String groupSubjectName;
    private String groupUpdatedDate;
    /**
     * Read and written through getGroupuName and setGroupuName, spelled as the field is.
     */
    private String groupuName;
    /**
     * Unlike the other fields, this one is accessed through getGroupType and setGroupType rather
     * than through names that match the field.
     */
    private String group_type;
    private String member_names;
    private String owner_name;
    /**
     * ownerId, ownerType and owner_name are stored separately, so changing the owner takes three
     * setter calls to keep them consistent.
     */
    private String ownerId;
    private String ownerType;
    private String schoolId;
    /**
     * tablet_group_id, groupAutoId and groupId are separate identifiers, and setting one does not
     * fill the others.
     */
    private String tablet_group_id;

    /**
     * The assignments follow a different order from the declarations. This has no effect, because
     * each field is set once from a constant.
     */
    public GroupMetaData() {
        this.groupuName = "";
        this.groupId = "";
        this.groupUpdatedDate = "";
        this.groupStatus = "";
        this.groupStudentCount = "";
        this.groupSubjectId = "";
        this.groupSectionId = "";
        this.groupClassId = "";
        this.groupClassName = "";
        this.groupSectionName = "";
        this.groupSubjectName = "";
        this.group_type = "";
        this.member_names = "";
        this.chat_status = "";
        this.groupAutoId = "";
        this.ownerId = "";
        this.tablet_group_id = "";
        this.groupServerSync = "";
        this.schoolId = "";
        this.ownerType = "";
        this.owner_name = "";
        this.groupMemberIds = "";
        this.groupRemovedMemberIds = "";
        this.groupMemberRollNumbers = "";
    }

    public String getGroupRemovedMemberIds() {
        return this.groupRemovedMemberIds;
    }

    public void setGroupRemovedMemberIds(String groupRemovedMemberIds) {
        this.groupRemovedMemberIds = groupRemovedMemberIds;
    }

    public String getOwner_name() {
        return this.owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getGroupMemberRollNumbers() {
        return this.groupMemberRollNumbers;
    }

    public void setGroupMemberRollNumbers(String groupMemberRollNumbers) {
        this.groupMemberRollNumbers = groupMemberRollNumbers;
    }

    /**
     * This getter sits apart from its setter further down, but the two still read and write the
     * same field.
     */
    public String getMember_names() {
        return this.member_names;
    }

    public String getChat_status() {
        return this.chat_status;
    }

    public void setChat_status(String chat_status) {
        this.chat_status = chat_status;
    }

    public void setMember_names(String member_names) {
        this.member_names = member_names;
    }

    public String getTablet_group_id() {
        return this.tablet_group_id;
    }

    public void setTablet_group_id(String tablet_group_id) {
        this.tablet_group_id = tablet_group_id;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getGroupAutoId() {
        return this.groupAutoId;
    }

    public void setGroupAutoId(String groupAutoId) {
        this.groupAutoId = groupAutoId;
    }

    public String getGroupMemberIds() {
        return this.groupMemberIds;
    }

    public void setGroupMemberIds(String groupMemberIds) {
        this.groupMemberIds = groupMemberIds;
    }

    public String getOwnerType() {
        return this.ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getGroupServerSync() {
        return this.groupServerSync;
    }

    /**
     * Stored as text, and no fixed set of values is enforced here.
     */
    public void setGroupServerSync(String groupServerSync) {
        this.groupServerSync = groupServerSync;
    }

    public String getGroupuName() {
        return this.groupuName;
    }

    public void setGroupuName(String groupuName) {
        this.groupuName = groupuName;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupUpdatedDate() {
        return this.groupUpdatedDate;
    }

    public void setGroupUpdatedDate(String groupUpdatedDate) {
        this.groupUpdatedDate = groupUpdatedDate;
    }

    public String getGroupStatus() {
        return this.groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getGroupStudentCount() {
        return this.groupStudentCount;
    }

    public void setGroupStudentCount(String groupStudentCount) {
        this.groupStudentCount = groupStudentCount;
    }

    public String getGroupSubjectId() {
        return this.groupSubjectId;
    }

    public void setGroupSubjectId(String groupSubjectId) {
        this.groupSubjectId = groupSubjectId;
    }

    public String getGroupSectionId() {
        return this.groupSectionId;
    }

    public void setGroupSectionId(String groupSectionId) {
        this.groupSectionId = groupSectionId;
    }

    public String getGroupClassId() {
        return this.groupClassId;
    }

    public void setGroupClassId(String groupClassId) {
        this.groupClassId = groupClassId;
    }

    public String getGroupClassName() {
        return this.groupClassName;
    }

    public void setGroupClassName(String groupClassName) {
        this.groupClassName = groupClassName;
    }

    public String getGroupSectionName() {
        return this.groupSectionName;
    }

    public void setGroupSectionName(String groupSectionName) {
        this.groupSectionName = groupSectionName;
    }

    public String getGroupSubjectName() {
        return this.groupSubjectName;
    }

    public void setGroupSubjectName(String groupSubjectName) {
        this.groupSubjectName = groupSubjectName;
    }

    /**
     * The parameter is named type but writes group_type, which getGroupType below reads.
     */
    public void setGroupType(String type) {
        this.group_type = type;
    }

    public String getGroupType() {
        return this.group_type;
    }
}

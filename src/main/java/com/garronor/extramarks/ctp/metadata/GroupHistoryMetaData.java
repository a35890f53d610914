/*
 * Records one group history entry as strings set and read through accessors: name, subject,
 * teacher, members, join and exit dates, owner, status and chat flag. Only groupId gets a default,
 * so every other getter returns null until its setter runs.
 */
package com.garronor.extramarks.ctp.metadata;

public class GroupHistoryMetaData {
	private String groupId;
	private String groupName;
	private String groupJoinedDate;
	private String groupExitDate;
	private String groupSubjectName;
	private String groupTeacherName;
	/**
	 * groupMembers and groupMembersIds are separate strings, so setting one leaves the other
	 * unchanged.
	 */
	private String groupMembers;
	private String groupMembersIds;
	/**
	 * Package-private, unlike its neighbours. It is read through getChatStatus and written through
	 * setChatActive, whose names match neither each other nor the field.
	 */
	String isChatActive;
	private String groupownerId;
	private String groupStatus;

	public String getGroupStatus() {
		return groupStatus;
	}

	public void setGroupStatus(String groupStatus) {
		this.groupStatus = groupStatus;
	}

	public String getGroupownerId() {
		return groupownerId;
	}

	public void setGroupownerId(String groupownerId) {
		this.groupownerId = groupownerId;
	}

	public String getGroupMembersIds() {
		return groupMembersIds;
	}

	public void setGroupMembersIds(String groupMembersIds) {
		this.groupMembersIds = groupMembersIds;
	}

	public String getChatStatus() {
		return isChatActive;
	}

	public void setChatActive(String chatActive) {
		isChatActive = chatActive;
	}

	/**
	 * Sets only groupId to an empty string, so the other ten fields start as null.
	 */
	public GroupHistoryMetaData() {
		groupId = "";
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupJoinedDate() {
		return groupJoinedDate;
	}

	public void setGroupJoinedDate(String groupJoinedDate) {
		this.groupJoinedDate = groupJoinedDate;
	}

	public String getGroupExitDate() {
		return groupExitDate;
	}

	public void setGroupExitDate(String groupExitDate) {
		this.groupExitDate = groupExitDate;
	}

	public String getGroupSubjectName() {
		return groupSubjectName;
	}

	public void setGroupSubjectName(String groupSubjectName) {
		this.groupSubjectName = groupSubjectName;
	}

	public String getGroupTeacherName() {
		return groupTeacherName;
	}

	public void setGroupTeacherName(String groupTeacherName) {
		this.groupTeacherName = groupTeacherName;
	}

	public String getGroupMembers() {
		return groupMembers;
	}

	public void setGroupMembers(String groupMembers) {
		this.groupMembers = groupMembers;
	}
}

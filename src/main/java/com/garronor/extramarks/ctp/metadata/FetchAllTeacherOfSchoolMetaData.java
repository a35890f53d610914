/*
 * Carries one teacher record from a school listing as strings. Each field starts empty, so getters
 * return non-null text unless a caller sets null. Values are stored and returned as given, with no
 * checks or conversion.
 */
package com.garronor.extramarks.ctp.metadata;

public class FetchAllTeacherOfSchoolMetaData {
	private String teacherName;
	private String teacherID;
	private String teacherUserID;
	private String classID;
	private String sectionID;
	private String userType;
    private String nameWithoutTitle;
    
	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	/**
	 * Declared after its accessors, which is allowed in Java, and the constructor still sets it to
	 * an empty string.
	 */
	private String groupID;

	public String getNameWithoutTitle() {
		return nameWithoutTitle;
	}

	public void setNameWithoutTitle(String nameWithoutTitle) {
		this.nameWithoutTitle = nameWithoutTitle;
	}

	public FetchAllTeacherOfSchoolMetaData() {
		teacherName = "";
		teacherID = "";
		groupID="";
		teacherUserID = "";
		classID = "";
		sectionID = "";
		userType = "";
        // nameWithoutTitle is set independently of teacherName, and no code here derives one from
        // the other.
        nameWithoutTitle="";
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getClassID() {
		return classID;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public String getSectionID() {
		return sectionID;
	}

	public void setSectionID(String sectionID) {
		this.sectionID = sectionID;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTeacherID() {
		return teacherID;
	}

	public void setTeacherID(String teacherID) {
		this.teacherID = teacherID;
	}

	public String getTeacherUserID() {
		return teacherUserID;
	}

	public void setTeacherUserID(String teacherUserID) {
		this.teacherUserID = teacherUserID;
	}

}

/*
 * Carries one submitted-homework row for a view as strings: submission date, roll number, user
 * name, sync status, shared flag and comment flag. The only constructor needs all six values, so
 * there is no empty default. Whatever is passed, null included, is stored as given.
 */
package com.garronor.extramarks.ctp.metadata;

public class HomeworkManagmentViewMetaData {
	private String submittedDate;
	private String rollNumber;
	private String userName;
	private String syncStatus;
	private String shared;
	private String isCommnented;

	public HomeworkManagmentViewMetaData(String submittedDate, String rollNumber, String userName,
			String syncStatus, String shared, String isCommnented) {
		this.submittedDate = submittedDate;
		this.rollNumber = rollNumber;
		this.userName = userName;
		this.syncStatus = syncStatus;
		this.shared = shared;
		this.isCommnented = isCommnented;
	}

	public String getSubmittedDate() {
		return submittedDate;
	}

	public void setSubmittedDate(String submittedDate) {
		this.submittedDate = submittedDate;
	}

	public String getRollNumber() {
		return rollNumber;
	}

	public void setRollNumber(String rollNumber) {
		this.rollNumber = rollNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(String syncStatus) {
		this.syncStatus = syncStatus;
	}

	public String getShared() {
		return shared;
	}

	public void setShared(String shared) {
		this.shared = shared;
	}

	public String getIsCommnented() {
		return isCommnented;
	}

	/**
	 * Named setIsCommnentedd while the getter is getIsCommnented. Both reach the same field, so
	 * callers must use each name exactly as written.
	 */
	public void setIsCommnentedd(String isCommnentedd) {
		isCommnented = isCommnentedd;
	}

}

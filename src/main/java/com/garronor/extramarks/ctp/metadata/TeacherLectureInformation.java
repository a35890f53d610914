/*
 * Holds the details of one lecture for a teacher, namely class, section and subject ids and names,
 * teacher id and password, a classroom IP and a staff photo value, all as strings. Only staffPhoto
 * has an initializer, so its getter returns "" before it is set, while every other getter returns
 * null until its setter runs. No value is checked or converted, and each setter stores exactly
 * what it is given.
 */
package com.garronor.extramarks.ctp.metadata;

public class TeacherLectureInformation {

	private String class_ID;
	private String class_Name;
	private String section_ID;
	private String section_Name;
	private String subject_ID;
	private String subject_Name;
	private String teacher_ID;
	private String teacher_Password;
	/**
	 * Stored as plain text; nothing in this class parses or checks it as an address.
	 */
	private String classroom_IP;
	private String staffPhoto = "";

	public String getClassroom_IP() {
		return classroom_IP;
	}

	public void setClassroom_IP(String classroom_IP) {
		this.classroom_IP = classroom_IP;
	}

	public String getTeacher_Password() {
		return teacher_Password;
	}
	public void setTeacher_Password(String teacher_Password) {
		this.teacher_Password = teacher_Password;
	}
	public String getTeacher_ID() {
		return teacher_ID;
	}
	public void setTeacher_ID(String teacher_ID) {
		this.teacher_ID = teacher_ID;
	}
	public String getClass_ID() {
		return class_ID;
	}
	public void setClass_ID(String class_ID) {
		this.class_ID = class_ID;
	}
	public String getClass_Name() {
		return class_Name;
	}
	public void setClass_Name(String class_Name) {
		this.class_Name = class_Name;
	}
	public String getSection_ID() {
		return section_ID;
	}
	public void setSection_ID(String section_ID) {
		this.section_ID = section_ID;
	}
	public String getSection_Name() {
		return section_Name;
	}
	public void setSection_Name(String section_Name) {
		this.section_Name = section_Name;
	}
	public String getSubject_ID() {
		return subject_ID;
	}
	public void setSubject_ID(String subject_ID) {
		this.subject_ID = subject_ID;
	}
	public String getSubject_Name() {
		return subject_Name;
	}
	public void setSubject_Name(String subject_Name) {
		this.subject_Name = subject_Name;
	}



	/**
	 * Stores the value as passed, so passing null replaces the "" default with null.
	 */
	public void setStaffPhoto(String optString) {
		this.staffPhoto = optString;
	}

	public String getStaffPhoto()
	{
		return this.staffPhoto;
	}

}

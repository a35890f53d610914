/*
 * Carries one student's submission of a homework assignment as seen by a teacher: ids, marks,
 * dates, remark details, teacher and student content, and attachments, all as strings. Fields are
 * declared in between their accessors; most start as "", while classSectionName and
 * teacher_content have no initializer and read null until set. Several fields have more than one
 * setter, and some setter names do not match their getters, so a maintainer should look up the
 * field an accessor touches rather than go by its name.
 */
package com.garronor.extramarks.ctp.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherHomeworkDetailTableInfo implements Parcelable {

	/**
	 * Written by both setSubmittedDate and setData; the two do the same thing and the last call
	 * wins.
	 */
	private String submittedDate = "";

	public String getRemark_attachments() {
		return remark_attachments;
	}

	public void setRemark_attachments(String remark_attachments) {
		this.remark_attachments = remark_attachments;
	}

	public String getRemark_status() {
		return remark_status;
	}

	public void setRemark_status(String remark_status) {
		this.remark_status = remark_status;
	}

	private String roll_no = "";
	private String userName = "";
	private String status = "";
	private String auther = "";
	private String feedback = "";

	public String getRemark_date() {
		return remark_date;
	}

	public void setRemark_date(String remark_date) {
		this.remark_date = remark_date;
	}

	private String content_detail = "";
	private String teacher_id = "";
	private String remark_status = "";
	private String attachment_detail = "";

	public String getTeacher_attachment() {
		return teacher_attachment;
	}

	/**
	 * Camel-case setter for the teacher_attachment field declared below; the matching getter is
	 * getTeacher_attachment.
	 */
	public void setTeacherAttachment(String teacher_attachment) {
		this.teacher_attachment = teacher_attachment;
	}

	private String teacher_attachment = "";
	private String target_date = "";
	private String remark_attachments = "";
	private String synced = "";
	private String subject_name = "";
	/**
	 * No initializer, so getClassSectionName returns null until set.
	 */
	private String classSectionName;
	private String sql_ID = "";
	private String student_ID = "";
	private String subject_ID = "";
	private String assignment_ID = "";

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	private String groupName = "";
	private String marks = "";
	private String total_marks = "";
	private String create_date = "";
	private String remark_date = "";

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getTotal_marks() {
		return total_marks;
	}

	public void setTotal_marks(String total_marks) {
		this.total_marks = total_marks;
	}

	public String getMarks() {
		return marks;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}

	public String getAssignment_ID() {
		return assignment_ID;
	}

	public void setAssignment_ID(String assignment_ID) {
		this.assignment_ID = assignment_ID;
	}

	public String getSubject_ID() {
		return subject_ID;
	}

	public void setSubject_ID(String subject_ID) {
		this.subject_ID = subject_ID;
	}

	public String getStudent_ID() {
		return student_ID;
	}

	public void setStudent_ID(String student_ID) {
		this.student_ID = student_ID;
	}

	public String getSql_ID() {
		return sql_ID;
	}

	public void setSql_ID(String sql_ID) {
		this.sql_ID = sql_ID;
	}

	public String getSynced() {
		return synced;
	}

	public void setSynced(String synced) {
		this.synced = synced;
	}

	public void setSubmittedDate(String submittedDate) {
		this.submittedDate = submittedDate;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSubmittedDate() {

		return submittedDate;
	}

	/**
	 * Writes submittedDate, the same field setSubmittedDate writes.
	 */
	public void setData(String submittedDate) {
		this.submittedDate = submittedDate;
	}

	public String getRoll_no() {
		return roll_no;
	}

	public void setRoll_no(String roll_no) {
		this.roll_no = roll_no;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Writes the same userName field as setUserName.
	 */
	public void setName(String userName) {
		this.userName = userName;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * The parameter is named received_detail, but the value lands in status and is what getStatus
	 * returns.
	 */
	public void setStatus(String received_detail) {
		this.status = received_detail;
	}

	public String getAuther() {
		return auther;
	}

	public void setAuther(String auther) {
		this.auther = auther;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public String getContent_detail() {
		return content_detail;
	}

	public void setContent_detail(String content_detail) {
		this.content_detail = content_detail;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getAttachment_detail() {
		return attachment_detail;
	}

	public void setAttachment_detail(String attachment_detail) {
		this.attachment_detail = attachment_detail;
	}

	/**
	 * Writes target_date, which is read back through getTarget_date; the two accessors differ in
	 * name style.
	 */
	public void setTargetDate(String target_date) {
		this.target_date = target_date;
	}



	public String getTarget_date() {
		return target_date;
	}

	public String getClassSectionName() {
		return classSectionName;
	}

	public void setClassSectionName(String classSectionName) {
		this.classSectionName = classSectionName;
	}

	/**
	 * Lower-case setter for subject_name, read back through getSubject_name.
	 */
	public void setsubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getSubject_name() {
		return subject_name;
	}

	/**
	 * Returns 0, the Parcelable flag value meaning the contents hold no special objects such as
	 * file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public String getTeacherContent() {
		return teacher_content;
	}

	public void setTeacherContent(String teacherContent) {
		this.teacher_content = teacherContent;
	}

	/**
	 * Declared after its accessors and without an initializer, so getTeacherContent returns null
	 * until set.
	 */
	private String teacher_content;

	public String getStudentGroupName() {
		return studentGroupName;
	}

	public void setStudentGroupName(String studentGroupName) {
		this.studentGroupName = studentGroupName;
	}

	/**
	 * Separate from groupName; setting one group name leaves the other unchanged.
	 */
	private String studentGroupName = "";




}
